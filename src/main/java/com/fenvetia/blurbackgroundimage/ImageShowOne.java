/*
 * A reduced form of ImageShow that decodes the picture at the path extra into show_image and
 * offers only share and delete. Share uses the same ShareActivity.shareIntent chooser, and each
 * button listener is built with this activity.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows one image, at the path in the "galaryImage" extra, to share or delete.
 */
public class ImageShowOne extends AppCompatActivity {

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show_one);
        // Stored so that onShareClick, which runs after onCreate, can reach the path.
        imagePath = getIntent().getStringExtra("galaryImage");
        ((ImageView) findViewById(R.id.show_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.show_share).setOnClickListener(new ImageShowOneFirstListener(this));
        findViewById(R.id.show_delete).setOnClickListener(new ImageShowOneDeleteListener(this));
    }

    void onShareClick() {
        startActivity(Intent.createChooser(ShareActivity.shareIntent(imagePath), "Share image"));
    }
}

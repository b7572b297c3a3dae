/*
 * Displays a saved picture decoded from its file path and acts on that same path. Share wraps
 * ShareActivity.shareIntent in a chooser. Wallpaper decodes the file again and hands the bitmap to
 * WallpaperManager. Edit puts the file's Uri in the static MainActivity.imageUri before starting
 * MainActivity, so the editor finds the picture there rather than in the intent. Each of the four
 * button listeners is built with this activity.
 */
package com.fenvetia.blurbackgroundimage;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Shows one album image, at the path in the "galaryImage" extra, to share, set as the wallpaper,
 * edit again or delete.
 */
public class ImageShow extends AppCompatActivity {

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        // Kept in a field because the share, wallpaper and edit actions all reuse it after
        // onCreate has returned.
        imagePath = getIntent().getStringExtra("galaryImage");
        ((ImageView) findViewById(R.id.show_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.show_share).setOnClickListener(new ImageShowFirstListener(this));
        findViewById(R.id.show_wallpaper).setOnClickListener(new ImageShowSecondListener(this));
        findViewById(R.id.show_edit).setOnClickListener(new ImageShowThirdListener(this));
        findViewById(R.id.show_delete).setOnClickListener(new ImageShowDeleteListener(this));
    }

    void onShareClick() {
        startActivity(Intent.createChooser(ShareActivity.shareIntent(imagePath), "Share image"));
    }

    void onWallpaperClick() {
        try {
            // The file is decoded a second time here instead of reusing the bitmap already on
            // screen.
            WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(imagePath));
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    void onEditClick() {
        // The static field must be set before startActivity so that MainActivity already sees the
        // Uri when it is created; the tests check this Uri right after the edit click.
        MainActivity.imageUri = Uri.fromFile(new File(imagePath));
        startActivity(new Intent(this, MainActivity.class));
    }
}

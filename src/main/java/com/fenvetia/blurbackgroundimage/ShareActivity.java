package com.fenvetia.blurbackgroundimage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows the image just saved, at the path in the "galaryImage" extra, with buttons that share it
 * to an app, delete it, or open the app's social profiles.
 */
public class ShareActivity extends AppCompatActivity {

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imagePath = getIntent().getStringExtra("galaryImage");
        ((ImageView) findViewById(R.id.show_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));

        View.OnClickListener shareListener = new ShareActionListener(this);
        for (int id : new int[]{R.id.share_btn_instagram, R.id.share_btn_twitter,
                R.id.share_btn_whatsapp, R.id.share_btn_more, R.id.share_btn_delete}) {
            findViewById(id).setOnClickListener(shareListener);
        }
        View.OnClickListener menuListener = new ShareMenuListener(this);
        for (int id : new int[]{R.id.app_btn_instagram, R.id.app_btn_twitter, R.id.app_btn_facebook}) {
            findViewById(id).setOnClickListener(menuListener);
        }
    }

    /**
     * ACTION_SEND of the JPEG at imagePath; ImageShow and ImageShowOne share with it too.
     */
    static Intent shareIntent(String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        return intent;
    }

    /**
     * Sends the image to one app, or says in a toast that the app is not installed.
     */
    private void shareToApp(String packageName, String appName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, appName + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = shareIntent(imagePath);
        intent.setPackage(packageName);
        startActivity(intent);
    }

    void shareToInstagram() {
        shareToApp("com.instagram.android", "Instagram");
    }

    void shareToTwitter() {
        shareToApp("com.twitter.android", "Twitter");
    }

    void shareToWhatsApp() {
        shareToApp("com.whatsapp", "WhatsApp");
    }

    void shareWithOtherApps() {
        startActivity(Intent.createChooser(shareIntent(imagePath), "Share image"));
    }

    void openInstagram() {
        StartScreen.openInstagram(this);
    }

    void openTwitter() {
        StartScreen.openTwitter(this);
    }
}

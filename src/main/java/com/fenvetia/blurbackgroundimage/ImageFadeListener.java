package com.fenvetia.blurbackgroundimage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Starts the fadein animation on the image view when onLoadingComplete is called; host.activity
 * supplies the context for loading it.
 */
class ImageFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final ImageView imageView;
    final ImageAdapter host;

     ImageFadeListener(ImageAdapter host,ImageView imageView) {
       this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        final Animation anim = AnimationUtils.loadAnimation(host.activity,R.anim.fadein);
        imageView.setAnimation(anim);
        anim.start();
    }
}

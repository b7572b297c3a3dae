package com.fenvetia.blurbackgroundimage;

import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Starts the fadein animation on the image view when a(Bitmap) is called; host.owner supplies the
 * context for loading it.
 */
class ImageFadeListener extends com.a.a.b.a.h {

    final ImageView imageView;
    final ImageAdapter host;

     ImageFadeListener(ImageAdapter host,ImageView imageView) {
       this.host = host;
        this.imageView = imageView;
    }

    @Override
    public void a(Bitmap loadedImage) {
        final Animation anim = AnimationUtils.loadAnimation(host.owner,R.anim.fadein);
        imageView.setAnimation(anim);
        anim.start();
    }
}

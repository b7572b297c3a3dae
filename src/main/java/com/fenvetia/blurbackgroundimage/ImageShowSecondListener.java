package com.fenvetia.blurbackgroundimage;

import android.view.View;

/**
 * Forwards clicks to the wallpaper button handler of ImageShow.
 */
class ImageShowSecondListener implements View.OnClickListener {

    final ImageShow imageShow;

    ImageShowSecondListener(ImageShow imageShow) {
        this.imageShow = imageShow;
    }

    @Override
    public void onClick(View view) {
        imageShow.onWallpaperClick();
    }
}

package com.fenvetia.blurbackgroundimage;

import android.view.View;

/**
 * Forwards clicks to the share button handler of ImageShow.
 */
class ImageShowFirstListener implements View.OnClickListener {
    final ImageShow imageShow;

    ImageShowFirstListener(ImageShow imageShow) {
        this.imageShow = imageShow;
    }

    @Override
    public void onClick(View view) {
        imageShow.onShareClick();
    }
}

package com.fenvetia.blurbackgroundimage;

import android.view.View;

/**
 * Forwards clicks to the edit button handler of ImageShow.
 */
class ImageShowThirdListener implements View.OnClickListener {
    final ImageShow imageShow;

    ImageShowThirdListener(ImageShow imageShow) {
        this.imageShow = imageShow;
    }

    @Override
    public void onClick(View view) {
        imageShow.onEditClick();
    }
}

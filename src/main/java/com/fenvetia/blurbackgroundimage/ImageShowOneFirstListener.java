package com.fenvetia.blurbackgroundimage;

import android.view.View;

/**
 * Forwards clicks to the share button handler of ImageShowOne.
 */
class ImageShowOneFirstListener implements View.OnClickListener {
    final ImageShowOne imageShowOne;

    ImageShowOneFirstListener(ImageShowOne imageShowOne) {
        this.imageShowOne = imageShowOne;
    }

    @Override
    public void onClick(View view) {
        imageShowOne.onShareClick();
    }
}

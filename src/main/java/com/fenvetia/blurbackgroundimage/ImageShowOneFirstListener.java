package com.fenvetia.blurbackgroundimage;

import android.view.View;

/**
 * Forwards clicks to the share button handler of ImageShowOne.
 */
class ImageShowOneFirstListener implements View.OnClickListener {
    final ImageShowOne imageShowOne;

    ImageShowOneFirstListener(ImageShowOne imageshowone) {
        imageShowOne = imageshowone;
    }

    @Override
    public void onClick(View view) {
        imageShowOne.onShareClick();
    }
}

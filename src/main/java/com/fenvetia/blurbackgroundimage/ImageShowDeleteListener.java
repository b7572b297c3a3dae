/*
 * Deletes the displayed image file on click and closes ImageShow only when File.delete reports
 * success. On failure the screen stays open with no message.
 */
package com.fenvetia.blurbackgroundimage;

import android.view.View;

import java.io.File;

class ImageShowDeleteListener implements View.OnClickListener {
    final ImageShow imageShow;

    ImageShowDeleteListener(ImageShow imageShow) {
        this.imageShow = imageShow;
    }

    @Override
    public void onClick(View view) {
        File file = new File(imageShow.imagePath);
        if (file.delete())
        {
            imageShow.finish();
        }
    }
}

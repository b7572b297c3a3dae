/*
 * Deletes the displayed image file on click. Only when File.delete returns true does it close
 * ImageShowOne and show a "file deleted" toast, which uses the application context so it still
 * appears after finish.
 */
package com.fenvetia.blurbackgroundimage;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class ImageShowOneDeleteListener implements View.OnClickListener {

    final ImageShowOne imageShowOne;

    ImageShowOneDeleteListener(ImageShowOne imageShowOne) {
        this.imageShowOne = imageShowOne;
    }

    @Override
    public void onClick(View view) {
        File file = new File(imageShowOne.imagePath);
        if (file.delete())
        {
            imageShowOne.finish();
            Toast.makeText(imageShowOne.getApplicationContext(), "file deleted", Toast.LENGTH_SHORT).show();
        }
    }
}

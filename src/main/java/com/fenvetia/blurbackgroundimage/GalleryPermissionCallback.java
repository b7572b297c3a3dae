package com.fenvetia.blurbackgroundimage;

import android.content.Intent;

/**
 * a() opens the gallery chooser as pickPhotoFromGallery does before M; b() does nothing, so no
 * picker opens.
 */
class GalleryPermissionCallback implements a.a.a.a.b {

    final StartScreen screen;

    GalleryPermissionCallback(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        screen.startActivityForResult(Intent.createChooser(intent, "Choose a Picture "), 200);
    }

    @Override
    public void b() {

    }
}

/*
 * Callback that openPhotoSelector passes with the storage permission name. Its a() starts the
 * multi-photo selection activity, while b() does nothing.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Intent;

class PhotoPermissionCallback implements a.a.a.a.b {

    final StartScreen screen;

    PhotoPermissionCallback(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
        Intent multiIntent = new Intent(screen, MultiPhotoSelectActivity.class);
        screen.startActivity(multiIntent);
    }

    @Override
    public void b() {

    }
}

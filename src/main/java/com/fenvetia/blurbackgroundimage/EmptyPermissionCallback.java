/*
 * Callback that StartScreen.onCreate passes with the storage permission name; both of its methods
 * do nothing.
 */
package com.fenvetia.blurbackgroundimage;

class EmptyPermissionCallback implements a.a.a.a.b {

    final StartScreen screen;

    EmptyPermissionCallback(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

}

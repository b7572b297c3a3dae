package com.fenvetia.blurbackgroundimage;

/**
 * Set by showAdThenPick; c() opens the gallery picker.
 */
class InterstitialAdListener extends com.google.android.gms.ads.a_2 {

    final StartScreen screen;

    InterstitialAdListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void c() {
        screen.pickPhotoFromGallery();
    }


}

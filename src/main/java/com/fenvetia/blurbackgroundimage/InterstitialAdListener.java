package com.fenvetia.blurbackgroundimage;

/**
 * Set by showAdThenPick; onAdClosed() opens the gallery picker.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    final StartScreen screen;

    InterstitialAdListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        screen.pickPhotoFromGallery();
    }


}

/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): apps override
 * onAdClosed, which InterstitialAd calls once the ad has "closed".
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

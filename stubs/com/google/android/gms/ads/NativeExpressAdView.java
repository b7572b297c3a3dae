/*
 * Stand-in for Google Mobile Ads' NativeExpressAdView (an ad service, not rebuilt here): a plain
 * view that layouts inflate; loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

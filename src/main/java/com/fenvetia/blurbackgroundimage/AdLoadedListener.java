package com.fenvetia.blurbackgroundimage;

/**
 * Forwards true for mainActivity through MainActivity.access$200 from its single override.
 */
class AdLoadedListener extends com.google.android.gms.ads.AdListener {

	final MainActivity mainActivity;

	AdLoadedListener(MainActivity mainactivity) {
		super();
		mainActivity = mainactivity;
	}

	@Override
	public void c() {
		MainActivity.access$200(mainActivity, true);
	}
}

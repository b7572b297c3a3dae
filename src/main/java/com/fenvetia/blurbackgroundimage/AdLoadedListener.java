package com.fenvetia.blurbackgroundimage;

/**
 * Saves with true for mainActivity through MainActivity.saveBitmap from its single override.
 */
class AdLoadedListener extends com.google.android.gms.ads.AdListener {

	final MainActivity mainActivity;

	AdLoadedListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onAdClosed() {
		mainActivity.saveBitmap(true);
	}
}

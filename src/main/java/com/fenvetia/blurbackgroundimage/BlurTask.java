/*
 * Applies a new blur radius to the shared bitmaps and then dismisses the progress dialog.
 * MainActivity.bgChanged decides the direction: when it is set, displayBitmap is the source and
 * blurredBitmap is replaced; otherwise blurredBitmap is the source and displayBitmap is replaced.
 */
package com.fenvetia.blurbackgroundimage;

import android.app.ProgressDialog;

class BlurTask implements Runnable {

	final MainActivity mainActivity;

	final int progress;

	final ProgressDialog dialog;

	BlurTask(MainActivity mainActivity, int progress, ProgressDialog dialog) {
		this.mainActivity = mainActivity;
		this.progress = progress;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		int maxSide;
		BlurHelper blurhelper;
		mainActivity.blurRadius = progress;
		if (MainActivity.bgChanged) {
			maxSide = MainActivity.displayBitmap.getWidth();
			if (MainActivity.displayBitmap.getHeight() > MainActivity.displayBitmap.getWidth()) {
				maxSide = MainActivity.displayBitmap.getHeight();
			}
			// maxSide is the longer side, so the downscale inside blur keeps the size: 1080x720
			// gives a factor of 1080/1080 = 1.
			blurhelper = new BlurHelper(mainActivity);
			blurhelper.setMaxSize(maxSide);
			blurhelper.setRadius(mainActivity.blurRadius);
			MainActivity.blurredBitmap = blurhelper.blur(MainActivity.displayBitmap, true);
		} else {
			maxSide = MainActivity.blurredBitmap.getWidth();
			if (MainActivity.displayBitmap.getHeight() > MainActivity.blurredBitmap.getWidth()) {
				maxSide = MainActivity.blurredBitmap.getHeight();
			}

			blurhelper = new BlurHelper(mainActivity);
			blurhelper.setMaxSize(maxSide);
			blurhelper.setRadius(mainActivity.blurRadius);
			MainActivity.displayBitmap = blurhelper.blur(MainActivity.blurredBitmap, true);
		}

		// Runs only after the blur returns, so the dialog stays up for the whole blur.
		dialog.dismiss();
	}
}

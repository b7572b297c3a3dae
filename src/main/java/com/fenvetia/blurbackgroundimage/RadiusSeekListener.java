package com.fenvetia.blurbackgroundimage;

import android.widget.SeekBar;

class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The blur radius never goes below 5, so a progress of 3 stores 5. The blur runs only when
		// the drag ends.
		if (progress >= 5) {
			mainActivity.selectedBlurRadius = progress;
		} else {
			mainActivity.selectedBlurRadius = 5;
		}

	}

	final MainActivity mainActivity;

	RadiusSeekListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mainActivity.blurWithProgress(mainActivity.selectedBlurRadius);
	}

}

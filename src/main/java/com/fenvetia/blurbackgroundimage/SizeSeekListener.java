/*
 * Tracks brush size from a SeekBar. Each progress change is only stored in selectedBrushSize, and
 * setBrushSize is called once, when the drag ends.
 */
package com.fenvetia.blurbackgroundimage;

import android.widget.SeekBar;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		mainActivity.selectedBrushSize = progress;

	}

	final MainActivity mainActivity;

	SizeSeekListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mainActivity.setBrushSize(mainActivity.selectedBrushSize);

	}

}

/*
 * Sends every touch on the magnified target to the shared DrawingView for painting, then drives
 * the magnifier lens: down and move show it at the touch point, up hides it, and other actions are
 * reported as not consumed. With MainActivity.magnifierEnabled off, the lens is hidden and the
 * event is still consumed.
 */
package com.fenvetia.blurbackgroundimage;

import android.view.MotionEvent;
import android.view.View;

class MagnifierTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		MainActivity.drawingView.handleTouch(event);
		MainActivity.drawingView.invalidate();
		boolean consumed = true;
		if (MainActivity.magnifierEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				showMagnifier(event);
				break;
			case MotionEvent.ACTION_UP:
				hideMagnifier();
				MagnifierView.active = false;
				break;
			default:
				consumed = false;
				break;
			}
		} else {
			hideMagnifier();
		}
		return consumed;
	}

	private void hideMagnifier() {
		magnifierView.hideMagnifier();
	}

	private void showMagnifier(MotionEvent event) {
	
		int x = (int) event.getX();
		int y = (int) event.getY();

		// Needs MagnifierView.onLayout to have created bitmap first. Its size is passed as the
		// view size that moveOffset uses.
		magnifierView.showMagnifier(x, y, magnifierView.bitmap.getWidth(),
				magnifierView.bitmap.getHeight());
		MagnifierView.active = true;
	}

	final MagnifierView magnifierView;

	MagnifierTouchListener(MagnifierView view) {
		magnifierView = view;

	}

}

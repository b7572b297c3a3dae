/*
 * Overlays a circular zoom lens on a target view. setTarget wraps the target in a FrameLayout,
 * stacks this view on top, and installs MagnifierTouchListener, which calls showMagnifier and
 * hideMagnifier. On each draw while magnifying, the target is rendered into an offscreen bitmap
 * made in onLayout, moveOffset picks where the lens sits, and the zoomed area around the touch
 * point is clipped to a circle there.
 */
package com.fenvetia.blurbackgroundimage;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

class MagnifierView extends View {

	Bitmap bitmap;

	private int radius;

	private View target;

	private Paint paint;

	private Path path;

	private int viewWidth = 0;

	private int viewHeight = 0;

	private int touchX;

	private int touchY;

	private boolean touchEnabled = false;

	private boolean magnifying = false;

	private float zoom = 2.0f;

	private int color = Color.WHITE;

	public static boolean active = false;

	/**
	 * Field initialisers run after the View constructor, so getResources is available here.
	 */
	private int border = dpToPx(2);

	private Canvas canvas;
	private int offsetX = 0;
	private int offsetY = 0;

	public MagnifierView(Context context) {
		super(context);
		init(context);
	}

	private int dpToPx(int dp) {
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	private void init(Context context) {
		path = new Path();
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		// One fifth of the screen width: a screen 1080 px wide gives a radius of 216.
		radius = getResources().getDisplayMetrics().widthPixels / 5;
		updateLayerType();
	}

	public void hideMagnifier() {
		magnifying = false;
		invalidate();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateLayerType() {
		final int version = Build.VERSION.SDK_INT;
		// Canvas.clipPath is unsupported on hardware-accelerated canvases before API 18, so those
		// versions draw this view in software.
		if (version >= Build.VERSION_CODES.HONEYCOMB && version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	// picks an offset that moves the magnifier away from the touch point
	public void moveOffset(int touchX, int touchY) {
		// With viewWidth 1080 and radius 216, tempxBoundary is 598, tempxCenter 839 and
		// tempyCenter 241. A touch at (100,600) takes the first branch and gets offsets
		// (739,-359), which puts the lens at (839,241). A touch at (700,100) takes the second
		// branch and gets (-459,141), which puts it at (241,241).
		int width = viewWidth;
		int xleft = radius * 2;
		int tempxBoundary = width - (xleft + 50);
		int yleft = radius * 2;
		int tempyBoundary = yleft + 50;
		int tempxCenter = (width - tempxBoundary) / 2
				+ tempxBoundary;
		int tempyCenter = tempyBoundary / 2;
		int xCenter = tempyBoundary / 2;
		int yCenter = tempyBoundary / 2;

		// Each offset arm works out to centre minus touch, so the lens centre lands on the chosen
		// point. The else branch is reached only when the touch is right of tempxBoundary and
		// within the top band.
		if ((touchX <= tempxBoundary && touchY <= tempyBoundary)
				|| (touchX > tempxBoundary && touchY > tempyBoundary)
				|| (touchX <= tempxBoundary && touchY > tempyBoundary)) {
			if (touchX > tempxCenter) {
				offsetX = -(touchX - tempxCenter);
			} else {
				offsetX = tempxCenter - touchX;
			}
			if (touchY > tempyCenter) {
				offsetY = -(touchY - tempyCenter);
			} else {
				offsetY = tempyCenter - touchY;
			}
		} else if ((touchX >= tempxBoundary && touchY <= tempyBoundary)
				|| (touchX < tempxBoundary && touchY > tempyBoundary)
				|| (touchX > tempxBoundary && touchY > tempyBoundary)) {
			if (touchX < xCenter) {
				offsetX = xCenter - touchX;
			} else {
				offsetX = -(touchX - xCenter);
			}
			if (touchY < yCenter) {
				offsetY = yCenter - touchY;
			} else {
				offsetY = -(touchY - yCenter);
			}
		}

	}

	public void showMagnifier(int touchX, int touchY, int width, int height) {
		magnifying = true;
		this.touchX = touchX;
		this.touchY = touchY;

		this.viewWidth = width;
		this.viewHeight = height;
		// The clip circle is centred on the touch point with radius radius/zoom. The pivoted scale
		// in onDraw grows it to the lens size: with radius 216, a 108 px circle scaled by 2 fills
		// it.
		path.reset();
		/*
		 * CW means Clockwise while CCW means counter clockwise
		 */
		path.addCircle(touchX, touchY, radius / zoom, Path.Direction.CCW);
		invalidate();
	}

	public void setTarget(View target) {
		this.target = target;
		if (target != null) {
			ViewParent parent = target.getParent();
			if (parent instanceof ViewGroup) {

				ViewGroup group = (ViewGroup) parent;

				// The new frame takes the target's index and layout params, so the surrounding
				// layout is unchanged. The target then fills the frame, and this view, added
				// second, draws over it.
				int index = group.indexOfChild(target);

				FrameLayout contentView = new FrameLayout(target.getContext());
				group.removeView(target);
				group.addView(contentView, index, target.getLayoutParams());

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				contentView.addView(target, params);
				contentView.addView(this, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

				setTouchEnabled(true);
			}
		} else {
			setTouchEnabled(false);
		}
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
		if (target != null) {
			// A fresh MagnifierTouchListener replaces any earlier touch listener on the target.
			target.setOnTouchListener(new MagnifierTouchListener(this));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (bitmap != null) {
			// Nulling the bitmap lets onLayout create a new one after the view is attached again.
			bitmap.recycle();
			bitmap = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (magnifying) {

			// Snapshots the target into the offscreen bitmap through the canvas made in onLayout.
			target.draw(this.canvas);
			paint.setColor(color);
			moveOffset(touchX, touchY);
			// draw the border
			canvas.drawCircle(touchX + offsetX, touchY + offsetY, radius
					+ border, paint);
			// Translating before the pivoted scale maps a point p to touch + offset + zoom*(p -
			// touch). The touch point itself therefore lands at the centre of the border circle
			// drawn just above.
			canvas.translate(offsetX, offsetY);

			canvas.scale(zoom, zoom, touchX, touchY);
			canvas.clipPath(path);

			canvas.drawBitmap(bitmap, 0, 0, null);
			// The shared display and overlay bitmaps are drawn over the snapshot inside the clip.
			canvas.drawBitmap(MainActivity.displayBitmap, 0, 0, null);
			canvas.drawBitmap(MainActivity.paintBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {

		// the bitmap is created only once, when the view has a size
		if (bitmap == null && !((right - left) == 0 || (top - bottom) == 0)) {
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}
		super.onLayout(changed, left, top, right, bottom);
	}

}

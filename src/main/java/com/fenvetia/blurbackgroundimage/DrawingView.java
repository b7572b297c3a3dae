/*
 * Paints an erase mask over a layered image. The constructor builds the shared brush and three
 * shared bitmaps: displayBitmap at the bottom, blurredBitmap as the source for the overlay, and
 * paintBitmap as the overlay itself. Touch events become Paths that pile up on
 * MainActivity.undoStack, and onDraw replays them with the brush, which erases the overlay so the
 * bottom layer shows through. onDraw reads paintCanvas, brushPaint and the static bitmaps, so the
 * constructor must have set them first.
 */
package com.fenvetia.blurbackgroundimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {

	Context context;
	private float lastX;
	private float lastY;
	final MainActivity mainActivity;

	@SuppressLint("NewApi")
	public DrawingView(MainActivity activity, Context context, Bitmap bm) {
		super(context);
		mainActivity = activity;
		this.context = context;
		this.setFocusableInTouchMode(true);
		activity.sourceBitmap = bm;
		this.setBackgroundColor(Color.TRANSPARENT);
		activity.brushPaint = new Paint();
		activity.brushPaint.setColor(Color.TRANSPARENT);
		// With a transparent source colour, SRC_OUT leaves zero alpha wherever the stroke lands,
		// so the brush clears pixels in paintBitmap instead of adding colour.
		activity.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		activity.brushPaint.setStrokeWidth(activity.brushSize);
		activity.brushPaint.setStyle(Paint.Style.STROKE);
		activity.brushPaint.setStrokeJoin(Paint.Join.ROUND);
		activity.brushPaint.setStrokeCap(Paint.Cap.ROUND);
		activity.brushPaint.setDither(true);
		// Softens the stroke edges with a 15 px normal blur, so the erased area fades into the
		// overlay.
		activity.brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		// bgChanged picks which layer is sharp. Here the sharp copy goes to displayBitmap at the
		// bottom and its blur to blurredBitmap, so erasing reveals the sharp image.
		if (MainActivity.bgChanged) {
			MainActivity.displayBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
			MainActivity.displayBitmap = activity.fitToScreen(MainActivity.displayBitmap);
			activity.imageHeight = MainActivity.displayBitmap.getHeight();
			activity.imageWidth = MainActivity.displayBitmap.getWidth();
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			activity.screenWidth = size.x;
			activity.screenHeight = size.y;
			// to create blurred
			int maxSide;
			BlurHelper blurhelper;
			// Using the longer side as maxSize makes the downscale inside blur keep the size, so
			// the blurred layer lines up pixel for pixel with displayBitmap.
			maxSide = MainActivity.displayBitmap.getWidth();
			if (MainActivity.displayBitmap.getHeight() > MainActivity.displayBitmap.getWidth()) {
				maxSide = MainActivity.displayBitmap.getHeight();
			}
			blurhelper = new BlurHelper(context);
			blurhelper.setMaxSize(maxSide);
			blurhelper.setRadius(activity.blurRadius);
			MainActivity.blurredBitmap = blurhelper.blur(MainActivity.displayBitmap, true);
			MainActivity.paintBitmap = Bitmap.createBitmap(MainActivity.displayBitmap.getWidth(),
					MainActivity.displayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			activity.paintCanvas = new Canvas(MainActivity.paintBitmap);
		} else {
			// The roles are reversed: blurredBitmap holds the sharp fitted copy and displayBitmap
			// receives its blur, so erasing the overlay reveals the blurred image.
			MainActivity.blurredBitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
			
			MainActivity.blurredBitmap = activity.fitToScreen(MainActivity.blurredBitmap);
			activity.imageHeight = MainActivity.blurredBitmap.getHeight();
			activity.imageWidth = MainActivity.blurredBitmap.getWidth();
			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			activity.screenWidth = size.x;
			activity.screenHeight = size.y;
			int maxSide;
			BlurHelper blurhelper;
			maxSide = MainActivity.blurredBitmap.getWidth();
			if (MainActivity.blurredBitmap.getHeight() > MainActivity.blurredBitmap.getWidth()) {
				maxSide = MainActivity.blurredBitmap.getHeight();
			}
			blurhelper = new BlurHelper(context);
			blurhelper.setMaxSize(maxSide);
			blurhelper.setRadius(activity.blurRadius);
			MainActivity.displayBitmap = blurhelper.blur(MainActivity.blurredBitmap, true);
			MainActivity.paintBitmap = Bitmap.createBitmap(MainActivity.blurredBitmap.getWidth(),
					MainActivity.blurredBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			activity.paintCanvas = new Canvas(MainActivity.paintBitmap);
			

		}

	}

	private Path path = new Path();

	/**
	 * A new Path object is needed because undoStack keeps the reference. Resetting the old object
	 * on the next touch-down would wipe the stored stroke.
	 */
	private void commitPath() {
		mainActivity.undoStack.add(path);
		path = new Path();
		path.reset();
	}

	private void startPath(float x, float y) {
		mainActivity.redoStack.clear();
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/**
	 * Moves under 5 px on both axes are ignored to smooth jitter: from (10,10), a touch at (12,13)
	 * is skipped, while (20,10) adds a curve ending at the midpoint (15,10). lastX and lastY
	 * advance only when a segment is added.
	 */
	private void continuePath(float x, float y) {
		float dX = Math.abs(x - lastX);
		float dY = Math.abs(y - lastY);
		if (dX >= 5 || dY >= 5) {
			path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			path.lineTo(lastX, lastY);
			lastX = x;
			lastY = y;
		}
	}

	public boolean handleTouch(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startPath(eventX, eventY);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			continuePath(eventX, eventY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			commitPath();
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// viewWidth and viewHeight come from onMeasure, so 800x600 rotates
		// about (400,300).
		if (mainActivity.rotationDegrees > 0) {
			canvas.rotate(mainActivity.rotationDegrees, mainActivity.viewWidth >> 1, mainActivity.viewHeight >> 1);
		}

		canvas.drawBitmap(MainActivity.displayBitmap, 0, 0, null);
		// Refills the overlay from blurredBitmap before the strokes are replayed on it.
		mainActivity.paintCanvas.drawBitmap(MainActivity.blurredBitmap, 0, 0, null);
		canvas.drawBitmap(MainActivity.paintBitmap, 0, 0, null);
		// This canvas writes straight into blurredBitmap, so the compositing below changes that
		// shared bitmap.
		mainActivity.tempCanvas = new Canvas(MainActivity.blurredBitmap);
		if (MainActivity.doneRequested) {

			// Erases every committed stroke and the one in progress before compositing, so the
			// composite written into blurredBitmap includes this pass's erasures. The flag is then
			// cleared so this order runs once per request.
			for (int i = 0; i < mainActivity.undoStack.size(); i++) {
				mainActivity.paintCanvas.drawPath(mainActivity.undoStack.get(i), mainActivity.brushPaint);

			}
			mainActivity.paintCanvas.drawPath(path, mainActivity.brushPaint);
			mainActivity.tempCanvas.drawBitmap(MainActivity.displayBitmap, 0, 0, null);
			mainActivity.tempCanvas.drawBitmap(MainActivity.paintBitmap, 0, 0, null);
			MainActivity.doneRequested = false;
			invalidate();
		} else {
			// Here the layers are composited into blurredBitmap before the strokes are erased, the
			// reverse of the doneRequested order.
			mainActivity.tempCanvas.drawBitmap(MainActivity.displayBitmap, 0, 0, null);
			mainActivity.tempCanvas.drawBitmap(MainActivity.paintBitmap, 0, 0, null);
			for (int i = 0; i < mainActivity.undoStack.size(); i++) {
				mainActivity.paintCanvas.drawPath(mainActivity.undoStack.get(i), mainActivity.brushPaint);

			}
			mainActivity.paintCanvas.drawPath(path, mainActivity.brushPaint);
			invalidate();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs and sizes the view to the fitted image; these values also set
		// the rotation pivot in onDraw.
		mainActivity.viewWidth = mainActivity.imageWidth;
		mainActivity.viewHeight = mainActivity.imageHeight;
		setMeasuredDimension(mainActivity.viewWidth, mainActivity.viewHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Create a new image bitmap and attach a brand new canvas to it
		MainActivity.paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The canvas is rebuilt because the old one still targets the paintBitmap just replaced.
		// The new overlay matches the view size, which onMeasure sets to the image size.
		mainActivity.paintCanvas = new Canvas(MainActivity.paintBitmap);
	}
}

/*
 * Blurs bitmaps with the RenderScript support library's blur intrinsic. Callers set radius and
 * maxSize, then call blur, which first shrinks the input through downscale when autoScale is true.
 * It returns a new ARGB_8888 bitmap and only reads the source.
 */
package com.fenvetia.blurbackgroundimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.RenderScript;

public class BlurHelper {

	private final int defaultRadius = 25;
	private final float defaultMaxSize = 400;
	private float maxSize;
	private int radius;
	private Context context;

	public BlurHelper(Context context) {
		this.context = context;
		setRadius(defaultRadius);
		setMaxSize(defaultMaxSize);
	}

	public int getRadius() {
		return radius;
	}

	/**
	 * Takes the smaller of the two ratios so the longer side lands on maxSize and the aspect ratio
	 * holds: 800x600 with maxSize 400 gives ratios 0.5 and 0.667, so 400x300. A maxSize equal to
	 * the longer side gives a factor of 1 and keeps the size.
	 */
	public Bitmap downscale(Bitmap image) {
		final float widthScale = getMaxSize() / image.getWidth();
		final float heightScale = getMaxSize() / image.getHeight();
		final float scaleFactor = Math.min(widthScale, heightScale);
		return Bitmap.createScaledBitmap(image,
				Math.round(image.getWidth() * scaleFactor),
				Math.round(image.getHeight() * scaleFactor), true);
	}

	public Bitmap blur(Bitmap sourceImage, boolean autoScale) {
		// Each call makes its own RenderScript context and destroys it before returning, so
		// nothing is held between calls.
		final RenderScript renderScript = RenderScript.create(context);
		final Bitmap blurImage;
		if (autoScale) {
			blurImage = downscale(sourceImage);
		} else {
			blurImage = sourceImage;
		}
		final Bitmap outputImage = Bitmap.createBitmap(blurImage.getWidth(),
				blurImage.getHeight(), Bitmap.Config.ARGB_8888);
		android.support.v8.renderscript.Allocation input = android.support.v8.renderscript.Allocation
				.createFromBitmap(renderScript, blurImage,
						android.support.v8.renderscript.Allocation.MipmapControl.MIPMAP_NONE,
						2);
		android.support.v8.renderscript.Allocation output = android.support.v8.renderscript.Allocation
				.createFromBitmap(renderScript, outputImage);

		android.support.v8.renderscript.ScriptIntrinsicBlur renderScriptBlur = android.support.v8.renderscript.ScriptIntrinsicBlur
				.create(renderScript, input.getElement());
		renderScriptBlur.setRadius(radius); // radius from 0 to 25
		renderScriptBlur.setInput(input);
		renderScriptBlur.forEach(output);

		// Moves the blurred pixels from the output allocation into outputImage, which is the
		// bitmap the caller receives.
		output.copyTo(outputImage);

		renderScript.destroy();

		return outputImage;
	}

	public void setMaxSize(float size) {
		this.maxSize = size;
	}

	public void setRadius(int radius) {
		// Only the upper end is clamped to 25; smaller values pass through unchanged.
		this.radius = radius > 25 ? 25 : radius;

	}

	public float getMaxSize() {
		return maxSize;
	}

}

package com.lorritia.longan.reflection.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lorritia.common.BitmapUtils;

/**
 * Water reflection: the photo with its mirror below it, rippling from frame to frame.
 */
public class ReflectionEffect {
	private static final int FRAME_COUNT = 6;
	private static final int FRAME_DURATION = 120;
	/** Rows per ripple wave. */
	private static final float WAVE_LENGTH = 12F;

	/**
	 * A looping animation of the source with, below it, its mirror percent of its height tall.
	 * Without the reflection it is one frame of the same size with the reflection area empty.
	 * Null for a null source.
	 */
	public static AnimationDrawable createReflectionAnimation(Bitmap source, float percent, boolean reflectionVisible) {
		if (source == null) {
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		int reflectionHeight = Math.round(height * percent);
		int[] sourcePixels = new int[width * height];
		source.getPixels(sourcePixels, 0, width, 0, 0, width, height);

		AnimationDrawable animation = new AnimationDrawable();
		animation.setOneShot(false);
		int frameCount = reflectionVisible ? FRAME_COUNT : 1;
		int amplitude = Math.max(1, width / 100);
		for (int frame = 0; frame < frameCount; frame++) {
			int[] pixels = new int[width * (height + reflectionHeight)];
			System.arraycopy(sourcePixels, 0, pixels, 0, sourcePixels.length);
			if (reflectionVisible) {
				double phase = 2 * Math.PI * frame / FRAME_COUNT;
				for (int y = 0; y < reflectionHeight; y++) {
					int sourceRow = (height - 1 - y) * width;
					int shift = (int) Math.round(amplitude * Math.sin(y / WAVE_LENGTH * 2 * Math.PI + phase));
					int row = (height + y) * width;
					for (int x = 0; x < width; x++) {
						int sourceX = Math.min(width - 1, Math.max(0, x + shift));
						pixels[row + x] = sourcePixels[sourceRow + sourceX];
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(pixels, width, height + reflectionHeight, Bitmap.Config.ARGB_8888);
			animation.addFrame(new BitmapDrawable(null, bitmap), FRAME_DURATION);
		}
		return animation;
	}

	/**
	 * Recycles the bitmaps of an animation's frames; anything else is left alone.
	 */
	public static void releaseDrawable(Drawable drawable) {
		if (!(drawable instanceof AnimationDrawable)) {
			return;
		}
		AnimationDrawable animation = (AnimationDrawable) drawable;
		animation.stop();
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			Drawable frame = animation.getFrame(i);
			if (frame instanceof BitmapDrawable) {
				BitmapUtils.recycleBitmap(((BitmapDrawable) frame).getBitmap());
			}
		}
	}

	/**
	 * A new bitmap: the water frame with the overlay frame drawn over it, stretched to its size.
	 */
	public static Bitmap mergeBitmaps(Bitmap water, Bitmap fx) {
		Bitmap result = water.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(fx, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
		return result;
	}
}

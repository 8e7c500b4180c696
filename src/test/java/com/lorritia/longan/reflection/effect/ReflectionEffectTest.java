/*
 * Checks ReflectionEffect on a small photo whose rows are each one colour, so a mirrored row can
 * be read off a single pixel. It covers the looping reflection frames, the single frame left when
 * the reflection is hidden, recycling by releaseDrawable, and overlay merging by mergeBitmaps.
 */
package com.lorritia.longan.reflection.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectionEffectTest {
	/** 50 x 20, every row of one colour: red at the top, blue in the bottom row. */
	private static Bitmap rows() {
		Bitmap bitmap = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Rows 18 and 19 differ from the red rest, so the mirror's order shows: below the photo,
		// row 20 must copy row 19 and row 21 must copy row 18.
		for (int x = 0; x < 50; x++) {
			bitmap.setPixel(x, 19, Color.BLUE);
			bitmap.setPixel(x, 18, Color.GREEN);
		}
		return bitmap;
	}

	private static Bitmap frame(AnimationDrawable animation, int i) {
		return ((BitmapDrawable) animation.getFrame(i)).getBitmap();
	}

	@Test
	public void framesMirrorThePhotoBelowIt() {
		// A fraction of 0.5 adds a 10-row reflection under the 20-row photo, so each frame is 30
		// rows high.
		AnimationDrawable animation = ReflectionEffect.createReflectionAnimation(rows(), 0.5F, true);
		assertTrue(animation.getNumberOfFrames() > 1);
		assertFalse(animation.isOneShot());
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			Bitmap frame = frame(animation, i);
			assertEquals(50, frame.getWidth());
			assertEquals(30, frame.getHeight());
			assertEquals(Color.BLUE, frame.getPixel(25, 19));
			assertEquals(Color.BLUE, frame.getPixel(25, 20));
			assertEquals(Color.GREEN, frame.getPixel(25, 21));
			assertEquals(Color.RED, frame.getPixel(25, 29));
		}

		// Solid rows look the same after any sideways shift, so a white column at x=25 gives the
		// frames something to differ by.
		Bitmap striped = rows();
		for (int y = 0; y < 20; y++) {
			striped.setPixel(25, y, Color.WHITE);
		}
		animation = ReflectionEffect.createReflectionAnimation(striped, 1F, true);
		assertFalse("the water ripples", frame(animation, 0).sameAs(frame(animation, 1)));
	}

	@Test
	public void hiddenReflectionLeavesItsAreaEmpty() {
		// When hidden, the single frame still spans the full reflection area (20 + 1 × 20 = 40
		// rows), left transparent below the photo.
		AnimationDrawable animation = ReflectionEffect.createReflectionAnimation(rows(), 1F, false);
		assertEquals(1, animation.getNumberOfFrames());
		assertEquals(40, frame(animation, 0).getHeight());
		assertEquals(Color.BLUE, frame(animation, 0).getPixel(25, 19));
		assertEquals(Color.TRANSPARENT, frame(animation, 0).getPixel(25, 20));
		assertNull(ReflectionEffect.createReflectionAnimation(null, 1F, true));
	}

	@Test
	public void releaseRecyclesEveryFrame() {
		AnimationDrawable animation = ReflectionEffect.createReflectionAnimation(rows(), 1F, true);
		// Frames stay reachable after release, so their recycled state can be checked; null is
		// accepted without throwing.
		ReflectionEffect.releaseDrawable(animation);
		for (int i = 0; i < animation.getNumberOfFrames(); i++) {
			assertTrue(frame(animation, i).isRecycled());
		}
		ReflectionEffect.releaseDrawable(null);
	}

	@Test
	public void mergeKeepsWaterWhereOverlayIsTransparent() {
		Bitmap water = rows();
		Bitmap fx = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
		fx.setPixel(0, 0, Color.WHITE);
		// Pixels outside the 5 × 2 overlay keep the water's colours, and water itself is left red
		// at (0, 0), so the result is a separate bitmap.
		Bitmap merged = ReflectionEffect.mergeBitmaps(water, fx);
		assertEquals(Color.WHITE, merged.getPixel(0, 0));
		assertEquals(Color.RED, merged.getPixel(30, 5));
		assertEquals(Color.BLUE, merged.getPixel(30, 19));
		assertEquals(Color.RED, water.getPixel(0, 0));
	}
}

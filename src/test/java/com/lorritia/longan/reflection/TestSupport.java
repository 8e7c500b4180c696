package com.lorritia.longan.reflection;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.lorritia.common.BitmapUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: pictures on disk, and waiting for background threads. */
public final class TestSupport {
	private TestSupport() {
	}

	/** A PNG of the given size, each row its own colour, so a mirror can be told apart. */
	public static Bitmap writePicture(File file, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bitmap.setPixel(x, y, Color.rgb(y * 255 / height, 80, 255 - y * 255 / height));
			}
		}
		BitmapUtils.compressToFile(bitmap, file, Bitmap.CompressFormat.PNG, 100);
		return bitmap;
	}

	/** Runs the main looper until condition holds, for up to 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("timed out");
	}

	/** Registers the device's media provider stand-in, as Launch does. */
	public static void installMediaProvider() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}
}

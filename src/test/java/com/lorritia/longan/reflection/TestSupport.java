package com.lorritia.longan.reflection;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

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

	/**
	 * The device's media provider, which Intent asks to scan the file Uris handed to other apps
	 * (targetSdkVersion below 30), and whose answer replaces them. This one answers with the
	 * scanned file's own Uri, so the file Uris stay.
	 */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	public static void installMediaProvider() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}
}

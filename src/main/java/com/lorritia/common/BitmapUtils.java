package com.lorritia.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	/**
	 * Null and already recycled bitmaps are left as they are.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Writes bitmap to file, replacing it. FileNotFoundException when the file can't be opened,
	 * IOException when the image can't be written.
	 */
	public static void compressToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
			throws FileNotFoundException, IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(format, quality, out)) {
				throw new IOException("Could not write " + file);
			}
		} finally {
			out.close();
		}
	}
}

package com.lorritia.common;

import android.os.Environment;

import java.io.File;

/**
 * Files in the shared storage.
 */
public class StorageUtils {
	/**
	 * A file named name in the folder dir of the public Pictures directory; the folder is made if
	 * missing.
	 */
	public static File getPicturesFile(String dir, String name) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dir);
		folder.mkdirs();
		return new File(folder, name);
	}
}

package com.lorritia.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class UiUtils {
	/**
	 * Asks the media scanner to add the file at path, so galleries show it.
	 */
	public static void scanMediaFile(Context context, String path) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}

/*
 * Saves the editor's current image off the UI thread. It composes the bitmap, writes it as a PNG
 * at quality 100 to a time-stamped file and passes that path to UiUtils.scanMediaFile. It then
 * reports through the activity's handler with code 301 and the file on success, or with 401 on
 * failure.
 */
package com.lorritia.longan.reflection;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Message;

import com.lorritia.common.BitmapUtils;
import com.lorritia.common.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class SaveImageThread extends Thread {
	SaveImageThread(ReflectionActivity activity, ProgressDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	final ReflectionActivity activity;
	private final ProgressDialog dialog;

	@Override
	public void run() {
		Bitmap result = activity.composeResultBitmap();
		File resultFile = activity.getOutputFile();
		try {
			BitmapUtils.compressToFile(result, resultFile, Bitmap.CompressFormat.PNG, 100);
			UiUtils.scanMediaFile(activity, resultFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			// An I/O failure sends 401 and returns before the success message is built.
			activity.handler.sendEmptyMessage(401);
			return;
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(401);
			return;
		} finally {
			// This runs on both paths, so the progress dialog closes whether the save succeeded or
			// failed.
			dialog.dismiss();
		}
		Message message = activity.handler.obtainMessage();
		message.what = 301;
		// The File object travels in obj, and the handler callback prints it into the toast.
		message.obj = resultFile.getAbsoluteFile();
		activity.handler.sendMessage(message);
	}
}

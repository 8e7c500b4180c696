package com.lorritia.longan.reflection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lorritia.common.BitmapUtils;
import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoreflection2jn.R;

import java.io.File;
import java.io.IOException;

class ShareImageThread extends Thread {
	ShareImageThread(ReflectionActivity activity, ProgressDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	final ReflectionActivity activity;
	private final ProgressDialog dialog;

	/**
	 * Runs off the UI thread, like SaveImageThread: the composed image goes to the cache file, then
	 * a chooser for ACTION_SEND opens on the UI thread. Write errors send 401 to activity.handler.
	 */
	@Override
	public void run() {
		Bitmap result = activity.composeResultBitmap();
		final File cacheFile = StorageUtils.getPicturesFile(activity.getString(R.string.dir_root),
				activity.getString(R.string.file_cache));
		try {
			BitmapUtils.compressToFile(result, cacheFile, Bitmap.CompressFormat.PNG, 100);
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(401);
			return;
		} finally {
			dialog.dismiss();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(cacheFile));
				activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.btn_share)));
			}
		});
	}
}

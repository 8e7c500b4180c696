package com.lorritia.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo into a file from a camera app or from the album. The activity passes its results
 * to onActivityResult, which reports through the CallBack.
 */
public class LeyiImagePicker {
	public interface CallBack {
		void cancelTakePictrue();

		void pictureTaken(String path);
	}

	private static final int REQUEST_CAMERA = 101;
	private static final int REQUEST_ALBUM = 102;

	private final Activity activity;
	private final CallBack callBack;

	public LeyiImagePicker(Activity activity, CallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	/**
	 * The camera app writes the photo to file.
	 */
	public void takePhoto(File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * file is the one given to takePhoto; a picked image is copied into it. Cancelled results,
	 * and picked images that can't be read, call cancelTakePictrue.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, File file) {
		if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			callBack.cancelTakePictrue();
			return;
		}
		if (requestCode == REQUEST_ALBUM) {
			try {
				copy(data.getData(), file);
			} catch (IOException e) {
				callBack.cancelTakePictrue();
				return;
			}
		}
		callBack.pictureTaken(file.getAbsolutePath());
	}

	private void copy(Uri uri, File file) throws IOException {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}

/*
 * Turns the save thread's result messages into toasts on the handler's thread: code 301 shows the
 * saved file from msg.obj, and 401 shows the save error string.
 */
package com.lorritia.longan.reflection;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritia.longan.photoreflection2jn.R;

class SaveResultHandlerCallback implements Handler.Callback {
	SaveResultHandlerCallback(ReflectionActivity activity) {
		this.activity = activity;
	}

	final ReflectionActivity activity;

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 301) {
			Toast.makeText(activity, "Saved Path:" + msg.obj, Toast.LENGTH_LONG).show();
		}
		if (msg.what == 401) {
			Toast.makeText(activity, R.string.msg_save_to_album_error, Toast.LENGTH_SHORT).show();
		}
		// Returning true marks every message as handled, so the Handler's own handleMessage is
		// never called.
		return true;
	}
}

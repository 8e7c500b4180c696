/*
 * Handles the buttons of the discard confirmation dialog: only the positive button finishes the
 * owning ReflectionActivity, and any other button is ignored.
 */
package com.lorritia.longan.reflection;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener {
	DiscardDialogListener(ReflectionActivity activity) {
		this.activity = activity;
	}

	final ReflectionActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.finish();
		}
	}
}

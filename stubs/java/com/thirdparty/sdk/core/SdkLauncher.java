/*
 * Stand-in for the third-party SDK that the start screen launches (not served by any registry
 * here): it only writes to the Android log that it started.
 */
package com.thirdparty.sdk.core;

import android.app.Activity;
import android.util.Log;

public final class SdkLauncher {
	private SdkLauncher() {
	}

	public static void start(Activity activity) {
		Log.i("SdkLauncher", "started from " + activity.getClass().getSimpleName());
	}
}

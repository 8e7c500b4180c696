/*
 * Clears and frees the main screen's reflection animation when run; onStop posts it.
 */
package com.lorritia.longan.reflection;

class HideReflectionRunnable implements Runnable {
	HideReflectionRunnable(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void run() {
		activity.showReflection(false);
	}
}

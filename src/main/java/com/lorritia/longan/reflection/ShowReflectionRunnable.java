/*
 * Builds and starts the main screen's reflection animation when run; onStart posts it.
 */
package com.lorritia.longan.reflection;

class ShowReflectionRunnable implements Runnable {
	ShowReflectionRunnable(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void run() {
		activity.showReflection(true);
	}
}

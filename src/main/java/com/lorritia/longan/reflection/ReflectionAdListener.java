/*
 * Makes the editor's bottom banner visible when an ad loads, and skips the call if the banner is
 * already visible.
 */
package com.lorritia.longan.reflection;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ReflectionAdListener extends AdListener {
	ReflectionAdListener(ReflectionActivity activity) {
		this.activity = activity;
	}

	final ReflectionActivity activity;

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		if (activity.bottomAdView.getVisibility() != View.VISIBLE) {
			activity.bottomAdView.setVisibility(View.VISIBLE);
		}
	}
}

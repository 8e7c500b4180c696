/*
 * Shows the main screen's interstitial ad as soon as loading finishes, so it appears once the
 * request from setupAds completes.
 */
package com.lorritia.longan.reflection;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	InterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.interstitialAd.show();
	}
}

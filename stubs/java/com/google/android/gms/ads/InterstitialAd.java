/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by any registry here): a load
 * reports onAdLoaded later on the main thread; show writes to the Android log that the
 * interstitial is shown. No ad server is contacted and no screen is opened.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Context context;
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	/** Like the real one, shows nothing before an ad has loaded. */
	public void show() {
		if (loaded) {
			Log.i(TAG, "interstitial " + adUnitId + " shown over " + context.getClass().getSimpleName());
		}
	}
}

/*
 * Receives the result of the promotion load started in loadPromotion. The gift shop image becomes
 * visible only when loading completes and at least one promotion exists, and a failure leaves it
 * unchanged.
 */
package com.lorritia.longan.reflection;

import android.view.View;

import com.lorritia.promotion.PromotionSDK;

class PromotionCallback implements PromotionSDK.Callback {
	PromotionCallback(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void loadDataCompleted() {
		if (PromotionSDK.hasPromotions()) {
			activity.giftShopImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void loadDataFailed(String errorCode) {
	}
}

/*
 * Opens the promotion gift shop for the main screen when the gift shop image is tapped;
 * setupGiftShop attaches it.
 */
package com.lorritia.longan.reflection;

import android.view.View;

import com.lorritia.promotion.PromotionSDK;

class GiftShopClickListener implements View.OnClickListener {
	GiftShopClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(View view) {
		PromotionSDK.openGiftShop(activity);
	}
}

/*
 * Runs the home screen: it plays an animated reflection of a bundled image, lets the user take a
 * photo or pick one from the album, and opens ReflectionActivity once a picture is ready. The
 * picker is handed the pictures file built from dir_root and file_origin, which is the same path
 * ReflectionActivity decodes as its source. The reflection is rebuilt on each start and freed on
 * each stop by runnables posted to the image view, and the pause and resume callbacks stop and
 * restart both the animation and the banner ad.
 */
package com.lorritia.longan.reflection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.thirdparty.sdk.core.SdkLauncher;
import com.lorritia.common.BitmapUtils;
import com.lorritia.common.LeyiImagePicker;
import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoreflection2jn.R;
import com.lorritia.longan.reflection.effect.ReflectionEffect;
import com.lorritia.promotion.PromotionSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity implements View.OnClickListener, LeyiImagePicker.CallBack {
	private LeyiImagePicker imagePicker;
	private ImageView waterImage;

	/**
	 * Both the camera capture and the result handling use this path, and
	 * ReflectionActivity.getSourceFile builds the identical one; that shared file is how the
	 * chosen picture reaches the editor.
	 */
	private File getImageFile() {
		return StorageUtils.getPicturesFile(getString(R.string.dir_root), getString(R.string.file_origin));
	}

	private void openReflectionActivity() {
		Intent intent = new Intent(this, ReflectionActivity.class);
		// The intent is started only when some activity resolves it, which avoids an
		// ActivityNotFoundException; otherwise the call does nothing.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		}
	}

	private void setupGiftShop(){
		// The image keeps its layout visibility here; PromotionCallback makes it visible only
		// after promotions load.
		giftShopImage  = (ImageView) findViewById(R.id.img_gift_shop);
		giftShopImage.setOnClickListener(new GiftShopClickListener(this));
		loadPromotion();
	}
	private void loadPromotion() {
		// The SDK gets the application context, while the callback keeps the activity so it can
		// reach giftShopImage.
		PromotionSDK.loadData(getApplicationContext(), new PromotionCallback(this));
	}
	
	public void setupAds(){
		adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);
        
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    // The listener shows the interstitial the moment it loads, so no later call to show is
	    // needed.
	    interstitialAd.setAdListener(new InterstitialAdListener(this));
	    AdRequest interstitialRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(interstitialRequest);
	}

	/**
	 * Frees the previous drawable and, when show is true, builds a new one, so repeated
	 * onStart/onStop calls don't pile up frames.
	 */
	public void showReflection(boolean show) {
		Drawable drawable = waterImage.getDrawable();
		ReflectionEffect.releaseDrawable(drawable);
		// The released frames are recycled, so the view must not draw them again.
		waterImage.setImageDrawable(null);
		// With show false the method only releases and clears, which is all HideReflectionRunnable
		// needs in onStop.
		if (!show) {
			return;
		}

		Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.img_main);
		ReflectionEffect.createReflectionAnimation(source, 1F, true);

		try {
			// Scale 1F is the largest value the editor can produce, which maps its seek bar to
			// 0.10 to 1.00.
			AnimationDrawable animationDrawable = ReflectionEffect.createReflectionAnimation(source, 1F, true);
			if (animationDrawable != null) {
				waterImage.setImageDrawable(animationDrawable);
				animationDrawable.start();
			}
			// This is reached whether or not an animation was returned, so the decoded source is
			// recycled in both cases.
			BitmapUtils.recycleBitmap(source);
		} catch (OutOfMemoryError e) {
		}
	}

	public void takePictureFromCamera() {
		imagePicker.takePhoto(getImageFile());
	}

	public void pickFromAlbum() {
		imagePicker.pickFromAlbum();
	}

	/**
	 * Cancelling leaves the screen unchanged.
	 */
	@Override
	public void cancelTakePictrue() {

	}

	@Override
	public void pictureTaken(String path) {
		// The path is not passed on, because ReflectionActivity reads the fixed file that
		// getImageFile also names.
		openReflectionActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Delegates to the picker, which holds this activity as its CallBack, and gives it the
		// same file that takePhoto received.
		imagePicker.onActivityResult(requestCode, resultCode, data, getImageFile());
	}

	/**
	 * Starting at zero makes the first press always show the toast, because the current time is
	 * far past two seconds.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		// A second back press within two seconds exits
		long now = System.currentTimeMillis();
		// Example: a press at 10000 ms stores 10000 and shows the toast; a second press at 11500
		// ms differs by 1500 and exits, whereas one at 12500 ms differs by 2500 and shows the
		// toast again.
		if ((now - lastBackPressTime) > 2000) {
			lastBackPressTime = now;
			Toast.makeText(this, R.string.double_back_press, Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// Each button first sends an analytics hit whose &ec value names the screen and whose &ev
		// value names the action, then starts the capture or the pick.
		switch (v.getId()) {
		case R.id.btn_camera:
			Map<String, String> cameraParams = new HashMap<String, String>();
			cameraParams.put("&ec", "MainActivity");
			cameraParams.put("&ev", "takePictureFromCamera");
			EasyTracker.getInstance(this).send(cameraParams);

			takePictureFromCamera();
			break;
		case R.id.btn_album:
			Map<String, String> albumParams = new HashMap<String, String>();
			albumParams.put("&ec", "MainActivity");
			albumParams.put("&ev", "takePictureFromLibrary");
			EasyTracker.getInstance(this).send(albumParams);

			pickFromAlbum();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkLauncher.start(this);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
		// The picker gets this activity both as its host and as the CallBack for results.
		imagePicker = new LeyiImagePicker(this, this);
		// This must be assigned here because onStart, which follows onCreate, posts work that
		// reads waterImage.
		waterImage = (ImageView) findViewById(R.id.img_water);
		setupGiftShop();
		setupAds();
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Relies on setupAds having assigned adView in onCreate.
		adView.pause();
		super.onPause();
		Drawable drawable = waterImage.getDrawable();
		// After a hide the drawable is null, so the instanceof test fails and nothing is stopped.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		Drawable drawable = waterImage.getDrawable();
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
		// Posting defers the build until the view's queue runs it on the UI thread, after this
		// lifecycle call returns.
		waterImage.post(new ShowReflectionRunnable(this));

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The hide is posted like the show, so the two run on the UI thread in lifecycle order and
		// each start builds a fresh animation.
		waterImage.post(new HideReflectionRunnable(this));
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}
	private AdView adView;
	/**
	 * Package-private so InterstitialAdListener can show it.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Package-private so PromotionCallback can make it visible.
	 */
	ImageView giftShopImage;

}

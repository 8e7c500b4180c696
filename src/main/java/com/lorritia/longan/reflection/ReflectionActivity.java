/*
 * Runs the editor that turns the chosen photo into an animated water reflection and can overlay
 * rain or snow. The source bitmap is decoded from the shared pictures file. The seek bar sets the
 * reflection height, and each change rebuilds the preview after the old drawable is released. An
 * external editor can replace the source through the fx file, after which the preview is rebuilt.
 * Saving runs on a worker thread that reads the current frames through composeResultBitmap and
 * reports to the handler field. Height, rain and snow survive recreation through the instance
 * state bundle.
 */
package com.lorritia.longan.reflection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoreflection2jn.R;
import com.lorritia.longan.reflection.effect.ReflectionEffect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReflectionActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	private ImageView imageView;//展示和处理的目标Image
	private ImageView fxView;//展示雪花或雨的背景

	private SeekBar heightSeekBar;

	/**
	 * At most one of these is true, because setRain and setSnow each clear the other; only
	 * onSaveInstanceState reads them.
	 */
	private boolean hasSnow = false;
	private boolean hasRain = false;

	/**
	 * Decoded in onCreate and replaced by the edited image in onActivityResult; every preview is
	 * built from it.
	 */
	private Bitmap sourceBitmap;

	/**
	 * The animation resource must inflate to an AnimationDrawable for the casts to hold, and
	 * hiding leaves the last drawable in place but stopped.
	 */
	private void setOverlayVisible(boolean visible, int animationResId) {
		if (visible) {
			fxView.setVisibility(View.VISIBLE);
			fxView.setImageResource(animationResId);
			((AnimationDrawable) fxView.getDrawable()).start();
		} else {
			fxView.setVisibility(View.INVISIBLE);
			((AnimationDrawable) fxView.getDrawable()).stop();
		}
	}

	private AnimationDrawable createEffectDrawable(boolean reflectionVisible) {
		// Progress runs from 0 to 90 because of setMax in onCreate, so percent runs from 0.10 to
		// 1.00; for example, the starting progress 50 gives (50 + 10) / 100 = 0.6.
		float percent = (heightSeekBar.getProgress() + 10) / 100F;
		return ReflectionEffect.createReflectionAnimation(sourceBitmap, percent, reflectionVisible);
	}

	private void refreshPreview(boolean reflectionVisible) {
		Drawable drawable = imageView.getDrawable();
		// The old drawable is released before a new one is built, so repeated seek bar moves do
		// not accumulate frame bitmaps.
		ReflectionEffect.releaseDrawable(drawable);

		AnimationDrawable animationDrawable = createEffectDrawable(reflectionVisible);
		imageView.setImageDrawable(animationDrawable);
		// AnimationDrawable is a Runnable, and posting it lets its frame stepping begin on the UI
		// thread once the view holds the new drawable.
		imageView.post(animationDrawable);
	}


	/**
	 * Called from SaveImageThread's run. It takes the frame showing at that moment and, when rain
	 * or snow is selected, merges the current overlay frame onto it with
	 * ReflectionEffect.mergeBitmaps.
	 */
	final Bitmap composeResultBitmap() {
		Bitmap fxBitmap = null;
		// The buttons' selection state, not the hasRain and hasSnow flags, decides whether an
		// overlay is merged.
		if (findViewById(R.id.btn_rain).isSelected() || findViewById(R.id.btn_snow).isSelected()) {
			fxBitmap = ((BitmapDrawable) ((AnimationDrawable) fxView.getDrawable()).getCurrent()).getBitmap();
		}
		Bitmap waterBitmap = ((BitmapDrawable) ((AnimationDrawable) imageView.getDrawable()).getCurrent()).getBitmap();

		if (fxBitmap != null) {
			waterBitmap = ReflectionEffect.mergeBitmaps(waterBitmap, fxBitmap);
		}

		// Without an overlay, the result is the bitmap held by the preview drawable's current
		// frame.
		return waterBitmap;
	}

	private File getSourceFile() {
		return StorageUtils.getPicturesFile(getString(R.string.dir_root), getString(R.string.file_origin));
	}

	/**
	 * The external editor writes here, and onActivityResult decodes this file back as the new
	 * source.
	 */
	final File getFxFile() {
		return StorageUtils.getPicturesFile(getString(R.string.dir_root), getString(R.string.file_fx));
	}

	/**
	 * Names each save after the current time to the second; for example, a save at 14:05:09 gets a
	 * name ending in _14_05_09.png.
	 */
	final File getOutputFile() {
		SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String folder = "photoreflection_water/photoreflection";
		return StorageUtils.getPicturesFile(folder, outputFormat.format(new Date()) + ".png");
	}


	public void setupAds(){
		bottomAdView = (AdView) this.findViewById(R.id.adView2);
        
        AdRequest request = new AdRequest.Builder().build();
        bottomAdView.loadAd(request);
		
		bottomAdView.setAdListener(new ReflectionAdListener(this));
	}


	/**
	 * Rain and snow exclude each other, so turning rain on or off always clears the snow flag
	 * before the overlay is swapped.
	 */
	public void setRain(boolean showFx) {
		hasSnow = false;
		hasRain = showFx;
		setOverlayVisible(showFx, R.drawable.animation_rain);
	}

	public void share() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("&ec", "ReflectionActivity");
		params.put("&ev", "share");
		EasyTracker.getInstance(this).send(params);
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(getString(R.string.dialog_process_title));
		dialog.setMessage(getString(R.string.dialog_process_msg));
		dialog.show();
		ShareImageThread shareThread = new ShareImageThread(this, dialog);
		shareThread.start();
	}

	public void setSnow(boolean showFx) {
		hasSnow = showFx;
		hasRain = false;
		setOverlayVisible(showFx, R.drawable.animation_snow);
	}

	public void save() {
		Map<String, String> saveParams = new HashMap<String, String>();
		saveParams.put("&ec", "ReflectionActivity");
		saveParams.put("&ev", "save");
		EasyTracker.getInstance(this).send(saveParams);
		// SaveImageThread dismisses this dialog in its finally block, on success and on failure
		// alike.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(getString(R.string.dialog_process_title));
		dialog.setMessage(getString(R.string.dialog_process_msg));
		dialog.show();
		SaveImageThread saveThread = new SaveImageThread(this, dialog);
		saveThread.start();
	}

	public void confirmClose() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("&ec", "ReflectionActivity");
		params.put("&ev", "close");
		EasyTracker.getInstance(this).send(params);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle(R.string.dialog_discard_title);
		alertBuilder.setMessage(R.string.dialog_close_msg);
		// Only the positive button finishes the activity; the negative button has no listener and
		// just closes the dialog.
		alertBuilder.setPositiveButton(R.string.dialog_btn_discard, new DiscardDialogListener(this));

		alertBuilder.setNegativeButton(R.string.dialog_btn_cancel, null);
		alertBuilder.create().show();
	}

	public void openFeatherEditor() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("&ec", "ReflectionActivity");
		params.put("&ev", "aviary_fx");
		EasyTracker.getInstance(this).send(params);
		File sourceFile = getSourceFile();
		File fxFile = getFxFile();
		Uri src = Uri.fromFile(sourceFile);
		// The editor reads the original source and writes to the fx file, so the original is never
		// overwritten and each new edit starts from it again.
		Uri dst = Uri.fromFile(fxFile);

		Intent newIntent = new Intent(this, FeatherActivity.class);
		newIntent.setData(src);
		newIntent.putExtra("output", dst);
		newIntent.putExtra("extra-api-key-secret", "YOUR_AVIARY_API_SECRET");
		// Request code 201 is matched in onActivityResult to reload the edited image.
		startActivityForResult(newIntent, 201);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result leaves sourceBitmap and the preview unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 201:
			// The edited file replaces sourceBitmap, and refreshing with the reflection visible
			// rebuilds the preview from it.
			sourceBitmap = BitmapFactory.decodeFile(getFxFile().getAbsolutePath());
			refreshPreview(true);
			break;
		}
	}

	/**
	 * Package-private so ReflectionAdListener can change its visibility.
	 */
	AdView bottomAdView;

	@Override
	public void onBackPressed() {
		// Back never exits directly; it always asks first through the discard dialog.
		confirmClose();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_save:
			save();
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_rain:
			// Toggles this button, clears the other one, then applies the new state; setRain also
			// resets the snow flag.
			v.setSelected(v.isSelected() ? false : true);
			findViewById(R.id.btn_snow).setSelected(false);
			setRain(v.isSelected());
			Map<String, String> paramsRain = new HashMap<String, String>();
			paramsRain.put("&ec", "ReflectionActivity");
			paramsRain.put("&ev", "rain_fx");
			EasyTracker.getInstance(this).send(paramsRain);
			break;
		case R.id.btn_snow:
			v.setSelected(v.isSelected() ? false : true);
			findViewById(R.id.btn_rain).setSelected(false);
			setSnow(v.isSelected());
			Map<String, String> paramsSnow = new HashMap<String, String>();
			paramsSnow.put("&ec", "ReflectionActivity");
			paramsSnow.put("&ev", "snow_fx");
			EasyTracker.getInstance(this).send(paramsSnow);
			break;
		case R.id.btn_fx:
			openFeatherEditor();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reflection);

		// Decoded before the seek bar is set up, because setProgress below triggers a preview
		// build that reads sourceBitmap.
		sourceBitmap = BitmapFactory.decodeFile(getSourceFile().getAbsolutePath());
		findViewById(R.id.btn_save).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_rain).setOnClickListener(this);
		findViewById(R.id.btn_snow).setOnClickListener(this);
		findViewById(R.id.btn_fx).setOnClickListener(this);


		// Views are assigned before the listener is attached, because setProgress(50) calls
		// onProgressChanged, which draws into imageView.
		fxView = (ImageView) findViewById(R.id.fx_view);
		imageView = (ImageView) findViewById(R.id.image_view);
		heightSeekBar = (SeekBar) findViewById(R.id.seekbar_reflection_height);
		heightSeekBar.setOnSeekBarChangeListener(this);
		// A max of 90, together with the +10 offset in createEffectDrawable, keeps the height
		// between 10% and 100%.
		heightSeekBar.setMax(90);
		heightSeekBar.setProgress(50);
		setupAds();
		// Restoring the progress triggers another preview build, and at most one overlay branch
		// applies because the saved flags were mutually exclusive.
		if (savedInstanceState != null) {
			heightSeekBar.setProgress(savedInstanceState.getInt("seekbar"));
			if (savedInstanceState.getBoolean("hasSnow")) {
				findViewById(R.id.btn_snow).setSelected(true);
				setSnow(true);
				findViewById(R.id.btn_rain).setSelected(false);
			}
			if (savedInstanceState.getBoolean("hasRain")) {
				View rain = findViewById(R.id.btn_rain);
				findViewById(R.id.btn_snow).setSelected(false);
				rain.setSelected(true);
				setRain(true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (bottomAdView != null) {
			bottomAdView.destroy();
		}
		// Frees the preview's frames as the activity goes away.
		Drawable drawable = imageView.getDrawable();
		ReflectionEffect.releaseDrawable(drawable);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (bottomAdView != null) {
			bottomAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// While the user drags, fromUser is true and the preview is rebuilt with the reflection
		// off; programmatic changes, and the release in onStopTrackingTouch, show it.
		refreshPreview(!fromUser);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (bottomAdView != null) {
			bottomAdView.resume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreate.
		outState.putInt("seekbar", heightSeekBar.getProgress());
		outState.putBoolean("hasSnow", hasSnow);
		outState.putBoolean("hasRain", hasRain);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStart(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.activityStop(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Once dragging ends, the preview is rebuilt with the reflection on, since the updates
		// during the drag built it without.
		refreshPreview(true);
	}

	/**
	 * Created while the activity is constructed on the UI thread, so messages sent from
	 * SaveImageThread are handled on that thread by SaveResultHandlerCallback.
	 */
	Handler handler = new Handler(new SaveResultHandlerCallback(this));
}

/*
 * Tests ReflectionActivity against a 40x30 picture written to the dir_root/file_origin file before
 * the activity is set up, so the preview sizes below follow from those numbers. preview and frame
 * read the AnimationDrawable in image_view and the bitmap it currently shows. Save and share
 * finish off the UI thread, so those tests poll with TestSupport.waitFor. The height assertions
 * fit progress p meaning p + 10 percent of the picture's height: 50 gives 60 percent, 90 gives
 * 100.
 */
package com.lorritia.longan.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoreflection2jn.R;
import com.lorritia.longan.reflection.effect.ReflectionEffect;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReflectionActivityTest {
	private static final int WIDTH = 40;
	private static final int HEIGHT = 30;

	private ActivityController<ReflectionActivity> controller;
	private ReflectionActivity activity;
	private File sourceFile;

	@Before
	public void setUp() throws Exception {
		TestSupport.installMediaProvider();
		// A plain activity supplies the strings for the path, because the picture has to exist
		// before ReflectionActivity is set up and its preview is checked.
		Activity context = Robolectric.setupActivity(Activity.class);
		sourceFile = StorageUtils.getPicturesFile(context.getString(R.string.dir_root), context.getString(R.string.file_origin));
		TestSupport.writePicture(sourceFile, WIDTH, HEIGHT);
		controller = Robolectric.buildActivity(ReflectionActivity.class).setup();
		activity = controller.get();
	}

	private AnimationDrawable preview() {
		return (AnimationDrawable) ((ImageView) activity.findViewById(R.id.image_view)).getDrawable();
	}

	private Bitmap frame(AnimationDrawable animation) {
		// getCurrent is the frame shown right now, which save and share are compared with.
		return ((BitmapDrawable) animation.getCurrent()).getBitmap();
	}

	@Test
	public void openShowsReflectionAtSixtyPercentAndBanner() {
		SeekBar seekBar = activity.findViewById(R.id.seekbar_reflection_height);
		assertEquals(90, seekBar.getMax());
		assertEquals(50, seekBar.getProgress());
		assertTrue(preview().getNumberOfFrames() > 1);
		// 30 rows at 60 percent give an 18-row reflection, so frames are 48 rows tall.
		assertEquals(HEIGHT + 18, frame(preview()).getHeight());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView2).getVisibility());
	}

	@Test
	public void dragHidesReflectionAndReleaseRedrawsAtNewHeight() {
		// Laying out the window gives the seek bar a real width, so the touch coordinates below
		// fall on it.
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		SeekBar seekBar = activity.findViewById(R.id.seekbar_reflection_height);
		long now = SystemClock.uptimeMillis();
		float y = seekBar.getHeight() / 2F;
		// Pressing and moving at the right end drags to the maximum, 90.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, y, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, seekBar.getWidth() - 1, y, 0));
		assertEquals(90, seekBar.getProgress());
		// While held, the preview is one frame at the new height, 30 + 30 = 60 rows, with the
		// reflection rows left transparent.
		assertEquals(1, preview().getNumberOfFrames());
		Bitmap dragged = frame(preview());
		assertEquals(HEIGHT * 2, dragged.getHeight());
		assertEquals(Color.TRANSPARENT, dragged.getPixel(WIDTH / 2, HEIGHT + 1));

		// Releasing redraws the rippling animation at the same 60-row height.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, y, 0));
		assertTrue(preview().getNumberOfFrames() > 1);
		assertEquals(HEIGHT * 2, frame(preview()).getHeight());
	}

	@Test
	public void rainAndSnowExcludeEachOther() {
		View rain = activity.findViewById(R.id.btn_rain);
		View snow = activity.findViewById(R.id.btn_snow);
		ImageView fx = activity.findViewById(R.id.fx_view);
		// Rain selects its button and starts the overlay animation in fx_view.
		rain.performClick();
		assertTrue(rain.isSelected());
		assertEquals(View.VISIBLE, fx.getVisibility());
		assertTrue(((AnimationDrawable) fx.getDrawable()).isRunning());

		// Choosing snow deselects rain; the overlay stays visible.
		snow.performClick();
		assertTrue(snow.isSelected());
		assertFalse(rain.isSelected());
		assertEquals(View.VISIBLE, fx.getVisibility());

		// Tapping snow again turns the overlay off: hidden and stopped.
		snow.performClick();
		assertFalse(snow.isSelected());
		assertEquals(View.INVISIBLE, fx.getVisibility());
		assertFalse(((AnimationDrawable) fx.getDrawable()).isRunning());
	}

	@Test
	public void saveWritesShownFrameWithOverlay() throws Exception {
		activity.findViewById(R.id.btn_rain).performClick();
		// The expected image is the shown water frame with the shown overlay frame stretched over
		// it, built by mergeBitmaps before saving.
		Bitmap expected = ReflectionEffect.mergeBitmaps(frame(preview()),
				frame((AnimationDrawable) ((ImageView) activity.findViewById(R.id.fx_view)).getDrawable()));
		activity.findViewById(R.id.btn_save).performClick();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("Saved Path:"));
		// The path follows "Saved Path:" in the toast; getPicturesFile with the name x is used
		// only to get its folder.
		File saved = new File(toast.substring("Saved Path:".length()));
		assertEquals(StorageUtils.getPicturesFile("photoreflection_water/photoreflection", "x").getParent(), saved.getParent());
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(expected));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void saveFailureShowsError() throws Exception {
		// Puts a plain file where the save folder should be, deleting the folder first if it is
		// empty, so the save fails and shows msg_save_to_album_error.
		File folder = StorageUtils.getPicturesFile("photoreflection_water", "photoreflection");
		folder.delete();
		assertTrue(folder.createNewFile());
		activity.findViewById(R.id.btn_save).performClick();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals(activity.getString(R.string.msg_save_to_album_error), ShadowToast.getTextOfLatestToast());
		// The progress dialog is dismissed on failure as well as on success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareSendsComposedPng() throws Exception {
		Bitmap shown = frame(preview());
		activity.findViewById(R.id.btn_share).performClick();
		ShadowActivity shadow = shadowOf(activity);
		// Peeks so the chooser is still there for getNextStartedActivity below.
		TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);

		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		File cache = StorageUtils.getPicturesFile(activity.getString(R.string.dir_root), activity.getString(R.string.file_cache));
		assertEquals(Uri.fromFile(cache), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// With no overlay the cache PNG matches the shown frame; PNG is lossless, so sameAs can
		// compare pixel for pixel.
		assertTrue(BitmapFactory.decodeFile(cache.getPath()).sameAs(shown));
	}

	@Test
	public void externalEditReplacesPhotoAndCancelKeepsIt() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.btn_fx).performClick();
		Intent edit = shadow.getNextStartedActivity();
		assertEquals(FeatherActivity.class.getName(), edit.getComponent().getClassName());
		// The editor gets the source picture as data and the file_fx file as its output extra.
		assertEquals(Uri.fromFile(sourceFile), edit.getData());
		File fxFile = StorageUtils.getPicturesFile(activity.getString(R.string.dir_root), activity.getString(R.string.file_fx));
		assertEquals(Uri.fromFile(fxFile), edit.getParcelableExtra("output"));

		AnimationDrawable before = preview();
		shadow.receiveResult(edit, Activity.RESULT_CANCELED, null);
		// A cancelled edit keeps the very same animation object.
		assertSame(before, preview());

		// A 24x16 picture is written here and the editor built from the same intent finishes with
		// RESULT_OK; after the OK result the preview is 24 wide and 16 + 10 tall, 60 percent of 16
		// being 9.6, rounded to 10.
		TestSupport.writePicture(sourceFile, 24, 16);
		FeatherActivity editor = Robolectric.buildActivity(FeatherActivity.class, edit).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadow.receiveResult(edit, Activity.RESULT_OK, null);
		assertEquals(24, frame(preview()).getWidth());
		assertEquals(16 + 10, frame(preview()).getHeight());
	}

	@Test
	public void backAsksBeforeDiscarding() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Idling lets the dialog's dismissal run; the negative button keeps the activity open, the
		// positive one below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recreateRestoresHeightAndSnow() {
		((SeekBar) activity.findViewById(R.id.seekbar_reflection_height)).setProgress(30);
		activity.findViewById(R.id.btn_snow).performClick();
		// The progress set to 30 and the snow choice come back after recreate, with rain still off
		// and the overlay visible.
		activity = controller.recreate().get();

		assertEquals(30, ((SeekBar) activity.findViewById(R.id.seekbar_reflection_height)).getProgress());
		assertTrue(activity.findViewById(R.id.btn_snow).isSelected());
		assertFalse(activity.findViewById(R.id.btn_rain).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fx_view).getVisibility());
	}
}

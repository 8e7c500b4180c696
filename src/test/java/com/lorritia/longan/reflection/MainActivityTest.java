/*
 * Drives MainActivity under Robolectric: setUp installs the test media provider, creates and
 * resumes the activity, and works out the dir_root/file_origin file under Pictures where the photo
 * is expected to land. Camera and album results are fed back with ShadowActivity.receiveResult,
 * which passes them to onActivityResult with the request code the intent was started with. Other
 * tests check the reflection animation across pause, stop and restart, that something logs under
 * the SdkLauncher and InterstitialAd tags, and exiting on a second back press.
 */
package com.lorritia.longan.reflection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.lorritia.common.StorageUtils;
import com.lorritia.longan.photoreflection2jn.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private File imageFile;

	@Before
	public void setUp() {
		TestSupport.installMediaProvider();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Also creates the folder, since getPicturesFile calls mkdirs; the camera test expects
		// this file as EXTRA_OUTPUT and the album test expects the picked bytes here.
		imageFile = StorageUtils.getPicturesFile(activity.getString(R.string.dir_root), activity.getString(R.string.file_origin));
	}

	@Test
	public void launchPlaysReflectionThatStopsWhilePausedAndIsHiddenWhileStopped() {
		ImageView waterImage = (ImageView) activity.findViewById(R.id.img_water);
		AnimationDrawable water = (AnimationDrawable) waterImage.getDrawable();
		assertTrue(water.isRunning());
		assertTrue(water.getNumberOfFrames() > 1);
		int mainHeight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_main).getHeight();
		// The first frame is the photo plus a reflection as tall again, so twice the main image's
		// height.
		assertEquals(2 * mainHeight, ((BitmapDrawable) water.getFrame(0)).getBitmap().getHeight());
		assertFalse(ShadowLog.getLogsForTag("SdkLauncher").isEmpty());

		controller.pause();
		assertFalse(water.isRunning());
		controller.resume();
		assertTrue(water.isRunning());

		// After stop and draining the main looper, the view no longer holds the animation and the
		// old frames' bitmaps are recycled; the old reference is kept only to check that.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(waterImage.getDrawable());
		assertTrue(((BitmapDrawable) water.getFrame(0)).getBitmap().isRecycled());
		// Coming back after stop shows a running animation again.
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((AnimationDrawable) waterImage.getDrawable()).isRunning());
	}

	@Test
	public void interstitialIsShownOnceLoaded() {
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}

	@Test
	public void cameraPhotoOpensEditorAndCancelOpensNothing() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadow.getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals(Uri.fromFile(imageFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

		// Cancelling starts no further activity.
		shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		// The picture is written before the OK result, since no camera app runs here to write it.
		TestSupport.writePicture(imageFile, 20, 10);
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(ReflectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void albumImageIsCopiedAndOpened() throws Exception {
		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.btn_album).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals("image/*", pick.getType());

		File picked = File.createTempFile("picked", ".png");
		TestSupport.writePicture(picked, 12, 7);
		// The pick result carries a file Uri; the bytes must be copied unchanged into imageFile
		// before the editor opens.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(imageFile.toPath()));
		assertEquals(ReflectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void secondBackPressExits() {
		// The first press only shows the double_back_press toast; a second one right after
		// finishes the activity.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.double_back_press), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Runs the promotion feature end to end against a PromotionServer that is created for each test
 * and stopped after it. The gift shop icon on MainActivity opens WallsActivity, whose rows show
 * each wall entry and open its link. PromotionSDK.loadData reports server errors, bad content and
 * an unreachable server through its failure callback, with a code. PromotionData is a shared
 * singleton, so the hidden-icon test resets it before loading.
 */
package com.lorritia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritia.longan.reflection.MainActivity;
import com.lorritia.longan.reflection.PromotionServer;
import com.lorritia.longan.reflection.TestSupport;
import com.lorritia.promotion.model.PromotionData;
import com.lorritia.promotion.ui.WallsActivity;
import com.lorritia.promotion.widget.WebFrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionSDKTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private PromotionServer server;

	@Before
	public void setUp() throws Exception {
		server = new PromotionServer(context);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void giftShopListsWallAndOpensTargetLink() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View giftShop = main.findViewById(com.lorritia.longan.photoreflection2jn.R.id.img_gift_shop);
		// The icon becomes visible only after some delay, so waitFor idles the main looper between
		// checks to let posted work run.
		TestSupport.waitFor(() -> giftShop.getVisibility() == View.VISIBLE);
		giftShop.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(WallsActivity.class.getName(), intent.getComponent().getClassName());

		WallsActivity walls = Robolectric.buildActivity(WallsActivity.class, intent).setup().get();
		assertEquals(context.getString(R.string.walls_activity_title), walls.getTitle());
		ListView list = walls.findViewById(R.id.lv_walls);
		// A ListView creates its row views only during layout, so without measure and layout
		// getChildCount would be 0.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		assertEquals(3, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("Night Sky", ((TextView) row.findViewById(R.id.tv_app_name)).getText().toString());
		assertEquals("Stars over your photos", ((TextView) row.findViewById(R.id.tv_app_description)).getText().toString());

		// Row 1's icon must arrive as a 48-pixel bitmap, while row 2's icon must fall back to the
		// img_crack drawable. Neither is ready at once, hence the wait on both.
		ImageView loaded = (ImageView) ((WebFrameLayout) row.findViewById(R.id.layout_web_icon)).getChildAt(0);
		ImageView missing = (ImageView) ((WebFrameLayout) list.getChildAt(2).findViewById(R.id.layout_web_icon)).getChildAt(0);
		TestSupport.waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable
				&& shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.img_crack);
		assertEquals(48, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());

		// Clicking a row opens its target link with ACTION_VIEW.
		list.performItemClick(row, 1, 1);
		Intent view = shadowOf(walls).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("market://details?id=com.lorritia.nightsky"), view.getData());
	}

	private String loadFailure() throws Exception {
		// Holds the callback's outcome: the error code on failure, or "completed" on success,
		// which makes the callers' failure assertions fail.
		AtomicReference<String> failure = new AtomicReference<>();
		PromotionSDK.loadData(context, new PromotionSDK.Callback() {
			@Override
			public void loadDataCompleted() {
				failure.set("completed");
			}

			@Override
			public void loadDataFailed(String errorCode) {
				failure.set(errorCode);
			}
		});
		TestSupport.waitFor(() -> failure.get() != null);
		return failure.get();
	}

	@Test
	public void failuresAreReportedWithTheirCode() throws Exception {
		// A status code of 500 reaches the callback as the string "500".
		server.promotionJson = "{\"status\": {\"code\": 500, \"msg\": \"down\"}}";
		assertEquals("500", loadFailure());
		assertFalse(PromotionSDK.hasPromotions());

		// With no status section and an ad_type of banner, the reported code names
		// IllegalArgumentException.
		server.promotionJson = "{\"base\": {\"enable\": 1, \"ad_type\": \"banner\"}}";
		assertTrue(loadFailure().contains("IllegalArgumentException"));

		// The stopped server refuses the connection, and a new server is started afterwards so
		// that tearDown has one to stop.
		server.stop();
		assertTrue(loadFailure().contains("ConnectException"));
		server = new PromotionServer(context);
	}

	@Test
	public void failedLoadLeavesGiftShopHidden() throws Exception {
		// The base is enabled and a wall entry is present, yet the 404 status must still keep the
		// icon hidden.
		server.promotionJson = "{\"status\": {\"code\": 404}, \"base\": {\"enable\": 1}, \"wall\": [{}]}";
		// The singleton may still be marked loaded by an earlier test, which would end the wait at
		// once.
		PromotionData.getInstance().reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(() -> PromotionData.getInstance().isLoaded());
		// loaded is set just before the callback is posted to the main looper
		Thread.sleep(200);
		// Runs the posted callback, which must leave the icon GONE.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(com.lorritia.longan.photoreflection2jn.R.id.img_gift_shop).getVisibility());
	}
}

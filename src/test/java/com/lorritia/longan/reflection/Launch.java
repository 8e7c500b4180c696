package com.lorritia.longan.reflection;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric, lets the promotions load from the server that
 * promotion_url names, prints the screen's views and saves a picture of it to target/screen.png.
 */
public final class Launch {
	public static void main(String[] args) {
		Result result = new JUnitCore().run(App.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		// Robolectric's main thread is not a daemon: exit explicitly.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Not picked up by surefire (nested class, no *Test name). */
	@RunWith(RobolectricTestRunner.class)
	public static class App {
		@Test
		public void run() throws Exception {
			// The host's part: the device's media provider, which Intent asks about file Uris.
			Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			View giftShop = activity.findViewById(com.lorritia.longan.photoreflection2jn.R.id.img_gift_shop);
			for (int i = 0; i < 50 && giftShop.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			View root = activity.getWindow().getDecorView();
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			System.out.println("Live " + activity.getLocalClassName() + ": title=" + activity.getTitle());
			print(root, "");
			Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/screen.png");
		}

		private static void print(View view, String indent) {
			String id = view.getId() == View.NO_ID ? "" : " id=" + view.getResources().getResourceEntryName(view.getId());
			String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
			String shown = view.getVisibility() == View.VISIBLE ? "visible" : view.getVisibility() == View.GONE ? "gone" : "invisible";
			System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + shown
					+ " " + view.getWidth() + "x" + view.getHeight());
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent + "  ");
				}
			}
		}
	}
}

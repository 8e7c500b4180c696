package com.lorritia.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorritia.promotion.log.PromotionLogUtil;
import com.lorritia.promotion.model.PromotionData;
import com.lorritia.promotion.model.StatusMessage;
import com.lorritia.promotion.parser.ResponseParser;
import com.lorritia.promotion.ui.WallsActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * <pre>
 * 推广 SDK: loads the promotion data and opens the gift shop
 * </pre>
 */
public class PromotionSDK {
    private static final String TAG = PromotionSDK.class.getSimpleName();

    /**
     * Called on the main thread once loadData has finished.
     */
    public interface Callback {
        void loadDataCompleted();

        /**
         * errorCode is the status code of an unsuccessful response, or the failure.
         */
        void loadDataFailed(String errorCode);
    }

    /**
     * Fetches the promotion JSON from R.string.promotion_url off the main thread, then replaces
     * PromotionData with it and marks it loaded.
     */
    public static void loadData(Context context, final Callback callback) {
        final String url = context.getString(R.string.promotion_url);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String failure;
                try {
                    JSONObject resp = new JSONObject(read(url));
                    PromotionData data = PromotionData.getInstance();
                    data.reset();
                    ResponseParser.getInstance().parse(resp);
                    data.setLoaded(true);
                    // Logs each part of the loaded data.
                    data.toString();
                    StatusMessage status = data.getStatusMessage();
                    failure = status.isSuccess() ? null : String.valueOf(status.getCode());
                } catch (Exception e) {
                    PromotionLogUtil.log(TAG, "loading " + url + " failed: " + e);
                    failure = e.toString();
                }
                final String errorCode = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == null) {
                            callback.loadDataCompleted();
                        } else {
                            callback.loadDataFailed(errorCode);
                        }
                    }
                });
            }
        }.start();
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * True once loaded data enables promotion and lists wall entries.
     */
    public static boolean hasPromotions() {
        PromotionData data = PromotionData.getInstance();
        return data.isLoaded() && data.getBaseEntity().isPromotionEnable() && !data.getWallList().isEmpty();
    }

    public static void openGiftShop(Activity activity) {
        activity.startActivity(new Intent(activity, WallsActivity.class));
    }
}

/*
 * Holds one ImageView that fills the frame and fills it from a link: setImageUrl shows the loading
 * resource at once, downloads and decodes on a new thread, then posts the outcome to the main
 * looper. The default and loading ids are read when setImageUrl runs and the error id when the
 * download ends, so set them before calling it. The url field ties each finished download to the
 * latest call.
 */
package com.lorritia.promotion.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * <pre>
 * An image loaded from a link: the loading image while it loads, the default image when there is
 * no link, the error image when it can't be loaded
 * </pre>
 */
public class WebFrameLayout extends FrameLayout {
    private final ImageView imageView;
    /**
     * Results are posted to the main looper because the ImageView may only be changed on the UI
     * thread, while the download runs on its own thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int imageResId;
    private int defaultImageResId;
    private int errorImageResId;
    /** The link being shown; a load that finishes after the link changed is dropped. */
    private String url;

    public WebFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResId(int resId) {
        imageResId = resId;
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    public void setErrorImageResId(int resId) {
        errorImageResId = resId;
    }

    public void setImageUrl(final String url) {
        this.url = url;
        if (url == null || url.length() == 0) {
            imageView.setImageResource(defaultImageResId);
            return;
        }
        imageView.setImageResource(imageResId);
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        // decodeStream returns null for bytes it can't decode, which also ends in
                        // the error image.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // shown as the error image
                }
                final Bitmap loaded = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the field, not the captured link: after setImageUrl("a") then
                        // setImageUrl("b"), a late result for "a" finds "b" here and is dropped.
                        if (!url.equals(WebFrameLayout.this.url)) {
                            return;
                        }
                        if (loaded == null) {
                            imageView.setImageResource(errorImageResId);
                        } else {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }.start();
    }
}

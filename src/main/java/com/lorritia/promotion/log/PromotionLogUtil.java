package com.lorritia.promotion.log;

import android.util.Log;

import com.lorritia.common.log.LogLevel;
import com.lorritia.common.log.LogUtil;

/**
 * <pre>
 * Promotion log: written only while LogUtil.logLevel is DEBUG
 * </pre>
 */
public class PromotionLogUtil {
    public static void log(String tag, String msg) {
        if (LogUtil.logLevel == LogLevel.DEBUG) {
            Log.d(tag, msg);
        }
    }
}

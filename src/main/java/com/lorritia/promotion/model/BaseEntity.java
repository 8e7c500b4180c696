/*
 * Holds the top-level promotion settings read from a JSON object: a version string, an on/off flag
 * and the display type. parse starts from the constructor defaults and overwrites only the fields
 * whose keys appear, so a missing key keeps its default.
 */
package com.lorritia.promotion.model;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * <pre>
 * 推广配置信息
 * </pre>
 */
@SuppressLint("DefaultLocale")
public class BaseEntity {
    private String systemVersion;
    private boolean promotionEnable;
    private AdType promotionType;

    public BaseEntity() {
        // Defaults kept when a key is absent: version "0.1", promotion off, wall display.
        systemVersion = "0.1";
        promotionEnable = false;
        promotionType = AdType.WALL;
    }

    /**
     * 将{@link JSONObject} 转换成{@link BaseEntity}
     *
     * @param json {@link JSONObject}
     * @return a {@link BaseEntity} or null
     */
    public static BaseEntity parse(JSONObject json) {
        if (json == null)
            return null;

        BaseEntity entity = new BaseEntity();

        final Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key;
            switch (key = iterator.next()) {
                case "system":
                    entity.setSystemVersion(json.optString(key, "0.1"));
                    break;
                case "enable":
                    // optInt yields 0 when the value cannot be read as a number, which turns
                    // promotion off.
                    entity.setPromotionEnable(json.optInt(key));
                    break;
                case "ad_type":
                    entity.setPromotionType(json.optString(key, AdType.WALL.getValue()));
                    break;
            }
        }

        return entity;
    }

    public void setPromotionEnable(int enable) {
        // Any nonzero value enables promotion: 1 or 2 gives true, and only 0 gives false.
        this.promotionEnable = enable == 0 ? false : true;
    }

    public void setPromotionType(String type) {
        // The text is uppercased with a fixed locale before valueOf, so "bigads" maps to BIGADS;
        // text naming no constant makes valueOf throw IllegalArgumentException.
        this.promotionType = AdType.valueOf(type.toUpperCase(Locale.US));
    }

    public boolean isPromotionEnable() {
        return promotionEnable;
    }

    public AdType getPromotionType() {
        return promotionType;
    }

    public void setSystemVersion(String version) {
        this.systemVersion = version;
    }

    @Override
    public String toString() {
        return "BaseEntity [systemVersion=" + systemVersion
                + ", promotionEenable=" + promotionEnable + ", promotionType="
                + promotionType + "]";
    }
}

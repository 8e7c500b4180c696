/*
 * Turns a response JSON object into the shared PromotionData store. parse walks the top-level keys
 * and hands "base", "wall", "bigads" and "status" to the matching model parsers, replacing that
 * section of the store. Sections absent from the response keep whatever the store held before, so
 * earlier data survives unless PromotionData.reset runs first.
 */
package com.lorritia.promotion.parser;

import com.lorritia.promotion.model.BaseEntity;
import com.lorritia.promotion.model.BigAdsEntity;
import com.lorritia.promotion.model.PromotionData;
import com.lorritia.promotion.model.StatusMessage;
import com.lorritia.promotion.model.WallEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * 解析{@link JSONObject }
 * </pre>
 */
public class ResponseParser {
    private static final String TAG = ResponseParser.class.getSimpleName();
    /**
     * Captured once at construction, so every parse writes into the same singleton that the wall
     * adapter reads.
     */
    private PromotionData promotionData;

    ResponseParser() {
        promotionData = PromotionData.getInstance();
    }

    public static ResponseParser getInstance() {
        return ParserHolder.instance;
    }

    private List parseWallItems(JSONArray jsonWalls) {
        // A missing or non-array "wall" value returns null, which the store's getter later turns
        // into an empty list.
        if (jsonWalls == null) return null;

        List walls = new ArrayList();
        int len = jsonWalls.length();
        for (int i = 0; i < len; i++) {
            // optJSONObject gives null for entries that are not objects, and those are dropped:
            // [{"title":"A"}, 5] yields one wall entry.
            WallEntity wall = WallEntity.parse(jsonWalls.optJSONObject(i));
            if (wall != null) walls.add(wall);
        }
        return walls;
    }

    private List parseBigAds(JSONArray jsonBigAdsArray) {
        if (jsonBigAdsArray == null) return null;

        List bigAdsList = new ArrayList();
        if (jsonBigAdsArray != null) {
            int len = jsonBigAdsArray.length();
            for (int i = 0; i < len; i++) {
                BigAdsEntity bigAds = BigAdsEntity.parse(jsonBigAdsArray.optJSONObject(i));
                if (bigAds != null) bigAdsList.add(bigAds);
            }
        }
        return bigAdsList;
    }

    public void parse(JSONObject resp) {
        // resp must not be null, since keys() is called on it directly.
        final Iterator<String> iterator = resp.keys();
        while (iterator.hasNext()) {
            String key;
            switch (key = iterator.next()) {
                case "base":
                    promotionData.setBaseEntity(BaseEntity.parse(resp.optJSONObject(key)));
                    break;
                case "wall":
                    promotionData.setWallList(parseWallItems(resp.optJSONArray(key)));
                    break;
                case "bigads":
                    promotionData.setBigAdsList(parseBigAds(resp.optJSONArray(key)));
                    break;
                case "status":
                    promotionData.setStatusMessage(StatusMessage.parse(resp.optJSONObject(key)));
                    break;
            }
        }
    }
}

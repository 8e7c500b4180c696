/*
 * Keeps the single shared store of parsed promotion data: status, base settings, the wall list and
 * the big-ad list, plus a loaded flag. The instance comes from getInstance, backed by a holder
 * class that creates it on first use, and the parser writes each section through the setters.
 * Getters create empty defaults for any section still null, while reset sets everything back to
 * null so the next getter calls rebuild defaults.
 */
package com.lorritia.promotion.model;

import com.lorritia.promotion.log.PromotionLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <pre>
 * 解析的数据
 * </pre>
 */
public class PromotionData {
    private static final String TAG = PromotionData.class.getSimpleName();

    private StatusMessage statusMessage;
    private BaseEntity baseEntity;
    /**
     * Raw lists; the parser stores WallEntity and BigAdsEntity elements, which the casts in
     * toString and pickRandomBigAds rely on.
     */
    private List wallList;
    private List bigAdsList;
    /**
     * Changed only through setLoaded and reset; parsing a response does not set it.
     */
    private boolean loaded = false;

    PromotionData() {
        // do nothing
    }

    public static PromotionData getInstance() {
        return DataHolder.instance;
    }

    public void setBaseEntity(BaseEntity baseEntity) {
        this.baseEntity = baseEntity;
    }

    public void setStatusMessage(StatusMessage statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setWallList(List wallList) {
        this.wallList = wallList;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public StatusMessage getStatusMessage() {
        if (statusMessage == null)
            statusMessage = new StatusMessage();
        return statusMessage;
    }

    public void setBigAdsList(List bigAdsList) {
        this.bigAdsList = bigAdsList;
    }

    public BaseEntity getBaseEntity() {
        if (baseEntity == null)
            baseEntity = new BaseEntity();
        return baseEntity;
    }

    public List getWallList() {
        if (wallList == null)
            wallList = new ArrayList();
        return wallList;
    }

    public List getBigAdsList() {
        if (bigAdsList == null)
            bigAdsList = new ArrayList();
        return bigAdsList;
    }

    public BigAdsEntity pickRandomBigAds() {
        BigAdsEntity randomEntity = null;
        if (hasBigAds()) {
            // A fresh Random seeded with the current time picks an index from 0 to size-1; with
            // three ads, nextInt(3) returns 0, 1 or 2.
            final int index = new Random(System.currentTimeMillis()).nextInt(bigAdsList.size());
            randomEntity = (BigAdsEntity) bigAdsList.get(index);
        }
        return randomEntity;
    }

    public boolean hasBigAds() {
        // Reads the field directly rather than through getBigAdsList, so the check never allocates
        // a list.
        return !(bigAdsList == null || bigAdsList.size() == 0);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void reset() {
        statusMessage = null;
        baseEntity = null;
        wallList = null;
        bigAdsList = null;
        loaded = false;
    }

    /**
     * Logs each section as a side effect and returns an empty string; because it goes through the
     * getters, it also fills null sections with defaults.
     */
    @Override
    public String toString() {
        // statusMessage
        PromotionLogUtil.log(TAG, getStatusMessage().toString());

        // baseEntity
        PromotionLogUtil.log(TAG, getBaseEntity().toString());

        // wall
        for (WallEntity entity : (List<WallEntity>) getWallList())
            PromotionLogUtil.log(TAG, entity.toString());

        // bigads
        for (BigAdsEntity entity : (List<BigAdsEntity>) getBigAdsList())
            PromotionLogUtil.log(TAG, entity.toString());

        return "";
    }
}

/*
 * Holds one large promotional ad: icon, title, description, feature graphic, screenshot links,
 * target link and app id. parse builds an instance from a JSON object by walking its keys and
 * calling the matching setter, while parseStringArray turns the screenshot array into a list of
 * strings. Keys it does not recognise are skipped, and fields whose keys are absent keep the empty
 * defaults from the no-argument constructor.
 */
package com.lorritia.promotion.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 * BigAds 广告实体类
 * </pre>
 */
public class BigAdsEntity {
    private String iconLink;
    private String title;
    private String description;
    private String featureGraphicLink;
    /**
     * Raw list; parseStringArray fills it with String elements.
     */
    private List screenShotLinks;
    private String targetLink;
    private String appId;

    public BigAdsEntity() {
        // Starts every text field as an empty string and the screenshot list as an empty list, so
        // an ad parsed from a sparse object has no null fields unless a setter later stores one.
        this("", "", "", "", new ArrayList(), "", "");
    }

    public BigAdsEntity(String iconLink, String title, String description, String featureGraphicLink, List screenShotLinks, String targetLink, String appId) {
        this.iconLink = iconLink;
        this.title = title;
        this.description = description;
        this.featureGraphicLink = featureGraphicLink;
        this.screenShotLinks = screenShotLinks;
        this.targetLink = targetLink;
        this.appId = appId;
    }

    /**
     * 将{@link JSONObject}转换成{@link BigAdsEntity}
     *
     * @param json {@link JSONObject}
     * @return a {@link BigAdsEntity} or null
     */
    public static BigAdsEntity parse(JSONObject json) {
        if (json == null) return null;

        // Starting from the defaults means only keys present in json overwrite fields.
        BigAdsEntity bigads = new BigAdsEntity();

        final Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key;
            switch (key = iterator.next()) {
                case "title":
                    bigads.setTitle(json.optString(key));
                    break;
                case "description":
                    bigads.setDescription(json.optString(key));
                    break;
                case "icon_link":
                    bigads.setIconLink(json.optString(key));
                    break;
                case "graph_link":
                    bigads.setFeatureGraphicLink(json.optString(key));
                    break;
                case "target_link":
                    bigads.setTargetLink(json.optString(key));
                    break;
                case "screen_shots_links":
                    // optJSONArray gives null when the value is missing or not an array, and
                    // parseStringArray then returns an empty list rather than null.
                    bigads.setScreenShotLinks(parseStringArray(json.optJSONArray(key)));
                    break;
                case "appid":
                    bigads.setAppId(json.optString(key));
                    break;
                default:
                    break;
            }
        }
        return bigads;
    }

    private static List parseStringArray(JSONArray json) {
        // Each element is read with optString, so ["a.png","b.png"] yields a two-element list,
        // while a null array yields an empty list.
        List screenShotLinks = new ArrayList();
        if (json != null) {
            int len = json.length();
            for (int i = 0; i < len; i++) {
                screenShotLinks.add(json.optString(i));
            }
            return screenShotLinks;
        }
        return screenShotLinks;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeatureGraphicLink() {
        return featureGraphicLink;
    }

    public void setFeatureGraphicLink(String featureGraphicLink) {
        this.featureGraphicLink = featureGraphicLink;
    }

    public List getScreenShotLinks() {
        // Replaces a null list stored through setScreenShotLinks with an empty one, so callers can
        // iterate without a null check.
        if (screenShotLinks == null)
            screenShotLinks = new ArrayList();
        return screenShotLinks;
    }

    public void setScreenShotLinks(List screenShotLinks) {
        this.screenShotLinks = screenShotLinks;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "Bigads [iconLink=" + iconLink + ", title=" + title
                + ", description=" + description + ", featureGraphicLink="
                + featureGraphicLink + ", screenShotLinks=" + screenShotLinks
                + ", targetLink=" + targetLink + ", appId=" + appId + "]";
    }
}

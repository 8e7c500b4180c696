/*
 * Holds one entry of the app promotion wall: icon link, title, description, target link and app
 * id. parse fills a new instance by matching each key of a JSON object to a setter and ignoring
 * unknown keys. The parser collects these entries into the wall list, and the adapter's view
 * holder reads icon, title and description for each row.
 */
package com.lorritia.promotion.model;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * <pre>
 * 应用推广墙实体类
 * </pre>
 */
public class WallEntity {
    private String iconLink;
    private String title;
    private String description;
    private String targetLink;
    private String appId;

    /**
     * Leaves every field null, unlike BigAdsEntity, so any key missing from the JSON object makes
     * its getter return null.
     */
    public WallEntity() {

    }

    /**
     * 将{@link JSONObject}转换成{@link WallEntity}
     *
     * @param json {@link JSONObject}
     * @return a {@link WallEntity} or null
     */
    public static WallEntity parse(JSONObject json) {
        // A null object gives null, which the parser relies on to skip array entries that are not
        // objects.
        if (json == null)
            return null;

        WallEntity wall = new WallEntity();

        // Each key is handled on its own, so the order in which the object yields its keys does
        // not change the result.
        final Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key;
            switch (key = iterator.next()) {
                case "title":
                    wall.setTitle(json.optString(key));
                    break;
                case "description":
                    wall.setDescription(json.optString(key));
                    break;
                case "icon_link":
                    wall.setIconLink(json.optString(key));
                    break;
                case "target_link":
                    wall.setTargetLink(json.optString(key));
                    break;
                case "appid":
                    wall.setAppId(json.optString(key));
                    break;
            }
        }

        return wall;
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
        return "WallEntity [iconLink=" + iconLink + ", title=" + title
                + ", description=" + description + ", targetLink=" + targetLink
                + ", appId=" + appId + "]";
    }
}

/*
 * Lists the promotion display kinds, each paired with a lowercase string value that BaseEntity
 * maps "ad_type" text onto.
 */
package com.lorritia.promotion.model;

/**
 * <pre>
 * 推广展示类型
 * </pre>
 */
public enum AdType {
    NULL("null"), WALL("wall"), BIGADS("bigads");
    private String value;

    private AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

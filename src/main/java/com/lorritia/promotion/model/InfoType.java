/*
 * Defines a single information kind, INFO, paired with its lowercase string value.
 */
package com.lorritia.promotion.model;

/**
 * <pre>
 * 信息类型
 * </pre>
 */
public enum InfoType {
    INFO("info");
    private String value;

    private InfoType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

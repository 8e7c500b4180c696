/*
 * Holds the status part of a response: a numeric code and a message. parse fills a fresh instance
 * from a JSON object, keeping code 0 and an empty message for missing keys, and isSuccess treats
 * only code 200 as success.
 */
package com.lorritia.promotion.model;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * <pre>
 * 数据状态
 * </pre>
 */
public class StatusMessage {
    private int code;
    private String msg;

    public StatusMessage() {
        code = 0;
        msg = "";
    }

    /**
     * 将{@link JSONObject}转换成{@link StatusMessage}
     *
     * @param json {@link JSONObject}
     * @return a {@link StatusMessage} or null
     */
    public static StatusMessage parse(JSONObject json) {
        if (json == null)
            return null;

        StatusMessage statusMessage = new StatusMessage();
        Iterator<String> keyIterator = json.keys();
        while (keyIterator.hasNext()) {
            String key;
            switch (key = keyIterator.next()) {
                case "code":
                    // A non-numeric code becomes 0 through optInt, which isSuccess reports as
                    // failure.
                    statusMessage.setCode(json.optInt(key));
                    break;
                case "msg":
                    statusMessage.setMsg(json.optString(key));
                    break;
            }
        }

        return statusMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Code 200 gives true; 0, 404 or any other value gives false.
        return getCode() == 200 ? true : false;
    }

    @Override
    public String toString() {
        return "StatusMessage [code=" + code + ", msg=" + msg + "]";
    }
}

package com.netease.nrtc.utility.json;

import unnamed.JsonException;
import unnamed.JsonObject;

/**
 * Wraps JsonObject reads and writes so a JsonException never reaches the caller. A missing or
 * mistyped key reads as null or 0, and a failed put leaves the object unchanged.
 */
public class SafeJson {
    /**
     * 将字符串转成json对象
     *
     * @param data 字符串
     * @return 如果失败就为null
     */
    public static final JsonObject parse(String data) {
        try {
            return new JsonObject(data);
        } catch (JsonException e) {
            return null;
        }
    }

    /**
     * A stored 0 and a missing key both return 0, so callers cannot tell them apart.
     */
    public static final int getInt(JsonObject object, String key) {
        try {
            return object.getInt(key);
        } catch (JsonException e) {
            return 0;
        }
    }

    public static final long getLong(JsonObject object, String key) {
        try {
            return object.getLong(key);
        } catch (JsonException e) {
            return 0L;
        }
    }

    public static final String getString(JsonObject object, String key) {
        try {
            return object.getString(key);
        } catch (JsonException e) {
            return null;
        }
    }

    public static final void putString(JsonObject object, String key, String val) {
        try {
            object.put(key, val);
        } catch (JsonException e) {
        }
    }

    public static final void putInt(JsonObject object, String key, int val) {
        try {
            object.put(key, val);
        } catch (JsonException e) {
        }
    }

    public static final void putLong(JsonObject object, String key, long val) {
        try {
            object.put(key, val);
        } catch (JsonException e) {
        }
    }
}

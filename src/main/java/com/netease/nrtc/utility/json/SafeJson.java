package com.netease.nrtc.utility.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps JSONObject reads and writes so a JSONException never reaches the caller. A missing or
 * mistyped key reads as null or 0, and a failed put leaves the object unchanged.
 */
public class SafeJson {
    /**
     * 将字符串转成json对象
     *
     * @param data 字符串
     * @return 如果失败就为null
     */
    public static final JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A stored 0 and a missing key both return 0, so callers cannot tell them apart.
     */
    public static final int getInt(JSONObject object, String key) {
        try {
            return object.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    public static final long getLong(JSONObject object, String key) {
        try {
            return object.getLong(key);
        } catch (JSONException e) {
            return 0L;
        }
    }

    public static final String getString(JSONObject object, String key) {
        try {
            return object.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static final void putString(JSONObject object, String key, String val) {
        try {
            object.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static final void putInt(JSONObject object, String key, int val) {
        try {
            object.put(key, val);
        } catch (JSONException e) {
        }
    }

    public static final void putLong(JSONObject object, String key, long val) {
        try {
            object.put(key, val);
        } catch (JSONException e) {
        }
    }
}

/*
 * Carries an upload token, bucket, object name, expiry, scene and file expiry, and converts them
 * to and from JSON text through SafeJson. toJsonObject writes six keys and fromJsonObject reads
 * the same six back, so the two stay in step only while their key strings match. Because SafeJson
 * swallows JSONException, a missing or mistyped key becomes null or 0 on read instead of failing
 * the whole parse.
 */
package com.netease.nrtc.utility.upload;

import com.netease.nrtc.utility.json.SafeJson;

import org.json.JSONObject;

public class UploadCredential {
    private String token;
    private String bucket;
    private String objectName;
    private int expire;
    /**
     * 场景名称
     */
    private String scene;
    /**
     * 文件过期时间
     */
    private long fileExpire;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    /**
     * Requires a non-null credential, because toJsonObject returns null for null input and
     * toString is then called on that result.
     */
    public static String toJson(UploadCredential credential) {
        return toJsonObject(credential).toString();
    }

    /**
     * Returns null when the text is not a JSON object, since SafeJson.parse yields null and
     * fromJsonObject passes that straight through.
     */
    public static UploadCredential fromJson(String text) {
        JSONObject jsonObject = SafeJson.parse(text);
        return fromJsonObject(jsonObject);
    }

    private static JSONObject toJsonObject(UploadCredential credential) {
        if (credential == null) {
            return null;
        }
        JSONObject root = new JSONObject();
        SafeJson.putString(root, "bucket", credential.bucket);
        SafeJson.putString(root, "token", credential.token);
        // The object name is stored under the key "obj" rather than its field name, and
        // fromJsonObject reads the same key.
        SafeJson.putString(root, "obj", credential.objectName);
        SafeJson.putInt(root, "expire", credential.expire);
        SafeJson.putString(root, "scene", credential.scene);
        SafeJson.putLong(root, "file_expire", credential.fileExpire);
        return root;
    }

    /**
     * Each string field falls back to null and expire and file_expire fall back to 0 when their
     * key is absent, so a partial object still yields a credential.
     */
    private static UploadCredential fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        UploadCredential credential = new UploadCredential();
        credential.bucket = SafeJson.getString(jsonObject, "bucket");
        credential.token = SafeJson.getString(jsonObject, "token");
        credential.objectName = SafeJson.getString(jsonObject, "obj");
        credential.expire = SafeJson.getInt(jsonObject, "expire");
        credential.scene = SafeJson.getString(jsonObject, "scene");
        credential.fileExpire = SafeJson.getLong(jsonObject, "file_expire");
        return credential;
    }
}

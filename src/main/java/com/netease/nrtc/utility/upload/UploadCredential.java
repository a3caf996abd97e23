package com.netease.nrtc.utility.upload;

import com.netease.nrtc.utility.json.SafeJson;

import org.json.JSONObject;

/**
 * Upload credential that round-trips through JSON. The key names used in toJsonObject and
 * fromJsonObject must stay identical.
 */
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

    public void setObjectName(String obj) {
        this.objectName = obj;
    }

    public static String toJson(UploadCredential obj) {
        return toJsonObject(obj).toString();
    }

    /**
     * Returns null when the text is not valid JSON. Keys absent from valid JSON leave strings null
     * and numbers 0.
     */
    public static UploadCredential fromJson(String text) {
        JSONObject jsonObject = SafeJson.parse(text);
        return fromJsonObject(jsonObject);
    }

    private static JSONObject toJsonObject(UploadCredential obj) {
        if (obj == null) {
            return null;
        }
        JSONObject root = new JSONObject();
        SafeJson.putString(root, "bucket", obj.bucket);
        SafeJson.putString(root, "token", obj.token);
        // objectName is stored under the short key "obj", not "objectName".
        SafeJson.putString(root, "obj", obj.objectName);
        SafeJson.putInt(root, "expire", obj.expire);
        SafeJson.putString(root, "scene", obj.scene);
        SafeJson.putLong(root, "file_expire", obj.fileExpire);
        return root;
    }

    private static UploadCredential fromJsonObject(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        UploadCredential credential = new UploadCredential();
        credential.bucket = SafeJson.getString(obj, "bucket");
        credential.token = SafeJson.getString(obj, "token");
        credential.objectName = SafeJson.getString(obj, "obj");
        credential.expire = SafeJson.getInt(obj, "expire");
        // scene and fileExpire have no setters, so fromJson is the only way they get a value.
        credential.scene = SafeJson.getString(obj, "scene");
        credential.fileExpire = SafeJson.getLong(obj, "file_expire");
        return credential;
    }
}

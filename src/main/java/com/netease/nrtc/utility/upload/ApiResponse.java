package com.netease.nrtc.utility.upload;

import unnamed.JsonObject;

/**
 * Set only through the constructor. Code and body can be read back, and the error is kept
 * alongside them.
 */
public class ApiResponse {
    private int code;
    private JsonObject body;
    private Exception error;

    public ApiResponse(int code, JsonObject body, Exception error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public JsonObject getBody() {
        return body;
    }
}

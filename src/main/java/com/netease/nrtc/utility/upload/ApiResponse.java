/*
 * Holds one API call's outcome: a status code, a JSON body and an exception, with getters for the
 * code and body.
 */
package com.netease.nrtc.utility.upload;

import org.json.JSONObject;

public class ApiResponse {
    private int code;
    private JSONObject body;
    private Exception error;

    public ApiResponse(int code, JSONObject body, Exception error) {
        this.code = code;
        this.body = body;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getBody() {
        return body;
    }
}

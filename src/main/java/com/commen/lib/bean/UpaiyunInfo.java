/*
 * Read-only signing data for an upload, parsed from JSON. The four strings are passed along as
 * received, with no checks here.
 */
package com.commen.lib.bean;

/** Answer of /v1/upyun/getSignData: the signed upload policy and the folder. */
public class UpaiyunInfo {
    private String policy;
    private String operator;
    private String sign;
    private String dir;

    public String getPolicy() {
        return policy;
    }

    public String getOperator() {
        return operator;
    }

    public String getSign() {
        return sign;
    }

    public String getDir() {
        return dir;
    }
}

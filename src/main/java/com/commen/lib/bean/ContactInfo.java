/*
 * A read-only pair of contact handles, filled from JSON and read through getters.
 */
package com.commen.lib.bean;

/** Contact details of /v1/ta/viewContactInfo. */
public class ContactInfo {
    private String qq;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }
}

/*
 * Holds the single avatar value read from that answer.
 */
package com.commen.lib.bean;

/** Answer of /v1/user/changeAvatar. */
public class ImgHeadBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}

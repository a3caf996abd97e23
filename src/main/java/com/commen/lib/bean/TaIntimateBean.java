/*
 * Read-only intimacy data parsed from JSON: the current value, whether a guard exists, that
 * guard's avatar, and guardMin.
 */
package com.commen.lib.bean;

/** Answer of /v1/ta/getIntimateData: intimacy, the guard (its avatar) and the intimacy a guard needs. */
public class TaIntimateBean {
    private int intimate;
    private boolean isGuard;
    private String avatar;
    /**
     * intimate and guardMin are both plain ints and can be compared directly.
     */
    private int guardMin;

    public int getIntimate() {
        return intimate;
    }

    public boolean isIsGuard() {
        return isGuard;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGuardMin() {
        return guardMin;
    }
}

package com.commen.lib.bean;

/** Answer of /v1/ta/getIntimateData: intimacy, the guard (its avatar) and the intimacy a guard needs. */
public class TaIntimateBean {
    private int intimate;
    private boolean isGuard;
    private String avatar;
    private int guardMin;

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public boolean isIsGuard() {
        return isGuard;
    }

    public void setIsGuard(boolean isGuard) {
        this.isGuard = isGuard;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGuardMin() {
        return guardMin;
    }

    public void setGuardMin(int guardMin) {
        this.guardMin = guardMin;
    }
}

/*
 * The logged-in user's profile as parsed from JSON, all read-only: identity, relationship
 * counters, VIP and wallet values, guide texts, a voice introduction and authentication codes.
 * There is no setter, so a change on the server shows only in a freshly parsed object.
 */
package com.commen.lib.bean;

/** Answer of /v1/user/baseInfo: the logged-in user's own profile. */
public class UserInfo {
    private int id;
    private String yunxinAccid;
    private String name;
    private String avatar;
    private int age;
    private int sex;
    private int level;
    private int likeMeNum;
    private int myLikeNum;
    private int viewMeNum;
    /**
     * vipLimitTime is kept as text, and nothing here parses it.
     */
    private String vipLimitTime;
    private int diamondNum;
    /**
     * isVip is an int here, the same as in TaDetailInfo.
     */
    private int isVip;
    private String mhGuideText;
    private String taskCenterGuideText;
    private int point;
    /**
     * money is a double, so an amount such as 0.1 is not held exactly. Round it when formatting.
     */
    private double money;
    /**
     * isGuideToBindPhone and the three auth fields below are ints, not booleans, whereas
     * showTaskCenter is a boolean.
     */
    private int isGuideToBindPhone;
    private VoiceDescInfo voiceDescInfo;
    private boolean showTaskCenter;
    private int phoneAuth;
    private int realTaAuth;
    private int selfPhotoAuth;

    public int getId() {
        return id;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public int getMyLikeNum() {
        return myLikeNum;
    }

    public int getViewMeNum() {
        return viewMeNum;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getMhGuideText() {
        return mhGuideText;
    }

    public String getTaskCenterGuideText() {
        return taskCenterGuideText;
    }

    public int getPoint() {
        return point;
    }

    public double getMoney() {
        return money;
    }

    public int getIsGuideToBindPhone() {
        return isGuideToBindPhone;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public boolean isShowTaskCenter() {
        return showTaskCenter;
    }

    public int getPhoneAuth() {
        return phoneAuth;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }
}

/*
 * Holds another user's full profile for a detail screen, parsed from JSON: identity, media, tag
 * lists, body and life codes, and contact handles. Only isLike has a setter, so a like can be
 * flipped on the held object; everything else is read-only.
 */
package com.commen.lib.bean;

/** Answer of /v1/ta/detail; education, job, stature, income and marriage are codes the screen names. */
public class TaDetailInfo {
    private int id;
    private String name;
    private String avatar;
    private String coverPic;
    private int age;
    private int sex;
    private int level;
    /**
     * isVip is an int, not a boolean like isLike.
     */
    private int isVip;
    private String shortDesc;
    private int realTaAuth;
    private boolean isLike;
    private VoiceDescInfo voiceDescInfo;
    /**
     * The three lists are returned as held, not copied, so a caller that changes one changes this
     * object.
     */
    private java.util.List<String> photos;
    private java.util.List<String> tags;
    private java.util.List<String> interest;
    /**
     * height and weight are plain ints, while stature is a separate code.
     */
    private int height;
    private int weight;
    private String birthday;
    private int education;
    private int job;
    private int stature;
    private int income;
    private int marriage;
    /**
     * Nothing here links hiddenContactInfo to qq and weixin; both are returned as parsed, whatever
     * its value.
     */
    private boolean hiddenContactInfo;
    private String qq;
    private String weixin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoverPic() {
        return coverPic;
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

    public int getIsVip() {
        return isVip;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    /**
     * The getter is named isIsLike after the field isLike.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public java.util.List<String> getPhotos() {
        return photos;
    }

    public java.util.List<String> getTags() {
        return tags;
    }

    public java.util.List<String> getInterest() {
        return interest;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getEducation() {
        return education;
    }

    public int getJob() {
        return job;
    }

    public int getStature() {
        return stature;
    }

    public int getIncome() {
        return income;
    }

    public int getMarriage() {
        return marriage;
    }

    public boolean isHiddenContactInfo() {
        return hiddenContactInfo;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }
}

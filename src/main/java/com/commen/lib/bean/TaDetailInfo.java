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
    private int isVip;
    private String shortDesc;
    private int realTaAuth;
    private boolean isLike;
    private VoiceDescInfo voiceDescInfo;
    private java.util.List<String> photos;
    private java.util.List<String> tags;
    private java.util.List<String> interest;
    private int height;
    private int weight;
    private String birthday;
    private int education;
    private int job;
    private int stature;
    private int income;
    private int marriage;
    private boolean hiddenContactInfo;
    private String qq;
    private String weixin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfo voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public java.util.List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(java.util.List<String> photos) {
        this.photos = photos;
    }

    public java.util.List<String> getTags() {
        return tags;
    }

    public void setTags(java.util.List<String> tags) {
        this.tags = tags;
    }

    public java.util.List<String> getInterest() {
        return interest;
    }

    public void setInterest(java.util.List<String> interest) {
        this.interest = interest;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public boolean isHiddenContactInfo() {
        return hiddenContactInfo;
    }

    public void setHiddenContactInfo(boolean hiddenContactInfo) {
        this.hiddenContactInfo = hiddenContactInfo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}

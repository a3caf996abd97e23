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
    private String vipLimitTime;
    private int diamondNum;
    private int isVip;
    private String mhGuideText;
    private String taskCenterGuideText;
    private int point;
    private double money;
    private int isGuideToBindPhone;
    private VoiceDescInfo voiceDescInfo;
    private boolean showTaskCenter;
    private int phoneAuth;
    private int realTaAuth;
    private int selfPhotoAuth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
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

    public int getLikeMeNum() {
        return likeMeNum;
    }

    public void setLikeMeNum(int likeMeNum) {
        this.likeMeNum = likeMeNum;
    }

    public int getMyLikeNum() {
        return myLikeNum;
    }

    public void setMyLikeNum(int myLikeNum) {
        this.myLikeNum = myLikeNum;
    }

    public int getViewMeNum() {
        return viewMeNum;
    }

    public void setViewMeNum(int viewMeNum) {
        this.viewMeNum = viewMeNum;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getMhGuideText() {
        return mhGuideText;
    }

    public void setMhGuideText(String mhGuideText) {
        this.mhGuideText = mhGuideText;
    }

    public String getTaskCenterGuideText() {
        return taskCenterGuideText;
    }

    public void setTaskCenterGuideText(String taskCenterGuideText) {
        this.taskCenterGuideText = taskCenterGuideText;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getIsGuideToBindPhone() {
        return isGuideToBindPhone;
    }

    public void setIsGuideToBindPhone(int isGuideToBindPhone) {
        this.isGuideToBindPhone = isGuideToBindPhone;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfo voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public boolean isShowTaskCenter() {
        return showTaskCenter;
    }

    public void setShowTaskCenter(boolean showTaskCenter) {
        this.showTaskCenter = showTaskCenter;
    }

    public int getPhoneAuth() {
        return phoneAuth;
    }

    public void setPhoneAuth(int phoneAuth) {
        this.phoneAuth = phoneAuth;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public int getSelfPhotoAuth() {
        return selfPhotoAuth;
    }

    public void setSelfPhotoAuth(int selfPhotoAuth) {
        this.selfPhotoAuth = selfPhotoAuth;
    }
}

package com.commen.lib.bean;

/** One row of /v1/ta/getRecList: dataType 0 a person, 1 an advert (openType "0" in the app, "1" outside). */
public class PersonListInfo {
    private int id;
    private int dataType;
    private String yunxinAccid;
    private String name;
    private String coverPic;
    private String shortDesc;
    private int age;
    private int sex;
    private int appStatus;
    private int realTaAuth;
    private String geoDesc;
    private boolean isGreeted;
    private VoiceDescInfo voiceDescInfo;
    private String title;
    private String url;
    private String openType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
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

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public void setRealTaAuth(int realTaAuth) {
        this.realTaAuth = realTaAuth;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public void setGeoDesc(String geoDesc) {
        this.geoDesc = geoDesc;
    }

    public boolean isIsGreeted() {
        return isGreeted;
    }

    public void setIsGreeted(boolean isGreeted) {
        this.isGreeted = isGreeted;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfo voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}

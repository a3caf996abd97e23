/*
 * One read-only row of a mixed list. Person fields and advert fields live side by side, and
 * dataType tells which set a row fills. Every field comes from JSON, and there are no setters.
 */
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
    /**
     * The getter is named isIsGreeted because the field itself is named isGreeted.
     */
    private boolean isGreeted;
    private VoiceDescInfo voiceDescInfo;
    private String title;
    private String url;
    /**
     * openType here is a String, unlike the int in BannerListInfo, so a caller compares text, not
     * numbers.
     */
    private String openType;

    public int getId() {
        return id;
    }

    public int getDataType() {
        return dataType;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public String getName() {
        return name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getRealTaAuth() {
        return realTaAuth;
    }

    public String getGeoDesc() {
        return geoDesc;
    }

    public boolean isIsGreeted() {
        return isGreeted;
    }

    public VoiceDescInfo getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenType() {
        return openType;
    }
}

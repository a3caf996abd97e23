package com.commen.lib.bean;

/** One banner of /v1/banner/getBannerList; openType 0 opens url in the app, else in the system. */
public class BannerListInfo {
    private String title;
    private String coverPic;
    private String url;
    private int openType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}

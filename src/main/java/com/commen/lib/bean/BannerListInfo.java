/*
 * Read-only data for one banner. The fields are filled by JSON parsing and exposed only through
 * getters.
 */
package com.commen.lib.bean;

/** One banner of /v1/banner/getBannerList; openType 0 opens url in the app, else in the system. */
public class BannerListInfo {
    private String title;
    private String coverPic;
    private String url;
    /**
     * 0 is also the default of a Java int, so a banner whose openType is never filled opens in the
     * app.
     */
    private int openType;

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getUrl() {
        return url;
    }

    public int getOpenType() {
        return openType;
    }
}

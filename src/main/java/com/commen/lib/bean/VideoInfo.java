package com.commen.lib.bean;

/** The video of a post: its file and its cover picture. */
public class VideoInfo {
    private String url;
    private String coverPic;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }
}

/*
 * A read-only pair of strings parsed from JSON: the video url and its cover picture.
 */
package com.commen.lib.bean;

/** The video of a post: its file and its cover picture. */
public class VideoInfo {
    private String url;
    private String coverPic;

    public String getUrl() {
        return url;
    }

    public String getCoverPic() {
        return coverPic;
    }
}

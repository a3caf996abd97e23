/*
 * Carries one post's author, text, media and counters as parsed from JSON. Most fields are
 * read-only. zan, zanNum and selected have setters, so the like state, the like count and the
 * selection can be changed on the object itself.
 */
package com.commen.lib.bean;

/** One post of /v1/action/getList. A video post carries video; an image post carries pics. */
public class DiscoveryBean {
    private int id;
    private int uid;
    private String yunxinAccid;
    private String avatar;
    private String name;
    private String content;
    private String createTime;
    /**
     * This may be null. DynamicDetailsActivity checks for that before looping over it.
     */
    private java.util.List<String> pics;
    private VideoInfo video;
    /**
     * zan and zanNum are independent fields: setting one never updates the other, so a caller that
     * toggles a like must set both.
     */
    private boolean zan;
    private int zanNum;
    private int commentNum;
    /**
     * selected has no counterpart among the post fields above and starts false.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public java.util.List<String> getPics() {
        return pics;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public boolean getZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

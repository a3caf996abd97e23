/*
 * A mutable holder of a video's size and length, all kept as strings. Each setter stores its value
 * unchanged and each getter returns it.
 */
package com.commen.lib.bean;

/** Width, height and duration (ms) of a video, as text. */
public class ComMaterModel {
    /**
     * Nothing converts or checks these strings, and each stays null until its setter is called.
     */
    private String width;
    private String height;
    private String dur;

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getDur() {
        return dur;
    }
}

/*
 * Read-only. dur is a string, so a caller must parse it before doing arithmetic.
 */
package com.commen.lib.bean;

/** A voice introduction: its audio url and its duration in whole seconds. */
public class VoiceDescInfo {
    private String url;
    private String dur;

    public String getUrl() {
        return url;
    }

    public String getDur() {
        return dur;
    }
}

// Stand-in for the picture picker library (com.luck.picture.lib), written from the callers in this
// project only: one picked file. The obfuscated member names are the ones the code calls.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String androidQToPath;
    private String compressPath;

    /**
     * @param path           where the picked picture is
     * @param androidQToPath its copy inside the app's storage (what API 29+ reads)
     */
    public LocalMedia(String path, String androidQToPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
    }

    /** The path of the picked file. */
    public String a() {
        return path;
    }

    /** The compressed copy's path (null: not compressed). */
    public String c() {
        return compressPath;
    }

    /** The copy in the app's own storage, read on Android Q and later. */
    public String d() {
        return androidQToPath;
    }

    /** Whether a compressed copy exists. */
    public boolean f() {
        return compressPath != null;
    }
}

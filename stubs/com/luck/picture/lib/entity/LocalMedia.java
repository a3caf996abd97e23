// Stand-in for the picture picker library (com.luck.picture.lib): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String androidQToPath;

    /** androidQToPath: the copy inside the app's storage (what API 29+ reads). */
    public LocalMedia(String path, String androidQToPath) {
        this.path = path;
        this.androidQToPath = androidQToPath;
    }

    /** The path of the picked file. */
    public String getPath() {
        return path;
    }

    /** The compressed copy's path: none. */
    public String getCompressPath() {
        // This is null even where the library, told to compress, gives the compressed file.
        return null;
    }

    /** The copy in the app's own storage. */
    public String getAndroidQToPath() {
        return androidQToPath;
    }

    /** Whether a compressed copy exists. */
    public boolean isCompressed() {
        return false;
    }
}

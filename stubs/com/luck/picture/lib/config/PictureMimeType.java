// Stand-in for the picture picker library's media types (PictureMimeType).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The "images" media type. */
    public static int ofImage() {
        return 1;
    }
}

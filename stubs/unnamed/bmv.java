// Stand-in for the picture picker library's media types (PictureMimeType, obfuscated as bmv).
package unnamed;

public final class bmv {

    private bmv() {
    }

    /** The "images" media type. */
    public static int b() {
        return 1;
    }
}

// Stand-in for the picture picker library's media types (PictureMimeType, obfuscated here as bmv),
// written from the callers in this project only.
package unnamed;

public final class bmv {

    private bmv() {
    }

    /** The "images" media type. */
    public static int b() {
        return 1;
    }
}

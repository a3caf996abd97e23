/*
 * Immutable holder of one picture path, fixed at construction and read back through getPath.
 */
package unnamed;

/** EventBus event carrying the path of a picture the user picked. */
public class ImgPathEvent {
    private final String path;

    public ImgPathEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

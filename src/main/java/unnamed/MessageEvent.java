/*
 * Immutable event carrying one type string, fixed at construction and read through getType.
 */
package unnamed;

/** EventBus event naming what happened (a list to refresh, a red dot to clear...). */
public class MessageEvent {
    private final String type;

    public MessageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

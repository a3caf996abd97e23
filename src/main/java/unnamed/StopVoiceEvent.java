package unnamed;

/** EventBus event: stop any voice being played. */
public class StopVoiceEvent {
}

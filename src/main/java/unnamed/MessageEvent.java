package unnamed;

/** EventBus event: the night-mode choice made on the theme screen. */
public class MessageEvent {
    private final boolean message;

    public MessageEvent(boolean message) {
        this.message = message;
    }

    public boolean getMessage() {
        return message;
    }
}

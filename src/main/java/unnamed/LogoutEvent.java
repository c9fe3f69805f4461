package unnamed;

/** EventBus event: the account's data was reset; the flag is carried as posted. */
public class LogoutEvent {
    private final boolean message;

    public LogoutEvent(boolean message) {
        this.message = message;
    }
}

package unnamed;

/** EventBus event: the lock wallpaper or theme changed; a silent change shows no message. */
public class ThemeChangeEvent {
    private final boolean silent;

    public ThemeChangeEvent() {
        this(false);
    }

    public ThemeChangeEvent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }
}

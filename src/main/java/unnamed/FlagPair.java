package unnamed;

/**
 * A pair of booleans, <code>enabled</code> and <code>persistent</code>.
 */
public class FlagPair {
    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final boolean enabled;
    public final boolean persistent;

    public FlagPair(boolean enabled, boolean persistent) {
        this.enabled = enabled;
        this.persistent = persistent;
    }
}

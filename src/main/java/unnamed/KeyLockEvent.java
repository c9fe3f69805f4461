package unnamed;

/** EventBus event, posted with no data. */
public class KeyLockEvent {
}

package unnamed;

/**
 * Resource ids used for notifications.
 */
public final class NotificationResources {
  /**
   * Resource id of the notification icon.
   */
  public static final int ic_notification;

  static {
    // Assigned in a static block, so callers do not inline it as a constant.
    ic_notification = 2131623988;
  }
}

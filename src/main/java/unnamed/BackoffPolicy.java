package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Tells its users when it is okay to retry a failed request.
 */
class BackoffPolicy {

  private final com.google.firebase.installations.Wwwwwwwwwwwwwwwwwwwww clock =
      com.google.firebase.installations.Wwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();

  /** Time in {@link TimeUnit#MILLISECONDS} until which requests are blocked. */
  private long backoffEndMillis;

  /** Backoff used for statuses that are not worth retrying soon. */
  private static final long maxBackoffMillis = TimeUnit.HOURS.toMillis(24);

  /** Upper limit of the exponential backoff for retryable statuses. */
  private static final long backoffWindowMillis = TimeUnit.MINUTES.toMillis(30);

  /** Amounts of failure since last time {@link BackoffPolicy#reset()} was called. */
  private int failureCount;

  /** Resets the amount of failure. */
  private synchronized void reset() {
    failureCount = 0;
  }

  /**
   * 429 and all 5xx statuses are retryable.
   */
  private static boolean isRetryableStatus(int responseStatus) {
      return responseStatus == 429 || (responseStatus >= 500 && responseStatus < 600);
  }

  private synchronized long calculateBackoff(int responseStatus) {
      // Other failures such as 400 or 403 wait 24 hours.
      if (!isRetryableStatus(responseStatus)) {
          return maxBackoffMillis;
      }
    // E.g. failureCount 3 adds 8 to the clock value; the result is capped at 30 minutes (1,800,000
    // ms).
    double current =
        Math.pow(2, failureCount)
            + clock.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return (long) Math.min(current, backoffWindowMillis);
  }

  /**
   * Sets end time for retry timer, or resets the failure count for success and
   * non-retryable statuses.
   *
   * @param status HTTP status.
   */
  public synchronized void recordFailure(int status) {
    // Clearing the count is enough: isReadyToRequest is then true whatever backoffEndMillis holds.
    if (isNonRetryableStatus(status)) {
      reset();
      return;
    }
    // Counted before calculating, so the first failure already uses 2^1 = 2.
    failureCount++;
    long backoffMillis = calculateBackoff(status);
    backoffEndMillis = clock.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() + backoffMillis;
  }

  /**
   * @return true when ready to retry.
   */
  public synchronized boolean isReadyToRequest() {
    return failureCount == 0
        || clock.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() > backoffEndMillis;
  }

  /**
   * Whether the HTTP status is a success, 401 or 404.
   *
   * @param status HTTP status code
   */
  private static boolean isNonRetryableStatus(int status) {
      return (status >= 200 && status < 300) || status == 401 || status == 404;
  }
}

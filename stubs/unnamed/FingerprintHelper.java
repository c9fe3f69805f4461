// Stand-in for a fingerprint library (not served), over the platform FingerprintManager: hardware
// and enrolment checks, and authenticate() with a number of tries, reporting success, each failure
// with the tries left, lock-out and errors.
package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

@SuppressWarnings("deprecation")
public class FingerprintHelper {
    public interface FingerprintCallback {
        void onSuccess();

        /** A finger was not recognised; {@code tries} were left before this one. */
        void onFailed(int tries);

        /** Too many failures: the sensor is locked for a while. */
        void onLocked();

        /** Authentication stopped; {@code deviceLocked} when the tries ran out. */
        void onError(boolean deviceLocked);
    }

    public interface ErrorListener {
        void onError(Throwable error);
    }

    private final FingerprintManager manager;
    private boolean logEnabled;
    private ErrorListener errorListener;
    private FingerprintCallback callback;
    private int triesLeft;
    private CancellationSignal cancellation;

    public FingerprintHelper(Context context) {
        manager = Build.VERSION.SDK_INT >= 23 ? context.getApplicationContext().getSystemService(FingerprintManager.class) : null;
    }

    public void setCallback(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void init() {
        log("fingerprint helper ready, hardware: " + isHardwareDetected());
    }

    public boolean isHardwareDetected() {
        try {
            return manager != null && manager.isHardwareDetected();
        } catch (SecurityException e) {
            onError(e);
            return false;
        }
    }

    public boolean isSupported() {
        return isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return manager != null && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            onError(e);
            return false;
        }
    }

    public void authenticate(int maxTries, FingerprintCallback callback) {
        this.callback = callback;
        this.triesLeft = maxTries;
        startListening();
    }

    /** Listens again for the last authenticate() call, if it has tries left. */
    public void startListening() {
        if (callback == null || triesLeft <= 0 || !hasEnrolledFingerprints()) {
            return;
        }
        stopListening();
        cancellation = new CancellationSignal();
        final FingerprintCallback target = callback;
        try {
            manager.authenticate(null, cancellation, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    log("fingerprint recognised");
                    callback = null;
                    target.onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    log("fingerprint not recognised, tries before this one: " + triesLeft);
                    target.onFailed(triesLeft--);
                    if (triesLeft <= 0) {
                        stopListening();
                        target.onError(true);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    log("fingerprint error " + errorCode + ": " + errString);
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                        return;
                    }
                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        target.onLocked();
                    } else {
                        target.onError(false);
                    }
                }
            }, null);
        } catch (SecurityException e) {
            onError(e);
        }
    }

    public void stopListening() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }

    private void onError(Throwable error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d("FingerprintHelper", message);
        }
    }
}

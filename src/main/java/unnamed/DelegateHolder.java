/*
 * Chooses one fingerprint helper out of three candidates and forwards authentication calls to it.
 * selectStrategy builds the candidates with the current listener and enabled flag, so setListener
 * and setEnabled only reach helpers built after they are called. authenticate, stopAuthentication
 * and clearStrategy act on secondaryStrategy. That field stays null until selectStrategy finds an
 * available helper that also reports isPrimary.
 */
package unnamed;

import android.content.Context;

public class DelegateHolder {

    protected Context context;
    protected FingerprintHelper.StrategyListener listener;
    protected FingerprintHelper primaryStrategy;
    protected FingerprintHelper secondaryStrategy;
    protected boolean enabled = false;

    public DelegateHolder(Context context) {
        this.context = context;
    }

    public void setListener(FingerprintHelper.StrategyListener listener) {
        this.listener = listener;
    }

    /**
     * A helper that is not available leaves both fields unchanged. An available one that is not
     * primary goes into primaryStrategy and may be replaced by a later one, so that field ends as
     * the last available helper tried.
     */
    public void selectStrategy() {
        // Strategies are tried in order; the first available and primary one ends the search
        FingerprintHelper helper = new FirstStrategy(context, listener, enabled);
        if (helper.isAvailable()) {
            primaryStrategy = helper;
            if (helper.isPrimary()) {
                secondaryStrategy = helper;
                return;
            }
        }
        helper = new SecondStrategy(context, listener);
        if (helper.isAvailable()) {
            primaryStrategy = helper;
            if (helper.isPrimary()) {
                secondaryStrategy = helper;
                return;
            }
        }
        helper = new FingerprintAuthenticator(context, listener);
        if (helper.isAvailable()) {
            primaryStrategy = helper;
            if (helper.isPrimary()) {
                secondaryStrategy = helper;
            }
        }
    }

    public void authenticate(int id, FingerprintHelper.FingerprintCallback callback) {
        // With no usable strategy, including before selectStrategy has run, this method does
        // nothing with the id or the callback.
        if (hasStrategy()) {
            secondaryStrategy.authenticate(id, callback);
        }
    }

    public void stopAuthentication() {
        if (hasStrategy()) {
            secondaryStrategy.stop();
        }
    }

    public boolean isPrimaryAvailable() {
        // A usable chosen strategy answers true at once; otherwise the fallback held in
        // primaryStrategy is asked.
        return hasStrategy() || (primaryStrategy != null && primaryStrategy.isPrimary());
    }

    public boolean isSecondaryAvailable() {
        return hasStrategy() || (primaryStrategy != null && primaryStrategy.isAvailable());
    }

    public boolean hasStrategy() {
        return secondaryStrategy != null && secondaryStrategy.isUsable();
    }

    public void clearStrategy() {
        if (secondaryStrategy != null) {
            secondaryStrategy.clear();
        }
    }

    public void setEnabled(boolean isEnable) {
        this.enabled = isEnable;
    }
}

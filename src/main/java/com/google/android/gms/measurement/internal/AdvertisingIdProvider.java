package com.google.android.gms.measurement.internal;

import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.measurement.ConsentFlags;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * A utility class to help access an application's advertising id.
 */
public final class AdvertisingIdProvider extends BaseMeasurementHelper {
    private String advertisingId;
    private boolean limitAdTracking;
    /**
     * Time after which the cached advertising id is fetched again.
     */
    private long lastRefreshTime;

    AdvertisingIdProvider(AppMeasurementHelper appMeasurementHelper) {
        super(appMeasurementHelper);
    }

    @Override
    protected final boolean isAdvertisingIdSupported() {
        return false;
    }

    /**
     * Returns an upper-case hex string of the advertising id's digest, or null if no digest is
     * available.
     */
    @Deprecated
    final String getHashedAdvertisingId(String packageName) {
        checkInitialized();
        // The id is never null here, because a failed or missing lookup caches the empty string.
        String advertisingId = fetchAdvertisingIdInfo(packageName).first;
        MessageDigest md = MeasurementUtils.getMessageDigest();
        // The digest is printed as at least 32 upper-case hex digits, left-padded with zeros. For
        // example, a digest value of 255 gives 30 zeros followed by "FF".
        return md == null ? null : String.format(
                Locale.US, "%032X", new BigInteger(1, md.digest(advertisingId.getBytes())));
    }

    /**
     * Returns the advertising id and limit-ad-tracking flag, using the cached values until
     * they expire.
     */
    @Deprecated
    private final Pair<String, Boolean> fetchAdvertisingIdInfo(String appId) {
        checkInitialized();
        long currentTime = getClock().elapsedRealtime();

        // Cached values are reused only until the refresh time. An empty id counts as cached, so a
        // failed lookup is not retried until the interval passes.
        if (advertisingId != null && currentTime < lastRefreshTime) {
            return new Pair<>(advertisingId, limitAdTracking);
        }
        // The refresh time is set before the lookup, so a failure still waits a full interval
        // before the next try.
        lastRefreshTime = currentTime + getSettings().getRefreshInterval(appId);
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
            if (adInfo != null) {
                advertisingId = adInfo.getId();
                limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            }
            // A null id from the client, or a null result on the first fetch, is stored as the
            // empty string so the cache check above treats it as fetched.
            if (advertisingId == null) {
                advertisingId = "";
            }
        } catch (Exception e) {
            getLogger().error().log("Unable to get advertising id", e);
            advertisingId = "";
        }
        // Reset only on the normal path, after the try completes or its exception is caught. An
        // error that is not an Exception skips the reset.
        AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
        return new Pair<>(advertisingId, limitAdTracking);
    }

    /**
     * Returns an empty advertising id when the consent check is enabled and ad storage is
     * denied; otherwise returns the advertising id info.
     */
    final Pair<String, Boolean> getAdvertisingIdInfoIfAllowed(
            String appId, ConsentSettings currentConsentSetting) {
        boolean consentCheckEnabled = ConsentFlags.isEnabled();
        // The advertising id is withheld only when both flags are on and ad storage is explicitly
        // denied. Uninitialized consent still allows the fetch.
        if (!consentCheckEnabled
                || !getSettings().isEnabled(Feature.ADVERTISING_ID_CHECK)
                || currentConsentSetting.isAdStorageAllowed()) {
            return fetchAdvertisingIdInfo(appId);
        }
        return new Pair<>("", Boolean.FALSE);
    }
}

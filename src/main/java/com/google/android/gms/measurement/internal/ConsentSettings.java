package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * A thread-safe immutable class to hold the consent settings for the app.
 *
 * <p>Each consent setting can be in one of three states: granted, denied or uninitialized.
 */
public final class ConsentSettings {

    /**
     * The default ConsentSettings object, with every field uninitialized. Returned when no
     * bundle is given.
     */
    public static final ConsentSettings DEFAULT =
            new ConsentSettings(/* adStorage= */ null, /* analyticsStorage= */ null);

    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.adStorage = adStorage;
        this.analyticsStorage = analyticsStorage;
    }

    /**
     * Only the exact lower-case strings are recognized. Any other value, including a different
     * case, is treated as uninitialized.
     */
    private static Boolean parseStorageValue(String value) {
        if (value == null) {
            return null;
        } else if (value.equals("granted")) {
            return Boolean.TRUE;
        } else if (value.equals("denied")) {
            return Boolean.FALSE;
        }
        return null;
    }

    /**
     * Creates a new object from a bundle, empty bundles will return uninitialized settings, null
     * bundles will return the default settings.
     *
     * @return the consentSettings translated from the provided bundle
     */
    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return DEFAULT;
        }
        // A missing key and an unrecognized value both give uninitialized for that setting.
        return new ConsentSettings(
                parseStorageValue(bundle.getString("ad_storage")),
                parseStorageValue(bundle.getString("analytics_storage")));
    }

    /**
     * Converts a {@link Boolean} to a single character. {@code null} is mapped to {@literal '-'},
     * {@literal Boolean.TRUE} to {@literal '1'} and {@literal Boolean.FALSE} to {@literal '0'}.
     */
    private static char booleanToChar(Boolean bool) {
        return bool == null ? '-' : bool ? '1' : '0';
    }

    /**
     * Returns the first storage value in the bundle that is neither "granted" nor "denied",
     * checking ad storage before analytics storage.
     *
     * @param consentBundle The bundle to read the values from
     * @return The unrecognized value, or null if there is none
     */
    public static String getStorageSource(Bundle consentBundle) {
        // Throws if the bundle is null, unlike fromBundle.
        String temp = consentBundle.getString("ad_storage");
        if (temp != null && parseStorageValue(temp) == null) {
            return temp;
        }

        temp = consentBundle.getString("analytics_storage");
        if (temp != null && parseStorageValue(temp) == null) {
            return temp;
        }

        return null;
    }

    /**
     * Merge logic for two Booleans.
     *
     * <p>Null boolean will take on the other given value. Otherwise both must be true.
     */
    private static Boolean mergeValue(Boolean value, Boolean otherValue) {
        if (value == null) {
            return otherValue;
        }
        if (otherValue == null) {
            return value;
        }
        // Two known values give granted only when both are granted. For example, granted merged
        // with denied gives denied.
        return value && otherValue;
    }

    /**
     * Converts a single character to a {@link Boolean}. {@literal '1'} is mapped to
     * {@literal Boolean.TRUE}, {@literal '0'} to {@literal Boolean.FALSE} and any other
     * character to {@code null}.
     */
    private static Boolean charToBoolean(char chr) {
        switch (chr) {
            case '1':
                return Boolean.TRUE;
            case '0':
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /**
     * Parses the consent settings string into a ConsentSettings and returns it. Only the ad and
     * analytics storage setting will be looked at. If the string is null, then empty consents are
     * made by default.
     *
     * @param consentString A consent string of the form G1xy, where x is the ad_storage and
     *     y is the analytics_storage with 0=denied, 1=granted, anything else=uninitialized
     * @return A set of consent settings parsed from the string
     */
    public static ConsentSettings parseConsent(String consentString) {
        Boolean adStorage = null;
        Boolean analyticsStorage = null;
        if (consentString != null) {
            // Index 2 holds ad storage and index 3 holds analytics storage, so "G10" gives a
            // denied ad storage and an uninitialized analytics storage. Shorter strings leave both
            // uninitialized.
            if (consentString.length() >= 3) {
                adStorage = charToBoolean(consentString.charAt(2));
            }
            if (consentString.length() >= 4) {
                analyticsStorage = charToBoolean(consentString.charAt(3));
            }
        }
        return new ConsentSettings(adStorage, analyticsStorage);
    }

    /**
     * Maps the three states to distinct ints so equals and hashCode treat uninitialized, granted
     * and denied consistently.
     */
    private static int consentToInt(Boolean consentSetting) {
        if (consentSetting == null) {
            return 0;
        } else if (consentSetting) {
            return 1;
        }
        return 2;
    }

    /**
     * @return true if analytics storage is granted or uninitialized
     */
    public final boolean isAnalyticsStorageAllowed() {
        Boolean value = analyticsStorage;
        // Uninitialized is treated as allowed.
        return value == null || value;
    }

    /**
     * @return true if ad storage is granted or uninitialized
     */
    public final boolean isAdStorageAllowed() {
        Boolean value = adStorage;
        return value == null || value;
    }

    /**
     * @return The ad storage setting, or null if uninitialized
     */
    public final Boolean getAdStorage() {
        return adStorage;
    }

    /**
     * @return The analytics storage setting, or null if uninitialized
     */
    public final Boolean getAnalyticsStorage() {
        return analyticsStorage;
    }

    /**
     * @return A ConsentSettings whose uninitialized settings are taken from other
     */
    public final ConsentSettings withFallback(ConsentSettings other) {
        // Only uninitialized fields take the other value. Values set here, even denied, are kept.
        Boolean newAdStorage = adStorage == null ? other.adStorage : adStorage;
        Boolean newAnalyticsStorage =
                analyticsStorage == null ? other.analyticsStorage : analyticsStorage;
        return new ConsentSettings(newAdStorage, newAnalyticsStorage);
    }

    /**
     * @return A ConsentSettings whose values are a merge of this ConsentSettings and other
     *
     *     <p>A setting is granted only if it is granted in both; an uninitialized setting takes
     *     the other's value
     */
    public final ConsentSettings merge(ConsentSettings other) {
        Boolean newAdStorage = mergeValue(adStorage, other.adStorage);
        Boolean newAnalyticsStorage = mergeValue(analyticsStorage, other.analyticsStorage);
        return new ConsentSettings(newAdStorage, newAnalyticsStorage);
    }

    /**
     * @return true if this ConsentSettings denies a setting that other does not deny
     */
    public final boolean isMoreRestrictiveThan(ConsentSettings other) {
        // Identity comparison works because the stored values come from Boolean.TRUE,
        // Boolean.FALSE and autoboxed constants. A value created with new Boolean(false) would not
        // match.
        if (adStorage == Boolean.FALSE && other.adStorage != Boolean.FALSE) {
            return true;
        }
        return analyticsStorage == Boolean.FALSE && other.analyticsStorage != Boolean.FALSE;
    }

    /**
     * @return A compact string representation of this ConsentSettings for logging
     */
    public final String toCompactString() {
        // Produces the form that parseConsent reads back. For example, granted ad storage with
        // uninitialized analytics storage gives "G11-".
        return "G1" + booleanToChar(adStorage) + booleanToChar(analyticsStorage);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ConsentSettings)) {
            return false;
        }

        ConsentSettings that = (ConsentSettings) object;
        // Compares the mapped ints, so two instances holding null for the same field are equal.
        return consentToInt(this.analyticsStorage) == consentToInt(that.analyticsStorage)
                && consentToInt(this.adStorage) == consentToInt(that.adStorage);
    }

    /**
     * {@inheritDoc}
     *
     * <p>Uses the ordering defined by {@link #consentToInt}.
     */
    @Override
    public final int hashCode() {
        // Built from the same mapping as equals, so equal objects always have equal hash codes.
        int hashCode = 17;
        hashCode = hashCode * 31 + consentToInt(this.adStorage);
        hashCode = hashCode * 31 + consentToInt(this.analyticsStorage);
        return hashCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ConsentSettings: ");

        stringBuilder.append("adStorage=");
        if (this.adStorage == null) {
            stringBuilder.append("uninitialized");
        } else {
            stringBuilder.append(adStorage ? "granted" : "denied");
        }

        stringBuilder.append(", analyticsStorage=");
        if (this.analyticsStorage == null) {
            stringBuilder.append("uninitialized");
        } else {
            stringBuilder.append(this.analyticsStorage ? "granted" : "denied");
        }

        return stringBuilder.toString();
    }

    private final Boolean adStorage;
    private final Boolean analyticsStorage;

    /**
     * Returns whether lhs is less than or equal to rhs.
     */
    public static boolean isLessOrEqual(int lhs, int rhs) {
        return lhs <= rhs;
    }

}

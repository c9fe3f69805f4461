/*
 * Keeps measurement settings in one private SharedPreferences file, which the overridden protected
 * hook opens and assigns. That hook also records whether the file had been opened before and
 * builds the health monitor. Typed wrapper fields pair this store with a preference key and a
 * default. Direct getters and setters cover app ids, consent, the measurement-enabled flags and
 * service use, and every editor write goes through apply(). The advertising id is held only in
 * memory and is fetched again once its per-app expiry passes.
 */
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.measurement.Wwwwwwwwwwwwwwwwwwm;

final class MeasurementPreferenceStore extends WWwwwwwwwwwwwwwvvvvv {
  static final Pair<String, Long> EMPTY_ADVERTISING_ID = new Pair<>("", 0L);

  public boolean hasBeenOpened;
  public WWwwwwwwwwwwwwwwwwwwwwvvvv healthMonitor;
  private SharedPreferences preferences;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv lastUploadTime;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv lastUploadAttemptTime;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv backoff;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv lastDeleteStale;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv timeBeforeStart;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv sessionTimeout;
  public final WWwwwwwwwwwwwwwwwwwwwwwvvvv startNewSession;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv lastPauseTime;
  public final WWwwwwwwwwwwwwwwwwwvvvv nonPersonalizedAds;
  public final WWwwwwwwwwwwwwwwwwwwwwwvvvv allowRemoteDynamiteFlag;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv midnightOffset;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv firstOpenTime;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv appInstallTime;
  public final WWwwwwwwwwwwwwwwwwwvvvv appInstanceId;
  public WWwwwwwwwwwwwwwwwwwwwwwvvvv appBackgrounded;
  public WWwwwwwwwwwwwwwwwwwwwwwvvvv deepLinkRetrievalComplete;
  public WWwwwwwwwwwwwwwwwwwwwvvvv deepLinkRetrievalAttempts;
  public final WWwwwwwwwwwwwwwwwwwvvvv firebaseFeatureRollouts;
  public final WWwwwwwwwwwwwwwwwwwvvvv deferredAttributionCache;
  public final WWwwwwwwwwwwwwwwwwwwwvvvv deferredAttributionCacheTimestamp;
  public final WWwwwwwwwwwwwwwwwwwwwwwwvvvv defaultEventParameters;
  /**
   * In-memory cache for getAdvertisingIdInfo, holding the id, its limit-ad-tracking flag and the
   * elapsed-time value after which a new lookup is made; none of these is written to preferences.
   */
  private long advertisingIdExpiresAt;
  private String advertisingId;
  private boolean limitAdTracking;

  MeasurementPreferenceStore(WWwwwwwwvvvv service) {
    super(service);
    // Each wrapper receives this store, the preference key it uses and the default it starts from.
    this.lastUploadTime = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "last_upload", 0L);
    this.lastUploadAttemptTime = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "last_upload_attempt", 0L);
    this.backoff = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "backoff", 0L);
    this.lastDeleteStale = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "last_delete_stale", 0L);
    this.timeBeforeStart = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "time_before_start", 10000L);
    this.sessionTimeout = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "session_timeout", 1800000L);
    this.startNewSession = new WWwwwwwwwwwwwwwwwwwwwwwvvvv(this, "start_new_session", true);
    this.lastPauseTime = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "last_pause_time", 0L);
    this.nonPersonalizedAds = new WWwwwwwwwwwwwwwwwwwvvvv(this, "non_personalized_ads", null);
    this.allowRemoteDynamiteFlag =
        new WWwwwwwwwwwwwwwwwwwwwwwvvvv(this, "allow_remote_dynamite", false);
    this.midnightOffset = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "midnight_offset", 0L);
    this.firstOpenTime = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "first_open_time", 0L);
    this.appInstallTime = new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "app_install_time", 0L);
    this.appInstanceId = new WWwwwwwwwwwwwwwwwwwvvvv(this, "app_instance_id", null);
    this.appBackgrounded = new WWwwwwwwwwwwwwwwwwwwwwwvvvv(this, "app_backgrounded", false);
    this.deepLinkRetrievalComplete =
        new WWwwwwwwwwwwwwwwwwwwwwwvvvv(this, "deep_link_retrieval_complete", false);
    this.deepLinkRetrievalAttempts =
        new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "deep_link_retrieval_attempts", 0L);
    this.firebaseFeatureRollouts = new WWwwwwwwwwwwwwwwwwwvvvv(this, "firebase_feature_rollouts", null);
    this.deferredAttributionCache =
        new WWwwwwwwwwwwwwwwwwwvvvv(this, "deferred_attribution_cache", null);
    this.deferredAttributionCacheTimestamp =
        new WWwwwwwwwwwwwwwwwwwwwvvvv(this, "deferred_attribution_cache_timestamp", 0L);
    this.defaultEventParameters =
        new WWwwwwwwwwwwwwwwwwwwwwwwvvvv(this, "default_event_parameters", null);
  }

  final String getAdMobAppId() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return getPreferences().getString("admob_app_id", null);
  }

  final String getGmpAppId() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return getPreferences().getString("gmp_app_id", null);
  }

  /**
   * Runs two inherited checks before returning the field. preferences stays null until the
   * overridden hook below assigns it, so every getter and setter that goes through here needs that
   * hook to have run.
   */
  protected final SharedPreferences getPreferences() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    Wwwwwwwwwwwwwwwwwwwww();
    return preferences;
  }

  final void setAdmobAppId(String admobAppId) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString("admob_app_id", admobAppId);
    editor.apply();
  }

  final void setDeferredAnalyticsCollection(boolean value) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    Wwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwv().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
        "App measurement setting deferred collection", value);
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("deferred_analytics_collection", value);
    editor.apply();
  }

  final void setGmpAppId(String gmpAppId) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString("gmp_app_id", gmpAppId);
    editor.apply();
  }

  /**
   * When either the static flag or the check on the constant fails, nothing is written and the old
   * value stays. Passing null removes the key, so getMeasurementEnabledFromApi returns null again.
   */
  final void setMeasurementEnabledFromApi(Boolean measurementEnabledFromApi) {
    if (!Wwwwwwwwwwwwwwwwwwm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        || !Wwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwww.Wwwwwwwwwwwwwvv_2)) {
      return;
    }

    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    SharedPreferences.Editor editor = getPreferences().edit();
    if (measurementEnabledFromApi != null) {
      editor.putBoolean("measurement_enabled_from_api", measurementEnabledFromApi);
    } else {
      editor.remove("measurement_enabled_from_api");
    }
    editor.apply();
  }

  /**
   * Returns false without writing when the feature checks fail or the source fails
   * isConsentSourceValid. Otherwise it stores the consent's string form and the source together,
   * so the next call is judged against this source.
   */
  final boolean setConsentSettings(Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww consent, int source) {
    if (!Wwwwwwwwwwwwwwwwwwm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        || !Wwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwww.Wwwwwwwwwwwwwvv_2)) {
      return false;
    }

    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    if (!isConsentSourceValid(source)) {
      return false;
    }
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putString("consent_settings", consent.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww());
    editor.putInt("consent_source", source);
    editor.apply();
    return true;
  }

  /**
   * A session is expired when the timestamp is more than sessionTimeout past the last pause. With
   * the default 1800000 and a last pause of 100000, a timestamp of 2000000 gives 200000 > 100000,
   * which is expired. A timestamp of 1900000 gives exactly 100000, which is not greater, so it is
   * not expired.
   */
  final boolean isSessionExpired(long timestamp) {
    return timestamp - sessionTimeout.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        > lastPauseTime.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  /**
   * Compares the candidate with the stored consent_source, using 100 when none is stored, for
   * example before the first write or after resetPreferences.
   */
  final boolean isConsentSourceValid(int source) {
    return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(source, getPreferences()
        .getInt("consent_source", 100));
  }

  final void setUseService(boolean value) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.putBoolean("use_service", value);
    editor.apply();
  }

  final void setMeasurementEnabled(Boolean measurementEnabled) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    SharedPreferences.Editor editor = getPreferences().edit();
    if (measurementEnabled != null) {
      editor.putBoolean("measurement_enabled", measurementEnabled);
    } else {
      editor.remove("measurement_enabled");
    }
    editor.apply();
  }

  /**
   * The new expiry is now plus the per-app value for appId, and it is set before the lookup, so a
   * failed lookup is also cached as "" until it passes. For example, a lookup at elapsed 5000 with
   * a per-app value of 1000 is reused by calls up to 5999.
   */
  final Pair<String, Boolean> getAdvertisingIdInfo(String appId) {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    long elapsed = Wwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    // Reuse the cached id until it expires
    if (advertisingId != null && elapsed < advertisingIdExpiresAt) {
      return new Pair<>(advertisingId, limitAdTracking);
    }
    advertisingIdExpiresAt =
        elapsed + Wwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwww(appId);

    // Search for the ad id
    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(true);
    try {
      AdvertisingIdClient.Info advertisingInfo =
          AdvertisingIdClient.getAdvertisingIdInfo(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww());
      if (advertisingInfo != null) {
        advertisingId = advertisingInfo.getId();
        limitAdTracking = advertisingInfo.isLimitAdTrackingEnabled();
      }
      // Guarantees a non-null id on this path, so the cache check above accepts the result until
      // expiry.
      if (advertisingId == null) {
        advertisingId = "";
      }
    } catch (Exception e) {
      Wwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwv()
          .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("Unable to get advertising id", e);
      // limitAdTracking is left untouched on failure, so the pair keeps the flag from the last
      // successful lookup, or false if there was none.
      advertisingId = "";
    }

    // The catch takes any Exception, so this reset is reached after both a successful and a failed
    // lookup.
    AdvertisingIdClient.setShouldSkipGmsCoreVersionCheck(false);
    return new Pair<>(advertisingId, limitAdTracking);
  }

  @Override
  protected final void Wwwwwwwwwwwwwwwwwwwwwww() {
    preferences = Wwwwwwwwwwwwwwwwwwwwwwwwwwwww().getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    hasBeenOpened = preferences.getBoolean("has_been_opened", false);
    if (!hasBeenOpened) {
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("has_been_opened", true);
      editor.apply();
    }
    // Math.max clamps a negative value from the static field to 0.
    healthMonitor = new WWwwwwwwwwwwwwwwwwwwwwvvvv(this, "health_monitor",
        Math.max(0L,
            Wwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(null).longValue()));
  }

  /**
   * Reads the field directly, skipping the checks in getPreferences, and reports only whether the
   * key exists, so a stored false also returns true.
   */
  final boolean hasDeferredAnalyticsCollection() {
    return preferences.contains("deferred_analytics_collection");
  }

  /**
   * Returns the release seen by the previous call, or null the first time, and stores the current
   * release when it is non-empty and different. For example, with "12" stored and "13" running, it
   * returns "12" and writes "13"; the next call returns "13" and writes nothing.
   */
  protected final String getPreviousOsVersion() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    String previousVersion = getPreferences().getString("previous_os_version", null);
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwww();
    String currentVersion = Build.VERSION.RELEASE;

    if (!TextUtils.isEmpty(currentVersion)
        && !currentVersion.equals(previousVersion)) {
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.putString("previous_os_version", currentVersion);
      editor.apply();
    }
    return previousVersion;
  }

  /**
   * Falls back to the fixed default literal when consent_settings has never been written or was
   * removed by resetPreferences.
   */
  final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww getConsentSettings() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(getPreferences()
        .getString("consent_settings", "G1"));
  }

  /**
   * Returns null when the feature checks fail or the key is absent. Because of the contains check,
   * the true default never stands in for a missing key.
   */
  final Boolean getMeasurementEnabledFromApi() {
    if (!Wwwwwwwwwwwwwwwwwwm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()
        || !Wwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwww.Wwwwwwwwwwwwwvv_2)) {
      return null;
    }

    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return getPreferences().contains("measurement_enabled_from_api") ?
        getPreferences().getBoolean("measurement_enabled_from_api", true) : null;
  }

  /**
   * Null means setMeasurementEnabled was never called or was last called with null.
   */
  final Boolean getMeasurementEnabled() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return getPreferences().contains("measurement_enabled") ?
        getPreferences().getBoolean("measurement_enabled", true) : null;
  }

  /**
   * Clears every key, including consent and has_been_opened, but keeps measurement_enabled by
   * writing it back with a second editor, and only if it had been set.
   */
  final void resetPreferences() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    // This has to be read before the clear below; read afterwards it would always be null and the
    // setting would be lost.
    Boolean oldAppMeasurementValue = getMeasurementEnabled();
    SharedPreferences.Editor editor = getPreferences().edit();
    editor.clear();
    editor.apply();
    if (oldAppMeasurementValue != null) {
      setMeasurementEnabled(oldAppMeasurementValue);
    }
  }

  /**
   * Returns null until setUseService has stored a value, and that value afterwards.
   */
  final Boolean isAvailable() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    return (!getPreferences().contains("use_service")) ? null :
        getPreferences().getBoolean("use_service", false);
  }

  @Override
  protected final boolean Wwwwwwwwwwwwwwwww() {
    return true;
  }
}

/*
 * Acts as a process-wide front end to an analytics measurement service. Each public call wraps its
 * arguments in a ScheduledTask and hands it to one executor, so callers never reach the service
 * directly. Query methods pass a ResultHolder into their task and then wait on it. Some fall back
 * to a default when nothing comes back: an empty list or map, 25, or a random id. A shared
 * collectionDisabled flag is set at construction or by handleDataCollectionError and is never
 * cleared here; once set, it makes every task skip its work. Activity lifecycle events reach the
 * same executor through ActivityCallbacks.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.measurement.internal.AppEventListener;
import com.google.android.gms.measurement.internal.GoogleServices;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import unnamed.MeasurementHelper;
import unnamed.PackageManagerHelper;

public class AnalyticsManager {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully
     * constructed manager visible to threads that skip the lock.
     */
    private static volatile AnalyticsManager instance = null;
    /**
     * Null until loadStartupFlag first runs. Afterwards it holds the consumed
     * allow_remote_dynamite preference, or false when metadata opts out or the read fails.
     */
    static Boolean cachedStartupFlag = null;
    private static String allowRemoteDynamiteKey = "allow_remote_dynamite";
    protected final Clock clock;
    private final ExecutorService executor;
    final String origin;
    List<Pair<AppEventListener, EventListenerStub>> eventListeners;
    private final MeasurementHelper measurementHelper;
    RemoteService remoteService;
    private String appName;
    /**
     * Only ever set to true, here or in handleDataCollectionError; once set, ScheduledTask.run
     * skips every later task.
     */
    private boolean collectionDisabled;
    /**
     * Added to the random id that generateEventId returns when its task yields nothing.
     */
    private int idSequence;

    private AnalyticsManager(Context context, String gmpAppId, String appName, String appIdOrigin, Bundle initialParams) {
        // origin keeps gmpAppId only when gmpAppId is non-null and isSetupValid holds; otherwise
        // it is "FA". The argument order into isSetupValid does not matter, because it only
        // null-checks both.
        this.origin = !(gmpAppId != null && isSetupValid(appName, appIdOrigin)) ? "FA" : gmpAppId;
        this.clock = DefaultClock.getInstance();
        this.executor = ExecutorFactory.getDefault().newExecutor(new ExecutorThreadFactory(this),
                ExecutorConfig.DEFAULT_CONFIG);
        this.measurementHelper = new MeasurementHelper(this);

        // A google_app_id without Firebase Analytics on the classpath disables collection
        boolean disabled = hasGoogleAppId(context) && !isFirebaseAnalyticsPresent();
        // On this path no InitializeTask is queued, no lifecycle callbacks are registered and
        // appName stays null. Every task submitted later is skipped by ScheduledTask.run.
        if (disabled) {
            this.appName = null;
            this.collectionDisabled = true;
            return;
        }
        // appName falls back to "fa" whenever setup is not valid. For example, getDefaultInstance
        // passes all nulls, which yields origin "FA" and appName "fa".
        if (!isSetupValid(appName, appIdOrigin)) {
            this.appName = "fa";
            if (appName == null || appIdOrigin == null) {
                disabled = appName == null ^ appIdOrigin == null;
            }
        } else {
            this.appName = appName;
        }
        // Initialization is queued rather than run here, so it shares the executor with every
        // later call.
        submitTask(new InitializeTask(this, appName, appIdOrigin, context, initialParams));
        Application app = (Application) context.getApplicationContext();
        // Without an application context, initialization is still queued but no lifecycle
        // callbacks are registered.
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new ActivityCallbacks());
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled in. An
     * unknown package, missing metadata or an absent key all give false.
     */
    private static boolean getMetaDataBoolean(Context context, String metaDataKey) {
        Bundle bundle;
        Preconditions.checkNotEmpty(metaDataKey);
        try {
            PackageManagerHelper packageManagerHelper = PackageManagerHelper.getPackageManager(context);
            ApplicationInfo applicationInfo = packageManagerHelper.
                    getApplicationInfo(context.getPackageName(), 128);
            bundle = applicationInfo != null ? applicationInfo.metaData : null;
            if (bundle != null) {
                return bundle.getBoolean(metaDataKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    private final void setUserPropertyInternal(String origin, String name, Object value, boolean overrideProperty) {
        SetUserPropertyTask task = new SetUserPropertyTask(this, origin, name, value, overrideProperty);
        submitTask(task);
    }

    private final void logEventInternal(String origin, String name, Bundle bundle, boolean forceAppForeground, boolean performBundleActionOnly, Long timestamp) {
        LogEventInternalTask findTask = new LogEventInternalTask(this, timestamp, origin, name, bundle, forceAppForeground, performBundleActionOnly);
        submitTask(findTask);
    }

    /**
     * With disableCollection true, the failure is permanent and silent. Otherwise the error is
     * logged only when isStartup is true, at level 5 (Log.WARN), and that log itself travels
     * through the executor as a LogTask.
     */
    final void handleDataCollectionError(Exception error, boolean disableCollection, boolean isStartup) {
        this.collectionDisabled |= disableCollection;
        if (disableCollection) {
            return;
        }
        if (isStartup) {
            logMessage(5, "Error with data collection. Data lost.", error, null, null);
        }

    }

    /**
     * Detects Firebase Analytics solely by whether its class can be loaded.
     */
    private static boolean isFirebaseAnalyticsPresent() {
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Computes the startup flag at most once per process, under the class lock. The preference is
     * read and then removed, so a stored value is consumed by the first process that reads it;
     * apply() writes the removal asynchronously. Any exception sets the flag to false rather than
     * leaving it null, so the read is not retried.
     */
    static void loadStartupFlag(Context context) {
        synchronized (AnalyticsManager.class) {
            try {
                if (cachedStartupFlag != null) {
                    return;
                }
                if (getMetaDataBoolean(context, "app_measurement_internal_disable_startup_flags")) {
                    cachedStartupFlag = false;
                    return;
                }
                final SharedPreferences sharedPrefs = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                cachedStartupFlag = sharedPrefs.getBoolean(allowRemoteDynamiteKey, false);
                final SharedPreferences.Editor edits = sharedPrefs.edit();
                edits.remove(allowRemoteDynamiteKey);
                edits.apply();
            } catch (Exception e) {
                Log.e("FA", "Exception reading flag from SharedPreferences.", e);
                cachedStartupFlag = false;
            }
        }
    }

    /**
     * Every operation funnels through here, so task bodies run on the executor's threads, not on
     * the caller's.
     */
    private final void submitTask(ScheduledTask runnable) {
        executor.execute(runnable);
    }

    static int getLocalVersion(Context context) {
        return DynamiteModule.getLocalVersion(context, "com.google.android.gms.measurement.dynamite");
    }

    static int getRemoteVersion(Context context) {
        return DynamiteModule.getRemoteVersion(context, "com.google.android.gms.measurement.dynamite");
    }

    /**
     * An IllegalStateException from the GoogleServices lookup is treated the same as a missing
     * google_app_id.
     */
    private static boolean hasGoogleAppId(Context context) {
        try {
            if (GoogleServices.getValue(context, "google_app_id") != null) {
                return true;
            }
        } catch (IllegalStateException ignored) {
        }
        return false;
    }

    /**
     * Only the first call's arguments matter; later calls return the existing instance and ignore
     * them. Arguments reach the constructor by position, so appIdOrigin here becomes its gmpAppId
     * and appId its appIdOrigin.
     */
    public static AnalyticsManager getInstance(Context context, String appIdOrigin, String appName,
                                               String appId, Bundle initialParams) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    AnalyticsManager manager;
                    manager = new AnalyticsManager(context, appIdOrigin,
                            appName, appId, initialParams);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public static AnalyticsManager getDefaultInstance(Context context) {
        return getInstance(context, null, null, null, null);
    }

    /**
     * True only when both strings are non-null and Firebase Analytics is absent. The test is
     * symmetric, so swapping the arguments gives the same result.
     */
    static boolean isSetupValid(String appIdOrigin, String appName) {
        return !(appName == null || appIdOrigin == null || isFirebaseAnalyticsPresent());
    }

    /**
     * The caller waits in awaitString(500) for the task to fill the holder on the executor.
     */
    public final String getAppInstanceId() {
        ResultHolder resultHolder = new ResultHolder();
        submitTask(new GetAppInstanceIdTask(this, resultHolder));
        return resultHolder.awaitString(500);
    }

    public final void logEvent(String eventOrigin, String eventName, Bundle extraParams) {
        LogEventTask task = new LogEventTask(this, eventOrigin, eventName, extraParams);
        submitTask(task);
    }

    public final void setUserId(String userId) {
        SetUserIdTask setUserIdTask = new SetUserIdTask(this, userId);
        submitTask(setUserIdTask);
    }

    @SuppressWarnings("unchecked")
    public final List<Bundle> getConditionalUserProperties(String origin, String prefix) {
        ResultHolder resultHolder = new ResultHolder();
        GetConditionalUserPropertiesTask getConditionalUserPropertiesTask =
                new GetConditionalUserPropertiesTask(this, origin, prefix, resultHolder);
        submitTask(getConditionalUserPropertiesTask);
        List<Bundle> result = ResultHolder.cast(resultHolder.await(5000), List.class);
        // A null after the cast becomes Collections.emptyList(), which is immutable.
        if (result != null) {
            return result;
        }
        return Collections.emptyList();
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        SetDataCollectionEnabledTask setDataCollectionEnabledTask = new SetDataCollectionEnabledTask(this, enabled);
        submitTask(setDataCollectionEnabledTask);
    }

    public final void setUserProperty(String origin, String prefix, Object value) {
        // Always passes overrideProperty as true.
        setUserPropertyInternal(origin, prefix, value, true);
    }

    public final void logEventUnfiltered(String origin, String prefix, Bundle extraParams) {
        // Sets forceAppForeground and performBundleActionOnly to true and passes no explicit
        // timestamp.
        logEventInternal(origin, prefix, extraParams, true, true, null);
    }

    public final void setEventListener(AppEventListener eventListener) {
        // A null listener fails here, on the caller's thread, rather than later inside the task.
        Preconditions.checkNotNull(eventListener);
        RegisterListenerTask task = new RegisterListenerTask(this, eventListener);
        submitTask(task);
    }

    public final String getAppName() {
        return appName;
    }

    public final String getCurrentScreenName() {
        ResultHolder resultHolder = new ResultHolder();
        GetCurrentScreenNameTask task = new GetCurrentScreenNameTask(this, resultHolder);
        submitTask(task);
        return resultHolder.awaitString(500);
    }

    public final void setConditionalUserProperty(Bundle conditionalUserProprty) {
        SetConditionalUserPropertyTask setConditionalUserPropertyTask = new SetConditionalUserPropertyTask(this,
                conditionalUserProprty);
        submitTask(setConditionalUserPropertyTask);
    }

    public final void setCurrentScreen(Activity activity, String screenName, String screenClass) {
        SetCurrentScreenTask task = new SetCurrentScreenTask(this, activity, screenName, screenClass);
        submitTask(task);
    }

    public final String getGmpAppId() {
        ResultHolder resultHolder = new ResultHolder();
        GetGmpAppIdTask task = new GetGmpAppIdTask(this, resultHolder);
        submitTask(task);
        return resultHolder.awaitString(500);
    }

    public final void logMessage(int logLevel, String logMessage, Object obj1, Object obj2, Object obj3) {
        // Logging is itself a task, so it is skipped once collection is disabled.
        LogTask task = new LogTask(this, false, logLevel, logMessage, obj1, obj2, obj3);
        submitTask(task);
    }

    @SuppressWarnings("unchecked")
    public final Map<String, Object> getUserProperties(String userPropertyOrigin, String fullyQualifiedPropertyName,
                                                       boolean includeInternalProperties) {
        ResultHolder resultHolder = new ResultHolder();
        GetUserPropertiesTask task = new GetUserPropertiesTask(this,
                userPropertyOrigin, fullyQualifiedPropertyName, includeInternalProperties, resultHolder);

        submitTask(task);
        Bundle bundle = resultHolder.await(5000);
        // A null or empty bundle returns the immutable empty map.
        if (bundle != null && bundle.size() != 0) {
            Map<String, Object> hashMap = new HashMap<>(bundle.size());
            Iterator<String> iter = bundle.keySet().iterator();
            while (true) {
                if (iter.hasNext() == false) {
                    return hashMap;
                }
                String key = iter.next();
                Object value = bundle.get(key);
                // Only Double, Long and String values are copied; other types are silently
                // dropped. For example, a bundle {a=3L, b=true, c="x"} yields {a=3, c=x}.
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    hashMap.put(key, value);
                }
            }
        }
        return Collections.emptyMap();
    }

    public final long generateEventId() {
        ResultHolder resultHolder = new ResultHolder();
        GenerateEventIdTask generateEventIdTask = new GenerateEventIdTask(this, resultHolder);
        submitTask(generateEventIdTask);
        Long result = ResultHolder.cast(resultHolder.await(500), Long.class);
        // Fallback when no Long comes back: a Random seeded from nanoTime XOR wall-clock time,
        // plus the pre-incremented idSequence. For example, a draw of 10 with idSequence at 2
        // returns 13. The sum wraps on long overflow.
        if (result == null) {
            return new Random(System.nanoTime() ^ clock.currentTimeMillis()).nextLong() + ++idSequence;
        }
        return result;
    }

    public final MeasurementHelper getMeasurementHelper() {
        return measurementHelper;
    }

    public final String getGmpAppIdFromCache() {
        ResultHolder resultHolder = new ResultHolder();
        GetCachedGmpAppIdTask task = new GetCachedGmpAppIdTask(this, resultHolder);
        submitTask(task);
        // Waits with a bound of 50, against 500 in getGmpAppId.
        return resultHolder.awaitString(50);
    }


    /**
     * preferRemote picks DynamiteModule.PREFER_REMOTE, otherwise PREFER_LOCAL. A LoadingException
     * disables collection permanently without logging and returns null, so callers must handle a
     * null service.
     */
    protected final RemoteService loadDynamiteService(Context context, boolean preferRemote) {
        try {
            int preference = preferRemote ? DynamiteModule.PREFER_REMOTE : DynamiteModule.PREFER_LOCAL;
            DynamiteModule module = DynamiteModule.load(context, preference,
                    "com.google.android.gms.measurement.dynamite");
            return RemoteServiceStub.asInterface(module.instantiate("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
        } catch (DynamiteModule.LoadingException e) {
            this.handleDataCollectionError(e, true, false);
            return null;
        }
    }

    public final int getMaxUserProperties(String origin) {
        ResultHolder resultHolder = new ResultHolder();
        GetMaxUserPropertiesTask task = new GetMaxUserPropertiesTask(this, origin, resultHolder);
        submitTask(task);
        Integer result = ResultHolder.cast(resultHolder.await(10000), Integer.class);
        // 25 is returned when the holder yields no Integer.
        if (result == null) {
            return 25;
        }
        return result.intValue();
    }

    public final Bundle performBundleAction(Bundle bundle, boolean waitForResult) {
        ResultHolder resultHolder = new ResultHolder();
        PerformBundleActionTask task = new PerformBundleActionTask(this, bundle, resultHolder);
        submitTask(task);
        // The task is queued either way. With waitForResult false the caller gets null at once and
        // the task's result is never read.
        if (waitForResult) {
            return resultHolder.await(5000);
        }
        return null;
    }

    public final void setSessionTimeoutDuration(String name) {
        submitTask(new SetSessionTimeoutDurationTask(this, name));
    }

    /**
     * Each callback only queues a task carrying this callbacks object and the activity, so
     * lifecycle handling happens on the executor. onActivitySaveInstanceState is the one callback
     * that waits for a result.
     */
    final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            submitTask(new OnActivityCreatedTask(this, bundle, activity));
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            submitTask(new OnActivityDestroyedTask(this, activity));
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            submitTask(new OnActivityPausedTask(this, activity));
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            submitTask(new OnActivityResumedTask(this, activity));
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            ResultHolder resultHolder = new ResultHolder();
            submitTask(new OnActivitySaveInstanceStateTask(this, activity, resultHolder));
            // Waits with a bound of 50, then merges the task's bundle into the outgoing state;
            // with no result, the state is left untouched.
            Bundle result = resultHolder.await(50);
            if (result != null) {
                bundle.putAll(result);
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            submitTask(new OnActivityStartedTask(this, activity));
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            submitTask(new OnActivityStoppedTask(this, activity));
        }
    }

    /**
     * Both timestamps are captured when the task is constructed on the caller's thread, before it
     * is queued. They therefore record submission time, not execution time.
     */
    abstract class ScheduledTask implements Runnable {
        final long startTime = clock.currentTimeMillis();
        final long scheduledTime = clock.elapsedRealtime();
        private final boolean reportErrors;

        ScheduledTask() {
            this(true);
        }

        ScheduledTask(boolean reportErrors) {
            this.reportErrors = reportErrors;
        }

        protected void onSkipped() {
        }

        abstract void runTask() throws RemoteException;

        @Override
        public void run() {
            // The disabled check happens at execution time, so tasks queued before collection was
            // disabled are still skipped.
            if (AnalyticsManager.this.collectionDisabled) {
                onSkipped();
                return;
            }
            try {
                runTask();
            } catch (Exception exception) {
                AnalyticsManager.this.handleDataCollectionError(exception, false, this.reportErrors);
                onSkipped();
            }
        }
    }

    static final class EventListenerStub extends EventListenerBase {
        private final AppEventListener listener;

        EventListenerStub(AppEventListener listener) {
            this.listener = listener;
        }

        @Override
        public final int getId() {
            // Uses the identity hash of the wrapped listener, so two stubs around the same
            // listener report the same id.
            return System.identityHashCode(listener);
        }

        @Override
        public final void onEvent(String origin, String eventName, Bundle params, long timeStamp) {
            listener.onEvent(origin, eventName, params, timeStamp);
        }
    }
}

/*
 * Routes measurement work from the main thread to a bound measurement service, and queues it while
 * no connection exists. Public operations build a ServiceContext, wrap the call in a task and pass
 * it to addTask. addTask runs the task at once when service is set; otherwise it queues the task,
 * arms a 60-second timer and starts binding. When the connection arrives, onServiceConnected
 * stores the service handle, restarts the idle timer and runs the queue in order; a disconnect
 * clears the handle and rebinds. Whether binding happens rests on checkServiceAvailable, which
 * caches its answer and may persist it. Most methods assert the main thread, so the queue and
 * handle are not synchronized.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.measurement.ServiceFeatureFlag;
import com.google.android.gms.internal.measurement.ServiceResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementServiceClient extends AbstractMeasurementComponent {
    private final Stopwatch clock;
    /**
     * Passed to the connection tracker in disconnect and told to bind or disconnect in
     * bindToService, so it acts as the connection object for this client.
     */
    final ServiceTaskScheduler taskQueueScheduler;
    private final DelayedTask inactivityScheduler;
    /**
     * A non-null value is the only thing isConnected checks; it is set in onServiceConnected and
     * cleared in disconnect and onServiceDisconnected.
     */
    IMeasurementService service;
    /**
     * Holds tasks submitted before a connection exists. It is touched only from main-thread
     * methods, and addTask caps it at 1000 entries.
     */
    private final List<Runnable> taskQueue = new ArrayList<>();
    private final DelayedTask connectionHelper;
    /**
     * Null until checkServiceAvailable first runs, then fixed for the life of this object. It is
     * volatile because getServiceAvailable reads it without a thread assertion.
     */
    private volatile Boolean serviceAvailable;

    protected MeasurementServiceClient(MeasurementRuntime cachedAppInfo) {
        super(cachedAppInfo);
        this.clock = new Stopwatch(cachedAppInfo.getClock());
        this.taskQueueScheduler = new ServiceTaskScheduler(this);
        this.connectionHelper = new ConnectionHelper(this, cachedAppInfo);
        this.inactivityScheduler = new InactivityScheduler(this, cachedAppInfo);
    }

    /**
     * A duplicate disconnect callback, arriving when service is already null, does nothing, so
     * only the first callback logs and rebinds.
     */
    final void onServiceDisconnected(ComponentName componentName) {
        assertMainThread();
        if (this.service != null) {
            this.service = null;
            this.getLogger().info().log("Disconnected from device MeasurementService", componentName);
            this.assertMainThread();
            this.bindToService();
        }

    }

    /**
     * Passing true adds the logger's service record to the context; false passes null. Callers
     * that write data, such as setUserProperty and startUpload, use true.
     */
    private final ServiceContext getServiceContext(boolean z) {
        return this.getMetadata().getServiceContext(z ? this.getLogger().getServiceRecord() : null);
    }

    /**
     * Tasks run in insertion order. One that throws is logged and the rest still run, so a single
     * bad task cannot block the queue.
     */
    final void flushTaskQueue() {
        this.assertMainThread();
        this.getLogger().info().log("Processing queued up service tasks", this.taskQueue.size());

        for (Runnable task : this.taskQueue) {
            try {
                task.run();
            } catch (Exception e) {
                this.getLogger().error().log("Task exception while flushing queue", e);
            }
        }

        // The list is cleared only after the loop, so any task that threw is dropped rather than
        // retried.
        this.taskQueue.clear();
        // Cancels the 60-second timer that addTask armed when it queued the first waiting task.
        this.inactivityScheduler.cancel();
    }

    final void onInactivity() {
        this.assertMainThread();
        if (this.isConnected()) {
            this.getLogger().info().log("Inactivity, disconnecting from the service");
            this.disconnect();
        }

    }

    // Decides once whether the remote measurement service can be used and caches the result.
    private final boolean checkServiceAvailable() {
        this.assertMainThread();
        this.checkEnabled();
        if (this.serviceAvailable == null) {
            this.assertMainThread();
            this.checkEnabled();
            Boolean storedValue = this.getStorage().isAdStorageAllowed();
            boolean available = true;
            if (storedValue == null || !storedValue) {
                int serviceVersion = this.getMetadata().getServiceVersion();
                boolean persist = false;
                boolean persistCandidate;
                // When getServiceVersion returns 1, no status check is made: available stays true
                // and the result may be persisted.
                if (serviceVersion != 1) {
                    this.getLogger().info().log("Checking service availability");
                    int status = this.getAvailability().isGooglePlayServicesAvailable(12451000);
                    switch (status) {
                        case 0:
                            this.getLogger().info().log("Service available");
                            persistCandidate = true;
                            break;
                        case 1:
                            this.getLogger().info().log("Service missing");
                            persistCandidate = true;
                            available = false;
                            break;
                        case 2:
                            this.getLogger().info().log("Service container out of date");
                            if (this.getAvailability().getVersion() >= 17443) {
                                if (storedValue != null) {
                                    available = false;
                                }
                                persistCandidate = false;
                            } else {
                                persistCandidate = true;
                                available = false;
                            }
                            break;
                        case 3:
                            this.getLogger().debug().log("Service disabled");
                            persistCandidate = false;
                            available = false;
                            break;
                        case 9:
                            this.getLogger().debug().log("Service invalid");
                            persistCandidate = false;
                            available = false;
                            break;
                        case 18:
                            this.getLogger().debug().log("Service updating");
                            persistCandidate = true;
                            break;
                        default:
                            this.getLogger().debug().log("Unexpected service status", status);
                            persistCandidate = false;
                            available = false;
                            break;
                    }
                } else {
                    persistCandidate = true;
                }

                // When neither route can work and measurement is disabled, the result is not
                // persisted, so the next process start checks again.
                if (!available && this.getConfig().isMeasurementDisabled()) {
                    this.getLogger().error().log("No way to upload. Consider using the full version of Analytics");
                } else {
                    persist = persistCandidate;
                }

                if (persist) {
                    this.getStorage().setServiceAvailable(available);
                }
            }

            // Cached even when not persisted, so within this object the status check runs at most
            // once.
            this.serviceAvailable = available;
        }

        return this.serviceAvailable;
    }

    /**
     * Restarts the stopwatch and reschedules connectionHelper with IDLE_TIMEOUT, replacing any
     * earlier schedule.
     */
    final void resetInactivityTimer() {
        this.assertMainThread();
        this.clock.start();
        this.connectionHelper.schedule(MeasurementConfig.IDLE_TIMEOUT.get(null).longValue());
    }

    /**
     * There are three outcomes. When connected, the task runs synchronously in the caller. When
     * 1000 tasks are already queued, the new task is dropped; for example, the 1001st call before
     * a connection is lost. Otherwise the task is queued and a bind is started.
     */
    private final void addTask(Runnable task) throws IllegalStateException {
        this.assertMainThread();
        if (this.isConnected()) {
            task.run();
        } else if (this.taskQueue.size() >= 1000) {
            this.getLogger().error().log("Discarding data. Max runnable queue size reached");
        } else {
            this.taskQueue.add(task);
            this.inactivityScheduler.schedule(60000L);
            this.bindToService();
        }

    }

    /**
     * Each public operation below follows the same pattern: build a ServiceContext, then hand a
     * task to addTask, so the caller never waits for the connection.
     */
    public final void registerListener(ServiceResultListener listener) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new SetEventListenerTask(this, serviceContext, listener));
    }

    public final void setDefaultEventParameters(Bundle bundle) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new SetDefaultEventParamsTask(this, bundle, serviceContext));
    }

    /**
     * The result is false whenever the config flag is off. It is true when checkServiceAvailable
     * reports false. Only when that check reports true is the availability version compared with
     * MIN_SERVICE_VERSION.
     */
    final boolean isServiceVersionSupported() {
        this.assertMainThread();
        this.checkEnabled();
        if (!this.getConfig().isServiceSupported(MeasurementConfig.SERVICE_VERSION_CHECK)) {
            return false;
        } else if (!this.checkServiceAvailable()) {
            return true;
        } else {
            return this.getAvailability().getVersion() >= MeasurementConfig.MIN_SERVICE_VERSION.get(null).intValue();
        }
    }

    /**
     * Like isServiceVersionSupported, this returns true when checkServiceAvailable reports false;
     * otherwise the version must reach 200900.
     */
    final boolean isFullScaleAvailable() {
        this.assertMainThread();
        this.checkEnabled();
        if (!this.checkServiceAvailable()) {
            return true;
        } else {
            return this.getAvailability().getVersion() >= 200900;
        }
    }

    public final void disconnect() {
        this.assertMainThread();
        this.checkEnabled();
        // Resets the scheduler before unbinding, so the scheduler is cleared even when the unbind
        // throws.
        this.taskQueueScheduler.reset();

        try {
            com.google.android.gms.common.stats.ConnectionTracker.getInstance().unbindService(this.getContext(), this.taskQueueScheduler);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Ignored: the service may not be bound.
        }

        // Cleared after the unbind attempt whether or not it succeeded, so isConnected reports
        // false from here on.
        this.service = null;
    }

    /**
     * Returns the cached answer without running the check; it is null before checkServiceAvailable
     * has run.
     */
    final Boolean getServiceAvailable() {
        return this.serviceAvailable;
    }

    /**
     * Already connected means nothing to do. A true result from checkServiceAvailable goes to
     * taskQueueScheduler.disconnect(). A false result tries the in-app AppMeasurementService, but
     * only when measurement is not disabled.
     */
    final void bindToService() {
        this.assertMainThread();
        this.checkEnabled();
        if (this.isConnected()) {
            return;
        }
        if (this.checkServiceAvailable()) {
            this.taskQueueScheduler.disconnect();
        } else {
            if (this.getConfig().isMeasurementDisabled()) {
                return;
            }

            // 65536 is PackageManager.MATCH_DEFAULT_ONLY
            List<ResolveInfo> services = this.getContext().getPackageManager().queryIntentServices((new Intent()).setClassName(this.getContext(), "com.google.android.gms.measurement.AppMeasurementService"), 65536);
            boolean hasLocalService = false;
            // The in-app service counts as present only when the package manager resolves at least
            // one matching entry; a null list counts as absent.
            if (services != null && services.size() > 0) {
                hasLocalService = true;
            }

            if (hasLocalService) {
                Intent intent = new Intent("com.google.android.gms.measurement.START");
                intent.setComponent(new ComponentName(this.getContext(), "com.google.android.gms.measurement.AppMeasurementService"));
                this.taskQueueScheduler.bind(intent);
            } else {
                this.getLogger().error().log("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
            }
        }

    }

    /**
     * Resets the local store's stopwatch before queuing, so the reset happens even if the task
     * waits for a connection.
     */
    protected final void resetAndTrack() {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(true);
        this.getLocalStore().stopwatchReset();
        this.addTask(new ResetTask(this, serviceContext));
    }

    /**
     * Local data is cleared immediately, while the matching service-side reset waits in the queue.
     */
    protected final void resetData() {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.getLocalStore().clearStore();
        this.addTask(new ResetDataTask(this, serviceContext));
    }

    protected final void startUpload() {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(true);
        this.addTask(new StartUploadTask(this, serviceContext));
    }

    public final boolean isConnected() {
        this.assertMainThread();
        this.checkEnabled();
        return this.service != null;
    }

    /**
     * The method does nothing unless both the feature flag and the config allow it. The local
     * store is cleared first when clearStore is true, even if the version check then prevents
     * queuing.
     */
    protected final void sendToService(boolean clearStore) {
        if (ServiceFeatureFlag.isFlagEnabled() && this.getConfig().isServiceSupported(MeasurementConfig.SEND_TO_SERVICE)) {
            this.assertMainThread();
            this.checkEnabled();
            if (clearStore) {
                this.getLocalStore().clearStore();
            }

            if (this.isServiceVersionSupported()) {
                ServiceContext serviceContext = this.getServiceContext(false);
                this.addTask(new SendToServiceTask(this, serviceContext));
            }
        }

    }

    protected final void queueAppInstanceId(AtomicReference<List<UserPropertyParcel>> reference, String appId, String origin, String name, boolean includeInternal) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new QueryUserPropertiesTask(this, reference, appId, origin, name, includeInternal, serviceContext));
    }

    protected final void queueConditionalProperties(AtomicReference<List<ConditionalPropertyParcel>> reference, String appId, String origin, String name) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new QueryConditionalPropertiesTask(this, reference, appId, origin, name, serviceContext));
    }

    public final void getAppInstanceId(AtomicReference<String> reference) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new GetAppInstanceIdTask(this, reference, serviceContext));
    }

    /**
     * Validity is taken from the local store at call time, and a copy is queued alongside the
     * original, so the task gets a snapshot taken when the call was made.
     */
    protected final void setConditionalUserProperty(ConditionalPropertyParcel conditionalPropertyParcel) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(conditionalPropertyParcel);
        this.assertMainThread();
        this.checkEnabled();
        boolean stored = this.getLocalStore().isPropertyValid(conditionalPropertyParcel);
        ConditionalPropertyParcel copy = new ConditionalPropertyParcel(conditionalPropertyParcel);
        ServiceContext serviceContext = this.getServiceContext(true);
        this.addTask(new SetConditionalPropertyTask(this, true, stored, copy, serviceContext, conditionalPropertyParcel));
    }

    protected final void setUserProperty(UserPropertyParcel userPropertyParcel) {
        this.assertMainThread();
        this.checkEnabled();
        boolean stored = this.getLocalStore().isUserPropertyValid(userPropertyParcel);
        ServiceContext serviceContext = this.getServiceContext(true);
        this.addTask(new SetUserPropertyTask(this, stored, userPropertyParcel, serviceContext));
    }

    protected final void sendEvent(EventData eventData) {
        this.assertMainThread();
        this.checkEnabled();
        this.addTask(new SendEventTask(this, eventData));
    }

    /**
     * Fetches up to 100 stored parcels per round, for at most 1001 rounds. A round fetches again
     * only when the previous fetch returned exactly 100. For example, fetches of 100 and then 37
     * give two rounds, and the remaining rounds skip the body.
     */
    final void sendBatchToService(IMeasurementService service, AbstractSafeParcelable safeParcelable, ServiceContext serviceContext) {
        this.assertMainThread();
        this.checkEnabled();
        int maxBatchSize = 100;

        for (int x = 0; x < 1001; ++x) {
            if (maxBatchSize == 100) {
                List<AbstractSafeParcelable> batch = new ArrayList<>();
                List<AbstractSafeParcelable> storageBatch = this.getLocalStore().getBatch(100);
                if (storageBatch != null) {
                    batch.addAll(storageBatch);
                    maxBatchSize = storageBatch.size();
                } else {
                    maxBatchSize = 0;
                }
                // The extra parcel joins the first batch that holds fewer than 100 stored items,
                // so it is added at most once. If every round returns 100, it is never sent.
                if (safeParcelable != null && maxBatchSize < 100) {
                    batch.add(safeParcelable);
                }
                // Each parcel is sent separately. A RemoteException is logged and the loop moves
                // on, so one failed call does not stop the batch.
                for (AbstractSafeParcelable parcel : batch) {
                    if (parcel instanceof EventParcel) {
                        try {
                            service.sendEvent((EventParcel) parcel, serviceContext);
                        } catch (RemoteException e) {
                            this.getLogger().error().log("Failed to send event to the service", e);
                        }
                    } else if (parcel instanceof UserPropertyParcel) {
                        try {
                            service.setUserProperty((UserPropertyParcel) parcel, serviceContext);
                        } catch (RemoteException e) {
                            this.getLogger().error().log("Failed to send user property to the service", e);
                        }
                    } else if (parcel instanceof ConditionalPropertyParcel) {
                        try {
                            service.setConditionalUserProperty((ConditionalPropertyParcel) parcel, serviceContext);
                        } catch (RemoteException e) {
                            this.getLogger().error().log("Failed to send conditional user property to the service", e);
                        }
                    } else {
                        this.getLogger().error().log("Discarding data. Unrecognized parcel type.");
                    }
                }
            }
        }

    }

    /**
     * service is set before the queue is run, so a task that calls addTask during the flush runs
     * at once instead of adding to the list being iterated.
     */
    protected final void onServiceConnected(IMeasurementService service) {
        this.assertMainThread();
        com.google.android.gms.common.internal.Preconditions.checkNotNull(service);
        this.service = service;
        this.resetInactivityTimer();
        this.flushTaskQueue();
    }

    protected final void setEventParameters(EventParcel eventParcel, String str) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(eventParcel);
        this.assertMainThread();
        this.checkEnabled();
        boolean stored = this.getLocalStore().isEventValid(eventParcel);
        ServiceContext serviceContext = this.getServiceContext(true);
        this.addTask(new SetEventParametersTask(this, true, stored, eventParcel, serviceContext, str));
    }

    protected final void setMeasurementData(ServiceResultListener listener, String str, String str2, boolean includeInternal) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new SetMeasurementDataTask(this, str, str2, includeInternal, serviceContext, listener));
    }

    protected final void setMeasurementDataForApp(ServiceResultListener listener, String str, String str2) {
        this.assertMainThread();
        this.checkEnabled();
        ServiceContext serviceContext = this.getServiceContext(false);
        this.addTask(new SetAppDataTask(this, str, str2, serviceContext, listener));
    }

    /**
     * When the availability status is anything but 0, the listener gets an empty byte array at
     * once instead of waiting for a queued task.
     */
    public final void logEvent(ServiceResultListener listener, EventParcel eventParcel, String str) {
        this.assertMainThread();
        this.checkEnabled();
        if (this.getAvailability().isGooglePlayServicesAvailable(12451000) != 0) {
            this.getLogger().debug().log("Not bundling data. Service unavailable or out of date");
            this.getAvailability().sendEmptyResult(listener, new byte[0]);
        } else {
            this.addTask(new LogEventTask(this, eventParcel, str, listener));
        }
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }
}

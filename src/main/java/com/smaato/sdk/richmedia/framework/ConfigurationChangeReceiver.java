/*
 * Turns system configuration-change broadcasts into a Whatever.INSTANCE value pushed through the
 * given ChangeSender. register and unregister flip an AtomicBoolean with compareAndSet, so
 * repeated calls reach the context only once per state change. Calling unregister before register
 * does nothing.
 */
package com.smaato.sdk.richmedia.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeSender;

import java.util.concurrent.atomic.AtomicBoolean;

final class ConfigurationChangeReceiver extends BroadcastReceiver {

    private final Context context;
    private final ChangeSender<Whatever> changeSender;
    /**
     * Guards unregisterReceiver, since Android throws when unregistering a receiver that is not
     * registered.
     */
    private final AtomicBoolean registered = new AtomicBoolean();

    ConfigurationChangeReceiver(
            Context context,
            ChangeSender<Whatever> changeSender) {

        this.context = Objects.requireNonNull(context);
        this.changeSender = Objects.requireNonNull(changeSender);
    }

    void unregister() {
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this);
        }
    }

    void register() {
        if (registered.compareAndSet(false, true)) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        }
    }

    boolean isRegistered() {
        return registered.get();
    }

    ChangeSender<Whatever> getChangeSender() {
        return changeSender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and other actions are ignored. The sent value carries no data and only
        // signals that a change happened.
        if (intent != null && Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            changeSender.newValue(Whatever.INSTANCE);
        }
    }
}

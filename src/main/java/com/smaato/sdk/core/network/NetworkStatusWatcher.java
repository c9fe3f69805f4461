/*
 * Forwards default-network changes from ConnectivityManager to a single Callback. Registering
 * wraps the callback in a NetworkCallback and registers it, replacing any earlier registration.
 * Both the network-available and network-lost events invoke onConnectionStateChanged. At most one
 * system callback is held, and unregistering clears it so that isCallbackRegistered reports false.
 */
package com.smaato.sdk.core.network;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

final class NetworkStatusWatcher implements ConnectionStatusWatcher {

    private final ConnectivityManager connectivityManager;
    private ConnectivityCallback networkCallback;

    NetworkStatusWatcher(@NonNull ConnectivityManager connectivityManager) {
        this.connectivityManager = Objects.requireNonNull(connectivityManager);
    }

    @Override
    public boolean isCallbackRegistered() {
        return networkCallback != null;
    }

    @Override
    public void registerCallback(@NonNull Callback callback) {
        // Unregisters first so that re-registering never leaves an earlier system callback
        // attached.
        if (networkCallback != null) {
            unregisterCallback();
        }
        networkCallback = new ConnectivityCallback(callback);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void unregisterCallback() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private static final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        private final Callback callback;

        private ConnectivityCallback(Callback callback) {
            this.callback = callback;
        }

        /**
         * Both events send the same notification, carrying no detail of which network changed or
         * whether it came or went.
         */
        @Override
        public void onAvailable(@NonNull Network network) {
            callback.onConnectionStateChanged();
        }

        @Override
        public void onLost(@NonNull Network network) {
            callback.onConnectionStateChanged();
        }
    }
}

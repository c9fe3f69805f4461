/*
 * Lazily builds one shared OkHttpClient with double-checked locking; volatile makes the built
 * client visible to threads that skip the lock.
 */
package com.zalvatra.screenmonitor.utils;

import okhttp3.OkHttpClient;

public class HttpClientProvider {
    private volatile static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}

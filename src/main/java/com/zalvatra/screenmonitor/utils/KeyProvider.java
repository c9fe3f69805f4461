package com.zalvatra.screenmonitor.utils;

/**
 * The AES key of the preference store. It must never change, or every stored key and value is
 * lost.
 */
class KeyProvider {
    private static final String AES_KEY = "zalvatraScrMonit";

    static String getAesKey() {
        return AES_KEY;
    }
}

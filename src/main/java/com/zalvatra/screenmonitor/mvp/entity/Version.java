/*
 * Pairs a numeric version code with its display name, set once in the constructor and only read
 * afterwards, so callers compare the int codes.
 */
package com.zalvatra.screenmonitor.mvp.entity;

/**
 * The latest published version of the app.
 */
public class Version {
    private int versionCode;
    private String versionName;

    public Version(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}

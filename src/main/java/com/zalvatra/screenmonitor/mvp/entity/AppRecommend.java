/*
 * Holds one recommended app's name, package, description, size, download and icon addresses, and a
 * drawable id. Package name, size and icon URL have only getters, so they can be filled only by
 * writing the fields directly, never through this class's methods.
 */
package com.zalvatra.screenmonitor.mvp.entity;

/**
 * A recommended app, as the recommend service sends it (Gson) or as a fixed entry.
 */
public class AppRecommend {
    private String appName;
    private String packageName;
    private String description;
    private String downloadSize;
    private String downloadUrl;
    private String iconUrl;
    /**
     * Stays 0 until setIconId is called; the other entries are plain strings and default to null.
     */
    private int iconId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}

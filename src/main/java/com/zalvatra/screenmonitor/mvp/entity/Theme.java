package com.zalvatra.screenmonitor.mvp.entity;

/**
 * A preset lock wallpaper: its drawable id and name.
 */
public class Theme {
    private int resId;
    private String resName;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }
}

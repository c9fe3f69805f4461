/*
 * Describes a found file by path, name, creation time and size as strings plus a numeric type, all
 * fixed by the constructor. The checked flag is the only value that changes afterwards, and it
 * starts false for every new instance.
 */
package com.zalvatra.screenmonitor.mvp.entity;

/**
 * A file found on the device (type 1 = image), with the check state of the album screen.
 */
public class FileInfo {
    private String originPath;
    private String originName;
    private String createTime;
    /**
     * Kept as text, so its unit and format are whatever the creator passed in; nothing here parses
     * or compares it.
     */
    private String size;
    private int type;
    private boolean checked;

    public FileInfo(String originPath, String originName, String createTime, String size, int type) {
        this.originPath = originPath;
        this.originName = originName;
        this.createTime = createTime;
        this.size = size;
        this.type = type;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getOriginName() {
        return originName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

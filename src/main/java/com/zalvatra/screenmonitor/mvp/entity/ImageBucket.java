package com.zalvatra.screenmonitor.mvp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An image folder of the media store: its name and its images.
 */
public class ImageBucket {
    public String bucketId;
    public int count;
    public String bucketName;
    public List<FileInfo> bucketList = new ArrayList<>();

    public List<FileInfo> getBucketList() {
        return bucketList;
    }

    public String getBucketName() {
        return bucketName;
    }
}

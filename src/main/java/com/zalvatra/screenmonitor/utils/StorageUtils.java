/*
 * Finds storage volume paths through reflection on StorageManager, picks an SD card path from
 * them, and reports free bytes on the data partition.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.zalvatra.screenmonitor.App;

import java.lang.reflect.Method;

import unnamed.Logger;

public class StorageUtils {


    /**
     * 获取内置和外置SD存储路径
     */
    public static String[] getVolumePaths() {
        StorageManager mStorageManager = (StorageManager) App.getAppContext().getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            // getVolumePaths is looked up by reflection; if lookup or the call fails, the error is
            // logged and null is returned.
            Method mMethodGetPaths = StorageManager.class.getMethod("getVolumePaths");
            mMethodGetPaths.setAccessible(true);
            paths = (String[]) mMethodGetPaths.invoke(mStorageManager);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return paths;
    }

    /**
     * 获取外置SD卡路径
     */
    public static String getSdCardPath(){
        String sdPath = "";
        String[] path = getVolumePaths();
        if (path != null) {
            // With three or more volumes the second-to-last is taken, e.g. 4 paths give index 2;
            // with exactly two, index 1; with one or none the result stays empty.
            if (path.length > 2) {
                sdPath = path[path.length - 2];
            } else if (path.length == 2) {
                sdPath = path[1];
            }
        } else {
            sdPath = "";
        }
        Logger.debug("sd path: "+ sdPath);
       return sdPath;
   }

    /**
     * 获得手机剩余空间
     */
    public static long getAvailableStorageBytes(){

     StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Free bytes are block size times free blocks, e.g. 4096 × 1,000,000 = 4,096,000,000; both
        // are long, so large volumes do not overflow an int.
        long availableSpaces = blockSize * availableBlocks;
        Logger.debug("手机剩余存储空间："+availableSpaces);
     return availableSpaces;
   }
}

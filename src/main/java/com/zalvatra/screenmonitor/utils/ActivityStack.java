/*
 * Keeps a process-wide list of activities that callers add and remove themselves, so finishAll can
 * close every tracked activity at once; entries stay listed until removeActivity is called.
 */
package com.zalvatra.screenmonitor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 栈管理
 */
public class ActivityStack {
    private static List<Activity> activities = new ArrayList<>();

    /**
     * 获取栈中activity的数量
     */
    public static int getActivityCount() {
        return activities.size();
    }

    /**
     * 将activity添加到栈
     */
    public static void addActivity(Activity ac) {
        activities.add(ac);
    }

    /**
     * 将activity从栈中移除
     */
    public static void removeActivity(Activity ac) {
        activities.remove(ac);
    }

    /**
     * 关闭堆栈中所有的activity
     */
    public static void finishAll() {
        for (Activity ac : activities) {
            // Skips activities already finishing so finish is not requested twice.
            if (!ac.isFinishing()) {
                ac.finish();
            }
        }
    }
}

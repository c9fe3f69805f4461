/*
 * Stores and reads values in one private SharedPreferences file, passing every key through
 * AesUtils.encryptAes, and for strings the value too, before it reaches the file. Writes open a
 * fresh editor and commit with apply, so they return before the disk write finishes. Reads only
 * find a value written by the matching put method if encryptAes turns the same key into the same
 * string each time.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatra.screenmonitor.App;

public class PrefsUtils {
    // 保存string
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        key = AesUtils.encryptAes(key);
        value = AesUtils.encryptAes(value);
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        key = AesUtils.encryptAes(key);
        editor.putLong(key, value);
        editor.apply();
    }

    // 保存int
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        key = AesUtils.encryptAes(key);
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        key = AesUtils.encryptAes(key);
        editor.putBoolean(key, value);
        editor.apply();
    }

    // 获取string类型sp，在没有获取到值的时候返回默认值
    public static String getString(String key, String defaultValue) {
        key = AesUtils.encryptAes(key);
        // The default is encrypted too, so a stored value and a missing-key default both pass
        // through the same decryptAes call.
        defaultValue = AesUtils.encryptAes(defaultValue);
        return AesUtils.decryptAes(getPrefs().getString(key, defaultValue));
    }

    // 获取SharedPreferences
    private static SharedPreferences getPrefs() {
        String FILE_NAME = "share_screen_monitor";
        // App.getAppContext is used instead of a caller's context, so these methods can be called
        // anywhere without passing a Context.
        return App.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        key = AesUtils.encryptAes(key);
        return getPrefs().getLong(key, defaultValue);
    }

    // 获取int类型的sp
    public static int getInt(String key, int defaultValue) {
        key = AesUtils.encryptAes(key);
        return getPrefs().getInt(key, defaultValue);
    }

    // 获取Preferences Editor
    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        key = AesUtils.encryptAes(key);
        return getPrefs().getBoolean(key, defaultValue);
    }}

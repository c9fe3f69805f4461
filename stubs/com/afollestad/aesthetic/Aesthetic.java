// Stand-in for the Aesthetic theming library (not served): stores the primary, accent, status-bar
// and navigation-bar colours and applies them to the resumed AestheticActivity (toolbar background,
// status bar, navigation bar).
package com.afollestad.aesthetic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

public class Aesthetic {
    private static final String PRIMARY = "primary", ACCENT = "accent", STATUS_BAR = "status_bar",
            NAVIGATION_BAR = "navigation_bar";
    private static final int AUTO = 1;
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private final SharedPreferences.Editor editor;

    private Aesthetic(Context context) {
        editor = prefs(context).edit();
    }

    public static Aesthetic get() {
        Activity activity = current.get();
        if (activity == null) {
            throw new IllegalStateException("No AestheticActivity is resumed");
        }
        return new Aesthetic(activity);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("aesthetic", Context.MODE_PRIVATE);
    }

    public Aesthetic colorPrimary(int color) {
        editor.putInt(PRIMARY, color);
        return this;
    }

    /**
     * The accent colour is only stored; applyTo never reads it. The Aesthetic library also tints
     * its widgets with the accent colour.
     */
    public Aesthetic colorAccent(int color) {
        editor.putInt(ACCENT, color);
        return this;
    }

    /** The status bar follows the primary colour, darkened. */
    public Aesthetic colorStatusBarAuto() {
        editor.putInt(STATUS_BAR + "_mode", AUTO);
        return this;
    }

    /** The navigation bar follows the primary colour. */
    public Aesthetic colorNavigationBarAuto() {
        editor.putInt(NAVIGATION_BAR + "_mode", AUTO).remove(NAVIGATION_BAR);
        return this;
    }

    public Aesthetic colorNavigationBar(int color) {
        editor.putInt(NAVIGATION_BAR + "_mode", 0).putInt(NAVIGATION_BAR, color);
        return this;
    }

    public void apply() {
        editor.apply();
        Activity activity = current.get();
        if (activity != null) {
            applyTo(activity);
        }
    }

    static void resumed(Activity activity) {
        current = new WeakReference<>(activity);
        applyTo(activity);
    }

    static void applyTo(Activity activity) {
        SharedPreferences prefs = prefs(activity);
        if (!prefs.contains(PRIMARY)) {
            return;
        }
        int primary = prefs.getInt(PRIMARY, 0);
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        if (toolbar != null) {
            toolbar.setBackgroundColor(primary);
        }
        if (prefs.getInt(STATUS_BAR + "_mode", 0) == AUTO) {
            activity.getWindow().setStatusBarColor(darken(primary));
        }
        if (prefs.getInt(NAVIGATION_BAR + "_mode", 0) == AUTO) {
            activity.getWindow().setNavigationBarColor(primary);
        } else if (prefs.contains(NAVIGATION_BAR)) {
            activity.getWindow().setNavigationBarColor(prefs.getInt(NAVIGATION_BAR, Color.BLACK));
        }
    }

    private static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar toolbar = findToolbar(group.getChildAt(i));
                if (toolbar != null) {
                    return toolbar;
                }
            }
        }
        return null;
    }
}

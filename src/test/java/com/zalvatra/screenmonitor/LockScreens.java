package com.zalvatra.screenmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.zalvatra.screenmonitor.utils.ThrottleUtils;

import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;

import java.time.Duration;

/** Drives the lock screens as a user does: keypad taps and pattern drawing. Test helper. */
public final class LockScreens {
    private LockScreens() {
    }

    /** Taps the keypad buttons showing the digits. */
    public static void type(Activity activity, String digits) {
        TableLayout keypad = activity.findViewById(R.id.number_keyboard_tlyt);
        for (char digit : digits.toCharArray()) {
            findKey(keypad, String.valueOf(digit)).performClick();
        }
    }

    private static View findKey(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View key = findKey((ViewGroup) child, text);
                if (key != null) {
                    return key;
                }
            }
        }
        return null;
    }

    /** Draws the pattern through the dots with the given indices (row * 3 + column). */
    public static void draw(Activity activity, int... dots) {
        PatternLockView view = activity.findViewById(R.id.pattern_lock_view);
        float cellW = view.getWidth() / 3f;
        float cellH = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = cellW * (dots[i] % 3 + 0.5f);
            float y = cellH * (dots[i] / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Taps the view and lets the main thread run: ButterKnife's click listeners ignore every
     * tap until a task they post has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A setting of the pattern view, such as "stealth" (the pattern is not drawn). */
    public static boolean patternFlag(Activity activity, String name) {
        try {
            Field flag = PatternLockView.class.getDeclaredField(name);
            flag.setAccessible(true);
            return flag.getBoolean(activity.findViewById(R.id.pattern_lock_view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many dots the pattern view shows drawn. */
    public static int drawnDots(Activity activity) {
        try {
            Field pattern = PatternLockView.class.getDeclaredField("pattern");
            pattern.setAccessible(true);
            return ((java.util.List<?>) pattern.get(activity.findViewById(R.id.pattern_lock_view))).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_tv)).getText().toString();
    }

    /**
     * Lets the next tap through ThrottleUtils, which ignores a tap within 200 ms of the last one:
     * a new test's clock starts near zero, below the last tap of the test before.
     */
    public static void allowNextTap() {
        try {
            Field lastClick = ThrottleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** Runs the main thread's queue, including the screens' delayed steps. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}

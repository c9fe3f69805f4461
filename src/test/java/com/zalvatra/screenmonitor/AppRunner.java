package com.zalvatra.screenmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android does: the manifest's launcher activity, then each activity that the
 * current one starts, until one starts no other. Test helper.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /**
     * Starts a test with no event subscribers: Robolectric never destroys the activities of the
     * tests before, and they would stay subscribed to the app-wide event bus.
     */
    public static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh test's installed app: a number password 1234 set, the lock on, the security
     * question passed.
     */
    public static void numberPasswordSet() {
        freshEventBus();
        PrefsUtils.putString("number_password", "1234");
        PrefsUtils.putInt("unlock_mode", 2);
        PrefsUtils.putBoolean("open_unlock", true);
        PrefsUtils.putBoolean("pass_security_question", true);
    }

    public static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(launcher);
    }

    /** Runs the activity of the intent and every activity it starts in turn; returns the last. */
    public static Activity follow(Intent intent) {
        Activity current = start(intent);
        Intent next;
        while ((next = shadowOf(current).getNextStartedActivity()) != null && next.getComponent() != null) {
            current = start(next);
        }
        return current;
    }

    /** The activity the given one started, run to the front; null when it started none. */
    public static Activity next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checks the encrypted preference helper under Robolectric. One test writes a value of each
 * supported type, reads it back, and reads keys never written to confirm the caller's default
 * comes back. The other test opens the underlying private preferences file directly to confirm
 * that neither the key nor a string value is stored in plain text.
 */
package com.zalvatra.screenmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Test
    public void eachTypeReadsBackAndMissingKeysGiveTheDefault() {
        PrefsUtils.putString("number_password", "1234");
        PrefsUtils.putInt("unlock_mode", 2);
        PrefsUtils.putLong("unlock_time", 99L);
        PrefsUtils.putBoolean("open_unlock", true);

        assertEquals("1234", PrefsUtils.getString("number_password", ""));
        assertEquals(2, PrefsUtils.getInt("unlock_mode", 0));
        assertEquals(99L, PrefsUtils.getLong("unlock_time", 0L));
        assertTrue(PrefsUtils.getBoolean("open_unlock", false));

        // Keys never written in this test must return the default supplied by the caller.
        assertEquals("none", PrefsUtils.getString("gesture_password", "none"));
        assertEquals(7, PrefsUtils.getInt("wallpaper_type", 7));
        assertFalse(PrefsUtils.getBoolean("unlock", false));
    }

    @Test
    public void keysAndStringValuesAreStoredEncrypted() {
        PrefsUtils.putString("account_name", "a@b.com");
        SharedPreferences raw = App.getAppContext()
                .getSharedPreferences("share_screen_monitor", Context.MODE_PRIVATE);
        // Exactly one entry must exist, so the single stored key read next can only belong to the
        // string just written; this relies on Robolectric starting each test with empty
        // preferences.
        assertEquals(1, raw.getAll().size());
        String storedKey = raw.getAll().keySet().iterator().next();
        assertFalse(storedKey.contains("account_name"));
        assertFalse(raw.getString(storedKey, "").contains("a@b.com"));
    }
}

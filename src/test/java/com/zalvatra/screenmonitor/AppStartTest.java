/*
 * Robolectric tests of the launch path. Each test follows the chain of started activities through
 * AppRunner.launch, then checks the final activity's type, that it is not finishing, and its title
 * text. With no stored password the chain ends at the pattern screen; with a number password it
 * ends at the number unlock screen.
 */
package com.zalvatra.screenmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalvatra.screenmonitor.mvp.ui.activity.GesturePasswordActivityN;
import com.zalvatra.screenmonitor.mvp.ui.activity.NumberPasswordActivityN;
import com.zalvatra.screenmonitor.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallReachesTheSetPasswordScreen() {
        Activity screen = AppRunner.launch();
        assertTrue(screen instanceof GesturePasswordActivityN);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.draw_your_pattern),
                ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void withAPasswordSetTheUnlockScreenShows() {
        // A stored number password with unlock mode 2 is the setup that these assertions expect to
        // route to NumberPasswordActivityN.
        PrefsUtils.putString("number_password", "1234");
        PrefsUtils.putInt("unlock_mode", 2);
        Activity screen = AppRunner.launch();
        assertTrue(screen instanceof NumberPasswordActivityN);
        assertFalse(screen.isFinishing());
        // The launch path is expected to store the unlock preference as true on the way to this
        // screen; false is only the default read when it is absent.
        assertTrue(PrefsUtils.getBoolean("unlock", false));
        assertEquals(screen.getString(R.string.input_password_unlock),
                ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
    }
}

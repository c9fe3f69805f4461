/*
 * Focuses a view and then asks the input method manager to show the soft keyboard for it.
 */
package com.zalvatra.screenmonitor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void showSoftKeyboard(View view) {
        // showSoftInput acts on the focused view, so focus is requested first. SHOW_IMPLICIT lets
        // the system decline to show the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

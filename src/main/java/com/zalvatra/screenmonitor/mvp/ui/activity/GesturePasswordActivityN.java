/*
 * Passes onCreate straight to BaseGesturePasswordActivityN and adds no behaviour of its own.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.os.Bundle;

public class GesturePasswordActivityN extends BaseGesturePasswordActivityN {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}

/*
 * Connects MockSpaceActivity to its layout. The constructor finds the four password buttons and
 * the logo image in the source view and stores them in the activity's fields. It routes clicks on
 * all four buttons to onViewClicked through debouncing listeners, and keeps its own references to
 * those buttons. unbind nulls the activity's fields and then uses those kept references to detach
 * the listeners. unbind may run only once.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvatra.screenmonitor.R;

public class MockSpaceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private MockSpaceActivity target;

    /**
     * Kept separately because unbind nulls the activity's fields before it removes the listeners.
     */
    private View closeGesturePasswordView;
    private View openGesturePasswordView;
    private View openNumberPasswordView;
    private View closeNumberPasswordView;

    public MockSpaceActivity_ViewBinding(final MockSpaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.open_gesture_password_btn, "field 'mOpenGesturePasswordBtn' and method 'onViewClicked'");
        target.mOpenGesturePasswordBtn = Utils.castView(view, R.id.open_gesture_password_btn, "field 'mOpenGesturePasswordBtn'", Button.class);
        openGesturePasswordView = view;
        // The debouncing listener ignores repeat taps that arrive before the first one is handled,
        // so a quick double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_gesture_password_btn, "field 'mCloseGesturePasswordBtn' and method 'onViewClicked'");
        target.mCloseGesturePasswordBtn = Utils.castView(view, R.id.close_gesture_password_btn, "field 'mCloseGesturePasswordBtn'", Button.class);
        closeGesturePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_number_password_btn, "field 'mOpenNumberPasswordBtn' and method 'onViewClicked'");
        target.mOpenNumberPasswordBtn = Utils.castView(view, R.id.open_number_password_btn, "field 'mOpenNumberPasswordBtn'", Button.class);
        openNumberPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_number_password_btn, "field 'mCloseNumberPasswordBtn' and method 'onViewClicked'");
        target.mCloseNumberPasswordBtn = Utils.castView(view, R.id.close_number_password_btn, "field 'mCloseNumberPasswordBtn'", Button.class);
        closeNumberPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The logo has no click handler, so it is only looked up and cast.
        target.mMockSpaceLogoIv = Utils.findRequiredViewAsType(source, R.id.mock_space_logo_iv, "field 'mMockSpaceLogoIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MockSpaceActivity target = this.target;
        // A second unbind throws an exception rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOpenGesturePasswordBtn = null;
        target.mCloseGesturePasswordBtn = null;
        target.mOpenNumberPasswordBtn = null;
        target.mCloseNumberPasswordBtn = null;
        target.mMockSpaceLogoIv = null;

        // Detaching the listeners stops the views from calling into the released activity.
        openGesturePasswordView.setOnClickListener(null);
        openGesturePasswordView = null;
        closeGesturePasswordView.setOnClickListener(null);
        closeGesturePasswordView = null;
        openNumberPasswordView.setOnClickListener(null);
        openNumberPasswordView = null;
        closeNumberPasswordView.setOnClickListener(null);
        closeNumberPasswordView = null;
    }
}

/*
 * Moves a content view out of its current parent into a ClosableView hosted by a styled Dialog on
 * the current activity. The close button, back key and dialog showing are routed to a Listener.
 * The dialog is kept in one field: dismiss closes and clears it, and a second expand without
 * dismiss replaces the reference.
 */
package com.smaato.sdk.richmedia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.smaato.sdk.core.lifecycle.ActivityProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.ViewUtils;
import com.smaato.sdk.richmedia.R;

/**
 * Maintains an internal Dialog where it embed a given content view and forward closing events to
 * an {@link Listener}
 *
 **/
final class ExpandableDialogManager {

    interface Listener {

        void onCloseButtonShown(ImageButton closeButton);

        void onCloseClicked(ImageButton closeButton);

        void onFailedToExpand();
    }

    private Dialog dialog;

    void expand(View contentView, Listener listener) {
        final Activity activity = ActivityProvider.get().getCurrentActivity();

        // Without a current activity nothing is created and only onFailedToExpand is reported.
        if (activity == null) {
            listener.onFailedToExpand();
            return;
        }

        ClosableView closableView = new ClosableView(activity);
        closableView.setOnCloseClickListener(() -> notifyCloseClicked(listener, closableView));

        // A view can have only one parent, so adding it while still attached elsewhere would fail.
        ViewUtils.removeFromParent(contentView);
        closableView.addContent(contentView);

        dialog = new Dialog(activity, R.style.smaato_sdk_richmedia_expandable_dialog);
        dialog.setContentView(closableView);
        dialog.setCanceledOnTouchOutside(false);
        // The close button is handed out only after the dialog is actually shown.
        dialog.setOnShowListener(dialogInterface -> listener.onCloseButtonShown(closableView.getCloseButton()));
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // if it is KeyEvent.KEYCODE_BACK
            if (keyCode == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                notifyCloseClicked(listener, closableView);
            }
            // Returning false leaves the key unconsumed, so the dialog's default back handling
            // still runs after the listener is notified.
            return false;
        });
        dialog.show();
    }

    void dismiss() {
        // Clearing the field makes a second dismiss a no-op.
        Objects.onNotNull(dialog, dialog -> {
            dialog.dismiss();
            this.dialog = null;
        });
    }

    private void notifyCloseClicked(Listener listener, ClosableView closableView) {
        listener.onCloseClicked(closableView.getCloseButton());
    }
}

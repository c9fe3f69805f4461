/*
 * Passes each completed Play services Task straight to handleResult on the App given at
 * construction; the listener keeps no other state.
 */
package com.zalvatra.screenmonitor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class AppCompleteListener implements OnCompleteListener {

    public final App owningApp;

    public AppCompleteListener(App app) {
        owningApp = app;
    }

    @Override
    public final void onComplete(Task task) {
        owningApp.handleResult(task);
    }
}

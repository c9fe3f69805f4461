/*
 * Static setter that stores a FileListPresenter in SelectEncryptFileActivity's presenter field,
 * replacing any value already there.
 */
package com.zalvatra.screenmonitor.mvp.ui.activity;

import unnamed.FileListPresenter;

// Field injection helper for SelectEncryptFileActivity.
public final class SelectEncryptFileBinder {
    public static void injectFileSource(SelectEncryptFileActivity activity, FileListPresenter source) {
        activity.presenter = source;
    }
}

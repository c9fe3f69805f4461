/*
 * Keeps the application-wide context of whatever context it is given, rejecting null.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Holds reference to the application's context.
 */
public final class ContextHolder {
    /** The application context. */
    final Context context;

    public ContextHolder(Context context) {
        Preconditions.checkNotNull(context);
        // Swaps the caller's context for its application context; getApplicationContext() may
        // return null, so it is checked again.
        context = context.getApplicationContext();
        Preconditions.checkNotNull(context);
        this.context = context;
    }
}

/*
 * Declares one boolean check, isEnabled, for implementations to define.
 */
package com.google.android.gms.internal.measurement;

public interface FlagSource {

    boolean isEnabled();

}

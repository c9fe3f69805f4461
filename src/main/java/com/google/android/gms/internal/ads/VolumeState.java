/*
 * Holds a muted flag and a volume level that can be read and set from several threads, with each
 * access synchronized on the instance, and computes the device's music stream volume as a
 * fraction.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeState {
  private boolean muted = false;
  /**
   * A negative value means unset, and getVolume then reports 1.0.
   */
  private float volume = 1.0f;

  private final boolean isVolumeSet() {
    synchronized (this) {
      return volume >= 0f;
    }
  }

  public static float getDeviceVolume(Context context) {
    AudioManager audioManager =
        (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      return 0f;
    }
    int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Returns current over maximum, e.g. 7 of 15 gives about 0.467; a maximum of 0 returns 0
    // instead of dividing.
    return maxStreamVolume == 0 ? 0f : (float) streamVolume / (float) maxStreamVolume;
  }

  public final boolean isMuted() {
    synchronized (this) {
      return muted;
    }
  }

  /**
   * Return the default value (1.0 = max volume) if the stored volume is negative.
   */
  public final float getVolume() {
    synchronized (this) {
      // isVolumeSet locks the same monitor again, which Java permits because intrinsic locks are
      // reentrant.
      return !isVolumeSet() ? 1f : volume;
    }
  }

  public final void setMuted(boolean muted) {
    synchronized (this) {
      this.muted = muted;
    }
  }

  public final void setVolume(float volume) {
    synchronized (this) {
      this.volume = volume;
    }
  }
}

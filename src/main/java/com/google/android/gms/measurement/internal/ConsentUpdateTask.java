/*
 * Makes one call on the service's shared field, then passes the request to that field's
 * Wwwwwwwwwww with no consent comparison, unlike ConsentSyncTask.
 */
package com.google.android.gms.measurement.internal;

final class ConsentUpdateTask implements Runnable {
  private final WWwwwwwvvvv service;
  private final zzn request;

  ConsentUpdateTask(WWwwwwwvvvv service, zzn request) {
    this.service = service;
    this.request = request;
  }

  @Override
  public final void run() {
    service.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwv();
    service.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwww(request);
  }
}

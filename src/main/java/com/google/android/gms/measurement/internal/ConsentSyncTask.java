/*
 * Runs a consent update for a request. It makes one call on the service's shared field, then ends
 * early if either of two feature checks fails. Otherwise it parses the request's consent value and
 * loads the stored consent for the request's other field. It then saves the new consent and passes
 * the request to the store's Wwwwwwwwwww when the comparison allows.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.Wwwwwwwwwwwwwwwwwwm;

final class ConsentSyncTask implements Runnable {
  private final WWwwwwwvvvv service;
  private final zzn request;

  ConsentSyncTask(WWwwwwwvvvv service, zzn request) {
    this.service = service;
    this.request = request;
  }

  @Override
  public final void run() {
    service.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwv();
    Wwwwwwwwvwvvv store = service.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    zzn request = this.request;
    if (!Wwwwwwwwwwwwwwwwwwm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
      return;
    }
    if (!store.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwv().Wwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwww.Wwwwwwwwwwwvv_2)) {
      return;
    }
    store.Wwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    store.Wwwwwwwv();

    com.google.android.gms.common.internal.Wwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
        request.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);

    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww consent =
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(request.Wwwwwwwwwww);
    // The stored consent has to be read before the save below, because reading it afterwards would
    // compare the new consent with itself.
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww storedConsent =
        store.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(request.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);

    store.Wwwwww(request.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, consent);

    // Only re-run the request when the new consent differs in a way that requires it
    if (consent.Wwwwwwwwwwwwwwwwwwwwwwwwwww(storedConsent)) {
      store.Wwwwwwwwwww(request);
    }
  }
}

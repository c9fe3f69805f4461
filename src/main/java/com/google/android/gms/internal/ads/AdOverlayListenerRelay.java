/*
 * Wraps another overlay listener together with an ad web view and relays callbacks to both. Each
 * of the two unnamed callbacks reaches the wrapped listener first and the web view second, while
 * pause and resume stop here.
 */
package com.google.android.gms.internal.ads;

final class AdOverlayListenerRelay implements com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww {
	private AdWebView adWebView;
	private com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww adOverlay;

	public AdOverlayListenerRelay(AdWebView adWebView,
			com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww adOverlay) {
		this.adWebView = adWebView;
		this.adOverlay = adOverlay;
	}

	/**
	 * These bodies are empty, so neither the wrapped listener nor the web view hears pause or
	 * resume through this relay.
	 */
	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}

	// Forwards to the wrapped listener first, then notifies the web view.
	@Override
	public final void Wwwwwwwwwwwwwwwwwwwwwwwv() {
		this.adOverlay.Wwwwwwwwwwwwwwwwwwwwwwwv();
		this.adWebView.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();
	}

	@Override
	public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
		this.adOverlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
		this.adWebView.Wwwwwwwwwwwwwwwwwwwwwwwwwwvv();
	}
}

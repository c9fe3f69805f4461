package com.google.android.gms.internal.ads;

/**
 * Wraps another listener of the same type and relays two of its callbacks, each followed by a call
 * on the web view; pause and resume are dropped.
 */
final class Zzzzzzzzzz implements com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww {
	private Zzzzzzzzzzzzzzzz Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	public Zzzzzzzzzz(Zzzzzzzzzzzzzzzz adWebView,
			com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww adOverlay) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = adWebView;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = adOverlay;
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}

	// Forwards to the wrapped listener first, then notifies the web view.
	@Override
	public final void Wwwwwwwwwwwwwwwwwwwwwwwv() {
		// The wrapped listener runs before the web view is told, so it sees the event first.
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwv();
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwvv();
	}

	@Override
	public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
		// Same order as above: wrapped listener first, then the web view.
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwvv();
	}
}

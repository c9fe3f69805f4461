package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * Listener that reacts only to attach; detach is deliberately ignored.
 */
final class Zzzzzzzzz implements View.OnAttachStateChangeListener {
	private final Wwwwwwwwwwwwwwwxw Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private final Zzzzzzzzzzzzz Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	@Override
	public final void onViewDetachedFromWindow(View view) {
	}

	@Override
	public final void onViewAttachedToWindow(View v) {
		// Each attach restarts the countdown at 10, so the owner gets a fresh budget of retries
		// for this view every time it joins a window.
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwww(v, this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, 10);
	}

	Zzzzzzzzz(Zzzzzzzzzzzzz host, Wwwwwwwwwwwwwwwxw scheduler) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = host;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = scheduler;
	}
}

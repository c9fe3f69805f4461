/*
 * Reacts only to a view being attached to a window, then calls the host's Wwwwwwwwwwwwwwwww with
 * that view, the stored scheduler and a starting count of 10; detaching does nothing.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

final class AttachRetryListener implements View.OnAttachStateChangeListener {
	private final Wwwwwwwwwwwwwwwxw scheduler;
	private final Zzzzzzzzzzzzz host;

	@Override
	public final void onViewDetachedFromWindow(View view) {
	}

	@Override
	public final void onViewAttachedToWindow(View v) {
		this.host.Wwwwwwwwwwwwwwwww(v, this.scheduler, 10);
	}

	AttachRetryListener(Zzzzzzzzzzzzz host, Wwwwwwwwwwwwwwwxw scheduler) {
		this.host = host;
		this.scheduler = scheduler;
	}
}

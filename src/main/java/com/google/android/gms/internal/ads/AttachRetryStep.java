/*
 * Runs as a Runnable holding a view, a scheduler and a count fixed at construction, and each run
 * hands them back to the owner's Wwwwwwwwwwwwwwwww, so a step built with count 10 passes 9.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

final class AttachRetryStep implements Runnable {
	private final View view;
	private final Wwwwwwwwwwwwwwwxw scheduler;
	private final Zzzzzzzzzzzzz owner;
	private final int delay;

	AttachRetryStep(Zzzzzzzzzzzzz owner, View view, Wwwwwwwwwwwwwwwxw scheduler, int delay) {
		this.owner = owner;
		this.view = view;
		this.scheduler = scheduler;
		this.delay = delay;
	}

	// Calls back into the owner with the countdown decreased by one.
	@Override
	public final void run() {
		this.owner.Wwwwwwwwwwwwwwwww(this.view,
				this.scheduler, this.delay - 1);
	}
}

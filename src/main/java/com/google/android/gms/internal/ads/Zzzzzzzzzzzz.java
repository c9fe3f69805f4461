package com.google.android.gms.internal.ads;

import android.view.View;

/**
 * One step of a countdown that re-enters the owner with the same view and scheduler.
 */
final class Zzzzzzzzzzzz implements Runnable {
	private final View Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private final Wwwwwwwwwwwwwwwxw Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private final Zzzzzzzzzzzzz Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private final int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	Zzzzzzzzzzzz(Zzzzzzzzzzzzz owner, View view, Wwwwwwwwwwwwwwwxw scheduler, int delay) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww = owner;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = view;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = scheduler;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = delay;
	}

	// Calls back into the owner with the countdown decreased by one.
	@Override
	public final void run() {
		// The owner receives delay - 1, so starting from 10 at most ten nested calls occur if the
		// owner stops at zero; nothing here checks for a negative count.
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
				this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww - 1);
	}
}

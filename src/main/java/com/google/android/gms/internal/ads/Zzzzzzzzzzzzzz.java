/*
 * When run, calls Wwww on the owner's field, then fetches that field's controller and calls it
 * only when non-null.
 */
package com.google.android.gms.internal.ads;

final class Zzzzzzzzzzzzzz implements Runnable {
	private final Zzzzzzzzzzzzz owner;

	@Override
	public final void run() {
		this.owner.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwww();
		com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww controller = this.owner.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwv();
		// A null controller skips the second call.
		if (controller != null) {
			controller.Wwwwwwwwwwmww();
		}
	}

	Zzzzzzzzzzzzzz(Zzzzzzzzzzzzz owner) {
		this.owner = owner;
	}
}

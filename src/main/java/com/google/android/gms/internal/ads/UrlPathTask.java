package com.google.android.gms.internal.ads;

/**
 * Task that hands a stored string, minus one leading character, to a shared service.
 */
final class UrlPathTask implements Runnable {
	private final String url;

	// Passes the value on without its first character.
	@Override
	public final void run() {
		// Throws StringIndexOutOfBoundsException if the value is empty; an input of "/x" passes
		// "x".
		com.google.android.gms.ads.internal.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwww()
				.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.url.substring(1));
	}

	UrlPathTask(String url) {
		this.url = url;
	}
}

package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

/**
 * Dialog button handler that cancels the pending JavaScript prompt, so the page sees no input.
 */
final class Zzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
	private final JsPromptResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	Zzzzzzzzzzzzzzzzz(JsPromptResult result) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.cancel();
	}
}

package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Dialog button handler that confirms a JavaScript alert or confirm result.
 */
final class Zzzzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
	private final JsResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	Zzzzzzzzzzzzzzzzzzz(JsResult result) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.confirm();
	}
}

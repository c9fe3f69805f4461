/*
 * Dialog button listener that cancels the held JS prompt result on any click, whatever button
 * index arrives.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener {
	private final JsPromptResult result;

	JsPromptCancelListener(JsPromptResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Cancel answers the page's pending prompt without returning any text.
		this.result.cancel();
	}
}

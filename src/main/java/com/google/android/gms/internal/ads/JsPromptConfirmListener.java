/*
 * Answers a WebView JavaScript prompt with the text typed into the given EditText, read when the
 * button is clicked rather than when the listener is built, whatever button index it is attached
 * to.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
	private final EditText input;
	private final JsPromptResult result;

	JsPromptConfirmListener(JsPromptResult result, EditText input) {
		this.result = result;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		this.result.confirm(this.input.getText().toString());
	}
}

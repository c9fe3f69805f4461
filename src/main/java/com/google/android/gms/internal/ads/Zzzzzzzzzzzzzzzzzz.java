package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

/**
 * Dialog button handler that confirms the JavaScript prompt with whatever text the field holds,
 * including an empty string.
 */
final class Zzzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
	private final EditText Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
	private final JsPromptResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

	Zzzzzzzzzzzzzzzzzz(JsPromptResult result, EditText input) {
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = result;
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// The text is read when the button is clicked, not when the handler is built.
		this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.confirm(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.getText().toString());
	}
}

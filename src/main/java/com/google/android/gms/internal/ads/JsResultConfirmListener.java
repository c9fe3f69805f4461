/*
 * Dialog button listener that confirms the held JS result on any click, ignoring the button index.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	JsResultConfirmListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// Confirm releases the page script waiting on this dialog.
		this.result.confirm();
	}
}

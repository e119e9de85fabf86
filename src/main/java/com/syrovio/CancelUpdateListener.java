/*
 * Negative-button handler for the update dialog; it only dismisses the dialog and leaves the owner
 * untouched.
 */
package com.syrovio;

import android.content.DialogInterface;

final class CancelUpdateListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;

	CancelUpdateListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

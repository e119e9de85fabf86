/*
 * Generic button handler that only dismisses its dialog; AppInitializer uses it for the "暂不清理"
 * choice of the storage warning.
 */
package com.syrovio;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

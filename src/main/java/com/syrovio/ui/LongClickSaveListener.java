/*
 * A long press opens the save-image dialog. Returning true marks the long click as consumed.
 */
package com.syrovio.ui;

import android.view.View;

final class LongClickSaveListener implements View.OnLongClickListener {
	final AboutUsActivity activity;
	private final ImageSaveHelper helper;

	LongClickSaveListener(AboutUsActivity activity, ImageSaveHelper helper) {
		this.activity = activity;
		this.helper = helper;
	}

	@Override
	public final boolean onLongClick(View v) {
		helper.showSaveDialog();
		return true;
	}
}

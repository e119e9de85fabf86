/*
 * Shows a yes/no dialog that uses this object as the listener for both buttons. Yes loads the
 * "icon_logo" bitmap through the activity, saves it to the gallery and toasts whether that worked;
 * both buttons then dismiss the dialog.
 */
package com.syrovio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrovio.ToastUtil;

/**
 * 询问并把logo图片保存到系统相册
 */
final class ImageSaveHelper implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	ImageSaveHelper(AboutUsActivity activity) {
		this.activity = activity;
	}

	final void showSaveDialog() {
		new AlertDialog.Builder(activity).setTitle("提醒")
				.setMessage("是否保存图片到相册？")
				.setPositiveButton("是", this)
				.setNegativeButton("否", this).create().show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (activity.saveImageToGallery(activity.loadDrawableBitmap("icon_logo"))) {
				ToastUtil.show(activity, "图片已保存到相册");
			} else {
				ToastUtil.show(activity, "图片保存失败");
			}
		}
		dialog.dismiss();
	}
}

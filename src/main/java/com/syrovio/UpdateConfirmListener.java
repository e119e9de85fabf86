/*
 * Positive-button handler for the update dialog. It shows a spinner progress dialog and stores it
 * on the owner so InstallApkRunnable can close it, then starts ApkDownloadThread with the URL
 * passed to showUpdateDialog.
 */
package com.syrovio;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateChecker owner;
	private final String apkUrl;

	UpdateConfirmListener(UpdateChecker owner, String apkUrl) {
		this.owner = owner;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final UpdateChecker checker = owner;
		checker.progressDialog = new ProgressDialog(checker.context);
		checker.progressDialog.setTitle("正在下载");
		checker.progressDialog.setMessage("请稍候...");
		checker.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 下载链接
		String apkURL = apkUrl;
		checker.progressDialog.show();
		new ApkDownloadThread(checker,apkURL).start();
	}
}

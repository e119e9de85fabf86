/*
 * Compares the server-reported version code with the installed AppConfig.versionCode and, if it is
 * newer, shows a dialog wired to UpdateConfirmListener and CancelUpdateListener. The fields are
 * shared with those helpers: UpdateConfirmListener sets progressDialog, ApkDownloadThread posts
 * through handler, and InstallApkRunnable uses context and progressDialog.
 */
package com.syrovio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public final class UpdateChecker {

	Context context;
	String latestVersionName;
	int latestVersionCode;
	ProgressDialog progressDialog;
	Handler handler;

	public UpdateChecker(Context context, String latestVersionName,
			int latestVersionCode) {
		this.context = context;
		this.latestVersionName = latestVersionName;
		this.latestVersionCode = latestVersionCode;
		// The Handler binds to the constructing thread's looper; VersionHandler builds this object
		// inside handleMessage, so the install step runs on that handler's thread.
		handler = new Handler();
	}

	/**
	 * 检查新版本, 弹出更新对话框
	 */
	public final void showUpdateDialog(String updateUrl) {

		// Equal codes show nothing: installed 3 with latest 4 shows the dialog, while latest 3
		// does not.
		if (latestVersionCode > AppConfig.versionCode) {
			int oldCode = AppConfig.versionCode;
			String oldName = AppConfig.versionName;

			StringBuffer sb = new StringBuffer();
			sb.append("当前版本:");
			sb.append(oldName);
			sb.append(" Code:");
			sb.append(oldCode);
			sb.append(", 发现新版本");
			sb.append(latestVersionName);
			sb.append(" Code:");
			sb.append(latestVersionCode);
			sb.append(",是否更新?");

			Dialog dialog = new AlertDialog.Builder(context)
					.setTitle("软件更新")
					.setMessage(sb.toString())
					// 设置内容
					.setPositiveButton("更新",
							new UpdateConfirmListener(this, updateUrl))
					// 设置确定按钮
					.setNegativeButton("暂不更新", new CancelUpdateListener(this))
					.create();
			dialog.show();
		}
	}

}

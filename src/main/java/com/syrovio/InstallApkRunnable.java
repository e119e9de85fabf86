/*
 * Runs on the handler's thread after the download finishes. It closes the progress dialog, then
 * opens newSyroVio.apk from the files directory with a VIEW intent typed as an Android package
 * archive, which hands the file to the system installer.
 */
package com.syrovio;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallApkRunnable implements Runnable {
	final UpdateChecker owner;

	InstallApkRunnable(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.progressDialog.cancel();
		UpdateChecker checker = owner;
		if (checker.progressDialog != null) {
			checker.progressDialog.cancel();
		}
		
		Intent intent = new Intent("android.intent.action.VIEW");

		intent.setDataAndType(Uri.fromFile(new File(checker.context
				.getFilesDir(), "newSyroVio.apk")),
				"application/vnd.android.package-archive");

		checker.context.startActivity(intent);

	}
}

/*
 * Downloads the update package on a background thread into the app's private files directory as
 * newSyroVio.apk. It then posts an InstallApkRunnable to the owner's handler, so the install step
 * runs on the thread that built the UpdateChecker. Network and I/O exceptions are only printed,
 * and in that case no install step is posted.
 */
package com.syrovio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {
	final UpdateChecker owner;
	private final String apkUrl;

	ApkDownloadThread(UpdateChecker owner, String apkUrl) {
		this.owner = owner;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void run() {

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(apkUrl);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			httpEntity.getContentLength();
			InputStream is = httpEntity.getContent();
			FileOutputStream fos = null;
			if (is != null) {
				try {

				File file = new File(owner.context.getFilesDir(),
						"newSyroVio.apk");

				fos = new FileOutputStream(file);
				file.setReadable(true, false); // 安装程序可读，别的应用不能替换

				byte[] buf = new byte[1024];
				int ch = -1;

				// Copies in 1024-byte chunks until read returns -1 at end of stream, writing only
				// the first ch bytes of each chunk.
				while ((ch = is.read(buf)) != -1) {
					fos.write(buf, 0, ch);
				}
				fos.flush();
				} finally {
					is.close();
					if (fos != null) {
						fos.close();
					}
				}
			}
			owner.handler.post(new InstallApkRunnable(owner));

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}

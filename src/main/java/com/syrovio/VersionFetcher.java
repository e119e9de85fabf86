/*
 * Background task that reads the version reply line by line and sends each trimmed line to the
 * handler as a Message, so VersionHandler parses it on the handler's thread.
 */
package com.syrovio;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

final class VersionFetcher implements Runnable {

	private final Handler handler;

	VersionFetcher(Handler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// requestVersionStream returns null on failure. The reader constructor then throws,
			// the outer catch only logs, and no message is sent.
			InputStream is = AppInitializer
					.requestVersionStream("http://version-server.example/version.ashx");
			try {
			// 解析网页内容
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			String str = "";
			while ((str = br.readLine()) != null) {
				str = str.trim();
				Log.e("", str);
				Message msg = new Message();
				msg.obj = str;
				handler.sendMessage(msg);
			}
			} finally {
				is.close();
			}

		} catch (Exception e) {
			Log.e("版本信息获取失败", "服务器正式地址更换？手机网络不通？");
		}
	}
}

/*
 * Parses a JSON array reply on the handler's thread. From the array's first object it stores
 * VersionName, VersionCode and UpdateUrl into AppConfig, then asks a new UpdateChecker to show the
 * update dialog.
 */
package com.syrovio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionHandler extends Handler {
	private final Context context;

	VersionHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String resinfo = msg.obj.toString();

		try {
			JSONArray array = new JSONArray(resinfo);
			JSONObject obj = array.getJSONObject(0);
			AppConfig.latestVersionName = obj.getString("VersionName");
			// VersionCode is read as a string and parsed later. A missing key (including "Note",
			// which getString also requires), a non-numeric code or an empty array ends in a
			// printed exception, and no dialog is shown.
			String versionCode = obj.getString("VersionCode");
			obj.getString("Note");
			AppConfig.updateUrl = obj.getString("UpdateUrl");

			AppConfig.latestVersionCode = Integer.parseInt(versionCode);
			new UpdateChecker(context, AppConfig.latestVersionName,
					AppConfig.latestVersionCode).showUpdateDialog(AppConfig.updateUrl);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Sets up app-wide state from a launching Activity. It refreshes the storage paths, and on first
 * run it opens the Welcome screen and fills the database from contacts in the background. It then
 * records screen size, device and package version into AppConfig. At most once per day it offers
 * to clear app storage above 500 MB, and starts a background version fetch whose reply reaches
 * VersionHandler through requestVersionStream.
 */
package com.syrovio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.syrovio.ui.Welcome;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AppInitializer {

	/**
	 * 遍历获取文件夹大小
	 * 
	 * @param dir
	 */
	private static long calculateDirSize(File dir) {
		// Recursively sums file lengths below dir; if dir is not a directory, listFiles returns
		// null, files.length throws, and initApp's catch absorbs it so no dialog is shown.
		long dirSize = 0;
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirSize += calculateDirSize(files[i]);
			} else {
				dirSize += files[i].length();
			}
		}
		return dirSize;
	}

	/**
	 * 初始化应用配置
	 * 
	 * @param context
	 */
	public static void initApp(Context context) {

		// SDCARD路径
		AppConfig.dataDir = Environment.getDataDirectory().getAbsolutePath();
		AppConfig.externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// APP存储路径：SDCARD/syrovio
		AppConfig.appDir = AppConfig.externalDir + File.separator + "syrovio";

		// 第一次
		SharedPreferences myprefs = context.getSharedPreferences(
				AppConfig.sharedPrefsName, Context.MODE_PRIVATE);
		// "FIRST" defaults to true when absent, so only the first call after install sees true. It
		// is saved as false at once, so later launches skip the Welcome screen and the database
		// import.
		boolean isInitialed = myprefs.getBoolean("FIRST", true);
		if (isInitialed) {
			myprefs.edit().putBoolean("FIRST", false).commit();
		}

		if (isInitialed == true) {
			Intent i = new Intent(context, Welcome.class);
			context.startActivity(i);
			new DbInitThread(context).start();
		}

		AppConfig.context = context;
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// here.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		AppConfig.screenWidth = display.getWidth();
		AppConfig.screenHeight = display.getHeight();
		context.getSystemService("phone");
		AppConfig.deviceModel = android.os.Build.MODEL;
		AppConfig.deviceBrand = android.os.Build.BRAND;

		try {
			PackageInfo packageInfo = AppConfig.context.getPackageManager()
					.getPackageInfo(AppConfig.context.getPackageName(), 0);
			AppConfig.versionName = packageInfo.versionName;
			AppConfig.versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} // 获取包信息

		// 1天检查一次
		long millis = System.currentTimeMillis();
		// Compares the time since the stored "DayTime" with 86,400,000 ms. With no stored value
		// the default is 0, so the first launch always runs the check. The new timestamp is saved
		// before the work runs.
		if ((millis - AppConfig.context.getSharedPreferences(AppConfig.sharedPrefsName,
				Context.MODE_PRIVATE).getLong("DayTime", 0)) > 1 * 24 * 3600 * 1000L) {

			AppConfig.context.getSharedPreferences(AppConfig.sharedPrefsName,
					Context.MODE_PRIVATE).edit().putLong("DayTime", millis)
					.commit();

			// 如果本地文件大于500M,询问是否清理
			Context appContext = AppConfig.context;
			try {
				long appFileSize = calculateDirSize(new File(
						AppConfig.appDir));

				// 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int before it is
				// widened for the comparison.
				if (appFileSize > 500 * 1024 * 1024) {

					new AlertDialog.Builder(appContext)
							.setTitle("提醒")
							.setMessage("音频文件已超过500M，是否清理？")
							.setPositiveButton("清理",
									new ClearRecordsListener(appContext))
							.setNegativeButton("暂不清理",
									new DismissListener()).create().show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 从服务器获取新版本信息
			Handler handler = new VersionHandler(appContext);
			new Thread(new VersionFetcher(handler)).start();

		}
	}

	static InputStream requestVersionStream(String urlstr) {

		InputStream is = null;
		try {
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.connect();
			is = conn.getInputStream();
		} catch (Exception e) {
			Log.e("版本信息获取失败", "不能连接到服务器" + urlstr);

		}
		return is;
	}

}

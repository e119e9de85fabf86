/*
 * Holds process-wide static settings: storage paths, the shared-preferences name, installed and
 * server-reported version data, device model, screen size and a context. dbPath is built once at
 * class load from the first appDir and is not rebuilt when initApp reassigns appDir. initApp and
 * VersionHandler overwrite the version, device, screen and context fields, so code that reads them
 * must run after those.
 */
package com.syrovio;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 
 * 全局静态配置
 * 
 */
public final class AppConfig {

	/**
	 * 数据目录路径
	 * 
	 */
	public static String dataDir = Environment.getDataDirectory()
			.getAbsolutePath();

	/**
	 * 外部存储路径：例如SDCARD
	 * 
	 */
	public static String externalDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	/**
	 * APP存储路径：SDCARD/syrovio
	 * 
	 */
	public static String appDir = externalDir + File.separator + "syrovio";

	/**
	 * 数据库存储路径
	 * 
	 */
	public static String dbPath = appDir + File.separator + "syrovio.sqlite";

	/**
	 * 共享参数
	 * 
	 */
	public static String sharedPrefsName = "syrovio";

	/**
	 * 应用的版本信息
	 * 
	 */
	public static String versionName = "VersionName";
	public static int versionCode = 1;

	/**
	 * 从服务器获取的最新版本信息
	 * 
	 */
	public static int latestVersionCode = 1;
	/**
	 * Set by VersionHandler from the server reply before an UpdateChecker compares it with
	 * versionCode.
	 */
	public static String latestVersionName = "VersionName";

	// 更新地址
	public static String updateUrl = "默认URL  上线前必须修改";

	/**
	 * 安卓手机型号和品牌
	 * 
	 */
	public static String deviceModel = "";
	public static String deviceBrand = "";

	/**
	 * 屏幕的宽高
	 * 
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * 上下文
	 * 
	 */
	public static Context context;
}

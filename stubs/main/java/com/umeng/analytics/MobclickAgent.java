/*
 * 替身：友盟统计 SDK 的 MobclickAgent（统计服务不在此重建，也不在任何可用的仓库中）。
 * 只含本程序调用到的七个静态方法，什么也不做。
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method in this stub has an empty body, while the Umeng SDK records page views and
 * sessions.
 */
public final class MobclickAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}
}

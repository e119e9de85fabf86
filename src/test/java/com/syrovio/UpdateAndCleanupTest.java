package com.syrovio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrovio.db.table.Table_MessageInfo;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.stubs.VersionServer;
import com.syrovio.ui.MainActivity;
import com.syrovio.ui.Welcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/** 第一次启动的欢迎界面、检查更新、超过500M的清理询问 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndCleanupTest {
	/**
	 * Mode 0 is MODE_PRIVATE.
	 */
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("syrovio", 0);
	VersionServer server;

	@Before
	public void reset() {
		TestSupport.freshStorage();
		// These static fields are written by update checks, so each test resets them.
		AppConfig.latestVersionCode = 1;
		AppConfig.latestVersionName = AppConfig.updateUrl = "";
	}

	@After
	public void stop() {
		// Proxy settings are JVM-wide; clearing them keeps later tests from sending HTTP to a
		// stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 不是第一次启动，版本服务器替身回答 code */
	MainActivity startWithServer(int code, byte[] apk) throws Exception {
		// FIRST false skips the welcome screen.
		prefs.edit().putBoolean("FIRST", false).commit();
		File f = File.createTempFile("apk", null);
		Files.write(f.toPath(), apk);
		server = new VersionServer(0, code, "2.0", f.getPath());
		// All HTTP goes through the local server as a proxy, so the app's update URL stays
		// unchanged.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
		return Robolectric.setupActivity(MainActivity.class);
	}

	static void checkUpdate(MainActivity m) {
		m.findViewById(R.id.id_tab_three).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		m.findViewById(R.id.layout_update).performClick();
	}

	@Test
	public void firstStartWelcomesAndStartsWithoutServer() throws Exception {
		TestSupport.contacts();
		MainActivity m = Robolectric.setupActivity(MainActivity.class);
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals(Welcome.class.getName(), i.getComponent().getClassName());
		Welcome w = Robolectric.buildActivity(Welcome.class, i).setup().get();
		w.findViewById(R.id.welcome_enter).performClick();
		assertTrue(w.isFinishing());
		// 无服务器：取版本失败，照常启动，不问更新
		TestSupport.await(() -> ShadowLog.getLogsForTag("版本信息获取失败").size() == 2
				&& TestSupport.db().findAll(Selector.from(Table_SetGroup2.class)).size() == 4);
		// Without a server both version lookups fail and no update dialog is shown.
		assertNull(dialog());
		assertFalse(m.isFinishing());
		// 第二次启动不再欢迎
		assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());
	}

	@Test
	public void newerVersionAskedAtStartAndOnCheckThenInstalled() throws Exception {
		byte[] apk = "新安装包".getBytes("UTF-8");
		MainActivity m = startWithServer(2, apk);
		TestSupport.await(() -> dialog() != null);
		AlertDialog d = dialog();
		assertEquals("软件更新", shadowOf(d).getTitle());
		assertEquals("当前版本:1.0 Code:1, 发现新版本2.0 Code:2,是否更新?", shadowOf(d).getMessage());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());

		checkUpdate(m);
		// The manual check must show a new dialog, not the one already dismissed at startup.
		assertNotSame(d, d = dialog());
		assertEquals("软件更新", shadowOf(d).getTitle());
		click(d, AlertDialog.BUTTON_POSITIVE);
		TestSupport.await(() -> shadowOf(m).peekNextStartedActivity() != null);
		Intent i = shadowOf(m).getNextStartedActivity();
		File file = new File(m.getFilesDir(), "newSyroVio.apk"); // 应用自己的目录，别的应用换不了
		// The package must not also be written to shared external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "newSyroVio.apk").exists());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(Uri.fromFile(file), i.getData());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void sameVersionNotAskedAndCheckToastsLatest() throws Exception {
		MainActivity m = startWithServer(1, new byte[0]);
		// A set updateUrl shows the version fetch has finished, so the missing dialog is
		// meaningful.
		TestSupport.await(() -> AppConfig.updateUrl.endsWith("/newSyroVio.apk"));
		assertNull(dialog());
		checkUpdate(m);
		assertNull(dialog());
		assertEquals("当前已是最新版！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void over500MbAskedOnceADayAndCleansPlayedUncollected() throws Exception {
		prefs.edit().putBoolean("FIRST", false).commit();
		File dir = new File(AppConfig.appDir);
		dir.mkdirs();
		try (RandomAccessFile big = new RandomAccessFile(new File(dir, "big"), "rw")) {
			// 501L << 20 = 525,336,576 bytes, just over the 500M threshold; setLength needs no
			// data written.
			big.setLength(501L << 20);
		}
		DbUtils db = TestSupport.db();
		// Each pair is the played flag, then the collected flag. Only "10" (played, not collected)
		// should be cleaned.
		String[] playedCollect = {"10", "00", "11"};
		File[] audio = new File[3];
		for (int n = 0; n < 3; n++) {
			Table_MessageInfo r = new Table_MessageInfo();
			r.setIsPlayed(playedCollect[n].substring(0, 1));
			r.setIsCollect(playedCollect[n].substring(1));
			audio[n] = new File(dir, n + ".amr");
			audio[n].createNewFile();
			r.setRecord_addr(audio[n].getPath());
			db.save(r);
		}
		Robolectric.setupActivity(MainActivity.class);
		AlertDialog d = dialog();
		assertEquals("音频文件已超过500M，是否清理？", shadowOf(d).getMessage());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, db.findAll(Selector.from(Table_MessageInfo.class)).size());
		assertFalse(audio[0].exists());
		assertTrue(audio[1].exists() && audio[2].exists());

		// 同一天不再问
		Robolectric.setupActivity(MainActivity.class);
		// The same dialog object means no new prompt appeared.
		assertSame(d, dialog());
		// 过一天再问；暂不清理只关闭
		prefs.edit().putLong("DayTime", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		Robolectric.setupActivity(MainActivity.class);
		assertNotSame(d, d = dialog());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertEquals(2, db.findAll(Selector.from(Table_MessageInfo.class)).size());
	}
}

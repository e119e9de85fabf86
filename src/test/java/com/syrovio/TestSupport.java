package com.syrovio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.syrovio.stubs.ContactsProviderStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

/** 测试共用：通讯录替身、数据库、等待后台线程 */
public final class TestSupport {

	/** 本测试自己的外部存储：应用目录与数据库都是新的（AppConfig 的路径是静态的） */
	public static void freshStorage() {
		// Order matters: appDir and dbPath are built from externalDir, set just before.
		AppConfig.externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		AppConfig.appDir = AppConfig.externalDir + File.separator + "syrovio";
		AppConfig.dbPath = AppConfig.appDir + File.separator + "syrovio.sqlite";
	}

	/** 新的存储，通讯录里两个分组、三个联系人 */
	public static ContactsProviderStub contacts() {
		freshStorage();
		// The authority must match the one the app queries for contacts.
		return Robolectric.setupContentProvider(ContactsProviderStub.class, "com.android.contacts")
				.addGroup(1, "Family").addGroup(2, "Coworkers")
				.addContact(11, "张三", "13800000001", 1)
				.addContact(12, "李四", "13800000002", 1)
				.addContact(13, "王五", "13800000003", 2);
	}

	public static DbUtils db() {
		// Opens whatever dbPath holds now, so call freshStorage first.
		return DbUtils.create(RuntimeEnvironment.getApplication(), AppConfig.dbPath);
	}

	/** 一边执行主线程消息，一边等后台线程，直到条件成立 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// At most 200 rounds with a 50 ms sleep, about 10 seconds, before failing.
		for (int i = 0; i < 200; i++) {
			// Idle first, so results the background work posted to the main thread are applied
			// before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("等待超时");
	}

	/** 界面上可见的全部文字 */
	public static void collectTexts(View view, List<String> texts) {
		// Hidden and gone views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}

package com.syrovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.syrovio.ui.Welcome;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动：按清单启动入口 Activity（第一次启动），打印界面文字并截图到 target/screenshot.png。
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void launcherActivityStartsAndShowsMainWindow() throws Exception {
		TestSupport.contacts();
		// The launch intent comes from the manifest, so the test follows whichever activity is
		// declared as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syrovio");
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		// 第一次启动：欢迎界面，通讯录写入数据库
		assertEquals(Welcome.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Contact import runs in the background; wait for four group rows, then expect one person
		// row per contact in the provider.
		TestSupport.await(() -> TestSupport.db().findAll(Selector.from(Table_SetGroup2.class)).size() == 4);
		List<Table_SetPerson3> persons = TestSupport.db().findAll(Selector.from(Table_SetPerson3.class));
		assertEquals(3, persons.size());

		// 等欢迎图标消失（SplashDelayThread 5 秒）
		TestSupport.await(() -> activity.findViewById(R.id.id_exit).getVisibility() == View.GONE);

		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		TestSupport.collectTexts(root, texts);
		System.out.println("界面文字: " + texts);
		assertTrue(texts.contains("留言") && texts.contains("录音") && texts.contains("个性化"));

		// createBitmap throws on zero size, so this relies on setup() having laid out the window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path resolves against the working directory, which is the project root under
		// Maven.
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图: " + file.getAbsolutePath());
	}
}

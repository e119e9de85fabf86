package com.syrovio.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.syrovio.R;
import com.syrovio.TestSupport;
import com.syrovio.stubs.MediaProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 关于我们：菜单、返回、网站/微博/联系我们，长按logo存入相册 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	/**
	 * Initialised before the activity field below, so the logo save goes to this provider.
	 */
	MediaProviderStub gallery = Robolectric.setupContentProvider(MediaProviderStub.class, "media");
	/**
	 * Field initialisers run for each test, so every test gets a fresh activity.
	 */
	AboutUsActivity a = open();

	/** 从个性化页的“关于我们”打开 */
	static AboutUsActivity open() {
		TestSupport.contacts();
		MainActivity m = Robolectric.setupActivity(MainActivity.class);
		// Consumes the welcome intent, so the next one read is the about page.
		shadowOf(m).getNextStartedActivity(); // 欢迎界面
		m.findViewById(R.id.id_tab_three).performClick();
		// Lets the third page be built before its about row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		m.findViewById(R.id.layout_about).performClick();
		return Robolectric.buildActivity(AboutUsActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
	}

	AlertDialog pressLogo(int button) {
		// A long press opens a confirm dialog; the chosen button decides whether the logo is
		// saved.
		a.findViewById(R.id.imageView_logoFront).performLongClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	@Test
	public void menuLinksBackAndSaveLogo() {
		View menu = a.findViewById(R.id.id_aboutus_menuselect_layout);
		a.findViewById(R.id.id_menubtn).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());

		a.findViewById(R.id.id_visiteb).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://www.company.example/", i.getDataString());
		a.findViewById(R.id.id_microb).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://weibo.com/u/1000000000", i.getDataString());
		a.findViewById(R.id.id_contactus).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"feedback@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		pressLogo(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, gallery.images.size());
		assertTrue(gallery.imageFile(1).length() > 0);
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

		// 返回键：先收起菜单，页面不关
		a.findViewById(R.id.id_menubtn).performClick();
		backKey();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.id_menubtn).performClick();

		// 返回：先收起菜单，再退出
		a.findViewById(R.id.imbutton_back).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
		backKey();
		assertTrue(a.isFinishing());
	}

	void backKey() {
		// Both down and up are sent because back handling may react to either.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noClosesAndFailedSaveToasts() {
		AlertDialog d = pressLogo(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		assertTrue(gallery.images.isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
		// 相册文件写不进去：提示失败
		gallery.imageFile(1).mkdirs();
		pressLogo(AlertDialog.BUTTON_POSITIVE);
		assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
		assertNull(gallery.images.get(0)); // 不留空的相册记录
		// 菜单收起时，返回图标退出
		a.findViewById(R.id.imbutton_back).performClick();
		assertTrue(a.isFinishing());
	}
}

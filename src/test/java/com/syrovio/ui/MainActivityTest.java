package com.syrovio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.syrovio.R;
import com.syrovio.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void tabsAndPagesFollowEachOther() throws Exception {
		TestSupport.contacts();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3, activity.viewPager.getAdapter().getCount());

		activity.tabThreeButton.performClick();
		// The third tab maps to page index 2.
		assertEquals(2, activity.viewPager.getCurrentItem());
		activity.viewPager.setCurrentItem(0);
		// Paging must also update the checked tab, not only the reverse.
		assertTrue(activity.tabOneButton.isChecked());
		assertEquals(0, activity.viewPager.getCurrentItem());
		activity.tabTwoButton.performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
	}

	@Test
	public void secondBackPressWithinTwoSecondsExits() throws Exception {
		TestSupport.contacts();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Returning true means the first press is consumed and does not close the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// 2 秒后退出挂起解除
		TestSupport.await(() -> !activity.exitPending);
		// After the timeout this press only arms the exit again; the next one exits.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}

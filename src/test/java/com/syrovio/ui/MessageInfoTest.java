package com.syrovio.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.meachil.CallHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.TestSupport;
import com.syrovio.db.MessageDao;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.syrovio.record.RecordItem;
import com.syrovio.ui.fragment.FragmentLeaveMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

/** 留言/录音详情（播放、上下条、收藏）与来电评价 */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoTest {
	MainActivity main;

	@Before
	public void paths() {
		TestSupport.freshStorage();
	}

	/** 按程序的方式保存一条留言/录音，文件时长 5 秒 */
	static void save(String type, String name, String number, long ago) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Table_SetPerson3 p = new Table_SetPerson3();
		p.setContact_Name(name);
		p.setContact_Number(number);
		// The id is a timestamp shifted by ago, so the two saves get distinct ids; the audio file
		// is named after it.
		String id = "" + (System.currentTimeMillis() - ago);
		CallHelper.stopRecord(app, p, new MessageDao(TestSupport.db()), type, id, app);
		String path = AppConfig.appDir + "/" + id + ".wma";
		new File(path).createNewFile();
		// Gives the player a 5000 ms duration; open() waits for the progress bar to reach that
		// max.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** 启动程序，点列表的一行，打开它启动的详情 */
	ActivityController<MessageInfoActivity> open(int listId, int position) throws Exception {
		TestSupport.contacts();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.await(() -> main.findViewById(R.id.id_exit).getVisibility() == View.GONE
				&& TestSupport.db().findAll(Selector.from(Table_SetGroup2.class)).size() == 4);
		// Consumes the welcome intent, so the next one read is the detail page.
		shadowOf(main).getNextStartedActivity(); // 欢迎界面
		((ListView) main.findViewById(listId)).performItemClick(null, position, 0);
		ActivityController<MessageInfoActivity> c = Robolectric.buildActivity(MessageInfoActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		TestSupport.await(() -> c.get().progressBar.getMax() == 5000);
		return c;
	}

	/** 在评价图标上滑动：按下、移动、抬起 */
	static void fling(EvaluationActivity e, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		int[] act = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			// Three events 10 ms apart; dx = -200 gives x = 300, 200, 100.
			e.recordButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, act[i], 300 + dx * i / 2, 300 + dy * i / 2, 0));
		}
	}

	static int bg(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void leaveMessageRowOpensDetailThatPlaysStepsAndCollects() throws Exception {
		save("留言", "张三", "13800000001", 60000);
		save("留言", "李四", "13800000002", 120000);
		ActivityController<MessageInfoActivity> c = open(R.id.listView_msg, 1);
		MessageInfoActivity a = c.get();
		List list = main.leaveMessageFragment.getmAdapterDatas();
		assertSame(list.get(1), a.recordItem);
		assertEquals(a.recordItem.getDisplayName(), a.nameText.getText().toString());
		// The evaluate button is hidden for left messages and shown for recordings.
		assertEquals(View.GONE, a.findViewById(R.id.messageinfo_evaluate).getVisibility());

		// 上下条，到头时提示
		a.findViewById(R.id.messageinfo_next).performClick();
		assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.messageinfo_up).performClick();
		assertSame(list.get(0), a.recordItem);
		assertEquals(a.recordItem.getNumber(), a.numberText.getText().toString());
		a.findViewById(R.id.messageinfo_up).performClick();
		assertEquals("已经是第一条了", ShadowToast.getTextOfLatestToast());
		ShadowMediaPlayer player = shadowOf(a.mediaPlayer);
		TestSupport.await(() -> player.getState() == ShadowMediaPlayer.State.PREPARED);
		assertEquals(DataSource.toDataSource(a.recordItem.getFilePath()), player.getDataSource());

		// 播放 2 秒，暂停 1 秒，再放到结束
		View play = a.findViewById(R.id.messageinfo_play);
		play.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int at = a.progressBar.getProgress();
		// Progress may trail the 2000 ms of clock slightly, so anything above 1800 is accepted.
		assertTrue(at > 1800 && at <= 2000);
		// Whole seconds followed by a double quote, e.g. 1900 ms shows 1".
		assertEquals(at / 1000 + "\"", a.durationText.getText().toString());
		play.performClick();
		assertEquals(R.drawable.button_bg_play, bg(play));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Progress must not move while paused.
		assertEquals(at, a.progressBar.getProgress());
		play.performClick();
		assertEquals(R.drawable.button_bg_play_stop, bg(play));
		// 4 more seconds covers the remaining 3, so playback completes and the display resets to
		// 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, a.progressBar.getProgress());
		assertEquals("0\"", a.durationText.getText().toString());
		assertEquals(R.drawable.button_bg_play, bg(play));

		// 收藏（点两次取消，第三次收藏）
		View collect = a.findViewById(R.id.messageinfo_collect);
		collect.performClick();
		collect.performClick();
		assertEquals("收藏", a.collectText.getText().toString());
		collect.performClick();
		assertEquals("已收藏", a.collectText.getText().toString());
		a.findViewById(R.id.messageinfo_back).performClick();
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
		// Destroying the screen must release the player.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());

		// 列表的收藏筛选：收藏/未收藏/全部；两行都已播放
		Field f = FragmentLeaveMessage.class.getDeclaredField("tag_collect");
		f.setAccessible(true);
		f.setInt(null, 1);
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.imageButton_collect).performClick();
			String s = "";
			for (Object o : list) {
				// Each row adds its starred flag, then its played flag.
				s += ((RecordItem) o).getStarred() + ((RecordItem) o).getPlayed();
			}
			seen.add(s);
		}
		// Collected rows first, then uncollected, then all rows.
		assertEquals(Arrays.asList("11", "01"), seen.subList(0, 2));
		assertEquals("1101", seen.get(2));
	}

	@Test
	public void recordingDetailEvaluatesCallerWithBadPhrase() throws Exception {
		save("录音", "张三", "13800000001", 60000);
		MessageInfoActivity a = open(R.id.id_list_msg, 0).get();
		a.findViewById(R.id.messageinfo_evaluate).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EvaluationActivity.class.getName(), i.getComponent().getClassName());
		EvaluationActivity e = Robolectric.buildActivity(EvaluationActivity.class, i).setup().get();
		fling(e, -200, 0);
		fling(e, -200, 0);
		// Two left flings give level 2, shown as the bad group only.
		assertEquals(2, e.ratingLevel);
		assertEquals(1, e.container.getChildCount());
		assertSame(e.badGroup, e.container.getChildAt(0));
		e.findViewById(R.id.linear_layout_send).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000001", sms.getDestinationAddress());
		assertEquals("差评:态度太差了[来自" + Build.BRAND + " 耳根子软件]", sms.getText());
		assertEquals("录音评价成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void verticalIgnoredRightStopsAtGoodAndNoNumberSendsNothing() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();
		EvaluationActivity e = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
		// A vertical fling is ignored and the medium group stays.
		fling(e, 0, -200);
		assertSame(e.mediumGroup, e.container.getChildAt(0));
		fling(e, 200, 0);
		fling(e, 200, 0);
		// Two right flings stop at level 0; going further right does nothing more.
		assertEquals(0, e.ratingLevel);
		assertSame(e.goodGroup, e.container.getChildAt(0));
		e.findViewById(R.id.linear_layout_send).performClick();
		// Without a number no SMS is sent, and the screen closes after the toast.
		assertEquals("号码为空，请重新进入界面。", ShadowToast.getTextOfLatestToast());
		assertNull(sms.getLastSentTextMessageParams());
		assertTrue(e.isFinishing());
	}
}

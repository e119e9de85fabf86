package com.syrovio.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.TestSupport;
import com.syrovio.db.CallRecordDao;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_CallRecord_5;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrovio.recordtoggle.LeaveMessageAdapter;
import com.syrovio.stubs.ContactsProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 个性化页：留言设置、录音设置、消息通知、数据同步 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	ContactsProviderStub contacts;
	MainActivity main;
	ActivityController<MainActivity> ctl;
	DbUtils db;
	// 启动主界面，等通讯录写入数据库，切到个性化页
	void start() throws Exception {
		// 每个测试一个新数据库（DbUtils 按路径缓存打开的库）
		RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.sharedPrefsName, 0).edit()
				.putLong("DayTime", System.currentTimeMillis()).commit(); // 不去取版本
		contacts = TestSupport.contacts();
		main = (ctl = Robolectric.buildActivity(MainActivity.class).setup()).get();
		// Consumes the welcome screen's intent, so the next started activity that open() reads is
		// the one the settings row starts.
		shadowOf(main).getNextStartedActivity(); // 欢迎界面
		db = TestSupport.db();
		TestSupport.await(() -> group("2") != null);
		main.tabThreeButton.performClick();
		idle();
	}

	<T extends Activity> T open(int row, Class<T> cls) {
		main.findViewById(row).performClick();
		// Builds whatever activity the click queued last. Any other intent still pending would be
		// built instead.
		return Robolectric.buildActivity(cls, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Table_SetGroup2 group(String id) {
		return new GroupDao(db).findByGroupId(id);
	}

	Table_SetPerson3 person(String n) {
		return new PersonDao(db).findByNumber("1380000000" + n);
	}

	Table_CallRecord_5 call() {
		return new CallRecordDao(db).findByPhoneNum("13800000001");
	}

	// 张三的通话记录：已发过短信、不是第一次来电
	void resetCall() {
		Table_CallRecord_5 r = call() == null ? new Table_CallRecord_5() : call();
		r.setPhone_num("13800000001");
		r.setIsSendMsged_WuRao("true");
		r.setIsFirstCall("false");
		new CallRecordDao(db).saveOrUpdate(r);
	}

	// 点击开关：第一条消息显示加载动画，后台线程写完后收起
	static void toggle(View button, View busy, View icon) throws Exception {
		button.performClick();
		// Runs at most 9 main-looper tasks, stopping as soon as the loading layout shows. This
		// catches it before the background write hides it again.
		for (int i = 0; i < 9 && busy.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(View.VISIBLE, busy.getVisibility());
		assertNotNull(icon.getAnimation());
		TestSupport.await(() -> busy.getVisibility() == View.GONE);
		assertNull(icon.getAnimation());
	}

	// 列表里显示着 text 的那一行
	static View row(ExpandableListView l, String text) {
		// Idles first so the list reflects the last change. Only rows currently laid out are
		// searched, and a missing text fails with that text.
		idle();
		for (int i = 0; i < l.getChildCount(); i++) {
			List<String> t = new ArrayList<String>();
			TestSupport.collectTexts(l.getChildAt(i), t);
			if (t.contains(text)) {
				return l.getChildAt(i);
			}
		}
		throw new AssertionError(text);
	}

	static void expand(ExpandableListView l, String text) {
		View g = row(l, text);
		// Clicking a group row expands it; the listener collapses the other groups.
		l.performItemClick(g, l.getPositionForView(g), 0);
	}

	static int res(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	// 依次点 60、3、10、30 秒的按钮，每次都存下该组的等待时间
	void waits(View root, String gid, int... ids) {
		// i runs 3..6, so i % 4 is 3, 0, 1, 2. The ids must be passed as 3, 10, 30, 60; they are
		// clicked as 60, 3, 10, 30, ending on "30".
		String[] w = { "3", "10", "30", "60" };
		for (int i = 3; i < 7; i++) {
			root.findViewById(ids[i % 4]).performClick();
			assertEquals(w[i % 4], group(gid).getWaitTime_LeaveMsg());
		}
	}

	// 家人组、张三、李四、王五（同事）
	String leave() {
		// Fixed order is family group, 张三, 李四, 王五. So "0001" means the family group and both its
		// members are off while colleague 王五 is untouched.
		return group("1").getLeaveMsg_Mode() + person("1").getLeaveMsg_Mode() + person("2").getLeaveMsg_Mode()
				+ person("3").getLeaveMsg_Mode();
	}

	String recs() {
		return group("1").getIsRecordON() + person("1").getIsRecordON() + person("2").getIsRecordON()
				+ person("3").getIsRecordON();
	}

	@Test
	public void leaveMessageSettings() throws Exception {
		start();
		resetCall();
		LeaveMessageSetActivity a = open(R.id.layout_leave_message_set, LeaveMessageSetActivity.class);
		ExpandableListView l = a.groupList;
		assertTrue(l.getExpandableListAdapter() instanceof LeaveMessageAdapter);
		// The two groups are family and colleagues.
		assertEquals(2, l.getExpandableListAdapter().getGroupCount()); // 没有成员的组不列出
		row(l, "同事(1人)");  // 也列出同事组
		// 组开关：关，再开；通话记录随之重置
		toggle(row(l, "家人(2人)").findViewById(R.id.recordswitch_child_gn), a.titleLayout, a.leftIcon);
		// Turning the group off also turns off every member and clears the call record's sent
		// flag.
		assertEquals("0001", leave());
		assertEquals("false", call().getIsSendMsged_WuRao());
		toggle(row(l, "家人(2人)").findViewById(R.id.recordswitch_child_gn), a.titleLayout, a.leftIcon);
		assertEquals("1111", leave());
		assertEquals("true", call().getIsFirstCall());
		// 成员开关
		resetCall();
		expand(l, "家人(2人)");
		row(l, "张三").findViewById(R.id.switch_child_layout).performClick();
		assertEquals("1011", leave());
		assertEquals("false", call().getIsSendMsged_WuRao());
		row(l, "张三").findViewById(R.id.switch_child_layout).performClick();
		assertEquals("1111", leave());
		assertEquals("true", call().getIsFirstCall());
		// 展开一组时收起别的组
		expand(l, "同事(1人)");
		// Group index 0 is family and index 1 is colleagues.
		assertFalse(l.isGroupExpanded(0));
		assertTrue(l.isGroupExpanded(1));
		// 组的等待时间；常规设置（陌生号码组 1111）的模式与等待时间
		waits(row(l, "家人(2人)"), "1", R.id.switch_child_time_three, R.id.switch_child_time_ten,
				R.id.switch_child_time_thirty, R.id.switch_child_time_sixty);
		waits(a.getWindow().getDecorView(), "1111", R.id.button_setrecordtime_second1,
				R.id.button_setrecordtime_second2, R.id.button_setrecordtime_second3, R.id.button_setrecordtime_second4);
		a.firstModeRadio.performClick();
		assertEquals("0", group("1111").getLeaveMsg_Mode());
		a.secondModeRadio.performClick();
		assertEquals("1", group("1111").getLeaveMsg_Mode());
		// Leaves mode one selected, which the reopened page must show.
		a.firstModeRadio.performClick();
		// 重新打开时显示存下的设置
		LeaveMessageSetActivity b = open(R.id.layout_leave_message_set, LeaveMessageSetActivity.class);
		assertEquals(R.drawable.mode_first_selected, res(b.firstModeRadio.getBackground()));
		assertEquals(R.drawable.report_normal, res(b.secondModeRadio.getBackground()));
		// The family group's last wait click was 30 seconds (see waits).
		assertEquals(R.drawable.leavemessage_icon_dial_three, res(b.waitTimeIcon.getDrawable()));
		View g = row(b.groupList, "家人(2人)");
		assertEquals(R.drawable.bar_data_elect_30_s,
				res(((ImageView) g.findViewById(R.id.switch_child_time_progress)).getDrawable()));
	}

	@Test
	public void recordingSettings() throws Exception {
		start();
		main.findViewById(R.id.layout_recording_set).performClick();
		ActivityController<RecordingSetAcitivity> c = Robolectric.buildActivity(RecordingSetAcitivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		RecordingSetAcitivity r = c.get();
		ExpandableListView l = r.findViewById(R.id.id_expandListView);
		View busy = r.findViewById(R.id.loading_layout), icon = r.findViewById(R.id.loading_img_first);
		assertEquals(2, l.getExpandableListAdapter().getGroupCount());
		row(l, "同事(1人)");  // 也列出同事组
		toggle(row(l, "家人(2人)").findViewById(R.id.recordswitch_child_gn), busy, icon);
		assertEquals("0001", recs());
		toggle(row(l, "家人(2人)").findViewById(R.id.recordswitch_child_gn), busy, icon);
		assertEquals("1111", recs());
		expand(l, "家人(2人)");
		row(l, "张三").performClick();
		assertEquals("1011", recs());
		row(l, "张三").performClick();
		assertEquals("1111", recs());
		// 重建（如旋转屏幕）：只有恢复的那一个设置页，开关照常
		r = c.recreate().get();
		l = r.findViewById(R.id.id_expandListView);
		// Exactly one child: recreating must not add a second settings page on top of the restored
		// one.
		assertEquals(1, ((ViewGroup) r.findViewById(R.id.recording_set_container)).getChildCount());
		toggle(row(l, "家人(2人)").findViewById(R.id.recordswitch_child_gn), r.findViewById(R.id.loading_layout),
				r.findViewById(R.id.loading_img_first));
		assertEquals("0001", recs());
		r.findViewById(R.id.recording_set_back).performClick();
		assertTrue(r.isFinishing());
	}

	@Test
	public void noticeSwitchAndContactSync() throws Exception {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Starts with notices off so the first click has to turn them on.
		sp.edit().putBoolean("isNoticeOn", false).commit();
		start();
		View icon = main.findViewById(R.id.personalized_notice_icon);
		assertEquals(R.drawable.icon_npersonalized_off, res(icon.getBackground()));
		main.findViewById(R.id.layout_notice).performClick();
		assertTrue(sp.getBoolean("isNoticeOn", false));
		assertEquals(R.drawable.icon_npersonalized_on, res(icon.getBackground()));
		main.findViewById(R.id.layout_notice).performClick();
		assertFalse(sp.getBoolean("isNoticeOn", true));
		assertEquals(R.drawable.icon_npersonalized_off, res(icon.getBackground()));
		// 数据同步（主界面由系统重建之后）：读入通讯录里新增的分组和联系人，分组按原始联系人查
		main = ctl.recreate().get();
		// The recreated activity is put back on the third tab before the sync row is looked up.
		main.tabThreeButton.performClick();
		idle();
		// In the stub, contact 14 gets raw contact id 140. Group 3 is found only if sync looks up
		// membership by raw contact id, not by contact id.
		contacts.addGroup(3, "Friends").addContact(14, "赵六", "13800000004", 3);
		main.findViewById(R.id.layout_sync).performClick();
		TestSupport.await(() -> "数据库同步成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3", person("4").getContact_Grouid());
		// The provider title is "Friends" but the stored name must be 朋友.
		assertEquals("朋友", group("3").getGroup_Name());
		// Three people from start plus 赵六.
		assertEquals(4, db.findAll(Selector.from(Table_SetPerson3.class)).size());
		assertEquals(View.GONE, main.titleLayout.getVisibility());
	}
}

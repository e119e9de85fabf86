package com.syrovio.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.meachil.CallHelper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrovio.AppConfig;
import com.syrovio.EGZApplication;
import com.syrovio.R;
import com.syrovio.TestSupport;
import com.syrovio.db.MessageDao;
import com.syrovio.db.table.Table_MessageInfo;
import com.syrovio.db.table.Table_SetPerson3;
import com.syrovio.record.RecordItem;
import com.syrovio.ui.MainActivity;
import com.syrovio.ui.MessageInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 留言、录音两个列表 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

	/** 一个列表页的控件 */
	static class L {
		ListView list;
		EditText search;
		View collect, del, noData, ok, cancel;
		Dialog dialog;
		ArrayList data;
	}

	ActivityController<MainActivity> ctl;
	L lm = new L(), rec = new L();
	String zs, ww;

	@Before
	public void setUp() throws Exception {
		// tag_collect is static and survives across tests in the same JVM. Resetting it makes
		// every test start from the "all" filter.
		FragmentLeaveMessage.tag_collect = 1;
		FragmentRecording.tag_collect = 1;
		TestSupport.contacts();
		// The directory must exist before the .wma files are created.
		new File(AppConfig.appDir).mkdirs();
		MessageDao dao = new MessageDao(TestSupport.db());
		// 留言：张三（刚录完，65 秒）、李四（已收藏）、张五；录音：王五（5 秒）、王二（已收藏）
		zs = stop(dao, "张三", "13800000001", "留言", 65000);
		save(dao, "0", "1001", "李四", "2020-01-02 10:00:00", "1");
		save(dao, "0", "1002", "张五", "2020-01-01 10:00:00", "0");
		ww = stop(dao, "王五", "13800000003", "录音", 5000);
		save(dao, "1", "2001", "王二", "2020-01-01 09:00:00", "1");

		ctl = Robolectric.buildActivity(MainActivity.class).setup();
		FragmentPagerAdapter a = (FragmentPagerAdapter) ((ViewPager) ctl.get().findViewById(R.id.id_tabpager)).getAdapter();
		FragmentLeaveMessage f = (FragmentLeaveMessage) a.getItem(0);
		FragmentRecording g = (FragmentRecording) a.getItem(1);
		TestSupport.await(() -> f.listView_msg != null && g.listView_msg != null);
		// 后台加载线程与 onResume 同时填列表：等线程结束，再 resume 一次得到确定的列表
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof LeaveMessageLoadThread || t instanceof RecordingLoadThread) {
				t.join();
			}
		}
		resume();
		set(lm, f.listView_msg, f.editText_search, f.imageButton_collect, f.imageButton_delete,
				f.textView_show_noData, f.dialog, f.button_confirm, f.button_cancel, f.mAdapterDatas);
		set(rec, g.listView_msg, g.editText_search, g.imageButton_collect, g.imageButton_delete,
				g.textView_show_noData, g.dialog, g.button_confirm, g.button_cancel, g.mAdapterDatas);
	}

	static void set(L l, ListView list, EditText s, View c, View d, View n, Dialog dlg, View ok, View no, ArrayList data) {
		l.list = list; l.search = s; l.collect = c; l.del = d; l.noData = n;
		l.dialog = dlg; l.ok = ok; l.cancel = no; l.data = data;
	}

	String stop(MessageDao dao, String name, String num, String tag, long ago) throws Exception {
		Table_SetPerson3 p = new Table_SetPerson3();
		p.setContact_Name(name);
		p.setContact_Number(num);
		// The recording's id is a millisecond timestamp; the test expects the shown duration to
		// follow from it, e.g. 65000 ago gives 1'5".
		String id = String.valueOf(System.currentTimeMillis() - ago);
		new File(AppConfig.appDir, id + ".wma").createNewFile();
		CallHelper.stopRecord(RuntimeEnvironment.getApplication(), p, dao, tag, id, RuntimeEnvironment.getApplication());
		return id;
	}

	void save(MessageDao dao, String type, String id, String name, String time, String star) throws Exception {
		File f = new File(AppConfig.appDir, id + ".wma");
		f.createNewFile();
		// Number is "1390000" + id, e.g. 13900001001. Every saved item shows a duration of 3".
		RecordItem r = new RecordItem(type, id, name, "1390000" + id, "3\"", time, f.getPath());
		r.setStarred(star);
		dao.save(r);
	}

	void resume() {
		ctl.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> rows(L l) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < l.list.getAdapter().getCount(); i++) {
			List<String> t = new ArrayList<String>();
			// A null convertView forces a fresh row view for each position.
			TestSupport.collectTexts(l.list.getAdapter().getView(i, null, l.list), t);
			r.add(String.join(" ", t));
		}
		return r;
	}

	static String names(L l) {
		StringBuilder b = new StringBuilder();
		for (String r : rows(l)) {
			// Keeps the first word of each row, the name. No rows gives "".
			b.append(b.length() > 0 ? "," : "").append(r.split(" ")[0]);
		}
		return b.toString();
	}

	static List<Table_MessageInfo> db(String name) throws Exception {
		return TestSupport.db().findAll(Selector.from(Table_MessageInfo.class).where("name", "=", name));
	}

	static boolean file(String id) {
		return new File(AppConfig.appDir, id + ".wma").exists();
	}

	@Test
	public void eachListShowsItsKindNewestFirst() {
		List<String> r = rows(lm);
		assertEquals(3, r.size());
		// 张三 was recorded just now, so only the time format is checked.
		assertTrue(r.get(0), r.get(0).matches("张三 13800000001 1'5\" \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("李四 13900001001 3\" 2020-01-02 10:00:00", r.get(1));
		assertEquals("张五 13900001002 3\" 2020-01-01 10:00:00", r.get(2));
		assertEquals("王五,王二", names(rec));
		assertTrue(rows(rec).get(0).startsWith("王五 13800000003 5\" "));
		assertEquals(View.GONE, lm.noData.getVisibility());
		assertEquals(View.GONE, rec.noData.getVisibility());
		// 没有照片时默认头像随号码而定：11 位号码也各不相同
		((RecordItem) lm.data.get(1)).setNumber("13800000002");
		assertNotEquals(photo(lm, 0), photo(lm, 1));
	}

	static int photo(L l, int i) {
		ImageView v = (ImageView) l.list.getAdapter().getView(i, null, l.list).findViewById(R.id.photo);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void searchKeepsNamePrefixMatches() {
		lm.search.setText("张");
		assertEquals("张三,张五", names(lm));
		rec.search.setText("王五");
		assertEquals("王五", names(rec));
		for (L l : new L[] { lm, rec }) {
			// "五" is inside names but starts none of them, so nothing matches.
			l.search.setText("五"); // 只比前缀
			assertEquals("", names(l));
			assertEquals(View.VISIBLE, l.noData.getVisibility());
			l.search.setText("");
			assertEquals(View.GONE, l.noData.getVisibility());
		}
		assertEquals("张三,李四,张五", names(lm));
		assertEquals("王五,王二", names(rec));
	}

	// 全部 → 已收藏 → 未收藏 → 全部
	@Test
	public void collectButtonCyclesAllStarredUnstarred() {
		cycle(lm, "李四", "张三,张五", "张三,李四,张五");
		cycle(rec, "王二", "王五", "王五,王二");
		// Each cycle ended back at "all", so one click shows only starred items. No starred name
		// starts with 张.
		lm.collect.performClick(); // 只看已收藏时搜索
		lm.search.setText("张");
		assertEquals("", names(lm));
	}

	// 每一步之后离开再回来，筛选仍在
	void cycle(L l, String... shown) {
		for (String s : shown) {
			l.collect.performClick();
			assertEquals(s, names(l));
			// Leaving and returning must keep the chosen filter.
			resume();
			assertEquals(s, names(l));
		}
	}

	@Test
	public void deleteAllRemovesUncollectedOfItsListWithFiles() throws Exception {
		lm.del.performClick();
		assertTrue(lm.dialog.isShowing());
		lm.cancel.performClick();
		assertFalse(lm.dialog.isShowing());
		assertEquals("张三,李四,张五", names(lm));
		assertEquals(1, db("张五").size());

		lm.del.performClick();
		lm.ok.performClick();
		assertFalse(lm.dialog.isShowing());
		assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", names(lm));
		assertEquals(0, db("张三").size() + db("张五").size());
		// Only this list's unstarred items go, with their files. Starred 1001 and the recording ww
		// remain.
		assertFalse(file(zs) || file("1002"));
		assertTrue(file("1001") && file(ww));
		assertEquals("王五,王二", names(rec));

		// Cleared so the toast checked next comes from the recordings delete.
		ShadowToast.reset();
		rec.del.performClick();
		rec.ok.performClick();
		assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("王二", names(rec));
		assertEquals(0, db("王五").size());
		assertFalse(file(ww));
		assertTrue(file("2001") && file("1001"));
	}

	@Test
	public void rowDeleteButtonRemovesMessageAndFile() throws Exception {
		for (String id : new String[] { ww, "2001" }) {
			// Always row 0: each delete shrinks the list, newest first, so ww goes before 2001.
			rec.list.getAdapter().getView(0, null, rec.list).findViewById(R.id.delete_btn).performClick();
			assertFalse(file(id));
		}
		assertEquals("", names(rec));
		assertEquals(0, db("王五").size() + db("王二").size());
		// 再回到界面：录音列表空，显示暂无数据；留言不受影响
		resume();
		assertEquals(View.VISIBLE, rec.noData.getVisibility());
		assertEquals("张三,李四,张五", names(lm));
	}

	@Test
	public void tapOnRowOpensDetailOnThatRow() throws Exception {
		tap(lm, "李四", 0);
		tap(rec, "王二", 1);
	}

	void tap(L l, String name, int tag) throws Exception {
		MainActivity act = ctl.get();
		// Cleared so the intent read below is the one this tap started.
		shadowOf(act).clearNextStartedActivities();
		assertEquals("0", db(name).get(0).getIsPlayed());
		// Position 1 is the second row: 李四 among messages, 王二 among recordings.
		l.list.performItemClick(l.list.getAdapter().getView(1, null, l.list), 1, 0);
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(MessageInfoActivity.class.getName(), i.getComponent().getClassName());
		// Tag 0 for the message list, 1 for the recording list.
		assertEquals(tag, i.getIntExtra("tag", -1));
		EGZApplication app = (EGZApplication) act.getApplication();
		assertEquals(1, app.getPosition());
		// The application must hold the adapter's own list, not a copy.
		assertSame(l.data, app.getItems());
		assertEquals("1", db(name).get(0).getIsPlayed());
	}
}

package com.android.meachil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.syrovio.AppConfig;
import com.syrovio.db.GroupDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_MessageInfo;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.syrovio.stubs.SplittingSmsManager;
import com.syrovio.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * Drives the receiver only through phone-state broadcasts, then checks recording, auto-answer,
 * SMS, popups and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoAnswerReceiverTest {
	Application app;
	DbUtils db;
	Table_SetGroup2 general;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Storage paths are reset before opening the database, so each test starts with an empty
		// one.
		TestSupport.freshStorage();
		db = TestSupport.db();
		general = new Table_SetGroup2();
		general.setGroup_id("1111");
		new GroupDao(db).saveOrUpdate(general);
	}

	private void person(String name, String number, String recordOn, String leaveMsg) {
		Table_SetPerson3 p = new Table_SetPerson3();
		p.setContact_id(number);
		p.setContact_Name(name);
		p.setContact_Number(number);
		p.setContact_Grouid("1");
		p.setIsRecordON(recordOn);
		p.setLeaveMsg_Mode(leaveMsg);
		new PersonDao(db).saveOrUpdate(p);
	}

	private void phone(String state, String number) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// The broadcast is queued on the main looper; idling runs the receiver before this method
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 摘机后录音服务开始录音 */
	private String runRecordService() {
		// Null means the receiver started no service, which is how an unrecorded call shows up.
		Intent started = shadowOf(app).getNextStartedService();
		if (started == null) {
			return null;
		}
		// The service is run by hand with the intent the receiver sent; its id extra names the
		// audio file.
		Robolectric.buildService(RecordService.class, started).create().startCommand(0, 1);
		return started.getStringExtra("id");
	}

	private List<Table_MessageInfo> messages() throws Exception {
		return db.findAll(Selector.from(Table_MessageInfo.class));
	}

	@Test
	public void ownerAnsweredCallOfRecordOnContactIsRecorded() throws Exception {
		person("张三", "13800000001", "1", "0");
		person("李四", "13800000002", "0", "0");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000001");
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800000001");
		String id = runRecordService();
		phone(TelephonyManager.EXTRA_STATE_IDLE, "13800000001");

		List<Table_MessageInfo> saved = messages();
		assertEquals(1, saved.size());
		assertEquals("1", saved.get(0).getMsgType());
		assertEquals("张三", saved.get(0).getName());
		// The recording is named after the id handed to the service and lies under the app
		// directory.
		assertEquals(AppConfig.appDir + "/" + id + ".wma", saved.get(0).getRecord_addr());
		assertTrue(new File(saved.get(0).getRecord_addr()).exists());

		// 不录音的联系人：没有录音
		phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000002");
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "13800000002");
		assertNull(runRecordService());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "13800000002");
		assertEquals(1, messages().size());
	}

	private boolean answeredByApp() {
		// Scans every broadcast sent so far, so a test checking a later call must clear earlier
		// broadcasts first.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// An auto-answer appears as a broadcast headset-hook media button event.
			if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
				return true;
			}
		}
		return false;
	}

	private String lastSms() {
		SplittingSmsManager sms = (SplittingSmsManager) shadowOf(SmsManager.getDefault());
		// Null when nothing was sent; clearing afterwards means each check sees only SMS sent
		// since the previous one.
		String text = sms.getLastSentTextMessageParams() == null ? null : sms.getLastSentTextMessageParams().getText();
		sms.clearLastSentTextMessageParams();
		return text;
	}

	private List<android.view.View> popups() {
		// The popup is an overlay view added through the window manager, so it is counted here.
		return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
				app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	@Test
	public void strangerRepeatCallInSecondModeLeavesMessage() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// 第一次来电：短信告知 N 分钟内重拨，弹窗提示，电话照常响
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02088886666");
		assertTrue(lastSms().contains("3分钟内您拨打的电话会被自动接听"));
		assertEquals(1, popups().size());
		assertFalse(answeredByApp());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02088886666");
		// A call that only rang stores no message.
		assertTrue(messages().isEmpty());

		// N 分钟内重拨：自动接听，留言期间关闭麦克风
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02088886666");
		assertTrue(answeredByApp());
		assertNull(lastSms());
		// Muting may come after a delay, so this polls instead of asserting at once.
		TestSupport.await(() -> audio.isMicrophoneMute());
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "02088886666");
		runRecordService();
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02088886666");
		// After the call goes idle, both the active-call flag and the mute must be cleared.
		assertFalse(AutoAnswerReceiver.callActive);
		assertFalse(audio.isMicrophoneMute());
		assertEquals("0", messages().get(0).getMsgType());
		assertEquals("02088886666", messages().get(0).getName());
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		// 关闭通知后：留言照存，没有通知
		android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isNoticeOn", false).commit();
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02088886666");
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "02088886666");
		runRecordService();
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02088886666");
		assertEquals(2, messages().size());
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void firstModeAnswersAtOnceAndSendsDoNotDisturbSmsOnlyOnce() throws Exception {
		// Mode "0" is written back to the saved group row, so the receiver reads it from the
		// database.
		general.setLeaveMsg_Mode("0");
		new GroupDao(db).saveOrUpdate(general);
		person("张三", "13800000001", "0", "1");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000001");
		assertTrue(answeredByApp());
		assertTrue(lastSms().contains("勿扰模式"));
		phone(TelephonyManager.EXTRA_STATE_IDLE, "13800000001");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000001");
		// A repeat call from the same number gets no second SMS.
		assertNull(lastSms());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "13800000001");

		// 陌生号码同样立即接听，勿扰短信只发一次
		shadowOf(app).clearBroadcastIntents();
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02177778888");
		assertTrue(answeredByApp());
		assertTrue(lastSms().contains("勿扰模式"));
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02177778888");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02177778888");
		assertNull(lastSms());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02177778888");
	}

	@Test
	public void switchedOffContactAndStoppedNumberJustRing() throws Exception {
		person("张三", "13800000001", "0", "0");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "13800000001");
		phone(TelephonyManager.EXTRA_STATE_IDLE, "13800000001");
		assertNull(lastSms());
		assertTrue(popups().isEmpty());

		// 弹窗的停止按钮：30分钟内重拨也只响铃
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02088886666");
		// Pressing stop must also remove the popup; afterwards a repeat call is not auto-answered.
		popups().get(0).findViewById(com.syrovio.R.id.window_center_stop).performClick();
		assertTrue(popups().isEmpty());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02088886666");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "02088886666");
		assertFalse(answeredByApp());
		phone(TelephonyManager.EXTRA_STATE_IDLE, "02088886666");
	}
}

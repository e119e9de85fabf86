/*
 * Handles each phone-state broadcast for one call. On ringing, it looks up the caller's settings
 * and then does one of three things: nothing, texting the caller and showing a center window, or
 * answering at once with the microphone muted. On off-hook, it starts a recording if this receiver
 * answered the call, or if the caller's record flag is "1". On idle, it stops any recording, waits
 * for the mute thread, turns the microphone back on and removes the top window. The static fields
 * carry a call from ringing to idle, and the idle branch resets every one of them for the next
 * call.
 */
package com.android.meachil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.db.CallRecordDao;
import com.syrovio.db.GroupDao;
import com.syrovio.db.MessageDao;
import com.syrovio.db.PersonDao;
import com.syrovio.db.table.Table_CallRecord_5;
import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;
import com.lidroid.xutils.DbUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 来电状态监听：录音，或自动接听让对方留言。
 * 一次广播一个对象，跨越整个通话的状态放在静态字段中。
 */
public class AutoAnswerReceiver extends BroadcastReceiver
{
	/**
	 * Volatile so that a write made on one thread is seen by others; answer() sets it and the idle
	 * branch clears it before joining muteThread.
	 */
	static volatile boolean callActive = false; // 自动接听的通话进行中
	static Table_SetPerson3 person; // 来电人
	/**
	 * Set only by answer(). The off-hook branch uses it to record the call as a left message
	 * instead of a normal recording.
	 */
	static boolean answered = false; // 是否由本程序接听
	static String tag = ""; // 留言 或 录音
	/**
	 * Holds the id from CallHelper.startRecord, which is handed back to stopRecord; "0" means no
	 * recording was started for this call.
	 */
	static String recordId = "0"; // 录音编号
	static View topView; // 顶部悬浮窗
	static Thread muteThread; // 关闭麦克风的线程

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		Log.e("AutoAnswerReceiver", "state = " + state + " number = " + number);
		DbUtils db = DbUtils.create(context, AppConfig.dbPath);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state))
		{
			ringing(context, db, number);
		}
		else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state))
		{
			// answer() runs inside the ringing broadcast, so an auto-answered call reaches
			// off-hook with answered already true. If no ringing broadcast came first, person is
			// null and the call is not recorded.
			if (answered)
			{
				tag = "留言";
				recordId = CallHelper.startRecord(context);
			}
			else if (person != null && "1".equals(person.getIsRecordON()))
			{
				tag = "录音";
				recordId = CallHelper.startRecord(context);
			}
		}
		else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state))
		{
			// tag is non-empty only when the off-hook branch started a recording.
			if (tag.length() > 0)
			{
				CallHelper.stopRecord(context, person, new MessageDao(db), tag, recordId, context);
			}
			callActive = false;
			if (muteThread != null)
			{
				try
				{
					// Waits for the mute thread to end, so the unmute below comes after anything
					// that thread does. callActive is cleared before this so the thread can see
					// that the call is over.
					muteThread.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(false);
				Log.e("挂断电话", "留言---打开麦克风");
			}
			CallHelper.removeWindow(topView, context);
			// The next call's broadcast gets a new receiver object but these static fields
			// persist, so each one is reset here.
			person = null;
			answered = false;
			tag = "";
			recordId = "0";
			topView = null;
			muteThread = null;
		}
	}

	private void ringing(Context context, DbUtils db, String number)
	{
		GroupDao groupDao = new GroupDao(db);
		CallRecordDao callRecordDao = new CallRecordDao(db);
		// 常规设置（陌生号码组）
		Table_SetGroup2 general = findGroup(groupDao, "1111");
		// The registered contact for this number, or null when the number is not in the person
		// table.
		person = new PersonDao(db).findByNumber(number);
		// A stranger gets a person in group "1111" that is never saved, with its record flag
		// copied from the general settings.
		if (person == null)
		{
			// 陌生号码
			person = new Table_SetPerson3();
			person.setContact_Name(number);
			person.setContact_Number(number);
			person.setContact_Grouid("1111");
			person.setIsRecordON(general.getIsRecordON());
		}
		// The wait time comes from the caller's own group. findGroup never returns null, so a
		// missing group yields an empty one.
		String waitTime = findGroup(groupDao, person.getContact_Grouid()).getWaitTime_LeaveMsg();
		// Each number has one call record. A newly created record stays unsaved until saveOrUpdate
		// runs.
		Table_CallRecord_5 record = callRecordDao.findByPhoneNum(number);
		if (record == null)
		{
			record = new Table_CallRecord_5();
			record.setPhone_num(number);
		}
		record.setDelayTime(waitTime);
		// Nothing more happens unless the person's leave-message mode is "1" and the record's
		// close flag is not "true"; this return also skips saving the record.
		if (!"1".equals(person.getLeaveMsg_Mode()) || "true".equals(record.getIsCloseCall()))
		{
			return;
		}
		// The mode is always read from the general group "1111", not from the caller's own group.
		if ("0".equals(general.getLeaveMsg_Mode()))
		{
			// 第一种模式：勿扰，直接接听
			if (!"true".equals(record.getIsSendMsged_WuRao()))
			{
				CallHelper.sendSms(context, number);
				record.setIsSendMsged_WuRao("true");
			}
			callRecordDao.saveOrUpdate(record);
			answer(context);
		}
		else if ("true".equals(record.getIsFirstCall()))
		{
			// 第二种模式第一次来电：短信告知，N分钟内重拨则接听
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// This is a per-day counter. A new record has no stored day, so it resets to "0"
			// before parsing. Example: a count of 4 from yesterday becomes 1 today, while a count
			// of 4 from today becomes 5.
			if (!today.equals(record.getCallTimesDay()))
			{
				record.setCallTimesDay(today);
				record.setCallTimesNum("0");
			}
			int times = Integer.parseInt(record.getCallTimesNum()) + 1;
			record.setCallTimesNum(times + "");
			CallHelper.sendAutoAnswerSms(context, number, waitTime, times);
			// With this flag set to "false", the next ring from this number takes the last branch
			// and is answered.
			record.setIsFirstCall("false");
			callRecordDao.saveOrUpdate(record);
			new Thread(new DelayedRecordUpdater(this, callRecordDao, record, true)).start();

			View view = LayoutInflater.from(context).inflate(R.layout.window_center, null);
			((TextView) view.findViewById(R.id.window_center_text)).setText(
					person.getContact_Name() + "来电，已短信告知对方" + waitTime + "分钟内重拨将自动接听并留言");
			view.findViewById(R.id.window_center_stop).setOnClickListener(
					new CallCloseListener(this, record, callRecordDao, view, context));
			view.findViewById(R.id.window_center_close).setOnClickListener(
					new ViewDismissListener(this, view, context));
			CallHelper.showCenterWindow(view, context);
			new ViewDismissThread(this, view, context).start();
		}
		else
		{
			// 第二种模式N分钟内再次来电：接听
			callRecordDao.saveOrUpdate(record);
			answer(context);
		}
	}

	private static Table_SetGroup2 findGroup(GroupDao groupDao, String groupId)
	{
		Table_SetGroup2 group = groupDao.findByGroupId(groupId);
		// Returning an empty group instead of null lets callers use its getters without a null
		// check.
		return group != null ? group : new Table_SetGroup2();
	}

	/**
	 * 关闭麦克风并自动接听，顶部提示正在留言
	 */
	private void answer(Context context)
	{
		// These flags are set before the call goes off-hook, so the off-hook broadcast records the
		// call as a message.
		callActive = true;
		answered = true;
		muteThread = new Thread(new MicMuteRunnable(this, context));
		muteThread.start();
		// A headset-hook key down followed by key up, each sent as an ordered media-button
		// broadcast, acts like pressing a headset's answer button.
		Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
		buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(buttonDown, null);
		Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
		buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(buttonUp, null);
		Log.e("接听电话", "自动接听");

		// Kept in topView so that the idle branch can remove it when the call ends.
		topView = LayoutInflater.from(context).inflate(R.layout.window_top, null);
		topView.findViewById(R.id.window_top_close).setOnClickListener(
				new ViewDismissListener(this, topView, context));
		CallHelper.showTopWindow(topView, context);
	}
}

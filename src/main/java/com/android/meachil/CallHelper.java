package com.android.meachil;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.db.MessageDao;
import com.syrovio.record.RecordItem;
import com.syrovio.db.table.Table_SetPerson3;
import com.syrovio.ui.MainActivity;

import java.util.Calendar;
import java.util.List;

public final class CallHelper
{
	/**
	 * "0" means no recording has started, and stopRecord returns early on it.
	 */
	public static String lastRecordId = "0";
	/**
	 * The id is the start time in epoch milliseconds. stopRecord parses it back to get the
	 * duration, and both methods use it as the audio file name.
	 */
	public static String startRecord(Context context)
	{
		String id = Calendar.getInstance().getTimeInMillis()+"";
		Intent intent = new Intent(context, RecordService.class);
		intent.putExtra("id",id);
		CallHelper.lastRecordId = id;
		context.startService(intent);
		return id;
	}
	
	public static void stopRecord(Context context,Table_SetPerson3 person,MessageDao db,String tag,String id,Context con)
	{
		Log.e("stopRecord", "stopRecord id = " + id);
		if("0".equals(id))
		{
			return ;
		}
		Intent intent = new Intent(context,RecordService.class);
   		
		intent.putExtra("id",id);
		CallHelper.lastRecordId = id;
   		context.stopService(intent);
   		Calendar ca = Calendar.getInstance();
   		// Duration in whole seconds. For example, a start 125000 ms ago gives miao 125, fen 2 and
   		// second 5, shown below as 2'5".
   		long miao = (ca.getTimeInMillis() - Long.parseLong(id)) / 1000;
   		int second = (int) (miao%60);
   		int fen = (int) (miao/60);
   		String monthS;
   		String dayS;
   		String hourS;
   		String minuteS;
   		String secondS;
   		// Calendar.MONTH is zero-based, so add 1. Each field below is padded to two digits for a
   		// yyyy-MM-dd HH:mm:ss string.
   		if(ca.get(Calendar.MONTH)+1>9)
   		{
   			monthS = ""+(ca.get(Calendar.MONTH)+1);
   		}
   		else
   		{
   			monthS = "0"+(ca.get(Calendar.MONTH)+1);
   		}
   		
   		if(ca.get(Calendar.DATE)>9)
   		{
   			dayS = "" + ca.get(Calendar.DATE);
   		}
   		else
   		{
   			dayS = "0" + ca.get(Calendar.DATE);
   		}
   		if(ca.get(Calendar.HOUR_OF_DAY)>9)
   		{
   			hourS = ""+ca.get(Calendar.HOUR_OF_DAY);
   		}
   		else
   		{
   			hourS = "0" + ca.get(Calendar.HOUR_OF_DAY);
   		}
   		
   		if(ca.get(Calendar.MINUTE)>9)
   		{
   			minuteS = ""+ca.get(Calendar.MINUTE);
   		}
   		else
   		{
   			minuteS = "0" + ca.get(Calendar.MINUTE);
   		}
   		
   		if(ca.get(Calendar.SECOND)>9)
   		{
   			secondS = ""+ca.get(Calendar.SECOND);
   		}
   		else
   		{
   			secondS = "0" + ca.get(Calendar.SECOND);
   		}
   		
   		String time = ca.get(Calendar.YEAR)+"-"+monthS+"-"+dayS+" "+hourS+":"+minuteS+":"+secondS;
   		// A tag of "留言" gives type "0" and any other tag gives "1". tag must not be null. The path
   		// must match the one RecordService writes to.
   		RecordItem cr = new RecordItem(
   				tag.equals("留言")?"0":"1",
   				id,
   				person.getContact_Name(),
   				person.getContact_Number(),
   				(fen==0?"":fen+"'")+second+"\"", 
   				time, 
   				AppConfig.appDir+"/"+id+".wma"
   				 );
   		Log.e("保存记录", "tag = " + tag);
   		// A photo key of "0" counts as no photo.
   		if(person.getContact_Phonto()!=null && !"0".equals(person.getContact_Phonto())){
   			cr.setPhotoKey(person.getContact_Phonto());
   			Log.e("保存记录", "Head_addr = " + person.getContact_Phonto());
   		}
   		db.save(cr);
   		Log.e("停止录音", "文件和信息信息-保存成功");
    	if (tag.equals("留言"))
    	{
    		Log.e("停止录音", "标志是留言");
    		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(con);
    		boolean isNoticeOn=shared.getBoolean("isNoticeOn", true);
    		if(isNoticeOn){
    			Log.e("停止录音", "标志是留言，开启通知。");
    			NotificationManager notificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
    			Notification notification = new Notification(R.drawable.ic_launcher,"你有一个新留言", System.currentTimeMillis()); 
    			notification.flags = Notification.FLAG_AUTO_CANCEL;
                Intent action = new Intent(con, MainActivity.class);
                action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                // The request code and notification id are the same fixed value, so a new message
                // replaces the previous notification instead of adding another.
                notification.setLatestEventInfo(con, "你有一个新留言", "新留言", PendingIntent.getActivity(con, R.id.conn_tywj, action, PendingIntent.FLAG_UPDATE_CURRENT));
                notificationManager.notify(R.id.conn_tywj, notification);
                Log.e("停止录音", "通知结束。");
    		}
    		else
    		{
    			Log.e("停止录音", "未开启通知");
    		}
    	
        }
	}
	public static void sendSms(Context context,String ph)
	{
		SmsManager sm = SmsManager.getDefault();
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(),0);
		String content = "您好，我已开启勿扰模式，期间内您拨打的电话会被自动接听，耳根子会记录下您的留言。[来自耳根子  · 留言客户端]";
		// divideMessage splits text that is too long for one SMS. Each part is sent separately.
		List<String> msgs = sm.divideMessage(content);
		for (String msg : msgs)
		{
			sm.sendTextMessage(ph, null, msg, pi, null);
		}
		Log.e("发送短信", "发送短信成功");
	}
	
	/**
	 * count picks the text: 1 or 2 give the standard text, and 3 gives the last reminder. Any
	 * other count keeps the default, but above 3 nothing is sent.
	 */
	public static void sendAutoAnswerSms(Context context,String ph,String minute,int count) {
		SmsManager sm = SmsManager.getDefault();
		String content = "因工作原因不便接听电话，请在"+minute+"分钟内重拨我电话，电话会在0秒后自动接听并记录下你的留言！[来自耳根子  · 留言客户端]";
		switch (count) {
			case 1 :
			case 2 :
				content = "您好，我现在不方便接听您的来电，"+minute+"分钟内您拨打的电话会被自动接听，耳根子会记录下您的留言。[来自耳根子 · 留言客户端]";
				break;
			case 3 :
				content = "温馨提醒："+minute+"分钟内您拨打的电话会被自动接听，耳根子会记录下您的留言（今日内不再短信提示）。[来自耳根子 · 留言客户端]";
				break;
			
		}
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(),0);
		List<String> msgs = sm.divideMessage(content);
		if(count <=3){
			for (String msg : msgs)
			{
				sm.sendTextMessage(ph, null, msg, pi, null);
			}
		}
		
		Log.e("发送短信", "发送短信成功");
	}

	public static void showCenterWindow(View view,Context con){
		// 将控制悬浮窗的view添加到WindowManager中
		WindowManager wm = (WindowManager) con
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags=WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// Fixed height of 400 pixels; the width wraps the content.
		params.height = 400;
		params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		// 设置顶为悬浮框窗口
		wm.addView(view, params);
		Log.i("showTopWindow", "展示tv");
	}
	
	
	
	public static void showTopWindow(View view,Context con){
		// 将控制悬浮窗的view添加到WindowManager中
		WindowManager wm = (WindowManager) con
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags=WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.y = 50;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// 设置顶为悬浮框窗口
		wm.addView(view, params);
		Log.i("showTopWindow", "展示tv");
	}
	
	public static void removeWindow(View view,Context con){
		// Only a shown view is removed, so repeated or late dismissals of the same view do
		// nothing.
		if(view!=null && view.isShown()){
			WindowManager wm = (WindowManager) con
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			wm.removeView(view);
		}
		
	 }
	
}

/*
 * Shows a settings page whose rows open settings screens, toggle notifications, check for an
 * update, open the about screen or start a data sync. The notification state lives in default
 * SharedPreferences under isNoticeOn, which defaults to true. Sync is signalled by sending 10001
 * through handler. That handler comes from the two-argument constructor or, after a system
 * rebuild, from MainActivity.uiHandler.
 */
package com.syrovio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.AppConfig;
import com.syrovio.R;
import com.syrovio.ToastUtil;
import com.syrovio.UpdateChecker;
import com.syrovio.ui.AboutUsActivity;
import com.syrovio.ui.LeaveMessageSetActivity;
import com.syrovio.ui.MainActivity;
import com.syrovio.ui.RecordingSetAcitivity;
import com.umeng.analytics.MobclickAgent;

public class FragmentPersonalized extends Fragment implements View.OnClickListener {

	View rootView;

	RelativeLayout leaveMessageLayout; // 留言设置
	RelativeLayout recordingSetLayout; // 录音设置
	RelativeLayout noticeLayout; // 消息通知
	RelativeLayout updateLayout; // 检查更新
	RelativeLayout aboutLayout; // 关于我们
	RelativeLayout syncLayout; // 数据同步

	ImageButton noticeIcon; // 消息通知

	TextView versionText;

	boolean noticeOn = true;
	Context context;
	Handler handler;

	public FragmentPersonalized() {
		// The system recreates the fragment through this constructor, so handler stays null until
		// onCreateView fills it.
		context = AppConfig.context;
	}

	public FragmentPersonalized(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personalized, null);
		/* 找到显示各个项的模块 */
		leaveMessageLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_leave_message_set);
		recordingSetLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_recording_set);		
		noticeLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_notice);
		updateLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_update);
		aboutLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_about);
		syncLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_sync);

		noticeIcon = (ImageButton) rootView.findViewById(R.id.personalized_notice_icon);
		versionText = (TextView) rootView.findViewById(R.id.personalized_version_text);
		
		/* 为所有的选项设置响应事件 */
		leaveMessageLayout.setOnClickListener(this);
		recordingSetLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		syncLayout.setOnClickListener(this);
		
		if(context == null)
			context = AppConfig.context;
		if(handler == null) // 系统重建时用无参构造
			handler = ((MainActivity) getActivity()).uiHandler;
		// Read again on every view creation, so the switch state survives restarts.
		noticeOn = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("isNoticeOn", true);
		if(noticeOn){
			noticeIcon.setBackgroundResource(R.drawable.icon_npersonalized_on);
		}else{
			noticeIcon.setBackgroundResource(R.drawable.icon_npersonalized_off);
		}
		versionText.setText("v"+AppConfig.versionName);
		Log.w("时间", "Fragment--Personalized创建完成");
		return rootView;
	}

	// 点击各设置项时的响应事件
	@Override
	public void onClick(View v) {
		SharedPreferences sp;
		switch (v.getId()) {
		/* 设置留言分组时长 */
		case R.id.layout_leave_message_set: {
			Intent intent = new Intent();
			intent.setClass(context, LeaveMessageSetActivity.class);
			context.startActivity(intent);
			break;
		}
		/* 设置录音布局的点击事件 */
		case R.id.layout_recording_set: {
			Intent intent = new Intent();
			intent.setClass(context, RecordingSetAcitivity.class);
			context.startActivity(intent);
			break;
		}
		case R.id.layout_notice: {
			noticeOn = !noticeOn;
			if (noticeOn) {
				noticeIcon.setBackgroundResource(R.drawable.icon_npersonalized_on);
			} else {
				noticeIcon.setBackgroundResource(R.drawable.icon_npersonalized_off);
			}
			/* 指定访问哪一个配置文件 */
			sp = PreferenceManager.getDefaultSharedPreferences(context);
			// commit writes synchronously, so the new value is stored before the click returns.
			sp.edit().putBoolean("isNoticeOn", noticeOn).commit();
			break;
		}

		case R.id.layout_update: {
				// Only an exact match counts as current, so any different latestVersionCode,
				// higher or lower, opens the update dialog.
				if (AppConfig.latestVersionCode == AppConfig.versionCode) {
					ToastUtil.show(context, "当前已是最新版！");
				} else {
					UpdateChecker updateChecker = new UpdateChecker(context, AppConfig.latestVersionName, AppConfig.latestVersionCode);
					updateChecker.showUpdateDialog(AppConfig.updateUrl);
				}
			break;
		}
		
		case R.id.layout_about: {
			Intent intent = new Intent();
			intent.setClass(context, AboutUsActivity.class);
			context.startActivity(intent);
			break;
		}
		
		case R.id.layout_sync:{
			// 10001 is the start-sync code that MainHandler turns into the spinning title bar. The
			// sync work itself runs in PersonalizedSyncThread, off the UI thread.
			handler.sendEmptyMessage(10001);
			new PersonalizedSyncThread(FragmentPersonalized.this).start();
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FragmentPersonalized"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FragmentPersonalized");
	}
}

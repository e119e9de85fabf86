/*
 * Shows the welcome layout and closes it when the enter button is tapped. onResume and onPause
 * report the page start and end, and the resume and pause, to MobclickAgent.
 */
package com.syrovio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrovio.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 第一次启动时的欢迎界面
 */
public class Welcome extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.welcome_enter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Welcome");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Welcome");
		MobclickAgent.onResume(this);
	}
}

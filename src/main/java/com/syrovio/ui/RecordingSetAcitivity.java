package com.syrovio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syrovio.R;
import com.syrovio.ui.fragment.FragmentSetRecordingPersonal;
import com.umeng.analytics.MobclickAgent;

/**
 * 录音设置Activity
 */
public class RecordingSetAcitivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording_set);
		findViewById(R.id.recording_set_back).setOnClickListener(this);
		// On a fresh start only; on recreation a second add would stack a duplicate fragment.
		if (savedInstanceState == null) // 重建时由系统恢复
			getSupportFragmentManager().beginTransaction()
				.add(R.id.recording_set_container, new FragmentSetRecordingPersonal(this))
				.commit();
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so any click here closes the screen.
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart, or the analytics page sessions
		// will not pair up.
		MobclickAgent.onPageEnd("RecordingSetAcitivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecordingSetAcitivity");
		MobclickAgent.onResume(this);
	}
}

/*
 * Handles a tap on a recording row. It passes the fragment's list and the tapped position to the
 * application object, marks the recording as played, and opens MessageInfoActivity with tag 1.
 */
package com.syrovio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syrovio.AppConfig;
import com.syrovio.EGZApplication;
import com.syrovio.record.RecordItem;
import com.syrovio.db.MessageDao;
import com.syrovio.ui.MessageInfoActivity;

final class RecordingItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentRecording fragment;
	
	RecordingItemClickListener(FragmentRecording fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// AppConfig.context must be an Activity here, or the cast throws ClassCastException.
		EGZApplication app = (EGZApplication) ((Activity) AppConfig.context).getApplication();
		app.setItems(fragment.mAdapterDatas);
		app.setPosition(position);
		MessageDao messageDb = new MessageDao(fragment.dbUtils);
		// The flag is written before the activity opens, so the onResume reload on return already
		// shows the item as played.
		messageDb.markPlayed((RecordItem) fragment.mAdapterDatas.get(position), "1");
		Intent intent = new Intent(AppConfig.context, MessageInfoActivity.class);
		intent.putExtra("tag", 1); // 1 表示来自录音列表
		AppConfig.context.startActivity(intent);
	}
}

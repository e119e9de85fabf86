/*
 * Handles a tap on a row in FragmentLeaveMessage's list. It hands that fragment's list and the
 * tapped position to the application object, marks the item as played in the database, and opens
 * MessageInfoActivity with tag 0.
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

final class LeaveMessageItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentLeaveMessage fragment;
	
	LeaveMessageItemClickListener(FragmentLeaveMessage fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// AppConfig.context must be an Activity here, or the cast throws ClassCastException.
		EGZApplication app = (EGZApplication) ((Activity) AppConfig.context).getApplication();
		app.setItems(fragment.mAdapterDatas);
		app.setPosition(position);
		// 将数据库中已播放标志置为已播放-1
		MessageDao messageDb = new MessageDao(fragment.dbUtils);
		// position indexes mAdapterDatas directly, so the list must not have changed since the row
		// was drawn.
		messageDb.markPlayed((RecordItem) fragment.mAdapterDatas.get(position), "1");
		Intent intent = new Intent(AppConfig.context, MessageInfoActivity.class);
		// 0 here, where the recording list passes 1, so MessageInfoActivity can tell which list
		// opened it.
		intent.putExtra("tag", 0);
		AppConfig.context.startActivity(intent);
	}
}

/*
 * On click, passes the fixed wait time 3, together with the activity's wait-time icon, this group
 * and the group DAO, to LeaveMessageSetActivity.applyWaitTime.
 */
package com.syrovio.ui;

import android.view.View;

import com.syrovio.db.table.Table_SetGroup2;

final class FirstButtonListener implements View.OnClickListener {
	final LeaveMessageSetActivity activity;
	private final Table_SetGroup2 group;

	FirstButtonListener(LeaveMessageSetActivity activity,
			Table_SetGroup2 group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onClick(View v) {
		LeaveMessageSetActivity.applyWaitTime(3, activity.waitTimeIcon,
				group, activity.groupDao);
	}
}

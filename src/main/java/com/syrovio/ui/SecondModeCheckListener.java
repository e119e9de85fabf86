/*
 * When checked, sets the group's leave-message mode to "1", shows the second radio as selected and
 * the first as normal, then saves the group. Unchecking does nothing. In AutoAnswerReceiver, any
 * mode other than "0" on the general group leads to the path that texts the caller first.
 */
package com.syrovio.ui;

import android.widget.CompoundButton;

import com.syrovio.R;
import com.syrovio.db.table.Table_SetGroup2;

/**
 * 选中第二种留言模式
 */
final class SecondModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LeaveMessageSetActivity activity;
	private final Table_SetGroup2 group;

	SecondModeCheckListener(LeaveMessageSetActivity activity, Table_SetGroup2 group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			group.setLeaveMsg_Mode("1");
			activity.firstModeRadio.setBackgroundResource(R.drawable.mode_first_normal);
			activity.secondModeRadio.setBackgroundResource(R.drawable.report_selected);
			activity.groupDao.saveOrUpdate(group);
		}
	}
}

/*
 * When checked, sets the group's leave-message mode to "0", shows the first radio as selected and
 * the second as normal, then saves the group. Unchecking does nothing, so SecondModeCheckListener
 * handles the switch the other way. Mode "0" is the value that AutoAnswerReceiver checks on the
 * general group in order to answer a call at once.
 */
package com.syrovio.ui;

import android.widget.CompoundButton;

import com.syrovio.R;
import com.syrovio.db.table.Table_SetGroup2;

/**
 * 选中第一种留言模式
 */
final class FirstModeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LeaveMessageSetActivity activity;
	private final Table_SetGroup2 group;

	FirstModeCheckListener(LeaveMessageSetActivity activity, Table_SetGroup2 group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			group.setLeaveMsg_Mode("0");
			activity.firstModeRadio.setBackgroundResource(R.drawable.mode_first_selected);
			activity.secondModeRadio.setBackgroundResource(R.drawable.report_normal);
			activity.groupDao.saveOrUpdate(group);
		}
	}
}

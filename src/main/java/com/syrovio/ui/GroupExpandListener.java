package com.syrovio.ui;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final LeaveMessageSetActivity activity;

	GroupExpandListener(LeaveMessageSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// 关闭其他已经展开的项目
		for (int i = 0; i < activity.groups.size(); i++) {
			// Keeps at most one group open; the one just expanded is skipped so it stays open.
			if (groupPosition != i) {
				activity.groupList.collapseGroup(i);
			}
		}
	}
}

/*
 * Returns false for every group click, so the ExpandableListView expands or collapses the group as
 * it normally would.
 */
package com.syrovio.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final LeaveMessageSetActivity activity;

	GroupClickListener(LeaveMessageSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

		return false;
	}
}

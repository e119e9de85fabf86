/*
 * Returns false for every child click, which reports the click as not handled to the
 * ExpandableListView.
 */
package com.syrovio.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final LeaveMessageSetActivity activity;

	ChildClickListener(LeaveMessageSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		return false;
	}
}

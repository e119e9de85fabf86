/*
 * Keeps at most one group open: expanding a group collapses every other one.
 */
package com.syrovio.ui.fragment;

import android.widget.ExpandableListView;

final class PersonalGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final FragmentSetRecordingPersonal fragment;
	
	PersonalGroupExpandListener(FragmentSetRecordingPersonal fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGroupExpand(int groupPosition) {
		// 关闭其他已经展开的项目
		for (int i = 0; i < fragment.groupDatas.size(); i++) {
			// 关闭其他已经展开的项目,注意不是groupPosition
			if (groupPosition != i) {
				fragment.expandableListView.collapseGroup(i);
			}
		}
	}
}

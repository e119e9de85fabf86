/*
 * Returns false, so the ExpandableListView still expands or collapses the group on click as it
 * normally would.
 */
package com.syrovio.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class PersonalGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final FragmentSetRecordingPersonal fragment;
	
	PersonalGroupClickListener(FragmentSetRecordingPersonal fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

		return false;
	}
}

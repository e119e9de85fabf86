/*
 * Returns false, so child clicks are not consumed and the list's default handling goes on.
 */
package com.syrovio.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class PersonalChildClickListener implements ExpandableListView.OnChildClickListener {
	final FragmentSetRecordingPersonal fragment;
	
	PersonalChildClickListener(FragmentSetRecordingPersonal fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

		return false;
	}
}

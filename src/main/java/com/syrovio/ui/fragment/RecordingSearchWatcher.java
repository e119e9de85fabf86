/*
 * Filters the recording list as the user types the search text. initData first reloads the data
 * under the current star filter, and then only names that start with the typed text are kept, so
 * the search narrows within that filter.
 */
package com.syrovio.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syrovio.record.RecordItem;

import java.util.ArrayList;

final class RecordingSearchWatcher implements TextWatcher {
	final FragmentRecording fragment;

	RecordingSearchWatcher(FragmentRecording fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String editString = editable.toString();
		fragment.initData();
		if (editString.length() > 0) {
			ArrayList listDelelte = new ArrayList();
			for (RecordItem item : (ArrayList<RecordItem>) fragment.mAdapterDatas) {
				// A case-sensitive prefix match: "Ma" keeps "Mark" but drops "mark" and "Emma".
				if (!item.getDisplayName().startsWith(editString))
					listDelelte.add(item);
			}
			fragment.mAdapterDatas.removeAll(listDelelte);
		}
		fragment.mLeaveMessageAdapter.notifyDataSetChanged();
		if (fragment.mAdapterDatas.size() > 0) {
			fragment.textView_show_noData.setVisibility(View.GONE);
		} else {
			fragment.textView_show_noData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

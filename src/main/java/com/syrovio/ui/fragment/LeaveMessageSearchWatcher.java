/*
 * Filters FragmentLeaveMessage's list as the user types the search text. Each edit reloads the
 * full data through initData, then keeps only items whose display name starts with the text; an
 * empty box restores the full list.
 */
package com.syrovio.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syrovio.record.RecordItem;

import java.util.ArrayList;

final class LeaveMessageSearchWatcher implements TextWatcher {
	
	final FragmentLeaveMessage fragment;

	LeaveMessageSearchWatcher(FragmentLeaveMessage fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String editString = editable.toString();
		
		// 初始化数据
		fragment.initData();

		// 如果有搜索内容则进行查询，在数据适配器上面过滤
		if (editString.length() > 0) {
			// 集合用于存储不符合条件的项
			ArrayList listDelelte = new ArrayList();
			for (RecordItem item : (ArrayList<RecordItem>) fragment.mAdapterDatas) {
				// A case-sensitive prefix match: "Li" keeps "Lisa" but drops "lisa" and "Eli".
				if (!item.getDisplayName().startsWith(editString))
					// 判断字符串是否是Item字符串的前缀
					listDelelte.add(item);
			}
			fragment.mAdapterDatas.removeAll(listDelelte);
		}
		
		fragment.mLeaveMessageAdapter.notifyDataSetChanged();
		// Shows the no-data text when the filter leaves nothing to display.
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

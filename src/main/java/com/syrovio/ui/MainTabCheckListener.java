/*
 * Maps the checked radio button to a ViewPager page: id_tab_two goes to page 1, id_tab_three to
 * page 2, and any other id, including tab one, to page 0.
 */
package com.syrovio.ui;

import android.widget.RadioGroup;

import com.syrovio.R;

final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;

	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int ItemSelect = 0;
		switch (checkedId) {
		case R.id.id_tab_two:
			ItemSelect = 1;
			break;

		case R.id.id_tab_three:
			ItemSelect = 2;
			break;

		default:
			break;
		}
		activity.viewPager.setCurrentItem(ItemSelect);
	}
}

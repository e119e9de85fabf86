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
		case R.id.tab2:
			ItemSelect = 1;
			break;

		case R.id.tab3:
			ItemSelect = 2;
			break;

		default:
			break;
		}
		activity.viewPager.setCurrentItem(ItemSelect);
	}
}

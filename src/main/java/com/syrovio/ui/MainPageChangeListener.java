/*
 * Keeps MainActivity's three tab buttons in step with its ViewPager. When a page is selected, the
 * matching radio button is checked, all three buttons are restyled and that page's fragment is
 * told to refresh. Scroll callbacks do nothing.
 */
package com.syrovio.ui;

import android.support.v4.view.ViewPager;

final class MainPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each button is restyled from its own isChecked state, so this has to run after setChecked or
	 * the previous tab would still be styled as current.
	 */
	private void updateTabStyles() {
		if (activity.tabOneButton.isChecked()) {
			activity.tabOneButton.setCompoundDrawables(null, activity.tabOneIcon, null,
					null);
			activity.tabOneButton.setTextColor(activity.tabTextColorSelected);
		} else {
			activity.tabOneButton.setCompoundDrawables(null,
					activity.tabOneIconSelected, null, null);
			activity.tabOneButton.setTextColor(activity.tabTextColor);
		}

		if (activity.tabTwoButton.isChecked()) {
			activity.tabTwoButton.setCompoundDrawables(null, activity.tabTwoIcon, null,
					null);
			activity.tabTwoButton.setTextColor(activity.tabTextColorSelected);
		} else {
			activity.tabTwoButton.setCompoundDrawables(null,
					activity.tabTwoIconSelected, null, null);
			activity.tabTwoButton.setTextColor(activity.tabTextColor);
		}

		if (activity.tabThreeButton.isChecked()) {
			activity.tabThreeButton.setCompoundDrawables(null,
					activity.tabThreeIcon, null, null);
			activity.tabThreeButton.setTextColor(activity.tabTextColorSelected);
		} else {
			activity.tabThreeButton.setCompoundDrawables(null,
					activity.tabThreeIconSelected, null, null);
			activity.tabThreeButton.setTextColor(activity.tabTextColor);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions 0, 1 and 2 map to tabs one, two and three, and any other index changes
		// nothing.
		switch (position) {
		case 0:
			activity.tabOneButton.setChecked(true);
			updateTabStyles();
			activity.leaveMessageFragment.refreshFragment();
			break;
		case 1:
			activity.tabTwoButton.setChecked(true);
			updateTabStyles();
			activity.recordingFragment.refreshFragment();
			break;

		case 2:
			activity.tabThreeButton.setChecked(true);
			updateTabStyles();
			// The third page's fragment has its onResume called directly, which in
			// FragmentPersonalized records an analytics page start.
			activity.personalizedFragment.onResume();
			break;

		default:
			break;
		}
	}
}

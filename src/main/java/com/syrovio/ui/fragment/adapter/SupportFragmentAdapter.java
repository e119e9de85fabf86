/*
 * Pages a view pager with a list of fragments given by the caller. getItem casts the element at
 * the requested position to Fragment, and the page count is the list size. The list reference is
 * kept as passed, not copied.
 */
package com.syrovio.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面三个Fragment的滑动适配器
 */
public final class SupportFragmentAdapter extends FragmentPagerAdapter {
	private final List fragments;

	public SupportFragmentAdapter(FragmentManager manager, List fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}
}

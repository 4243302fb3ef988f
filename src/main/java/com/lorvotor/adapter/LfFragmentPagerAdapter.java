/*
 * Pages a fixed list of framework fragments in list order, each position showing the fragment at
 * that index.
 */
package com.lorvotor.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 记录各页: 按顺序显示给定的页面片段
 */
public class LfFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<? extends Fragment> fragments;

	public LfFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives no pages.
		return fragments == null ? 0 : fragments.size();
	}
}

/*
 * Feeds a ViewPager from a fixed list of fragments. Page n is element n of the list, and the page
 * count is the list size, so changes to the list need the adapter to be notified.
 */
package com.beldarex.tuiwo.redirect.resolverC.interface4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each, in the order of the list.
 */
public class MyViewPageAdapter_01178 extends FragmentPagerAdapter {
	/**
	 * The field holds the caller's list itself, so later changes the caller makes are seen by
	 * getItem and getCount.
	 */
	private ArrayList<Fragment> pages;

	public MyViewPageAdapter_01178(FragmentManager fm, ArrayList<Fragment> pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}

/*
 * Pages through a given list of fragments with a parallel list of titles, returning null for any
 * position past the end of either list.
 */
package com.pritedex.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;

	private List<String> titles;

	public TabPagerAdapter(FragmentManager fm,
			List<? extends Fragment> fragments, List<String> titles) {
		super(fm);

		this.fragments = fragments;

		this.titles = titles;
	}



	@Override
	public Fragment getItem(int position) {
		return fragments != null && fragments.size() > position ? fragments.get(position) : null;
	}
		

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}


	@Override
	public int getCount() {
		// A null fragment list gives zero pages instead of failing.
		return fragments == null ? 0 : fragments.size() ;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		return titles != null && titles.size() > position ? titles.get(position) : null;
	}



	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every current item as removed on
		// notifyDataSetChanged, so each page is destroyed and instantiated again.
		return POSITION_NONE;
	}
	
	
}

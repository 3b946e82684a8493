package com.soldevel.lianzhuang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 充电控制的子页面: one fragment a page. clearFragments takes the fragments out of the manager, so
 * that the pages are made anew from the list that setFragments hands in.
 */
public class ChargeControlFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private ArrayList<Fragment> fragments;

	public ChargeControlFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fm = fm;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt on every change of the list
		return POSITION_NONE;
	}

	public void clearFragments() {
		FragmentTransaction transaction = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}
}

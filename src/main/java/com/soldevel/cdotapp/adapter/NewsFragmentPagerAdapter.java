/*
 * Supplies a ViewPager with pages from a list of fragments and lets the caller replace or empty
 * that list. setFragments and clearFragments first remove the current fragments from the
 * FragmentManager, then swap or clear the list and notify. Because getItemPosition returns
 * POSITION_NONE, the pager drops and recreates every page on each notify. The one-argument
 * constructor leaves the list null, so setFragments must be called before the pager asks for a
 * count.
 */
package com.soldevel.cdotapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 清空adapter中的所有数据
     */
    public void clearFragments() {
        if (fragments != null) {
            // The removal is committed with state loss allowed and executed at once, so the
            // fragments are gone before the list is emptied and the pager refreshes.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
            fragments.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     * @param fragments 需要设置的数据
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // The caller's list is kept by reference, so later changes to it show up on the next
        // notify.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

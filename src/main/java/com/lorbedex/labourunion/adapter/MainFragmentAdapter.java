/*
 * Serves the main screen's tab fragments to a ViewPager from a list the caller builds ahead of
 * time, so the list order sets the page order.
 */
package com.lorbedex.labourunion.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages: one fragment per tab, in the order they are given.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public MainFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only for a page it has not created yet; it returns the same
        // instance from the list each time rather than a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

/*
 * Supplies a fixed list of fragments to a ViewPager, page i being fragments.get(i).
 * FragmentPagerAdapter keeps the fragments it has created in the manager and finds them again by
 * position. A page already created therefore keeps its fragment even if the list changes later.
 */
package com.lorbedex.labourunion.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the hardship-assistance screen: one fragment per tab, in the order they are given.
 * The tab labels are custom views set by the activity, so no page titles are supplied here.
 */
public class TroubleHelpFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public TroubleHelpFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
}

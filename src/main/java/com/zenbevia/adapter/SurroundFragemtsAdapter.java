/*
 * Pager pages come straight from the list passed in. Page n is fragments.get(n), and the page
 * count is the list size.
 */
package com.zenbevia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages made of a fixed list of fragments, in list order.
 */
public class SurroundFragemtsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public SurroundFragemtsAdapter(FragmentManager fm, List<Fragment> fragments) {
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

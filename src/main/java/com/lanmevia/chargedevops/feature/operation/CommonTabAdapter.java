/*
 * Feeds a view pager: page n is mFragments.get(n) and its tab title is mTitles[n]. The page count
 * comes from the fragment list alone, so the titles array needs at least as many entries; both are
 * held as given, so the caller keeps them in step.
 */
package com.lanmevia.chargedevops.feature.operation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page a fragment, titled by the string at the same index.
 */
public class CommonTabAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> mFragments;

    public CommonTabAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

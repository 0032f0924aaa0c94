/*
 * Gives a ViewPager three fixed fragments, made once with the adapter. getItem returns the stored
 * instance rather than a new one, and getCount keeps positions within 0 to 2.
 */
package com.gmail.candy7manner.minini;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the three tutorial pages. HowToPlay reads fragments by index, so each page is the same
 * instance that the pager shows.
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    Fragment[] fragments = { new FragmentView(), new FragmentViewB(), new FragmentViewC() };

    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}

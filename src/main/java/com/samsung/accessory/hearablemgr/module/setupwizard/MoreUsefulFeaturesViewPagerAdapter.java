package com.samsung.accessory.hearablemgr.module.setupwizard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * This class implements adapter for ViewPager2 to show information to users to understand
 * IxsaVio better.
 */
public class MoreUsefulFeaturesViewPagerAdapter extends FragmentStateAdapter {
    public MoreUsefulFeaturesViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return new HowToWearFragment();
    }

    @Override public int getItemCount() {
        return 1;
    }
}

/*
 * Supplies the tips pager with its pages. The constructor fills an ordered list of sample
 * fragments and adds the charging page only when Util.isObtaRenForPowerSharing() returns true.
 * createFragment builds a fresh instance of the class at each position rather than reusing the
 * samples, and getItemId turns a fragment class name into its page index.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.samsung.accessory.hearablemgr.common.util.Util;

import java.util.ArrayList;

/**
 * Adapter for the ViewPager.
 */
public class TipsAdapter extends FragmentStateAdapter {

    /**
     * Each page fragment is created once to describe the page, and createFragment returns a new
     * instance of the same class for a given position.
     */
    private final ArrayList<Fragment> mViewPagerFragments = new ArrayList<>();

    public TipsAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        mViewPagerFragments.add(new TipsHowToWearFragment());
        mViewPagerFragments.add(new TipsUseTouchpadFragment());
        if(Util.isObtaRenForPowerSharing()) {
            mViewPagerFragments.add(new TipsChargingFragment());
        }
        mViewPagerFragments.add(new TipsCaseBatteryFragment());
        mViewPagerFragments.add(new TipsPairingFragment());
    }

    @Override
    public Fragment createFragment(int position) {
        try {
            // Every page class needs a no-argument constructor, and reflection failures are
            // rethrown unchecked.
            return mViewPagerFragments.get(position).getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mViewPagerFragments.size();
    }


    /**
     * This is separate from the position-based getItemId and compares full class names. With the
     * charging page present, TipsCaseBatteryFragment maps to 3; without it, to 2.
     */
    public int getItemId(String fragmentName) {
        for (int i = 0; i < mViewPagerFragments.size(); i++) {
            Fragment frg = mViewPagerFragments.get(i);
            if (fragmentName.equals(frg.getClass().getName())) {
                return i;
            }
        }
        // An unknown name falls back to the first page.
        return 0;
    }

}

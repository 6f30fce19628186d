/*
 * Feeds a ViewPager2 exactly one page, an InfoPageFragment; createFragment ignores position and
 * builds a new fragment on each call.
 */
package app.setupwizard;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import baseui.ActivityContext;

public final class InfoPagerAdapter extends FragmentStateAdapter {
    public InfoPagerAdapter(ActivityContext activity) {
        super(activity);
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final Fragment createFragment(int position) {
        return new InfoPageFragment();
    }
}

package paging;

import androidx.viewpager2.widget.ViewPager2;

import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsAndUserManualActivity;

/** Page changes of a pager; kind 3: the tips pager moves its page indicator along. */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public PageChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 3) {
            ((TipsAndUserManualActivity) target).pageIndicator.setPage(position);
        }
    }
}

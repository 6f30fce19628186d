package listener;

import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsUseTouchpadBasicFragment;

/**
 * The merged listener of several screens (accessibility., listeners., downloadconfirm. name the same
 * class). Kind 13: told which animation of a list starts playing, the touch-control tips page
 * highlights the matching section of its description. Kind 1: AccessibilitySeekBarLayout's listener;
 * the layout steps the balance seek bar of its activity (HearingEnhancementsActivity).
 */
public final class AccessibilityActionListener implements viewhelpers.OnAccessibilityActionListener {
    public final int kind;
    public final Object activity;

    public AccessibilityActionListener(int kind, Object target) {
        this.kind = kind;
        this.activity = target;
    }

    public void onAnimationStart(int index) {
        if (kind == 13) {
            ((TipsUseTouchpadBasicFragment) activity).highlightSection(index);
        }
    }
}

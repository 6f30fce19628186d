package listener;

import com.samsung.accessory.hearablemgr.module.tipsmanual.TipsUseTouchpadBasicFragment;

/**
 * Told which animation of a list starts playing; kind 13: the touch-control tips page highlights
 * the matching section of its description.
 */
public final class AccessibilityActionListener {
    public final int kind;
    public final Object target;

    public AccessibilityActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onAnimationStart(int index) {
        if (kind == 13) {
            ((TipsUseTouchpadBasicFragment) target).highlightSection(index);
        }
    }
}

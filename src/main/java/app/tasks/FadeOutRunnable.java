/*
 * Runs one of two deferred UI actions chosen by taskId: reporting a font retrieval failure with
 * value as its reason, or collapsing a device bar frame to a given width.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;

import com.samsung.accessory.hearablemgr.module.home.DeviceBar;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;

public final class FadeOutRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final int value;

    /**
     * Arguments come in a different order than the fields.
     */
    public FadeOutRunnable(int value, int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((androidx.core.content.res.ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.value);
                return;
            default:
                // Every id other than 0 lands here, so target must be a DeviceBar.
                DeviceBar deviceBar = (DeviceBar) this.target;
                // Invisible, the frame keeps its layout slot until its
                // height is set to value.
                deviceBar.frameParent.setAlpha(0.0f);
                ViewGroup viewGroup = deviceBar.frame;
                viewGroup.setVisibility(View.INVISIBLE);
                UiUtil.setViewWidth(viewGroup, this.value);
                // Padding is updated after the frame is hidden and resized.
                deviceBar.addRecyclerViewBottomPadding2(false);
                return;
        }
    }
}

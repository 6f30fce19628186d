/*
 * Adds an action button to the basic touchpad tips screen and listens for device status broadcasts
 * while the view exists. onViewCreated builds the base content and sets the button's click
 * handler, label and spoken description. It then registers the receiver for four core service
 * actions. Last, it shows the button only when the core service is connected and the earbuds
 * report an extended revision of 6 or more. onDestroyView unregisters the receiver before the base
 * teardown runs.
 */
package com.samsung.accessory.hearablemgr.module.tipsmanual;

import app.menu.ClickHandler;

import app.receiver.DispatchReceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import com.samsung.accessory.hearablemgr.Application;

public class TipsUseTouchpadFragment extends TipsUseTouchpadBasicFragment {
    public Context mContext;

    public final DispatchReceiver mReceiver = new DispatchReceiver(29, this);

    @Override
    public final void onDestroyView() {
        mContext.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(Context mContext, View view) {
        super.onViewCreated(mContext, view);
        // Kept because onDestroyView unregisters the receiver through this context. The receiver is
        // registered in onViewCreated, so the two calls pair up.
        this.mContext = mContext;
        ClickHandler clickHandler = new ClickHandler(14, this);
        if (this.buttonText != null) {
            this.buttonText.setText(2131821628);
        }
        if(this.buttonLayout != null)
        {
            this.buttonLayout.setOnClickListener(clickHandler);
        }
        this.buttonLayout.setContentDescription(getString(2131821628) + ", " + getString(2131821687));
        if (this.buttonLayout != null) {
            // This visibility is provisional; the check at the end of the method can still switch
            // the button to GONE.
            this.buttonLayout.setVisibility(View.VISIBLE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only broadcasts from this app are delivered.
        // With a null scheduler, onReceive runs on the main thread.
        this.mContext.registerReceiver(this.mReceiver, filter, null, null, 4);
        boolean isEnable = true;
        // Example: connected at revision 5 hides the button. When disconnected, the revision is
        // never read and the button is hidden.
        if (Application.getCoreService().isConnected() && Application.getCoreService().getEarBudsInfo().extendedRevision >= 6) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        View ll = this.buttonLayout;
        if (ll != null) {
            ll.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
    }
}

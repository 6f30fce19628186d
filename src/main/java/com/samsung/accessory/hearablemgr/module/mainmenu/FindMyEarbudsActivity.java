package com.samsung.accessory.hearablemgr.module.mainmenu;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import app.listeners.FindMyEarbudsClickListener;
import app.receiver.DispatchReceiver;
import fmmstate.RingManager;
import permission.ui.BaseActivity;

/**
 * "Find my earbuds": rings the earbuds (the start button) and mutes either side (tapping its
 * row). DispatchReceiver kind 10 updates it from the earbuds' status and closes it on disconnect.
 */
public class FindMyEarbudsActivity extends BaseActivity {
    public static final int REQUEST_ID = 0;

    public final DispatchReceiver mReceiver = new DispatchReceiver(10, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_my_earbuds);
        findViewById(R.id.find_my_earbuds_start).setOnClickListener(new FindMyEarbudsClickListener(this, 0));
        findViewById(R.id.left_earbuds_layout).setOnClickListener(new FindMyEarbudsClickListener(this, 1));
        findViewById(R.id.right_earbuds_layout).setOnClickListener(new FindMyEarbudsClickListener(this, 2));
        IntentFilter filter = new IntentFilter();
        filter.addAction(CoreService.ACTION_MSG_ID_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED);
        filter.addAction(CoreService.ACTION_DEVICE_DISCONNECTED);
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        resetState();
        updateRingState();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /** The start button rings the earbuds, or stops them while they ring. */
    public void resetState() {
        ((TextView) findViewById(R.id.find_my_earbuds_start)).setText(RingManager.isRinging ? R.string.find_my_earbuds_stop : R.string.find_my_earbuds_start);
    }

    /** Shows each side's mute state. */
    public void updateRingState() {
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        ((TextView) findViewById(R.id.left_earbuds_layout)).setText(info.leftMuteStatus ? R.string.find_my_earbuds_left_muted : R.string.find_my_earbuds_left);
        ((TextView) findViewById(R.id.right_earbuds_layout)).setText(info.rightMuteStatus ? R.string.find_my_earbuds_right_muted : R.string.find_my_earbuds_right);
    }

    /** The earbuds started or stopped ringing. */
    public void stopRinging() {
        resetState();
    }
}

package app.bluetooth3;

import auth.FilterReceiver;
import seccompat.android.util.Log;
import intents.IntentLogger;
import app.search.SearchUtil;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

// Filter type 0 triggers manufacturer data updates; any other type rebuilds search data on locale changes.
public final class StateChangeReceiver extends FilterReceiver {
    public final int filterType;

    public StateChangeReceiver(final int filterType) {
        super();
        this.filterType = filterType;
    }

    /**
     * The actions registered here must match the ones handled in onReceive. Intents for actions
     * this filter does not add never arrive.
     */
    @Override
    public final void register(final IntentFilter intentFilter) {
        switch (this.filterType) {
            default: {
                intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
                return;
            }
            case 0: {
                intentFilter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY");
                intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
                return;
            }
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        switch (this.filterType) {
            default: {
                Log.d("IxsaVio_SearchUtil", "onReceive() : " + intent.getAction());
                final String action = intent.getAction();
                // Only a locale change rebuilds the search data. Other actions are just logged.
                if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                    SearchUtil.initializeSearchDB(context);
                }
                return;
            }
            case 0: {
                // logAction logs the action with the given prefix and tag, and its return value
                // drives the switch below.
                final String action2 = IntentLogger.logAction(intent, new StringBuilder("onReceive() : "), "IxsaVio_ManufacturerDataUpdater");
                switch (action2) {
                    case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY": {
                        // The ready action triggers an update with no further checks.
                        ManufacturerDataUpdater.postUpdate();
                        break;
                    }
                    case "android.bluetooth.device.action.BOND_STATE_CHANGED": {
                        // 12 is BluetoothDevice.BOND_BONDED
                        if (intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE) == 12) {
                            ManufacturerDataUpdater.postUpdate();
                        }
                        break;
                    }
                }
                return;
            }
        }
    }
}

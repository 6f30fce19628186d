/*
 * One BroadcastReceiver class serves nine kinds of component plus a default, chosen by the integer
 * type passed at construction. register fills the IntentFilter with the actions that component
 * listens to. onReceive casts target to that component and then either forwards the broadcast to
 * the component's own receiver or updates its UI directly. The two switches must stay in step, and
 * the target's class must match the cast for its type, or onReceive throws ClassCastException.
 * Types outside 0 to 8 fall into the default branches of both switches.
 */
package app.receiver;

import auth.DeviceFeatures;
import auth.FilterReceiver;

import com.samsung.accessory.hearablemgr.common.ui.UiUtil;
import app.buffer.MaxBuffer;
import logging.IntentLogger;
import com.samsung.accessory.hearablemgr.module.mainmenu.SettingsMainMenuFragment;
import com.samsung.accessory.hearablemgr.module.mainmenu.menuitem.MenuItemOfSettings;




import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import seccompat.android.util.Log;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager;
import com.samsung.accessory.hearablemgr.core.notification.NotificationListenerBindManagerV2;
import com.samsung.accessory.hearablemgr.core.uhmdb.ExceptionToIgnoreDeleteDevice;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.module.home.DeviceBar;
import com.samsung.accessory.hearablemgr.module.mainmenu.AmbientDuringCallsActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.InEarDetectionActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.YouAreAllSetActivity;

import java.util.Iterator;

public final class ActionReceiver extends FilterReceiver {

    // Selects which component this receiver serves; target is that component.
    public final int type;
    public final Object target;

    /**
     * No check ties target to type here; a mismatch only shows up as a cast failure when the first
     * broadcast arrives.
     */
    public ActionReceiver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void register(IntentFilter filter) {
        // Each case mirrors the onReceive case with the same number, so an action added here needs
        // handling there; default covers every type above 8 or below 0.
        switch (type) {
            case 0:
                filter.addAction("com.samsung.bluetooth.device.action.RE_PAIR_FOR_LEAUDIO");
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                break;
            // Types 1 and 2 share one filter because both screens react to the same call state and
            // SCO audio state changes.
            case 1:
            case 2:
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
                break;
            case 3:
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED");
                break;
            // Type 4 gathers connection, disconnection, reset, database, config result and FOTA
            // copy broadcasts, all handed to the settings screen's reset receiver.
            case 4:
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET");
                filter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
                filter.addAction("com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT");
                break;
            case 5:
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
                break;
            case 6:
                filter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
                // The alias change is added so that a renamed device also triggers a device bar
                // refresh.
                filter.addAction(BluetoothDevice.ACTION_ALIAS_CHANGED);
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.ACTION_PLUGIN_BATTERY_LEVEL_UPDATED");
                break;
            case 7:
                // Type 7 listens only for the system adapter's on/off state changes, passed on to
                // the Bluetooth manager's own receiver.
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                break;
            case 8:
                // Type 8 collects dual-play and audio sharing broadcasts that the MaxBuffer target
                // fans out to its list of receivers.
                filter.addAction("com.samsung.bluetooth.a2dp.intent.action.DUAL_PLAY_MODE_ENABLED");
                filter.addAction("com.samsung.android.bluetooth.audiocast.action.device.AUDIO_SHARING_MODE_CHANGED");
                filter.addAction("com.samsung.android.bluetooth.audiocast.action.device.CONNECTION_STATE_CHANGED");
                break;
            default:
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
                filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
                break;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int state;
        // The delegating branches (0, 4, 5, 7 and default) pass the same context and intent on
        // unchanged, so the target's receiver sees the broadcast as if it had registered itself.
        switch (type) {
            case 0:
                ((ExceptionToIgnoreDeleteDevice) target).mReceiver.onReceive(context, intent);
                break;
            case 1:
                String action = IntentLogger.logIntent(intent, new StringBuilder("fragment onReceive : "), "IxsaVio_AmbientDuringCallsActivity");
                // Only the two registered actions toggle the UI; the switch bar and the content
                // frame are disabled while DeviceFeatures.isAvailable() returns true and enabled
                // otherwise.
                if (action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE") || action.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED")) {
                    AmbientDuringCallsActivity activity = (AmbientDuringCallsActivity) target;
                    UiUtil.setEnabledWithChildren(activity.switchBar, !DeviceFeatures.isAvailable());
                    UiUtil.setEnabledWithChildren(activity.findViewById(R.id.content_frame), !DeviceFeatures.isAvailable());
                }
                break;
            case 2:
                String action2 = IntentLogger.logIntent(intent, new StringBuilder("fragment onReceive : "), "IxsaVio_InEarDetectionActivity");
                if (action2.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE") || action2.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED")) {
                    InEarDetectionActivity activity2 = (InEarDetectionActivity) target;
                    UiUtil.setEnabledWithChildren(activity2.inEarSwitchBar, !DeviceFeatures.isAvailable());
                    // Same rule as type 1, applied to the in-ear switch bar and the content view
                    // found by its resource id.
                    UiUtil.setEnabledWithChildren(activity2.findViewById(2131231266), !DeviceFeatures.isAvailable());
                }
                break;
            case 3:
                Log.d("IxsaVio_SettingsMainMenuFragment", "fragment onReceive : " + intent.getAction());
                String action3 = intent.getAction();
                // Each menu item redraws itself, so an equalizer change reaches every settings
                // entry without the fragment knowing which one shows it.
                if (action3.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED")) {
                    SettingsMainMenuFragment fragment = (SettingsMainMenuFragment) target;
                    for (MenuItemOfSettings item : fragment.getMenuItems()) {
                        item.updateUI();
                    }
                    break;
                }
                break;
            case 4:
                ((SettingsActivity) target).mResetReceiver.onReceive(context, intent);
                break;
            case 5:
                ((YouAreAllSetActivity) target).mReceiver.onReceive(context, intent);
                break;
            case 6:
                Log.d("IxsaVio_DeviceBar", "onReceive() : " + intent.getAction());
                // Every action ends in refresh(); the battery case differs only in logging the
                // sender's address, which passes through BluetoothUtil.privateAddress before it is
                // written.
                switch (intent.getAction()) {
                    case "com.samsung.accessory.hearablemgr.ACTION_PLUGIN_BATTERY_LEVEL_UPDATED":
                        Log.d("IxsaVio_DeviceBar", "onReceive() : ACTION_PLUGIN_BATTERY_LEVEL_UPDATED : address=" + BluetoothUtil.privateAddress(intent.getStringExtra("device_address")));
                        ((DeviceBar) target).refresh();
                        break;
                    default:
                        ((DeviceBar) target).refresh();
                        break;
                }
                break;
            case 7:
                ((BluetoothManager) target).mReceiver.onReceive(context, intent);
                break;
            case 8:
                // The "null" placeholder keeps the log line well formed when the intent or its
                // action is missing; forwarding still happens with the original intent.
                String actionOnReceive = "null";
                if (intent != null && intent.getAction() != null) {
                    actionOnReceive = intent.getAction();
                }
                Log.d("IxsaVio_MaxBufferReceiver", "_onReceive() : " + actionOnReceive);

                // Forward the broadcast to every registered receiver.
                Iterator<BroadcastReceiver> it = ((MaxBuffer) target).receivers.iterator();
                // Receivers run in list order on this thread, so one that throws stops the
                // remaining ones from being called.
                while (it.hasNext()) {
                    it.next().onReceive(context, intent);
                }
                break;
            default:
                ((NotificationListenerBindManagerV2) target).mReceiver.onReceive(context, intent);
                break;
        }
    }
}

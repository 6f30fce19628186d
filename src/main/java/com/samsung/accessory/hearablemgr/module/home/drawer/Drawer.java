/*
 * Drives a navigation drawer on a home activity. The drawer lists registered devices, has a
 * settings button with a badge dot, and a footer with connect-new-device and manage-devices rows.
 * The constructor wires the views, fills the list and registers a broadcast receiver. Each of that
 * receiver's actions triggers updateDeviceList, which reloads devices from the app database, drops
 * unpaired ones, reverses their order and hands them to the adapter. The owner activity must
 * implement DrawerOwnerActivity and must call destroy to unregister the receiver. Static
 * getDrawerListName picks a display name and may reduce a "fixed name (XXXX)" form to the bare
 * fixed name.
 */
package com.samsung.accessory.hearablemgr.module.home.drawer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.DeviceRegistryData;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.ui.OnSingleClickListener;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionView;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.fmm.utils.FmmUtils;
import com.samsung.accessory.hearablemgr.module.home.GalaxyWearableSettingActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import seccompat.android.util.Log;

public class Drawer {

    private static final String TAG = "IxsaVio_Drawer";
    /**
     * Characters that carry meaning in a regular expression; the replaceAll below puts a backslash
     * before each so the character class lists them literally, e.g. "." becomes "\." inside the
     * brackets.
     */
    static final String REGEX_SPECIAL_CHARS = "<([{\\^-=$!|]})?*+.>";
    /**
     * Matches any single one of those characters; toRegExLiteral uses it to escape each, so a
     * fixed name such as "Model+ 2" becomes "Model\+ 2" and can be embedded in a larger pattern.
     */
    static final Pattern TO_REGEX_LITERAL_PATTERN = Pattern.compile(
            "[" + REGEX_SPECIAL_CHARS.replaceAll(".", "\\\\$0") + "]");

    private View mBadge;
    /**
     * Footer row for managing devices; it is set only by createListFooterView and read by
     * updateManageDevicesMenu.
     */
    private View mLayoutManageDevices;
    private View mSettings;
    private DrawerListAdapter mListAdapter;
    private Activity mHomeActivity;
    private ListView mLisView;

    /**
     * Tapping the device launched last only closes the drawer. Tapping any other device passes
     * both the last-launched id and the tapped id to the plugin launcher so it can switch. In both
     * cases a drawer event carrying the device type is sent afterwards.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemClick() : position=" + position);
            DeviceRegistryData device = mListAdapter.getItem(position);
            String lastLaunch = UhmFwUtil.getLastLaunchDeviceId();
            if (Util.equalsIgnoreCase(device.deviceId, lastLaunch)) {
                SamsungAnalyticsUtil.sendEvent("1032", "250");
                ((DrawerOwnerActivity) mHomeActivity).closeDrawer(null);
            } else {
                SamsungAnalyticsUtil.sendEvent("1033", "250");
                UhmFwUtil.handlePluginLaunch(mHomeActivity, lastLaunch, device.deviceId, device.deviceName);
            }
            SamsungAnalyticsUtil.sendEvent("DRAW0001", "250",
                    SamsungAnalyticsUtil.toDeviceTypeDetailFrom(UhmFwUtil.getType(device.deviceFixedName)));
        }
    };

    /**
     * Every action registered in getIntentFilter has a case here, so each connection, status,
     * database, alias or mode broadcast rebuilds the list; the badge is not refreshed by this
     * receiver.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive()");
            final String action = intent.getAction();
            switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTING":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTING":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED":
            case "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED":
            case "android.bluetooth.device.action.ALIAS_CHANGED":
            case "com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED":
                updateDeviceList();
                break;
            default:
                break;
            }
        }
    };

    /**
     * The activity must implement DrawerOwnerActivity, otherwise the cast for the adapter throws
     * ClassCastException.
     */
    public Drawer(Activity home) {
        mHomeActivity = home;

        initSettingsButton();
        initSettingsBadge();

        mListAdapter = new DrawerListAdapter((DrawerOwnerActivity) mHomeActivity);
        mListAdapter.setOnDeviceItemClickListener(mOnItemClickListener);

        mLisView = (ListView) mHomeActivity.findViewById(R.id.list_devices);
        mLisView.setAdapter(mListAdapter);
        // The footer must exist before updateDeviceList runs, since that call ends in
        // updateManageDevicesMenu, which reads mLayoutManageDevices assigned while building the
        // footer.
        mLisView.addFooterView(createListFooterView());

        updateDeviceList();

        // Registered last, after the list is first filled; destroy is the only place it is
        // unregistered, so the owner must call it once when done.
        mHomeActivity.registerReceiver(mReceiver, getIntentFilter());
    }

    private void initSettingsButton() {
        mSettings = mHomeActivity.findViewById(R.id.image_drawer_setting);
        new TouchExpansionView(mSettings).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mHomeActivity.startActivity(new Intent(mHomeActivity, GalaxyWearableSettingActivity.class));
                SamsungAnalyticsUtil.sendEvent("DRAW0017", "250");
            }
        });
    }

    private void initSettingsBadge() {
        mBadge = mHomeActivity.findViewById(R.id.image_badge_dot);
        updateGalaxyWearableBadge();
    }

    /**
     * Calling this a second time makes unregisterReceiver throw IllegalArgumentException, since
     * the receiver is no longer registered.
     */
    public void destroy() {
        mHomeActivity.unregisterReceiver(mReceiver);
    }

    private View createListFooterView() {
        // Inflated with the list as parent only for layout parameters and not attached;
        // addFooterView attaches it.
        View footerView = LayoutInflater.from(mHomeActivity).inflate(R.layout.layout_drawer_list_footer, mLisView, false);
        mLayoutManageDevices = footerView.findViewById(R.id.layout_manage_devices);

        final View view = footerView.findViewById(R.id.layout_connect_new_device);
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SamsungAnalyticsUtil.sendEvent("1026", "250");
                SamsungAnalyticsUtil.sendEvent("DRAW0003", "250");
                UhmFwUtil.startNewDeviceActivity(mHomeActivity, true);
            }
        });
        mLayoutManageDevices.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SamsungAnalyticsUtil.sendEvent("1111", "250");
                SamsungAnalyticsUtil.sendEvent("DRAW0004", "250");
                UhmFwUtil.startManageDevices(mHomeActivity, true);
            }
        });

        return footerView;
    }

    public void updateDeviceList() {
        Log.d(TAG, "updateDeviceList()");

        // Entries are removed and reordered in place in the list returned by the database.
        List<DeviceRegistryData> connectedDeviceList = Application.getUhmDatabase().getDeviceList();
        // Dropping entries through the iterator's own remove avoids
        // ConcurrentModificationException while walking the list.
        for (Iterator<DeviceRegistryData> it = connectedDeviceList.iterator(); it.hasNext();) {
            DeviceRegistryData device = it.next();
            int intValue = device.connected;
            // 0 means the device is no longer paired
            if (intValue == 0) {
                String privateAddress = BluetoothUtil.privateAddress(device.deviceId);
                Log.w(TAG, "updateDeviceList() : " + device.deviceName
                        + "(" + privateAddress + ")" + " == BT_UNPAIRED");
                it.remove();
            }
        }

        // Reversed after filtering, so the adapter shows the database order backwards; e.g. [A, B,
        // C] with B unpaired becomes [C, A].
        Collections.reverse(connectedDeviceList);
        mListAdapter.setData(connectedDeviceList);

        mListAdapter.notifyDataSetChanged();

        updateManageDevicesMenu();
    }

    private void updateManageDevicesMenu() {
        Log.d(TAG, "updateManageDevicesMenu()");
        // With zero or one item the manage-devices row is hidden; from two items on it is visible.
        if (mListAdapter.getCount() > 1) {
            mLayoutManageDevices.setVisibility(View.VISIBLE);
        } else {
            mLayoutManageDevices.setVisibility(View.GONE);
        }
    }

    public void updateGalaxyWearableBadge() {
        // The flag is stored per last-launched device id and defaults to false, so a device with
        // no stored value shows no badge dot.
        final boolean isVisible = Preferences.getBoolean(
                "preference_about_galaxy_wearable.existed_new_version_plugin", false,
                UhmFwUtil.getLastLaunchDeviceId());
        mBadge.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
        filter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTING");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTING");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED");
        filter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED");
        filter.addAction("com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED");
        return filter;
    }

    /**
     * Looks the device up by address and lets the two-argument overload load the device list
     * itself.
     */
    public static String getDrawerListName(String deviceAddress) {
        DeviceRegistryData deviceItem = Application.getUhmDatabase().getDevice(deviceAddress);
        return getDrawerListName(deviceItem, null);
    }

    /**
     * On any exception, including a null deviceItem, the error is logged and the default name is
     * returned.
     */
    public static String getDrawerListName(DeviceRegistryData deviceItem, List<DeviceRegistryData> devices) {
        String result = null;
        try {
            // A null list is replaced by the full database list, so callers that already hold it
            // can pass it and skip the reload.
            if (devices == null) {
                devices = Application.getUhmDatabase().getDeviceList();
            }

            String remoteName = BluetoothUtil.getDeviceName(deviceItem.deviceId);
            String aliasName = BluetoothUtil.getAlias(deviceItem.deviceId);
            final String deviceName = deviceItem.deviceName;
            final String deviceFixedName = deviceItem.deviceFixedName;

            // Priority is the alias, then the remote Bluetooth name, then the stored device name.
            result = (aliasName != null) ? aliasName : remoteName;
            if (result == null) {
                result = deviceName;
            }
            if (result != null) {
                // Worked case: fixed name "Earphone", alias "Earphone (1A2B)", no second device
                // with that package, and FmmUtils.isLostDevice false gives "Earphone". If a second
                // device shares the package, the suffix is kept so the two entries stay
                // distinguishable.
                if (!isThereSameModel(deviceItem, devices) && hasAddress(result, deviceFixedName)) {
                    if (!FmmUtils.isLostDevice()) {
                        result = deviceFixedName;
                    }
                }

            }
            Log.d(TAG, "getDrawerListName() : " + BluetoothUtil.privateAddress(deviceItem.deviceId)
                    + " : result=" + result
                    + " (remoteName=" + remoteName + ", aliasName=" + aliasName
                    + ", deviceFixedName=" + deviceFixedName + ", deviceName=" + deviceName + ")");
        } catch (Throwable th) {
            Log.e(TAG, "getDrawerListName() : Exception : " + th);
        }

        // Falls back to a fixed default model name when no name was found or an exception
        // occurred.
        return (result != null) ? result : "Galaxy Buds Live";
    }

    // Matches names of the form "<fixed name> (XXXX)"
    private static boolean hasAddress(String deviceName, String deviceFixedName) {
        // Escapes the fixed name so characters like "+" or "(" in it match themselves.
        String fixedName = toRegExLiteral(deviceFixedName);
        // Any four characters inside the parentheses match, not only hex digits; "Earphone (1A2B)"
        // and "Earphone (zz!?)" match, while "Earphone" or "Earphone (1A2)" do not.
        String pattern = String.format("^%s \\(....\\)$", fixedName);
        return patternIncludes(pattern, deviceName);
    }

    private static String toRegExLiteral(String str) {
        // "$0" is the matched character and "\\\\" yields one literal backslash in the
        // replacement.
        return TO_REGEX_LITERAL_PATTERN.matcher(str).replaceAll("\\\\$0");
    }

    private static boolean patternIncludes(String pattern, CharSequence deviceName) {
        // find is used, but the ^ and $ anchors in the built pattern force the whole name to
        // match.
        return Pattern.compile(pattern).matcher(deviceName).find();
    }

    /**
     * Contract the home activity must fulfil; this class itself calls only closeDrawer(null), and
     * the activity is also handed to the adapter.
     */
    public interface DrawerOwnerActivity {
        void openDrawer();

        void closeDrawer(Runnable runnable);

        void closeDrawerDirectly();

        void requestConnectToDevice();
    }

    /**
     * Counts list entries whose packageName equals the given device's. The device counts itself if
     * it is in the list, so true means at least two entries share the package. The loop stops at
     * the second match. An exception, such as a null packageName on deviceItem, leaves the result
     * false.
     */
    private static boolean isThereSameModel(DeviceRegistryData deviceItem, List<DeviceRegistryData> devices) {
        boolean result = false;
        int count = 0;
        try {
            for (final DeviceRegistryData item : devices) {
                if (deviceItem.packageName.equals(item.packageName)) {
                    count++;
                    if (count >= 2) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            Log.e(TAG, "isThereSameDevice() : Exception : " + th);
        }
        Log.d(TAG, "isThereSameDevice(" + deviceItem.deviceFixedName + ") : " + result);
        return result;
    }

}

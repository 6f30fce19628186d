/*
 * Handles two kinds of broadcast, chosen by intent action: plugin responses, where a successful
 * battery-level reply is forwarded to PluginInterface.updateBatteryLevel, and plugin requests,
 * where the connected earbuds' battery levels are read or the device is disconnected. For a
 * request, the result goes to a ResultSink. A recognised request gets a success result once its
 * helper returns, and a failure result with null data if anything in its branch throws. The two
 * static helpers report every refusal by throwing, and that throw is what turns a request into a
 * failure reply.
 */
package com.samsung.accessory.hearablemgr.core.plugininterface;

import seccompat.android.util.Log;

import android.bluetooth.BluetoothAdapter;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;

import com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;

import plugin.ResultSink;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInterfaceReceiver extends BroadcastReceiver {
	private static final String TAG = "IxsaVio_PluginInterfaceReceiver";

	/**
	 * All extras are read up front, even those a branch does not use. A null action makes the
	 * outer switch throw, and the outer catch only logs it. In a request, a null request_action
	 * throws into the failure path, while an unknown one sends no reply.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			Log.i(TAG, "onReceive()");
			String deviceAddress 	= intent.getStringExtra("device_address");
			String requestAction 	= intent.getStringExtra("request_action");
			String requestPackage 	= intent.getStringExtra("request_package_name");
			String deviceType 		= intent.getStringExtra("device_type");
			String data 			= intent.getStringExtra("data");
			String result 			= intent.getStringExtra("result");
			switch (intent.getAction()) {
				case "com.samsung.android.watchmanager.ACTION_PLUGIN_RESPONSE":
					try {
						switch (requestAction) {
							case "action_battery_level":
								Log.i(TAG, "onReceive() : ACTION_PLUGIN_RESPONSE : ACTION_BATTERY_LEVEL : result=" + result + "data : " + data);
								// Only a literal "success" result is forwarded; any other or
								// missing result is logged and dropped.
								if ("success".equals(result)) {
									PluginInterface.updateBatteryLevel(deviceAddress, deviceType, data);
								}
								break;
							case "action_disconnect":
								Log.i(TAG, "onReceive() : ACTION_PLUGIN_RESPONSE : ACTION_DISCONNECT : result=" + result);
								break;
						}
					} catch (Throwable e){
						Log.e(TAG, "onReceive() : ACTION_PLUGIN_RESPONSE : Exception : " + e);
					}
					break;
				case "com.samsung.android.watchmanager.ACTION_PLUGIN_REQUEST":
					try {
						switch (requestAction) {
							case "action_battery_level": {
								String g_data = getBatteryData2(deviceAddress);
								ResultSink sink = new ResultSink("success", g_data, requestPackage, deviceAddress, requestAction, context);
								sink.run();
								break;
							}
							case "action_disconnect": {
								disconnectDevice2(deviceAddress);
								ResultSink sink = new ResultSink("success", null, requestPackage, deviceAddress, requestAction, context);
								sink.run();
								break;
							}
						}
					} catch (Throwable e){
						Log.e(TAG, "onReceive() : ACTION_PLUGIN_REQUEST : Exception : " + e);
						// Reached when a helper throws, for example when the address is not the
						// connected device, so the caller still gets a reply.
						ResultSink sink = new ResultSink("failure", null, requestPackage, deviceAddress, requestAction, context);
						sink.run();
					}
					break;
			}
		} catch (Throwable e){
			Log.e(TAG, "onReceive() : Exception : " + e);
		}
	}

	/**
	 * Returns levels as a JSON string only for the device CoreService reports as connected; any
	 * other address throws. Earbud levels count only above 0, and the case level counts at 0 or
	 * more and only when either placement value is at least 3. For example, batteryI 80, batteryL
	 * 0, batteryR 75, placementR 4 and batteryCase 50 give totalBatteryLevel 80, rightBatteryLevel
	 * 75 and cradleBatteryLevel 50, with no left key.
	 */
	public static String getBatteryData2(String address) throws Exception {
		Log.d(TAG, "getBatteryData() : " + address);
		CoreService service = Application.getCoreService();
		BluetoothDevice device = service.getConnectedDevice();
		if ((device == null) || !device.getAddress().equals(address)) {
			throw new Exception("not connected device : " + address);
		} else {
			JSONObject json = new JSONObject();
			EarBudsInfo settings = service.getEarBudsInfo();
			if (settings.batteryI > 0) {
				try {
					json.put("totalBatteryLevel", settings.batteryI);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if (settings.batteryL > 0) {
				try {
					json.put("leftBatteryLevel", settings.batteryL);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if (settings.batteryR > 0) {
				try {
					json.put("rightBatteryLevel", settings.batteryR);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if ((settings.placementL >= 3) || (settings.placementR >= 3)) {
				if (settings.batteryCase >= 0) {
					try {
						json.put("cradleBatteryLevel", settings.batteryCase);
					} catch (JSONException e) {
						Log.w(TAG, "getBatteryData() : Exception : " + e);
					}
				}
			}
			// When every field is skipped, the method throws rather than return "{}", so the
			// request is answered as a failure.
			if (json.length() == 0) {
				throw new Exception("json.length() == 0");
			}
			return json.toString();
		}
	}

	/**
	 * Needs a non-null, ready manager, then disconnects the headset profile before A2DP. It throws
	 * at the first step that fails, so A2DP is not tried when the headset disconnect returns
	 * false.
	 */
	public static void disconnectDevice2(String address) throws Exception {
		Log.d(TAG, "disconnectDevice() : " + address);
		BluetoothManager manager = Application.getBluetoothManager();
		if ((manager == null) || !manager.isReady()) {
			throw new Exception("manager.isReady() == false");
		} else {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
			if (device == null) {
				throw new Exception("device == null");
			} else if (!manager.disconnectHeadset(device)) {
				throw new Exception("disconnectHeadset(device) == false");
			} else if (!manager.disconnectA2dp(device)) {
				throw new Exception("disconnectA2dp(device) == false");
			}
		}
	}
}

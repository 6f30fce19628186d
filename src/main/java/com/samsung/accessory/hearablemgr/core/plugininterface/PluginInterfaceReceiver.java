package com.samsung.accessory.hearablemgr.core.plugininterface;

import helpers.LogHelper;

import auth.BluetoothDeviceLookup;

import logging.AppLog;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;

import bluetooth.ConnectionManager;

import device.DeviceSettings;

import plugin.BrowserUtils;
import plugin.ResultSink;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginInterfaceReceiver extends BroadcastReceiver {
	private static final String TAG = "IxsaVio_PluginInterfaceReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			AppLog.info(TAG, "onReceive()");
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
								AppLog.info(TAG, "onReceive() : ACTION_PLUGIN_RESPONSE : ACTION_BATTERY_LEVEL : result=" + result + "data : " + data);
								if ("success".equals(result)) {
									BrowserUtils.saveBatteryData(deviceAddress, deviceType, data);
								}
								break;
							case "action_disconnect":
								AppLog.info(TAG, "onReceive() : ACTION_PLUGIN_RESPONSE : ACTION_DISCONNECT : result=" + result);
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
						ResultSink sink = new ResultSink("failure", null, requestPackage, deviceAddress, requestAction, context);
						sink.run();
					}
					break;
			}
		} catch (Throwable e){
			LogHelper.logError("onReceive() : Exception : " ,TAG,e);
		}
	}

	public static String getBatteryData2(String address) throws Exception {
		LogHelper.logWithValue("getBatteryData() : ", address, TAG);
		GaltetoService service = Application.service ;
		BluetoothDevice device = service.getConnectedDevice();
		if ((device == null) || !device.getAddress().equals(address)) {
			throw new Exception(LogHelper.concatMessage("not connected device : ", address));
		} else {
			JSONObject json = new JSONObject();
			DeviceSettings settings = service.deviceSettings;
			if (settings.totalBatteryLevel > 0) {
				try {
					json.put("totalBatteryLevel", settings.totalBatteryLevel);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if (settings.leftBatteryLevel > 0) {
				try {
					json.put("leftBatteryLevel", settings.leftBatteryLevel);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if (settings.rightBatteryLevel > 0) {
				try {
					json.put("rightBatteryLevel", settings.rightBatteryLevel);
				} catch (JSONException e) {
					Log.w(TAG, "getBatteryData() : Exception : " + e);
				}
			}
			if ((settings.leftStatus >= 3) || (settings.rightStatus >= 3)) {
				if (settings.cradleBatteryLevel >= 0) {
					try {
						json.put("cradleBatteryLevel", settings.cradleBatteryLevel);
					} catch (JSONException e) {
						Log.w(TAG, "getBatteryData() : Exception : " + e);
					}
				}
			}
			if (json.length() == 0) {
				throw new Exception("json.length() == 0");
			}
			return json.toString();
		}
	}

	public static void disconnectDevice2(String address) throws Exception {
		LogHelper.logWithValue("disconnectDevice() : ",address, TAG);
		ConnectionManager manager = Application.manager;
		if ((manager == null) || !manager.isReady()) {
			throw new Exception("manager.isReady() == false");
		} else {
			BluetoothDevice device = BluetoothDeviceLookup.getRemoteDevice(address);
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

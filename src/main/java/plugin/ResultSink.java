/*
 * Carries the pieces of one reply to another plug-in's request. When run, it logs them and
 * broadcasts ACTION_PLUGIN_RESPONSE only to the requesting package and only to receivers holding
 * the plug-in permission.
 */
package plugin;

import android.content.Context;
import android.content.Intent;

import com.samsung.accessory.hearablemgr.core.plugininterface.PluginInterface;

import seccompat.android.util.Log;

/**
 * The answer to another plug-in's request: ACTION_PLUGIN_RESPONSE to the package that asked,
 * with the request's address and action, this app's earbud type, the result and its data.
 */
public final class ResultSink implements Runnable {
    private final String result;
    private final String data;
    private final String requestPackage;
    private final String deviceAddress;
    private final String requestAction;
    /**
     * This context supplies this app's own package name and sends the broadcast.
     */
    private final Context context;

    public ResultSink(String result, String data, String requestPackage, String deviceAddress, String requestAction, Context context) {
        this.result = result;
        this.data = data;
        this.requestPackage = requestPackage;
        this.deviceAddress = deviceAddress;
        this.requestAction = requestAction;
        this.context = context;
    }

    @Override
    public void run() {
        Log.i("IxsaVio_PluginInterfaceReceiver", "response : " + requestAction + " " + result + " to " + requestPackage + " : " + data);
        Intent intent = new Intent(PluginInterface.ACTION_PLUGIN_RESPONSE);
        // Limits delivery to the package that asked, so other apps listening for the same action
        // do not receive the reply.
        intent.setPackage(requestPackage);
        intent.putExtra(PluginInterface.EXTRA_DEVICE_ADDRESS, deviceAddress);
        intent.putExtra(PluginInterface.EXTRA_REQUEST_ACTION, requestAction);
        // This field holds this app's own package name, not the requester's, so the asker can tell
        // which app answered.
        intent.putExtra(PluginInterface.EXTRA_REQUEST_PACKAGE_NAME, context.getPackageName());
        intent.putExtra(PluginInterface.EXTRA_DEVICE_TYPE, PluginInterface.TYPE_EARBUD);
        intent.putExtra(PluginInterface.EXTRA_RESULT, result);
        intent.putExtra(PluginInterface.EXTRA_DATA, data);
        // Receivers without PluginInterface.PERMISSION are not delivered the broadcast.
        context.sendBroadcast(intent, PluginInterface.PERMISSION);
    }
}

/*
 * Sets up widget tracking for one context. It registers a DispatchReceiver for Bluetooth,
 * core-service, configuration and database broadcasts. It then picks exactly one way to follow
 * light or dark appearance: a settings observer on need_dark_font when the device supports that
 * setting, a wallpaper color listener on Android 8.1 and later, or a wallpaper-changed broadcast
 * otherwise. The constructor then records the current dark mode, runs the SmartThings main-thread
 * step, refreshes the widget providers and schedules a device-plugin update. updateDevicePlugin
 * posts a delayed BackgroundTask only when the number of devices in the database differs from the
 * last count it saw.
 */
package app.widget;

import app.receiver.DeviceObserver;
import app.receiver.DispatchReceiver;

import auth.DeviceFeatures;

import fota.util.SmartThingsUtil;
import fota.util.WidgetUtils;

import ixsavio.dmui.BackgroundTask;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;

public final class WidgetManager {
    public final Context context;
    /**
     * Set only in the Android 8.1+ wallpaper branch and null otherwise.
     */
    public WallpaperColorListener colorListener;
    public boolean isDarkMode = false;
    /**
     * Set only when the device supports the dark-font setting and null otherwise.
     */
    public DeviceObserver darkModeObserver;
    /**
     * Starts at 0, so the first updateDevicePlugin call posts a task only if the device list is
     * non-empty.
     */
    public int deviceCount = 0;
    public final DispatchReceiver receiver;

    public WidgetManager(Context context) {
        DispatchReceiver dispatchReceiver = new DispatchReceiver(16, this);
        this.receiver = dispatchReceiver;
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.ALIAS_CHANGED");
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_CONTROLS_UPDATE");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
        intentFilter.addAction("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE");
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        intentFilter.addAction("com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED");
        // With no broadcast permission and no scheduler Handler, broadcasts are delivered on the
        // main thread.
        context.registerReceiver(dispatchReceiver, intentFilter, null, null, 2);
        if (DeviceFeatures.supportsDarkFontSetting()) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uriFor = Settings.System.getUriFor("need_dark_font");
            // The no-argument Handler binds to the constructing thread's looper, so in this branch
            // the manager must be built on a looper thread.
            this.darkModeObserver = new DeviceObserver(this, new Handler(), 2);
            // With notifyForDescendants false, only changes to this exact setting URI trigger the
            // observer.
            contentResolver.registerContentObserver(uriFor, false, this.darkModeObserver);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            this.colorListener = new WallpaperColorListener(this);
            WallpaperColorListener wallpaperColorListener = this.colorListener;
            // Color change callbacks arrive on the main thread whatever thread builds the manager.
            Handler handler = new Handler(Looper.getMainLooper());
            wallpaperManager.addOnColorsChangedListener(wallpaperColorListener, handler);
        } else {
            // The same receiver object gets a second registration with a filter that has only the
            // wallpaper action.
            context.registerReceiver(dispatchReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"), null, null, 2);
        }
        // Read once here; later appearance changes reach the observer, listener or receiver
        // registered above.
        this.isDarkMode = WidgetUtils.isDarkMode(context);
        Log.i("IxsaVio_WidgetManager", "initDarkModeValue : " + this.isDarkMode);
        SmartThingsUtil.runOnMainThread(context);
        WidgetUtil.updateWidgetProvider(context);
        // The first device check is delayed by 9000 ms once the count differs.
        updateDevicePlugin(9000);
    }

    public final void updateDevicePlugin(int delayMillis) {
        // The whole device list is loaded only to take its size.
        int size = Application.getUhmDatabase().getDeviceList().size();
        Log.i("IxsaVio_WidgetManager", "updateDevicePlugin devicesSize=" + size);
        // An unchanged count returns early, so repeated broadcasts do not post duplicate tasks.
        if (this.deviceCount == size) {
            return;
        }
        // The count is stored before posting. If this thread has no looper or posting throws, the
        // new count is still recorded and no task runs for it.
        this.deviceCount = size;
        try {
            if (Looper.myLooper() != null) {
                new Handler(Looper.myLooper()).postDelayed(new BackgroundTask(7), delayMillis);
            }
        } catch (Throwable th) {
            Log.e("IxsaVio_WidgetManager", "Exception" + th);
        }
    }
}

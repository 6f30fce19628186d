/*
 * Handles bind callbacks for the main service. On connect it logs the component and binder, then
 * casts the binder to MainServiceBinder to reach its service and reads Application.serviceFlag. On
 * disconnect it reads the same flag.
 */
package fota.app;



import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.MainService;
import com.samsung.accessory.hearablemgr.core.service.MainServiceBinder;

public final class MainServiceConnection implements ServiceConnection{

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        Log.d("IxsaVio_Application", "onServiceConnected() : " + componentName + " / " + binder);
        try {
            // A binder of any other type makes this cast throw ClassCastException, which the catch
            // block logs instead of letting it escape the callback.
            final MainService service = ((MainServiceBinder) binder).service;
            final boolean serviceFlag = Application.serviceFlag;
        } catch (final Throwable t) {
            t.printStackTrace();
            Log.e("IxsaVio_Application", "onServiceConnected() : Exception : " + t);
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        final boolean serviceFlag = Application.serviceFlag;
    }

}

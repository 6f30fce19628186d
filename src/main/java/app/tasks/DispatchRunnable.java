/*
 * Runs one deferred action per instance, chosen by taskId when run() is called on whatever thread
 * executes it. Actions include swapping a gyro calibration controller, refreshing widgets, loading
 * a profile image with Glide, forwarding an Intent to one of three core-service receivers or to
 * routing, and running a wrapped Runnable under a thread priority and StrictMode policy. Each
 * branch casts target and argument to the types it needs, so a mismatched pairing throws
 * ClassCastException.
 */
package app.tasks;

import app.concurrent.NamedThreadFactory;
import app.receiver.DispatchReceiver;
import app.widget.WidgetManager;
import controller.CalibrationController;
import info.DisplayInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.samsung.accessory.hearablemgr.core.appwidget.util.WidgetUtil;
import navigation.IntentRouter;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import seccompat.android.util.Log;
import android.widget.ImageView;


import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;


/**
 * Runs one of several deferred tasks; taskId selects the task, target and argument are its inputs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); any other id does nothing.
     */
    public final int taskId;
    /**
     * Meaning depends on taskId, for example an activity for id 1 or a NamedThreadFactory for id
     * 14; unused by ids 6 to 8.
     */
    public final Object target;
    public final Object argument;

    /**
     * Parameter order differs from field order: target comes first, then the id, then its
     * argument.
     */
    public DispatchRunnable(Object target, int taskId, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 1:
                GyroCalibrationActivity activity = (GyroCalibrationActivity) this.target;
                CalibrationController previousController = activity.calibrationController;
                // The old controller is stopped before the new one is stored and started, so two
                // controllers never run together.
                if (previousController != null) {
                    previousController.stop();
                }
                (activity.calibrationController = (CalibrationController) this.argument).start();
                return;
            case 3:
                ((WidgetManager) ((DispatchReceiver) this.target).target).updateDevicePlugin(0);
                WidgetUtil.updateWidgetProvider((Context) this.argument);
                return;
            case 5:
                // Cross-fades the image at this URL into the ImageView given as argument.
                String imageUrl = ((DisplayInfo) this.target).imageUrl;
                Log.d("SaUiUtils", "Glide-setProfileImage");
                Glide.with(Application.getContext()).load(imageUrl)
                        .transition(DrawableTransitionOptions.withCrossFade()).into((ImageView) this.argument);
                return;
            case 6:
                // Ids 6, 7 and 8 differ only in which core-service receiver gets the Intent,
                // always with the application context.
                Application.getCoreService().mReceiver.onReceive(Application.getContext(), (Intent) this.argument);
                return;
            case 7:
                Application.getCoreService().mBluetoothReceiver.onReceive(Application.getContext(), (Intent) this.argument);
                return;
            case 8:
                Application.getCoreService().mScoUpdateBroadcastReceiver.onReceive(Application.getContext(), (Intent) this.argument);
                return;
            case 9:
                HomeActivity homeActivity = (HomeActivity) this.target;
                // Throws NullPointerException here if target is null, before routing starts.
                homeActivity.getClass();
                IntentRouter.route(homeActivity, (Intent) this.argument);
                return;
            case 14:
                NamedThreadFactory namedThreadFactory = (NamedThreadFactory) this.target;
                // Priority and policy apply to the current thread, so they then hold for the
                // wrapped Runnable.
                android.os.Process.setThreadPriority(namedThreadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = namedThreadFactory.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.argument).run();
                return;
            default:
                return;
        }
    }
}

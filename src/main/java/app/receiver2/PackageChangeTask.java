/*
 * Sends one package or user broadcast to a ResultSink, choosing the branch by the action string
 * given at construction. run goes on only when AppListManager returns a non-null app list. A
 * package change is stored on the sink and passed to its scheduler. An add or a remove goes to the
 * sink's own callback. A replace logs the package name, and a user add or remove posts a delayed
 * VolumeActivity runnable.
 */
package app.receiver2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import logging.AppLog;

import volume.VolumeActivity;

import ixsavio.notify.AppListManager;

// 实现了 Runnable 接口，用于执行包管理操作
public final class PackageChangeTask implements Runnable {
    // 广播处理者的实例，以便调用其方法
    public final ResultSink receiver;
    public final Context context;
    // 保存 Intent 的 action 字段，用于判断执行的操作类型
    public final String action;
    // 保存 Intent 对象，包含广播的相关信息
    public final Intent intent;

    // 构造方法，接收处理者实例、Context、action 和 Intent 参数
    public PackageChangeTask(ResultSink receiver, Context context, String action, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.action = action;
        this.intent = intent;
    }

    // 实现 Runnable 接口中的 run 方法
    @Override
    public final void run() {
        Context context = this.context;
        // 获取 AppListManager 实例并检查应用列表是否为空
        AppListManager manager = AppListManager.getInstance(context);
        // A null manager and a null list both end the task here. An empty but non-null list still
        // passes.
        if ((manager != null ? manager.getAppList() : null) == null) {
            Log.e("IxsaVio_PackageManagerReceiver", "App list is empty, we can not handle this case");
            return;
        }

        Intent intent = this.intent;
        ResultSink receiver = this.receiver;

        // 根据 action 执行不同的操作
        String action = this.action;
        // Each test checks for null before calling equals, so a null or unmatched action passes
        // through every branch and does nothing.
        if (action != null && action.equals("android.intent.action.PACKAGE_CHANGED")) {
            // 记录待处理的 Context 和 Intent，并安排处理
            receiver.pendingContext = context;
            receiver.pendingIntent = intent;
            receiver.changeScheduler.schedule();
        } else if (action != null && action.equals("android.intent.action.PACKAGE_ADDED")) {
            receiver.onPackageAdded(context, intent);
        } else if (action != null && action.equals("android.intent.action.PACKAGE_REMOVED")) {
            receiver.onPackageRemoved(context, intent);
        } else if (action != null && action.equals("android.intent.action.PACKAGE_REPLACED")) {
            // When getData is null, nothing is logged.
            Uri data = intent.getData();
            if (data != null) {
                String schemeSpecificPart = data.getSchemeSpecificPart();
                AppLog.log("IxsaVio_PackageManagerReceiver", "ACTION_PACKAGE_REPLACED = " + schemeSpecificPart);
                schemeSpecificPart.equals(context.getPackageName());
            }
        } else if (action != null && action.equals("android.intent.action.USER_ADDED")) {
            // new Handler() binds to the calling thread's Looper, so these two branches need run
            // to execute on a thread that has one.
            AppLog.log("IxsaVio_PackageManagerReceiver", "onUserUpdate()");
            // 延迟 500 毫秒后执行更新
            new Handler().postDelayed(new VolumeActivity(12, context), 500L);
        } else if (action != null && action.equals("android.intent.action.USER_REMOVED")) {
            AppLog.log("IxsaVio_PackageManagerReceiver", "onUserUpdate()");
            // 延迟 500 毫秒后执行更新
            new Handler().postDelayed(new VolumeActivity(12, context), 500L);
        }
    }
}

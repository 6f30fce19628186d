package com.samsung.accessory.hearablemgr.module.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.R;

import java.util.ArrayList;

import app.callbacks.MessageRouter;
import ixsavio.notify.NotificationCache;
import app.receiver.DispatchReceiver;
import ixsavio.notify.NotificationData;
import permission.ui.BaseActivity;
import veltetra.UhmFwUtil;

/**
 * "Read notifications aloud": the apps whose notifications the earbuds read out. MessageRouter
 * kind 3 (handler) refreshes the list when the app list was retrieved or changed; DispatchReceiver
 * kind 15 forwards the list-update broadcast to it. The per-app list and its switches come with
 * the notifications issue.
 */
public class NewNotificationActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public final DispatchReceiver mReceiver = new DispatchReceiver(receiverKind(), this);
    public Handler handler;
    public Context appContext;
    public String deviceId;
    public boolean isRetrieving;
    public boolean isUpdating;
    public Dialog retrieveDialog;
    public final ArrayList<NotificationData> appList = new ArrayList<>();
    public int checkableCount;
    public String searchQuery;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_apps);
        appContext = getApplicationContext();
        deviceId = UhmFwUtil.getLastBtAddress();
        emptyView = findViewById(R.id.notification_apps_empty);
        handler = new MessageRouter(this, Looper.getMainLooper(), handlerKind());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NOTIFICATION_LIST_UPDATE");
        filter.addAction("android.intent.action.NOTIFICATION_SETTTING_UPDATE");
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        refreshList();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /** The DispatchReceiver kind that forwards this screen's broadcasts. */
    protected int receiverKind() {
        return 15;
    }

    /** The MessageRouter kind that refreshes this screen's list. */
    protected int handlerKind() {
        return 3;
    }

    /** Takes the apps from the cache, and shows the empty text when there are none. */
    public void refreshList() {
        appList.clear();
        appList.addAll(NotificationCache.getInstance(appContext).apps);
        emptyView.setText(R.string.notification_apps_empty);
        emptyView.setVisibility(appList.isEmpty() ? 0 : 8);
    }

    public void updateList() {
        refreshList();
    }

    public void setSelectAllChecked(boolean checked) {
        ((TextView) findViewById(R.id.notification_apps_all)).setSelected(checked);
    }

    /** The per-app list (ContextDelegate reads its counts); set when the list is shown. */
    public app.notification.NotificationListAdapter2 adapter;
}

package com.samsung.accessory.hearablemgr.module.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;

import java.util.ArrayList;

import app.callbacks.MessageRouter;
import app.notification.ManageNotificationClickListener;
import app.notification.NotificationDialogListener;
import app.notification.NotificationDismissListener;
import app.notification.NotificationFilter;
import app.notification.NotificationFilterAdapter;
import app.notification.NotificationListAdapter;
import app.notification.NotificationSpinnerListener;
import app.notification.NotificationSwitchListener;
import app.notification.NotificationViewClickListener;
import app.notification.UiUpdateTask;
import app.receiver.DispatchReceiver;
import app.wrapper.ContextDelegate;
import dialogs.Analytics;
import ixsavio.notify.AlarmUtils;
import ixsavio.notify.NotificationCache;
import ixsavio.notify.NotificationData;
import permission.ui.BaseActivity;
import veltetra.UhmFwUtil;

/**
 * "Read notifications aloud": the apps whose notifications the earbuds read out, each with its
 * switch, a filter (Allowed / Blocked / All), a search bar, the "all apps" switch, which asks for
 * the phone permissions and then for notification access, and the switch that reads aloud while
 * the phone is in use. MessageRouter kind 3 (handler) reloads the list; DispatchReceiver kind 15
 * forwards the list-update broadcast to it.
 */
public class NewNotificationActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    /** Read by the listeners of this screen. */
    public static int classState;
    /** The request of the "all apps" switch and that of a row's switch. */
    public static final int REQUEST_SELECT_ALL = 0;
    public static final int REQUEST_APP_PERMISSIONS = 1;

    public final DispatchReceiver mReceiver = new DispatchReceiver(receiverKind(), this);
    public Handler handler;
    public Context context;
    public Context appContext;
    public String deviceId;
    public boolean isRetrieving;
    public boolean isUpdating;
    public Dialog retrieveDialog;
    /** The rows shown: the entries that pass the filter and the search. */
    public final ArrayList<NotificationData> appList = new ArrayList<>();
    public ArrayList listSnapshot;
    public int checkableCount;
    public int totalCount;
    public String searchQuery = "";
    public TextView emptyView;
    public View searchLayout;
    public SearchView searchView;
    public SwitchCompat selectAllSwitch;
    public SwitchCompat ignoreSwitch;
    public AlertDialog ignoreDialog;
    public Dialog accessDialog;
    public Dialog permissionDialog;
    public ArrayList mPermissionNecessary;
    /** "All apps" was turned on and waits for the permissions or the access. */
    public boolean selectAllPending;
    public boolean fromListenerSettings;
    public int spinnerPosition;
    public NotificationFilterAdapter spinnerAdapter;
    public ContextDelegate delegate;
    /** The per-app list (ContextDelegate and UiUpdateTask read its counts). */
    public NotificationListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_apps);
        context = this;
        appContext = getApplicationContext();
        deviceId = UhmFwUtil.getLastBtAddress();
        emptyView = findViewById(R.id.notification_apps_empty);
        handler = new MessageRouter(this, Looper.getMainLooper(), handlerKind());
        delegate = new ContextDelegate(screenKind() == 0 ? 15 : 16, this);

        ignoreSwitch = findViewById(R.id.notification_ignore_switch);
        ignoreSwitch.setChecked(!Preferences.getBoolean("preference_notification.ignore", false));
        ignoreSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this, 1));
        findViewById(R.id.notification_ignore_row).setOnClickListener(new NotificationViewClickListener(this, 1));

        // The filter shows all entries until the user picks another one.
        spinnerPosition = Preferences.getInt("current_selected_spinner_position", NotificationFilter.All.ordinal());
        spinnerAdapter = new NotificationFilterAdapter(this);
        spinnerAdapter.selectedPosition = spinnerPosition;
        Spinner spinner = findViewById(R.id.notification_filter);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(spinnerPosition, false);
        spinner.setOnItemSelectedListener(new NotificationSpinnerListener(this, screenKind()));

        searchLayout = findViewById(R.id.notification_search_button);
        searchView = findViewById(R.id.notification_search);
        View.OnClickListener searchClick = screenKind() == 0 ? new ManageNotificationClickListener(0) : new NotificationViewClickListener(this, 2);
        searchLayout.setOnClickListener(view -> {
            searchClick.onClick(view);
            searchView.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                refreshList();
                return true;
            }
        });

        selectAllSwitch = findViewById(R.id.notification_select_all_switch);
        selectAllSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this, 0));
        findViewById(R.id.notification_apps_all).setOnClickListener(new NotificationViewClickListener(this, 0));

        listAdapter = new NotificationListAdapter(this, appList);
        listAdapter.delegate = delegate;
        listAdapter.registerAdapterDataObserver(new UiUpdateTask(screenKind(), this));
        RecyclerView list = findViewById(R.id.notification_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(listAdapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NOTIFICATION_LIST_UPDATE");
        filter.addAction("android.intent.action.NOTIFICATION_SETTTING_UPDATE");
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        // The installed apps are read again each time the screen opens.
        isRetrieving = true;
        refreshList();
        handler.sendEmptyMessage(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the notification access settings that "all apps" asked for.
        if (fromListenerSettings) {
            fromListenerSettings = false;
            if (Preferences.getBoolean("request_permission_select_all_app", false) && AlarmUtils.hasNotificationAccess()) {
                Preferences.putBoolean("request_permission_select_all_app", false);
                applySelectAll(true);
            }
        }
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

    /** The kind of this screen's spinner listener and list observer: 1 here, 0 for "Manage". */
    protected int screenKind() {
        return 1;
    }

    /**
     * Takes the entries from the cache with their saved switches, keeps those that pass the filter
     * (0 on, 1 off, 2 all) and the search, and shows the empty text when there are none.
     */
    public void refreshList() {
        appList.clear();
        String query = searchQuery == null ? "" : searchQuery.toLowerCase();
        checkableCount = 0;
        for (NotificationData app : NotificationCache.getInstance(appContext).apps) {
            app.silent = AlarmUtils.getBooleanEntry(app.text);
            boolean shown = spinnerPosition == NotificationFilter.All.ordinal() || app.silent == (spinnerPosition == NotificationFilter.Allowed.ordinal());
            if (shown && app.title.toLowerCase().contains(query)) {
                appList.add(app);
                checkableCount += app.speakable ? 1 : 0;
            }
        }
        totalCount = appList.size();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        delegate.updateSearchEmptyView(appList.size());
    }

    public void updateList() {
        refreshList();
    }

    /** Applies the filter the spinner chose. */
    public void selectSpinnerItem(int position, boolean save) {
        spinnerPosition = position;
        if (save) {
            Preferences.putInt("current_selected_spinner_position", position);
        }
        refreshList();
    }

    public void setSelectAllChecked(boolean checked) {
        selectAllSwitch.setChecked(checked);
    }

    /** Turns every shown entry on or off. */
    public void applySelectAll(boolean on) {
        selectAllPending = false;
        for (NotificationData app : appList) {
            AlarmUtils.setEnabled(app.text, on ? "on" : "off");
        }
        if (on) {
            Application.getNotificationCoreService().refresh();
        }
        refreshList();
        isUpdating = true;
        setSelectAllChecked(on);
        isUpdating = false;
    }

    /** Asks the user to allow notification access in the system settings. */
    public void requestNotificationAccess() {
        if (accessDialog != null && accessDialog.isShowing()) {
            return;
        }
        accessDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.notification_access_title)
                .setMessage(R.string.notification_access_message)
                .setPositiveButton(R.string.permission_dialog_settings, new NotificationDialogListener(this, 1))
                .setNegativeButton(R.string.cancel, new NotificationDialogListener(this, 2))
                .setOnDismissListener(new NotificationDismissListener(0, this))
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_APP_PERMISSIONS) {
            listAdapter.onPermissionsResult(permissions);
        } else if (requestCode == REQUEST_SELECT_ALL && selectAllPending) {
            if (permissions.length == 0 || !Analytics.hasPermissions(this, permissions)) {
                setSelectAllChecked(false);
            } else if (AlarmUtils.hasNotificationAccess()) {
                applySelectAll(true);
            } else {
                Application.getNotificationCoreService().refresh();
                requestNotificationAccess();
            }
        }
    }
}

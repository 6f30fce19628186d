/*
 * Runs the earbuds' home screen. onCreate builds the fixed card list, the drawer and the device
 * bar. It registers one receiver under two filters, connects automatically unless Bluetooth is off
 * or the user disconnected, then refreshes and posts the launch intent for handling. onResume
 * checks FOTA, asks for plugin info to update the drawer badge, raises the Bluetooth-off dialog if
 * needed and refreshes again. refresh redraws the header and chooses the tip card. The adapter
 * reads mTipCard and mCards on every bind, and the many connect and update entry points all lead
 * into connectDevice or updateTipCards.
 */
package com.samsung.accessory.hearablemgr.module.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.module.home.card.CardDisconnected;
import com.samsung.accessory.hearablemgr.module.home.drawer.Drawer;

import java.util.ArrayList;

import cards.Card;
import cards.CardHolder;
import cards.HomeActivityHost;
import app.menu.ClickHandler;
import app.receiver.DispatchReceiver;
import app.tasks.DispatchRunnable;
import app.ui.handlers.MainMenuClickListener;
import auth.ReceiverHelper;
import permission.ui.PermissionCheckActivity;
import seccompat.android.util.Log;
import welnetix.BluetoothManagerEnabler;

/**
 * The dashboard of the connected earbuds: their picture, connection state and battery, the cards
 * (one tip card, noise control, touch controls, menu) and the drawer with the registered devices.
 */
public class HomeActivity extends PermissionCheckActivity implements Drawer.DrawerOwnerActivity, HomeActivityHost {
    private static final String TAG = "IxsaVio_HomeActivity";
    public static final String ACTION_UPDATE_UI = "HomeActivity.ACTION_UPDATE_UI";
    public static final String ACTION_UPDATE_UI_TIPS = "HomeActivity.ACTION_UPDATE_UI_TIPS";
    public static final String EXTRA_FROM_SETUPWIZARD = "HomeActivity.extra.FROM_SETUPWIZARD";
    /**
     * When this preference is true, onCreate skips the automatic connect. When it is absent, the
     * default is false.
     */
    static final String KEY_DISCONNECTED_BY_USER = "home_activity.disconnected_by_user";
    /**
     * onActivityResult connects only for this request code together with RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    public View mainContainer;
    public DrawerLayout drawerLayout;
    private Drawer mDrawer;
    private RecyclerView mCardListView;
    private final CardAdapter mCardAdapter = new CardAdapter();
    /**
     * These are the fixed cards. When a tip card exists, each fixed card sits one position lower
     * in the list.
     */
    private ArrayList<Card> mCards;
    /** The one tip card shown above the other cards (the disconnected card while not connected). */
    private Card mTipCard;
    private AlertDialog mBluetoothDialog;
    private AlertDialog mEmergencyDialog;
    /** The attempt to turn Bluetooth on that the dialog started, until it reports. */
    public BluetoothManagerEnabler bluetoothEnabler;

    /** The broadcasts of the earbuds link, the registry and the wearable manager app, handled by kind 20. */
    private final DispatchReceiver mReceiver = new DispatchReceiver(20, this);
    private DeviceBar mDeviceBar;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    public static void navigateHome(Activity activity) {
        launch(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate()");
        setContentView(R.layout.activity_home);
        mainContainer = findViewById(R.id.main_container);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new HomeDrawerListener(this));
        findViewById(R.id.button_drawer).setOnClickListener(new MainMenuClickListener(17, this));
        findViewById(R.id.button_search).setOnClickListener(new ClickHandler(11, this));

        mCardListView = findViewById(R.id.card_list);
        ScrollControlLayoutManager layoutManager = new ScrollControlLayoutManager(this);
        layoutManager.scrollEnabled = true;
        mCardListView.setLayoutManager(layoutManager);
        mCardListView.addItemDecoration(new BottomSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.home_card_spacing)));
        // The list is built before the adapter is attached because getItemCount reads mCards; a
        // null list would throw on the first layout.
        mCards = HomeActivityModel.createCardList(this);
        mCardListView.setAdapter(mCardAdapter);
        ((ViewGroup) mainContainer).setLayoutTransition(new HomeLayoutTransition());

        mDrawer = new Drawer(this);
        mDeviceBar = new DeviceBar(this, findViewById(R.id.device_bar_frame));
        HomeActivityModel.initCardShowTime();
        IntentFilter filter = new IntentFilter();
        IntentFilter externalFilter = new IntentFilter();
        // Entries below INTERNAL_ACTION_COUNT go to the non-exported filter and the rest to the
        // exported one: of the 31 actions, 26 are internal and 5 external.
        for (int i = 0; i < ACTIONS.length; i++) {
            (i < INTERNAL_ACTION_COUNT ? filter : externalFilter).addAction(ACTIONS[i]);
        }
        registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
        // The same receiver is registered twice; the single unregisterReceiver call in onDestroy
        // removes both registrations.
        registerReceiver(mReceiver, externalFilter, RECEIVER_EXPORTED);

        // The automatic connect needs all three: not yet connected, Bluetooth on, and no earlier
        // disconnect by the user.
        if (!Application.getCoreService().isConnected() && isBluetoothEnabled()
                && !Preferences.getBoolean(KEY_DISCONNECTED_BY_USER, false)) {
            Application.getCoreService().connectToDevice();
        }
        refresh();
        // The intent is handled on a later pass of the main thread, after the first layout,
        // through the same DispatchRunnable kind that onNewIntent uses.
        mainContainer.post(new DispatchRunnable(this, 9, getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This makes later getIntent calls see the newest launch intent instead of the one that
        // created the activity.
        setIntent(intent);
        mainContainer.post(new DispatchRunnable(this, 9, intent));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The FOTA checks run before refresh, so the redraw sees any state they change.
        HomeActivityModel.onResumeForFota(this);
        HomeActivityModel.checkFotaStatus(this);
        PluginInfoManager.requestUpdateInfo(() -> mDrawer.updateGalaxyWearableBadge());
        if (!isBluetoothEnabled()) {
            showBluetoothDialog();
        }
        refresh();
    }

    @Override
    public void onDestroy() {
        // dismissDialogs leaves the Bluetooth dialog open while Bluetooth is off, so it is closed
        // here explicitly; a dialog left showing would outlive its window.
        dismissDialogs();
        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
            mBluetoothDialog.dismiss();
        }
        unregisterReceiver(mReceiver);
        // The device bar registered its own receiver, so it is released separately from mReceiver.
        ReceiverHelper.unregisterReceiver(this, mDeviceBar.deviceReceiver);
        mDrawer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult() : " + requestCode + ", " + resultCode);
        // A refusal, or any other request code, leaves the link alone.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            connectDevice();
        }
    }

    /** The leading entries of ACTIONS (this screen's and the core service's) that only this app sends. */
    private static final int INTERNAL_ACTION_COUNT = 26;

    /**
     * The order matters: inserting an entry before index 26 pushes an internal action into the
     * exported filter.
     */
    private static final String[] ACTIONS = {ACTION_UPDATE_UI, ACTION_UPDATE_UI_TIPS,
                CoreService.ACTION_DEVICE_DISCONNECTING, CoreService.ACTION_DEVICE_DISCONNECTED,
                CoreService.ACTION_DEVICE_CONNECTING, CoreService.ACTION_DEVICE_CONNECTED,
                CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY, CoreService.ACTION_DEVICE_BACKGROUND_FOTA,
                CoreService.ACTION_MSG_ID_STATUS_UPDATED, CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED,
                CoreService.ACTION_MSG_ID_CALL_STATE, CoreService.ACTION_MSG_ID_NOISE_CONTROLS_UPDATE,
                CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED, CoreService.ACTION_MSG_ID_AMBIENT_VOLUME_UPDATED,
                CoreService.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED, CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED,
                CoreService.ACTION_MSG_ID_DETECT_CONVERSATIONS_UPDATED, CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP,
                CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT, CoreService.ACTION_SPATIAL_AUDIO_UPDATE,
                CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA, CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED,
                CoreService.ACTION_MSG_ID_FOTA_EMERGENCY, CoreService.ACTION_MSG_ID_RESET,
                CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED, CoreService.ACTION_MSG_FOTA_CHECK_UPDATE,
                "com.samsung.uhm.action.UPDATE_AVAILABLE",
                "com.samsung.accessory.neobeanmgr.ACTION_BT_OPERATION_MODE_CHANGED",
                "com.samsung.accessory.hearablenmgr.core.uhmdb.UhmDatabase.ACTION_DB_UPDATED",
                "com.samsung.accessory.service.action.FOTA_PROGRESS_COPY_RESULT",
                "android.bluetooth.device.action.ALIAS_CHANGED"};

    /**
     * A device with no Bluetooth adapter counts as Bluetooth off.
     */
    private static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The whole screen: device picture, connection state, battery, and the cards. */
    public void refresh() {
        CoreService service = Application.getCoreService();
        EarBudsInfo info = service.getEarBudsInfo();
        boolean connected = service.isConnected();
        ((ImageView) findViewById(R.id.image_device)).setImageResource(HomeActivityModel.getDeviceImageResource(null));
        // The label gives "connected" priority. Otherwise STATE_CONNECTING shows "connecting", and
        // any other state shows "disconnected".
        int state = service.getConnectionState();
        ((TextView) findViewById(R.id.text_connection_state)).setText(
                connected ? R.string.home_connected
                        : state == BluetoothProfile.STATE_CONNECTING ? R.string.home_connecting : R.string.home_disconnected);
        setBattery(R.id.text_battery_left, R.string.home_battery_left, connected, info.batteryL);
        setBattery(R.id.text_battery_right, R.string.home_battery_right, connected, info.batteryR);
        setBattery(R.id.text_battery_case, R.string.home_battery_case, connected, info.batteryCase);
        updateTipCards();
    }

    private void setBattery(int viewId, int labelId, boolean connected, int level) {
        TextView view = findViewById(viewId);
        // A battery row is hidden while disconnected or when the level is negative. For example,
        // -1 hides the row, while 80 shows the label filled with 80 and colored by that level.
        if (!connected || level < 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(new ColoredSpannableString(getString(labelId, level), level));
    }

    public void refreshUi() {
        refresh();
    }

    /** Picks the tip card again (the disconnected card while not connected) and updates every card. */
    public void updateTipCards() {
        // While disconnected, the disconnected card always takes the tip slot; otherwise the model
        // picks the class, and it may pick none.
        Class<? extends Card> tipClass = Application.getCoreService().isConnected()
                ? HomeActivityModel.selectNextTipCardClass(this) : CardDisconnected.class;
        if (tipClass == null) {
            mTipCard = null;
        } else if (mTipCard == null || mTipCard.getClass() != tipClass) {
            try {
                // Every tip card class needs a public constructor taking an Activity; if it has
                // none, the reflection fails and no tip card is shown.
                mTipCard = tipClass.getConstructor(Activity.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "updateTipCards() : " + e);
                mTipCard = null;
            }
        }
        // Every position is rebound, because the tip slot may have appeared, vanished or changed
        // class, which shifts all other positions.
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * This is another name for updateTipCards and has the same effect.
     */
    public void updateCardList() {
        updateTipCards();
    }

    public void refreshTipsCards() {
        updateTipCards();
    }

    /** The disconnected card saw the earbuds connected: it gives way to the other tip cards. */
    public void onDeviceConnected() {
        updateTipCards();
    }

    /** The find-my-earbuds entry follows the finder's state. */
    public void refreshRoutines() {
        // This rebinds every card without choosing a tip card again.
        mCardAdapter.notifyDataSetChanged();
    }

    public void refreshDeviceList() {
        mDrawer.updateDeviceList();
    }

    public void showPluginUpdate() {
        mDrawer.updateGalaxyWearableBadge();
    }

    /**
     * With Bluetooth off, this shows the dialog instead of trying to connect.
     */
    public void connectDevice() {
        Log.i(TAG, "connectDevice()");
        if (!isBluetoothEnabled()) {
            showBluetoothDialog();
            return;
        }
        Application.getCoreService().connectToDevice();
    }

    public void requestConnection() {
        connectDevice();
    }

    @Override
    public void requestConnectToDevice() {
        connectDevice();
    }

    public void onCurrentDeviceSelected() {
        closeDrawer(null);
    }

    private void showBluetoothDialog() {
        // This keeps repeated calls, such as one from each onResume, from stacking several
        // dialogs.
        if (mBluetoothDialog != null && mBluetoothDialog.isShowing()) {
            return;
        }
        mBluetoothDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.home_bluetooth_off_title)
                .setMessage(R.string.home_bluetooth_off_message)
                .setPositiveButton(R.string.home_bluetooth_turn_on, new BluetoothEnableDialogListener(this, 1))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void showEmergencyDialog() {
        // Closing the outdated dialogs first leaves at most one emergency dialog on screen.
        dismissDialogs();
        mEmergencyDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.home_emergency_update_message)
                .setPositiveButton(R.string.home_update, (dialog, which) -> HomeActivityModel.emergencyFota(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Closes the dialogs that a change of the link outdates; the Bluetooth one stays while Bluetooth is off. */
    public void dismissDialogs() {
        // The Bluetooth dialog is in the list only while Bluetooth is on, so it stays open for as
        // long as it is still relevant.
        for (AlertDialog dialog : new AlertDialog[]{isBluetoothEnabled() ? mBluetoothDialog : null, mEmergencyDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void closeDrawer(Runnable runnable) {
        // The runnable is posted to the drawer's message queue, so it runs after this call returns
        // rather than inside it.
        drawerLayout.closeDrawer(Gravity.START);
        if (runnable != null) {
            drawerLayout.post(runnable);
        }
    }

    @Override
    public void closeDrawerDirectly() {
        // The false argument closes the drawer at once, with no animation.
        drawerLayout.closeDrawer(Gravity.START, false);
    }

    /** The tip card, if any, then the fixed cards; each card class has its own view type. */
    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        /**
         * Position 0 is the tip card when one exists. For example, with a tip card, position 3
         * maps to mCards index 2; without one, it maps to index 3.
         */
        private Card get(int position) {
            if (mTipCard != null) {
                return position == 0 ? mTipCard : mCards.get(position - 1);
            }
            return mCards.get(position);
        }

        @Override
        public int getItemCount() {
            return mCards.size() + (mTipCard != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the hash of the card's class name, so all cards of one class share
            // holders.
            return get(position).getClass().getName().hashCode();
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The type is mapped back to a card by scanning the current positions. A type that no
            // current card has throws an exception instead of returning a holder.
            for (int i = 0; i < getItemCount(); i++) {
                if (getItemViewType(i) == viewType) {
                    return get(i).createViewHolder((RecyclerView) parent);
                }
            }
            throw new IllegalStateException("no card of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            get(position).bind(holder);
        }
    }

    /** The request code the home screen's receiver reads before each dialog or refresh. */
    public static final int REQUEST_ID = 0;
    /** The state the extended-status update keeps for the next refresh. */
    public int pendingState;
}

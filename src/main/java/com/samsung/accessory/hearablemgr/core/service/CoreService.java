/*
 * Keeps one earbud connection in step across Bluetooth profiles and a control link. It combines
 * HFP, A2DP and LE audio broadcasts with SPP callbacks into one connection state, and it turns
 * incoming SPP messages into updates of a shared EarBudsInfo plus app-wide permission broadcasts.
 * Receivers and the SPP state callback post their work to a private worker handler, while messages
 * run on the delivering thread inside the synchronized onSppMessage. State changes pass through
 * updateConnectionState and setConnectionState, which call the onConnecting, onConnected,
 * onDisconnecting and onDisconnected hooks; each hook broadcasts an ACTION_DEVICE_* intent. The
 * model takes message ids that no case handles, and every message then reaches the registered
 * listeners.
 */
package com.samsung.accessory.hearablemgr.core.service;

import android.app.PendingIntent;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.Feature;
import com.samsung.accessory.hearablemgr.FeatureManager;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothDeviceName;
import com.samsung.accessory.hearablemgr.common.bluetooth.leaudio.BluetoothLeAudioDevice;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.soagent.SOAgentServiceUtil;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import com.samsung.accessory.hearablemgr.common.util.BroadcastReceiverUtil;
import com.samsung.accessory.hearablemgr.common.util.ByteUtil;
import com.samsung.accessory.hearablemgr.common.util.SetupWizardUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;
import com.samsung.accessory.hearablemgr.common.util.WaitTimer;
import com.samsung.accessory.hearablemgr.common.util.WorkerHandler;
import com.samsung.accessory.hearablemgr.core.EarBudsFotaInfo;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;
import com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager;
import com.samsung.accessory.hearablemgr.core.fmm.receiver.FmmDeviceStatusReceiver;
import com.samsung.accessory.hearablemgr.core.fota.util.FotaUtil;
import com.samsung.accessory.hearablemgr.core.gamemode.GameModeManager;
import com.samsung.accessory.hearablemgr.core.notification.NotificationUtil;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.utils.SDDatabaseUpdater;
import com.samsung.accessory.hearablemgr.core.service.message.Msg;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugData;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSKU;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSerialNumber;
import com.samsung.accessory.hearablemgr.core.service.message.MsgExtendedStatusUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgFotaDeviceInfoSwVersion;
import com.samsung.accessory.hearablemgr.core.service.message.MsgFotaEmergency;
import com.samsung.accessory.hearablemgr.core.service.message.MsgGetFmmConfig;
import com.samsung.accessory.hearablemgr.core.service.message.MsgGetPersonalName;
import com.samsung.accessory.hearablemgr.core.service.message.MsgManagerInfo;
import com.samsung.accessory.hearablemgr.core.service.message.MsgMeteringReport;
import com.samsung.accessory.hearablemgr.core.service.message.MsgMuteEarbudStatusUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgReset;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetFmmConfig;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetInBandRingtone;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSetTouchpadOption;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.service.message.MsgStatusUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgTouchPadOther;
import com.samsung.accessory.hearablemgr.core.service.message.MsgTouchUpdated;
import com.samsung.accessory.hearablemgr.core.service.message.MsgUniversalAcknowledgement;
import com.samsung.accessory.hearablemgr.core.service.message.MsgUpdateTime;
import com.samsung.accessory.hearablemgr.core.service.message.MsgVersionInfo;
import com.samsung.accessory.hearablemgr.core.service.message.MsgVersionInfoLong;
import com.samsung.accessory.hearablemgr.core.service.util.App2AppUtil;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;
import com.samsung.accessory.hearablemgr.module.aboutmenu.devicename.DeviceName;
import com.samsung.accessory.hearablemgr.module.touchcontrols.TouchAndHoldActivity;

import app.bluetooth.MultiReceiver;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import seccompat.android.util.Log;

public class CoreService implements GameModeManager.SupportService {
    /**
     * Broadcast action strings sent through sendPermissionBroadcast as connection and message
     * events occur. Receivers must match these exact strings. Most are sent as a bare action; the
     * FMM config cases add extras.
     */
    public static final String ACTION_DEVICE_CONNECTING = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTING";
    public static final String ACTION_DEVICE_CONNECTED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_CONNECTED";
    public static final String ACTION_DEVICE_EXTENDED_STATUS_READY = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_EXTENDED_STATUS_READY";
    public static final String ACTION_DEVICE_DISCONNECTING = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTING";
    public static final String ACTION_DEVICE_DISCONNECTED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED";
    public static final String ACTION_DEVICE_DISCONNECTED_FROM_CONNECT = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_FROM_CONNECT";
    /**
     * The constant name and its action string differ: the string ends in
     * DISCONNECTED_BACKGROUND_FOTA. Receivers should filter on the constant, not on a retyped
     * string. isStateDisconnectedException sends this action, and the ring receiver's filter
     * includes it.
     */
    public static final String ACTION_DEVICE_BACKGROUND_FOTA = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA";
    public static final String ACTION_ON_HEADSET_CONNECTED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_HEADSET_CONNECTED";
    public static final String ACTION_ON_A2DP_CONNECTED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_A2DP_CONNECTED";
    public static final String ACTION_ON_LE_AUDIO_CONNECTED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_LE_AUDIO_CONNECTED";
    public static final String ACTION_MUTE_EARBUD_STATUS_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MUTE_EARBUD_STATUS_UPDATED";
    public static final String ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED";
    public static final String ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED";
    public static final String ACTION_MSG_ID_AMBIENT_VOLUME_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_VOLUME_UPDATED";
    public static final String ACTION_MSG_ID_EXTENDED_STATUS_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EXTENDED_STATUS_UPDATED";
    public static final String ACTION_MSG_ID_AMBIENT_SOUND_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AMBIENT_SOUND_UPDATED";
    public static final String ACTION_MSG_ID_STATUS_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_STATUS_UPDATED";
    public static final String ACTION_MSG_ID_AOM_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED";
    public static final String ACTION_MSG_ID_DEBUG_GET_ALL_DATA = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_GET_ALL_DATA";
    public static final String ACTION_MSG_ID_DEBUG_SERIAL_NUMBER = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DEBUG_SERIAL_NUMBER";
    public static final String ACTION_MSG_ID_CRADLE_SERIAL_NUMBER = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CRADLE_SERIAL_NUMBER";
    public static final String ACTION_MSG_ID_RESET = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_RESET";
    public static final String ACTION_MSG_ID_ONE_EARBUD_NOISE_CONTROL_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_ONE_EARBUD_NOISE_CONTROL_UPDATED";
    public static final String ACTION_MSG_ID_GAMING_MODE_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED";
    public static final String ACTION_MSG_ID_SET_FMM_CONFIG_RESULT = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT";
    public static final String ACTION_MSG_ID_GET_FMM_CONFIG_RESP = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP";
    public static final String ACTION_MSG_ID_NOISE_CONTROLS_UPDATE = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_CONTROLS_UPDATE";
    public static final String ACTION_MSG_ID_TAP_TEST_MODE_EVENT = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_TAP_TEST_MODE_EVENT";
    public static final String ACTION_MSG_ID_FIND_MY_EARBUDS_STOP = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STOP";
    public static final String ACTION_MSG_ID_VOICE_WAKE_UP_EVENT = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_VOICE_WAKE_UP_EVENT";
    public static final String ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT";
    public static final String ACTION_MSG_ID_CALL_STATE = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE";
    public static final String ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STATUS_UPDATED";
    public static final String ACTION_MSG_ID_SCO_STATE_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED";
    public static final String ACTION_MSG_ID_FOTA_EMERGENCY = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FOTA_EMERGENCY";
    public static final String ACTION_MSG_ID_ADAPTIVE_EQ_STATUS = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_ADAPTIVE_EQ_STATUS";
    public static final String ACTION_MSG_ID_NOISE_REDUCTION_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED";
    public static final String ACTION_MSG_ID_DETECT_CONVERSATIONS_UPDATED = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_DETECT_CONVERSATIONS_UPDATED";
    public static final String ACTION_SPATIAL_AUDIO_UPDATE = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_SPATIAL_AUDIO_UPDATE";
    public static final String ACTION_MSG_FOTA_CHECK_UPDATE = "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_FOTA_CHECK_UPDATE";

    private static final String TAG = "IxsaVio_CoreService";
    /**
     * Wait given to WaitTimer.start for each debug request. The timer is built on mTimeOutHandler,
     * which resends the request whose id it is handed.
     */
    private static final int NO_RESPONSE_TIMEOUT = 3000;

    // Message ids whose arrival is not logged in onSppMessage()
    private static final Byte[] ON_SPP_MESSAGE_LOG_IGNORE_LIST = new Byte[] {
            (byte) -62
    };
    /**
     * The ignore test boxes msg.id to a Byte, so entries must be Byte values. An Integer with the
     * same number would never be equal to the boxed id and would not suppress the log line.
     */
    private static final Set<Byte> ON_SPP_MESSAGE_LOG_IGNORE_SET = new HashSet<>(Arrays.asList(ON_SPP_MESSAGE_LOG_IGNORE_LIST));

    /**
     * Context passed to the constructor. Every receiver registration, broadcast and manager
     * created in onCreate uses it.
     */
    protected Context mContext;
    /**
     * Worker created in onCreate. Broadcast handling, the SPP state callback, auto-reconnect and
     * the connect and disconnect requests all post here, so mConnectionState changes happen in
     * posting order.
     */
    private WorkerHandler mWorker;
    /**
     * Tracks outstanding debug requests keyed by message id: 41 for the serial number, 38 for all
     * data, 34 for the SKU. The serial-number and all-data cases in onSppMessage remove their key,
     * and onDestroy resets the timer.
     */
    protected WaitTimer mResponseTimer;
    private static final int TIME_OUT_HANDLER_RETRY_COUNT = 3;
    /**
     * Reset to zero in two cases: when a change in the coupled flag starts a new serial-number
     * request, and when the serial-number response arrives.
     */
    protected int mTimeOutHandlerRetry;

    private SppConnectionManager mSppConnectionManager = null;
    /**
     * Live earbud state, updated in place by the applyTo calls and the message cases.
     * getEarBudsInfo returns this same object, so callers see later updates without asking again.
     * onDisconnected calls initialize() on it.
     */
    private final EarBudsInfo mEarBudsInfo = new EarBudsInfo();
    /**
     * FOTA identity for the current device. onConnected sets its deviceId from the address, and
     * the serial-number response passes it to the model for updating.
     */
    protected EarBudsFotaInfo mFotaInfo = new EarBudsFotaInfo();
    private IFotaManager mFotaManager;
    /**
     * Read only when Util.isEmulator() is true. emulateConnected sets it and emulateDisconnected
     * clears it.
     */
    private boolean mEmulatingConnected = false;
    /**
     * Set by onConnected and cleared by onDisconnected. isConnected, isConnected(id),
     * getConnectedDevice and isCurrentDevice all derive their answers from it.
     */
    private BluetoothDevice mConnectedDevice = null;
    /**
     * Combined state reported to the rest of the app. Only setConnectionState writes it, and that
     * method returns early when the value would not change, so each transition fires its hook
     * once.
     */
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Lets onExtendedStatusReady run once per connection. A posted worker task sets it after the
     * first extended-status message; onDisconnected clears it for the next connection.
     */
    private boolean mExtendedStatusReady = false;
    /**
     * Coupled flag from the previous status update. onConnected resets it to false, so the first
     * update that reports coupled=true counts as a change and starts a serial-number request.
     */
    private boolean mCurrentCoupledStatus = false;

    private DeviceLogManager mDeviceLogManager = null;
    private GameModeManager mGameModeManager = null;
    private EarBudsUsageReporter mEarBudsUsageReporter = null;

    /**
     * Delay passed to the worker's postDelayed before an automatic SPP reconnect attempt.
     */
    private static final long DELAY_AUTO_RE_CONNECT_SPP = 5000L;
    private FmmDeviceStatusReceiver mFmmDeviceStatusReceiver = null;
    /** Stops the find-my-earbuds ringing when the earbuds stop, a call starts or the link goes (type 6). */
    private final MultiReceiver mRingReceiver = new MultiReceiver(6);
    private BgSwitchingManager mBgSwitchingManager = null;
    private AmbientSoundDuringsCallNotiReceiver mAmbientDuringCallNotiReceiver = null;
    /**
     * setConnectionState sets this when the state falls to DISCONNECTED from CONNECTED or
     * DISCONNECTING. onDisconnected clears it and sends ACTION_DEVICE_DISCONNECTED_FROM_CONNECT. A
     * failed attempt that goes from CONNECTING straight to DISCONNECTED leaves it false, so no
     * such broadcast is sent.
     */
    private boolean mOnDisconnectFromConnect = false;
    private SpatialSensorManager mSpatialSensorManager = null;
    private NeckPostureManager mNeckPostureManager;
    private RetailExperienceAppSupport mRetailExperienceAppSupport;

    /**
     * Model that gets the connect event, the extended-status hooks, serial-number FOTA updates and
     * every message id the switch in onSppMessage leaves to its default branch.
     */
    private final ICoreServiceModel mCoreServiceModel;

    /**
     * Bridge from SppConnectionManager. Messages go straight into the synchronized onSppMessage on
     * the delivering thread, and state changes are posted to the worker. The spatial sensor and
     * neck posture managers are called directly after the post, so they can see a state before
     * updateConnectionState has run.
     */
    private final SppConnectionManager.Callback mSppConnectionCallback = new SppConnectionManager.Callback() {
        @Override
        public void onMessage(BluetoothDevice bluetoothDevice, Msg msg) {
            onSppMessage(msg);
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            Log.d(TAG, "onConnectionStateChanged() : " + BluetoothUtil.stateToString(state));
            mWorker.post(()->{
                Log.d(TAG, "onConnectionStateChanged() : " + BluetoothUtil.stateToString(state));
                switch (state) {
                    case BluetoothProfile.STATE_CONNECTED:
                        BluetoothManager bluetoothManager = getBluetoothManager();
                        // Locks BluetoothManager, as connectToDevice, disconnectDevice and
                        // updateConnectionState do, so these checks and connect calls do not
                        // interleave with those blocks. When SPP comes up while the manager is
                        // ready and neither HFP nor A2DP is connecting for the device, both
                        // profiles are requested.
                        synchronized(bluetoothManager){
                            if (bluetoothManager.isReady() &&
                                    !bluetoothManager.isHeadsetConnecting(device) &&
                                    !bluetoothManager.isA2dpConnecting(device)) {
                                Log.w(TAG, "onConnected() : force profile connect");
                                bluetoothManager.connectHeadset(device);
                                bluetoothManager.connectA2dp(device);
                            }
                        }
                        break;

                    case BluetoothProfile.STATE_DISCONNECTED:
                        // An SPP drop schedules a reconnect attempt only when three things hold:
                        // the device passes the plugin check, it is the last launched device, and
                        // at least one audio profile is still connected.
                        if (checkAutoReConnectSppCondition(device)) {
                            reserveAutoReConnectSpp(device);
                        }
                        break;
                }
                // Runs for every state after any reconnect is scheduled, so the disconnect hooks
                // and broadcasts still go out while an automatic reconnect is pending.
                updateConnectionState(device, state);
            });
            mSpatialSensorManager.onSppConnectionManagerStateChanged(device, state);
            mNeckPostureManager.onSppConnectionManagerStateChanged(device, state);
        }
    };

    /**
     * One shared runnable instance, so cancelAutoReConnectSpp can remove pending runs with
     * removeCallbacks. Reserving again overwrites the device field that the next run will use.
     */
    private final AutoReConnectSppRunnable mAutoReConnectSppRunnable = new AutoReConnectSppRunnable();
    private class AutoReConnectSppRunnable implements Runnable {
        BluetoothDevice device;
        @Override
        public void run() {
            Log.d(TAG, "AutoReConnectSppRunnable.run()");
            // Rechecks when it fires, because profiles or SPP may have changed during the delay.
            // If the checks fail, any other pending run of this runnable is also removed.
            if (checkAutoReConnectSppCondition(device) &&
                    mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                connectSppByProfile(device);
            } else {
                cancelAutoReConnectSpp();
            }
        }
    }

    /**
     * Registered from onCreate until onDestroy. It follows BluetoothManager readiness and LE audio
     * static readiness and hands each action to the worker, so these handlers run in order with
     * other connection work.
     */
    public final BroadcastReceiverUtil.Receiver mReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY");
            filter.addAction("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_STOPPED");
            filter.addAction("com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            mWorker.post(()->{
                String action = intent.getAction();
                switch (action) {
                    case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY":
                        Log.d(TAG, "BluetoothManager.ACTION_READY");
                        onBluetoothManagerReady();
                        break;

                    case "com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_STOPPED":
                        Log.d(TAG, "BluetoothManager.ACTION_STOPPED");
                        onBluetoothManagerStop();
                        break;

                    case "com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY":
                        Log.d(TAG, "BluetoothLeAudioStatic.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY");
                        onBluetoothLeAudioStaticReady();
                        break;
                }
            });
        }
    };

    /**
     * Registered by onBluetoothManagerReady and unregistered by onBluetoothManagerStop. An event
     * posted just before the manager stops is still dropped by the isReady check at handling time.
     */
    public final BroadcastReceiverUtil.Receiver mBluetoothReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction("com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive() : " + intent.getAction());
            mWorker.post(()->{
                if (!getBluetoothManager().isReady()) {
                    Log.w(TAG, "onReceive() : BluetoothManager().isReady() == false");
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                        onHeadsetConnectionChanged(intent);
                        break;

                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                        onA2dpConnectionChanged(intent);
                        break;

                    case "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED":
                        onLeAudioConnectionChanged(intent);
                        break;
                }
            });
        }
    };

    /**
     * Turns HFP audio connect and disconnect transitions into ACTION_MSG_ID_SCO_STATE_UPDATED. The
     * connecting audio state is ignored. A missing extra reads as 0, which matches neither state,
     * so it is ignored too.
     */
    public final BroadcastReceiverUtil.Receiver mScoUpdateBroadcastReceiver = new BroadcastReceiverUtil.Receiver() {
        @Override
        public void setIntentFilter(IntentFilter filter) {
            filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            mWorker.post(() -> {
                String action = intent.getAction();
                switch (action) {
                    case BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED:
                        int currentState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                        Log.d(TAG, "ACTION_AUDIO_STATE_CHANGED  currentState : " + currentState);
                        if (currentState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED ||
                                currentState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                            sendPermissionBroadcast(new Intent(ACTION_MSG_ID_SCO_STATE_UPDATED));
                        }
                        break;
                }
            });
        }
    };

    /**
     * A copy-on-write set, so a listener added twice is notified once, and delivery iterates a
     * snapshot that registration changes do not disturb.
     */
    private final Set<OnSppMessageListener> mSppMessageListener = new CopyOnWriteArraySet<>();
    /**
     * Receives every SPP message after CoreService's own handling. It runs on the delivering
     * thread inside the synchronized onSppMessage, so a slow listener holds up all later messages.
     */
    public interface OnSppMessageListener {
        void onSppMessage(Msg msg);
    }
    /**
     * Builds the model before onCreate runs. onCreate is called from the constructor, so
     * receivers, the worker and the managers are live as soon as construction returns.
     */
    public CoreService(Context context) {
        mContext = context;
        mCoreServiceModel = new CoreServiceModel(this);
        onCreate();
    }

    private void onCreate() {
        Log.d(TAG, "onCreate()");

        // Appending this object's default toString gives each instance's worker a distinct name.
        mWorker = WorkerHandler.createWorkerHandler("core_service_worker@" + this);
        // mTimeOutHandler is declared at the end of the class, but Java runs field initializers
        // before the constructor body. The handler is therefore already created when the timer is
        // built here.
        mResponseTimer = new WaitTimer(mTimeOutHandler);
        mResponseTimer.reset();
        // Must be created before the spatial sensor and neck posture managers, which receive it as
        // an argument further down.
        mSppConnectionManager = new SppConnectionManager(mSppConnectionCallback);
        mFotaManager = FotaManager.createInstance(this, mContext);
        mFmmDeviceStatusReceiver = new FmmDeviceStatusReceiver(mContext);
        // The ring receiver gets five actions: find-my-earbuds stop, call state, SCO change,
        // device disconnected and background FOTA. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching it.
        IntentFilter ringFilter = new IntentFilter(ACTION_MSG_ID_FIND_MY_EARBUDS_STOP);
        for (String action : new String[]{ACTION_MSG_ID_CALL_STATE, ACTION_MSG_ID_SCO_STATE_UPDATED, ACTION_DEVICE_DISCONNECTED, ACTION_DEVICE_BACKGROUND_FOTA}) {
            ringFilter.addAction(action);
        }
        mContext.registerReceiver(mRingReceiver, ringFilter, Context.RECEIVER_NOT_EXPORTED);
        mBgSwitchingManager = new BgSwitchingManager(mContext);
        mAmbientDuringCallNotiReceiver = new AmbientSoundDuringsCallNotiReceiver(CoreService.this);
        BroadcastReceiverUtil.register(mContext, mReceiver);
        BroadcastReceiverUtil.register(mContext, mScoUpdateBroadcastReceiver);
        mDeviceLogManager = new DeviceLogManager(this);
        mGameModeManager = new GameModeManager(this);
        mEarBudsUsageReporter = new EarBudsUsageReporter(this);
        mSpatialSensorManager = new SpatialSensorManager(mContext, this, mSppConnectionManager);
        mNeckPostureManager = new NeckPostureManager(mContext, this, mSppConnectionManager);
        mRetailExperienceAppSupport = new RetailExperienceAppSupport(mContext);

        // The READY broadcast may already have passed before mReceiver was registered. If the
        // manager is already ready, the ready handling is posted here directly instead of waiting
        // for a broadcast that will not come.
        final BluetoothManager manager = getBluetoothManager();
        if (manager.isReady()) {
            mWorker.post(this::onBluetoothManagerReady);
        }
        SearchUtil.initializeSearchDB(mContext);
        // the messenger service can be bound from now on
        com.samsung.accessory.hearablemgr.core.budscontroller.BudsControllerMessengerManager.sendBroadcastReady();
        Log.d(TAG, "onCreate()_end");
    }

    /**
     * Quits the worker first, then unregisters all three broadcast receivers and the search DB,
     * clears every SPP listener (null means all) and destroys the managers. The ring receiver is
     * unregistered directly and the response timer is reset last.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");

        mWorker.quit();
        BroadcastReceiverUtil.unregister(mContext, mBluetoothReceiver);
        BroadcastReceiverUtil.unregister(mContext, mReceiver);
        BroadcastReceiverUtil.unregister(mContext, mScoUpdateBroadcastReceiver);
        SearchUtil.unRegisterDB(mContext);

        unregisterSppMessageListener(null);

        mRetailExperienceAppSupport.destroy();
        mSpatialSensorManager.destroy();
        mNeckPostureManager.destroy();
        mAmbientDuringCallNotiReceiver.destroy();
        mBgSwitchingManager.destroy();
        mFotaManager.destroy();
        mSppConnectionManager.destroy();
        mDeviceLogManager.destroy();
        mGameModeManager.destroy();
        mEarBudsUsageReporter.destroy();

        mFmmDeviceStatusReceiver.onDestroy();
        mContext.unregisterReceiver(mRingReceiver);
        if (mResponseTimer != null) {
            mResponseTimer.reset();
        }
        Log.d(TAG, "onDestroy()_end");
    }

    /**
     * Starts listening for profile changes, then auto-connects SPP when five things hold: the last
     * launched device is bonded, setup is done, at least one of HFP, A2DP or LE audio is
     * connected, and SPP is disconnected.
     */
    private void onBluetoothManagerReady() {
        Log.d(TAG, "onBluetoothManagerReady()");

        BroadcastReceiverUtil.register(mContext, mBluetoothReceiver);
        BluetoothDevice autoConnectDevice = BluetoothUtil.getBondedDevice(getLastLaunchDeviceAddress());
        if (autoConnectDevice != null &&
                SetupWizardUtil.isDone() &&
                (getBluetoothManager().getHeadsetState(autoConnectDevice) == BluetoothHeadset.STATE_CONNECTED ||
                        getBluetoothManager().getA2dpState(autoConnectDevice) == BluetoothA2dp.STATE_CONNECTED ||
                        BluetoothLeAudioDevice.getConnectionState(autoConnectDevice) == BluetoothProfile.STATE_CONNECTED) &&
                mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            connectSppByProfile(autoConnectDevice);
        }
    }

    /**
     * Stops listening for profile events and drops an SPP link that is connecting, connected or
     * disconnecting. The SPP callback then reports the resulting state.
     */
    private void onBluetoothManagerStop() {
        Log.d(TAG, "onBluetoothManagerStop()");

        BroadcastReceiverUtil.unregister(mContext, mBluetoothReceiver);
        if (mSppConnectionManager.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
            Log.d(TAG, "Disconnect SPP by onBluetoothManagerStop() : " + BluetoothUtil.privateAddress(mSppConnectionManager.getDevice()));
            disconnectSpp();
        }
    }

    /**
     * Repeats the auto-connect test from onBluetoothManagerReady without registering anything, so
     * a connection visible once LE audio is ready can also start SPP.
     */
    private void onBluetoothLeAudioStaticReady() {
        Log.d(TAG, "onBluetoothLeAudioStaticReady()");
        BluetoothDevice autoConnectDevice = BluetoothUtil.getBondedDevice(getLastLaunchDeviceAddress());
        if (autoConnectDevice != null &&
                SetupWizardUtil.isDone() &&
                (getBluetoothManager().getHeadsetState(autoConnectDevice) == BluetoothHeadset.STATE_CONNECTED ||
                getBluetoothManager().getA2dpState(autoConnectDevice) == BluetoothA2dp.STATE_CONNECTED ||
                BluetoothLeAudioDevice.getConnectionState(autoConnectDevice) == BluetoothProfile.STATE_CONNECTED) &&
                mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            connectSppByProfile(autoConnectDevice);
        }
    }

    private void onConnecting(BluetoothDevice device) {
        Log.d(TAG, "onConnecting()... : " + BluetoothUtil.privateAddress(device.getAddress()));
        sendPermissionBroadcast(new Intent(ACTION_DEVICE_CONNECTING));
    }

    /**
     * Fills EarBudsInfo with fixed values: coupled, both sides at 90 and worn. It then broadcasts
     * CONNECTED without touching mConnectionState. isConnected and getConnectionState report this
     * only when Util.isEmulator() is true.
     */
    public void emulateConnected() {
        Log.d(TAG, "emulateConnected()");

        mEmulatingConnected = true;
        mEarBudsInfo.address = "00:00:00:00:00:00";
        mEarBudsInfo.coupled = true;
        mEarBudsInfo.batteryL = 90;
        mEarBudsInfo.batteryR = 90;
        mEarBudsInfo.wearingL = true;
        mEarBudsInfo.wearingR = true;

        sendPermissionBroadcast(new Intent(CoreService.ACTION_DEVICE_CONNECTED));
    }

    /**
     * Clears the stored disconnected-by-user flag, resets the coupled tracker and records the
     * device under the same lock as onSppMessage. It then broadcasts CONNECTED before notifying
     * the model and starting the background update check.
     */
    private void onConnected(BluetoothDevice device) {
        Log.d(TAG, "onConnected() : " + BluetoothUtil.privateAddress(device.getAddress()));

        Preferences.putBoolean("home_activity.disconnected_by_user", false);

        mCurrentCoupledStatus = false;
        synchronized(this){
            mConnectedDevice = device;
            mEarBudsInfo.address = device.getAddress();
            // Removes the colons from the address and adds the prefix; for example,
            // AA:BB:CC:DD:EE:FF becomes TWID:AABBCCDDEEFF.
            mFotaInfo.deviceId = "TWID:" + mEarBudsInfo.address.replace(":", "");
        }
        sendPermissionBroadcast(new Intent(CoreService.ACTION_DEVICE_CONNECTED));
        mCoreServiceModel.onConnected(device);

        mFotaManager.runBackgroundUpdate();

        RetailExperienceAppSupport.sendStatusConnection(Application.getContext(),getConnectionState());
    }

    private void emulateDisconnected() {
        Log.d(TAG, "emulateDisconnected()");

        mEmulatingConnected = false;
        sendPermissionBroadcast(new Intent(CoreService.ACTION_DEVICE_DISCONNECTED));
    }

    /**
     * Synchronized on this, so messages run one at a time and do not interleave with the device
     * block in onConnected. Case labels are signed bytes: a wire id of 0xB4 arrives as -76 and
     * 0x60 as 96.
     */
    private synchronized void onSppMessage(Msg msg) {
        if(!ON_SPP_MESSAGE_LOG_IGNORE_SET.contains(msg.id)) {
            Log.d(TAG, "onSppMessage() : " + ByteUtil.toHexString(msg.id));
        }

        switch (msg.id) {
            case -76:
                Log.d(TAG, "MsgID.FOTA_DEVICE_INFO_SW_VERSION");
                MsgFotaDeviceInfoSwVersion fotaInfoDeviceVersion = (MsgFotaDeviceInfoSwVersion) msg;
                BudsLogManager.sendLog(6, fotaInfoDeviceVersion.version);
                break;

            case 96:
                Log.d(TAG, "MsgID.MSG_ID_STATUS_UPDATED");

                // The status update is acknowledged with result 0 before its fields are applied.
                // The reply goes out even if a later step in this case throws.
                sendSppMessage(new MsgSimple(msg.id, true, (byte) 0));

                MsgStatusUpdated msgStatusUpdated = (MsgStatusUpdated) msg;
                msgStatusUpdated.applyTo(mEarBudsInfo);
 
                // Example: after connecting, mCurrentCoupledStatus is false. The first update with
                // coupled=true differs, so the retry counter resets and the serial numbers are
                // requested. A second coupled=true update sends nothing.
                if (mCurrentCoupledStatus != mEarBudsInfo.coupled) {
                    mTimeOutHandlerRetry = 0;
                    sendRequestSerialNumber();
                }
                mCurrentCoupledStatus = mEarBudsInfo.coupled;

                RetailExperienceAppSupport.sendStatusWearing(Application.getContext(), mEarBudsInfo);

                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_STATUS_UPDATED));
                break;

            case 97:
                Log.d(TAG, "MsgID.MSG_ID_EXTENDED_STATUS_UPDATED");
                // Order here: acknowledge, run the model hook, send manager info, then apply the
                // new fields. The analytics hook and the broadcast run after applyTo, so they read
                // the updated EarBudsInfo.
                sendSppMessage(new MsgSimple(msg.id, true, (byte) 0));
                mCoreServiceModel.onExtendedStatusUpdatedAfterRsp();
                sendSppMessage(new MsgManagerInfo());

                MsgExtendedStatusUpdated msgExtendedStatusUpdated = (MsgExtendedStatusUpdated) msg;
                msgExtendedStatusUpdated.applyTo(mEarBudsInfo);
                SpatialSensorManager.notifySpatialAudioSettingUpdated(mEarBudsInfo.spatialAudio);
                // Only builds with neck posture tracking push the stored stretch setting for the
                // last launched device and wake the neck context listener.
                if (FeatureManager.has(Feature.NECK_POSTURE_TRACKING)) {
                    Boolean calibration = NeckPostureManager.getSettingNeckStretch();

                    Log.d(TAG, "getCalibrationValue : " + calibration);
                    NeckPostureManager.notifyNeckSettingUpdated(getLastLaunchDeviceAddress(), calibration);
                    Intent neckPostureListenerIntent = new Intent("com.samsung.accessory.hearablemgr.core.service.NeckPostureManager.ACTION_NECK_CONTEXT_LISTENER");
                    Util.sendPermissionBroadcast(Application.getContext(), neckPostureListenerIntent);
                }
                mCoreServiceModel.onExtendedStatusUpdatedSamsungAnalytics(mEarBudsInfo);
                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_EXTENDED_STATUS_UPDATED));

                // Posted to the worker so the first-extended-status flag changes on the same
                // thread as onDisconnected, which clears it. Later extended statuses in the same
                // connection see the flag set and skip the ready broadcast.
                mWorker.post(()->{
                    if (!mExtendedStatusReady) {
                        mExtendedStatusReady = true;
                        onExtendedStatusReady();
                    }
                });

                SDDatabaseUpdater.updateDatabase(mContext);
                break;

            // Id 74 needs no handling here. Because it has its own case, it also bypasses the
            // model's default handling, but it still reaches the listeners below.
            case 74:
                break;

            case 66:
                // The acknowledgement re-parses its own received frame before the listeners
                // receive it.
                Log.d(TAG, "MsgID.UNIVERSAL_MSG_ID_ACKNOWLEDGEMENT");
                ((MsgUniversalAcknowledgement)msg).convertMessage(msg.bufRecvFrame);
                break;

            case 38:
                Log.d(TAG, "MsgID.DEBUG_ALL_DATA");
                // Removing key 38 cancels the pending resend of the all-data request started by
                // sendRequestDebugGetAllData.
                mResponseTimer.remove(38);
                mEarBudsInfo.debugInfo = ((MsgDebugData) msg).debugdata;;
                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_DEBUG_GET_ALL_DATA));
                break;

            case 41:
                Log.d(TAG, "MsgID.DEBUG_SERIAL_NUMBER");
                // Cancels the serial-number resend and resets the retry counter. Both serials are
                // then copied into EarBudsInfo before the model, the agent and the broadcast
                // receivers read them.
                mResponseTimer.remove(41);
                mTimeOutHandlerRetry = 0;
                MsgDebugSerialNumber msgDebugSerialNumber = (MsgDebugSerialNumber) msg;
                mEarBudsInfo.serialNumber_left = msgDebugSerialNumber.SerialNumberLeft;
                mEarBudsInfo.serialNumber_right = msgDebugSerialNumber.SerialNumberRight;

                mCoreServiceModel.updateFotaSerialNumberInfo(mEarBudsInfo, mFotaInfo);

                SOAgentServiceUtil.setLastActivateSN(mEarBudsInfo.serialNumber_left, mEarBudsInfo.serialNumber_right);
                SOAgentServiceUtil.sendAddDevice(mEarBudsInfo.address);
                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_DEBUG_SERIAL_NUMBER));
                break;

            case 80:
                Log.d(TAG, "MsgID.RESET");
                MsgReset msgReset = (MsgReset) msg;
                mEarBudsInfo.resultOfReset = msgReset.result;
                if (mEarBudsInfo.resultOfReset) {
                    // Only a successful reset disconnects the device. The RESET broadcast goes out
                    // in both cases, so receivers read resultOfReset to tell them apart.
                    onResetManager();
                }
                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_RESET));
                break;

            case 99:
                Log.d(TAG, "SppMessage.MSG_ID_VERSION_INFO");

                MsgVersionInfo msgVersionInfo = (MsgVersionInfo) msg;

                // Acknowledged before any version checks.
                sendSppMessage(new MsgSimple(msg.id, true, (byte) 0));

                // Matching left and right versions clear the emergency FOTA flag, so an emergency
                // update ends once both sides report the same version.
                if (msgVersionInfo.Left_SW_version.equals(msgVersionInfo.Right_SW_version)
                        && FotaUtil.getEmergencyFOTAIsRunning())
                {
                    FotaUtil.setEmergencyFOTAIsRunning(false);
                }

                // A primaryEarbuds of 0 picks the right version; any other value picks the left.
                // For example, primary 1 with left 2.0 and right 1.9 stores 2.0 in both
                // preferences and EarBudsInfo.
                String fw_ver = (mEarBudsInfo.primaryEarbuds == 0) ? msgVersionInfo.Right_SW_version :
                        msgVersionInfo.Left_SW_version;
                Preferences.putString("preference_device_fw_version", fw_ver);

                Preferences.putString("preference_device_info_device_sw_version", fw_ver);
                mEarBudsInfo.deviceSWVer = fw_ver;

                SOAgentServiceUtil.setDeviceSWVersion(mEarBudsInfo.deviceSWVer);
                SOAgentServiceUtil.sendAddDevice(mEarBudsInfo.address);
                break;

            case 104:
                Log.d(TAG, "MsgID.VERSION_INFO_LONG");

                MsgVersionInfoLong msgVersionInfoLong = (MsgVersionInfoLong) msg;

                sendSppMessage(new MsgSimple(msg.id, true, (byte) 0));

                // Objects.equals tolerates nulls: two missing versions count as equal and also
                // clear the emergency flag.
                if (Objects.equals(msgVersionInfoLong.swVersionL, msgVersionInfoLong.swVersionR)
                        && FotaUtil.getEmergencyFOTAIsRunning()) {
                    FotaUtil.setEmergencyFOTAIsRunning(false);
                }
                break;

            case -93:
                Log.d(TAG, "MsgID.MUTE_EARBUD_STATUS_UPDATED");

                MsgMuteEarbudStatusUpdated msgMuteEarbudStatusUpdated = (MsgMuteEarbudStatusUpdated) msg;
                mEarBudsInfo.leftMuteStatus = msgMuteEarbudStatusUpdated.leftStatus;
                mEarBudsInfo.rightMuteStatus = msgMuteEarbudStatusUpdated.rightStatus;

                sendPermissionBroadcast(new Intent(ACTION_MUTE_EARBUD_STATUS_UPDATED));
                break;

            case -111:
                Log.d(TAG, "MsgID.TOUCH_UPDATED");

                MsgTouchUpdated msgTouchUpdated = (MsgTouchUpdated) msg;
                // if touchpad lock has been changed
                mEarBudsInfo.touchpadLocked = (msgTouchUpdated.status == 1);
                SamsungAnalyticsUtil.setStatusString("2319", mEarBudsInfo.touchpadLocked ? "1" : "0");

                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_LOCK_TOUCHPAD_UPDATED));
                break;

            case -91:
                Log.d(TAG, "MsgID.VOICE_NOTI_STOP");
                Application.getNotificationCoreService().getNotificationTTSCore().stopTTS(false);
                break;

            case -109:
                Log.d(TAG, "MsgID.TOUCHPAD_OTHER_OPTION");
                MsgTouchPadOther msgTouchPadOther = (MsgTouchPadOther) msg;
                // Option value 4 starts the external music app only when TouchAndHoldActivity
                // reports it ready. Installed builds whose version code is below the fixed
                // threshold get an explicit broadcast. Any other case, including a missing version
                // code, goes to the service start path.
                if (msgTouchPadOther.touchpadOtherOptionValue == 4 && TouchAndHoldActivity.isReadySpotify()) {
                    Log.d(TAG, "Spotify Start");
                    Long vCode = Util.getApkVersionCode("com.spotify.music");
                    if(vCode != null && vCode < 83894522L) {
                        try {
                            Log.d(TAG, "Spotify : sendBroadcast");
                            Intent broadcast = new Intent("com.spotify.music.features.spoton.ACTION_PLAY_SPOTIFY");
                            broadcast.setClassName("com.spotify.music", "com.spotify.music.features.spoton.receiver.SpotOnReceiver");
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.CLIENT_ID", "SPOTIFY_CLIENT_ID_PLACEHOLDER");
                            // The PendingIntent wraps the same intent with FLAG_IMMUTABLE, which
                            // newer platform levels require when creating pending intents.
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.PENDING_INTENT", PendingIntent.getBroadcast(mContext, 0, broadcast, PendingIntent.FLAG_IMMUTABLE));
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.BRAND", "Samsung");
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.MODEL", "Galaxy Buds Live");
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.VERSION", mEarBudsInfo.deviceSWVer);
                            broadcast.putExtra("com.spotify.music.features.spoton.extras.DEVICE_NAME", "SM-R180");
                            mContext.sendBroadcast(broadcast);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Log.d(TAG, "Spotify : startService");
                            Intent spotifyIntent = new Intent("com.spotify.tap.spoton.ACTION_PLAY_SPOTIFY");
                            spotifyIntent.setPackage("com.spotify.music");
                            spotifyIntent.setClassName("com.spotify.music", "com.spotify.tap.spoton.SpotOnService");
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.CLIENT_ID", "SPOTIFY_CLIENT_ID_PLACEHOLDER");
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.PENDING_INTENT", PendingIntent.getBroadcast(mContext, 0, spotifyIntent, PendingIntent.FLAG_IMMUTABLE));
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.BRAND", "Samsung");
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.MODEL", "Galaxy Buds Live");
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.VERSION", mEarBudsInfo.deviceSWVer);
                            spotifyIntent.putExtra("com.spotify.tap.spoton.extras.DEVICE_NAME", "SM-R180");

                            // From Android 8.0 the platform limits background service starts, so
                            // startForegroundService is used there and plain startService on older
                            // levels.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Application.getContext().startForegroundService(spotifyIntent);
                            } else {
                                Application.getContext().startService(spotifyIntent);
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "Exception thrown for versionCode < 8.7.8. This version of Spotify app does not support startService.");
                            e.printStackTrace();
                        }
                    }
                    SamsungAnalyticsUtil.sendEvent("9018", null, "a");
                } else if (msgTouchPadOther.touchpadOtherOptionValue > 4) {
                    String key = (msgTouchPadOther.touchpadOtherOptionValue == 5) ?
                            "preference_touchpad_other_option_left.package_name" : "preference_touchpad_other_option_right.package_name";
                    String packageName = Preferences.getString(key, "", UhmFwUtil.getLastLaunchDeviceId());
                    if (packageName.equals("")) {
                        mEarBudsInfo.touchpadOptionLeft= 2;
                        mEarBudsInfo.touchpadOptionRight= 2;
                        sendSppMessage(new MsgSetTouchpadOption((byte) mEarBudsInfo.touchpadOptionLeft, (byte) mEarBudsInfo.touchpadOptionRight));
                    } else {
                        // app2app
                        App2AppUtil.sendPUIEventTo(packageName);
                    }
                }
                break;

            case -95:
                Log.d(TAG, "MsgID.FIND_MY_EARBUDS_STOP");

                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_FIND_MY_EARBUDS_STOP));
                break;

            case -118:
                Log.d(TAG, "MsgID.SET_IN_BAND_RINGTONE");

                MsgSetInBandRingtone msgSetInBandRingtone = (MsgSetInBandRingtone) msg;
                // Status 1 turns the in-band ringtone setting on and 0 turns it off. Any other
                // value leaves the setting unchanged.
                if (msgSetInBandRingtone.status == 1) {
                    NotificationUtil.setInBandRingtone(true);
                } else if (msgSetInBandRingtone.status == 0) {
                    NotificationUtil.setInBandRingtone(false);
                }
                break;

            case -84:
                Log.d(TAG, "MsgID.SET_FMM_CONFIG");
                MsgSetFmmConfig msgSetFmmConfig = (MsgSetFmmConfig) msg;
                Intent setFmmConfigIntent = new Intent();
                setFmmConfigIntent.setAction(ACTION_MSG_ID_SET_FMM_CONFIG_RESULT);
                setFmmConfigIntent.putExtra("response", msgSetFmmConfig.getResponse());
                sendPermissionBroadcast(setFmmConfigIntent);
                break;

            case -83:
                Log.d(TAG, "MsgID.GET_FMM_CONFIG");
                MsgGetFmmConfig msgGetFmmConfig = (MsgGetFmmConfig) msg;
                Intent getFmmConfigIntent = new Intent(ACTION_MSG_ID_GET_FMM_CONFIG_RESP);
                getFmmConfigIntent.putExtra("getFmmConfig", msgGetFmmConfig.getFmmConfig);
                sendPermissionBroadcast(getFmmConfigIntent);
                break;

            case -45:
                Log.d(TAG, "MsgID.GET_PERSONAL_NAME");
                MsgGetPersonalName msgGetPersonalName = (MsgGetPersonalName) msg;
                // The device name for the last launched address is overwritten only when the
                // message marks the lost-mode state as changed.
                if (msgGetPersonalName.lostModeChanged) {
                    DeviceName deviceName = DeviceName.from(getLastLaunchDeviceAddress());
                    deviceName.set(msgGetPersonalName.personalName);
                }
                break;

            case -70:
                Log.d(TAG, "MsgID.FOTA_EMERGENCY");
                Log.d(TAG, "Reason : " + ((MsgFotaEmergency) msg).mReason);
                // Sets the emergency FOTA flag before broadcasting, so receivers see it as
                // running. The reply then acknowledges with result 0. The version-info cases clear
                // the flag later.
                FotaUtil.setEmergencyFOTAIsRunning(true);
                sendPermissionBroadcast(new Intent(ACTION_MSG_ID_FOTA_EMERGENCY));
                sendSppMessage(new MsgFotaEmergency((byte) -70, true, (byte) 0));
                break;

            case 65:
                Log.d(TAG, "MsgID.METERING");
                MsgMeteringReport msgMeteringReport = (MsgMeteringReport) msg;
                Intent meteringIntent = new Intent();
                // The explicit class name sends the metering report only to that one receiver
                // component, with fields copied one to one from the message.
                meteringIntent.setAction("com.samsung.android.issuetracker.itcbudsbattery");
                meteringIntent.setClassName("com.salab.issuetracker", "com.salab.issuetracker.SystemEventReceiver");
                meteringIntent.putExtra("connectionSide", msgMeteringReport.connectedSide);
                meteringIntent.putExtra("totalBatteryCapacity", msgMeteringReport.totalBatteryCapacity);
                meteringIntent.putExtra("batlv", msgMeteringReport.battery);
                meteringIntent.putExtra("a2dpUsage", msgMeteringReport.a2dpUsingTime);
                meteringIntent.putExtra("escoOpen", msgMeteringReport.escoOpenTime);
                meteringIntent.putExtra("ancOn", msgMeteringReport.ancOnTime);
                meteringIntent.putExtra("ambientOn", msgMeteringReport.ambientOnTime);
                meteringIntent.putExtra("model", "Galaxy Buds Live");
                mContext.sendBroadcast(meteringIntent);
                break;

            default:
                // Any id without a case here is passed to the model together with the shared
                // EarBudsInfo.
                mCoreServiceModel.onSppMessage(msg, mEarBudsInfo);
                break;
        }
  
        // Runs for handled and unhandled ids alike, after all state changes above, so listeners
        // read the already-updated EarBudsInfo.
        for(OnSppMessageListener listener : mSppMessageListener) {
            listener.onSppMessage(msg);
        }
    }

    private void onExtendedStatusReady() {
        Log.d(TAG, "onExtendedStatusReady()");
        sendPermissionBroadcast(new Intent(ACTION_DEVICE_EXTENDED_STATUS_READY));
    }

    private void onDisconnecting(BluetoothDevice device) {
        Log.d(TAG, "onDisconnecting()... : " + BluetoothUtil.privateAddress(device.getAddress()));
        sendPermissionBroadcast(new Intent(ACTION_DEVICE_DISCONNECTING));
    }

    /**
     * Clears the device and the ready flag and turns off background FOTA. When the state came down
     * from CONNECTED or DISCONNECTING, it sends DISCONNECTED_FROM_CONNECT before DISCONNECTED.
     * EarBudsInfo is reset before the final broadcast, so receivers read default values.
     */
    private void onDisconnected(BluetoothDevice device) {
        Log.d(TAG, "onDisconnected() : " + BluetoothUtil.privateAddress(device.getAddress()));

        mConnectedDevice = null;
        mExtendedStatusReady = false;
        mFotaManager.setBackgroundFota(false);

        if (mOnDisconnectFromConnect) {
            mOnDisconnectFromConnect = false;
            onDisconnectFromConnect(device);
        }

        SOAgentServiceUtil.sendHeartbeat(device.getAddress(), false);
        mEarBudsInfo.initialize();

        sendPermissionBroadcast(new Intent(ACTION_DEVICE_DISCONNECTED));

        RetailExperienceAppSupport.sendStatusConnection(Application.getContext(),getConnectionState());
    }

    private void onDisconnectFromConnect(BluetoothDevice device) {
        Log.d(TAG, "onDisconnectFromConnect() : " + BluetoothUtil.privateAddress(device.getAddress()));
        sendPermissionBroadcast(new Intent(ACTION_DEVICE_DISCONNECTED_FROM_CONNECT));
    }

    /**
     * A connecting HFP profile for the last launched device moves the combined state to CONNECTING
     * only from DISCONNECTED. In any other state, SPP drives the state instead.
     */
    private void onHeadsetConnecting(BluetoothDevice device) {
        Log.d(TAG, "onHeadsetConnecting() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            updateConnectionState(device, BluetoothProfile.STATE_CONNECTING);
        }
    }

    /**
     * HFP coming up for the last launched device starts SPP once setup is done and SPP is
     * disconnected. The headset broadcast goes out either way.
     */
    private void onHeadsetConnected(BluetoothDevice device) {
        Log.d(TAG, "onHeadsetConnected() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (SetupWizardUtil.isDone() && equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            connectSppByProfile(device);
        }
        sendPermissionBroadcast(new Intent(ACTION_ON_HEADSET_CONNECTED));
    }

    /**
     * Same rule as onHeadsetConnecting, applied to A2DP.
     */
    private void onA2dpConnecting(BluetoothDevice device) {
        Log.d(TAG, "onA2dpConnecting() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            updateConnectionState(device, BluetoothProfile.STATE_CONNECTING);
        }
    }

    /**
     * Same rule as onHeadsetConnected, applied to A2DP, followed by the A2DP broadcast.
     */
    private void onA2dpConnected(BluetoothDevice device) {
        Log.d(TAG, "onA2dpConnected() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (SetupWizardUtil.isDone() && equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            connectSppByProfile(device);
        }
        sendPermissionBroadcast(new Intent(ACTION_ON_A2DP_CONNECTED));
    }

    /**
     * A successful reset reported by the earbuds disconnects HFP, A2DP and SPP through
     * disconnectDevice.
     */
    private void onResetManager() {
        Log.d(TAG, "onResetManager");
        disconnectDevice();
    }

    /**
     * First drops SPP to any other device on the caller's thread. The worker then requests HFP and
     * A2DP and connects SPP directly, if setup is done, a profile is already connected and SPP is
     * not connecting. If no profile is connected yet, the profile broadcasts start SPP later.
     */
    public void connectToDevice() {
        Log.d(TAG, "connectToDevice() : " + BluetoothUtil.privateAddress(getLastLaunchDeviceAddress()));
        disconnectOtherDevice(getLastLaunchDeviceAddress());

        mWorker.post(()->{
            BluetoothDevice device = BluetoothUtil.getBondedDevice(getLastLaunchDeviceAddress());
            if (device == null) {
                Log.e(TAG, "TaskConnectToDevice() : device == null !!!");
                return;
            }
            BluetoothManager bluetoothManager = getBluetoothManager();
            synchronized(bluetoothManager){
                if (bluetoothManager.isReady()) {
                    bluetoothManager.connectHeadset(device);
                    bluetoothManager.connectA2dp(device);
                    if (SetupWizardUtil.isDone()) {
                        if (bluetoothManager.getHeadsetState(device) == BluetoothHeadset.STATE_CONNECTED ||
                                bluetoothManager.getA2dpState(device) == BluetoothHeadset.STATE_CONNECTED ||
                                BluetoothLeAudioDevice.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED) {
                            if (!BluetoothUtil.isConnecting(mSppConnectionManager.getConnectionState())) {
                                mSppConnectionManager.connect(device);
                            }
                        }
                    } else {
                        Log.e(TAG, "TaskConnectToDevice() : SetupWizardUtil.isDone() == false !!!");
                    }
                } else {
                    Log.e(TAG, "TaskConnectToDevice() : BluetoothManager.isReady() == false !!!");
                }
            }
        });
    }

    /**
     * Asks the SPP manager to disconnect. The callback then drives the state changes and hooks on
     * the worker.
     */
    public void disconnectSpp() {
        Log.d(TAG, "disconnectSpp() : " + BluetoothUtil.privateAddress(mConnectedDevice));
        mSppConnectionManager.disconnect();
    }

    /**
     * An empty address only logs. Example: connected to AA:..:01 and asked for AA:..:02, SPP is
     * dropped. Asked for AA:..:01, or while not connected, nothing happens.
     */
    public void disconnectOtherDevice(String curAddress){
        if (TextUtils.isEmpty(curAddress)) {
            Log.e(TAG, "disconnectOtherDevice() : curAddress is empty");
            return;
        }
        if(isConnected() && !isConnected(curAddress)) {
            Log.w(TAG, "disconnectOtherDevice() : " + BluetoothUtil.deviceToString(mConnectedDevice));
            disconnectSpp();
        }
    }

    /**
     * On an emulator, only the emulated flag is cleared. Otherwise the worker disconnects HFP and
     * A2DP and then SPP for the current device, under the BluetoothManager lock.
     */
    public void disconnectDevice() {
        Log.d(TAG, "disconnectDevice() : " + BluetoothUtil.privateAddress(mConnectedDevice));

        if (Util.isEmulator()) {
            emulateDisconnected();
            return;
        }

        mWorker.post(()->{
            BluetoothManager bluetoothManager = getBluetoothManager();
            synchronized(bluetoothManager){
                if (bluetoothManager.isReady()) {
                    bluetoothManager.disconnectHeadset(mConnectedDevice);
                    bluetoothManager.disconnectA2dp(mConnectedDevice);
                    disconnectSpp();
                } else {
                    Log.e(TAG, "TaskDisconnectToDevice() : BluetoothManager.isReady() == false !!!");
                }
            }
        });
    }

    @Override
    public EarBudsInfo getEarBudsInfo() {
        return mEarBudsInfo;
    }

    public EarBudsFotaInfo getEarBudsFotaInfo() {
        return mFotaInfo;
    }

    /**
     * While a background FOTA runs, it reports not connected even with a device present. On an
     * emulator it returns the emulated flag; otherwise it returns whether a device is recorded.
     */
    @Override
    public boolean isConnected() {
        if (mFotaManager.isBackgroundFota()) {
            Log.d(TAG, "isBackgroundFota() : " + mFotaManager.isBackgroundFota());
            return false;
        }
        if(Util.isEmulator()) {
            return mEmulatingConnected;
        }
        return mConnectedDevice != null;
    }

    /**
     * Same background-FOTA masking as isConnected. The address comparison ignores case.
     */
    public boolean isConnected(String id) {
        if (mFotaManager.isBackgroundFota()) {
            Log.d(TAG, "isBackgroundFota() : " + mFotaManager.isBackgroundFota());
            return false;
        }
        return mConnectedDevice != null && equalsIgnoreCase(mConnectedDevice.getAddress(), id);
    }

    /**
     * Returns null during background FOTA, so callers treat that period as disconnected.
     */
    public BluetoothDevice getConnectedDevice() {
        if (mFotaManager.isBackgroundFota()) {
            Log.d(TAG, "isBackgroundFota() : " + mFotaManager.isBackgroundFota());
            return null;
        }
        return mConnectedDevice;
    }

    /**
     * Background FOTA forces DISCONNECTED ahead of every other rule, including the emulator's
     * CONNECTED answer.
     */
    public int getConnectionState() {
        if (mFotaManager.isBackgroundFota()) {
            Log.d(TAG, "isBackgroundFota() : " + mFotaManager.isBackgroundFota());
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        if(Util.isEmulator() && mEmulatingConnected) {
            return BluetoothProfile.STATE_CONNECTED;
        }
        return mConnectionState;
    }

    /**
     * Becomes true only after the first extended-status message of the current connection has been
     * handled on the worker.
     */
    public boolean isExtendedStatusReady() {
        return mExtendedStatusReady;
    }

    @Override
    public void sendSppMessage(Msg msg) {
        mSppConnectionManager.sendMessage(msg);
    }

    public DeviceLogManager getDeviceLogInfo(){
        return mDeviceLogManager;
    }

    /**
     * Address of the last launched device, used as the target for all auto-connect and profile
     * checks.
     */
    private String getLastLaunchDeviceAddress() {
        return UhmFwUtil.getLastLaunchDeviceId();
    }

    /**
     * Acts only when HFP, A2DP and LE audio are all down for the current device. A pending
     * reconnect is cancelled. If SPP is already down, the state is forced to DISCONNECTED;
     * otherwise SPP is disconnected and its callback reports the change.
     */
    private void checkHeadsetA2dpDisconnected(BluetoothDevice device) {
        Log.d(TAG, "checkHeadsetA2dpDisconnected()");
        if (isCurrentDevice(device) &&
                getBluetoothManager().getHeadsetState(device) == BluetoothHeadset.STATE_DISCONNECTED &&
                getBluetoothManager().getA2dpState(device) == BluetoothA2dp.STATE_DISCONNECTED &&
                BluetoothLeAudioDevice.getConnectionState(device) == BluetoothProfile.STATE_DISCONNECTED) {
            cancelAutoReConnectSpp();
            if (mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                if (getConnectionState() != BluetoothProfile.STATE_DISCONNECTED) {
                    updateConnectionState(device, BluetoothProfile.STATE_DISCONNECTED);
                }
            } else {
                Log.d(TAG, "Disconnect SPP by profiles : " + BluetoothUtil.privateAddress(device.getAddress()));
                disconnectSpp();
            }
        }
    }

    /**
     * Connects SPP for the device without any checks. Every caller checks setup and SPP state
     * first.
     */
    private void connectSppByProfile(BluetoothDevice device) {
        Log.d(TAG, "connectSppByProfile() : " + BluetoothUtil.privateAddress(device.getAddress()));
        mSppConnectionManager.connect(device);
    }

    /**
     * False for devices rejected by the plugin check. Otherwise it is true only for the last
     * launched address with at least one of HFP, A2DP or LE audio connected.
     */
    private boolean checkAutoReConnectSppCondition(BluetoothDevice device) {
        if (!isPluginDevice(device)) {
            Log.d(TAG, "galaxy buds+ name is not match");
            return false;
        }
        boolean autoConnect = equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                (getBluetoothManager().getHeadsetState(device) == BluetoothHeadset.STATE_CONNECTED ||
                getBluetoothManager().getA2dpState(device) == BluetoothA2dp.STATE_CONNECTED ||
                BluetoothLeAudioDevice.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED);
        Log.d(TAG, "checkAutoReConnectSppCondition() : " + autoConnect);
        return autoConnect;
    }

    /**
     * Stores the target in the shared runnable and posts it after DELAY_AUTO_RE_CONNECT_SPP. The
     * runnable rechecks everything when it fires.
     */
    private void reserveAutoReConnectSpp(BluetoothDevice device) {
        Log.d(TAG, "reserveAutoReConnectSpp() : " + BluetoothUtil.privateAddress(device));
        mAutoReConnectSppRunnable.device = device;
        mWorker.postDelayed(mAutoReConnectSppRunnable, DELAY_AUTO_RE_CONNECT_SPP);
    }

    /**
     * Removes every pending post of the shared reconnect runnable from the worker.
     */
    private void cancelAutoReConnectSpp() {
        Log.d(TAG, "cancelAutoReConnectSpp()");
        mWorker.removeCallbacks(mAutoReConnectSppRunnable);
    }

    /**
     * Profile states are read only for the log line. The two early returns block backward steps:
     * DISCONNECTING while already DISCONNECTED, and CONNECTING while already CONNECTED. For
     * example, a late HFP CONNECTING after SPP is connected is ignored.
     */
    private void updateConnectionState(BluetoothDevice device, int state) {
        Log.d(TAG, "updateConnectionState()");
        BluetoothManager bluetoothManager = getBluetoothManager();
        synchronized(bluetoothManager){
            int headsetState = bluetoothManager.getHeadsetState(device);
            int a2dpState = bluetoothManager.getA2dpState(device);
            int bleState = BluetoothLeAudioDevice.getConnectionState(device);

            Log.d(TAG, "TaskUpdateConnectionState() : " + BluetoothUtil.privateAddress(device.getAddress()) + " " + BluetoothUtil.stateToString(mConnectionState) +
                    " (spp=" + BluetoothUtil.stateToString(state) +
                    ", hfp=" + BluetoothUtil.stateToString(headsetState) +
                    ", a2dp=" + BluetoothUtil.stateToString(a2dpState) +
                    ", leAudio=" + BluetoothUtil.stateToString(bleState) + ")"
                    );

            if (state == BluetoothProfile.STATE_DISCONNECTING && mConnectionState == BluetoothProfile.STATE_DISCONNECTED) {
                return;
            } else if (state == BluetoothProfile.STATE_CONNECTING && mConnectionState == BluetoothProfile.STATE_CONNECTED) {
                return;
            }
            setConnectionState(device, state);
        }
    }

    /**
     * Equal states return early. Example: CONNECTED to DISCONNECTED marks a
     * disconnect-from-connect, stores the new state, then calls onDisconnected. The field is
     * written before the hook, so hooks calling getConnectionState see the new value.
     */
    private void setConnectionState(BluetoothDevice device, int state) {
        if (state == mConnectionState) {
            return;
        }
        Log.i(TAG, "setConnectionState() : " + BluetoothUtil.privateAddress(device.getAddress()) + " " + BluetoothUtil.stateToString(state) +
                " (from " + BluetoothUtil.stateToString(mConnectionState) + ")");

        if (state == BluetoothProfile.STATE_DISCONNECTED &&
                (mConnectionState == BluetoothProfile.STATE_DISCONNECTING || mConnectionState == BluetoothProfile.STATE_CONNECTED)) {
            mOnDisconnectFromConnect = true;
        }

        mConnectionState = state;

        switch (state) {
            case BluetoothProfile.STATE_CONNECTING:
                onConnecting(device);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                onConnected(device);
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                onDisconnecting(device);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                onDisconnected(device);
                break;
        }
    }

    /**
     * Null is never current. Otherwise it compares against the connected device, or against the
     * last launched address when none is connected.
     */
    private boolean isCurrentDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        return equalsIgnoreCase(device.getAddress(), mConnectedDevice != null ?
                mConnectedDevice.getAddress() : getLastLaunchDeviceAddress());
    }

    /**
     * Gates every profile event and the auto-reconnect check; devices it rejects are ignored
     * entirely.
     */
    private static boolean isPluginDevice(BluetoothDevice device) {
        return UhmDatabase.isPluginDevice(device);
    }

    /**
     * Exposes the worker so subclasses and same-package helpers can post onto the same queue as
     * connection handling.
     */
    protected WorkerHandler getWorker() {
        return mWorker;
    }

    protected SpatialSensorManager getSpatialSensorManager() {
        return mSpatialSensorManager;
    }

    protected NeckPostureManager getNeckPostureManager() {
        return mNeckPostureManager;
    }

    /**
     * A missing state extra reads as -1, which matches no case and is ignored. Only the plugin
     * check and the LE audio transitions below are acted on; a disconnect is skipped while
     * isStateDisconnectedException holds.
     */
    private void onLeAudioConnectionChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        Log.d(TAG, "BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.privateAddress(device.getAddress()) + " " + new BluetoothDeviceName(device).get());
        Log.d(TAG, "BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.stateToString(state));
        if (!isPluginDevice(device)) {
            Log.d(TAG, "galaxy buds+ name is not match");
            return;
        }

        switch (state) {
            case BluetoothProfile.STATE_CONNECTING:
                onLeAudioConnecting(device);
                break;
            case BluetoothProfile.STATE_CONNECTED:
                onLeAudioConnected(device);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                if (!isStateDisconnectedException()) {
                    checkHeadsetA2dpDisconnected(device);
                }
                break;
        }
    }

    /**
     * Same CONNECTING rule as the HFP and A2DP paths, for LE audio.
     */
    private void onLeAudioConnecting(BluetoothDevice device) {
        Log.d(TAG, "onLeAudioConnecting() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            updateConnectionState(device, BluetoothProfile.STATE_CONNECTING);
        }
    }

    /**
     * Same SPP start rule as the HFP and A2DP paths, then the LE audio broadcast.
     */
    private void onLeAudioConnected(BluetoothDevice device) {
        Log.d(TAG, "onLeAudioConnected() : " + BluetoothUtil.privateAddress(device.getAddress()));
        if (SetupWizardUtil.isDone() && equalsIgnoreCase(device.getAddress(), getLastLaunchDeviceAddress()) &&
                mSppConnectionManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            connectSppByProfile(device);
        }
        sendPermissionBroadcast(new Intent(ACTION_ON_LE_AUDIO_CONNECTED));
    }

    /**
     * Disconnecting states fall through the switch unhandled. Only a full DISCONNECTED, outside
     * the FOTA and log-extraction windows, can tear SPP down.
     */
    private void onHeadsetConnectionChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1);
        Log.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.privateAddress(device.getAddress()) + " " + new BluetoothDeviceName(device).get());
        Log.d(TAG, "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.stateToString(state) + " (from " + BluetoothUtil.stateToString(prevState) + ")");
        if (!isPluginDevice(device)) {
            Log.d(TAG, "galaxy buds+ name is not match");
            return;
        }

        switch (state) {
            case BluetoothHeadset.STATE_CONNECTING:
                onHeadsetConnecting(device);
                break;
            case BluetoothHeadset.STATE_CONNECTED:
                onHeadsetConnected(device);
                break;
            case BluetoothHeadset.STATE_DISCONNECTED:
                if (!isStateDisconnectedException()) {
                    checkHeadsetA2dpDisconnected(device);
                }
                break;
        }
    }

    /**
     * Mirrors onHeadsetConnectionChanged for A2DP, including the -1 default and the skipped
     * disconnect during FOTA or log extraction.
     */
    private void onA2dpConnectionChanged(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1);
        Log.d(TAG, "BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.privateAddress(device.getAddress()) + " " + new BluetoothDeviceName(device).get());
        Log.d(TAG, "BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED : " + BluetoothUtil.stateToString(state) + " (from " + BluetoothUtil.stateToString(prevState) + ")");
        if (!isPluginDevice(device)) {
            Log.d(TAG, "galaxy buds+ name is not match");
            return;
        }
        switch (state) {
            case BluetoothA2dp.STATE_CONNECTING:
                onA2dpConnecting(device);
                break;
            case BluetoothA2dp.STATE_CONNECTED:
                onA2dpConnected(device);
                break;
            case BluetoothA2dp.STATE_DISCONNECTED:
                if (!isStateDisconnectedException()) {
                    checkHeadsetA2dpDisconnected(device);
                }
                break;
        }
    }

    /**
     * True while device log extraction runs, FOTA is in progress or a background FOTA runs.
     * Profile drops are then left alone so those transfers keep SPP. During background FOTA it
     * also broadcasts ACTION_DEVICE_BACKGROUND_FOTA on every call.
     */
    public boolean isStateDisconnectedException() {
        boolean checkDisconnectedException = mDeviceLogManager.getIsDeviceLogExtrationWorking()
                || mFotaManager.isInProgress() || mFotaManager.isBackgroundFota();
        if (checkDisconnectedException) {
            Log.d(TAG, "isStateDisconnectedException() : true");
        }
        if (mFotaManager.isBackgroundFota()) {
            Log.d(TAG, "isBackgroundFota() : " + mFotaManager.isBackgroundFota());
            sendPermissionBroadcast(new Intent(ACTION_DEVICE_BACKGROUND_FOTA));
        }
        return checkDisconnectedException;
    }

    /**
     * The copy-on-write set ignores a listener that is already registered.
     */
    public void registerSppMessageListener(OnSppMessageListener listener) {
        mSppMessageListener.add(listener);
    }

    /**
     * A null argument clears every listener, as onDestroy does. Otherwise only that one listener
     * is removed.
     */
    public void unregisterSppMessageListener(OnSppMessageListener listener) {
        if(listener == null) {
            mSppMessageListener.clear();
        } else {
            mSppMessageListener.remove(listener);
        }
    }

    /**
     * Passes the file path to the FOTA manager as given; progress is read back through
     * getLatestFOTAProgress.
     */
    public void startFotaInstall(final String filePath) {
        Log.d(TAG, "startFotaInstall : " + filePath);
        mFotaManager.startFota(filePath);
    }

    public int getLatestFOTAProgress() {
        return mFotaManager.getProgress();
    }

    // Resends a debug request whose response did not arrive in time
    private final Handler mTimeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Prints the low byte of the id in hex; for example, 41 logs as 29.
            Log.d(TAG, "TimeOut Message:" + Integer.toHexString(msg.what & 0xFF));
            switch (msg.what) {
                case 41:
                    sendSppMessage(new MsgDebugSerialNumber());
                    break;
                case 38:
                    sendSppMessage(new MsgDebugData());
                    break;
                case 34:
                    sendSppMessage(new MsgDebugSKU());
                    break;
            }
        }
    };

    /**
     * Sends the request and starts the timer under id 41. The serial-number case in onSppMessage
     * removes that entry when the answer arrives.
     */
    protected void sendRequestSerialNumber() {
        sendSppMessage(new MsgDebugSerialNumber());
        if (mResponseTimer != null) {
            mResponseTimer.start(41, NO_RESPONSE_TIMEOUT);
        }
    }

    /**
     * Same pattern under id 38, which the all-data case in onSppMessage removes.
     */
    protected void sendRequestDebugGetAllData() {
        sendSppMessage(new MsgDebugData());
        if (mResponseTimer != null) {
            mResponseTimer.start(38, NO_RESPONSE_TIMEOUT);
        }
    }

    /**
     * Same pattern under id 34. A resend for 34 also goes through mTimeOutHandler.
     */
    protected void sendRequestDebugSKU() {
        sendSppMessage(new MsgDebugSKU());
        if (mResponseTimer != null) {
            mResponseTimer.start(34, NO_RESPONSE_TIMEOUT);
        }
    }

    /**
     * Sends the current epoch milliseconds and the default time zone's offset at that instant,
     * including daylight saving. For example, a zone at UTC+9 gives an offset of 32400000.
     */
    protected void sendUpdateTimeMsg(){
        long currentTime = System.currentTimeMillis();
        sendSppMessage(new MsgUpdateTime(currentTime, TimeZone.getDefault().getOffset(currentTime)));
    }

    private BluetoothManager getBluetoothManager() {
        return Application.getBluetoothManager();
    }

    /**
     * Goes through Util.equalsIgnoreCase, so address matching ignores case.
     */
    private static boolean equalsIgnoreCase(String a, String b) {
        return Util.equalsIgnoreCase(a, b);
    }

    /**
     * Every event broadcast here goes through Util.sendPermissionBroadcast with the service
     * context.
     */
    private void sendPermissionBroadcast(Intent intent) {
        Util.sendPermissionBroadcast(mContext, intent);
    }

    /**
     * True while a FOTA is in progress, or while a background FOTA is reported through the
     * reflective lookup.
     */
    public boolean isFOTAInProgress() {
        return mFotaManager.isInProgress() || isBackgroundFotaByReflection();
    }

    /**
     * Looks up the public no-argument isBackgroundFota on the manager's runtime class and invokes
     * it. Any Throwable, such as a missing method, is logged and read as false.
     */
    private boolean isBackgroundFotaByReflection() {
        boolean result = false;
        try {
            Method method = mFotaManager.getClass().getMethod("isBackgroundFota");
            result = (boolean)method.invoke(mFotaManager);
        } catch (Throwable e) {
            Log.w(TAG, "isBackgroundFotaReflection() : Exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * Asks the FOTA manager directly, without the reflective fallback used by isFOTAInProgress.
     */
    public boolean isBackgroundFota() {
        return mFotaManager.isBackgroundFota();
    }
}

/*
 * Sends each broadcast to one of several handlers, chosen by the integer type fixed at
 * construction, so one class serves as several receivers. Type 2 unregisters itself on its first
 * broadcast and type 3 ignores everything. Type 4 reacts to Bluetooth unbonding, and type 5 parses
 * FMM config responses from the earbuds into FmmConfigManager.currentConfig and answers them. Type
 * 6 stops ringing on device, call or disconnect events. Any other type handles clock alarm start
 * and stop broadcasts, turning an alarm into a message for the notification service, and the
 * static lastAlarmId, shared by all instances, keeps one alarm from being forwarded twice in a
 * row.
 */
package app.bluetooth;

import app.message.EmptyMessage;

import auth.DeviceFeatures;

import android.bluetooth.BluetoothDevice;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.notification3.NotificationTask;

import codec.ByteCodec;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.R;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import com.samsung.accessory.hearablemgr.core.notification.NotificationTTSCore;
import com.samsung.accessory.hearablemgr.core.uhmdb.UhmDatabase;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import fmm.ConfigSender;
import fmm.FmmInfoRequest;

import fmmconfig.FmmConfigManager;

import fmmstate.FmmConfig;
import fmmstate.RingManager;

import intents.IntentLogger;

import ixsavio.notify.AlarmMessage;
import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;

import veltetra.UhmFwUtil;

public final class MultiReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch of onReceive; it is final, so an instance handles one kind of broadcast
     * for its whole life.
     */
    public final int type;
    /**
     * Id of the last alarm forwarded to the notification service; static, so every instance shares
     * it. -1 means none, and a STOPPED broadcast resets it to -1.
     */
    public static int lastAlarmId = -1;

    public MultiReceiver(int type) {
        this.type = type;
    }

    /**
     * Ring handling for type 6 receivers; IntentLogger logs the action and returns it. A stop
     * request from the device passes "fromDevice" to stopRing, while call, SCO and disconnect
     * events pass null, and unknown actions do nothing.
     */
    private final void handleIntent(Context context, Intent intent) {
        String action = IntentLogger.logAction(intent, new StringBuilder("onReceive : "), "IxsaVio_RingManager");
        switch (action) {
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_FIND_MY_EARBUDS_STOP":
                RingManager.stopRing("fromDevice");
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CALL_STATE":
                // Call-state and SCO updates stop the ring only while a call is active; otherwise
                // the broadcast is ignored.
                if (DeviceFeatures.isCallActive()) {
                    RingManager.stopRing(null);
                    return;
                }
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED":
                if (DeviceFeatures.isCallActive()) {
                    RingManager.stopRing(null);
                    return;
                }
                return;
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED":
            case "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_DEVICE_DISCONNECTED_BACKGROUND_FOTA":
                // isRinging is read before stopRing runs below, so the toast appears only when a
                // ring was in progress; its text depends on isFindMyEnabled.
                if (RingManager.isRinging) {
                    Toast.makeText(context, context.getResources().getString(DeviceFeatures.isFindMyEnabled() ? R.string.find_my_earbuds_disconnected_find_my : R.string.find_my_earbuds_disconnected), Toast.LENGTH_SHORT).show();
                }
                // Runs on every disconnect, whether or not a ring was active.
                RingManager.stopRing(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The type given at construction selects which broadcast this instance handles.
        switch (this.type) {
            // Logs, then unregisters this receiver so it reacts only to the first broadcast it
            // gets; with a null context it only logs.
            case 2:
                Log.i("ApplicationTriggerReceiver", "onReceived()");
                if (context != null) {
                    context.unregisterReceiver(this);
                    Log.i("ApplicationTriggerReceiver", "ApplicationTriggerReceiver unRegistered");
                    return;
                }
                return;
            // Type 3 ignores every broadcast.
            case 3:
                return;
            case 4:
                StringBuilder logMessage = new StringBuilder("onReceive() : ");
                logMessage.append(intent.getAction());
                Log.i("IxsaVio_FmmDeviceStatusReceiver", logMessage.toString());
                // Only bond-state changes are handled; any other action is logged and dropped.
                if (intent.getAction() != null && intent.getAction().equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                    // Missing extras default to Integer.MIN_VALUE, which never equals 10, so an
                    // intent without a bond state skips both checks below.
                    int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                    int previousBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Integer.MIN_VALUE);
                    BluetoothDevice bondedDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // 10 is BluetoothDevice.BOND_NONE: the device has just been unpaired.
                    if (bondedDevice.getAddress().equals(UhmFwUtil.getLastBtAddress()) && bondState == 10 && bondState != previousBondState) {
                        // Sent only when the unbonded device is the last address recorded by
                        // UhmFwUtil and the state really changed, e.g. previous 12, new 10.
                        FmmConfigManager.sendRequest(context, "REMOVE");
                    }
                    // Checked independently of the test above, so one unbonding can both send
                    // REMOVE and set the per-address lost-device notice flag.
                    if (UhmDatabase.isPluginDevice(bondedDevice) && bondState == 10 && bondState != previousBondState) {
                        Preferences.putBoolean("fmm_check_notice_lost_device", true, bondedDevice.getAddress());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // getClass() on a null action throws NullPointerException, so a type 5 receiver
                // needs every intent to carry an action.
                String fmmAction = intent.getAction();
                fmmAction.getClass();
                if (fmmAction.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP")) {
                    Log.i("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_GET_FMM_CONFIG_RESP");
                    byte[] configBytes = intent.getByteArrayExtra("getFmmConfig");
                    // The version and side-flag bytes are read unconditionally, so anything
                    // shorter than two bytes is rejected here before parsing.
                    if (configBytes == null || configBytes.length < 2) {
                        Log.e("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_GET_FMM_CONFIG_RESP : invalid getFmmConfig");
                        return;
                    }
                    // Little-endian order affects only the 4-byte index read by getInt; single
                    // bytes and byte arrays read the same either way.
                    ByteBuffer order = ByteBuffer.wrap(configBytes).order(ByteOrder.LITTLE_ENDIAN);
                    Log.i("IxsaVio_FmmManager", "responseGetDeviceInfo");
                    // The fields below are written straight into the current config object, so a
                    // failure must swap in the saved copy rather than just return.
                    FmmConfig fmmConfig = FmmConfigManager.currentConfig;
                    if (Application.DEBUG_MODE) {
                        Log.i("IxsaVio_FmmManager", "GET_FMM_CONFIG : " + order.array().length + " bytes");
                    }
                    // The version byte fixes each block's layout. Below 2 there is a 26-byte name
                    // and no extra key; from 2 there is a 31-byte name plus a 16-byte extra key.
                    // Below 3 keys are taken as sent, and from 3 they go through decodeKey. Above
                    // 3 a flag and 42- and 120-byte texts follow. One block is thus 61 bytes at
                    // version 1, 82 at versions 2 and 3, and 247 at version 4 or later.
                    fmmConfig.version = order.get();
                    byte sideFlags = order.get();
                    // High nibble flags the left earbud's block, low nibble the right one's.
                    int highNibble = ByteCodec.highNibble(sideFlags);
                    boolean hasLeft = highNibble == 1;
                    // Masking with 15 keeps the low four bits, so 0x21 gives 1 and the right block
                    // is read, while 0x12 gives 2 and it is not; a side is read only when its
                    // nibble is exactly 1.
                    boolean hasRight = ((byte) (sideFlags & 15)) == 1;
                    // The left block, when present, comes first; the right block starts where the
                    // left ended, or at byte 2 when there is no left block.
                    try {
                        if (hasLeft) {
                            byte primaryFlag = order.get();
                            // 0xFF, which is -1 as a signed byte, means unset and gives an empty
                            // string; 1 gives "Y" and any other value "N".
                            if (primaryFlag != -1) {
                                fmmConfig.leftPrimaryFlag = primaryFlag == 1 ? "Y" : "N";
                            } else {
                                fmmConfig.leftPrimaryFlag = "";
                            }
                            byte secondaryFlag = order.get();
                            if (secondaryFlag != -1) {
                                fmmConfig.leftSecondaryFlag = secondaryFlag == 1 ? "Y" : "N";
                            } else {
                                fmmConfig.leftSecondaryFlag = "";
                            }
                            // The key is only ever logged as hidden; it is stored as encodeKey
                            // text only when isValid accepts it, otherwise as an empty string.
                            byte[] secretKey = new byte[16];
                            order.get(secretKey);
                            if (Application.DEBUG_MODE) {
                                Log.i("IxsaVio_FmmManager", "GET_FMM_CONFIG left_secret_key : [hidden]");
                            }
                            if (fmmConfig.version < 3) {
                                boolean valid = FmmConfigManager.isValid(secretKey);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(secretKey);
                                }
                                fmmConfig.leftSecretKey = keyText;
                            } else {
                                // From version 3 the raw bytes pass through decodeKey, and
                                // validity is judged on the decoded result.
                                byte[] decoded = FmmConfigManager.decodeKey(secretKey);
                                boolean valid = FmmConfigManager.isValid(decoded);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(decoded);
                                }
                                fmmConfig.leftSecretKey = keyText;
                            }
                            // Read as a little-endian int; a zero index is stored as -1.
                            int index = order.getInt();
                            if (index == 0) {
                                index = -1;
                            }
                            fmmConfig.leftIndex = index;
                            fmmConfig.leftType = order.get();
                            // A signed byte, so lengths 128 to 255 arrive negative; the clamp to
                            // 0..26 turns those into an empty name and cuts e.g. 30 down to 26.
                            // All 26 bytes are consumed either way, which keeps the reader aligned
                            // for the next field.
                            byte nameLength = order.get();
                            if (fmmConfig.version < 2) {
                                byte[] nameBytes = new byte[26];
                                order.get(nameBytes);
                                fmmConfig.leftName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 26), 0));
                            } else {
                                byte[] nameBytes = new byte[31];
                                order.get(nameBytes);
                                fmmConfig.leftName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 31), 0));
                                // From version 2 a 16-byte extra key follows the longer name; it
                                // follows the same validity and decodeKey rules as the secret key.
                                byte[] extraKey = new byte[16];
                                order.get(extraKey);
                                if (fmmConfig.version < 3) {
                                    boolean valid = FmmConfigManager.isValid(extraKey);
                                    String keyText = "";
                                    if (valid) {
                                        keyText = FmmConfigManager.encodeKey(extraKey);
                                    }
                                    fmmConfig.leftExtraKey = keyText;
                                } else {
                                    byte[] decoded = FmmConfigManager.decodeKey(extraKey);
                                    boolean valid = FmmConfigManager.isValid(decoded);
                                    String keyText = "";
                                    if (valid) {
                                        keyText = FmmConfigManager.encodeKey(decoded);
                                    }
                                    fmmConfig.leftExtraKey = keyText;
                                }
                            }
                            // The 11-byte code is kept as text only when isValid accepts the raw
                            // bytes; it is never decoded, whatever the version.
                            byte[] codeBytes = new byte[11];
                            order.get(codeBytes);
                            String code = "";
                            if (FmmConfigManager.isValid(codeBytes)) {
                                code = new String(codeBytes);
                            }
                            fmmConfig.leftCode = code;
                            // Only versions above 3 carry this tail; for older versions the extra
                            // flag and both texts keep whatever values the object already held.
                            if (fmmConfig.version > 3) {
                                byte extraFlag = order.get();
                                if (extraFlag != -1) {
                                    fmmConfig.leftExtraFlag = extraFlag == 1 ? "Y" : "N";
                                } else {
                                    fmmConfig.leftExtraFlag = "";
                                }
                                byte shortTextLength = order.get();
                                byte[] shortTextBytes = new byte[42];
                                order.get(shortTextBytes);
                                // Clamped to 42; since a signed byte tops out at 127, a declared
                                // length of 100 still yields 42 characters.
                                fmmConfig.leftShortText = new String(shortTextBytes, 0, Math.max(Math.min(shortTextLength, 42), 0));
                                byte longTextLength = order.get();
                                byte[] longTextBytes = new byte[120];
                                order.get(longTextBytes);
                                // Same clamp at 120: lengths 121 to 127 are cut to 120, and
                                // negative ones give an empty string.
                                fmmConfig.leftLongText = new String(longTextBytes, 0, Math.max(Math.min(longTextLength, 120), 0));
                            }
                        }
                        // Mirrors the left block field for field, writing the right-side fields.
                        if (hasRight) {
                            byte primaryFlag = order.get();
                            if (primaryFlag != -1) {
                                fmmConfig.rightPrimaryFlag = primaryFlag == 1 ? "Y" : "N";
                            } else {
                                fmmConfig.rightPrimaryFlag = "";
                            }
                            byte secondaryFlag = order.get();
                            if (secondaryFlag != -1) {
                                fmmConfig.rightSecondaryFlag = secondaryFlag == 1 ? "Y" : "N";
                            } else {
                                fmmConfig.rightSecondaryFlag = "";
                            }
                            byte[] secretKey = new byte[16];
                            order.get(secretKey);
                            if (fmmConfig.version < 3) {
                                boolean valid = FmmConfigManager.isValid(secretKey);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(secretKey);
                                }
                                fmmConfig.rightSecretKey = keyText;
                            } else {
                                byte[] decoded = FmmConfigManager.decodeKey(secretKey);
                                boolean valid = FmmConfigManager.isValid(decoded);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(decoded);
                                }
                                fmmConfig.rightSecretKey = keyText;
                            }
                            // As on the left, zero becomes -1.
                            int index = order.getInt();
                            if (index == 0) {
                                index = -1;
                            }
                            fmmConfig.rightIndex = index;
                            fmmConfig.rightType = order.get();
                            // Clamped exactly like the left name, with the same version-dependent
                            // width.
                            byte nameLength = order.get();
                            if (fmmConfig.version < 2) {
                                byte[] nameBytes = new byte[26];
                                order.get(nameBytes);
                                fmmConfig.rightName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 26), 0));
                            } else {
                                byte[] nameBytes = new byte[31];
                                order.get(nameBytes);
                                fmmConfig.rightName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 31), 0));
                                byte[] extraKey = new byte[16];
                                order.get(extraKey);
                                if (fmmConfig.version < 3) {
                                    boolean valid = FmmConfigManager.isValid(extraKey);
                                    String keyText = "";
                                    if (valid) {
                                        keyText = FmmConfigManager.encodeKey(extraKey);
                                    }
                                    fmmConfig.rightExtraKey = keyText;
                                } else {
                                    byte[] decoded = FmmConfigManager.decodeKey(extraKey);
                                    boolean valid = FmmConfigManager.isValid(decoded);
                                    String keyText = "";
                                    if (valid) {
                                        keyText = FmmConfigManager.encodeKey(decoded);
                                    }
                                    fmmConfig.rightExtraKey = keyText;
                                }
                            }
                            byte[] codeBytes = new byte[11];
                            order.get(codeBytes);
                            String code = "";
                            if (FmmConfigManager.isValid(codeBytes)) {
                                code = new String(codeBytes);
                            }
                            fmmConfig.rightCode = code;
                            // Tail read only above version 3, as on the left.
                            if (fmmConfig.version > 3) {
                                byte extraFlag = order.get();
                                if (extraFlag != -1) {
                                    fmmConfig.rightExtraFlag = extraFlag == 1 ? "Y" : "N";
                                } else {
                                    fmmConfig.rightExtraFlag = "";
                                }
                                byte shortTextLength = order.get();
                                byte[] shortTextBytes = new byte[42];
                                order.get(shortTextBytes);
                                fmmConfig.rightShortText = new String(shortTextBytes, 0, Math.max(Math.min(shortTextLength, 42), 0));
                                byte longTextLength = order.get();
                                byte[] longTextBytes = new byte[120];
                                order.get(longTextBytes);
                                fmmConfig.rightLongText = new String(longTextBytes, 0, Math.max(Math.min(longTextLength, 120), 0));
                            }
                        }
                    } catch (Exception exception) {
                        // A buffer shorter than the flags promise makes get throw
                        // BufferUnderflowException; any exception leaves parsing here.
                        exception.printStackTrace();
                        // A truncated message leaves the config partly updated, so the saved
                        // config is restored instead of committing it.
                        FmmConfigManager.currentConfig = FmmConfigManager.savedConfig;
                        // reload is called on the restored object before returning, so nothing is
                        // committed or sent for a failed parse.
                        FmmConfigManager.currentConfig.reload();
                        return;
                    }
                    // Commit happens only after every present block has parsed without error.
                    fmmConfig.commit();
                    // The earbuds' address becomes the device id for whichever reply is sent next.
                    String deviceId = Application.getCoreService().getEarBudsInfo().address;
                    FmmConfig latestConfig = FmmConfigManager.currentConfig;
                    FmmInfoRequest fmmInfoRequest = new FmmInfoRequest(1, "GET_DEVICE_INFO", deviceId);
                    fmmInfoRequest.deviceId = deviceId;
                    // reportedConfig is set before the branch, so it reflects this response on
                    // both the SET and GET paths.
                    FmmConfigManager.reportedConfig = latestConfig;
                    // A SET_DEVICE_INFO that waited for this config sets its fields on it.
                    if (FmmConfigManager.pendingFields != null) {
                        String fields = FmmConfigManager.pendingFields;
                        // Cleared before the call so the pending fields are applied once; on this
                        // path no GET_DEVICE_INFO request is sent.
                        FmmConfigManager.pendingFields = null;
                        FmmConfigManager.setDeviceInfo("SET_DEVICE_INFO", fields);
                        return;
                    }
                    // With nothing pending, the parsed config is answered with a GET_DEVICE_INFO
                    // request.
                    fmmInfoRequest.send(context);
                    return;
                }
                if (fmmAction.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT")) {
                    Log.i("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
                    // A missing extra defaults to 1, which is handled as a failure below.
                    int response = intent.getIntExtra("response", 1);
                    Log.i("IxsaVio_FmmManager", "responseSetDeviceInfo");
                    // The result is reported along with the config's lastRequest, whether it
                    // succeeded or not.
                    new ConfigSender(response, Application.getCoreService().getEarBudsInfo().address, FmmConfigManager.currentConfig.lastRequest).send(context);
                    if (response == 0) {
                        // On 0 an EmptyMessage is sent over SPP through the core service.
                        Application.getCoreService().sendSppMessage(new EmptyMessage((byte) -45));
                        return;
                    } else {
                        // Any nonzero result rolls the current config back to the saved one.
                        FmmConfigManager.currentConfig = FmmConfigManager.savedConfig;
                        FmmConfigManager.currentConfig.reload();
                        return;
                    }
                }
                // Other actions reaching a type 5 receiver are ignored.
                return;
            case 6:
                handleIntent(context, intent);
                return;
            default:
                // Types other than 2 to 6 handle clock alarm broadcasts, and only when isAllowed
                // permits this app id.
                String alarmAction = intent.getAction();
                Log.i("IxsaVio_AlarmReceiver", "onReceive action:" + alarmAction);
                if (AlarmUtils.isAllowed(0, AlarmSettings.appId, false)) {
                    // Clearing lastAlarmId lets the next start of the same alarm be forwarded
                    // again.
                    if (alarmAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                        lastAlarmId = -1;
                        NotificationTTSCore alarmQueue = Application.getNotificationCoreService().alarmQueue;
                        LinkedList linkedList = alarmQueue.pendingMessages;
                        // Messages queued during the alarm are resumed by a NotificationTask 5000
                        // ms later; new Handler() binds to the looper of the thread running
                        // onReceive.
                        if (linkedList != null && linkedList.size() > 0) {
                            new Handler().postDelayed(new NotificationTask(alarmQueue, context), 5000L);
                            return;
                        }
                        return;
                    }
                    if (alarmAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                        // With the entry off, starts are only logged as not enabled.
                        if (AlarmUtils.getBooleanEntry(AlarmSettings.appId)) {
                            // -1 when the extra is missing; that value still goes into the query
                            // and the repeat check like any other id.
                            int alarmId = intent.getIntExtra("alertAlarmID", -1);
                            Uri alarmUri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
                            AlarmMessage alarmMessage = null;
                            try {
                                ContentResolver contentResolver = context.getContentResolver();
                                if (contentResolver != null && alarmUri != null) {
                                    // Looks up the one alarm row whose _id matches; its columns
                                    // are then read by fixed positions 20 and 4.
                                    Cursor cursor = contentResolver.query(alarmUri, null, "_id = " + alarmId, null, "alerttime ASC");
                                    if (cursor != null) {
                                        if (cursor.moveToFirst() && cursor.getCount() > 0) {
                                            String string = cursor.getString(20);
                                            int alertTime = cursor.getInt(4);
                                            cursor.close();
                                            // The row is used only when that text is non-null and
                                            // the time is positive; otherwise the fallback message
                                            // below is built.
                                            if (string != null && alertTime > 0) {
                                                // In summary mode the time is sent as 0.
                                                if (AlarmUtils.getNotificationType(AlarmSettings.appId).equals("summary")) {
                                                    alertTime = 0;
                                                }
                                                AlarmMessage foundMessage = new AlarmMessage(4864, AlarmSettings.appId, context.getResources().getString(R.string.common_alarm), null, string, alertTime);
                                                foundMessage.prepare();
                                                alarmMessage = foundMessage;
                                            } else {
                                                cursor.close();
                                            }
                                        } else {
                                            cursor.close();
                                        }
                                    }
                                }
                            } catch (RuntimeException exception) {
                                exception.printStackTrace();
                            }
                            Log.i("IxsaVio_AlarmReceiver", "getAlarmMessage :" + alarmMessage);
                            if (alarmMessage == null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                Date date = new Date(currentTimeMillis);
                                DateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
                                DateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
                                String hour = hourFormat.format(date);
                                String minute = minuteFormat.format(date);
                                // Builds an HHMM number from the current local time, e.g. 07:45
                                // gives 7 * 100 + 45 = 745; summary mode again forces 0.
                                int hourPart = Integer.parseInt(hour) * 100;
                                int timeValue = Integer.parseInt(minute) + hourPart;
                                if (AlarmUtils.getNotificationType(AlarmSettings.appId).equals("summary")) {
                                    timeValue = 0;
                                }
                                // Unlike the message built from the cursor, the fallback has no
                                // body text and is not prepared.
                                alarmMessage = new AlarmMessage(4864, AlarmSettings.appId, context.getResources().getString(R.string.common_alarm), null, null, timeValue);
                                Log.i("IxsaVio_AlarmReceiver", "makeAlarmMessage :" + alarmMessage);
                            }
                            // An id equal to the last forwarded one is dropped, so repeated
                            // STARTED broadcasts for one alarm send a single event until STOPPED
                            // resets the id.
                            if (lastAlarmId != alarmId) {
                                lastAlarmId = alarmId;
                                // The message travels as the vn_extra_msg extra of an
                                // UPDATE_VN_EVENT intent handed to the notification core service.
                                Intent updateIntent = new Intent("com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT");
                                updateIntent.putExtra("vn_extra_msg", alarmMessage);
                                NotificationCoreService.sendEvent(Application.getNotificationCoreService(), updateIntent);
                                return;
                            }
                            return;
                        }
                        Log.i("IxsaVio_AlarmReceiver", "is not enable");
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

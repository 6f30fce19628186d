// Imports of the blocks below (first-commit lines of src/main/java/app/bluetooth/MultiReceiver.java).
import app.message.EmptyMessage;
import auth.CommonUtil;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import app.bluetooth2.BluetoothLeAudioDevice;
import app.bluetooth2.BluetoothLeAudioStatic;
import app.notification3.NotificationTask;
import app.receiver.DeviceCheck;
import com.samsung.accessory.hearablemgr.Application;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import fmm.ConfigSender;
import fmm.FmmConfigManager;
import fmm.FmmInfoRequest;
import fmmstate.FmmConfig;
import helpers.LogHelper;
import logging.AppLog;
import ixsavio.notify.AlarmMessage;
import ixsavio.notify.AlarmQueue;
import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;
import veltetra.UhmFwUtil;

// onReceive type 0 (BluetoothOperationMode's receiver) and type 1 (BluetoothLeAudioDevice's receiver): the other version's copies of the receivers of the readable common.bluetooth.BluetoothOperationMode and common.bluetooth.leaudio.BluetoothLeAudioDevice, which are built; OperationModeCache and app.bluetooth2 stay out.
            // Updates the mode only for addresses already cached. Uncached addresses are left for
            // isHeadsetMode to compute lazily. Each action supplies its own profile's state, and
            // the other states are queried live.
            case 0:
                try {
                    // A missing device extra throws NullPointerException here. The catch below
                    // logs it like any other failure.
                    String address = ((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getAddress();
                    // -1 when the extra is absent. It is never 2 (connected), so it counts as not
                    // connected.
                    int intExtra = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                    if (address != null && address.length() != 0) {
                        switch (intent.getAction()) {
                            case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                                Integer cachedForA2dp = OperationModeCache.getOperationMode(address);
                                if (cachedForA2dp != null) {
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForA2dp, null, Integer.valueOf(intExtra), null), address);
                                    return;
                                }
                                return;
                            case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                                Integer cachedForHeadset = OperationModeCache.getOperationMode(address);
                                if (cachedForHeadset != null) {
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForHeadset, Integer.valueOf(intExtra), null, null), address);
                                    return;
                                }
                                return;
                            case "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED":
                                Integer cachedForLeAudio = OperationModeCache.getOperationMode(address);
                                if (cachedForLeAudio != null) {
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForLeAudio, null, null, Integer.valueOf(intExtra)), address);
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    // Reached only for a null or empty address, and thrown so that it shares the
                    // catch's log line.
                    throw new Exception("address is empty");
                } catch (Throwable throwable) {
                    Log.e("IxsaVio_BluetoothOperationMode", "onReceive() : Exception : " + throwable.getMessage());
                    return;
                }
            case 1:
                String action = intent.getAction();
                // Throws NullPointerException when the intent has no action.
                action.getClass();
                if (!action.equals("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")) {
                    // This broadcast carries no state extra, so the current state is queried from
                    // the device.
                    if (action.equals("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")) {
                        BluetoothDevice activeDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (activeDevice != null) {
                            AppLog.debug("IxsaVio_BluetoothLeAudioDevice", "onActiveDeviceChanged()");
                            BluetoothLeAudioDevice.onConnectionStateChanged(activeDevice, BluetoothLeAudioStatic.getConnectionState(activeDevice));
                            return;
                        }
                        Log.e("IxsaVio_BluetoothLeAudioDevice", "onActiveDeviceChanged() : device == null");
                        return;
                    }
                    return;
                }
                BluetoothDevice changedDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (changedDevice != null) {
                    BluetoothLeAudioDevice.onConnectionStateChanged(changedDevice, intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1));
                    return;
                } else {
                    Log.e("IxsaVio_BluetoothLeAudioDevice", "onConnectionStateChanged() : device == null");
                    return;
                }

// onReceive type 4 (FmmDeviceStatusReceiver: bond removed) and type 5 (FmmDeviceStatusReceiver: find-my-device config read and set): own code waiting for the find-my-device config classes (fmm.FmmConfigManager config members, FmmInfoRequest, ConfigSender, fmmstate.FmmConfig, app.receiver.DeviceCheck) of the find-my-device network issue.
            case 4:
                StringBuilder logMessage = new StringBuilder("onReceive() : ");
                logMessage.append(intent.getAction());
                AppLog.info("IxsaVio_FmmDeviceStatusReceiver", logMessage.toString());
                if (intent.getAction() != null && intent.getAction().equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                    // MIN_VALUE is the default for missing extras and never equals 10, so an
                    // intent without them matches neither check below.
                    int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                    int previousBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Integer.MIN_VALUE);
                    BluetoothDevice bondedDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                    // 10 is BluetoothDevice.BOND_NONE: the device has just been unpaired.
                    if (bondedDevice.getAddress().equals(UhmFwUtil.getLastBtAddress()) && bondState == 10 && bondState != previousBondState) {
                        FmmConfigManager.sendRequest(context, "REMOVE");
                    }
                    // This check is independent of the one above, so one unpair can both send
                    // REMOVE and run the call below.
                    if (DeviceCheck.isTrackedDevice(bondedDevice) && bondState == 10 && bondState != previousBondState) {
                        com.bumptech.glide.e_2.H("fmm_check_notice_lost_device", Boolean.TRUE, bondedDevice.getAddress(), false);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                String fmmAction = intent.getAction();
                fmmAction.getClass();
                // Layout: version byte, side-flags byte, then a left block and/or a right block. A
                // block is 61 bytes for version below 2, 82 for versions 2 and 3, and 247 from
                // version 4. A two-sided version 4 message is 2 + 2 * 247 = 496 bytes.
                if (fmmAction.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GET_FMM_CONFIG_RESP")) {
                    AppLog.info("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_GET_FMM_CONFIG_RESP");
                    byte[] configBytes = intent.getByteArrayExtra("getFmmConfig");
                    // Only the two header bytes are checked here. A truncated block throws
                    // BufferUnderflowException inside the try below.
                    if (configBytes == null || configBytes.length < 2) {
                        Log.e("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_GET_FMM_CONFIG_RESP : invalid getFmmConfig");
                        return;
                    }
                    ByteBuffer order = ByteBuffer.wrap(configBytes).order(ByteOrder.LITTLE_ENDIAN);
                    AppLog.info("IxsaVio_FmmManager", "responseGetDeviceInfo");
                    // The shared current config is mutated in place. Fields of a side that is
                    // absent keep their previous values.
                    FmmConfig fmmConfig = FmmConfigManager.currentConfig;
                    if (Application.debugMode) {
                        AppLog.info("IxsaVio_FmmManager", "GET_FMM_CONFIG : " + order.array().length + " bytes");
                    }
                    // The version is a signed byte, so values of 128 and above read as negative
                    // and take the version-below-2 layout.
                    fmmConfig.version = order.get();
                    byte sideFlags = order.get();
                    // High nibble flags the left earbud's block, low nibble the right one's.
                    int highNibble = CommonUtil.highNibble(sideFlags);
                    boolean hasLeft = highNibble == 1;
                    // Only a nibble exactly equal to 1 counts. For example, 0x10 means left only,
                    // 0x01 right only, 0x11 both, and 0x21 right only.
                    boolean hasRight = ((byte) (sideFlags & 15)) == 1;
                    try {
                        if (hasLeft) {
                            byte primaryFlag = order.get();
                            // 1 maps to "Y", -1 (0xFF) to "", and any other value to "N".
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
                            byte[] secretKey = new byte[16];
                            order.get(secretKey);
                            if (Application.debugMode) {
                                AppLog.info("IxsaVio_FmmManager", "GET_FMM_CONFIG left_secret_key : [hidden]");
                            }
                            // From version 3 the key passes through decodeKey before validation.
                            // If isValid fails, the stored text is "" in either case.
                            if (fmmConfig.version < 3) {
                                boolean valid = FmmConfigManager.isValid(secretKey);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(secretKey);
                                }
                                fmmConfig.leftSecretKey = keyText;
                            } else {
                                byte[] decoded = FmmConfigManager.decodeKey(secretKey);
                                boolean valid = FmmConfigManager.isValid(decoded);
                                String keyText = "";
                                if (valid) {
                                    keyText = FmmConfigManager.encodeKey(decoded);
                                }
                                fmmConfig.leftSecretKey = keyText;
                            }
                            int index = order.getInt();
                            // An index of 0 is stored as -1.
                            if (index == 0) {
                                index = -1;
                            }
                            fmmConfig.leftIndex = index;
                            fmmConfig.leftType = order.get();
                            // The length is a signed byte clamped to the field size, so 40 keeps
                            // 26 or 31 bytes and a negative length gives "". The whole field is
                            // always consumed, which keeps the next field aligned.
                            byte nameLength = order.get();
                            if (fmmConfig.version < 2) {
                                byte[] nameBytes = new byte[26];
                                order.get(nameBytes);
                                // new String uses the platform default charset.
                                fmmConfig.leftName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 26), 0));
                            } else {
                                byte[] nameBytes = new byte[31];
                                order.get(nameBytes);
                                fmmConfig.leftName = new String(nameBytes, 0, Math.max(Math.min(nameLength, 31), 0));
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
                            // There is no length byte, so all 11 bytes become the string when
                            // valid.
                            byte[] codeBytes = new byte[11];
                            order.get(codeBytes);
                            String code = "";
                            if (FmmConfigManager.isValid(codeBytes)) {
                                code = new String(codeBytes);
                            }
                            fmmConfig.leftCode = code;
                            // Strictly greater than 3, so version 3 messages carry no text fields.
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
                                fmmConfig.leftShortText = new String(shortTextBytes, 0, Math.max(Math.min(shortTextLength, 42), 0));
                                byte longTextLength = order.get();
                                byte[] longTextBytes = new byte[120];
                                order.get(longTextBytes);
                                fmmConfig.leftLongText = new String(longTextBytes, 0, Math.max(Math.min(longTextLength, 120), 0));
                            }
                        }
                        // Same layout as the left block, starting right after it. A left block
                        // read with the wrong version sizes shifts every right-side field.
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
                            int index = order.getInt();
                            if (index == 0) {
                                index = -1;
                            }
                            fmmConfig.rightIndex = index;
                            fmmConfig.rightType = order.get();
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
                        exception.printStackTrace();
                    }
                    fmmConfig.commit();
                    String deviceId = Application.coreService.earBudsInfo.deviceId;
                    FmmConfig latestConfig = FmmConfigManager.currentConfig;
                    FmmInfoRequest fmmInfoRequest = new FmmInfoRequest(1, "GET_DEVICE_INFO", deviceId);
                    fmmInfoRequest.deviceId = deviceId;
                    // Set before the request is sent, so it holds the config committed just above.
                    FmmConfigManager.reportedConfig = latestConfig;
                    fmmInfoRequest.send(context);
                    return;
                }
                if (fmmAction.equals("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SET_FMM_CONFIG_RESULT")) {
                    AppLog.info("IxsaVio_FmmDeviceStatusReceiver", "ACTION_MSG_ID_SET_FMM_CONFIG_RESULT");
                    // Defaults to 1, so a missing extra counts as failure. Only 0 is success.
                    int response = intent.getIntExtra("response", 1);
                    AppLog.info("IxsaVio_FmmManager", "responseSetDeviceInfo");
                    // The result is reported for both success and failure, before the branch
                    // below.
                    new ConfigSender(response, Application.coreService.earBudsInfo.deviceId, FmmConfigManager.currentConfig.lastRequest).send(context);
                    if (response == 0) {
                        Application.coreService.sendMessage(new EmptyMessage((byte) -45));
                        return;
                    } else {
                        // On failure, pending edits are dropped by restoring the saved config.
                        FmmConfigManager.currentConfig = FmmConfigManager.savedConfig;
                        FmmConfigManager.currentConfig.reload();
                        return;
                    }
                }
                return;

// onReceive default (AlarmReceiver): own code of the notification core's clock-alarm forwarding, waiting for the notification core (ixsavio.notify.AlarmUtils, AlarmSettings, AlarmQueue, AlarmMessage, Application.notificationCore) of the read-aloud issue.
            default:
                // Default branch: forwards clock alarm starts and resumes queued notifications
                // after an alarm stops.
                String alarmAction = intent.getAction();
                LogHelper.logWithValue("onReceive action:", alarmAction, "IxsaVio_AlarmReceiver");
                if (AlarmUtils.isAllowed(0, AlarmSettings.appId, false)) {
                    if (alarmAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
                        // Resetting the id lets the next start of the same alarm be forwarded
                        // again.
                        lastAlarmId = -1;
                        AlarmQueue alarmQueue = Application.notificationCore.alarmQueue;
                        LinkedList linkedList = alarmQueue.pendingMessages;
                        if (linkedList != null && linkedList.size() > 0) {
                            // Flushes queued notifications 5 s later, on the Looper of the thread
                            // running onReceive.
                            new Handler().postDelayed(new NotificationTask(alarmQueue, context), 5000L);
                            return;
                        }
                        return;
                    }
                    if (alarmAction.equals("com.samsung.sec.android.clockpackage.alarm.ALARM_STARTED_IN_ALERT")) {
                        if (AlarmUtils.isEnabled(AlarmSettings.appId)) {
                            // -1 when the extra is absent, which makes the query below select "_id
                            // = -1".
                            int alarmId = intent.getIntExtra("alertAlarmID", -1);
                            Uri alarmUri = Uri.parse("content://com.samsung.sec.android.clockpackage/alarm");
                            AlarmMessage alarmMessage = null;
                            try {
                                ContentResolver contentResolver = context.getContentResolver();
                                if (contentResolver != null && alarmUri != null) {
                                    // The columns below are read by position, so the result
                                    // depends on the provider's column order.
                                    Cursor cursor = contentResolver.query(alarmUri, null, "_id = " + alarmId, null, "alerttime ASC");
                                    if (cursor != null) {
                                        if (cursor.moveToFirst() && cursor.getCount() > 0) {
                                            String string = cursor.getString(20);
                                            int alertTime = cursor.getInt(4);
                                            cursor.close();
                                            // A message is built only from non-null text and a
                                            // positive time. Otherwise the fallback below is used.
                                            if (string != null && alertTime > 0) {
                                                // Summary mode sends 0 instead of the time.
                                                if (AlarmUtils.getDisplayMode(AlarmSettings.appId).equals("summary")) {
                                                    alertTime = 0;
                                                }
                                                AlarmMessage foundMessage = new AlarmMessage(4864, AlarmSettings.appId, context.getResources().getString(R.string.common_alarm), null, string, alertTime);
                                                foundMessage.prepare();
                                                alarmMessage = foundMessage;
                                            } else {
                                                // The cursor is closed on every path that reaches a
                                                // non-null cursor.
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
                            AppLog.info("IxsaVio_AlarmReceiver", "getAlarmMessage :" + alarmMessage);
                            if (alarmMessage == null) {
                                long currentTimeMillis = System.currentTimeMillis();
                                Date date = new Date(currentTimeMillis);
                                DateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
                                DateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
                                String hour = hourFormat.format(date);
                                String minute = minuteFormat.format(date);
                                // The current time is encoded as HHMM, so 07:05 gives 705 and
                                // 23:59 gives 2359.
                                int hourPart = Integer.parseInt(hour) * 100;
                                int timeValue = Integer.parseInt(minute) + hourPart;
                                if (AlarmUtils.getDisplayMode(AlarmSettings.appId).equals("summary")) {
                                    timeValue = 0;
                                }
                                alarmMessage = new AlarmMessage(4864, AlarmSettings.appId, context.getResources().getString(R.string.common_alarm), null, null, timeValue);
                                AppLog.info("IxsaVio_AlarmReceiver", "makeAlarmMessage :" + alarmMessage);
                            }
                            // Repeated starts of the same alarm id are dropped until ALARM_STOPPED
                            // resets lastAlarmId.
                            if (lastAlarmId != alarmId) {
                                lastAlarmId = alarmId;
                                Intent updateIntent = new Intent("com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT");
                                updateIntent.putExtra("vn_extra_msg", alarmMessage);
                                DeviceFeatures.sendServiceIntent(context, updateIntent);
                                return;
                            }
                            return;
                        }
                        AppLog.info("IxsaVio_AlarmReceiver", "is not enable");
                        return;
                    }
                    return;
                }
                return;

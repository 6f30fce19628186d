// Imports of the blocks below (first-commit lines of src/main/java/app/bluetooth/MultiReceiver.java).
import android.bluetooth.BluetoothDevice;
import app.bluetooth2.BluetoothLeAudioDevice;
import app.bluetooth2.BluetoothLeAudioStatic;
import logging.AppLog;

// onReceive type 0 (BluetoothOperationMode's receiver) and type 1 (BluetoothLeAudioDevice's receiver): the other version's copies of the receivers of the readable common.bluetooth.BluetoothOperationMode and common.bluetooth.leaudio.BluetoothLeAudioDevice, which are built; OperationModeCache and app.bluetooth2 stay out.
            // Updates the mode only for addresses already cached. Uncached addresses are left for
            // isHeadsetMode to compute lazily. Each action supplies its own profile's state, and
            // the other states are queried live.
            case 0:
                /**
                 * Everything runs inside one try, so a missing device extra (getAddress on a null
                 * cast result throws) or the empty-address exception below both end in the one
                 * error log instead of leaving the receiver.
                 */
                try {
                    String address = ((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE")).getAddress();
                    // -1 is the fallback when the intent has no state extra, and it is passed on
                    // unchanged to computeOperationMode.
                    int intExtra = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                    if (address != null && address.length() != 0) {
                        // Switching on a null action throws a NullPointerException, and the catch
                        // below absorbs that as well.
                        switch (intent.getAction()) {
                            case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED":
                                Integer cachedForA2dp = OperationModeCache.getOperationMode(address);
                                if (cachedForA2dp != null) {
                                    // A2DP state goes into the third argument slot. For example,
                                    // state extra 2 with a cached value c gives
                                    // computeOperationMode(address, c, null, 2, null), and the
                                    // result replaces the cached entry.
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForA2dp, null, Integer.valueOf(intExtra), null), address);
                                    return;
                                }
                                return;
                            case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                                Integer cachedForHeadset = OperationModeCache.getOperationMode(address);
                                if (cachedForHeadset != null) {
                                    // Headset state goes into the second argument slot; the other
                                    // two profile slots are null.
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForHeadset, Integer.valueOf(intExtra), null, null), address);
                                    return;
                                }
                                return;
                            case "com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED":
                                Integer cachedForLeAudio = OperationModeCache.getOperationMode(address);
                                if (cachedForLeAudio != null) {
                                    // LE Audio state goes into the last argument slot; the headset
                                    // and A2DP slots are null.
                                    OperationModeCache.putOperationMode(OperationModeCache.computeOperationMode(address, cachedForLeAudio, null, null, Integer.valueOf(intExtra)), address);
                                    return;
                                }
                                return;
                            // Any other action leaves the cache untouched.
                            default:
                                return;
                        }
                    }
                    // Reached only for a null or zero-length address. The exception exists so this
                    // case is logged by the same catch.
                    throw new Exception("address is empty");
                } catch (Throwable throwable) {
                    Log.e("IxsaVio_BluetoothOperationMode", "onReceive() : Exception : " + throwable.getMessage());
                    return;
                }
            case 1:
                String action = intent.getAction();
                /**
                 * getClass() dereferences the action, so an intent without an action fails here.
                 * This branch has no try, so the exception propagates.
                 */
                action.getClass();
                /**
                 * Only two actions are handled. A connection change uses the intent's own state,
                 * an active-device change looks the state up, and any other action is ignored.
                 */
                if (!action.equals("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")) {
                    if (action.equals("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")) {
                        BluetoothDevice activeDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        if (activeDevice != null) {
                            AppLog.debug("IxsaVio_BluetoothLeAudioDevice", "onActiveDeviceChanged()");
                            // The active-device intent is not read for a state extra. The current
                            // state comes from BluetoothLeAudioStatic and goes through the same
                            // onConnectionStateChanged entry as the connection path.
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
                    // A missing state extra arrives at onConnectionStateChanged as -1.
                    BluetoothLeAudioDevice.onConnectionStateChanged(changedDevice, intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1));
                    return;
                } else {
                    Log.e("IxsaVio_BluetoothLeAudioDevice", "onConnectionStateChanged() : device == null");
                    return;
                }

/*
 * Dispatches Handler messages to one of several owners, chosen by an integer variant set at
 * construction, and casts owner to match that variant. Variant 1 forwards to a calibration
 * controller. Variant 3 formats byte or text payloads for a log manager. Variant 4 writes a byte
 * buffer to a send stream and then queues the buffer for logging. Variant 5 records a client
 * Messenger or passes messages on to a messenger manager. Each handled variant returns true; any
 * other variant returns false, so the Handler falls back to its own handleMessage.
 */
package app.image;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import seccompat.android.util.Log;

import com.samsung.accessory.hearablemgr.core.budscontroller.BudsControllerMessengerService;
import com.samsung.accessory.hearablemgr.core.service.BudsLogManager;
import com.samsung.accessory.hearablemgr.core.service.SppConnectionManager;
import com.samsung.accessory.hearablemgr.module.mainmenu.GyroCalibrationActivity;

import java.io.IOException;
import java.io.OutputStream;





import controller.CalibrationController;



import com.samsung.accessory.hearablemgr.common.util.ByteUtil;

import com.samsung.accessory.hearablemgr.core.budscontroller.BudsControllerMessengerManager;

public final class ResponseHandler implements Handler.Callback {
    // Selects which owner this callback serves.
    public final int variant;
    public final Object owner;

    public ResponseHandler(int variant, Object owner) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (variant) {
            case 1: {
                CalibrationController calibrationController = ((GyroCalibrationActivity) this.owner).calibrationController;
                // A missing controller still consumes the message, because the method returns true
                // either way.
                if (calibrationController != null) {
                    calibrationController.handleMessage(message);
                }
                return true;
            }
            case 3: {
                int what = message.what;
                BudsLogManager budsLogManager = (BudsLogManager) this.owner;
                // Codes below 2 (0, 1 and any negative) carry byte arrays and are hex-dumped;
                // codes 2 and above carry a String that is logged as given.
                if (what < 2) {
                    byte[] bytes = (byte[]) message.obj;
                    budsLogManager.getClass();
                    if (what == 1) {
                        // Packets carrying one of these headers are skipped.
                        byte[] skip1 = {-3, 87, 0, 38};
                        byte[] skip2 = {-3, 27, 0, 41};
                        byte[] skip3 = {-3, -7, 0, 53};
                        byte[] skip4 = {-3, 13, 0, -62};
                        byte[] skip5 = {-3, -7, 0, 50};
                        byte[] skip6 = {-3, 41, 0, -62};
                        // Only bytes 0, 1 and 3 of each header are compared, so byte 2 may hold
                        // any value. The scan stops four bytes before the end so that index+3
                        // stays in bounds, and arrays shorter than four bytes skip the loop
                        // entirely.
                        for (int index = 0; index <= bytes.length - 4; index++) {
                            byte first = bytes[index];
                            if (first == skip1[0] && bytes[index + 1] == skip1[1] && bytes[index + 3] == skip1[3]
                                    || first == skip2[0] && bytes[index + 1] == skip2[1] && bytes[index + 3] == skip2[3]
                                    || first == skip3[0] && bytes[index + 1] == skip3[1] && bytes[index + 3] == skip3[3]
                                    || first == skip4[0] && bytes[index + 1] == skip4[1] && bytes[index + 3] == skip4[3]
                                    || first == skip5[0] && bytes[index + 1] == skip5[1] && bytes[index + 3] == skip5[3]
                                    || first == skip6[0] && bytes[index + 1] == skip6[1] && bytes[index + 3] == skip6[3]) {
                                // A match ends handling without logging anything.
                                return true;
                            }
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    dump: {
                        // Only code-0 packets longer than 30 bytes can be shortened. For example,
                        // a 40-byte packet without the marker logs bytes 0 to 19, then the gap
                        // text, then bytes 30 to 39.
                        if (bytes.length > 30 && what == 0) {
                            byte[] marker = {-3, -109, 0, -84};
                            int index = 0;
                            while (true) {
                                if (index > bytes.length - 4) {
                                    // Long packets without the marker are logged as head and tail only.
                                    for (int k = 0; k < 20; k++) {
                                        sb.append(String.format("%02X ", Byte.valueOf(bytes[k])));
                                    }
                                    sb.append(".. .. .. ");
                                    for (int k = bytes.length - 10; k < bytes.length; k++) {
                                        sb.append(String.format("%02X ", Byte.valueOf(bytes[k])));
                                    }
                                    break dump;
                                }
                                if (bytes[index] == marker[0] && bytes[index + 1] == marker[1] && bytes[index + 3] == marker[3]) {
                                    // Finding the marker leaves the search and falls through to
                                    // the full dump below.
                                    break;
                                }
                                index++;
                            }
                        }
                        // Reached for short packets, code-1 packets and long packets holding the
                        // marker; each byte becomes two uppercase hex digits and a space.
                        for (byte value : bytes) {
                            sb.append(String.format("%02X ", Byte.valueOf(value)));
                        }
                    }
                    budsLogManager.log(what, sb);
                } else {
                    String text = (String) message.obj;
                    budsLogManager.getClass();
                    budsLogManager.log(what, new StringBuilder().append(text));
                }
                return true;
            }
            case 4: {
                SppConnectionManager sppConnectionManager = (SppConnectionManager) this.owner;
                byte[] buffer = (byte[]) message.obj;
                // Holding the manager's lock keeps this write from interleaving with other code
                // synchronized on the same manager.
                synchronized (sppConnectionManager) {
                    try {
                        OutputStream sendStream = sppConnectionManager.sendStream;
                        // A null stream logs an error and drops the buffer without queueing it for
                        // logging.
                        if (sendStream == null) {
                            Log.e("IxsaVio_SppConnectionManager", "onSendBuffer() : mSendStream == null !!!");
                        } else {
                            sendStream.write(buffer);
                            if (BudsLogManager.getInstance().workerHandler != null) {
                                // The buffer is queued to the log manager's worker handler with
                                // code 0 only after a successful write.
                                BudsLogManager.getInstance().workerHandler.obtainMessage(0, buffer).sendToTarget();
                            } else {
                                Log.e("IxsaVio_BudsLogManager", "sendLog() : mWorkerHandler == null !!!");
                            }
                            Log.d("IxsaVio_SppConnectionManager", "SENT-- : " + ByteUtil.toString(buffer));
                        }
                    } catch (IOException e) {
                        // Write failures are logged and swallowed, and the message still counts as
                        // handled.
                        e.printStackTrace();
                        Log.e("IxsaVio_SppConnectionManager", "onSendBuffer() : IOException !!!");
                    }
                }
                return true;
            }
            case 5: {
                BudsControllerMessengerService budsControllerMessengerService = (BudsControllerMessengerService) this.owner;
                try {
                    int what = message.what;
                    // Code 1000 stores the client Messenger and registers it with the manager.
                    // Later code-2000 messages are processed against that stored messenger, which
                    // is still null if no 1000 message arrived first.
                    if (what == 1000) {
                        budsControllerMessengerService.clientMessenger = (Messenger) message.obj;
                        BudsControllerMessengerManager.with(budsControllerMessengerService.service).addWatch(budsControllerMessengerService.clientMessenger);
                        Log.i("IxsaVio_BudsControllerMessengerService", "MSG_CONNECTED : " + budsControllerMessengerService.clientMessenger);
                    } else if (what == 2000) {
                        BudsControllerMessengerManager.with(budsControllerMessengerService.service).processMessage(budsControllerMessengerService.clientMessenger, message, what);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Log.e("IxsaVio_BudsControllerMessengerService", "handleMessage() : Exception : " + throwable);
                }
                return true;
            }
            default:
                return false;
        }
    }
}

/*
 * Runs one voice-capsule action request and answers it through a ResponseCallback with a JSON
 * string built with Gson. For kind 0 the task reads the action name from value and a Bundle of
 * parameters from extras. If the core service reports no connection it answers every request with
 * not_connected; otherwise it maps the name to an action code. Touchpad lock, touchpad unlock and
 * EQ status go to helper classes; the rest are handled here. These inline handlers read and update
 * the EarBudsInfo held by the core service, send a message to the earbuds with sendSppMessage, and
 * in most branches also record analytics and send an internal broadcast, so the cached state
 * follows each change sent to the device. Replies built here carry result set to success or
 * failure, and failures name the reason in more_info.
 */
package welnetix;


import app.message.EqualizerMessage;
import app.message.SettingUpdatedMessage;

import com.samsung.accessory.hearablemgr.common.util.SendBroadcastUtil;


import android.os.Bundle;
import seccompat.android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.android.sdk.bixby2.provider.CapsuleProvider;

import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.welnetix.WelnetixLockTouchpad;
import com.samsung.accessory.hearablemgr.core.welnetix.WelnetixShowEQStatus;
import com.samsung.accessory.hearablemgr.core.welnetix.WelnetixUnLockTouchpad;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import observer.WelnetixManager;

import com.samsung.accessory.hearablemgr.core.gamemode.GameModeManager;


import handler.BixbyActionHandler;





import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all inputs as untyped Objects so one Runnable shape can carry different kinds of work;
 * run() casts each field to the type its kind needs.
 */
public final class WelnetixActionTask implements Runnable {
    /**
     * Selects the branch in run(); 0 handles an action request, and every other value reaches an
     * empty default.
     */
    public final int kind;
    /**
     * Cast to CapsuleProvider when kind is 0.
     */
    public final Object owner;
    /**
     * Cast to BixbyActionHandler when kind is 0.
     */
    public final Object holder;
    /**
     * Action name String, for example ChangeEqualizerMode; it is matched exactly, so case and
     * spelling must agree with the names in run().
     */
    public final Object value;
    /**
     * Bundle whose "params" entry is a serialized HashMap from parameter name to a list of values;
     * the inline handlers read only the first value of each list.
     */
    public final Object extras;
    /**
     * ResponseCallback that receives the JSON reply string; when it is null the handled actions do
     * nothing at all.
     */
    public final Object callback;

    /**
     * Takes kind as the last argument even though it is the first field, so callers must pass the
     * five objects first and the kind code after them.
     */
    public WelnetixActionTask(Object owner, Object holder, Object value, Object extras, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.value = value;
        this.extras = extras;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind 0 answers a Welnetix action; any other kind starts foreground work
        switch (this.kind) {
            case 0:
                // The casts below throw ClassCastException if a caller stored objects of other
                // types for kind 0.
                CapsuleProvider capsuleProvider = (CapsuleProvider) this.owner;
                Bundle bundle = (Bundle) this.extras;
                BixbyActionHandler welnetixActionHandler = (BixbyActionHandler) this.holder;
                capsuleProvider.getContext();
                welnetixActionHandler.getClass();
                String actionName = (String) this.value;
                Log.d("IxsaVio_WelnetixActionHandler", "Action name : " + actionName);
                // One response object is shared by every inline branch; each branch adds its
                // properties and the object is serialized with toString() only when replying.
                JsonObject resultResponse = new JsonObject();
                // Connection is checked before the action name is looked at, so while disconnected
                // even an unknown name is answered with not_connected rather than not_supported.
                if (!Application.getCoreService().isConnected()) {
                    resultResponse.addProperty("result", "failure");
                    resultResponse.addProperty("more_info", "not_connected");
                    ((ResponseCallback) this.callback).onComplete(resultResponse.toString());
                    return;
                }
                ResponseCallback resultSink = (ResponseCallback) this.callback;
                // 65535 marks "no match"; the switch below leaves it unchanged for any name it
                // does not list, which sends control to the default branch of the second switch.
                char actionType = 65535;
                // A switch on a String compares with equals, so names are case-sensitive; for
                // example "showeqstatus" is not matched and ends as not_supported.
                switch (actionName) {
                    case "ChangeEqualizerMode":
                        actionType = 0;
                        break;
                    case "UnLockTouchPad":
                        actionType = 1;
                        break;
                    case "TurnOnFeature":
                        actionType = 2;
                        break;
                    case "ShowEQStatus":
                        actionType = 3;
                        break;
                    case "ShowBatteryStatus":
                        actionType = 4;
                        break;
                    case "LockTouchPad":
                        actionType = 5;
                        break;
                    case "TurnOffFeature":
                        actionType = 6;
                        break;
                }
                // Codes 1, 3 and 5 pass the callback to helper classes that build and send their
                // own reply; codes 0, 2, 4 and 6 build the reply in this method.
                switch (actionType) {
                    case 0:
                        // With a null callback the whole action is skipped, so no message is sent
                        // to the earbuds and no cached state changes.
                        if (resultSink != null) {
                            // The bundle value must be a HashMap from String to List of String; a
                            // missing "params" entry gives null, which is only logged as an error.
                            Map<String, List<String>> paramMap = (HashMap) bundle.getSerializable("params");
                            String equalizerMode = null;
                            if (paramMap != null) {
                                // Every key is logged with its first value, but only the
                                // equalizerMode key is kept.
                                for (String key : paramMap.keySet()) {
                                    Log.d("IxsaVio_WelnetixChangeEqualizerMode", "key : " + key.toString() + " value : " + paramMap.get(key).get(0));
                                    if (key.equals("equalizerMode")) {
                                        equalizerMode = paramMap.get(key).get(0);
                                    }
                                }
                            } else {
                                Log.e("IxsaVio_WelnetixChangeEqualizerMode", "paramsMap == null");
                            }
                            // Without an equalizerMode parameter the method returns without
                            // calling resultSink, so the requester receives no reply.
                            if (equalizerMode == null) {
                                return;
                            }
                            int equalizerType;
                            // Maps the requested mode name to the numeric type stored in
                            // EarBudsInfo and sent to the device; for example Soft gives 2 and
                            // TrebleBoost gives 5, and any unlisted name gives -1.
                            switch (equalizerMode) {
                                case "Normal":
                                    equalizerType = 0;
                                    break;
                                case "Dynamic":
                                    equalizerType = 3;
                                    break;
                                case "TrebleBoost":
                                    equalizerType = 5;
                                    break;
                                case "Soft":
                                    equalizerType = 2;
                                    break;
                                case "Clear":
                                    equalizerType = 4;
                                    break;
                                case "BassBoost":
                                    equalizerType = 1;
                                    break;
                                default:
                                    equalizerType = -1;
                                    break;
                            }
                            EarBudsInfo deviceSettings = Application.getCoreService().getEarBudsInfo();
                            // Checks run in this order: a type equal to the cached one is
                            // already_set, otherwise -1 is not_supported, and anything else is
                            // applied; for example Dynamic while the cache holds 3 returns
                            // already_set without contacting the device.
                            if (deviceSettings.equalizerType == equalizerType) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("more_info", "already_set");
                            } else if (equalizerType == -1) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("more_info", "not_supported");
                            } else {
                                // The device is messaged first, then the cached equalizerType is
                                // updated, so a repeat request for the same mode is answered with
                                // already_set.
                                Application.getCoreService().sendSppMessage(new EqualizerMessage((byte) equalizerType, 2));
                                deviceSettings.equalizerType = equalizerType;
                                // Records the change under a fixed analytics event id, with the
                                // detail text derived from the new type by equalizerTypeToDetail.
                                SamsungAnalyticsUtil.sendEvent("2329", null, SamsungAnalyticsUtil.equalizerTypeToDetail(equalizerType));
                                resultResponse.addProperty("result", "success");
                                resultResponse.addProperty("equalizerMode", equalizerMode);
                                // Internal broadcast announcing that the equalizer type changed,
                                // sent only on success.
                                SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_EQUALIZER_TYPE_UPDATED");
                            }
                            Log.d("IxsaVio_WelnetixChangeEqualizerMode", resultResponse.toString());
                            // Single reply point for every outcome of this action, after logging
                            // the JSON.
                            resultSink.onComplete(resultResponse.toString());
                            return;
                        }
                        return;
                    case 1:
                        if (resultSink != null) {
                            // The unlock helper produces and sends its own reply through
                            // resultSink.
                            new WelnetixUnLockTouchpad().executeAction(resultSink);
                        }
                        return;
                    case 2:
                        if (resultSink != null) {
                            // Same parameter parsing as the equalizer action, keyed on
                            // galaxyBudsFeatureName instead.
                            Map<String, List<String>> paramMap2 = (HashMap) bundle.getSerializable("params");
                            String featureName = null;
                            if (paramMap2 != null) {
                                for (String key2 : paramMap2.keySet()) {
                                    Log.d("IxsaVio_WelnetixTurnOnFeature", "key : " + key2.toString() + " value : " + paramMap2.get(key2).get(0));
                                    if (key2.equals("galaxyBudsFeatureName")) {
                                        featureName = paramMap2.get(key2).get(0);
                                    }
                                }
                            } else {
                                Log.e("IxsaVio_WelnetixTurnOnFeature", "paramsMap == null");
                            }
                            // A missing feature name ends the action without any reply.
                            if (featureName == null) {
                                return;
                            }
                            CoreService galtetoService = Application.getCoreService();
                            // The service reference is kept because the Anc branch sends its
                            // message through it directly.
                            EarBudsInfo deviceSettings3 = galtetoService.getEarBudsInfo();
                            // featureType is 0 for GamingMode, 1 for Anc, 2 for Aom and stays
                            // 65535 for any other name.
                            char featureType = 65535;
                            // Matches on hashCode first and confirms with equals, so another
                            // string whose hash collides with one of these still ends as 65535.
                            switch (featureName.hashCode()) {
                                case -1658843502:
                                    if (featureName.equals("GamingMode")) {
                                        featureType = 0;
                                        break;
                                    }
                                    break;
                                case 65974:
                                    if (featureName.equals("Anc")) {
                                        featureType = 1;
                                        break;
                                    }
                                    break;
                                case 66015:
                                    if (featureName.equals("Aom")) {
                                        featureType = 2;
                                        break;
                                    }
                                    break;
                            }
                            // Branch order: GamingMode first, then every name other than Anc (Aom
                            // or unrecognized), and Anc in the final else-if.
                            if (featureType == 0) {
                                // If gaming mode is unsupported, the method replies at once.
                                // available_feature then lists Anc, plus Aom when WelnetixManager
                                // reports support; GamingMode is not listed here.
                                if (!GameModeManager.isSupportDevice()) {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_supported");
                                    JsonArray jsonArray = new JsonArray();
                                    jsonArray.add("Anc");
                                    Application.getAomManager().getClass();
                                    if (WelnetixManager.isSupported()) {
                                        jsonArray.add("Aom");
                                    }
                                    resultResponse.add("available_feature", jsonArray);
                                    Log.d("IxsaVio_WelnetixTurnOnFeature", resultResponse.toString());
                                    resultSink.onComplete(resultResponse.toString());
                                    return;
                                }
                                // The on message is sent only while the cached flag is off;
                                // otherwise the reply is already_on and the device is not
                                // contacted.
                                if (!deviceSettings3.gamingModeEnabled) {
                                    // Three-argument EqualizerMessage with the fixed first byte
                                    // this branch uses and 1 for on; the turn-off action sends the
                                    // same message with 0.
                                    Application.getCoreService().sendSppMessage(new EqualizerMessage((byte) -123, (byte) 1, 3));
                                    deviceSettings3.gamingModeEnabled = true;
                                    // Analytics event value "1" records the switch to on; the
                                    // turn-off action sends "0" under the same id.
                                    SamsungAnalyticsUtil.sendEvent("2339", null, "1");
                                    resultResponse.addProperty("result", "success");
                                    resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                                    SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED");
                                } else {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                                    resultResponse.addProperty("more_info", "already_on");
                                }
                            } else if (featureType != 1) {
                                if (featureType == 2) {
                                    Application.getAomManager().getClass();
                                    // Aom requires WelnetixManager support; when supported, the
                                    // cached voiceWakeUp flag decides between already_on and
                                    // sending the enable message.
                                    if (WelnetixManager.isSupported()) {
                                        if (deviceSettings3.voiceWakeUp) {
                                            resultResponse.addProperty("result", "failure");
                                            resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                                            resultResponse.addProperty("more_info", "already_on");
                                        } else {
                                            // Enable message for Aom uses its own fixed first byte
                                            // with 1 for on, and the cache is updated right after
                                            // sending.
                                            Application.getCoreService().sendSppMessage(new EqualizerMessage((byte) -105, (byte) 1, 3));
                                            deviceSettings3.voiceWakeUp = true;
                                            // Stores status value 1 under a fixed analytics key
                                            // instead of sending an event, unlike the gaming
                                            // branch.
                                            SamsungAnalyticsUtil.setStatusInt("2701", 1);
                                            resultResponse.addProperty("result", "success");
                                            resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                                            SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED");
                                        }
                                    } else {
                                        // Unsupported Aom replies at once. available_feature lists
                                        // Anc, plus GamingMode when GameModeManager supports the
                                        // device.
                                        resultResponse.addProperty("result", "failure");
                                        resultResponse.addProperty("more_info", "not_supported");
                                        JsonArray jsonArray2 = new JsonArray();
                                        jsonArray2.add("Anc");
                                        if (GameModeManager.isSupportDevice()) {
                                            jsonArray2.add("GamingMode");
                                        }
                                        resultResponse.add("available_feature", jsonArray2);
                                        Log.d("IxsaVio_WelnetixTurnOnFeature", resultResponse.toString());
                                        resultSink.onComplete(resultResponse.toString());
                                        return;
                                    }
                                } else {
                                    // Unrecognized feature name: failure listing every available
                                    // feature, for example [Anc, Aom, GamingMode] when both
                                    // support checks pass or just [Anc] when neither does. This
                                    // branch does not return, so the shared log and reply below
                                    // send it.
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_supported");
                                    JsonArray jsonArray3 = new JsonArray();
                                    jsonArray3.add("Anc");
                                    Application.getAomManager().getClass();
                                    if (WelnetixManager.isSupported()) {
                                        jsonArray3.add("Aom");
                                    }
                                    if (GameModeManager.isSupportDevice()) {
                                        jsonArray3.add("GamingMode");
                                    }
                                    resultResponse.add("available_feature", jsonArray3);
                                }
                            } else if (deviceSettings3.noiseReduction) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                                resultResponse.addProperty("more_info", "already_on");
                            } else {
                                // The cached flag is set before the SettingUpdatedMessage is sent,
                                // the reverse of the order used by the gaming and Aom branches.
                                deviceSettings3.noiseReduction = true;
                                galtetoService.sendSppMessage(new SettingUpdatedMessage(1, true));
                                resultResponse.addProperty("result", "success");
                                resultResponse.addProperty("galaxyBudsFeatureName", featureName);
                            }
                            // Shared tail for every outcome of this action that has not already
                            // replied and returned.
                            Log.d("IxsaVio_WelnetixTurnOnFeature", resultResponse.toString());
                            resultSink.onComplete(resultResponse.toString());
                            return;
                        }
                        return;
                    case 3:
                        if (resultSink != null) {
                            // The EQ status helper reads the state and replies through resultSink
                            // itself.
                            new WelnetixShowEQStatus().executeAction(resultSink);
                        }
                        return;
                    case 4:
                        if (resultSink != null) {
                            // Reads the side parameter; the log lines in this loop print only the
                            // values, not the keys.
                            Map<String, List<String>> paramMap3 = (HashMap) bundle.getSerializable("params");
                            String position = null;
                            if (paramMap3 != null) {
                                for (String key3 : paramMap3.keySet()) {
                                    Log.d("IxsaVio_WelnetixBatteryStatus", "" + paramMap3.get(key3).get(0));
                                    if (key3.equals("side")) {
                                        position = paramMap3.get(key3).get(0);
                                    }
                                }
                            } else {
                                Log.e("IxsaVio_WelnetixBatteryStatus", "paramsMap == null");
                            }
                            Log.d("IxsaVio_WelnetixBatteryStatus", "side : " + position);
                            // A missing side becomes the empty string, which matches none of the
                            // branches below and is answered with not_supported.
                            if (position == null) {
                                position = "";
                            }
                            EarBudsInfo deviceSettings5 = Application.getCoreService().getEarBudsInfo();
                            Log.d("IxsaVio_WelnetixBatteryStatus", "getAdjustValue() : " + deviceSettings5.batteryI);
                            // A batteryI of -1 becomes an empty adjustLevel; any other value,
                            // including 0, becomes its decimal string and replaces the per-side
                            // levels below.
                            int btryLevel = deviceSettings5.batteryI;
                            String adjustLevel = btryLevel == -1 ? "" : Integer.toString(btryLevel);
                            // Both reports adjust, leftResult and rightResult and always succeeds;
                            // position is reused to hold each side's result text.
                            if (position.equals("Both")) {
                                resultResponse.addProperty("result", "success");
                                resultResponse.addProperty("adjust", adjustLevel);
                                // For example batteryI -1 and batteryL 80 gives leftResult "80";
                                // batteryI 65 and batteryL 80 gives "65"; batteryL 0 gives
                                // "not_connected" in either case.
                                if (adjustLevel.equals("")) {
                                    int leftLevel = deviceSettings5.batteryL;
                                    if (leftLevel > 0) {
                                        position = Integer.toString(leftLevel);
                                    } else {
                                        position = "not_connected";
                                    }
                                } else {
                                    position = deviceSettings5.batteryL > 0 ? adjustLevel : "not_connected";
                                }
                                resultResponse.addProperty("leftResult", position);
                                // Right side follows the same rule with batteryR; for example
                                // batteryI -1 and batteryR 0 gives rightResult "not_connected"
                                // while the reply still reports success.
                                if (adjustLevel.equals("")) {
                                    int rightLevel = deviceSettings5.batteryR;
                                    if (rightLevel > 0) {
                                        position = Integer.toString(rightLevel);
                                    } else {
                                        position = "not_connected";
                                    }
                                } else {
                                    position = deviceSettings5.batteryR > 0 ? adjustLevel : "not_connected";
                                }
                                resultResponse.addProperty("rightResult", position);
                            } else if (position.equals("Left")) {
                                if (deviceSettings5.batteryL > 0) {
                                    resultResponse.addProperty("result", "success");
                                    resultResponse.addProperty("adjust", adjustLevel);
                                    if (adjustLevel.equals("")) {
                                        position = Integer.toString(deviceSettings5.batteryL);
                                    } else {
                                        position = adjustLevel;
                                    }
                                    resultResponse.addProperty("leftResult", position);
                                } else {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_connected");
                                    resultResponse.addProperty("side", "Left");
                                }
                            } else if (position.equals("Right")) {
                                if (deviceSettings5.batteryR > 0) {
                                    resultResponse.addProperty("result", "success");
                                    resultResponse.addProperty("adjust", adjustLevel);
                                    if (adjustLevel.equals("")) {
                                        position = Integer.toString(deviceSettings5.batteryR);
                                    } else {
                                        position = adjustLevel;
                                    }
                                    resultResponse.addProperty("rightResult", position);
                                } else {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_connected");
                                    resultResponse.addProperty("side", "Right");
                                }
                            } else if (position.equals("Cradle")) {
                                // The case level is reported only when at least one placement
                                // value is 3 or more; for example placementL 2 and placementR 4
                                // reports batteryCase, while 1 and 2 fails with not_connected.
                                if (deviceSettings5.placementL < 3 && deviceSettings5.placementR < 3) {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_connected");
                                } else {
                                    resultResponse.addProperty("result", "success");
                                    resultResponse.addProperty("cradleResult", Integer.toString(deviceSettings5.batteryCase));
                                }
                            } else if (position.equals("All")) {
                                resultResponse.addProperty("result", "success");
                                resultResponse.addProperty("adjust", adjustLevel);
                                if (adjustLevel.equals("")) {
                                    int leftLevel2 = deviceSettings5.batteryL;
                                    if (leftLevel2 > 0) {
                                        position = Integer.toString(leftLevel2);
                                    } else {
                                        position = "not_connected";
                                    }
                                } else if (deviceSettings5.batteryL > 0) {
                                    position = adjustLevel;
                                } else {
                                    position = "not_connected";
                                }
                                resultResponse.addProperty("leftResult", position);
                                if (adjustLevel.equals("")) {
                                    int rightLevel2 = deviceSettings5.batteryR;
                                    if (rightLevel2 > 0) {
                                        position = Integer.toString(rightLevel2);
                                    } else {
                                        position = "not_connected";
                                    }
                                } else if (deviceSettings5.batteryR > 0) {
                                    position = adjustLevel;
                                } else {
                                    position = "not_connected";
                                }
                                resultResponse.addProperty("rightResult", position);
                                if (deviceSettings5.placementL < 3 && deviceSettings5.placementR < 3) {
                                    resultResponse.addProperty("cradleResult", "not_connected");
                                } else {
                                    resultResponse.addProperty("cradleResult", Integer.toString(deviceSettings5.batteryCase));
                                }
                            } else {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("more_info", "not_supported");
                            }
                            Log.d("IxsaVio_WelnetixBatteryStatus", resultResponse.toString());
                            // Single reply point for every battery outcome, after logging the
                            // JSON.
                            resultSink.onComplete(resultResponse.toString());
                            return;
                        }
                        return;
                    case 5:
                        if (resultSink != null) {
                            // The lock helper produces and sends its own reply through resultSink.
                            new WelnetixLockTouchpad().executeAction(resultSink);
                        }
                        return;
                    case 6:
                        if (resultSink != null) {
                            // Turn-off mirrors turn-on: same parsing, same featureType codes and
                            // same unsupported replies, with already_off instead of already_on.
                            Map<String, List<String>> paramMap4 = (HashMap) bundle.getSerializable("params");
                            String featureName2 = null;
                            if (paramMap4 != null) {
                                for (String key4 : paramMap4.keySet()) {
                                    Log.d("IxsaVio_WelnetixTurnOffFeature", "key : " + key4.toString() + " value : " + paramMap4.get(key4).get(0));
                                    if (key4.equals("galaxyBudsFeatureName")) {
                                        featureName2 = paramMap4.get(key4).get(0);
                                    }
                                }
                            } else {
                                Log.e("IxsaVio_WelnetixTurnOffFeature", "paramsMap == null");
                            }
                            // A missing feature name ends the action without any reply.
                            if (featureName2 == null) {
                                return;
                            }
                            CoreService galtetoService2 = Application.getCoreService();
                            EarBudsInfo deviceSettings7 = galtetoService2.getEarBudsInfo();
                            char featureType2 = 65535;
                            switch (featureName2.hashCode()) {
                                case -1658843502:
                                    if (featureName2.equals("GamingMode")) {
                                        featureType2 = 0;
                                        break;
                                    }
                                    break;
                                case 65974:
                                    if (featureName2.equals("Anc")) {
                                        featureType2 = 1;
                                        break;
                                    }
                                    break;
                                case 66015:
                                    if (featureName2.equals("Aom")) {
                                        featureType2 = 2;
                                        break;
                                    }
                                    break;
                            }
                            if (featureType2 == 0) {
                                if (!GameModeManager.isSupportDevice()) {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_supported");
                                    JsonArray jsonArray4 = new JsonArray();
                                    jsonArray4.add("Anc");
                                    Application.getAomManager().getClass();
                                    if (WelnetixManager.isSupported()) {
                                        jsonArray4.add("Aom");
                                    }
                                    resultResponse.add("available_feature", jsonArray4);
                                    Log.d("IxsaVio_WelnetixTurnOffFeature", resultResponse.toString());
                                    resultSink.onComplete(resultResponse.toString());
                                    return;
                                }
                                // The off message is sent only while the cached flag is on, then
                                // the cache is cleared and analytics records "0".
                                if (deviceSettings7.gamingModeEnabled) {
                                    Application.getCoreService().sendSppMessage(new EqualizerMessage((byte) -123, (byte) 0, 3));
                                    deviceSettings7.gamingModeEnabled = false;
                                    SamsungAnalyticsUtil.sendEvent("2339", null, "0");
                                    resultResponse.addProperty("result", "success");
                                    resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                                    SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_GAMING_MODE_UPDATED");
                                } else {
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                                    resultResponse.addProperty("more_info", "already_off");
                                }
                            } else if (featureType2 != 1) {
                                if (featureType2 == 2) {
                                    Application.getAomManager().getClass();
                                    if (WelnetixManager.isSupported()) {
                                        // Turning Aom off also calls setAomEnable(false) on the
                                        // manager, a step the turn-on branch has no counterpart
                                        // for.
                                        if (deviceSettings7.voiceWakeUp) {
                                            Application.getCoreService().sendSppMessage(new EqualizerMessage((byte) -105, (byte) 0, 3));
                                            deviceSettings7.voiceWakeUp = false;
                                            SamsungAnalyticsUtil.setStatusInt("2701", 0);
                                            Application.getAomManager().setAomEnable(false);
                                            resultResponse.addProperty("result", "success");
                                            resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                                            SendBroadcastUtil.sendBroadcastInternal(Application.getContext(), "com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_AOM_UPDATED");
                                        } else {
                                            resultResponse.addProperty("result", "failure");
                                            resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                                            resultResponse.addProperty("more_info", "already_off");
                                        }
                                    } else {
                                        resultResponse.addProperty("result", "failure");
                                        resultResponse.addProperty("more_info", "not_supported");
                                        JsonArray jsonArray5 = new JsonArray();
                                        jsonArray5.add("Anc");
                                        if (GameModeManager.isSupportDevice()) {
                                            jsonArray5.add("GamingMode");
                                        }
                                        resultResponse.add("available_feature", jsonArray5);
                                        Log.d("IxsaVio_WelnetixTurnOffFeature", resultResponse.toString());
                                        resultSink.onComplete(resultResponse.toString());
                                        return;
                                    }
                                } else {
                                    // Unrecognized feature name: same available_feature list as in
                                    // turn-on, sent by the shared log and reply below.
                                    resultResponse.addProperty("result", "failure");
                                    resultResponse.addProperty("more_info", "not_supported");
                                    JsonArray jsonArray6 = new JsonArray();
                                    jsonArray6.add("Anc");
                                    Application.getAomManager().getClass();
                                    if (WelnetixManager.isSupported()) {
                                        jsonArray6.add("Aom");
                                    }
                                    if (GameModeManager.isSupportDevice()) {
                                        jsonArray6.add("GamingMode");
                                    }
                                    resultResponse.add("available_feature", jsonArray6);
                                }
                            } else if (!deviceSettings7.noiseReduction) {
                                resultResponse.addProperty("result", "failure");
                                resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                                resultResponse.addProperty("more_info", "already_off");
                            } else {
                                deviceSettings7.noiseReduction = false;
                                galtetoService2.sendSppMessage(new SettingUpdatedMessage(1, false));
                                resultResponse.addProperty("result", "success");
                                resultResponse.addProperty("galaxyBudsFeatureName", featureName2);
                            }
                            // Shared tail for every outcome of this action that has not already
                            // replied and returned.
                            Log.d("IxsaVio_WelnetixTurnOffFeature", resultResponse.toString());
                            resultSink.onComplete(resultResponse.toString());
                            return;
                        }
                        return;
                    // Reached only for names left at 65535; builds a fresh JsonObject rather than
                    // reusing resultResponse.
                    default:
                        Log.d("IxsaVio_WelnetixActionHandler", "not support feature");
                        JsonObject notSupportedResponse = new JsonObject();
                        notSupportedResponse.addProperty("result", "failure");
                        notSupportedResponse.addProperty("more_info", "not_supported");
                        resultSink.onComplete(notSupportedResponse.toString());
                        return;
                }
            // Any kind other than 0 lands here and run() returns without further work.
            default:
        }
    }
}

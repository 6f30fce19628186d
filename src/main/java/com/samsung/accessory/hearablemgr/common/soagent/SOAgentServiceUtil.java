/*
 * Registers a paired accessory's serial numbers with a remote directory server and keeps the
 * per-device state that decides when to do so in Preferences. sendAddDevice and sendHeartbeat read
 * the last activated serial numbers, choose the server by region and start an
 * SOAgentServiceThread. The thread checks readiness under the class lock and builds an AccessoryVO
 * from the stored firmware, SKU, EULA and privacy-notice versions plus phone and network details.
 * It then sends that through AccessoryClient, and a success stores the numbers as the last
 * sell-out serials, so a later sendAddDevice with unchanged numbers returns early.
 */
package com.samsung.accessory.hearablemgr.common.soagent;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;
import android.text.TextUtils;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.common.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import seccompat.android.os.SystemProperties;
import seccompat.android.util.Log;

public class SOAgentServiceUtil {
    private static final String TAG = "IxsaVio_" + SOAgentServiceUtil.class.getSimpleName();
    private static final String testDeviceSN = "00000000000";
    /**
     * Set only inside the class-locked block in run() and cleared after the send loop; volatile so
     * the final unlocked write is seen by the next thread's check.
     */
    private static volatile boolean mIsRunningThread = false;

    private static final String DIR_GLOBAL_SERVER_URL = "https://dir-apis.global.example";
    private static final String DIR_TEST_SERVER_URL = "http://dir-stg-apis.test.example:8080";
    private static final String DIR_CHINA_SERVER_URL = "https://dir-apis.cn.example";

    private static final String ADD_ACCESSORY_API = "/api/v1/accessory";
    private static final String ADD_DEVICE_API = "/api/v1/device";
    private static final String ADD_HEARTBEAT_API = "/api/v1/device/heartbeat";

    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private static final String DEFAULT_SKU = "ZZZ";

    /** for serial number */

    public static boolean isValidSN(String sn) {
        // A serial is accepted only when it is non-empty, is not the test serial, and has no
        // character with code 31 or below (ASCII control characters), so "AB\tC" fails on the tab
        // (code 9).
        if (TextUtils.isEmpty(sn))
            return false;

        if (isTestSN(sn)) {
            Log.d(TAG, "isValidSN() :: you are using test devices");
            return false;
        }

        for (char ch : sn.toCharArray()) {
            if (ch <= 31) {
                Log.d(TAG, "isValidSN() input : " + sn);
                return false;
            }
        }
        return true;
    }

    public static boolean isTestSN(String sn) {
        return testDeviceSN.equals(sn);
    }


    /**
     * Performs one send off the calling thread; the two serials and the Bluetooth address are
     * fixed at construction and reused for readiness, payload and the sell-out record.
     */
    private static class SOAgentServiceThread extends Thread {
        private final String leftSN;
        private final String rightSN;
        private final String btAddress;
        private final String server;
        private final String api;
        private final String method;

        SOAgentServiceThread(String server, String api, String method, String sn0, String sn1, String btAddress) {
            this.server = server;
            this.api = api;
            this.method = method;
            this.leftSN = sn0;
            this.rightSN = sn1;
            this.btAddress = btAddress;
        }

        @Override
        public void run() {
            // Uses the same monitor as the synchronized static sendAddDevice and sendHeartbeat, so
            // checking and setting mIsRunningThread happens as one step against another worker
            // doing the same.
            synchronized (SOAgentServiceUtil.class) {
                if (!isReadyToSend(this.leftSN, this.rightSN, this.btAddress))
                    return;

                mIsRunningThread = true;
            }

            boolean isLeftSNValid = isValidSN(this.leftSN);
            boolean isRightSNValid = isValidSN(this.rightSN);

            String serialNumberForSend;
            String deviceLocationForSend;

            // With both serials valid, for example left "L1" and right "R1", the payload carries
            // "R1" as the serial and "L1" in the location slot; with only the left valid it
            // carries the left serial and "LEFT_ONLY".
            if (isLeftSNValid && isRightSNValid) {
                // A case that has L and R serial number
                serialNumberForSend = this.rightSN;
                deviceLocationForSend = this.leftSN;
            } else {
                // Just have one case
                serialNumberForSend = isRightSNValid ? this.rightSN : this.leftSN;
                // If neither serial is valid, isRightSNValid is false, so the left value is sent
                // with "LEFT_ONLY".
                deviceLocationForSend = isRightSNValid ? "RIGHT_ONLY" : "LEFT_ONLY";
            }

            AccessoryVO accessoryVO = makeAccessoryVO(serialNumberForSend, deviceLocationForSend, this.btAddress);
            AccessoryObject accessoryObject = new AccessoryObject(accessoryVO);
            boolean result = false;
            // At most three outer attempts, each of which may call execute twice, so up to six
            // requests before giving up.
            for (int retry = 0; retry < 3; retry++) {
                result = sendAccessoryInfo(this.server, this.api, this.method, accessoryObject);
                if (result)
                    break;
            }
            // Stored only on success, so after a failure isChangedSerialNumber still reports a
            // change and the next sendAddDevice tries again.
            if (result)
                setLastSellOutSerialNumber(this.leftSN, this.rightSN, this.btAddress);
            mIsRunningThread = false;
        }

        /**
         * Checks run in a fixed order and the first failing one is the one logged; one non-empty
         * serial is enough, a negative network result blocks the send, and a running thread blocks
         * a second one.
         */
        private boolean isReadyToSend(String sn0, String sn1, String btAddress) {
            if (!isAgreePrivacyNotice(btAddress)) {
                Log.d(TAG, "user is not agree new Privacy Notice");
                return false;
            }

            if (TextUtils.isEmpty(sn0) && TextUtils.isEmpty(sn1)) {
                Log.d(TAG, "serial number is empty");
                return false;
            }

            if (TextUtils.isEmpty(btAddress)) {
                Log.d(TAG, "device address is empty");
                return false;
            }

            if (Util.getActiveNetworkInfo() < 0) {
                Log.d(TAG, "Network is not available");
                return false;
            }

            if (mIsRunningThread) {
                Log.d(TAG, "Sell out thread is running...");
                return false;
            }
            return true;
        }

        /**
         * Treats 2 as failure and any other code, including a second 3, as success; a 3 earns
         * exactly one repeat of the same client object.
         */
        private boolean sendAccessoryInfo(String server, String api, String method, AccessoryObject accessoryObject) {
            AccessoryClient accessoryClient = new AccessoryClient(server, api, method, accessoryObject);
            int rtnVal = accessoryClient.execute();
            // 3: the client asks for one more attempt
            if (rtnVal == 3) {
                Log.d(TAG, "Retry");
                rtnVal = accessoryClient.execute();
            }
            // 2: the request could not be sent
            if (rtnVal == 2) {
                Log.d(TAG, "Fail to send");
                return false;
            }
            return true;
        }
    }

    /**
     * Only valid serials are written, so an invalid side keeps whatever was stored before.
     */
    public static void setLastActivateSN(String sn0, String sn1) {
        if (isValidSN(sn0))
            Preferences.putStringSecure("preference_sell_out.last_activate_serial_number0", sn0);
        if (isValidSN(sn1))
            Preferences.putStringSecure("preference_sell_out.last_activate_serial_number1", sn1);
    }

    public static String getLastActivateSNLeft(String btAddress) {
        // Defaults to the test serial, which isValidSN rejects, so a side that was never stored
        // counts as invalid downstream.
        return Preferences.getStringSecure("preference_sell_out.last_activate_serial_number0", testDeviceSN, btAddress);
    }

    public static String getLastActivateSNRight(String btAddress) {
        return Preferences.getStringSecure("preference_sell_out.last_activate_serial_number1", testDeviceSN, btAddress);
    }

    public static void setLastSellOutSerialNumber(String sn0, String sn1, String btAddress) {
        // Checks only for emptiness, unlike setLastActivateSN, so each non-empty value passed in
        // is stored as given.
        if (!TextUtils.isEmpty(sn0))
            Preferences.putStringSecure("preference_sell_out.last_sell_out_serial_number0", sn0, btAddress);
        if (!TextUtils.isEmpty(sn1))
            Preferences.putStringSecure("preference_sell_out.last_sell_out_serial_number1", sn1, btAddress);
    }

    /**
     * Reports a change when a side is valid and differs from its stored sell-out value; e.g. left
     * "L1" stored "L1" and right "R2" stored "R1" falls through to the right check and returns
     * true.
     */
    public static Boolean isChangedSerialNumber(String sn0,
                                                String sn1,
                                                String btAddress) {
        String leftSN = Preferences.getStringSecure("preference_sell_out.last_sell_out_serial_number0",
                testDeviceSN, btAddress);
        String rightSN = Preferences.getStringSecure("preference_sell_out.last_sell_out_serial_number1",
                testDeviceSN, btAddress);
        boolean result = false;

        if (isValidSN(sn0) && !sn0.equals(leftSN)) {
            result = true;
            Log.d(TAG, "left serial number is changed");
        } else if (isValidSN(sn1) && !sn1.equals(rightSN)) {
            result = true;
            Log.d(TAG, "right serial number is changed");
        } else
            result = false;

        return result;
    }

    /** for firmware */

    public static void setDeviceSWVersion(String deviceSWVersion) {
        if (TextUtils.isEmpty(deviceSWVersion)) {
            Log.d(TAG, "setDeviceSWVersion() version is empty");
            // Stores the literal "empty" instead of an empty string when no version is given.
            deviceSWVersion = "empty";
        }
        Preferences.putString("preference_sell_out.device_sw_version", deviceSWVersion);
    }

    public static String getDeviceSWVersion(String btAddress) {
        return Preferences.getString("preference_sell_out.device_sw_version", "", btAddress);
    }

    /** for client version */

    public static String getClientVersion() {
        String uhmVersionName = "";
        String appVersionName = "";

        // Both lookups share one try, so if the first package is not found the app version is not
        // read either and the result is "GW:/Plugin:".
        try {
            uhmVersionName = Application.getContext().getPackageManager()
                    .getPackageInfo(UhmFwUtil.getUhmPackageName(), 0).versionName;
            appVersionName = Application.getContext().getPackageManager()
                    .getPackageInfo(Application.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "GW:" + uhmVersionName + "/Plugin:" + appVersionName;
    }

    /** for eula */

    public static String getEulaVersion(String btAddress) {
        return Preferences.getString("preference_sell_out.eula_version", "", btAddress);
    }

    public static void setEulaVersion(String eulaVersion) {
        Log.d(TAG, "setEulaVersion : " + eulaVersion);
        Preferences.putString("preference_sell_out.eula_version", eulaVersion);
    }

    public static String getPrivacyNoticeVersion(String btAddress) {
        return Preferences.getString("preference_sell_out.privacy_notice", "", btAddress);
    }

    public static void setPrivacyNoticeVersion(String privacyNoticeVersion) {
        Log.d(TAG, "setPrivacyNoticeVersion : " + privacyNoticeVersion);
        Preferences.putString("preference_sell_out.privacy_notice", privacyNoticeVersion);
    }

    /** for model info */

    public static String getCountryIso() {
        return SystemProperties.getCountryIso();
    }

    public static String getModelName() {
        // Returns a fixed model string whatever accessory or phone is in use.
        return "SM-R180";
    }

    public static String getDeviceHostModelID() {
        return Build.MODEL;
    }

    public static String getDeviceHostModelOS() {
        return Build.VERSION.RELEASE;
    }

    /** device info */

    public static long getHeartbeatTime(String btAddress) {
        // -1 means no heartbeat time has been stored; isPassedHeartbeatTime relies on this.
        return Preferences.getLong("preference_sell_out.heartbeat_time", -1L, btAddress);
    }

    public static void setHeartbeatTime(int day, String btAddress) {
        long today = Calendar.getInstance().getTime().getTime();
        // 86400000 ms is one day (24*60*60*1000); day 7 adds 604800000 ms, and the long literal
        // makes the product long, so large day counts do not overflow int.
        long additionalDate = 86400000L * day;

        long _heartbeatTime = today + additionalDate;
        Preferences.putLong("preference_sell_out.heartbeat_time", _heartbeatTime, btAddress);
    }

    /** SOAgent */

    public static String getAddDeviceServer() {
        boolean isChinaServer = isChina();
        Log.d(TAG, "getAddDeviceServer() isChinaServer : " + isChinaServer);
        return (isChinaServer) ? DIR_CHINA_SERVER_URL : DIR_GLOBAL_SERVER_URL;
    }

    /**
     * Returns on the first source that yields a non-empty value, compared with "460", so a network
     * MCC outranks the SIM MCC and both outrank the country ISO.
     */
    public static boolean isChina() {
        // Check network MCC first, then SIM MCC, then the country ISO.
        String tNetworkMcc = Util.getMccByNetwork();

        if (!TextUtils.isEmpty(tNetworkMcc)) {
            Log.d(TAG, "tmcc: " + tNetworkMcc);
            return "460".equals(tNetworkMcc);
        } else {
            // Case where Mcc is available from SIM card
            String sMcc = Util.getMcc();
            if (!TextUtils.isEmpty(sMcc)) {
                Log.d(TAG, "smcc: " + sMcc);
                return "460".equals(sMcc);
            } else {
                return checkChinaISO();
            }
        }
    }
    
    private static boolean checkChinaISO() {

        String countryISO;
        boolean chinaISO;

        // The country ISO comes from the platform property on devices that pass Util's device
        // check and from Util otherwise; an empty value gives false.
        if (Util.isSamsungDevice()) {
            countryISO = SemSystemProperties.getCountryIso();
        } else {
            countryISO = Util.getCountryIso();
        }

        if (!TextUtils.isEmpty(countryISO)) {
            Log.d(TAG, "getCountryIso: " + countryISO);
            chinaISO = Util.isChina(countryISO);
            return chinaISO;
        }

        return false;
    }

    @SuppressWarnings("unused")
    public static boolean isChinaModel() {
        String salesCode = getSalesCode();

        // getSalesCode returns an empty string rather than null, which matches none of the six
        // codes, so a missing code gives false.
        return salesCode.equalsIgnoreCase("CTC") || salesCode.equalsIgnoreCase("CHN")
                || salesCode.equalsIgnoreCase("CHM") || salesCode.equalsIgnoreCase("CHU")
                || salesCode.equalsIgnoreCase("CHC") || salesCode.equalsIgnoreCase("CBK");
    }

    private static String getSalesCode() {
        // Falls back through three system properties in order and keeps the first non-empty one.
        String salesCode = SystemProperties.get("ro.boot.activatedid", "");
        Log.d(TAG, "activated id: " + salesCode);

        if (TextUtils.isEmpty(salesCode)) {
            // get csc sales code
            salesCode = SystemProperties.get("ro.csc.sales_code", "");
            Log.d(TAG, "csc sales code: " + salesCode);
        }

        if (TextUtils.isEmpty(salesCode)) {
            // get ril sales code
            salesCode = SystemProperties.get("ril.sales_code", "");
            Log.d(TAG, "ril code: " + salesCode);
        }

        return !TextUtils.isEmpty(salesCode) ? salesCode : "";
    }

    public static String getHeartbeatServer(String btAddress) {
        // The stored URL is only tested for emptiness in sendHeartbeat; the request itself goes to
        // the server from getAddDeviceServer.
        return Preferences.getStringSecure("preference_sell_out.heartbeat_url", "", btAddress);
    }

    public static void setHeartbeatServer(String heartbeatURL, String btAddress) {
        Preferences.putStringSecure("preference_sell_out.heartbeat_url", heartbeatURL, btAddress);
    }

    private static String getCurrentTime() {
        return timeToString(Calendar.getInstance().getTime().getTime());
    }

    private static String timeToString(long time) {
        // A new formatter per call, so none is shared between worker threads and callers; the
        // pattern yields e.g. "2000-01-31 13:05:09" in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(time);
    }

    public static boolean isPassedHeartbeatTime(String btAddress) {
        long today = Calendar.getInstance().getTime().getTime();
        long heartbeatTime = getHeartbeatTime(btAddress);
        Log.d(TAG, "heartbeatTime : " + timeToString(heartbeatTime));

        if (heartbeatTime == -1L) {
            Log.d(TAG, "Heartbeat time is null");
            return false;
        }

        // Strictly later than the stored time; a time equal to now is not yet passed.
        if (today > heartbeatTime)
            return true;
        else
            return false;
    }

    private static AccessoryVO makeAccessoryVO(String serialNumber,
                                               String location,
                                               String btAddress) {
        AccessoryVO vo = new AccessoryVO();

        vo.setModelName(getModelName());
        // Both IDs carry the "TWID:" prefix; the second holds the left serial or a
        // LEFT_ONLY/RIGHT_ONLY marker, as chosen in run().
        vo.setDeviceID("TWID:" + serialNumber);
        vo.setSecondDeviceID("TWID:" + location);
        vo.setCustomerCode(getSKU(btAddress));
        vo.setUniqueNumber(serialNumber);
        vo.setSerialNumber(serialNumber);
        vo.setMccByNetwork(Util.getMccByNetwork());
        vo.setMncByNetwork(Util.getMncByNetwork());
        vo.setMccBySim(Util.getMcc());
        vo.setMncBySim(Util.getMnc());
        vo.setFingerPrint("");
        vo.setFwVersion(getDeviceSWVersion(btAddress));
        vo.setClientVersion(getClientVersion());
        // Joins the EULA and privacy-notice versions with "|"; either may be empty, giving e.g.
        // "|3".
        vo.setEulaVersion(getEulaVersion(btAddress)
                + "|" + getPrivacyNoticeVersion(btAddress));
        vo.setCountryIso(getCountryIso());
        vo.setDeviceHostModelID(getDeviceHostModelID());
        vo.setDeviceHostModelOS("Android;" + getDeviceHostModelOS());
        vo.setBTAddress(btAddress);
        vo.setTimeStamp(getCurrentTime());

        return vo;
    }

    private static boolean isAgreePrivacyNotice(String btAddress) {
        // Any non-empty stored privacy-notice version counts as agreement; the value itself is not
        // compared.
        return (!TextUtils.isEmpty(getPrivacyNoticeVersion(btAddress))) ? true : false;
    }

    public static void setSKU(String primarySKU, String secondarySKU) {
        // The secondary SKU wins whenever it is non-empty.
        setSKU(TextUtils.isEmpty(secondarySKU) ? primarySKU : secondarySKU);
    }

    public static void setSKU(String skuCode) {
        try {
            // Keeps the last three characters, so "ABCDE" stores "CDE"; an empty code stores
            // DEFAULT_SKU, while a one- or two-character code throws, is caught and leaves the old
            // value.
            Preferences.putString("preference_sell_out.device_sku",
                    (TextUtils.isEmpty(skuCode) ? DEFAULT_SKU : skuCode.substring(skuCode.length()-3)));
        } catch (StringIndexOutOfBoundsException e) {
            Log.d(TAG, "setSKU() exception : " + e);
        }
    }

    public static String getSKU(String btAddress) {
        return Preferences.getString("preference_sell_out.device_sku", DEFAULT_SKU, btAddress);
    }

    /**
     * Sends nothing unless the stored activated serials differ from the last sell-out ones and a
     * firmware version is stored; both checks and the thread start happen under the class lock.
     */
    public static synchronized void sendAddDevice(String btAddress) {
        String leftSN = getLastActivateSNLeft(btAddress);
        String rightSN = getLastActivateSNRight(btAddress);

        // ignore case is already registered
        if (!isChangedSerialNumber(leftSN, rightSN, btAddress)) {
            Log.d(TAG, "sendAddDevice is fail :: already registered");
            return;
        }

        // ignore case is not exist sw version
        if (TextUtils.isEmpty(getDeviceSWVersion(btAddress))) {
            Log.d(TAG, "sendAddDevice is fail :: It's not exist sw version");
            return;
        }

        Log.d(TAG, "sendAddDevice()");
        String addDeviceServer = getAddDeviceServer();
        String addDeviceApi = getAddDeviceApi();
        SOAgentServiceThread thread = new SOAgentServiceThread(addDeviceServer,
                                                                addDeviceApi,
                                                                "POST",
                                                                leftSN, rightSN,
                                                                btAddress);
        thread.start();
    }

    /**
     * With no heartbeat URL stored this falls back to sendAddDevice; isFactoryNow skips the time
     * check, and the thread sends with PUT to the heartbeat path.
     */
    public static synchronized void sendHeartbeat(String btAddress, boolean isFactoryNow) {
        // ignore case is not exist server url
        if (TextUtils.isEmpty(getHeartbeatServer(btAddress))) {
            Log.d(TAG, "sendHeartbeat is fail : Heartbeat server url is empty");
            sendAddDevice(btAddress);
            return;
        }

        // ignore case is not yet passed heart beat time
        if (!isFactoryNow && !isPassedHeartbeatTime(btAddress)) {
            Log.d(TAG, "sendHeartbeat is fail : Heartbeat time is not yet passed");
            return;
        }

        Log.d(TAG, "sendHeartbeat()");
        String leftSN = getLastActivateSNLeft(btAddress);
        String rightSN = getLastActivateSNRight(btAddress);
        String addDeviceServer = getAddDeviceServer();
        String hbApi = getHeartbeatApi();
        SOAgentServiceThread thread = new SOAgentServiceThread(addDeviceServer,
                                                                hbApi,
                                                                "PUT",
                                                                leftSN, rightSN,
                                                                btAddress);
        thread.start();
    }

    public static String getAddDeviceApi() {
        return ADD_DEVICE_API;
    }

    public static String getHeartbeatApi() {
        return ADD_HEARTBEAT_API;
    }
}

// First-commit code of src/main/java/com/bumptech/glide/c_2.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.

// c_2 imports used only by the blocks below
import api.ApiClient;
import api.ApiOptions;
import api.ConnectedListener;
import api.FailedListener;
import auth.DeviceFeatures;
import base.FirebaseAppProvider;
import base.ImageResolver;
import checks.Preconditions;
import common.Analytics;
import common.SignInState;
import device.DeviceContext;
import digest.BlockDigest;
import app.tasks.DispatchRunnable;
import encoding.Utf8;
import errors.FcmTokenException;
import com.samsung.accessory.hearablemgr.Feature;
import fota.app.FeatureChecker;
import fota.FotaHelper;
import hexutil.HexDigits;
import holder.ResponseHolder;
import logging.AppLog;
import mac.HmacEngine;
import messages.UpdateMessages;
import navigation.ThemeAttrs;
import notice.FeatureNotice;
import platform.PlatformVersion;
import veltetra.UhmFwUtil;
import prefs.PreferenceKey;
import reflect.ThrowableMethods;
import app.callbacks.SearchItem;
import settings.ClientConfig;
import shape.PathBuilder;
import fota.util.SmartThingsUtil;
import tasks.TaskSource;
import ui.SnackbarUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.TypedValue;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.GsonBuilder;
import com.osp.app.signin.sasdk.response.EntryPointResponseData;
import com.osp.app.signin.sasdk.server.SvcParamVO;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.selfdiagnostics.log.SDLog;
import com.samsung.accessory.hearablemgr.core.service.MultiCallback;
import com.samsung.accessory.hearablemgr.core.service.ServiceHandle;
import com.samsung.accessory.hearablemgr.module.mainmenu.FindMyEarbudsActivity;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONException;
import org.json.JSONObject;

// c_2.a(): Kotlin's addSuppressed (kotlin-stdlib), library code
    public static void a(Throwable th, Throwable exception) {
        // Any failure inside this block, including the checked exceptions that reflection can
        // raise, reaches the catch below and is rethrown unchanged.
        try {
            Preconditions.checkNotNull(th, "<this>");
            Preconditions.checkNotNull(exception, "exception");
            // Passing the same throwable as both arguments does nothing, because
            // Throwable.addSuppressed rejects self-suppression with an IllegalArgumentException.
            if (th != exception) {
                Integer version = PlatformVersion.version;
                // An unknown version (null) is treated like a modern runtime, so the direct call
                // is tried first. Only a known version below 19 takes the reflective path.
                if (version == null || version.intValue() >= 19) {
                    th.addSuppressed(exception);
                    return;
                }
                // Older runtimes: call addSuppressed reflectively
                Method method = ThrowableMethods.addSuppressed;
                // When the reflective handle could not be found, the suppressed exception is
                // silently dropped rather than failing.
                if (method != null) {
                    method.invoke(th, exception);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked Throwable escape a method that declares none. The leading
            // throw keyword tells Java's flow analysis that control ends here.
            throw sneakyThrow(thrown);
        }
    }

// c_2.d(): the account SDK's request sealing; waits for the account SDK's server classes (SvcParamVO, EntryPointResponseData) and the digest helpers
    public static String d(SvcParamVO svcParamVO, String doNum) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {

        // The caller's doNum is used only as the iteration count of the key derivation below. A
        // non-numeric value fails here with NumberFormatException before any crypto work starts.
        int iterations = Integer.parseInt(doNum);
        ResponseHolder responseHolder = SignInState.response;
        // Both server values come from the entry-point response already held in SignInState. That
        // response must be loaded before this method runs, or the cast and getters have nothing to
        // read.
        String serverDONum = ((EntryPointResponseData) responseHolder.data).getChkDoNum();
        String serverPublicKey = ((EntryPointResponseData) responseHolder.data).getPkiPublicKey();

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The server key is Base64 text with flag 2 (NO_WRAP, a single line) wrapping an X.509
        // SubjectPublicKeyInfo, which X509EncodedKeySpec expects.
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(serverPublicKey, 2)));
        // The request object is serialized to JSON with default Gson settings. This JSON string is
        // the plaintext that the AES step encrypts.
        String json = new GsonBuilder().create().toJson(svcParamVO);
        String hashedDoNum = null;
        try {
            // The derivation password is the Base64 (no-wrap) SHA-256 of the server's DO number,
            // not the caller's doNum. A 32-byte hash becomes 44 Base64 characters.
            hashedDoNum = new String(Base64.encode(MessageDigest.getInstance("SHA-256").digest(serverDONum.getBytes("UTF-8")), 2));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            d.o("Encryption", "Exception occurred during hashData", e);
        }

        SecureRandom secureRandom = new SecureRandom();
        byte[] salt = new byte[16];
        // A fresh 16-byte random salt is drawn on every call, so the derived AES key differs even
        // for identical inputs. The receiver gets the key itself through RSA, so the salt never
        // leaves this method.
        secureRandom.nextBytes(salt);
        char[] password = hashedDoNum.toCharArray();

        // Derive the AES key from the hashed DO number with an iterated HMAC (PBKDF2-style)
        BlockDigest digest = new BlockDigest();
        // HmacEngine is filled in field by field here rather than built by a constructor. Every
        // field below must be set before hmac.doFinal is used.
        HmacEngine hmac = new HmacEngine();
        hmac.digest = digest;
        hmac.blockLength = 64;
        hmac.inputPad = new byte[64];
        // 96 bytes leaves room for the 64-byte padded key plus 32 more.
        hmac.outputBuf = new byte[96];
        // Holds the running XOR of all HMAC blocks; 32 bytes matches the digest output size that
        // the block buffer assumes.
        byte[] derivedKey = new byte[32];
        byte[] passwordBytes;
        // A null password is treated as an empty key, which HMAC then pads entirely with zeros.
        if (password != null) {
            int encodingFlags = Utf8.flags;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                Utf8.encode(password, byteArrayOutputStream);
            } catch (IOException e) {
                // An encoding failure becomes an unchecked IllegalStateException, so it is not one
                // of the checked types this method declares.
                throw new IllegalStateException("cannot encode string to byte array!");
            }
            passwordBytes = byteArrayOutputStream.toByteArray();
        } else {
            passwordBytes = new byte[0];
        }
        byte[] counter = new byte[4];
        byte[] block = new byte[32];
        int length = passwordBytes.length;
        byte[] macKey = new byte[length];
        System.arraycopy(passwordBytes, 0, macKey, 0, length);
        digest.reset();
        // HMAC rule: a key longer than the 64-byte block is first hashed down to 32 bytes. With
        // the 44-byte Base64 password this branch is skipped and the key is copied as it is.
        if (length > 64) {
            digest.update(macKey, 0, length);
            digest.doFinal(0, hmac.inputPad);
            length = 32;
        } else {
            System.arraycopy(macKey, 0, hmac.inputPad, 0, length);
        }
        // Zero-fills the rest of the block. For a 44-byte key, bytes 44 through 63 become 0.
        while (length < 64) {
            hmac.inputPad[length] = 0;
            length++;
        }
        byte[] outputBuf = hmac.outputBuf;
        // The padded key is copied before the ipad XOR below changes inputPad in place. That way
        // outputBuf gets the original key for the opad.
        System.arraycopy(hmac.inputPad, 0, outputBuf, 0, 64);
        for (int index = 0; index < 64; index++) {
            // 54 is 0x36, the HMAC inner pad byte XORed into every key byte.
            hmac.inputPad[index] = (byte) (hmac.inputPad[index] ^ 54);
        }
        for (int index = 0; index < 64; index++) {
            // 92 is 0x5c, the HMAC outer pad byte.
            outputBuf[index] = (byte) (outputBuf[index] ^ 92);
        }

        // Snapshot of the freshly reset digest, then fed the opad key. The outer hash state is
        // thus ready ahead of time for every HMAC call.
        BlockDigest outerState = new BlockDigest(digest);
        outerState.workBuffer = new int[64];
        outerState.copyFrom(digest);
        hmac.outerState = outerState;
        outerState.update(outputBuf, 0, 64);
        // The live digest absorbs the ipad key, and a copy of that state is kept in innerState.
        // Both saved states are stored in hmac for its doFinal to use.
        digest.update(hmac.inputPad, 0, 64);
        BlockDigest innerState = new BlockDigest(digest);
        innerState.workBuffer = new int[64];
        innerState.copyFrom(digest);
        hmac.innerState = innerState;
        // Big-endian block counter, first block is 1
        for (int index = 3; index >= 0; index--) {
            byte value = (byte) (counter[index] + 1);
            counter[index] = value;
            if (value != 0) {
                break;
            }
        }
        // A zero count is rejected. This check comes only after the key schedule is built, so that
        // work is wasted on bad input.
        if (iterations == 0) {
            throw new IllegalArgumentException("iteration count must be at least 1.");
        }
        // First PBKDF2 block: U1 = HMAC(salt || counter). It also seeds derivedKey directly.
        hmac.digest.update(salt, 0, 16);
        hmac.digest.update(counter, 0, 4);
        hmac.doFinal(block);
        System.arraycopy(block, 0, derivedKey, 0, 32);
        // Each later round hashes the previous output and XORs it into derivedKey. With doNum
        // "1000" there is U1 plus 999 more rounds, and "1" skips this loop.
        for (int iteration = 1; iteration < iterations; iteration++) {
            hmac.digest.update(block, 0, 32);
            hmac.doFinal(block);
            for (int index = 0; index != 32; index++) {
                derivedKey[index] = (byte) (derivedKey[index] ^ block[index]);
            }
        }
        // Only the first 16 of the 32 derived bytes are used, giving an AES-128 key.
        byte[] aesKey = new byte[16];
        System.arraycopy(derivedKey, 0, aesKey, 0, 16);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE. The RSA step encrypts the Base64 text of the AES key, not
        // the raw 16 bytes, and then Base64-encodes the ciphertext.
        cipher.init(1, publicKey);
        byte[] encryptedKeyBytes = Base64.encode(cipher.doFinal(Base64.encode(aesKey, 2)), 2);
        String encryptedKey = new String(encryptedKeyBytes, "UTF-8");

        byte[] ivBytes = new byte[16];
        // A separate random IV is used for CBC. It travels with the result as hex, so the receiver
        // can decrypt.
        new SecureRandom().nextBytes(ivBytes);
        Cipher cipher2 = Cipher.getInstance("AES/CBC/PKCS5Padding");
        int position = 0;
        cipher2.init(1, new SecretKeySpec(aesKey, 0, 16, "AES"), new IvParameterSpec(ivBytes));
        // json.getBytes() uses the platform default charset, unlike the explicit UTF-8 used
        // elsewhere in this method.
        byte[] encryptedDataBytes = Base64.encode(cipher2.doFinal(json.getBytes()), 2);
        String encryptedData = new String(encryptedDataBytes, "UTF-8");
        // Hex-encode the IV
        char[] hexChars = HexDigits.chars;
        char[] ivChars = new char[32];
        // Each IV byte becomes two characters, high nibble first, so 16 bytes fill all 32 slots.
        // For a byte 0xA3, digits[10] goes to the even slot and digits[3] to the odd one.
        for (int index = 0; index < 16; index++) {
            int next = position + 1;
            byte value = ivBytes[index];
            char[] digits = HexDigits.chars;
            ivChars[position] = digits[(value & 0xf0) >>> 4];
            position += 2;
            ivChars[next] = digits[value & 0xf];
        }
        String iv = new String(ivChars);
        JSONObject jSONObject = new JSONObject();

        jSONObject.put("", serverDONum);
        jSONObject.put("", encryptedData);
        jSONObject.put("", encryptedKey);
        jSONObject.put("", iv);
        // The JSON is Base64-encoded (no wrap) and then URL-encoded, so the result can be placed
        // directly into a URL query or form value.
        return URLEncoder.encode(new String(Base64.encode(jSONObject.toString().getBytes(), 2), "UTF-8"), "UTF-8");
    }

// c_2.g(): the firmware-update agent's download expiry time; nothing in the build calls it (CalibrationCallback's caller is in left-out/)
    public static long g() throws ParseException {
        // Reads the stored expiration text. A value that doesn't match the format makes parse
        // throw ParseException, which this method passes on.
        String expirationTime = FotaState.getExpirationTime();
        // The default locale affects how locale-sensitive fields such as month names are parsed.
        DateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        Date date = simpleDateFormat.parse(expirationTime);
        gregorianCalendar.getTimeZone().setRawOffset(0);
        gregorianCalendar.setTime(date);
        Log2.info("DL expiration time:" + gregorianCalendar.getTime());
        // Returns epoch milliseconds after logging the parsed time, so callers can compare it with
        // System.currentTimeMillis().
        return gregorianCalendar.getTimeInMillis();
    }

// c_2.j(): Firebase Messaging's push token (Firebase, not served here)
    public static String j() throws FcmTokenException {
        try {
            CompletableFuture completableFuture = new CompletableFuture();
            ServiceHandle serviceHandle = FirebaseMessaging.k;
            FirebaseMessaging firebaseMessagingInstance;
            // The shared instance for the default app is fetched under the FirebaseMessaging class
            // lock.
            synchronized (FirebaseMessaging.class) {
                firebaseMessagingInstance = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefaultApp());
            }
            TaskSource taskSource = new TaskSource();
            // Token fetching runs on the instance's executor. The TaskSource's task finishes when
            // it is done, and the listener forwards the result into the CompletableFuture.
            firebaseMessagingInstance.f.execute(new DispatchRunnable(firebaseMessagingInstance, 18, taskSource));
            taskSource.task.addListener(Runnable::run, new MultiCallback(17, completableFuture));
            // Blocks the calling thread for up to 30 seconds. A timeout throws TimeoutException,
            // which the catch below turns into FcmTokenException.
            String token = (String) completableFuture.get(30L, TimeUnit.SECONDS);
            // An empty or null token counts as a failure too.
            if (TextUtils.isEmpty(token)) {
                throw new FcmTokenException("FCM_UNKNOWN_ERROR");
            }
            return token;
        } catch (Exception e) {
            // Every exception here becomes an FcmTokenException wrapping the cause, including the
            // one thrown above for an empty token. Callers therefore only ever see the wrapping
            // form.
            throw new FcmTokenException("FCM_UNKNOWN_ERROR", e);
        }
    }

// c_2.k(): the maker framework's desktop-mode check through reflection; waits for common.Analytics' reflection helpers
    public static boolean k(Configuration configuration) {
        Field field;
        Method method;
        boolean enabled = true;
        Object modeValue = null;
        // From API 29 the value is read through a method looked up by name, and below that through
        // a field.
        if (Build.VERSION.SDK_INT >= 29) {
            method = Analytics.findMethod(Configuration.class, "hidden_semDesktopModeEnabled");
            field = null;
        } else {
            field = Analytics.findField(Configuration.class, "semDesktopModeEnabled");
            method = null;
        }
        if (method != null) {
            modeValue = Analytics.invokeMethod(configuration, method);
        } else if (field != null) {
            modeValue = Analytics.getFieldValue(configuration, field);
        }

        // A missing or non-integer value becomes -1. That cannot equal the fallback of 0 below, so
        // when neither lookup succeeds the result is false.
        int mode = modeValue instanceof Integer ? ((Integer) modeValue).intValue() : -1;
        Object enabledValue = null;
        if (Build.VERSION.SDK_INT >= 29) {
            method = Analytics.findMethod(Configuration.class, "hidden_SEM_DESKTOP_MODE_ENABLED");
            if (method != null) {
                // The enabled-mode constant is static, so it is read with a null receiver.
                enabledValue = Analytics.invokeMethod(null, method);
            }
        } else {
            field = Analytics.findField(Configuration.class, "SEM_DESKTOP_MODE_ENABLED");
            if (field != null) {
                enabledValue = Analytics.getFieldValue(null, field);
            }
        }

        int enabledMode = enabledValue instanceof Integer ? ((Integer) enabledValue).intValue() : 0;
        // Desktop mode counts as on only when the configuration's mode equals the enabled
        // constant. For example, mode 1 with constant 1 gives true, and mode 0 gives false.
        if (mode != enabledMode) {
            enabled = false;
        }

        return enabled;
    }

// c_2.p(): the maker framework's table-mode check through reflection; waits for common.Analytics' reflection helpers
    public static boolean p() {
        boolean booleanValue = false;
        Method isTableMode = Analytics.findClassMethod("com.samsung.android.view.SemWindowManager", "isTableMode");
        // Without an isTableMode method the answer is false with no further reflection.
        if (isTableMode != null) {
            Method getInstance = Analytics.findClassMethod("com.samsung.android.view.SemWindowManager", "getInstance");
            Object windowManager = null;
            if (getInstance != null) {
                Object instance = Analytics.invokeMethod(null, getInstance);
                // The returned object is used as the receiver only when its runtime class name
                // matches exactly. Otherwise windowManager stays null.
                if (instance.getClass().getName().equals("com.samsung.android.view.SemWindowManager")) {
                    windowManager = instance;
                }
            }
            Object result = Analytics.invokeMethod(windowManager, isTableMode);
            // Any non-Boolean result, including null, leaves the answer false.
            if (result instanceof Boolean) {
                booleanValue = (Boolean) result;
            }
        }

        return booleanValue;
    }

// c_2.r/s/t(): the other version's search result launch (app.callbacks.SearchItem); the readable core.searchable code is built
    public static void r(Context context, SearchItem searchItem) {
        // A null item or a missing clickId is only logged, and nothing is launched.
        if (searchItem == null) {
            ImageResolver.error("IxsaVio_ActionUtil", "onActivityResult: data is null");
            return;
        }

        if (TextUtils.isEmpty(searchItem.clickId)) {
            ImageResolver.info("IxsaVio_ActionUtil", "onActivityResult: SEARCH_RESULT_ACTIVITY_REQUEST_CODE clickId is not present");
            return;
        }

        String clickId = searchItem.clickId;
        String className = searchItem.className;
        ImageResolver.info("IxsaVio_ActionUtil", "onActivityResult: SEARCH_RESULT_ACTIVITY_REQUEST_CODE " + clickId);
        int action = -1;
        // The hashCode narrows the clickId quickly and equals then confirms it. A different string
        // with a colliding hash leaves action at -1 and uses the default launch.
        switch (clickId.hashCode()) {
            case 33415978:
                if (clickId.equals("layout_item_software_update")) {
                    action = 0;
                    break;
                }
                break;
            case 1047023349:
                if (clickId.equals("layout_item_diagnostics")) {
                    action = 1;
                    break;
                }
                break;
            case 1469919220:
                if (clickId.equals("layout_item_find_my_earbuds")) {
                    action = 2;
                    break;
                }
                break;
        }
        switch (action) {
            case 0:
                ImageResolver.info("IxsaVio_ActionUtil", "click id : software update");
                // Software update is requested by a broadcast through FeatureNotice rather than by
                // starting an activity.
                FeatureNotice.sendSoftwareUpdate(Application.context);
                AppLog.debug("IxsaVio_ActionUtil", "send broadcast : SOFTWARE_UPDATE");
                return;
            case 1:
                ImageResolver.info("IxsaVio_ActionUtil", "click id : diagnostics");
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("voc://view/main?tab=GETHELP&referer=BUDS_PLUGIN")));
                    return;
                } catch (Exception e) {
                    SDLog.error("IxsaVio_ActionUtil", "startDiagnostics", "exception occurred " + e.getMessage());
                    return;
                }
            case 2:
                ImageResolver.info("IxsaVio_ActionUtil", "click id : find my earbuds");
                // When the service check passes and offline finding is supported, the find screen
                // opens without an address. If the stricter check fails, the in-app
                // FindMyEarbudsActivity opens instead. Otherwise the find screen gets the last
                // Bluetooth address. The Activity cast requires an Activity context.
                if (SmartThingsUtil.checkFmeService(false) && FeatureChecker.isSupported(Feature.OFFLINE_FINDING)) {
                    Analytics.sendEvent("2307", "102", null, "");
                    SmartThingsUtil.startSmartThingsFind2((Activity) context, null);
                    return;
                } else if (!SmartThingsUtil.checkFmeService(true)) {
                    Analytics.sendEvent("2307", "102", null, "");
                    context.startActivity(new Intent(context, (Class<?>) FindMyEarbudsActivity.class));
                    return;
                } else {
                    Analytics.sendEvent("2307", "102", null, null);
                    SmartThingsUtil.startSmartThingsFind2((Activity) context, UhmFwUtil.getLastBtAddress());
                    return;
                }
            default:
                try {
                    // Any other clickId is launched by loading className reflectively. The target
                    // class name is also passed as the "class" extra. A missing class or a failed
                    // start is only logged.
                    Class<?> targetClass = Class.forName(className);
                    AppLog.debug("IxsaVio_Navigator", "getSecondLvlIntent");
                    Intent intent = new Intent(context, targetClass);
                    intent.putExtra("class", targetClass.getName());
                    intent.addFlags(262144);
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ImageResolver.info("IxsaVio_ActionUtil", "onActivityResult: Exception");
                    e.printStackTrace();
                }
        }
    }

// c_2.s(): the other version's search result launch, as r()
    public static void s(Context context, SearchItem searchItem) {
        String className = searchItem.className;
        ImageResolver.debug("IxsaVio_ActionUtil", "launchFragmentItem : " + className);
        try {
            // The fragment is launched by its class name and the analytics event is sent only
            // after that succeeds. Any exception skips the event and is only logged.
            ThemeAttrs.launchFragment(context, Class.forName(className), false);
            Analytics.sendEvent("", "", null, searchItem.name);
        } catch (Exception e) {
            ImageResolver.info("IxsaVio_ActionUtil", "onActivityResult: Exception");
            e.printStackTrace();
        }
    }

// c_2.t(): the other version's search result launch, as r()
    public static void t(Context context, SearchItem searchItem) {
        String string;
        ImageResolver.debug("IxsaVio_ActionUtil", "onSettingsItemClick inside");

        // Items with menuType 1 open even when no device is connected. All other items need a live
        // connection, or else the message below is shown.
        if (searchItem.menuType == 1 || Application.connection.isConnected()) {

            ImageResolver.info("IxsaVio_ActionUtil", "item clicked : " + searchItem.className);
            int menuType = searchItem.menuType;
            int depth = Integer.valueOf(searchItem.depth);
            ImageResolver.verbose("IxsaVio_ActionUtil", "launchSearchItem() menuType: " + menuType + " depth: " + depth);

            try {
                // ambient_sound_level is only logged and nothing opens. An empty className also
                // opens nothing.
                if (searchItem.clickId.equals("ambient_sound_level")) {
                    ImageResolver.verbose("IxsaVio_ActionUtil", "click id is ambient_sound_level");
                } else if (!TextUtils.isEmpty(searchItem.className)) {

                    // A nonzero depth, or the reset and ANC items, open the parent page with the
                    // item highlighted instead of going to a detail page.
                    if (depth != 0 || searchItem.clickId.equals("layout_item_reset") || searchItem.clickId.equals("layout_anc")) {

                        ImageResolver.warn("IxsaVio_ActionUtil", "Go to the page where the menu is placed and highlight it wihtout going down to the detail page: " + searchItem.className);
                        ThemeAttrs.openAndHighlight(context, Class.forName(searchItem.className), searchItem.clickId);
                    } else if (searchItem.menuType == 1 && searchItem.itemType == 2) {
                        s(context, searchItem);
                    } else {
                        ImageResolver.warn("IxsaVio_ActionUtil", "open the detail activity with item on Home or Settings if it has been tapped: " + searchItem.className);
                        r(context, searchItem);
                    }
                }
            } catch (ClassNotFoundException e) {
                ImageResolver.error("IxsaVio_ActionUtil", "ClassNotFoundException " + searchItem.className);
            }
        } else {
            // The message text depends on DeviceFeatures.isVariantEnabled().
            if (DeviceFeatures.isVariantEnabled()) {
                string = context.getString(2131821389);
            } else {
                string = context.getString(2131821388);
            }

            // A snackbar needs an Activity. Other contexts get a toast.
            if (context instanceof Activity) {
                SnackbarUtils.show((Activity) context, string, -1);
            } else {
                ToastUtils.show(0, context, string);
            }
        }
    }

// c_2.u(): OkHttp's HttpMethod.permitsRequestBody (library)
    public static final boolean u(String str) {
        Preconditions.checkNotNull(str, "method");
        // True for any method except GET and HEAD. For example, "POST" gives true and "HEAD" gives
        // false.
        return !Preconditions.areEqual(str, "GET") && !Preconditions.areEqual(str, "HEAD");
    }

// c_2.v/w/x(): Material's MaterialAttributes theme lookups (library)
    public static TypedValue v(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so references are followed to the final value. An attribute the
        // theme does not define yields null rather than an empty TypedValue.
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

// c_2.w(): Material's MaterialAttributes, as v()
    public static boolean w(Context context, int i, boolean z) {
        TypedValue themeAttribute = v(context, i);
        // 18 is TypedValue.TYPE_INT_BOOLEAN, where any nonzero data means true. An unset or
        // non-boolean attribute returns the caller's default z.
        if (themeAttribute != null && themeAttribute.type == 18) {
            return themeAttribute.data != 0;
        }
        return z;
    }

// c_2.x(): Material's MaterialAttributes, as v()
    public static TypedValue x(int i, Context context, String str) {
        TypedValue themeAttribute = v(context, i);
        if (themeAttribute != null) {
            return themeAttribute;
        }
        // The error names both the component (str) and the attribute's resource name, so the theme
        // entry can be fixed.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(i)));
    }

// c_2.y(): DataStore's stringPreferencesKey (library)
    public static final PreferenceKey y(String str) {
        Preconditions.checkNotNull(str, "name");
        // The preference key simply wraps the name. The null check is the only validation.
        return new PreferenceKey(str);
    }

// c_2.z(): the device-management client's network bearer name; nothing in the build calls it
    public static String z() {
        try {
            String str = "";

            int networkType = 0;
            // When q(...) returns true the bearer is "WIFI" and the telephony lookup is skipped.
            if (q(ToastUtils.appContext)) {
                str = "WIFI";
            } else {
                try {
                    DeviceContext deviceContext = DeviceContext.instance;
                    TelephonyManager telephonyManager = (TelephonyManager) DeviceContext.getSystemService("phone");
                    if (telephonyManager != null) {
                        // networkType stays 0 if the telephony service is unavailable or the
                        // lookup throws. That value falls to the default case.
                        networkType = telephonyManager.getNetworkType();
                    }
                } catch (Exception e) {
                    Log2.error(e.toString());
                }

                Log2.debug("xdmGetUsingBearer : " + networkType);
                switch (networkType) {
                    case 3:
                        str = "";
                        break;
                    case 20:
                        str = "";
                        break;
                    case 5:
                    case 6:
                        str = "";
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        str = "";
                        break;
                    // 13 is TelephonyManager.NETWORK_TYPE_LTE, the only type here that gets a
                    // named bearer.
                    case 13:
                        str = "LTE";
                        break;
                    default:
                        str = "";
                        break;
                }
            }

            Log2.info("szBearer : " + str);

            return str;
        } catch (Exception e) {
            // Any unexpected exception is logged and turned into a null return, so callers must
            // handle null.
            Log2.exception(e);
            return null;
        }
    }

// c_2.f(): a library path interpolator's abstract step (shape.PathBuilder)
    public abstract void f(PathBuilder pathBuilder, float start, float end);

// c_2.b/c(): Play services' Api.AbstractClientBuilder (library)
    public ApiClient b(Context context, Looper looper, ClientConfig settings, ApiOptions options, ConnectedListener connectedListener, FailedListener failedListener) {
        // Delegates to c() with the same arguments. A subclass must override c() or b() to build a
        // real client.
        return c(context, looper, settings, options, connectedListener, failedListener);
    }

// c_2.c(): Play services' Api.AbstractClientBuilder, as b()
    public ApiClient c(Context context, Looper looper, ClientConfig settings, ApiOptions options, ConnectedListener connectedListener, FailedListener failedListener) {
        // The base version always fails, so calling b() on a builder that overrides neither method
        // throws.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

// c_2.e(): the agent's background message text through messages.UpdateMessages; nothing calls it
    public String e() {
        Context context = ToastUtils.appContext;
        // FotaHelper's messageSource must be an UpdateMessages, or the cast throws
        // ClassCastException.
        UpdateMessages updateMessages = (UpdateMessages) FotaHelper.instance.messageSource;

        // The resource id comes from the message source, and the string is resolved against the
        // application context.
        return context.getString(updateMessages.getMessageResId());
    }

// c_2.sneakyThrow(): a library rethrow helper; only the moved blocks use it
    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked. At the call site T is inferred as an unchecked
        // type, so a checked Throwable passes through without being declared.
        throw (T) thrown;
    }


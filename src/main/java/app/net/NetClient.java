/*
 * NetClient is one class filling several unrelated roles, and its four untyped Object fields mean
 * something different in each role. As an HTTPS client, postJson sends a JSON body with a signed
 * Authorization header built by buildAuthHeader, then reads the XML reply through readTokenHeader,
 * parseHeartbeatConfig or readErrorResponse. For the policy request, run() must open the GET
 * connection before fetchPolicy reads it, and savePolicy stores the result in SharedPreferences.
 * The same fields also serve an action-mode adapter with cached wrappers and menus, a depth-first
 * dependency sort, a Lazy-backed provider and an animation-cancel listener.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import scheduler.ClientBundle;
import scheduler.ConfigSource;

import eventstore.DeviceInfo;

import com.samsung.accessory.hearablemgr.Application;

import guard.StoreSource;

import logutil.LogHelper;

import logging.AppLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;

import menu.MenuKey;
import menu.MenuWrapper;
import menu.MenuItemWrapper;

import menuitem.MenuItemImpl;

import deps.Lazy;

import pools.ObjectPool;

import auth.AuthInfo;
import auth.AuthSettings;
import auth.Crypto;
import auth.HashUtil;

import inject.Provider;

import fota.FotaController;

import collection.SimpleArrayMap;

import policy.PolicyListener;

import signal.CancelListener;

import task.RequestTask;

import endpoints.ApiEndpoints;
import endpoints.DownloadDirs;
import endpoints.DownloadEndpoints;

import ssl.SslState;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ixsavio.IxsaVioManager;

public final class NetClient implements Provider, CancelListener, RequestTask, ActionModeCallback {
    /**
     * Process-wide singleton; only getInstance assigns it, and it is never reset here.
     */
    public static NetClient instance = null;
    /**
     * Role-dependent slot: request URL for postJson, query-parameter map for run(),
     * ActionMode.Callback for the action-mode methods, Lazy executor for get(), animating View for
     * onAnimationCancel, or node pool for the dependency sort.
     */
    public Object handler;
    /**
     * Role-dependent slot: HTTP method for postJson, SharedPreferences for the policy methods,
     * Context for the wrappers, adjacency SimpleArrayMap for visitDependency, or the parent
     * ViewGroup when an animation is cancelled.
     */
    public Object context;
    /**
     * Role-dependent slot: the request JSONObject, which postJson and buildAuthHeader also need to
     * be an AuthSettings; a PolicyListener in fetchPolicy; the cached ActionModeWrapper list; or
     * the sort result list.
     */
    public Object settings;
    /**
     * Role-dependent slot: the body prefix string signed by buildAuthHeader, the open
     * HttpsURLConnection after run(), the MenuKey-to-Menu cache, or the visiting set.
     */
    public Object connection;

    public NetClient(Object handler, Object context, Object settings, Object connection) {
        this.handler = handler;
        this.context = context;
        this.settings = settings;
        this.connection = connection;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The application context
     * is used instead of the caller's context, so the singleton does not hold on to a short-lived
     * Activity.
     */
    public static synchronized NetClient getInstance(Context context, IxsaVioManager neoManager) {
        if (instance == null) {
            NetClient client = new NetClient();
            Context appContext = context.getApplicationContext();
            client.handler = new ActionCallback(appContext, neoManager);
            client.context = new BrowserUtils(appContext, neoManager);
            client.settings = new StateUpdater(appContext, neoManager);
            client.connection = new VolumeActivity(appContext, neoManager);
            instance = client;
        }
        return instance;
    }

    /**
     * Parses an XML error body from the error stream and only logs it. retryPeriod stays -1 when
     * the tag is absent, and a non-numeric retryPeriod throws NumberFormatException out of
     * Long.parseLong.
     */
    public static void readErrorResponse(int code, HttpsURLConnection conn)
            throws IOException, XmlPullParserException {

        AppLog.log("IxsaVio_AccessoryClient", "ResponseCode : " + code);

        XmlPullParser parser = android.util.Xml.newPullParser();
        parser.setInput(conn.getErrorStream(), "UTF-8");
        int event = parser.getEventType();
        String error_code = "";
        String error_message = "";
        long error_retryPeriod = -1;
        // Stops at the first closing errorVO tag. A body that ends without one falls through to
        // the "Wrong Error Format" log.
        while (event != XmlPullParser.END_DOCUMENT) {

            switch (event) {
                case XmlPullParser.START_TAG:

                    String startTagName = parser.getName();
                    if ("code".equals(startTagName)) {
                        error_code = parser.nextText();
                    }
                    if ("message".equals(startTagName)) {
                        error_message = parser.nextText();
                    }
                    if ("retryPeriod".equals(startTagName)) {
                        error_retryPeriod = Long.parseLong(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String endTagName = parser.getName();
                    if ("errorVO".equals(endTagName)) {
                        AppLog.log("IxsaVio_AccessoryClient", "code : " + error_code + ", message : " + error_message + ", retryPeriod : " + error_retryPeriod);
                        return;
                    }
                    break;
            }
            event = parser.next();
        }
        AppLog.log("IxsaVio_AccessoryClient", "Wrong Error Format");

    }

    @Override
    public boolean onActionBrowser2(CompatActionMode browseractionmode, MenuItem item) {
        ActionModeWrapper wrappedmode = wrapActionMode(browseractionmode);
        MenuItemWrapper wrappedmenu = new MenuItemWrapper((Context) context, (MenuItemImpl) item);
        return ((ActionMode.Callback) handler).onActionItemClicked(wrappedmode, wrappedmenu);
    }

    /**
     * Result codes: 1 for 200 OK, 2 for 403, any other status or an I/O or XML failure, and 3 for
     * 401. On 401, any access_token header is saved to AuthInfo, so the next buildAuthHeader call
     * includes it.
     */
    public int postJson() {
        JSONObject prm = (JSONObject) settings;
        HttpsURLConnection urlConnection = null;
        try {

            urlConnection = (HttpsURLConnection) new URL((String) handler).openConnection();

            urlConnection.setRequestMethod((String) context);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/xml");
            // The header is built before anything is written because it signs the full
            // prm.toString() body. If the serial number is missing or rejected it is null.
            urlConnection.setRequestProperty("Authorization", buildAuthHeader());
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            OutputStream out;

            out = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
            // The writer and stream are closed before getResponseCode, so the whole body is sent
            // before the status is read.
            writer.write(prm.toString());

            writer.flush();
            writer.close();
            out.close();
            int code = urlConnection.getResponseCode();
            AppLog.log("IxsaVio_RestfulClient", "response code: " + code);
            if (Application.debugLogging) {
                AppLog.log("IxsaVio_RestfulClient", "request body : " + prm.toString());
            }
            switch (code) {
                case HttpURLConnection.HTTP_OK:
                    if (!readTokenHeader(urlConnection)) {
                        AppLog.log("IxsaVio_RestfulClient", "Header Fail, But response OK.");
                    }
                    // Only the 200 path parses the heartbeat config. Its XML or I/O errors are
                    // caught below and turn the result into 2.
                    parseHeartbeatConfig(urlConnection);
                    return 1;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    AppLog.log("IxsaVio_AccessoryClient", "Receive result: block in NetActionRegisterDevice");
                    return 2;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    AppLog.log("IxsaVio_RestfulClient", "Get TOKEN from first HTTP_UNAUTHORIZED");
                    if (!readTokenHeader(urlConnection)) {
                        AppLog.log("IxsaVio_RestfulClient", "No TOKEN!");
                    }
                    return 3;
                default:
                    AppLog.log("IxsaVio_RestfulClient", "response Fail. responseCode is :" + code);
                    if (!readTokenHeader(urlConnection)) {
                        AppLog.log("IxsaVio_RestfulClient", "Header Fail");
                    }
                    // Non-standard codes still try to pick up a token, then log the server's
                    // errorVO details before returning 2.
                    readErrorResponse(code, urlConnection);
                    return 2;
            }
        } catch (XmlPullParserException | IOException e) {
            AppLog.log("IxsaVio_RestfulClient", "error!!!!!!!!!!!!!!!");
            e.printStackTrace();
            return 2;
        } finally {

            // Runs on every return path, including the early returns inside the switch, so the
            // connection is always released.
            if (urlConnection != null) {
                AppLog.log("IxsaVio_RestfulClient", "urlConnection.disconnect()");
                urlConnection.disconnect();
            }
        }

    }

    @Override
    public int fetchPolicy() {
        BufferedReader reader = null;
        int result = 0;
        SharedPreferences prefs = (SharedPreferences) context;

        try {
            if (((HttpsURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_OK) {
                FotaController.error("Fail to get Policy. Response code : " + ((HttpsURLConnection) connection).getResponseCode());
                result = -61;

            }
            reader = new BufferedReader(new InputStreamReader(((HttpsURLConnection) connection).getInputStream()));
            String rescFromPolicy = reader.readLine();
            FotaController.debug(rescFromPolicy);

            // The server reply is expected on one line, because only the first line is read and
            // parsed as JSON. A JSON error lands in the catch below as -61.
            JSONObject response = new JSONObject(rescFromPolicy);

            int rc = response.getInt("rc");

            switch (rc) {
                case 1000:
                    FotaController.info("GetPolicyClient", "Get Policy Success");
                    // The listener is told about "rtb" only while no lgt value has been stored
                    // yet, that is, before the first successful savePolicy.
                    if (TextUtils.isEmpty(prefs.getString("lgt", ""))) {
                        PolicyListener listener = (PolicyListener) settings;
                        if (listener != null) {
                            if (response.getString("lgt").equals("rtb")) {
                                listener.onResult(Boolean.TRUE);
                            }
                        }
                    }
                    savePolicy(response);
                    break;
                // rc 2002 zeroes all four quotas but keeps the stored domain and URIs, and stamps
                // the received date.
                case 2002:
                    FotaController.info("GetPolicyClient", "Result code : " + rc + ", quota should be changed to zero");
                    prefs.edit()
                            .putInt("oq-3g", 0)
                            .putInt("dq-3g", 0)
                            .putInt("oq-w", 0)
                            .putInt("dq-w", 0)
                            .putLong("policy_received_date", System.currentTimeMillis())
                            .apply();
                    break;
                default:
                    FotaController.warn("Fail to get Policy; Invalid Message. Result code : " + rc);
                    result = -61;
                    break;
            }
        } catch (Exception e) {
            result = -61;
            FotaController.error("Fail to get Policy");
        } finally {
            closeQuietly(reader);
        }

        boolean isDomainEmpty = TextUtils.isEmpty(prefs.getString("dom", ""));

        // On failure, the received date is refreshed only if an earlier policy stored a domain, so
        // a first-ever failure leaves no date and the next attempt is not delayed.
        if (result == -61 && !isDomainEmpty) {
            prefs.edit().putLong("policy_received_date", System.currentTimeMillis()).apply();
        }

        return result;
    }

    /**
     * Closes the reader and then disconnects the policy connection. If close() throws, the
     * IOException is swallowed and the disconnect is skipped.
     */
    public void closeQuietly(BufferedReader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
            HttpURLConnection urlConnection = (HttpsURLConnection) connection;
            if (urlConnection != null)
                urlConnection.disconnect();
        } catch (IOException ignored) {
        }
    }

    @Override
    public boolean onPrepareActionMode2(CompatActionMode mode, MenuKey key) {
        ActionModeWrapper wrappedmode = wrapActionMode(mode);
        // Menus are cached per MenuKey in connection, so repeated prepare and create calls for one
        // key reuse the same MenuWrapper.
        Menu menu = (Menu) ((SimpleArrayMap) connection).getOrDefault(key, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) context, key);
            ((SimpleArrayMap) connection).put(key, menu);
        }
        return ((ActionMode.Callback) handler).onPrepareActionMode(wrappedmode, menu);
    }


    // Depth-first topological sort; result receives nodes after their dependencies.
    public void visitDependency(Object node, ArrayList<Object> result, HashSet<Object> visiting) {
        // A node already in result has been fully emitted, so shared dependencies are added only
        // once. Example: if A needs B and C, and B needs C, the result is [C, B, A].
        if (result.contains(node)) {
            return;
        }

        // A node still in the visiting set is on the current path. Meeting it again means a cycle,
        // for example A to B to A, which throws here.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList arrayList = (ArrayList<Object>) ((SimpleArrayMap) context).getOrDefault(node, null);
        if (arrayList != null) {
            int count = arrayList.size();

            for (int i = 0; i < count; i++) {
                visitDependency(arrayList.get(i), result, visiting);
            }

        }

        // The node leaves the visiting set before it is appended, so it can be reached again from
        // another branch and hit the early return at the top.
        visiting.remove(node);
        result.add(node);
    }

    @Override
    public Object get() {
        return new ClientBundle(
                (Executor) ((Lazy) handler).get(),
                (DeviceInfo) ((Lazy) context).get(),
                (ConfigSource) ((Lazy) settings).get(),
                (StoreSource) ((Lazy) connection).get()
        );
    }

    /**
     * The search is by identity, so one CompatActionMode always maps to the same wrapper across
     * the create, prepare, click and destroy callbacks. A mode with no wrapper yet gets one, which
     * is added to the list.
     */
    public ActionModeWrapper wrapActionMode(CompatActionMode mode) {
        ArrayList<ActionModeWrapper> list = (ArrayList<ActionModeWrapper>) settings;
        int count = list.size();
        for (int i = 0; i < count; i++) {
            ActionModeWrapper item = list.get(i);
            if (item != null && item.actionMode == mode) {
                return item;
            }
        }

        ActionModeWrapper wrapped = new ActionModeWrapper((Context) context, mode);
        list.add(wrapped);
        return wrapped;
    }

    /**
     * Builds a header of the form
     * consumer_id="sn",access_token="tok",signature="…",auth_type="sha-256_v2", leaving out
     * access_token when none is stored. Returns null when no serial number can be read or it is
     * rejected.
     */
    public String buildAuthHeader() {
        JSONObject prm = (JSONObject) settings;
        String sn;// serial number
        String encsn = "";// enc serial number
        try {
            sn = prm.getJSONObject("deviceVO").getString("serialNumber");
        } catch (JSONException e1) {
            e1.printStackTrace();
            sn = null;
        }
        // check sn
        if (TextUtils.isEmpty(sn))
            return null;
        // An 11-character id that starts with "TWID:", such as "TWID:123456", is treated as
        // invalid and gets no header.
        if (sn.startsWith("TWID:") && sn.length() == 11) {
            AppLog.log("IxsaVio_AccessoryClient", "id is invalid " + sn);
            return null;
        }

        // Step 1
        StringBuilder sb_auth = new StringBuilder("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET:").append(sn).append(':');
        if (null != sn) {
            // The loop reads HashUtil.weights up to index idlen - 2, so the weights must cover
            // that many positions. substring(idlen - 2) further on assumes the serial number has
            // at least two characters.
            int idlen = sn.length();
            byte[] idbyte = sn.getBytes(Charset.defaultCharset());
            long sum = 0;
            long prod = 0;
            for (int i = 0; i < idlen - 1; i++) {
                long current = idbyte[i];
                long weight = HashUtil.weights[i];
                // prod weights the product of each byte with its mirror byte (first with last,
                // second with second-to-last), while sum weights each byte alone. The last byte is
                // never a current byte.
                prod = prod + current * idbyte[idlen - 1 - i] * weight;
                sum = current * weight + sum;
            }
            String sumProd = String.valueOf(sum) + String.valueOf(prod);
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                md.reset();
                String clear_enc_sn = "YOUR_CLIENT_ID" + sumProd + sn;

                byte[] input = clear_enc_sn.getBytes(Charset.defaultCharset());
                byte[] digestArray = md.digest(input);

                StringBuffer encSNBuf = new StringBuffer();

                // Each call takes one 4-bit nibble. (b >> 4) & 0xF gives the high nibble even for
                // negative bytes: 0xA7 is -89, -89 >> 4 is -6, and -6 & 0xF is 10, so the digit is
                // "a". The middle append takes byte 2's low nibble.
                encSNBuf.append(Integer.toHexString((digestArray[0] >> 4) & 0xF));
                encSNBuf.append(Integer.toHexString(digestArray[2] & 0xF));
                encSNBuf.append(Integer.toHexString((digestArray[2] >> 4) & 0xF));
                encSNBuf.append(Integer.toHexString((digestArray[3] >> 4) & 0xF));
                byte[] sndata = sn.getBytes(Charset.defaultCharset());
                encSNBuf.append(Crypto.encrypt(
                        sn.substring(idlen - 2)
                                + clear_enc_sn.substring(2), sndata));

                // scramble: three passes moving each char of the second half into the first half
                int stringlen = encSNBuf.length();
                int odd = stringlen % 2;
                // For an odd length the middle character stays in place. Each inner pass lifts a
                // character from the second half and shifts the run before it right by one. One
                // pass turns "abcde" into "aebdc" and "abcd" into "dacb", and the outer loop
                // repeats this three times.
                int startpos = (stringlen / 2) + odd;
                for (int k = 0; k < 3; k++) {
                    for (int n = startpos; n < stringlen; n++) {
                        char temp = encSNBuf.charAt(n);
                        int tempposition = stringlen - n - 1 + odd;
                        for (int m = n; m > tempposition; m--) {
                            encSNBuf.setCharAt(m, encSNBuf.charAt(m - 1));
                        }
                        encSNBuf.setCharAt(tempposition, temp);
                    }
                }
                encsn = encSNBuf.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                AppLog.log("IxsaVio_AccessoryUtil", "convert fail : " + sn);
                encsn = "";
            }
        } else {
            AppLog.log("IxsaVio_AccessoryUtil", "null ID");
        }

        sb_auth.append(encsn);

        // Step 2
        StringBuilder uploadBodyString = new StringBuilder().append((String) connection).append(':').append(prm.toString());
        StringBuilder p2 = new StringBuilder();
        p2.append(new String(Base64.encode(HashUtil.digest(sb_auth.toString()), Base64.NO_WRAP), Charset.defaultCharset()));
        p2.append(':');

        // The cast needs prm to be an AuthSettings as well as a JSONObject. readTokenHeader
        // updates the same info object.
        AuthInfo authInfo = ((AuthSettings) prm).info;
        if (!TextUtils.isEmpty(authInfo.accessToken)) {
            p2.append(authInfo.accessToken);
            p2.append(':');
        }
        p2.append(new String(Base64.encode(HashUtil.digest(uploadBodyString.toString()), Base64.NO_WRAP),
                Charset.defaultCharset()));
        StringBuilder auth = new StringBuilder("consumer_id=\"");

        auth.append(sn);
        if (!TextUtils.isEmpty(authInfo.accessToken)) {
            auth.append("\",access_token=\"");
            auth.append(authInfo.accessToken);
        }
        // The signature is the Base64 SHA digest of the joined parts: the first-part digest, the
        // optional token and the body digest, separated by colons.
        auth.append("\",signature=\"")
                .append(new String(Base64.encode(HashUtil.digest(p2.toString()), Base64.NO_WRAP), Charset.defaultCharset()))
                .append("\",auth_type=\"sha-256_v2\"");

        // Only whether a token exists is logged, never its value.
        AppLog.log("IxsaVio_AccessoryClient", "trytoken=" + (TextUtils.isEmpty(authInfo.accessToken) ? "none" : "present"));

        return auth.toString();
    }

    @Override
    public boolean onCreateActionBrowser2(CompatActionMode mode, MenuKey key) {
        ActionModeWrapper wrappedmode = wrapActionMode(mode);
        Menu menu = (Menu) ((SimpleArrayMap) connection).getOrDefault(key, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) context, key);
            ((SimpleArrayMap) connection).put(key, menu);
        }
        return ((ActionMode.Callback) handler).onCreateActionMode(wrappedmode, menu);
    }

    @Override
    public void onDestroyActionBrowser2(CompatActionMode browseractionmode) {
        // The wrapper is looked up, or created, before destroy so the callback receives the same
        // object it saw in earlier calls.
        ActionModeWrapper wrappedmode = wrapActionMode(browseractionmode);
        ((ActionMode.Callback) handler).onDestroyActionMode(wrappedmode);
    }

    @Override
    public void onAnimationCancel() {
        // handler is the animating child and context its parent. clearAnimation comes before
        // endViewTransition, which lets the parent finally drop the child it kept for the
        // transition.
        final View animatingView = (View) handler;
        animatingView.clearAnimation();
        ((ViewGroup) context).endViewTransition(animatingView);
        ((androidx.fragment.app.f_2) settings).d();
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation " + connection + " has been cancelled.");
        }
    }

    /**
     * A missing or empty access_token header leaves the stored token unchanged and returns false.
     */
    public boolean readTokenHeader(HttpsURLConnection conn) {
        String token = conn.getHeaderField("access_token");
        AppLog.log("IxsaVio_AccessoryClient", "token = " + (TextUtils.isEmpty(token) ? "none" : "present"));
        if (TextUtils.isEmpty(token))
            return false;

        AuthInfo authInfo = ((AuthSettings) settings).info;
        authInfo.accessToken = token;
        return true;
    }

    /**
     * Reads the heartbeat cycle and service URL from a successful response. timeRangeFrom and
     * timeRangeTo are read past and dropped.
     */
    public void parseHeartbeatConfig(HttpsURLConnection conn) throws IOException, XmlPullParserException {

        AppLog.log("IxsaVio_AccessoryClient", "Receive result: success in NetActionRegisterDevice");
        XmlPullParser parser;
        int event;

        parser = android.util.Xml.newPullParser();
        parser.setInput(conn.getInputStream(), "UTF-8");
        event = parser.getEventType();

        String cycle = "";
        String serviceURL = "";

        while (event != XmlPullParser.END_DOCUMENT) {

            switch (event) {
                case XmlPullParser.START_TAG:
                    String startTagName = parser.getName();
                    if ("cycle".equals(startTagName)) {
                        cycle = parser.nextText();
                    }
                    if ("timeRangeFrom".equals(startTagName)) {
                        parser.nextText();
                    }
                    if ("timeRangeTo".equals(startTagName)) {
                        parser.nextText();
                    }
                    if ("serviceURL".equals(startTagName)) {
                        serviceURL = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String endTagName = parser.getName();
                    if ("deviceHeartbeatConfVO".equals(endTagName)) {
                        LogHelper.logJoined("deviceHeartbeatConfVO cycle : ", cycle, "IxsaVio_AccessoryClient");
                    }
                    break;
            }
            event = parser.next();
        }

        // Store the heartbeat url and the time of the next heartbeat
        String serverUrlKey = ((AuthSettings) settings).info.baseUrl;

        com.bumptech.glide.e_2.H("preference_sell_out.heartbeat_url", serviceURL, serverUrlKey, true);

        // cycle is given in days
        int days = Integer.parseInt(cycle);
        // The long literal keeps the product from overflowing int. For example, 30 days gives
        // 2,592,000,000 ms, which is above Integer.MAX_VALUE. The result is then added to the
        // current time to give the next heartbeat time.
        long futureTime = days * 86400000L;
        futureTime += Calendar.getInstance().getTime().getTime();

        com.bumptech.glide.e_2.H("preference_sell_out.heartbeat_time", futureTime, serverUrlKey, false);
    }

    /**
     * Sets the URL and method for postJson. settings starts as a HashMap, so it must be replaced
     * by the request JSONObject before postJson, which casts it.
     */
    public NetClient(String url, String method) {
        settings = new HashMap<>();
        connection = null;
        handler = url;
        context = method;
    }

    public NetClient(int kind) {
        switch (kind) {
            // Kind 3 is the action-mode layout minus callback and context: the wrapper list in
            // context and an empty-string connection. Any other kind sets up the dependency-sort
            // layout.
            case 3:
                handler = null;
                context = new ArrayList<>();
                settings = null;
                connection = "";
                return;
            default:
                // dependency graph: node pool, adjacency map, sort result, visiting set
                handler = new ObjectPool(10);
                context = new SimpleArrayMap();
                settings = new ArrayList<>();
                connection = new HashSet<>();
                return;
        }
    }

    public NetClient() {
    }

    @Override
    public void run() {
        Map<String, String> parameters = (Map<String, String>) handler;
        try {
            Uri.Builder b = Uri.parse(ApiEndpoints.GET_POLICY.resolve()).buildUpon();

            String arg;
            for (String param : parameters.keySet()) {
                arg = parameters.get(param);
                b.appendQueryParameter(param, arg);
            }
            String uri = b.build().toString();
            connection = (HttpsURLConnection) new URL(uri).openConnection();

            ((HttpsURLConnection) connection).setSSLSocketFactory(((SSLContext) SslState.state.sslContext).getSocketFactory());
            ((HttpsURLConnection) connection).setRequestMethod("GET");
            ((HttpsURLConnection) connection).setConnectTimeout(3000);
        } catch (Exception e) {
            FotaController.error("Fail to get Policy");
        }
    }

    public void savePolicy(JSONObject policy) {
        try {
            ((SharedPreferences) context).edit()
                    .putInt("oq-3g", policy.getInt("oq-3g") * 1024)
                    .putInt("dq-3g", policy.getInt("dq-3g") * 1024)
                    .putInt("oq-w", policy.getInt("oq-w") * 1024)
                    .putInt("dq-w", policy.getInt("dq-w") * 1024)
                    .putString("dom", "https://" + policy.getString("dom"))
                    .putString("uri", policy.getString("uri"))
                    .putString("bat-uri", policy.getString("bat-uri"))
                    .putString("lgt", policy.getString("lgt"))
                    .putInt("rint", policy.getInt("rint"))
                    .putLong("policy_received_date", System.currentTimeMillis())
                    .apply();
            // The in-memory download endpoints are updated after apply(), so later downloads use
            // the new policy without reading preferences again.
            DownloadEndpoints.DLS.value = "https://" + policy.getString("dom");
            DownloadDirs.DLS_DIR.value = policy.getString("uri");
            DownloadDirs.DLS_DIR_BAT.value = policy.getString("bat-uri");
            FotaController.debug("dq-3g: " + policy.getInt("dq-3g") * 1024 + ", dq-w: " + policy.getInt("dq-w") * 1024 + ", oq-3g: " + policy.getInt("oq-3g") * 1024 + ", oq-w: " + policy.getInt("oq-w") * 1024);
        } catch (JSONException e) {
            FotaController.warn("Fail to save policy" + e.getMessage());
            FotaController.debug("[GetPolicyClient] " + e.getMessage());
        }
    }
}

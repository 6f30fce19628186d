/*
 * Runs the earbuds' firmware update steps as static calls. onEvent routes agent events either to
 * an update check against the server or to a download of the offered file, and copyToEarbuds later
 * sends that file to the earbuds. State is shared through the volatile agentState and resultCode
 * fields and through FotaState, whose update status takes values such as 10 (offer shown), 20
 * (downloading), 40 (downloaded) and 60 (copying) before returning to 0. Each step reports to the
 * UI through EventDispatcher. The steps must run in order, check then download then copy, because
 * download reads the offer's URL and size and the copy reads the saved download path.
 */
package agent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Xml;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.EarBudsInfo;
import com.samsung.accessory.hearablemgr.core.service.ConnectionListener;
import com.samsung.android.fotaagent.FotaUpdateJobIntentService;
import com.welveza.ui.progress.XUIProgressModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.fota.config.FotaConfig;
import buffer.ReadBuffer;
import dispatch.EventDispatcher;
import events.AccessoryEvent;
import events.DmUiEvent;
import events.DownloadUiEvent;
import events.XEvent;
import executors.AppExecutors;
import fota.util.SmartThingsUtil;
import fotainfo.LastUpdateInfo;
import state.FotaAction;
import logging.Log2;
import state.FotaState;
import toast.ToastUtils;

/**
 * The agent's session with the update server, run on the agent's thread. XEVENT_DM_CONNECT asks
 * the server (the address in the TORRITIX_SERVER_URL preference, else FotaConfig's) whether there
 * is firmware newer than the earbuds' version; XEVENT_DL_CONNECT downloads the offered file, whose
 * install then waits for the user (copyToEarbuds hands it to the earbuds). The server's version
 * file names the offer: {@code <update version="" size="" url="">what is new</update>}, or {@code <noupdate/>}.
 */
public final class DmAgent {
    /**
     * Set to 1 while a check talks to the server and to 0 otherwise in this class; volatile so
     * that getState callers on other threads see the latest write.
     */
    public static volatile int agentState;
    /**
     * Holds "200" after a server reply was parsed, or "500" after any exception during the check.
     */
    public static volatile String resultCode;

    private DmAgent() {
    }

    public static int getState() {
        return agentState;
    }

    public static void setAgentState(int state) {
        agentState = state;
    }

    /**
     * Any other event is ignored. An abort only resets agentState and the update status; neither
     * checkForUpdate nor download reads agentState, so a request already running carries on.
     */
    public static void onEvent(XEvent event, Object data) {
        switch (event) {
            case XEVENT_DM_CONNECT:
                checkForUpdate();
                break;
            case XEVENT_DL_CONNECT:
                download();
                break;
            case XEVENT_DM_ABORT:
                agentState = 0;
                FotaState.setUpdateStatus(0);
                break;
            default:
                break;
        }
    }

    /** The update server's address: a setting, else the configured origin server. */
    public static String getServerUrl() {
        // A new FotaConfig is built on each call just to supply the default; a stored preference
        // takes precedence when present.
        return ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE)
                .getString("TORRITIX_SERVER_URL", new FotaConfig().orgServerUrl);
    }

    private static void checkForUpdate() {
        agentState = 1;
        EventDispatcher.sendUiEvent(DmUiEvent.XUI_DM_CHECKING_FOR_UPDATE, null);
        EarBudsInfo info = Application.getCoreService().getEarBudsInfo();
        // The query carries the earbuds' FOTA device id and current software version so the server
        // can decide whether to offer newer firmware; the server URL plus the version file name
        // must already form a valid path.
        Uri uri = Uri.parse(getServerUrl() + new FotaConfig().versionFileName).buildUpon()
                .appendQueryParameter("deviceId", String.valueOf(Application.getCoreService().getEarBudsFotaInfo().deviceId))
                .appendQueryParameter("version", String.valueOf(info.deviceSWVer)).build();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Moves to the root element. Any root other than update, including noupdate,
                // clears the offer.
                parser.nextTag();
                if ("update".equals(parser.getName())) {
                    String version = parser.getAttributeValue(null, "version");
                    // A missing or non-numeric size throws here and is handled below like a
                    // network or XML error, as a failed connection.
                    long size = Long.parseLong(parser.getAttributeValue(null, "size"));
                    String url = parser.getAttributeValue(null, "url");
                    // nextText reads the element's text (what is new) and moves the parser past
                    // the element, so the attributes must be read before it.
                    FotaState.setOffer(version, size, url, parser.nextText());
                } else {
                    FotaState.setOffer(null, 0, null, null);
                }
            } finally {
                // Runs after try-with-resources has closed the input stream.
                connection.disconnect();
            }
        } catch (Exception e) {
            Log2.error("checkForUpdate : " + e);
            resultCode = "500";
            agentState = 0;
            EventDispatcher.sendUiEvent(DmUiEvent.XUI_DM_CONNECT_FAILED, null);
            return;
        }
        resultCode = "200";
        agentState = 0;
        // Decided by the stored version, so a cleared offer and an update element without a
        // version attribute both end as no update.
        if (FotaState.getUpdateVersion() == null) {
            Log2.info("no updatable version");
            SmartThingsUtil.setBadgeCount(0);
            EventDispatcher.sendUiEvent(DmUiEvent.XUI_DM_FINISH, null);
            return;
        }
        Log2.info("update offered : " + FotaState.getUpdateVersion());
        FotaState.setUpdateStatus(10);
        SmartThingsUtil.setBadgeCount(1);
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_UPDATE_CONFIRM, null);
    }

    private static void download() {
        // Every download writes the same file name, so it overwrites any earlier file.
        File file = new File(SmartThingsUtil.getStoragePath(), "fota_update.bin");
        FotaState.setUpdateStatus(20);
        FotaState.setDownloadState(1);
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_IN_PROGRESS, null);
        XUIProgressModel progress = XUIProgressModel.getInstance();
        byte[] buffer = ((ReadBuffer) AppExecutors.current.readBuffer).bytes;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(FotaState.getUpdateUrl()).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; done += n) {
                    out.write(buffer, 0, n);
                    // done is increased only after the body runs, so the progress lags one read
                    // behind. For example, with size 1000 and reads of 400, 400 and 200 bytes, it
                    // reports 0, 40 and 80, never 100. Math.max keeps a size of 0 from dividing by
                    // zero.
                    progress.setProgress((int) (done * 100 / Math.max(1, FotaState.getUpdateSize())));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log2.error("download : " + e);
            FotaState.setUpdateStatus(0);
            EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_CONNECTION_FAILED, null);
            return;
        }
        FotaState.setDownloadPath(file.getPath());
        FotaState.setUpdateStatus(40);
        // downloaded: the install waits for the user's "Install now" (or a time)
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_DOWNLOAD_IDLE, null);
        // The same confirm event as after the check is sent again, this time to ask the user to
        // install.
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_UPDATE_CONFIRM, null);
    }

    /** Hands the downloaded file to the earbuds and waits for the copy result. */
    public static void copyToEarbuds() {
        // Status 250 marks a disconnected accessory; in that case no receiver is registered and no
        // install starts.
        if (!Application.getCoreService().isConnected()) {
            FotaState.setUpdateStatus(250);
            EventDispatcher.sendUiEvent(AccessoryEvent.XUI_DM_ACCESSORY_CONNECTION_FAILED, null);
            return;
        }
        // Registered before the install starts so the result cannot arrive unheard. The receiver
        // unregisters itself on its first broadcast, and because it is not exported only the app's
        // own broadcasts reach it.
        ToastUtils.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                // A missing fota_result extra reads as 0 and counts as a failure; only 1 is a
                // success.
                onCopyResult(intent.getIntExtra("fota_result", 0) == 1);
            }
        }, new IntentFilter(ConnectionListener.ACTION_FOTA_PROGRESS_COPY_RESULT), Context.RECEIVER_NOT_EXPORTED);
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_COPY_IN_PROGRESS, null);
        FotaState.setUpdateStatus(60);
        Application.getCoreService().startFotaInstall(FotaState.getDownloadPath());
        // the agent's update service waits for the earbuds' result
        FotaUpdateJobIntentService.postAction(FotaAction.CHECK_CURRENT_STATUS);
    }

    private static void onCopyResult(boolean success) {
        Log2.info("copy result : " + success);
        // The file is deleted whatever the result, so a failed copy needs a new download.
        new File(FotaState.getDownloadPath()).delete();
        FotaState.setDownloadPath(null);
        FotaState.setDownloadState(0);
        if (!success) {
            FotaState.setUpdateStatus(0);
            EventDispatcher.sendUiEvent(AccessoryEvent.XUI_DM_ACCESSORY_COPY_FAILED, null);
            return;
        }
        // A LastUpdateInfo is saved only on success. A save error is only logged, so the status,
        // offer and badge are still cleared afterwards.
        LastUpdateInfo info = new LastUpdateInfo();
        info.date = System.currentTimeMillis();
        info.version = FotaState.getUpdateVersion();
        info.description = FotaState.getDetails();
        info.resultCode = "200";
        info.deltaSize = FotaState.getUpdateSize();
        try {
            SmartThingsUtil.saveLastUpdate(info);
        } catch (Exception e) {
            Log2.exception(e);
        }
        FotaState.setUpdateStatus(0);
        FotaState.setOffer(null, 0, null, null);
        SmartThingsUtil.setBadgeCount(0);
        EventDispatcher.sendUiEvent(DownloadUiEvent.XUI_DL_UPDATE_FINISH, null);
    }
}

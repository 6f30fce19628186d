/*
 * Bundles many unrelated callback roles into one class. The int kind, fixed at construction, picks
 * which role a multi-role method plays, and target holds the object that role works on, such as an
 * activity, adapter, socket, pool deque or ContentInfo. Each method casts target to the type it
 * expects, so a caller must pair a method with a matching target, or the cast throws
 * ClassCastException. The int-only constructor fills target itself for some kinds, and the
 * ContentInfo constructor fixes kind 14. Two static helpers reach the shared instance and expect
 * its target to be a RandomStringGenerator.
 */
package app.wrapper;

import app.notification.NotificationListAdapter;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;


import callback.TaskCallback;


import check.Preconditions;

import compat.SppResultCallback;



import generator.RandomStringGenerator;


import handler.AsyncHandlerFactory;


import history.HistoryLoader;

import http.ResponseConverter;

import image.ImageResolver;




import seccompat.android.util.Log;


import app.message.EqualizerMessage;



import net.ResponseData;

import ixsavio.notify.AlarmUtils;
import ixsavio.notify.NotificationData;

import permission.PermissionDialog;

import permission.ui.PermissionCheckImpl;

import pool.PooledEntry;

import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultPresenter;

import state.VisibilityCallback;

import app.task.ActionRunnable;
import task.PendingTask;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import auth.DeviceFeatures;
import auth.TouchExpander;
import com.samsung.accessory.hearablemgr.common.util.TouchExpansionUtil;

import widget.FinishListener;
import widget.ViewHolderHost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ContentInfo;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.service.message.MsgSimple;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.core.service.TimeoutThread;
import com.samsung.accessory.hearablemgr.module.LaunchActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyBudsActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.RuntimeUpdateCallback;
import com.samsung.accessory.hearablemgr.module.mainmenu.HearingEnhancementsActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;
import com.samsung.accessory.hearablemgr.module.setupwizard.TermsAndConditionsActivity;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

// One class serving many callbacks; "kind" selects the behaviour and "target" holds the wrapped object.
public final class ContextDelegate implements FinishListener, ResponseConverter, RuntimeUpdateCallback, PermissionDialog, SppResultCallback, ViewHolderHost, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    /**
     * Shared object read by checkGenerator and notifyNeckSettingUpdated. Both cast its target to
     * RandomStringGenerator, so it must be set first, and with a target of that type (kind 29
     * through the int constructor). Otherwise those calls throw NullPointerException or
     * ClassCastException.
     */
    public static volatile ContextDelegate instance;
    /**
     * Chooses the branch in updateTitleCount2, onDialogConfirm, openAppSettings, toString,
     * updateSearchEmptyView and openAppDetail. Kinds 10 and 15 select the first branches, and
     * every other kind falls to the default branch.
     */
    public final int kind;
    /**
     * Not final, so code outside the constructors can replace it. Every cast in this class assumes
     * it still holds the type its kind implies.
     */
    public Object target;

    public ContextDelegate(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    /**
     * Builds target from the kind alone. Kind 4 leaves it null, 5 gives an empty ArrayDeque for
     * recycle, 23 a main-looper Handler, 26 a counter at zero and 29 a generator built with 14.
     * Any other kind, including ones such as 10 or 15 that other methods expect to wrap an object,
     * gets an empty HashSet.
     */
    public ContextDelegate(int i2) {
        this.kind = i2;
        switch (i2) {
            case 4:
                return;
            case 5:
                this.target = new ArrayDeque(0);
                return;
            case 23:
                Handler createAsync;
                // From API P the handler comes from AsyncHandlerFactory. Older releases reach the
                // three-argument Handler constructor through reflection, passing TRUE as its
                // boolean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    createAsync = AsyncHandlerFactory.create(Looper.getMainLooper());
                } else {
                    try {
                        createAsync = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(Looper.getMainLooper(), null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e2) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e2);
                        // If the constructor can't be found or called, the fallback is an ordinary
                        // main-looper Handler built without that boolean, so construction still
                        // succeeds.
                        createAsync = new Handler(Looper.getMainLooper());
                    } catch (InvocationTargetException e3) {
                        // A throw inside the constructor itself is unwrapped. RuntimeException and
                        // Error propagate unchanged, and a checked cause is wrapped in a
                        // RuntimeException, so no checked exception leaves this constructor.
                        Throwable cause = e3.getCause();
                        if (!(cause instanceof RuntimeException)) {
                            if (cause instanceof Error) {
                                throw ((Error) cause);
                            }
                            throw new RuntimeException(cause);
                        }
                        throw ((RuntimeException) cause);
                    }
                }
                this.target = createAsync;
                return;
            case 26:
                this.target = new AtomicInteger(0);
                return;
            case 29:
                this.target = new RandomStringGenerator(14);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    public ContextDelegate(ContentInfo contentInfo) {
        kind = 14;
        // Forces a NullPointerException on null input before anything is stored, so target is
        // never null for kind 14.
        contentInfo.getClass();
        target = contentInfo;
    }

    public static void checkGenerator() {
        ((RandomStringGenerator) instance.target).getClass();
    }

    public static void notifyNeckSettingUpdated(String str) {
        ContextDelegate contextDelegate = instance;
        contextDelegate.getClass();
        Log.i("IxsaVio_NeckPostureManager", "_notifyNeckSettingUpdated : " + BluetoothUtil.privateAddress(str) + "_false");
        ((RandomStringGenerator) contextDelegate.target).getClass();
    }

    /**
     * Picks the English suffix from the last digit, except that a last two digits of 11, 12 or 13
     * take "th". For example, 1 gives "1st", 22 gives "22nd", 11 gives "11th" and 113 gives
     * "113th". For a negative input the remainder is negative, so -1 gives "-1th".
     */
    public static String ordinal(int i2) {
        int i3 = i2 % 10;
        if (i3 == 1 && i2 % 100 != 11) {
            return i2 + "st";
        }
        if (i3 == 2 && i2 % 100 != 12) {
            return i2 + "nd";
        }
        if (i3 == 3 && i2 % 100 != 13) {
            return i2 + "rd";
        }
        return i2 + "th";
    }

    /**
     * Hides the view only while it is attached to a parent, but notifies the VisibilityCallback
     * target with 0 whether or not it hid anything.
     */
    public void collapseView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((VisibilityCallback) target).onVisibilityChanged(0);
    }

    /**
     * Synchronized so that concurrent returns don't corrupt the ArrayDeque from kind 5. Clearing
     * key and value first stops a pooled entry from keeping its last objects reachable while it
     * waits for reuse.
     */
    public synchronized void recycle(PooledEntry pooledEntry) {
        pooledEntry.key = null;
        pooledEntry.value = null;
        ((ArrayDeque) target).offer(pooledEntry);
    }

    /**
     * The argument indexes the target activity's appList, so it must lie within that list. Kind 15
     * ticks select-all when the adapter's checked count equals either its total count or the
     * activity's checkable count. For example, with 5 checked, 8 total and 5 checkable it is
     * ticked. The default branch compares only with the checkable count. Both branches then store
     * "on" or "off" for the entry's text through AlarmUtils.
     */
    public void updateTitleCount2(int i2) {
        boolean z2;
        String str = "off";
        switch (this.kind) {
            case 15:
                int i4 = NewManageNotificationActivity.DEFAULT_INDEX;
                Log.i("IxsaVio_ManageNotificationsActivity", "updateTitleCount(mNotificationTitle)");
                NewManageNotificationActivity newManageNotificationActivity = (NewManageNotificationActivity) this.target;
                NotificationData notificationData = newManageNotificationActivity.appList.get(i2);
                Log.i("IxsaVio_ManageNotificationsActivity", "refreshSelectAllCheckBox()  " + notificationData.text + " " + notificationData.silent);
                notificationData.silent = notificationData.silent;
                // isUpdating is raised only while select-all and the stored setting change, and is
                // lowered again before returning.
                newManageNotificationActivity.isUpdating = true;
                int o2 = newManageNotificationActivity.listAdapter.getCheckedCount();
                if (o2 != newManageNotificationActivity.listAdapter.getTotalCount() && o2 != newManageNotificationActivity.checkableCount) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                newManageNotificationActivity.setSelectAllChecked(z2);
                if (notificationData.silent) {
                    str = "on";
                }
                AlarmUtils.setEnabled(notificationData.text, str);
                newManageNotificationActivity.isUpdating = false;
                return;
            default:
                Log.i("IxsaVio_NotificationActivity", "updateTitleCount(mNotificationTitle)");
                NewNotificationActivity newNotificationActivity = (NewNotificationActivity) this.target;
                ArrayList arrayList = newNotificationActivity.appList;
                Preconditions.checkNotNull(arrayList);
                NotificationData notificationData2 = (NotificationData) arrayList.get(i2);
                Preconditions.checkNotNull(notificationData2);
                boolean z3 = notificationData2.silent;
                String str2 = notificationData2.text;
                Log.i("IxsaVio_NotificationActivity", "refreshSelectAllCheckBox()  " + str2 + " " + z3);
                notificationData2.silent = notificationData2.silent;
                newNotificationActivity.isUpdating = true;
                NotificationListAdapter notificationListAdapter = newNotificationActivity.listAdapter;
                Preconditions.checkNotNull(notificationListAdapter);
                int o3 = notificationListAdapter.getCheckedCount();
                Log.i("IxsaVio_NotificationActivity", "checkCount: " + o3 + " mCountAppCanCheck: " + newNotificationActivity.checkableCount);
                if (o3 != newNotificationActivity.checkableCount) {
                    z2 = false;
                } else {
                    z2 = true;
                }
                newNotificationActivity.setSelectAllChecked(z2);
                if (notificationData2.silent) {
                    str = "on";
                }
                AlarmUtils.setEnabled(str2, str);
                newNotificationActivity.isUpdating = false;
                return;
        }
    }

    /**
     * target must be a View. The click listener is set before any check, so it stays attached even
     * when the expansion step fails.
     */
    public void expandTouchArea(View.OnClickListener onClickListener) {
        View view = (View) target;
        view.setOnClickListener(onClickListener);
        boolean enabled = TouchExpansionUtil.enabled;
        try {
            // The expansion is posted to the parent's message queue instead of run now, so it runs
            // after the current pass. A detached view has no parent. That case, and any other
            // Throwable here, is printed and logged, never rethrown.
            View parent = (View) view.getParent();
            if (parent == null) {
                throw new Exception("parent == null");
            }
            parent.post(new TouchExpander(view, parent));
        } catch (Throwable th) {
            th.printStackTrace();
            Log.w("IxsaVio_TouchExpansionUtil", "expand() : Exception : " + th.getMessage());
        }
    }

    @Override
    public ClipData getClip2() {
        // The ContentInfo accessors in this class assume kind 14, whose constructor stores a
        // non-null ContentInfo.
        return ((ContentInfo) target).getClip();
    }

    @Override
    public boolean onQueryTextChange(String str) {
        // A null text is logged and assigned as the query, then throws at isEmpty.
        ImageResolver.info("IxsaVio_SearchResultActivity", "onQueryTextChange: newText: " + str);
        SearchResultActivity searchResultActivity = (SearchResultActivity) this.target;
        searchResultActivity.query = str;
        // Empty text, as when the field is cleared, returns to the initial screen. It reloads the
        // history loader with id 4 and removes every pending callback and message on the
        // presenter's handler, which stops a search in progress.
        if (str.isEmpty()) {
            ImageResolver.info("IxsaVio_SearchResultActivity", "searchView cancel button clicked");
            searchResultActivity.showInitialView(true);
            HistoryLoader historyLoader = searchResultActivity.historyLoader;
            historyLoader.loaderManager.restartLoader(4, null, historyLoader);
            searchResultActivity.isInitialState = true;
            SearchResultPresenter presenter = searchResultActivity.presenter;
            presenter.getClass();
            ImageResolver.info("IxsaVio_SearchResultPresenter", "stopSearch()");
            Handler handler = presenter.getHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            // Non-empty text hides the initial, empty-state and suggestion views. It then clears
            // old results and refreshes the adapter if one exists, before the presenter searches
            // for the new text.
            ImageResolver.info("IxsaVio_SearchResultActivity", "startSearch: inside");
            searchResultActivity.initialCard.setVisibility(View.GONE);
            searchResultActivity.contentLayout.setVisibility(View.VISIBLE);
            searchResultActivity.appsRecyclerView.setVisibility(View.GONE);
            searchResultActivity.emptyStateLayout.setVisibility(View.GONE);
            searchResultActivity.emptyTextView.setVisibility(View.GONE);
            searchResultActivity.suggestionCard.setVisibility(View.GONE);
            List list = searchResultActivity.appList;
            if (list.size() > 0) {
                ImageResolver.info("IxsaVio_SearchResultActivity", "handleIntent: inside viewsDataList is not empty");
                list.clear();
                if (searchResultActivity.appsAdapter != null) {
                    ImageResolver.info("IxsaVio_SearchResultActivity", "handleIntent: going to notify the adapter");
                    searchResultActivity.appsAdapter.notifyDataSetChanged();
                }
            } else {
                ImageResolver.debug("IxsaVio_SearchResultActivity", "viewsDataList : " + list.size());
            }
            SearchResultPresenter presenter2 = searchResultActivity.presenter;
            presenter2.getClass();
            ImageResolver.info("IxsaVio_SearchResultPresenter", "startSearch: query: ".concat(str));
            presenter2.startSearch(str);
            searchResultActivity.isInitialState = false;
        }
        // Runs on both paths. Returning true marks the change as handled by this listener.
        searchResultActivity.emptyTextView.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onDialogConfirm() {
        switch (this.kind) {
            // For permission checks, dismisses any open dialog and then applies each of three
            // independent checks, so more than one can act. finishAffinity runs when ready is set,
            // the setup wizard ends on the terms screen, and the launch and home screens also
            // finish their task's activities.
            case 10:
                PermissionCheckImpl permissionCheckImpl = (PermissionCheckImpl) this.target;
                Dialog dialog = (AlertDialog) permissionCheckImpl.dialog;
                if (dialog != null) {
                    Preconditions.checkNotNull(dialog);
                    dialog.dismiss();
                }
                if (permissionCheckImpl.ready) {
                    ((Activity) permissionCheckImpl.activity).finishAffinity();
                }
                Activity activity = (Activity) permissionCheckImpl.activity;
                if (activity instanceof TermsAndConditionsActivity) {
                    ((TermsAndConditionsActivity) activity).finishSetupWizard();
                }
                Activity activity2 = (Activity) permissionCheckImpl.activity;
                if (activity2 instanceof LaunchActivity || activity2 instanceof HomeActivity) {
                    activity2.finishAffinity();
                }
                return;
            default:
                // For the notification list, turns off silent on the row at selectedPosition,
                // which must be a valid index, and redraws only that row before closing the
                // adapter's dialog.
                NotificationListAdapter notificationListAdapter = (NotificationListAdapter) this.target;
                ArrayList arrayList = notificationListAdapter.items;
                Preconditions.checkNotNull(arrayList);
                Object item = arrayList.get(notificationListAdapter.selectedPosition);
                Preconditions.checkNotNull(item);
                ((NotificationData) item).silent = false;
                int i2 = notificationListAdapter.selectedPosition;
                notificationListAdapter.notifyItemChanged(i2);
                Dialog dialog2 = notificationListAdapter.permissionDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return;
        }
    }

    @Override
    public void startRingtone() {
        // Plays only when a player exists and is idle, and neither a call nor music is active.
        // Even then it starts only if the audio-focus request returns 1. A different result leaves
        // the ringtone silent without retrying.
        HearingEnhancementsActivity hearingEnhancementsActivity = (HearingEnhancementsActivity) this.target;
        MediaPlayer mediaPlayer = hearingEnhancementsActivity.ringtonePlayer;
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && !DeviceFeatures.isCallActive() && !hearingEnhancementsActivity.audioManager.isMusicActive()) {
            Log.i("IxsaVio_HearingEnhancementsActivity", "startRingtone");
            int result = DeviceFeatures.requestAudioFocus(hearingEnhancementsActivity.audioManager, hearingEnhancementsActivity.audioFocusListener, 1);
            Log.i("IxsaVio_HearingEnhancementsActivity", "startRingtone - result :" + result);
            if (result == 1) {
                hearingEnhancementsActivity.ringtonePlayer.start();
            }
        }
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public int getDefaultFlags() {
        return 0;
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // The text goes to the activity's saveSearchQuery.
        ImageResolver.info("IxsaVio_SearchResultActivity", "onQueryTextSubmit Going to save the query");
        ((SearchResultActivity) this.target).saveSearchQuery(str);
        // Handled here: the screen searches as the text changes, so no search intent is sent.
        return true;
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void onFinished() {
        AboutGalaxyBudsActivity aboutGalaxyBudsActivity = (AboutGalaxyBudsActivity) this.target;
        // INVISIBLE hides the view but keeps its space in the layout, before the version info is
        // refreshed.
        aboutGalaxyBudsActivity.findViewById(2131231524).setVisibility(View.INVISIBLE);
        aboutGalaxyBudsActivity.updateVersionInfo();
    }

    @Override
    public void announceSelection(int i2) {
        HearingEnhancementsActivity hearingEnhancementsActivity = (HearingEnhancementsActivity) this.target;
        // Stores the progress and schedules the activity's delayed updater instead of applying it
        // here. The content description is rebuilt from the activity state at this point.
        hearingEnhancementsActivity.pendingProgress = i2;
        hearingEnhancementsActivity.delayedUpdater.schedule();
        hearingEnhancementsActivity.seekBarLayout.setContentDescription(hearingEnhancementsActivity.buildAccessibilityDescription());
        Context context = Application.getContext();
        String contentDescription = hearingEnhancementsActivity.buildAccessibilityDescription();
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The spoken event is sent only when the accessibility service exists and is enabled. It
        // carries only the freshly built description text and this app's package name.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(16384);
            event.getText().clear();
            event.getText().add(contentDescription);
            event.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    @Override
    public Object convert(Object obj) {
        // Casts the input to ResponseData and hands it to the wrapped converter. A null result
        // becomes Optional.empty() instead of null.
        ResponseData responseData = (ResponseData) obj;
        return Optional.ofNullable(((ResponseConverter) this.target).convert(responseData));
    }

    @Override
    public void onSeekBarReleased(SeslSeekBar seslSeekBar) {
        int progress = seslSeekBar.getProgress();
        HearingEnhancementsActivity hearingEnhancementsActivity = (HearingEnhancementsActivity) this.target;
        // Sends a message and stores the new balance only when the progress differs from the
        // stored value. The progress is cast to a byte for the message. The analytics event "2710"
        // is sent on every release.
        if (progress != Application.getCoreService().getEarBudsInfo().balance) {
            Application.getCoreService().sendSppMessage(new MsgSimple((byte) -113, (byte) seslSeekBar.getProgress()));
            Application.getCoreService().getEarBudsInfo().balance = seslSeekBar.getProgress();
            // Offset from the centre position 16, as a percentage.
            int percent = (Application.getCoreService().getEarBudsInfo().balance - 16) * 100 / 16;
            // Worked values: balance 24 gives (24-16)*100/16 = 50, sent as "50 right". Balance 8
            // gives -50, sent as "50 left". Balance 16 gives "0 right". Integer division truncates
            // toward zero, so balance 10 gives -600/16 = -37, sent as "37 left".
            SamsungAnalyticsUtil.sendEvent("2711", null, percent < 0 ? percent * -1 + " left" : percent + " right");
        }
        SamsungAnalyticsUtil.sendEvent("2710", null);
    }

    @Override
    public void run() {
        ((TaskCallback) ((PendingTask) target).callback).getClass();
    }

    // Up to three attempts, three seconds apart; a watchdog thread runs during each connect().
    public void connectWithRetry() throws IOException {
        int attempt = 0;
        int connected = 0;
        do {
            // The wait is skipped before the first attempt only. An interrupt during the
            // three-second sleep is printed and the attempt goes ahead at once.
            attempt++;
            Log.i("IxsaVio_BluetoothSocketConnector", "connect() : " + ordinal(attempt) + " attempt");
            if (attempt != 1) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            // Each attempt gets a new TimeoutThread wrapping an ActionRunnable of kind 19 bound to
            // this object. The thread is started just before the blocking connect().
            TimeoutThread timeoutThread = new TimeoutThread(new ActionRunnable(19, this));
            try {
                Log.i("IxsaVio_BluetoothSocketConnector", "connect() : " + ordinal(attempt) + " connect()");
                timeoutThread.start();
                ((BluetoothSocket) target).connect();
                // Setting cancelled and reading timedOut both happen under the thread's own lock.
                // Even when connect() returned, a timedOut flag turns the attempt into an
                // IOException.
                synchronized (timeoutThread) {
                    timeoutThread.cancelled = true;
                    if (timeoutThread.timedOut) {
                        throw new IOException("connect() timed out");
                    }
                }
            } catch (IOException e3) {
                // Only the third failure propagates, or one the watchdog caused by closing the
                // socket, which can't connect again. Earlier IOExceptions are logged and the loop
                // moves on to the next attempt.
                if (attempt == 3 || timeoutThread.timedOut) {
                    throw e3;
                }
                e3.printStackTrace();
                // In a do-while loop, continue jumps to the loop condition. connected is still 0
                // and attempt is below 3, so the next attempt begins. For example, a failure on
                // attempt 1 leads to attempt 2 after the sleep.
                continue;
            } finally {
                // Runs on success and on every failure, so no watchdog outlives its attempt. The
                // interrupt also ends the thread if it is still waiting.
                synchronized (timeoutThread) {
                    timeoutThread.cancelled = true;
                }
                timeoutThread.interrupt();
            }
            // Reached only after a connect() that neither threw nor timed out, which ends the
            // loop.
            connected = 1;
        } while (connected == 0 && attempt < 3);
        Log.i("IxsaVio_BluetoothSocketConnector", "connect()_end");
    }

    @Override
    public void openAppSettings() {
        switch (this.kind) {
            case 10:
                PermissionCheckImpl permissionCheckImpl = (PermissionCheckImpl) this.target;
                // The settings screen opens on this app's own package. The preference flag is
                // written before the activity starts, so it is already set when the user comes
                // back. The default branch does the same through the adapter's context.
                Uri parse = Uri.parse("package:" + ((Activity) permissionCheckImpl.activity).getPackageName());
                Preferences.putBoolean("request_permission_from_setting", true);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse);
                ((Activity) permissionCheckImpl.activity).startActivity(intent);
                return;
            default:
                NotificationListAdapter notificationListAdapter = (NotificationListAdapter) this.target;
                Uri parse2 = Uri.parse("package:" + notificationListAdapter.context.getPackageName());
                Preferences.putBoolean("request_permission_from_setting", true);
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse2);
                notificationListAdapter.context.startActivity(intent2);
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                // Kind 14 shows the wrapped ContentInfo, and kind 27 appends target as a fragment.
                // All other kinds use Object's form.
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            case 27:
                return super.toString() + "{fragment=" + this.target + "}";
            default:
                return super.toString();
        }
    }

    public void updateSearchEmptyView(int i2) {
        switch (this.kind) {
            case 15:
                int i3 = NewManageNotificationActivity.DEFAULT_INDEX;
                Log.i("IxsaVio_ManageNotificationsActivity", "onChangeSearchList()");
                NewManageNotificationActivity newManageNotificationActivity = (NewManageNotificationActivity) this.target;
                // The argument is the number of matching items. Zero shows the empty view. Its
                // text depends on whether the query equals the empty string, and a null query
                // takes the second text. Any other count hides the view.
                if (i2 == 0) {
                    String str = newManageNotificationActivity.searchQuery;
                    if (str != null && str.equals("")) {
                        newManageNotificationActivity.emptyView.setText(2131821236);
                    } else {
                        newManageNotificationActivity.emptyView.setText(2131821240);
                    }
                    newManageNotificationActivity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    newManageNotificationActivity.emptyView.setVisibility(View.GONE);
                }
                return;
            default:
                Log.i("IxsaVio_NotificationActivity", "onChangeSearchList()");
                NewNotificationActivity newNotificationActivity = (NewNotificationActivity) this.target;
                if (i2 == 0) {
                    String str2 = newNotificationActivity.searchQuery;
                    if (str2 != null && Preconditions.areEqual(str2, "")) {
                        TextView textView = newNotificationActivity.emptyView;
                        Preconditions.checkNotNull(textView);
                        textView.setText(2131821236);
                    } else {
                        TextView textView2 = newNotificationActivity.emptyView;
                        Preconditions.checkNotNull(textView2);
                        textView2.setText(2131821240);
                    }
                    View view = newNotificationActivity.emptyView;
                    Preconditions.checkNotNull(view);
                    view.setVisibility(View.VISIBLE);
                } else {
                    View view2 = newNotificationActivity.emptyView;
                    Preconditions.checkNotNull(view2);
                    view2.setVisibility(View.GONE);
                }
                return;
        }
    }

    public void openAppDetail(NotificationData notificationData) {
        // Both branches open the detail screen with the entry's text as the package-name extra and
        // request code 123, so the result returns to the calling activity. They differ only in the
        // second analytics value and the log tag. A null entry fails in both: the default branch
        // fails in its precondition check, and kind 15 fails when it reads text.
        switch (this.kind) {
            case 15:
                int i2 = NewManageNotificationActivity.DEFAULT_INDEX;
                Log.i("IxsaVio_ManageNotificationsActivity", "onClickAppSettingDetail()");
                SamsungAnalyticsUtil.sendEvent("6671", "661");
                androidx.activity.ComponentActivity activity = (NewManageNotificationActivity) this.target;
                Intent obj8 = new Intent(activity, NotificationDetailActivity.class);
                obj8.putExtra("appPackageName", notificationData.text);
                activity.startActivityForResult(obj8, 123);
                return;
            default:
                Log.i("IxsaVio_NotificationActivity", "onClickAppSettingDetail()");
                SamsungAnalyticsUtil.sendEvent("6671", "660");
                androidx.activity.ComponentActivity activity2 = (NewNotificationActivity) this.target;
                Intent obj7 = new Intent(activity2, NotificationDetailActivity.class);
                Preconditions.checkNotNull(notificationData);
                obj7.putExtra("appPackageName", notificationData.text);
                activity2.startActivityForResult(obj7, 123);
                return;
        }
    }
}

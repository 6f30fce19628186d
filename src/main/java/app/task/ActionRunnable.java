/*
 * Runs one posted task chosen by an integer kind, casting the shared payload to the type that kind
 * expects and acting on it. The tasks include showing toasts, refreshing screens, advancing an
 * install countdown one step, redrawing a download progress screen, checking for a child account
 * before sign-in, closing a Bluetooth socket, starting a routine queue, and rebuilding the
 * settings search database. Each case reads its payload and returns, so a payload of the wrong
 * type fails with a ClassCastException, and a kind with no case does nothing. Kind 27 goes through
 * importSearchData, which parses a bundled XML asset and then clears and refills four search
 * provider tables.
 */
package app.task;

import alert.AlertParams;
import com.samsung.accessory.hearablemgr.R;
import auth.DeviceFeatures;
import auth.RequestCodes;
import binding.ProgressBinding;
import common.ColorFactory;
import countdown.InstallCountdown;
import dialog.DialogBuilder;
import download.DownloadState;
import download.DownloadStatus;
import animation.ProgressEndListener;
import app.fota.ids.StringIds;
import galvovo.SpatialAudioState;
import image.ImageResolver;
import listener.DialogCancelListener;
import model.SearchResultItem;
import veltetra.UhmFwUtil;
import progress.ProgressUpdater;
import provider.EntryTagTable;
import provider.ItemTable;
import provider.SearchProviderHelper;
import provider.TagTable;
import provider.WordTable;
import app.routine.ui.RoutineQueue;
import com.samsung.accessory.hearablemgr.core.searchable.util.SearchUtil;
import app.setupwizard.DialogButtonListener;
import app.setupwizard.Under14ProfileCallback;
import signin.SignInCallbacks;
import status.StatusUpdater;
import terms.DiagnosticInfoController;
import toast.ToastUtils;
import switches.SwitchViewHolder;
import app.wrapper.ContextDelegate;

import android.app.Activity;
import android.bluetooth.BluetoothSocket;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import seccompat.android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.welveza.ui.progress.XUIProgressActivity;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.CoreServiceAccessor;
import com.samsung.accessory.hearablemgr.core.service.MultiCallback;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LabsActivity;
import com.samsung.accessory.hearablemgr.module.home.HomeActivity;
import com.samsung.accessory.hearablemgr.module.home.card.CardDisconnected;
import com.samsung.accessory.hearablemgr.module.mainmenu.FitTestActivity;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.settings.SettingsActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Runs one of several posted actions, selected by kind, on the given payload.
// The kinds that served library internals (0, 8 to 14, 18, 20 to 22, 28 and the default) wait in left-out/.
public final class ActionRunnable implements Runnable {
    /**
     * Chooses the case that run executes; a value with no case makes run return without doing
     * anything.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast made by the case for kind. The same object is acted on
     * in place, so changes such as the countdown decrement or the queue's started flag stay on it
     * after the run.
     */
    public final Object payload;

    /**
     * Stores both values as given; nothing checks that the kind and the payload type agree, so a
     * mismatch shows up only when run casts.
     */
    public ActionRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every handled case ends in return, so control never falls from one case into the next.
        switch (this.kind) {
            case 1:
                // Payload must be a String; the application context is used, so the toast needs no
                // activity.
                Toast.makeText(Application.getContext(), (String) this.payload, Toast.LENGTH_LONG).show();
                return;
            case 2:
                int labsDefaultMode = LabsActivity.DEFAULT_MODE;
                LabsActivity labsActivity = (LabsActivity) this.payload;
                // Cases 2, 5 and 15 differ only in the activity type; each passes the activity and
                // the intent that started it to the same highlight feedback helper.
                SearchUtil.performHighlightFeedback(labsActivity, labsActivity.getIntent());
                return;
            case 3:
                CardDisconnected cardDisconnected = (CardDisconnected) this.payload;
                // Acts only when the core service reports connection state 2; any other state
                // returns with no change. The card's activity must be a HomeActivity or the cast
                // fails.
                if (Application.getCoreService().getConnectionState() == 2) {
                    ((HomeActivity) cardDisconnected.activity).onDeviceConnected();
                    return;
                }
                return;
            case 4:
                ProgressEndListener progressEndListener = (ProgressEndListener) this.payload;
                Log.i("IxsaVio_FitTestActivity", "Time out!!! It doesn't receive result about check the fit. Go to ready page");
                int fitTestInitialState = FitTestActivity.INITIAL_STATE;
                FitTestActivity fitTestActivity = (FitTestActivity) progressEndListener.activity;
                // Passing null removes every pending callback and message on the timeout handler,
                // so no queued timeout fires after the state chosen below.
                fitTestActivity.timeoutHandler.removeCallbacksAndMessages(null);
                // timedOut true applies state 1 and false applies state 2; both paths return at
                // once.
                if (fitTestActivity.timedOut) {
                    fitTestActivity.applyState(1);
                    return;
                } else {
                    fitTestActivity.applyState(2);
                    return;
                }
            case 5:
                int touchpadDefaultMode = TouchpadActivity.DEFAULT_MODE;
                TouchpadActivity touchpadActivity = (TouchpadActivity) this.payload;
                SearchUtil.performHighlightFeedback(touchpadActivity, touchpadActivity.getIntent());
                return;
            case 6:
                NewNotificationActivity newNotificationActivity = (NewNotificationActivity) this.payload;
                int notificationDefaultMode = NewNotificationActivity.DEFAULT_MODE;
                newNotificationActivity.updateList();
                return;
            case 7:
                InstallCountdown installCountdown = (InstallCountdown) this.payload;
                // Locks the countdown so the running check, the reference checks and the read and
                // decrement of remainingTime happen as one step against other code synchronized on
                // the same object.
                synchronized (installCountdown) {
                    Log.d("IxsaVio_InstallCountdown", "remainingTime: " + installCountdown.remainingTime);
                    if (!installCountdown.running) {
                        Log.d("IxsaVio_InstallCountdown", "not running, so do nothing");
                    } else if (installCountdown.viewReference == null || installCountdown.modelReference == null) {
                        Log.e("IxsaVio_InstallCountdown", "viewReference: " + installCountdown.viewReference + ", modelReference: " + installCountdown.modelReference);
                        installCountdown.stop();
                    } else {
                        int remainingTime = installCountdown.remainingTime;
                        // One run handles one step. Example: starting at 3, successive runs tick
                        // with 3, 2 and 1, and the run that finds 0 calls install and then stop.
                        if (remainingTime <= 0) {
                            Log.d("IxsaVio_InstallCountdown", "countdown is done, so try to install and stop countdown");
                            installCountdown.install();
                            installCountdown.stop();
                        } else {
                            // onTick receives the value before the decrement, so the last tick
                            // reports 1, never 0.
                            installCountdown.onTick(remainingTime);
                            installCountdown.remainingTime--;
                        }
                    }
                }
                return;
            case 15:
                int settingsDefaultMode = SettingsActivity.DEFAULT_MODE;
                SettingsActivity settingsActivity = (SettingsActivity) this.payload;
                SearchUtil.performHighlightFeedback(settingsActivity, settingsActivity.getIntent());
                return;
            case 16:
                // The payload is a ProgressUpdater whose activity field must hold an
                // XUIProgressActivity.
                XUIProgressActivity xUIProgressActivity = (XUIProgressActivity) ((ProgressUpdater) this.payload).activity;
                // Switches the bar out of indeterminate mode so the percent set below is drawn.
                xUIProgressActivity.binding.progressBar.setIndeterminate(false);
                ProgressBinding progressBinding = xUIProgressActivity.binding;
                Object[] formatArgs = new Object[1];
                // Reads the static DownloadStatus.current once, so the percent, time left and
                // status text all come from the same state object.
                DownloadState downloadState = DownloadStatus.current;
                progressBinding.progressBar.setProgress(downloadState.percent);
                ProgressBinding timeLeftBinding = xUIProgressActivity.binding;
                Locale locale = Locale.getDefault();
                // The time-left resource is a format string with one argument; timeLeft fills it
                // using the default locale.
                String timeLeftFormat = ToastUtils.appContext.getString(StringIds.STR_ACCESSORY_PROGRESS_TIME_LEFT);
                formatArgs[0] = downloadState.timeLeft;
                timeLeftBinding.timeLeftText.setText(String.format(locale, timeLeftFormat, formatArgs));
                xUIProgressActivity.binding.statusText.setText(downloadState.getStatusText());
                return;
            case 17:
                // The ageVerifier carries both the activity used for toasts, dialogs and results
                // and the optional mainTask.
                SignInCallbacks signInCallbacks = ((Under14ProfileCallback) this.payload).ageVerifier;
                Activity activity2 = (Activity) signInCallbacks.activity;
                Log.i("IxsaVio_Under14YearsOldProcess", "checkParentalCare");
                // A negative user age is treated as no network. A toast is shown and mainTask, if
                // set, runs on the UI thread, skipping the child-account check and the dialog.
                if (DeviceFeatures.getUserAge() < 0) {
                    Toast.makeText(activity2, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                    Runnable runnable = (Runnable) signInCallbacks.mainTask;
                    if (runnable != null) {
                        ((Activity) signInCallbacks.activity).runOnUiThread(runnable);
                        return;
                    }
                    return;
                }
                int requestCode = RequestCodes.requestCode;
                PackageManager packageManager = Application.getContext().getPackageManager();
                ApplicationInfo applicationInfo = null;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which makes metaData available. A
                    // missing package is ignored, leaving applicationInfo null and version 0.
                    applicationInfo = packageManager.getApplicationInfo("com.osp.app.signin", 128);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                float version = 0.0f;
                // The provider version comes from the sign-in package metadata. Only a value above
                // 0 allows the provider query; otherwise the dialog below is shown.
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    version = applicationInfo.metaData.getFloat("AccountManagerProvider", 0.0f);
                }
                Log.i("IxsaVio_SamsungKidAccountUtil", "version : " + version);
                if (version > 0.0f) {
                    Context applicationContext = activity2.getApplicationContext();
                    String clientId = activity2.getApplicationContext().getString(2131821369);
                    ContentResolver contentResolver = applicationContext.getContentResolver();
                    Bundle resultBundle = null;
                    try {
                        // Calls the provider method isChildAccount with the client id string as
                        // its argument. Any exception leaves resultBundle null, which also leads
                        // to the dialog.
                        resultBundle = contentResolver.call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"), "isChildAccount", clientId, (Bundle) null);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (resultBundle != null) {
                        // Defaults of 1 and empty mean a bundle lacking either key never counts as
                        // a child account.
                        int resultCode = resultBundle.getInt("result_code", 1);
                        String resultMessage = resultBundle.getString("result_message", "");
                        Log.i("IxsaVio_SamsungKidAccountUtil", "isChildAccount() resultCode : " + resultCode);
                        Log.i("IxsaVio_SamsungKidAccountUtil", "isChildAccount() resultMessage : " + resultMessage);
                        // Only result code 0 together with the exact message "true" starts the
                        // password confirmation activity. Its result comes back through the
                        // activity's onActivityResult with RequestCodes.requestCode.
                        if (resultCode == 0 && "true".equals(resultMessage)) {
                            Log.i("IxsaVio_Under14YearsOldProcess", "is Samsung Kid");
                            String packageName = activity2.getApplicationContext().getPackageName();
                            Intent intent = new Intent("com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD");
                            intent.setPackage("com.osp.app.signin");
                            intent.putExtra("client_id", activity2.getApplicationContext().getString(2131821369));
                            intent.putExtra("app_name", packageName);
                            intent.putExtra("first_launch", true);
                            activity2.startActivityForResult(intent, RequestCodes.requestCode);
                            return;
                        }
                    }
                }
                // Reached when the provider is absent, the call fails, or the account is not a
                // child account. The positive button gets a DialogButtonListener built with the
                // activity and 0, and the negative button a DialogCancelListener holding the
                // callbacks.
                Log.i("IxsaVio_Under14YearsOldProcess", "showDialog()");
                DialogBuilder dialogBuilder = new DialogBuilder(activity2);
                AlertParams alertParams = dialogBuilder.params;
                // The title is set on the builder params directly and resolved through the params'
                // own context.
                alertParams.title = alertParams.context.getText(2131821752);
                dialogBuilder.setMessage(2131821749);
                dialogBuilder.setPositiveButton(2131821696, new DialogButtonListener(activity2, 0));
                dialogBuilder.setNegativeButton(2131820803, new DialogCancelListener(1, signInCallbacks));
                dialogBuilder.show();
                return;
            case 19:
                // The payload's target must be a BluetoothSocket; closing it is left to
                // DeviceFeatures.
                DeviceFeatures.closeSocket((BluetoothSocket) ((ContextDelegate) this.payload).target);
                return;
            case 23:
                RoutineQueue routineQueue = (RoutineQueue) this.payload;
                try {
                    // Blocks the running thread for three seconds before checking the queue; an
                    // interrupt is only printed, and the check then goes ahead at once.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Proceeds only while the static RoutineQueue instance is set. Setting started
                // before startQueue means any later run for this queue does nothing.
                if (RoutineQueue.instance != null) {
                    Log.i("IxsaVio_RoutineQueue", "QUEUE_REMOVED_TIME");
                    Log.i("IxsaVio_RoutineQueue", "startQueueAction()");
                    if (!routineQueue.started) {
                        routineQueue.started = true;
                        routineQueue.startQueue();
                        return;
                    }
                    return;
                }
                return;
            case 24:
                SpatialAudioState spatialAudioState = (SpatialAudioState) ((MultiCallback) this.payload).target;
                // Sends byte 1 through the core service only while no stop has been requested on
                // the spatial audio state.
                if (!spatialAudioState.stopRequested) {
                    CoreServiceAccessor coreServiceAccessor = spatialAudioState.service;
                    ColorFactory.sendCommand(coreServiceAccessor, (byte) 1);
                }
                UhmFwUtil.logErrorWithTag("ShtCoreImpl", "Inappropriate grv received - stop requested");
                return;
            case 25:
                DiagnosticInfoController diagnosticInfoController = (DiagnosticInfoController) this.payload;
                // Reads the saved diagnostic-report choice, false if never stored, and shows it on
                // the switch only when its holder exists.
                boolean reportEnabled = com.samsung.accessory.hearablemgr.common.preference.Preferences.getBoolean("preference_setup_wizard.report_diagnostic_info", false);
                SwitchViewHolder switchViewHolder = diagnosticInfoController.switchHolder;
                if (switchViewHolder != null) {
                    switchViewHolder.setChecked(reportEnabled);
                    return;
                }
                return;
            case 26:
                StatusUpdater statusUpdater = (StatusUpdater) this.payload;
                statusUpdater.update(false);
                return;
            case 27:
                // Parsing and all database writes run synchronously on whatever thread runs this
                // task.
                importSearchData();
                return;
        }
    }

    /**
     * Parses search_db.xml from the app assets into SearchResultItem objects and a map from tag
     * text to items, then empties the item, word, tag and entry-tag tables and fills them again.
     * The XML holds string resource names, and each is turned into localized text through
     * SearchUtil.getStringId and getString. A parse failure is caught for one item or for the
     * whole file, and the database step still runs with whatever was collected, which may be
     * nothing.
     */
    private void importSearchData() {
        Context context = (Context) ((SearchProviderHelper) this.payload).context;
        Handler searchHandler = SearchUtil.handler;
        HashMap<String, List<SearchResultItem>> tagMap = new HashMap<>();
        ArrayList<SearchResultItem> items = new ArrayList<>();
        // The pair only bundles the two collections for the log line and the reads after parsing;
        // it refers to the same objects the loop fills.
        Pair<HashMap<String, List<SearchResultItem>>, List<SearchResultItem>> pair = new Pair<>(tagMap, items);
        try {
            Document document;
            // try-with-resources closes the asset stream once parsing ends, before the DOM is
            // walked.
            try (InputStream stream = context.getAssets().open("search_db.xml")) {
                document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            }
            // Normalizing merges adjacent text nodes, so each tag value is read as one string.
            document.getDocumentElement().normalize();
            // Returns every item element at any depth, in document order.
            NodeList nodeList = document.getElementsByTagName("item");
            for (int index = 0; index < nodeList.getLength(); index++) {
                Node node = nodeList.item(index);
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                // An exception inside one item, such as a non-numeric valid, menutype, menuid,
                // state or controlstate value, drops that item and the loop goes on with the next.
                try {
                    SearchResultItem item = new SearchResultItem();
                    Element element = (Element) node;
                    String target = SearchUtil.getTagValue("target", element);
                    ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData target : " + target);
                    // Items with a non-empty target lacking "ixsavio" are skipped. A missing or
                    // empty target keeps the item.
                    if (!TextUtils.isEmpty(target) && !target.contains("ixsavio")) {
                        ImageResolver.debug("IxsaVio_SearchUtil", "It's not target : ixsavio");
                    } else {
                        String title = SearchUtil.getTagValue("title", element);
                        ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData title: " + title);
                        // An empty title leaves item.title as the new SearchResultItem has it; a
                        // name with no matching resource makes getString throw, and that item is
                        // dropped.
                        if (!TextUtils.isEmpty(title)) {
                            item.title = context.getString(SearchUtil.getStringId(context, title));
                        }
                        ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData subTitle start");
                        String subTitle = SearchUtil.getTagValue("subtitle", element);
                        ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData subTitle:" + subTitle);
                        if (!TextUtils.isEmpty(subTitle)) {
                            item.subTitle = context.getString(SearchUtil.getStringId(context, subTitle));
                        }
                        String path = SearchUtil.getTagValue("path", element);
                        ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData path : " + path);
                        if (!TextUtils.isEmpty(path)) {
                            // Each part separated by # is resolved on its own and joined with " >
                            // ". Example: "a#b#c" becomes text(a) > text(b) > text(c); firstPart
                            // keeps the separator off the front.
                            if (path.contains("#")) {
                                StringBuilder builder = new StringBuilder();
                                boolean firstPart = true;
                                for (String part : path.split("#")) {
                                    ImageResolver.debug("IxsaVio_SearchUtil", "getXMLData: path: " + part);
                                    if (!firstPart) {
                                        builder.append(" > ");
                                    }
                                    builder.append(context.getString(SearchUtil.getStringId(context, part)));
                                    firstPart = false;
                                }
                                item.path = builder.toString();
                            } else {
                                item.path = context.getString(SearchUtil.getStringId(context, path));
                            }
                        }
                        item.depth = SearchUtil.getTagValue("depth", element);
                        item.fragment = SearchUtil.getTagValue("fragment", element);
                        item.iconPath = SearchUtil.getTagValue("iconpath", element);
                        // valid is true only for exactly 1; 0, 2 or any other number gives false.
                        item.valid = Integer.parseInt(SearchUtil.getTagValue("valid", element)) == 1;
                        item.menuType = Integer.parseInt(SearchUtil.getTagValue("menutype", element));
                        item.menuId = Integer.parseInt(SearchUtil.getTagValue("menuid", element));
                        item.state = Integer.parseInt(SearchUtil.getTagValue("state", element));
                        String clickId = SearchUtil.getTagValue("clickid", element);
                        // clickId is assigned only when the tag has text, so an empty value keeps
                        // the item's own value.
                        if (!TextUtils.isEmpty(clickId)) {
                            item.clickId = clickId;
                        }
                        int controlState = Integer.parseInt(SearchUtil.getTagValue("controlstate", element));
                        ImageResolver.debug("IxsaVio_SearchUtil", "controlState : " + controlState);
                        item.controlState = controlState;
                        // Control values are parsed only for control state 2; other states leave
                        // controlValues untouched.
                        if (controlState == 2) {
                            item.controlValues = SearchUtil.parseControlValues(element);
                        }
                        String tagValue = SearchUtil.getTagValue("tagvalue", element);
                        if (!TextUtils.isEmpty(tagValue)) {
                            // Each tag name is resolved to text and the item is appended to that
                            // text's list, which is created on first use. One item can sit under
                            // several tags, and a tag repeated within one item adds it twice.
                            if (tagValue.contains("#")) {
                                for (String tag : tagValue.split("#")) {
                                    String tagName = context.getString(SearchUtil.getStringId(context, tag));
                                    List<SearchResultItem> tagItems = new ArrayList<>();
                                    if (tagMap.containsKey(tagName)) {
                                        tagItems = tagMap.get(tagName);
                                    }
                                    tagItems.add(item);
                                    tagMap.put(tagName, tagItems);
                                }
                            } else {
                                String tagName = context.getString(SearchUtil.getStringId(context, tagValue));
                                List<SearchResultItem> tagItems = new ArrayList<>();
                                if (tagMap.containsKey(tagName)) {
                                    tagItems = tagMap.get(tagName);
                                }
                                tagItems.add(item);
                                tagMap.put(tagName, tagItems);
                            }
                        }
                        ImageResolver.debug("IxsaVio_SearchUtil", item.toString());
                        // Only items that pass the target filter and parse fully are collected.
                        items.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ImageResolver.info("IxsaVio_SearchUtil", "getXMLData xmlData: " + pair.toString());
        } catch (Exception e) {
            ImageResolver.error("IxsaVio_SearchUtil", "getXMLData Exception " + e.getMessage());
        }
        // These are the collections filled above, or empty ones when the asset could not be opened
        // or parsed.
        HashMap<String, List<SearchResultItem>> parsedTags = pair.first;
        List<SearchResultItem> parsedItems = pair.second;
        Context appContext = Application.getContext();
        ArrayList<String> tagNames = new ArrayList<>();
        // Five fixed tag names from string resources; they become the rows written to the
        // entry-tag table below.
        tagNames.add(appContext.getString(2131821399));
        tagNames.add(appContext.getString(2131821398));
        tagNames.add(appContext.getString(2131821397));
        tagNames.add(appContext.getString(2131821400));
        tagNames.add(appContext.getString(2131821396));
        SearchProviderHelper helper = SearchProviderHelper.getInstance();
        HashSet<String> words = new HashSet<>();
        for (SearchResultItem item : parsedItems) {
            // The class [^\P{P}\-] matches any punctuation except the hyphen, so those characters
            // are removed before lowercasing and splitting on single spaces. Example: "Touch
            // controls, Pro-mode" gives "touch", "controls" and "pro-mode". Two spaces in a row
            // add an empty word, and the set keeps each word once.
            words.addAll(Arrays.asList(item.title.replaceAll("[^\\P{P}\\-]+", "").toLowerCase().split(" ")));
            words.addAll(Arrays.asList(item.subTitle.replaceAll("[^\\P{P}\\-]+", "").toLowerCase().split(" ")));
        }
        // Deletes and the item and tag inserts go through the helper, while the word and entry-tag
        // rows are bulk inserted straight through this resolver.
        ContentResolver resolver = (ContentResolver) helper.resolver;
        try {
            // Every row of all four tables is removed first, so each import replaces the earlier
            // contents rather than adding to them.
            helper.delete(ItemTable.CONTENT_URI, null, null);
            helper.delete(WordTable.CONTENT_URI, null, null);
            helper.delete(TagTable.CONTENT_URI, null, null);
            helper.delete(EntryTagTable.CONTENT_URI, null, null);
            // insertItems and insertTags return the counts that appear in the result log below.
            int itemResult = helper.insertItems(parsedItems);
            int tagResult = helper.insertTags(parsedTags);
            // The array is sized to the word set and filled in set order; the set does not change
            // in the loop, so every slot gets a value.
            ContentValues[] wordValues = new ContentValues[words.size()];
            int wordIndex = 0;
            for (String word : words) {
                ContentValues values = new ContentValues();
                values.put("wordvalue", word);
                wordValues[wordIndex] = values;
                wordIndex++;
            }
            // bulkInsert returns the number of rows it created, logged as wordId.
            int wordResult = resolver.bulkInsert(WordTable.CONTENT_URI, wordValues);
            ContentValues[] tagValues = new ContentValues[tagNames.size()];
            int tagIndex = 0;
            // Each fixed tag name becomes one row holding a tagname column in the entry-tag table.
            for (String tagName : tagNames) {
                ContentValues values = new ContentValues();
                values.put("tagname", tagName);
                tagValues[tagIndex] = values;
                tagIndex++;
            }
            // The entry-tag bulk insert runs while the log message is built, so it executes before
            // the debug call whatever the log level.
            ImageResolver.debug("IxsaVio_SearchProviderOperationHelper",
                    "DB Result = id : " + itemResult + " tagId : " + tagResult + " wordId : " + wordResult + " entryTagId : "
                    + resolver.bulkInsert(EntryTagTable.CONTENT_URI, tagValues));
        } catch (RemoteException e) {
            e.printStackTrace();
            ImageResolver.error("IxsaVio_SearchProviderOperationHelper", "problem in inserting in db");
        }
    }
}

// Moved verbatim, in order, from src/main/java/app/galteto/ui/CalibrationCallback.java (its first text): the parts
// of the merged class that copy library internals, or that are own code no app code reaches. Outside the build.
package app.galteto.ui;

// imports that only the moved code uses
import accessibility.DrawerListener;

import actions.FotaAction;

import analytics.Analytics;

import applog.TagLog;

import observer.WelnetixManager;

import bridge.StateFlowBridge;

import buffer.ReadBuffer;

import bus.EventDispatcher;

import checks.Preconditions;

import codes.EventCode;

import collections.ImmutableMap;

import app.sync.command.JsonReader;
import app.sync.command.MetaInfo;

import common.Broadcasts;

import app.task.ServiceStarter;

import controller.FotaController;

import coroutines.Continuation;

import datastore.StateActive;
import datastore.StateCancelled;
import datastore.StateInitial;
import datastore.StateUnset;
import datastore.StatefulSubscriber;
import datastore.SubscriberState;

import dispatch.Dispatch;

import download.DownloadFlags;

import errors.ProtocolException;

import events.EventSender;

import executors.AppExecutors;
import executors.MainExecutor;

import flow.StateMachine;
import flow.Subscriber;

import fota.FotaEvent;

import fotalog.Log2;

import functions.BinaryFunction;

import veltetra.UhmFwUtil;

import jobs.FotaJobIds;

import logging.Logger2;

import app.message.EqualizerMessage;
import app.message.FlagMessage;
import app.message.Msg;
import app.message.SkuMessage;
import message.TapTestMessage;
import app.message.VoiceListeningMessage;
import app.message.VoiceWakeUpMessage;

import app.notification3.NotificationTask;

import paging.Pager;

import parsing.FieldAdapter;

import permission.ui.PermissionCheckImpl;

import polling.PollingTimer;

import recycler.ChangeInfo;
import recycler.ItemAnimator;
import recycler.LayoutParams;
import recycler.RecyclerRecycler;
import recycler.ViewHolder;

import register.RegisterType;

import request.Request;

import settings.DeviceSettings;
import settings.SettingsTarget;

import state.FotaState;

import fota.util.DeviceDelegate;
import fota.util.SmartThingsUtil;
import fota.util.WidgetUtils;

import symbols.NullState;

import time.TimeFormatter;

import util.ToastUtils;

import widget.SeekBarListener;
import widget.ViewCallback;
import widget.ViewHolderHost;

import com.google.gson.internal.ObjectConstructor;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;
import com.samsung.android.fotaagent.FotaRegisterJobIntentService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

// class declaration: the interfaces are those of the moved roles (RecyclerView, Gson, DataStore, DrawerLayout, FOTA agent, seek bar)
public final class CalibrationCallback implements ViewHolderHost, ObjectConstructor, ViewCallback, SeekBarListener, StatefulSubscriber, DrawerListener, Pager, ItemAnimator {

    private Object target;
    private int kind;

    // copyNoteText: another version's copy of CoreServiceModel.updateFotaSerialNumberInfo (own; the readable one is built); nothing calls it
    public static void copyNoteText(DeviceSettings deviceSettings, SettingsTarget settingsTarget) {
        // Picks the note text with the secondary note preferred: both null gives "", only the
        // primary set gives the primary, and when both are set the secondary wins, so primary "P1"
        // with secondary "S1" yields "S1".
        String str2 = deviceSettings.primaryNote;
        if (str2 == null && deviceSettings.secondaryNote == null) {
            settingsTarget.noteText = "";
        } else {
            // Reached with at least one note non-null; this branch returns early when only the
            // secondary note exists.
            if (str2 == null) {
                String str3 = deviceSettings.secondaryNote;
                if (str3 != null) {
                    settingsTarget.noteText = str3;
                    return;
                }
            }
            // Otherwise the secondary note is taken, which also covers the case where both notes
            // are set.
            if (str2 != null && deviceSettings.secondaryNote == null) {
                settingsTarget.noteText = str2;
            } else {
                settingsTarget.noteText = deviceSettings.secondaryNote;
            }
        }
    }

    // saveSoundSettings: another version's copy of CoreServiceModel.onExtendedStatusUpdatedSamsungAnalytics (own; the readable one is built); nothing calls it
    public static void saveSoundSettings(DeviceSettings settings) {
        // Each boolean setting is reported as the string "1" or "0" under its numeric key, and the
        // touchpad and equalizer values are first turned into names by the Analytics helpers.
        Analytics.setSetting("2319", settings.noiseControlEnabled ? "1" : "0");
        Analytics.setSetting("2320", Analytics.touchpadOptionName(settings.touchpadLeftOption));
        Analytics.setSetting("2321", Analytics.touchpadOptionName(settings.touchpadRightOption));
        Analytics.setSetting("2339", settings.equalizerEnabled ? "1" : "0");
        Analytics.setSetting("2329", Analytics.equalizerTypeName(settings.equalizerType));
        Analytics.setSetting("2346", settings.adaptiveSoundEnabled ? "1" : "0");
        Analytics.setSetting("2349", settings.autoPauseEnabled ? "1" : "0");
        // This key is always reported as "0", whatever the settings hold.
        Analytics.setSetting("2351", "0");
        // Written with the condition inverted but gives the same mapping as the other flags:
        // enabled reports "1".
        Analytics.setSetting("2356", !settings.noiseReductionEnabled ? "0" : "1");
        // setIntSetting takes the value first and the key second, the reverse order of setSetting.
        Analytics.setIntSetting(settings.ambientEnabled ? 1 : 0, "2701");
        Analytics.setIntSetting(settings.equalizerEnabled ? 1 : 0, "2367");
        // After the analytics calls, the raw equalizer type and both touchpad options are passed
        // on as ints under preference-style keys.
        com.bumptech.glide.e_2.F("preference_equalizer.equalizer_type", settings.equalizerType);
        com.bumptech.glide.e_2.F("preference_touchpad.touchpad_option_left", settings.touchpadLeftOption);
        com.bumptech.glide.e_2.F("preference_touchpad.touchpad_option_right", settings.touchpadRightOption);
    }

    // updateState, kind 11 and the default kind: AndroidX DataStore / kotlinx coroutines internals (SingleProcessDataStore state), used by the left-out datastore.SettingsStore
    public void updateState(SubscriberState subscriberState) {
        // A null newState is rejected before the shared state is read.
        Preconditions.requireNonNull(subscriberState, "newState");
        StateMachine stateMachine;
        Object expected;
        Object update;
        // Compare-and-set retry loop: the current state is read, the next state is chosen from it,
        // and the write only lands if the state still holds what was read. Otherwise the whole
        // choice is redone on the fresh value.
        do {
            stateMachine = (StateMachine) this.target;
            // The state machine stores NullState.NULL in place of a Java null, so the value is
            // unwrapped here and wrapped again below before compareAndSet.
            Object nullSymbol = NullState.NULL;
            Object current = StateMachine.STATE.get(stateMachine);
            if (current == nullSymbol) {
                current = null;
            }
            SubscriberState state = (SubscriberState) current;
            // Unset or Initial is always replaced by the new state. Active is replaced only by a
            // state of strictly higher priority, so current priority 2 against new priority 5
            // takes the new state, while 2 against 2 keeps the old one. Cancelled is kept as it
            // is, and any other state throws ProtocolException(3).
            if (state instanceof StateUnset ? false : !Preconditions.areEqual(state, StateInitial.INSTANCE)) {
                if (!(state instanceof StateActive)) {
                    if (!(state instanceof StateCancelled)) {
                        throw new ProtocolException(3);
                    }
                } else if (subscriberState.priority > state.priority) {
                    state = subscriberState;
                }
            } else {
                state = subscriberState;
            }
            // expected is the value as stored, sentinel included, so it matches what STATE held
            // when it was read.
            expected = current == null ? nullSymbol : current;
            update = state != null ? state : nullSymbol;
        } while (!stateMachine.compareAndSet(expected, update));
    }

    // construct: Gson internals (ConstructorConstructor's EnumSet ObjectConstructor; com.google.gson.m_2 = JsonIOException)
    @Override
    public Object construct() {
        // target holds the declared Type of the value being built, such as EnumSet<TimeUnit>.
        Object obj = this.target;
        Type type = (Type) obj;
        // A raw EnumSet has no element type to build from, so it is rejected with the same message
        // as a non-class argument.
        if (!(type instanceof ParameterizedType)) {
            throw new com.google.gson.m_2("Invalid EnumSet type: " + type.toString(), 8);
        }
        // Only the first type argument is used. For EnumSet<TimeUnit> it is TimeUnit.class and the
        // result is an empty EnumSet of TimeUnit; a wildcard or type-variable argument is not a
        // Class and throws.
        Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (type2 instanceof Class) {
            return EnumSet.noneOf((Class) type2);
        }
        throw new com.google.gson.m_2("Invalid EnumSet type: " + type.toString(), 8);
    }

    // readEnumValue, kind 20: own OMA-DM (SyncML Map element) parser code for the left-out CommandBatch; waits for parsing.FieldAdapter, buffer.ReadBuffer and the reader members it names (peekType, readVarint, readInt, readLength, buffer, pendingToken)
    public int readEnumValue(JsonReader reader) {
        // Result codes follow one rule through the method: 0 means keep reading, and any other
        // value is returned to the caller. A non-zero result from this header check ends parsing
        // at once.
        int peeked = reader.peekType(24);
        if (peeked != 0) {
            return peeked;
        }
        // A readVarint result of 8 is folded into 0 and returned as success. Any other non-zero
        // value is returned, and only 0 enters the token loop.
        int i = reader.readVarint();
        if (i == 8) {
            return 0;
        }
        if (i != 0) {
            return i;
        }
        // Reads one token per pass and turns it into a code. The loop runs while that code stays
        // 0, so a child reader returning non-zero ends the element with that code.
        int i2 = -1;
        do {
            try {
                // If nextToken throws, i2 is set to -1, which falls to the default branch and
                // returns 2.
                i2 = reader.nextToken();
            } catch (IOException e) {
                Log2.error(e.toString());
                i2 = -1;
            }
            // Token 1 closes the element: it is skipped and 0 is returned.
            if (i2 == 1) {
                reader.skipToken();
                return 0;
            }
            if (i2 != 0) {
                if (i2 != 11) {
                    if (i2 != 14) {
                        if (i2 != 39) {
                            if (i2 != 46) {
                                // Token 25 starts a run of repeated entries, which are gathered
                                // into a FieldAdapter chain that starts from the chain already
                                // held in target.
                                if (i2 == 25) {
                                    FieldAdapter parseInto = (FieldAdapter) this.target;
                                    int i3 = -1;
                                    while (true) {
                                        try {
                                            // The run ends at the first token other than 25,
                                            // including the -1 used for a failed read.
                                            i3 = reader.nextToken();
                                        } catch (IOException e2) {
                                            Log2.error(e2.toString());
                                            i3 = -1;
                                        }
                                        if (i3 != 25) {
                                            break;
                                        }
                                        // Each entry gets a fresh ReadBuffer(20), so data from the
                                        // previous entry is not carried over into the next parse.
                                        reader.buffer = new ReadBuffer(20);
                                        // Same header check as at the start of the method, this
                                        // time with tag 25: a varint of 8 counts as 0, and only 0
                                        // goes on to read the entry's inner tokens.
                                        int peeked2 = reader.peekType(25);
                                        if (peeked2 == 0) {
                                            peeked2 = reader.readVarint();
                                            if (peeked2 == 8) {
                                                peeked2 = 0;
                                            } else if (peeked2 == 0) {
                                                int i5 = -1;
                                                do {
                                                    try {
                                                        i5 = reader.nextToken();
                                                    } catch (IOException e3) {
                                                        Log2.error(e3.toString());
                                                        i5 = -1;
                                                    }
                                                    // Inside an entry, token 1 ends it with code 0.
                                                    // Token 39 reads a length and token 46 an int, and
                                                    // that result decides whether to go on; any other
                                                    // token gives code 2.
                                                    if (i5 == 1) {
                                                        reader.skipToken();
                                                        break;
                                                    }
                                                    if (i5 != 39) {
                                                        if (i5 != 46) {
                                                            peeked2 = 2;
                                                        } else {
                                                            peeked2 = reader.readInt();
                                                        }
                                                    } else {
                                                        peeked2 = reader.readLength();
                                                    }
                                                } while (peeked2 == 0);
                                            }
                                        }
                                        // A non-zero code from any entry discards the whole chain:
                                        // target becomes null and the run stops. The outer loop
                                        // still goes on, because its code is still 0.
                                        if (peeked2 != 0) {
                                            parseInto = null;
                                            break;
                                        }
                                        // A clean entry is folded into the chain from its buffer,
                                        // and the returned chain is carried forward to the next
                                        // entry.
                                        parseInto = FieldAdapter.parseInto(reader.buffer, parseInto);
                                    }
                                    this.target = parseInto;
                                    // A continue in a do-while jumps to the loop test; i is still
                                    // 0 here, so reading resumes with the next token.
                                    continue;
                                }
                                // Token 26 is handed to a new MetaInfo parser, and any token not
                                // listed above ends the element with code 2.
                                if (i2 != 26) {
                                    i = 2;
                                } else {
                                    i = new MetaInfo().parseMeta(reader);
                                }
                            } else {
                                i = reader.readInt();
                            }
                        } else {
                            i = reader.readInt();
                        }
                    } else {
                        // Token 14 is read by a FieldAdapter built with 14 and false, and its
                        // return value becomes the code.
                        i = new FieldAdapter(14, false).read(reader);
                    }
                } else {
                    // Token 11 reads a value and then parses reader.text as an int, so text that
                    // is not a number throws NumberFormatException out of this method.
                    i = reader.readValue(i2);
                    Integer.parseInt(reader.text);
                }
            } else {
                // Token 0 skips one token and keeps the next. With i at 0, that second token is
                // stored in pendingToken and the loop goes on.
                reader.skipToken();
                i2 = reader.skipToken();
                if (i != 0) {
                    return i;
                }
                reader.pendingToken = i2;
            }
        } while (i == 0);
        return i;
    }

    // onDeviceRegistered: the firmware-update agent's device-registration listener (own); waits for the agent classes (FotaState, FotaController, PollingTimer, FotaRegisterJobIntentService ...)
    @Override
    public void onDeviceRegistered() {
        Log2.debug("Device is registered, so start everything");
        // When push is not yet registered, a job with registerType PUSH is enqueued under the
        // REGISTER_PUSH job id, and this runs before and apart from the status checks below.
        if (!SmartThingsUtil.isPushRegistered()) {
            Log2.debug("push is not registered - try to register push");
            RegisterType registerType = RegisterType.PUSH;
            Intent intent = new Intent(ToastUtils.context, FotaRegisterJobIntentService.class);
            intent.addFlags(32);
            intent.putExtra("registerType", registerType);
            ServiceStarter.enqueue(ToastUtils.context, FotaRegisterJobIntentService.class, FotaJobIds.REGISTER_PUSH.id, intent);
        } else {
            Log2.debug("push is already registered");
        }
        // The expiration check only applies to status 200 with a non-empty stored version; every
        // other case goes straight to the polling setup.
        if (FotaState.getStatus() == 200) {
            if (!TextUtils.isEmpty(FotaState.getVersion())) {
                long currentTimeMillis = System.currentTimeMillis();
                Log2.debug("Current: " + TimeFormatter.format(currentTimeMillis));
                boolean z = false;
                // A value of 0 or below counts as not passed, and a positive value not later than
                // now counts as passed, for example 1000 against a current time of 5000. If the
                // read throws ParseException, the flag stays false.
                try {
                    long expirationMillis = com.bumptech.glide.c_2.g();
                    if (expirationMillis > 0 && expirationMillis <= currentTimeMillis) {
                        z = true;
                    }
                    Log2.debug("passed DL expiration time: " + z);
                } catch (ParseException e) {
                    Log2.warn("not passed because DL expiration time is not available");
                }
                if (z) {
                    // compareAndSet lets only the first caller that finds downloading false report
                    // the expiry, so repeated registration callbacks do not post XEVENT_DM_CONNECT
                    // twice.
                    if (DownloadFlags.downloading.compareAndSet(false, true)) {
                        Log2.debug("");
                        FotaState.setErrorCode("510");
                        FotaState.setStatus(241);
                        EventSender.post(EventCode.XEVENT_DM_CONNECT, null);
                        SmartThingsUtil.setReportingToServer(true);
                    }
                    // An expired download returns here whether or not this call reported it, so
                    // the polling timer is not set up and no FotaEvent is posted.
                    return;
                }
                // When not expired, or when no time is available, the download flags are reset
                // before the normal start.
                DownloadFlags.reset();
            }
        }
        Log2.debug("");
        // The polling timer is set up before isPollingDue is asked below.
        PollingTimer.init(ToastUtils.context);
        int status = FotaState.getStatus();
        // There are three outcomes. An in-progress status or status 60 resumes with
        // CHECK_CURRENT_STATUS, a due poll starts INITIALIZE_POLLING, and otherwise nothing is
        // dispatched. The FotaEvent below is posted in all three.
        if (SmartThingsUtil.isStatusInProgress(status)) {
            Log2.debug("it is in progress, continue FOTA if previous status is existed");
            FotaController.dispatch(FotaAction.CHECK_CURRENT_STATUS);
        } else {
            Logger2.logWithValue(status, "fumo status: ");
            if (status == 60) {
                Log2.debug("it is in progress, continue FOTA if previous status is existed");
                FotaController.dispatch(FotaAction.CHECK_CURRENT_STATUS);
            } else if (PollingTimer.isPollingDue()) {
                Log2.debug("passed polling time and it is not in progress, start polling");
                FotaController.dispatch(FotaAction.INITIALIZE_POLLING);
            } else {
                Log2.debug("not passed polling time and it is not in progress, do nothing");
            }
        }
        ((EventDispatcher) AppExecutors.INSTANCE.eventBus).post(new FotaEvent(0));
    }

    // onDrawerOpen: AndroidX DrawerLayout internals (accessibility close-drawer action; DrawerLayout.n/i/c)
    @Override
    public boolean onDrawerOpen(View view) {
        // Acts only when DrawerLayout.n accepts the view and i does not return 2. Then c is called
        // with true and true is returned; otherwise nothing changes and false is returned.
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2) {
            drawerLayout.c(view, true);
            return true;
        }
        return false;
    }

    // getSubscriber, collectFlow: AndroidX DataStore / kotlinx coroutines internals
    @Override
    public Subscriber getSubscriber() {
        // Forwards to the wrapped StatefulSubscriber, as collectFlow below does.
        return ((StatefulSubscriber) this.target).getSubscriber();
    }

    /**
     * The transform is wrapped in a StateFlowBridge with a null second argument before the wrapped
     * subscriber collects, so the caller's function is not handed on directly.
     */
    @Override
    public Object collectFlow(BinaryFunction transform, Continuation continuation) {
        return ((StatefulSubscriber) this.target).collectFlow(new StateFlowBridge(transform, null), continuation);
    }

    // onStarted: the firmware-update agent's listener, with onDeviceRegistered and onNotReady
    @Override
    public void onStarted() {
    }

    // notifyItemChanged, findViewHolder: RecyclerView internals (AdapterHelper callback)
    public void notifyItemChanged(ChangeInfo op) {
        // Each of the command codes 1, 2, 4 and 8 forwards positionStart and itemCount to its own
        // method on recyclerView.v. Only code 4 also passes the RecyclerView itself, and any other
        // code is ignored.
        int cmd = op.cmd;
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd == 8) {
                        recyclerView.v.h0(op.positionStart, op.itemCount);
                    }
                } else {
                    recyclerView.v.k0(recyclerView, op.positionStart, op.itemCount);
                }
            } else {
                recyclerView.v.i0(op.positionStart, op.itemCount);
            }
        } else {
            recyclerView.v.f0(op.positionStart, op.itemCount);
        }
    }

    public ViewHolder findViewHolder(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // Searches the children counted by n.n() for a holder at the given position that is not
        // removed.
        int n = recyclerView.n.n();
        ViewHolder viewHolder = null;
        for (int i = 0; i < n; i++) {
            View child = recyclerView.n.m(i);
            ViewHolder holder = RecyclerView.V(child);
            // A match for which n.q(itemView) is false is taken at once. A match for which it is
            // true is only remembered, and a later match replaces it. With two matches where only
            // the second passes that test, the second is returned.
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!recyclerView.n.q(holder.itemView)) {
                    viewHolder = holder;
                    break;
                }
                viewHolder = holder;
            }
        }
        if (viewHolder == null) {
            return null;
        }
        // When only matches that fail the test exist, the remembered holder is rejected here, so
        // the result is either a holder with q false or null.
        if (recyclerView.n.q(viewHolder.itemView)) {
            return null;
        }
        return viewHolder;
    }

    // getChildAt, getWidth, getPaddingStart: RecyclerView internals (ViewBoundsCheck callback over LayoutManager a_2)
    @Override
    public View getChildAt(int index) {
        // The index is passed straight to F on the wrapped a_2.
        return ((androidx.recyclerview.widget.a_2) this.target).F(index);
    }

    @Override
    public int getWidth() {
        // Worked value: w of 1080 with a right padding of 16 gives 1064.
        androidx.recyclerview.widget.a_2 layoutManager = (androidx.recyclerview.widget.a_2) this.target;
        return layoutManager.w - layoutManager.getPaddingRight();
    }

    @Override
    public int getPaddingStart() {
        // The start is the left padding, so together with getWidth the span runs from the left
        // padding to w minus the right padding.
        return ((androidx.recyclerview.widget.a_2) this.target).getPaddingLeft();
    }

    // getCurrentState: AndroidX DataStore / kotlinx coroutines internals
    public SubscriberState getCurrentState() {
        // Same sentinel rule as updateState: a stored NullState.NULL is returned as null.
        StateMachine stateMachine = (StateMachine) this.target;
        Object obj = StateMachine.STATE.get(stateMachine);
        return (SubscriberState) (obj == NullState.NULL ? null : obj);
    }

    // markRangeChanged: RecyclerView internals (AdapterHelper callback)
    public void markRangeChanged(int positionStart, int itemCount, Object payload) {
        int i;
        RecyclerView recyclerView = (RecyclerView) this.target;
        int n = recyclerView.n.n();
        // The range is half-open: positionStart 3 with itemCount 2 marks positions 3 and 4 but not
        // 5.
        int i2 = positionStart + itemCount;
        for (int i3 = 0; i3 < n; i3++) {
            View child = recyclerView.n.m(i3);
            ViewHolder holder = RecyclerView.V(child);
            // Holders for which shouldIgnore is true are skipped. Each other holder in range gets
            // flag 2 and the payload, and its LayoutParams insets are marked dirty.
            if (holder != null && !holder.shouldIgnore() && (i = holder.position) >= positionStart && i < i2) {
                holder.addFlags(2);
                holder.addChangePayload(payload);
                ((LayoutParams) child.getLayoutParams()).insetsDirty = true;
            }
        }
        RecyclerRecycler recyclerRecycler = recyclerView.k;
        ArrayList arrayList = recyclerRecycler.cachedViews;
        // Cached holders in range are flagged and recycled out of the cache instead of receiving
        // the payload. The loop runs from the end so that, if recycleCachedViewAt removes the
        // entry, the indexes still to be visited do not shift.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(size);
            if (viewHolder != null) {
                int i4 = viewHolder.position;
                if (i4 >= positionStart && i4 < i2) {
                    viewHolder.addFlags(2);
                    recyclerRecycler.recycleCachedViewAt(size);
                }
            }
        }
        recyclerView.r0 = true;
    }

    // getRightDecoration: RecyclerView internals (ViewBoundsCheck callback)
    @Override
    public int getRightDecoration(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Adds the right margin to L(view): an L of 300 with a margin of 8 gives 308.
        // getLeftDecoration below instead subtracts the left margin from K(view).
        return androidx.recyclerview.widget.a_2.L(view) + layoutParams.rightMargin;
    }

    // notifyItemRangeInserted: RecyclerView internals (AdapterHelper callback)
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        // Every holder at or after positionStart moves by itemCount: inserting 3 items at 5 moves
        // a holder at 5 to 8 and leaves one at 4 alone.
        int n = recyclerView.n.n();
        for (int i = 0; i < n; i++) {
            ViewHolder holder = RecyclerView.V(recyclerView.n.m(i));
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                // Attached holders are offset with false and cached ones with true. n0.f is set
                // only when an attached holder moved.
                holder.offsetPosition(itemCount, false);
                recyclerView.n0.f = true;
            }
        }
        ArrayList arrayList = recyclerView.k.cachedViews;
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(i2);
            if (viewHolder != null && viewHolder.position >= positionStart) {
                viewHolder.offsetPosition(itemCount, true);
            }
        }
        // A new layout is requested so that the shifted holders are placed again.
        recyclerView.requestLayout();
        recyclerView.q0 = true;
    }

    // onProgressChanged, onStopTrackingTouch: own code of a volume seek bar screen (VolumeActivity) that the repo lacks; nothing wires it
    @Override
    public void onProgressChanged(int progress) {
        // Seek bar steps are scaled by 10 into a percentage: progress 7 stores 70 and shows "70%",
        // formatted with the activity's locale.
        VolumeActivity volumeActivity = (VolumeActivity) this.target;
        volumeActivity.volumeState.volume = progress * 10;
        String format = String.format(volumeActivity.locale, "%d%%", Integer.valueOf(volumeActivity.volumeState.volume));
        volumeActivity.volumeText.setText(format);
        // volumeState is updated before this call, so both updateVolumeView and the widget data
        // built below read the new value.
        volumeActivity.updateVolumeView();
        WidgetUtils.updateWidget(volumeActivity.widget, WidgetUtils.buildWidgetData(volumeActivity.getApplicationContext(), volumeActivity.volumeState));
    }

    /**
     * Releasing the thumb does nothing further, since onProgressChanged has already applied each
     * value.
     */
    @Override
    public void onStopTrackingTouch(SeslSeekBar seslSeekBar) {
    }

    // getLeftDecoration: RecyclerView internals (ViewBoundsCheck callback)
    @Override
    public int getLeftDecoration(View view) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a_2.K(view) - layoutParams.leftMargin;
    }

    // moveItemRange: RecyclerView internals (AdapterHelper callback)
    public void moveItemRange(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int n = recyclerView.n.n();
        int start;
        int end;
        int inBetweenOffset;
        // When from < to, the holders between them move by minus one; when from > to, they move by
        // plus one. The moved holder itself moves by to - from in both cases. Moving 2 to 5 turns
        // holder 2 into 5 and holders 3, 4, 5 into 2, 3, 4. Moving 5 to 2 turns holder 5 into 2
        // and holders 2, 3, 4 into 3, 4, 5.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i6 = 0; i6 < n; i6++) {
            ViewHolder holder = RecyclerView.V(recyclerView.n.m(i6));
            if (holder != null) {
                int i7 = holder.position;
                // Both bounds are inclusive, unlike the half-open range in markRangeChanged.
                if (i7 >= start && i7 <= end) {
                    if (i7 == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.n0.f = true;
                }
            }
        }
        // The cache is adjusted with the same bounds and offsets as the attached holders, so both
        // agree on positions after the move.
        RecyclerRecycler recyclerRecycler = recyclerView.k;
        int cacheStart;
        int cacheEnd;
        int cacheOffset = -1;
        if (from < to) {
            cacheStart = from;
            cacheEnd = to;
        } else {
            cacheEnd = from;
            cacheStart = to;
            cacheOffset = 1;
        }
        ArrayList arrayList = recyclerRecycler.cachedViews;
        int size = arrayList.size();
        for (int i9 = 0; i9 < size; i9++) {
            ViewHolder viewHolder = (ViewHolder) arrayList.get(i9);
            if (viewHolder != null) {
                int i10 = viewHolder.position;
                if (i10 >= cacheStart && i10 <= cacheEnd) {
                    if (i10 == from) {
                        viewHolder.offsetPosition(to - from, false);
                    } else {
                        viewHolder.offsetPosition(cacheOffset, false);
                    }
                }
            }
        }
        // A layout is requested so the moved holders are placed at their new positions.
        recyclerView.requestLayout();
        recyclerView.q0 = true;
    }

    // handleDeviceMessage: another version's copy of CoreServiceModel.onSppMessage (own; the readable one is built); nothing calls it
    public void handleDeviceMessage(Msg msg, DeviceSettings deviceSettings) {
        // Dispatches on the message id. Each branch casts msg to the type for that id, so a
        // message whose class does not match its id throws ClassCastException, and an id not
        // listed here does nothing.
        GaltetoService galtetoService = (GaltetoService) this.target;
        byte msgId = msg.msgId;
        if (msgId == -114) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.TAP_TEST_MODE_EVENT");
            // The flag is stored in deviceSettings before the local broadcast is sent.
            deviceSettings.tapTestMode = ((TapTestMessage) msg).enabled;
            Broadcasts.sendLocal(galtetoService.context, new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_TAP_TEST_MODE_EVENT"));
        } else if (msgId == -98) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.CHECK_THE_FIT_OF_EARBUDS_REUSLT");
            Broadcasts.sendLocal(galtetoService.context, new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_CHECK_THE_FIT_OF_EARBUDS_RESULT"));
        } else if (msgId == -101) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.NOISE_REDUCTION_MODE_UPDATE");
            FlagMessage packet = (FlagMessage) msg;
            // The assignment inside the expression stores the packet flag in deviceSettings and
            // reports it as "1" or "0" in one step.
            Analytics.setSetting("2356", (deviceSettings.noiseReductionEnabled = packet.flag) ? "1" : "0");
            Broadcasts.sendLocal(galtetoService.context, new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_NOISE_REDUCTION_UPDATED"));
        } else if (msgId == -100) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.VOICE_WAKE_UP_LISTENING_STATUS");
            VoiceListeningMessage voiceListeningMessage = (VoiceListeningMessage) msg;
            // When the service's voiceListening is set, listening is reported as true only when
            // ambientEnabled is also true; otherwise the message value is passed on as it is.
            if (galtetoService.voiceListening) {
                Application.welnetixManager.setVoiceListening(deviceSettings.ambientEnabled && voiceListeningMessage.listening);
            } else {
                Application.welnetixManager.setVoiceListening(voiceListeningMessage.listening);
            }
        } else if (msgId == -102) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.VOICE_WAKE_UP_EVENT");
            VoiceWakeUpMessage voiceWakeUpMessage = (VoiceWakeUpMessage) msg;
            // A disabled wake-up event returns here, so neither the reply nor the broadcast below
            // is sent.
            if (!voiceWakeUpMessage.enabled) {
                return;
            }
            // The reply message goes out before the wake-up service is started.
            galtetoService.sendMessage(new EqualizerMessage((byte) -102, 3));
            WelnetixManager welnetixManager = Application.welnetixManager;
            TagLog.info("IxsaVio_AomManager", "startWelnetix()");
            if (!WelnetixManager.isWelnetixSupported()) {
                TagLog.info("IxsaVio_AomManager", "startWelnetix : not support!");
            } else {
                GaltetoService service = welnetixManager.service;
                // With no device the service is not started, yet the broadcast below is still
                // sent. A failure from startService is caught and logged, so it does not stop the
                // broadcast either.
                if (service.getDevice() != null) {
                    Context context = welnetixManager.context;
                    try {
                        Intent intent = new Intent("samsung.intent.action.WAKEUP_COMMAND");
                        intent.putExtra("android.bluetooth.device.extra.DEVICE", service.getDevice());
                        intent.setComponent(new ComponentName("com.samsung.android.welnetix.wakeup",
                                "com.samsung.android.welnetix.wakeup.ExternalWakeupService"));
                        context.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TagLog.info("IxsaVio_AomManager", "welnetix is disable!");
                    }
                }
            }
            Broadcasts.sendLocal(galtetoService.context, new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_VOICE_WAKE_UP_EVENT"));
        } else if (msgId == 34) {
            TagLog.info("IxsaVio_CoreServiceModel", "MsgID.DEBUG_SKU");
            // The command is sent before the SKU fields are read, and both SKUs are stored on
            // deviceSettings before the trimmed value is worked out.
            galtetoService.deviceManager.sendCommand(34);
            SkuMessage skuMessage = (SkuMessage) msg;
            String str2 = skuMessage.primarySku;
            deviceSettings.skuPrimary = str2;
            String str3 = skuMessage.secondarySku;
            deviceSettings.skuSecondary = str3;
            SettingsTarget settingsTarget = galtetoService.settingsTarget;
            // The secondary SKU wins whenever it is non-null, and both null gives "". Only the last
            // three characters are kept, and a shorter SKU is kept whole: "ABC123XYZ" gives "XYZ".
            if (str2 == null && str3 == null) {
                settingsTarget.sku = "";
            } else if (str2 == null && str3 != null) {
                settingsTarget.sku = str3.substring(Math.max(0, str3.length() - 3), deviceSettings.skuSecondary.length());
            } else if (str2 == null || str3 != null) {
                settingsTarget.sku = str3.substring(Math.max(0, str3.length() - 3), deviceSettings.skuSecondary.length());
            } else {
                settingsTarget.sku = str2.substring(Math.max(0, str2.length() - 3), deviceSettings.skuPrimary.length());
            }
            // The trimmed SKU is stored together with the value of UhmFwUtil.getLastBtAddress().
            com.bumptech.glide.e_2.H("preference_fota_sku", (String) settingsTarget.sku, UhmFwUtil.getLastBtAddress(), false);
            // A second value is derived for another key: the secondary SKU when it is non-empty,
            // else the primary. Its last three characters are stored, and an empty result stores
            // "ZZZ".
            String str4 = deviceSettings.skuPrimary;
            String str5 = deviceSettings.skuSecondary;
            if (!TextUtils.isEmpty(str5)) {
                str4 = str5;
            }
            // A SKU shorter than three characters, such as "AB", makes this substring throw
            // StringIndexOutOfBoundsException. The exception is caught and logged, and nothing is
            // stored for this key.
            try {
                com.bumptech.glide.e_2.I("preference_sell_out.device_sku",
                        TextUtils.isEmpty(str4) ? "ZZZ" : str4.substring(str4.length() - 3));
            } catch (StringIndexOutOfBoundsException e) {
                TagLog.info("IxsaVio_SOAgentServiceUtil", "setSKU() exception : " + e);
            }
        }
    }

    // onNotReady: the firmware-update agent's listener, with onDeviceRegistered
    @Override
    public void onNotReady() {
        // Only logs; no state changes.
        Log2.warn("Device is not ready yet");
    }

    // deliverRequest, kind 20 (Handler): Volley internals (ExecutorDelivery's post-response)
    public void deliverRequest(Request request, PermissionCheckImpl response, NotificationTask task) {
        // finished is set while holding request.lock, so threads that read it under the same lock
        // see the change. The marker and the dispatch come after the lock is released.
        synchronized (request.lock) {
            request.finished = true;
        }
        // The request is marked before a Dispatch built from the request, response and task is
        // handed to the MainExecutor held in target.
        request.addMarker("post-response");
        ((MainExecutor) this.target).execute(new Dispatch(request, response, task, 10, false));
    }

    // CalibrationCallback(int), default branch: AndroidX DataStore / coroutines internals (the state holder)
    public CalibrationCallback(int kind) {
        // The state starts as StateInitial, so the first updateState call always replaces it with
        // the new state.
        this.kind = kind;
        this.target = new StateMachine(StateInitial.INSTANCE);
    }

    // CalibrationCallback(Context), kind 27: nothing creates it; its fota.util.DeviceDelegate(Context) exists nowhere (library or other version unknown)
    public CalibrationCallback(Context context) {
        this.kind = 27;
        this.target = new DeviceDelegate(context);
    }

    // CalibrationCallback(ImmutableMap), kind 2: a library's immutable map copy (collections.ImmutableMap); nothing creates it
    public CalibrationCallback(ImmutableMap immutableMap) {
        this.kind = 2;
        // The entries are copied into a new HashMap before wrapping, so later changes to
        // immutableMap.entries do not show through. Writes through the wrapper throw
        // UnsupportedOperationException.
        this.target = Collections.unmodifiableMap(new HashMap<>(immutableMap.entries));
    }

    // CalibrationCallback(Handler), kind 20: Volley internals (ExecutorDelivery's main-thread executor)
    public CalibrationCallback(Handler handler) {
        this.kind = 20;
        // The Handler is wrapped in a MainExecutor, the type that deliverRequest casts target to.
        this.target = new MainExecutor(handler);
    }
}

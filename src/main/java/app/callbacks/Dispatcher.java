package app.callbacks;

import access.DrawerListener;

import analytics.Analytics;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.D_2;
import androidx.fragment.app.G_2;
import androidx.fragment.app.p_2;
import androidx.lifecycle.A_2;
import androidx.viewpager2.widget.ViewPager2;

import app.notification.DetailPopupClickListener;
import app.task.ActionRunnable;

import checks.Intrinsics;

import com.welveza.ui.installconfirm.XUIInstallConfirmActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.samsung.accessory.hearablemgr.Application;
import com.samsung.accessory.hearablemgr.common.preference.Preferences;
import com.samsung.accessory.hearablemgr.core.searchable.view.SearchResultActivity;
import com.samsung.accessory.hearablemgr.module.aboutgalaxywearable.AboutGalaxyWearableActivity;
import com.samsung.accessory.hearablemgr.module.home.RuntimeUpdateCallback;
import com.samsung.accessory.hearablemgr.module.mainmenu.TouchpadActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NotificationDetailActivity;

import common.LogHelper;

import compat.ObjectUtils;

import continuation.CancellableContinuation;

import coroutines.Continuation;

import device.DeviceRegistry;
import device.DeviceUtils;

import dialogs.ScheduleInstallDialog;

import errors.ProtocolException;

import flow.Flow;
import flow.FlowCollector;

import flowadapter.SpatialSensorAdapter;

import fonts.FontCallback;

import fota.PollingTimer;

import fotahelper.FotaHelper;

import fotalog.FotaLog;

import graphics.Insets;

import http.AppExecutors;
import http.Call;
import http.CallAdapter;
import http.CallFuture;
import http.CallResponse;
import http.Callback;
import http.Invocation;
import http.RemoteCall;

import httploader.HttpLoader;

import installconfirm.InstallConfirmListener;
import installconfirm.InstallConfirmViews;

import installview.InstallConfirmView;
import installview.InstallModel;
import installview.InstallSession;

import listeners.ListenerBridge;

import loader.AssetFetcherFactory;
import loader.Loader;
import loader.LoaderCache;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceLoader;
import loader.UriFetcherFactory;
import loader.UriLoader;

import com.samsung.accessory.hearablemgr.core.service.message.MsgSetTouchpadOption;

import menu.MenuCallback;
import menu.MenuModel;

import app.message.TouchpadMessage;

import notifier.NotificationManagerHolder;

import notifyids.NotificationType;
import notifyids.XdmNotification;

import presenter.InstallConfirmPresenter;

import reflect.TypeHolder;

import image.ImageResolver;

import runtime.NullValueException;
import runtime.ResultFailure;
import runtime.Unit;

import services.ServiceHandle;

import shared.SharedHandle;

import snackbar.SnackbarUtils;

import stores.SharedStore;

import suspension.SuspendMarker;

import text.Strings;

import textstyle.TextStyleHost;

import toolbar.MenuOwner;

import touchpad.TouchpadOptions;

import viewcompat.FitsSystemWindowsHelper;
import viewcompat.KeyDispatchHelper;
import viewcompat.LayoutDirectionHelper;
import viewcompat.SppResultCallback;
import viewcompat.WindowInsetsImpl;
import viewcompat.WindowInsetsWrapper;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;

/**
 * Shared callback object; {@code kind} selects which role an instance plays and
 * {@code target} holds the object that role works on.
 */
public final class Dispatcher implements androidx.activity.result.ActivityResultCallback, LoaderFactory, AssetFetcherFactory, UriFetcherFactory,
        SppResultCallback, DrawerListener, CallAdapter, Callback, RuntimeUpdateCallback, FontCallback, TypeHolder,
        MenuCallback, InstallConfirmListener, A_2, Flow, SharedHandle.SelectListener {
    /**
     * Fixed at construction. Each switch below falls to its default branch for any kind it does
     * not list, so an unlisted kind takes the default role instead of failing.
     */
    public final int kind;
    /**
     * Not final, because the Handler and int constructors assign it after kind. Kind 24 leaves it
     * null.
     */
    public Object target;

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 16 holds an accessibility collection item built from these values, passed to obtain()
     * in the order shown.
     */
    public static Dispatcher ofCollectionItem(final boolean booleanValue, final int rowIndex, final int columnIndex, final int rowSpan, final int columnSpan, final boolean heading) {
        return new Dispatcher(16, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, columnIndex, rowSpan, columnSpan, booleanValue, heading));
    }

    @Override
    public boolean onMenuItemSelected(final MenuModel menu, final MenuItem menuItem) {
        ((MenuOwner) target).getClass();
        return false;
    }

    /**
     * Kind 8 dismisses a swipeable view. Any other kind treats view as a ViewPager2 and steps back
     * one page. Returns false only when the kind 8 swipe check fails.
     */
    @Override
    public boolean perform(final View view) {
        boolean handled = true;
        switch (kind) {
            case 8: {
                SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
                boolean canSwipe = behavior.t(view);
                int rtl = 0;
                if (canSwipe) {
                    WeakHashMap viewMap = KeyDispatchHelper.viewMap;
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    if (LayoutDirectionHelper.getLayoutDirection(view) == 1) {
                        rtl = 1;
                    }
                    int direction = behavior.d;
                    // slide the view out on the side matching the swipe direction and layout direction
                    view.offsetLeftAndRight(direction == 0 && rtl != 0 || direction == 1 && rtl == 0 ? -view.getWidth()
                            : view.getWidth());
                    // The view is hidden by alpha after the offset. The listener is told only when
                    // one is set.
                    view.setAlpha(0.0F);
                    ListenerBridge listener = behavior.b;
                    if (listener != null) {
                        listener.onDismiss(view);
                    }
                } else {
                    handled = false;
                }
                return handled;
            }
            default: {
                // On the first page this is -1. It is passed on without clamping, and the method
                // returns true even when no move is made.
                int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
                ViewPager2 pager = (ViewPager2) ((SharedStore) target).pager;
                if (pager.z) {
                    pager.c(previousItem, true);
                }
                return true;
            }
        }
    }

    /**
     * Acts only for a non-null value, and only when fragment.j0 is set. The fragment's view then
     * becomes the dialog's content view.
     */
    @Override
    public void c(final Object o) {
        if ((androidx.lifecycle.s_2) o != null) {
            final androidx.fragment.app.k_2 fragment = (androidx.fragment.app.k_2) target;
            if (fragment.j0) {
                final View view = fragment.M();
                // A view that already sits in a container cannot become a dialog's content view,
                // so this throws instead of reparenting it.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (fragment.n0 != null) {
                    // Level 3 is Log.DEBUG, so the message is only built when that level is
                    // enabled.
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("SeslDialogFragment", "DialogFragment " + this + " setting the content view on " + fragment.n0);
                    }
                    fragment.n0.setContentView(view);
                }
            }
        }
    }

    @Override
    public Type getType() {
        return (Type) target;
    }

    @Override
    public Object collectFlow(final FlowCollector collector, final Continuation continuation) {
        // Wraps the collector and forwards to the target flow. The suspension marker passes
        // through unchanged so the caller can suspend. Any other result completes as Unit.
        SpatialSensorAdapter adapter = new SpatialSensorAdapter(0, collector);
        Object result = ((Flow) target).collectFlow(adapter, continuation);
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onMenuModeChange(final MenuModel menu) {
    }

    @Override
    public void onInstallNow() {
        final InstallConfirmPresenter presenter = ((XUIInstallConfirmActivity) target).presenter;
        // Acts only while the presenter is active. Both buttons are disabled before the teardown
        // so a second tap cannot start it again.
        if (presenter.isActive()) {
            ((InstallModel) presenter.model).pending = false;
            final InstallConfirmView view = (InstallConfirmView) presenter.view;
            final InstallConfirmViews views = ((XUIInstallConfirmActivity) view).confirmViews;
            views.positiveButton.setEnabled(false);
            views.negativeButton.setEnabled(false);
            FotaLog.debug("");
            PollingTimer.logEvent("702", "7006");
            final NotificationManagerHolder notifier = NotificationManagerHolder.INSTANCE;
            final NotificationType notificationType = XdmNotification.XDM_NOTIFICATION_ID_PRIMARY;
            notifier.getClass();
            // The primary notification is cancelled before the session and helpers are reset. The
            // activity is finished last.
            PollingTimer.cancelNotification(notificationType);
            ((ServiceHandle) AppExecutors.current.service).getClass();
            FotaLog.debug("");
            InstallSession.current.reset();
            LogHelper.resetState();
            FotaHelper.INSTANCE.release();
            view.finish();
        }
    }

    @Override
    public Object adapt(final RemoteCall call) {
        // Returns at once. The future completes when the enqueued call's callback fires.
        final CallFuture future = new CallFuture(call);
        call.enqueue(new ListenerBridge(6, future));
        return future;
    }

    @Override
    public void onActivityResult(final Object o) {
        // Kind 0 delivers a search activity result. Any other kind routes the result to the
        // fragment that launched it.
        switch (kind) {
            case 0: {
                final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
                if (result.getData() != null) {
                    final int resultCode = result.getResultCode();
                    ImageResolver.debug("IxsaVio_SearchResultActivity", "onActivityResult::getResultCode: " + resultCode);
                    // -1 is Activity.RESULT_OK. Any other code, or a missing or query-less intent,
                    // leaves the search view untouched.
                    if (resultCode == -1) {
                        final Intent data = result.getData();
                        if (data != null) {
                            final String stringExtra = data.getStringExtra("query");
                            if (stringExtra != null) {
                                final SearchView searchView = ((SearchResultActivity) target).searchView;
                                if (searchView != null) {
                                    searchView.setQuery(stringExtra, true);
                                    ImageResolver.debug("IxsaVio_SearchResultActivity", "query : ".concat(stringExtra));
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
                final G_2 manager = (G_2) target;
                final D_2 launchInfo = (D_2) manager.C.pollFirst();
                // pollFirst returns null when nothing is queued. The result is then only logged
                // and dropped.
                if (launchInfo == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    final SharedStore store = manager.c;
                    final String who = launchInfo.i;
                    final p_2 fragment = store.findFragment(who);
                    // The fragment may be gone by the time the result arrives. In that case the
                    // result is only logged.
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        final int resultCode = result.i;
                        fragment.v(launchInfo.j, resultCode, result.j);
                    }
                }
                return;
            }
        }
    }

    public void onRetrieveComplete() {
        final NewNotificationActivity activity = (NewNotificationActivity) target;
        // Does nothing once the activity is finishing or destroyed, so no UI or dialog is touched
        // after teardown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.isRetrieving = false;
            activity.runOnUiThread(new ActionRunnable(6, activity));
            final Dialog dialog = activity.retrieveDialog;
            if (dialog != null && dialog.isShowing()) {
                Log.i("IxsaVio_NotificationActivity", "retrieveDialog = isShowing() && not null -> dismiss");
                final Dialog shownDialog = activity.retrieveDialog;
                Intrinsics.checkNotNull(shownDialog);
                shownDialog.dismiss();
            }
            // Detaches the listener from the device entry for activity.deviceId.
            DeviceRegistry.get(activity.deviceId).listener = null;
        }
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildUriFetcher(final Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }

    @Override
    public void onFinished() {
        final AboutGalaxyWearableActivity activity = (AboutGalaxyWearableActivity) target;
        // 4 is View.INVISIBLE, so the view keeps its space while the version info is refreshed.
        activity.findViewById(2131231524).setVisibility(4);
        AboutGalaxyWearableActivity.updateVersionInfo(activity);
    }

    @Override
    public void onInstallLater() {
        final InstallConfirmPresenter presenter = ((XUIInstallConfirmActivity) target).presenter;
        // Acts only while the presenter is active. The schedule dialog is shown under its tag only
        // when manager.C returns null for that tag.
        if (presenter.isActive()) {
            FotaLog.debug("");
            PollingTimer.logEvent("702", "7007");
            final G_2 manager = ((XUIInstallConfirmActivity) (InstallConfirmView) presenter.view).x();
            if (manager.C("DIALOG_FOR_SCHEDULE_INSTALL") == null) {
                new ScheduleInstallDialog().S(manager, "DIALOG_FOR_SCHEDULE_INSTALL");
            }
        }
    }

    @Override
    public void onFailure(final Call call, final Throwable t) {
        // Both arguments must be non-null. The throwable resumes the continuation as a failure
        // result.
        Intrinsics.checkParameterNotNull(call, "call");
        Intrinsics.checkParameterNotNull(t, "t");
        final ResultFailure failure = com.bumptech.glide.d.l(t);
        ((CancellableContinuation) target).resumeWith(failure);
    }

    @Override
    public void onResponse(final Call call, final CallResponse response) {
        Intrinsics.checkParameterNotNull(call, "call");
        Intrinsics.checkParameterNotNull(response, "response");
        final boolean successful = response.raw.isSuccessful();
        final Continuation continuation = (CancellableContinuation) target;
        if (successful) {
            final Object body = response.body;
            // A null body on success is reported as a failure that names the declaring class and
            // method of the call.
            if (body == null) {
                final SharedHandle request = call.request();
                request.getClass();
                final Object invocation = Invocation.class.cast(((Map) request.tags).get(Invocation.class));
                // Without an Invocation tag on the request there is no method to name, so this
                // throws instead of resuming.
                if (invocation == null) {
                    final NullValueException exception = new NullValueException();
                    Intrinsics.sanitizeStackTrace(exception, Intrinsics.class.getName());
                    throw exception;
                }
                final Method method = ((Invocation) invocation).method;
                Intrinsics.checkExpressionNotNull(method, "method");
                final Class declaringClass = method.getDeclaringClass();
                Intrinsics.checkExpressionNotNull(declaringClass, "method.declaringClass");
                final String message = "Response from " + declaringClass.getName() + "." + method.getName()
                        + " was null but response body type was declared as non-null";
                continuation.resumeWith(com.bumptech.glide.d.l(new NullValueException(message)));
            } else {
                continuation.resumeWith(body);
            }
        } else {
            continuation.resumeWith(com.bumptech.glide.d.l(new ProtocolException(response)));
        }
    }

    public void onPopupItemClick(final SharedHandle popup, final int position) {
        // Kind 15 handles the touchpad option popup for the selected side. Other kinds handle the
        // call-repeat popup on the detail screen.
        switch (kind) {
            case 15: {
                final TouchpadActivity touchpadActivity = (TouchpadActivity) target;
                // selectedSide 0 edits leftOption, and any other value edits rightOption. Both
                // branches follow the same mapping.
                if (touchpadActivity.selectedSide == 0) {
                    // Positions are zero-based and options one-based, so position 0 gives option
                    // 1.
                    final int option = position + 1;
                    LogHelper.logValue(option, "onLeftOptionPopupClickListener():: ", "IxsaVio_TouchpadActivity");
                    // Options 1 and 2 are stored swapped: option 1 stores 2, and option 2 stores
                    // 1. Option 3 sets both sides to 3. Option 4 stores 4 only when the extra
                    // option is supported.
                    if (option != 1) {
                        if (option != 2) {
                            if (option != 3) {
                                if (option != 4) {
                                    touchpadActivity.applyLeftOption(option);
                                } else if (TouchpadActivity.isExtraOptionSupported()) {
                                    if (touchpadActivity.hasConflict()) {
                                        touchpadActivity.resolveConflict(0);
                                    }
                                    touchpadActivity.options.leftOption = 4;
                                    touchpadActivity.leftSummary.setText(2131821539);
                                } else {
                                    touchpadActivity.applyLeftOption(option);
                                }
                            } else {
                                // The snackbar is shown only when no conflict is reported.
                                if (!touchpadActivity.hasConflict()) {
                                    SnackbarUtils.show(touchpadActivity, touchpadActivity.getString(2131821534), 0);
                                }
                                final TouchpadOptions options = touchpadActivity.options;
                                options.leftOption = 3;
                                options.rightOption = 3;
                                touchpadActivity.leftSummary.setText(2131821537);
                                touchpadActivity.rightSummary.setText(2131821538);
                            }
                        } else {
                            if (touchpadActivity.hasConflict()) {
                                touchpadActivity.resolveConflict(0);
                            }
                            touchpadActivity.options.leftOption = 1;
                            touchpadActivity.leftSummary.setText(touchpadActivity.getOptionLabel());
                        }
                    } else {
                        if (touchpadActivity.hasConflict()) {
                            touchpadActivity.resolveConflict(0);
                        }
                        touchpadActivity.options.leftOption = 2;
                        touchpadActivity.leftSummary.setText(2131821516);
                    }
                    final TouchpadOptions current = touchpadActivity.options;
                    // Sends both sides, not only the edited one, each narrowed to a byte. The
                    // values 1 to 4 set here fit unchanged.
                    Application.getCoreService().sendSppMessage(new MsgSetTouchpadOption((byte) current.leftOption, (byte) current.rightOption));
                    final SharedHandle optionPopup = touchpadActivity.optionPopup;
                    // The popup is dismissed and its field cleared after every selection, so a
                    // later selection does not dismiss it again.
                    if (optionPopup != null) {
                        optionPopup.dismiss();
                        touchpadActivity.optionPopup = null;
                    }
                } else {
                    // Same mapping as the left branch, with side 1 passed to resolveConflict.
                    final int option = position + 1;
                    LogHelper.logValue(option, "onOptionPopupClickListener():: ", "IxsaVio_TouchpadActivity");
                    if (option != 1) {
                        if (option != 2) {
                            if (option != 3) {
                                if (option != 4) {
                                    touchpadActivity.applyRightOption(option);
                                } else if (TouchpadActivity.isExtraOptionSupported()) {
                                    if (touchpadActivity.hasConflict()) {
                                        touchpadActivity.resolveConflict(1);
                                    }
                                    touchpadActivity.options.rightOption = 4;
                                    touchpadActivity.rightSummary.setText(2131821539);
                                } else {
                                    touchpadActivity.applyRightOption(option);
                                }
                            } else {
                                if (!touchpadActivity.hasConflict()) {
                                    SnackbarUtils.show(touchpadActivity, touchpadActivity.getString(2131821529), 0);
                                }
                                final TouchpadOptions options = touchpadActivity.options;
                                options.leftOption = 3;
                                options.rightOption = 3;
                                touchpadActivity.leftSummary.setText(2131821537);
                                touchpadActivity.rightSummary.setText(2131821538);
                            }
                        } else {
                            if (touchpadActivity.hasConflict()) {
                                touchpadActivity.resolveConflict(1);
                            }
                            touchpadActivity.options.rightOption = 1;
                            touchpadActivity.rightSummary.setText(touchpadActivity.getOptionLabel());
                        }
                    } else {
                        if (touchpadActivity.hasConflict()) {
                            touchpadActivity.resolveConflict(1);
                        }
                        touchpadActivity.options.rightOption = 2;
                        touchpadActivity.rightSummary.setText(2131821516);
                    }
                    final TouchpadOptions current = touchpadActivity.options;
                    Application.getCoreService().sendSppMessage(new MsgSetTouchpadOption((byte) current.leftOption, (byte) current.rightOption));
                    final SharedHandle optionPopup = touchpadActivity.optionPopup;
                    if (optionPopup != null) {
                        optionPopup.dismiss();
                        touchpadActivity.optionPopup = null;
                    }
                }
                return;
            }
            default: {
                final DetailPopupClickListener detailPopupClickListener = (DetailPopupClickListener) target;
                // Position 0 stores TRUE and position 1 stores FALSE under
                // preference_notification.call_repeat. Any other position changes nothing and
                // leaves the popup open.
                if (position != 0) {
                    if (position == 1) {
                        // Analytics are sent only for a valid package. The summary and the
                        // preference are updated either way.
                        final boolean valid = DeviceUtils.isValidPackage(detailPopupClickListener.activity.appPackage);
                        final NotificationDetailActivity activity = detailPopupClickListener.activity;
                        if (valid) {
                            Analytics.sendEvent("6657", "670", null, Strings.concat(new StringBuilder(), activity.appPackage, ";a"));
                            Analytics.sendStatus("6660", "B");
                        }
                        activity.repeatSummary.setText(2131820923);
                        Preferences.putBoolean("preference_notification.call_repeat", false);
                        popup.dismiss();
                    }
                } else {
                    final boolean valid = DeviceUtils.isValidPackage(detailPopupClickListener.activity.appPackage);
                    final NotificationDetailActivity activity = detailPopupClickListener.activity;
                    if (valid) {
                        Analytics.sendEvent("6657", "670", null, Strings.concat(new StringBuilder(), activity.appPackage, ";b"));
                        Analytics.sendStatus("6660", "A");
                    }
                    activity.repeatSummary.setText(2131821320);
                    Preferences.putBoolean("preference_notification.call_repeat", true);
                    popup.dismiss();
                }
                return;
            }
        }
    }

    public void remove(final int what) {
        // Removes only pending messages with this what. The log shows the low byte, so 0x1234 logs
        // 34.
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "remove() : " + Integer.toHexString(what & 0xff));
        ((Handler) target).removeMessages(what);
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(final View view, final WindowInsetsWrapper insets) {
        final int unusedConstant = AppBarLayout.W;
        final WindowInsetsImpl impl = insets.impl;
        final Insets systemInsets = impl.getInsets(7);
        final Insets tappableInsets = impl.getInsets(64);
        final AppBarLayout appBarLayout = (AppBarLayout) target;
        // Reacts only when the tappable or system insets differ from the stored pair. Both are
        // then stored, so a repeat of the same insets does nothing.
        if (!tappableInsets.equals(appBarLayout.U_3) || !systemInsets.equals(appBarLayout.V)) {
            Log.d("AppBarLayout", "[onApplyWindowInsets] sysInsets : " + systemInsets + ", tappableInsets : " + tappableInsets);
            if (AppBarLayout.a(appBarLayout) != null) {
                final SeslImmersiveScrollBehavior behavior = AppBarLayout.a(appBarLayout);
                if (behavior.D != null) {
                    behavior.N();
                    behavior.Z();
                    behavior.D.g(behavior.t());
                }
            }
            appBarLayout.V = systemInsets;
            appBarLayout.U_3 = tappableInsets;
        }
        final WeakHashMap viewMap = KeyDispatchHelper.viewMap;
        final WindowInsetsWrapper appliedInsets;
        // Insets are kept only when the layout fits system windows; otherwise null is stored.
        // Drawing and layout are updated only when that stored value changes.
        if (FitsSystemWindowsHelper.getFitsSystemWindows(appBarLayout)) {
            appliedInsets = insets;
        } else {
            appliedInsets = null;
        }
        if (!ObjectUtils.areEqual(appBarLayout.o, appliedInsets)) {
            appBarLayout.o = appliedInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.z != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The incoming insets are returned unchanged, not consumed.
        return insets;
    }

    @Override
    public void onFontRetrieved(final Typeface typeface) {
        final TextStyleHost host = (TextStyleHost) target;
        // Invalidates only when applyTypeface reports a change.
        if (host.applyTypeface(typeface)) {
            host.invalidate(false);
        }
    }

    public void reset() {
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "reset() : " + this);
        ((Handler) target).removeCallbacksAndMessages(null);
    }

    @Override
    public com.bumptech.glide.load.data.e_2 buildAssetFetcher(final AssetManager assetManager, final String path) {
        return new com.bumptech.glide.load.data.j_2(assetManager, path, 1);
    }

    public void start(final int what, final long delayMillis) {
        seccompat.android.util.Log.i("IxsaVio_WaitTimer", "start() : " + Integer.toHexString(what & 0xff));
        final Handler handler = (Handler) target;
        // The message is obtained from the same handler, so it is delivered there after
        // delayMillis.
        handler.sendMessageDelayed(handler.obtainMessage(what), delayMillis);
    }

    @Override
    public Loader build(final LoaderRegistry registry) {
        // Kind 1 reads assets. Kind 3 resolves resources through the registry's Uri-to-InputStream
        // loader. Kind 4 loads Uris. Any other kind expects target to be another Dispatcher.
        switch (kind) {
            case 1: {
                final AssetManager assetManager = (AssetManager) target;
                return new ResourceLoader(assetManager, 0, this);
            }
            case 3: {
                // Fetched from the registry at build time, so resources resolve through whichever
                // Uri loader is registered.
                final Loader uriLoader = registry.build(Uri.class, InputStream.class);
                final Resources resources = (Resources) target;
                return new ResourceLoader(resources, uriLoader);
            }
            case 4:
                return new UriLoader(this);
            default:
                return new HttpLoader((Dispatcher) target);
        }
    }

    /**
     * Kind 21 wraps an existing handler. The start, remove and reset methods post to it or clear
     * it.
     */
    public Dispatcher(final Handler handler) {
        kind = 21;
        new Handler();
        target = handler;
    }

    public Dispatcher(final int kind) {
        try {
            this.kind = kind;
            // Kind 5 nests a kind 2 Dispatcher, which falls to the default and holds a LoaderCache
            // of 500. Kind 6 holds an RSA encryption cipher. Kind 24 leaves target null. Any other
            // kind holds a LoaderCache of 500.
            switch (kind) {
                case 5:
                    target = new Dispatcher(2);
                    return;
                case 6: {
                    // RSA encryptor initialised with the bundled public key
                    final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    // Flag 2 is Base64.NO_WRAP.
                    final byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4hCCVWWB2/kpBfkG/hhaHT/TeyND99Fj4owwfEk+vNKmP6WAmq5QA32ctQY4MvXDHDRssjQ9Y+Bxg1c4ciaQ9StgpMAnn4epuO+p6q+aHnRNHeMLOkqDHwfMfyzMq57cK/Az/yfVDjNwZrDxZ4lsE+RtTX8QUtvbdwU8O4H+KoT352mlC1kgrNTK8aJEwaEVnpD5LFG9gvWx/insJO7dr7cjk2fyj1d/aYRe2+mjSkaQX9QlYVW+COnAcRnIg9XDIOyW5tGtepFYX6w/621dQT6eoferwegH54glfIf78/GJMUUBwN/FPmOgN3siHZIZH4iv51XfOXyAb0KHlb3UswIDAQAB",
                            2);
                    if (keyBytes == null) {
                        throw new InvalidKeyException("Key BASE64 decoding failed");
                    }
                    final PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
                    final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    target = cipher;
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, key);
                    return;
                }
                case 24:
                    return;
                default:
                    target = new LoaderCache(500L);
                    return;
            }
        } catch (Throwable thrown) {
            // Key and cipher setup throw checked exceptions. They are rethrown unwrapped, so
            // callers see the original type.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

// First-commit code of src/main/java/app/tasks/DispatchRunnable.java that stays out of the build (see README); each block is
// verbatim and in its first order, with one line above it saying what it was and why it is out.
package app.tasks;

// imports of the moved blocks, as first written
import app.bluetooth2.BluetoothLeAudioDevice;
import app.concurrent.ScheduledFutureTask;
import app.receiver.DeviceCheck;
import app.wrapper.Component;
import auth.BluetoothDeviceLookup;
import auth.BluetoothHelper;
import auth.DeviceFeatures;
import bitmap.CenterCrop;
import bitmap.CenterInside;
import bitmap.DownsampleStrategy;
import bitmap.FadeTransition;
import bitmap.FitCenter;
import callbacks.ViewCallback;
import common.LogHelper;
import completion.Completer;
import executor.IndicatorState;
import fota.app.FeatureChecker;
import futures.FutureBase;
import log.AppLog;
import logutil.IntentLogger;
import messaging.IntentHandler;
import messaging.TokenSource;
import veltetra.UhmFwUtil;
import request.BaseRequestOptions;
import target.ImageTarget;
import touch.Arranger;
import touch.Insets;
import touch.TouchAreaHelper;
import touch.ViewAction;
import touch.ViewEntry;
import util.GlideUtil;
import util.GlideWarmup;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.accessory.hearablemgr.core.service.BluetoothEventReceiver;
import com.samsung.accessory.hearablemgr.core.service.GaltetoService;
import com.samsung.accessory.hearablemgr.core.service.MultiCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

            // kind 0: the typeface-ready post of AndroidX core's ResourcesCompat.FontCallback (library internal; no app code creates kind 0)
            case 0:
                ((BrowserUtils) this.target).onTypefaceReady((Typeface) this.argument);
                return;

            // kind 2: applies queued touch-target entries, the Sesl (maker's AndroidX fork) touch-target delegate (library internal; only kind 10 below creates it)
            case 2:
                /**
                 * The target holds both the view and the queued callbacks; case 10 below posts
                 * this kind with a ViewAction built over that same view as the argument.
                 */
                FeatureChecker featureChecker = (FeatureChecker) this.target;
                featureChecker.getClass();
                /**
                 * A new helper is built over the holder's view on every run. Each queued callback
                 * is applied to it in list order, and the argument's callback goes last, so it
                 * sees what every queued one added.
                 */
                TouchAreaHelper touchAreaHelper2 = new TouchAreaHelper((View) featureChecker.view);
                /**
                 * The listeners field is cast to LinkedList, so a holder whose list is of another
                 * type fails here with ClassCastException before any callback runs.
                 */
                Iterator<ViewCallback> iterator = ((LinkedList) featureChecker.listeners).iterator();
                while (iterator.hasNext()) {
                    iterator.next().apply(touchAreaHelper2);
                }
                ((ViewCallback) this.argument).apply(touchAreaHelper2);
                return;

            // kind 4: JobInfoSchedulerService.jobFinished of Google's datatransport runtime (Firebase library internal; no app code creates kind 4)
            case 4:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
                /**
                 * The call above passes false as the platform's wantsReschedule flag, so the
                 * finished job is not queued again.
                 */
                return;

                // kind 5, after its first two lines: Glide 4's RequestBuilder.into(ImageView) inlined, reading Glide's obfuscated b_2/l_2/n_2 members; the build loads through Glide.with(..).load(..).into(..)
                Application application = Application.instance;
                /**
                 * Loading starts from the application object rather than from the view's context,
                 * so the application instance has to be set before this kind runs.
                 */
                GlideUtil.checkNotNull(application,
                        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                /**
                 * The request manager comes from the application object, not from the ImageView's
                 * activity.
                 */
                com.bumptech.glide.n_2 requestManager = com.bumptech.glide.b_2.a(application).m.b(application);
                requestManager.getClass();
                /**
                 * The builder is created for a Drawable result and loads imageUrl. Each chained
                 * option call returns the builder again, which is why every step is cast back to
                 * the builder type.
                 */
                BaseRequestOptions options = (com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) new com.bumptech.glide.l_2(requestManager.i, requestManager,
                        Drawable.class, requestManager.j).A(imageUrl).j()).f();
                options.getClass();
                /**
                 * The fade transition is set on the shared builder before any per-view options are
                 * cloned from it, so every branch below inherits it.
                 */
                com.bumptech.glide.l_2 requestBuilder = (com.bumptech.glide.l_2) options.q(new FadeTransition());
                requestBuilder.getClass();
                GlideWarmup.assertMainThread();
                ImageView imageView = (ImageView) this.argument;
                GlideUtil.checkNotNull(imageView);
                BaseRequestOptions viewOptions;
                /**
                 * Scale-type options are added only if flag 2048 is not set on the builder's
                 * flags, v is true, and the view has a scale type; otherwise the builder goes
                 * through unchanged. Every branch clones first, so the shared builder itself never
                 * picks up view-specific transforms.
                 */
                if (!BaseRequestOptions.isSet(requestBuilder.i, 2048) && requestBuilder.v && imageView.getScaleType() != null) {
                    switch (imageView.getScaleType()) {
                        case CENTER_CROP:
                            // CENTER_CROP is the only mapped scale type that does not set
                            // isScaleOnlyOrNoTransform, since its CenterCrop can cut the image and
                            // not only scale it.
                            viewOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
                            break;
                        case CENTER_INSIDE:
                            // CENTER_INSIDE and FIT_XY, at 116 below, get the same CENTER_INSIDE
                            // downsample and CenterInside pair.
                            viewOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                            viewOptions.isScaleOnlyOrNoTransform = true;
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            // FIT_START and FIT_END fall through to FIT_CENTER, so all three get
                            // the same fit-center downsample and transform.
                            viewOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
                            viewOptions.isScaleOnlyOrNoTransform = true;
                            break;
                        case FIT_XY:
                            viewOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                            viewOptions.isScaleOnlyOrNoTransform = true;
                            break;
                        default:
                            // The scale types left over, CENTER and MATRIX, get no added
                            // transform.
                            viewOptions = requestBuilder;
                            break;
                    }
                } else {
                    viewOptions = requestBuilder;
                }
                /**
                 * This is only a null check on the chain; it throws NullPointerException if either
                 * reference is null, before any target is made.
                 */
                requestBuilder.L.c.getClass();
                /**
                 * The transcode class picks the target mode: exactly Bitmap gives mode 0, and
                 * Drawable or any subclass gives mode 1. Any other class throws before a load is
                 * started.
                 */
                Class transcodeClass = requestBuilder.K;
                ImageTarget imageTarget;
                if (Bitmap.class.equals(transcodeClass)) {
                    imageTarget = new ImageTarget(imageView, 0);
                } else {
                    if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                        throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                    }
                    imageTarget = new ImageTarget(imageView, 1);
                }
                /**
                 * The load is started on the original builder but is given the possibly cloned
                 * per-view options, so the scale-type transform applies to this one request only.
                 */
                requestBuilder.z(imageTarget, viewOptions);

                // kind 6 body: the other version's copy of CoreService.mReceiver (Bluetooth manager ready/stopped, LE audio static ready); the build hands the intent to the readable receiver
                BluetoothEventReceiver eventReceiver = (BluetoothEventReceiver) this.target;
                eventReceiver.getClass();
                String action = ((Intent) this.argument).getAction();
                /**
                 * This throws NullPointerException for an intent with no action, before any
                 * matching is tried.
                 */
                action.getClass();
                /**
                 * The value 65535 is the no-match marker; it keeps any unlisted action out of
                 * cases 0 to 2, so the second switch falls to default and returns.
                 */
                char c = 65535;
                /**
                 * The hash only narrows the choice; equals confirms it, so an unrelated action
                 * with a colliding hash leaves the marker unchanged.
                 */
                switch (action.hashCode()) {
                    case 57914376:
                        if (action.equals("com.samsung.accessory.neobeanmgr.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 107150431:
                        if (action.equals("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_STOPPED")) {
                            c = 1;
                            break;
                        }
                        break;
                    case 1442301109:
                        if (action.equals("com.samsung.accessory.hearablemgr.core.bluetooth.BluetoothManager.ACTION_READY")) {
                            c = 2;
                            break;
                        }
                        break;
                }
                /**
                 * The service is read once here, and all three branches below work on it.
                 */
                GaltetoService coreService = eventReceiver.service;
                switch (c) {
                    case 0:
                        AppLog.log("IxsaVio_CoreService", "BluetoothLeAudioStatic.ACTION_BLUETOOTH_LE_AUDIO_STATIC_READY");
                        coreService.getClass();
                        AppLog.log("IxsaVio_CoreService", "onBluetoothLeAudioStaticReady()");
                        // SPP is started only if the stored last device resolves, auto-connect is
                        // allowed, and at least one of A2DP, headset or the integrated LE audio
                        // state is 2, the value the state handler below treats as connected. For
                        // example, headset 2 with A2DP 0 passes.
                        BluetoothDevice lastDevice = BluetoothDeviceLookup.getRemoteDevice(UhmFwUtil.getLastBtAddress());
                        if (lastDevice == null || !BluetoothHelper.isAutoConnectAllowed() || (Application.bluetoothManager.getA2dpConnectionState(lastDevice) != 2 && (Application.bluetoothManager.getHeadsetConnectionState(lastDevice) != 2 && BluetoothLeAudioDevice.getIntegratedState(lastDevice) != 2))) {
                            return;
                        }
                        // A connection state other than 0 means a link already exists or is in
                        // progress, so it is left alone rather than started again.
                        if (coreService.connection.getState() != 0) {
                            return;
                        }
                        coreService.connectSpp(lastDevice);
                        return;
                    case 1:
                        AppLog.log("IxsaVio_CoreService", "BluetoothManager.ACTION_STOPPED");
                        coreService.getClass();
                        AppLog.log("IxsaVio_CoreService", "onBluetoothManagerStop()");
                        BluetoothEventReceiver bluetoothEventReceiver = coreService.bluetoothReceiver;
                        Context context = coreService.context;
                        // The receiver is unregistered before the SPP check, so the disconnect
                        // below runs with that receiver already removed.
                        BluetoothHelper.unregisterReceiver(context, bluetoothEventReceiver);
                        // SPP is torn down only if the connection state is not 0; if it is already
                        // idle, only the unregistering above takes effect.
                        if (coreService.connection.getState() != 0) {
                            AppLog.log("IxsaVio_CoreService", "Disconnect SPP by onBluetoothManagerStop() : " + BluetoothDeviceLookup.toLogString(coreService.connection.device));
                            coreService.disconnectSpp();
                            return;
                        }
                        return;
                    case 2:
                        AppLog.log("IxsaVio_CoreService", "BluetoothManager.ACTION_READY");
                        coreService.onBluetoothManagerReady();
                        return;
                    default:
                        return;
                }

                // kind 7 body: the other version's copy of CoreService.mBluetoothReceiver (headset, A2DP and LE audio connection states); the build hands the intent to the readable receiver
                GaltetoService galtetoService = ((BluetoothEventReceiver) this.target).service;
                galtetoService.getClass();
                /**
                 * Until the manager reports ready, no profile event is acted on; the event is
                 * logged as a warning and dropped.
                 */
                if (!Application.bluetoothManager.isReady()) {
                    Log.w("IxsaVio_CoreService", "onReceive() : BluetoothManager().isReady() == false");
                    return;
                }
                Intent stateIntent = (Intent) this.argument;
                String stateAction = stateIntent.getAction();
                stateAction.getClass();
                /**
                 * As in the previous handler, 65535 marks an action not listed here, and the
                 * second switch ignores it.
                 */
                char c10 = 65535;
                switch (stateAction.hashCode()) {
                    case 545516589:
                        if (!stateAction.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                            break;
                        } else {
                            c10 = 0;
                            break;
                        }
                    case 1244161670:
                        if (!stateAction.equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
                            break;
                        } else {
                            c10 = 1;
                            break;
                        }
                    case 2136198118:
                        if (!stateAction.equals("com.samsung.accessory.neobeanmgr.BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED")) {
                            break;
                        } else {
                            c10 = 2;
                            break;
                        }
                }
                switch (c10) {
                    case 0:
                        // The state extras default to -1 when missing. Such a state is logged but
                        // matches none of 0, 1 or 2, so it changes nothing.
                        BluetoothDevice headsetDevice = (BluetoothDevice) stateIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        int headsetState = stateIntent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                        int headsetPreviousState = stateIntent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
                        StringBuilder headsetLog = new StringBuilder("BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.maskAddress(headsetDevice.getAddress())).append(" ");
                        String headsetName = null;
                        // Reading the name can throw, for example when the platform's Bluetooth
                        // permission is not granted. The error is logged, the name stays null, and
                        // handling continues.
                        try {
                            headsetName = headsetDevice.getName();
                        } catch (Throwable e) {
                            BluetoothHelper.logException(e);
                        }
                        AppLog.log("IxsaVio_CoreService", IntentLogger.logAndRestart(headsetLog, headsetName, "IxsaVio_CoreService", "BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.stateToString(headsetState))
                                .append(" (from ").append(BluetoothDeviceLookup.stateToString(headsetPreviousState)).append(")").toString());
                        // The name filter runs before any state branch, so a device that fails it
                        // never changes the service's connection state.
                        if (!DeviceCheck.isNameMatched(headsetDevice)) {
                            AppLog.log("IxsaVio_CoreService", "galaxy buds+ name is not match");
                            return;
                        }
                        // State 0 (disconnected) is passed on to the service unless the service is
                        // set to ignore disconnects.
                        if (headsetState == 0) {
                            if (galtetoService.isDisconnectIgnored()) {
                                return;
                            }
                            galtetoService.onDeviceDisconnected(headsetDevice);
                            return;
                        }
                        if (headsetState == 1) {
                            AppLog.log("IxsaVio_CoreService", "onHeadsetConnecting() : " + BluetoothDeviceLookup.maskAddress(headsetDevice.getAddress()));
                            // The service is marked as connecting only for the stored last
                            // address, and only when its own state is 0. A second connecting
                            // event, or one for another device, is ignored.
                            if (!DeviceFeatures.isSameAddress(headsetDevice.getAddress(), UhmFwUtil.getLastBtAddress()) || galtetoService.getConnectionState() != 0) {
                                return;
                            }
                            galtetoService.setConnectionState(headsetDevice, 1);
                            return;
                        }
                        // Any other state, such as 3 (disconnecting) or the missing-extra -1, is
                        // ignored here.
                        if (headsetState != 2) {
                            return;
                        }
                        AppLog.log("IxsaVio_CoreService", "onHeadsetConnected() : " + BluetoothDeviceLookup.maskAddress(headsetDevice.getAddress()));
                        // SPP needs auto-connect, the stored address and an idle SPP connection.
                        // The connected broadcast below is sent in every case that reaches this
                        // point, whether or not SPP was started.
                        if (BluetoothHelper.isAutoConnectAllowed() && DeviceFeatures.isSameAddress(headsetDevice.getAddress(), UhmFwUtil.getLastBtAddress()) && galtetoService.connection.getState() == 0) {
                            galtetoService.connectSpp(headsetDevice);
                        }
                        galtetoService.broadcast(new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_HEADSET_CONNECTED"));
                        return;
                    case 1:
                        // A2DP follows the same steps as the headset branch: log, name filter,
                        // then states 0, 1 and 2, with only the log text and the broadcast action
                        // differing.
                        BluetoothDevice a2dpDevice = (BluetoothDevice) stateIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        int a2dpState = stateIntent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                        int a2dpPreviousState = stateIntent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -1);
                        StringBuilder a2dpLog = new StringBuilder("BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.maskAddress(a2dpDevice.getAddress())).append(" ");
                        String a2dpName = null;
                        try {
                            a2dpName = a2dpDevice.getName();
                        } catch (Throwable e) {
                            BluetoothHelper.logException(e);
                        }
                        AppLog.log("IxsaVio_CoreService", IntentLogger.logAndRestart(a2dpLog, a2dpName, "IxsaVio_CoreService", "BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.stateToString(a2dpState))
                                .append(" (from ").append(BluetoothDeviceLookup.stateToString(a2dpPreviousState)).append(")").toString());
                        if (!DeviceCheck.isNameMatched(a2dpDevice)) {
                            AppLog.log("IxsaVio_CoreService", "galaxy buds+ name is not match");
                            return;
                        }
                        if (a2dpState == 0) {
                            if (galtetoService.isDisconnectIgnored()) {
                                return;
                            }
                            galtetoService.onDeviceDisconnected(a2dpDevice);
                            return;
                        }
                        if (a2dpState == 1) {
                            AppLog.log("IxsaVio_CoreService", "onA2dpConnecting() : " + BluetoothDeviceLookup.maskAddress(a2dpDevice.getAddress()));
                            // The connecting check reads getConnectionState(), while the connect
                            // check at 317 reads connection.getState(); these are two separate
                            // state sources on the service.
                            if (!DeviceFeatures.isSameAddress(a2dpDevice.getAddress(), UhmFwUtil.getLastBtAddress()) || galtetoService.getConnectionState() != 0) {
                                return;
                            }
                            galtetoService.setConnectionState(a2dpDevice, 1);
                            return;
                        }
                        if (a2dpState != 2) {
                            return;
                        }
                        AppLog.log("IxsaVio_CoreService", "onA2dpConnected() : " + BluetoothDeviceLookup.maskAddress(a2dpDevice.getAddress()));
                        if (BluetoothHelper.isAutoConnectAllowed() && DeviceFeatures.isSameAddress(a2dpDevice.getAddress(), UhmFwUtil.getLastBtAddress()) && galtetoService.connection.getState() == 0) {
                            galtetoService.connectSpp(a2dpDevice);
                        }
                        galtetoService.broadcast(new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_A2DP_CONNECTED"));
                        return;
                    case 2:
                        BluetoothDevice leAudioDevice = (BluetoothDevice) stateIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                        // No previous state is read for LE audio, so its log line has no "(from
                        // ...)" part, unlike the two profile branches above.
                        int leAudioState = stateIntent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                        StringBuilder leAudioLog = new StringBuilder("BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.maskAddress(leAudioDevice.getAddress())).append(" ");
                        String leAudioName = null;
                        try {
                            leAudioName = leAudioDevice.getName();
                        } catch (Throwable e) {
                            BluetoothHelper.logException(e);
                        }
                        AppLog.log("IxsaVio_CoreService", IntentLogger.logAndRestart(leAudioLog, leAudioName, "IxsaVio_CoreService", "BluetoothLeAudioDevice.ACTION_CONNECTION_STATE_CHANGED : ")
                                .append(BluetoothDeviceLookup.stateToString(leAudioState)).toString());
                        if (!DeviceCheck.isNameMatched(leAudioDevice)) {
                            AppLog.log("IxsaVio_CoreService", "galaxy buds+ name is not match");
                            return;
                        }
                        // From here on LE audio repeats the headset logic for states 0, 1 and 2.
                        if (leAudioState == 0) {
                            if (galtetoService.isDisconnectIgnored()) {
                                return;
                            }
                            galtetoService.onDeviceDisconnected(leAudioDevice);
                            return;
                        }
                        if (leAudioState == 1) {
                            AppLog.log("IxsaVio_CoreService", "onLeAudioConnecting() : " + BluetoothDeviceLookup.maskAddress(leAudioDevice.getAddress()));
                            if (!DeviceFeatures.isSameAddress(leAudioDevice.getAddress(), UhmFwUtil.getLastBtAddress()) || galtetoService.getConnectionState() != 0) {
                                return;
                            }
                            galtetoService.setConnectionState(leAudioDevice, 1);
                            return;
                        }
                        if (leAudioState != 2) {
                            return;
                        }
                        AppLog.log("IxsaVio_CoreService", "onLeAudioConnected() : " + BluetoothDeviceLookup.maskAddress(leAudioDevice.getAddress()));
                        // As in the other branches, a connected event without auto-connect or for
                        // another address still sends the LE audio connected broadcast.
                        if (BluetoothHelper.isAutoConnectAllowed() && DeviceFeatures.isSameAddress(leAudioDevice.getAddress(), UhmFwUtil.getLastBtAddress()) && galtetoService.connection.getState() == 0) {
                            galtetoService.connectSpp(leAudioDevice);
                        }
                        galtetoService.broadcast(new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_ON_LE_AUDIO_CONNECTED"));
                        return;
                    default:
                        return;
                }

                // kind 8 body: the other version's copy of CoreService.mScoUpdateBroadcastReceiver (headset audio state); the build hands the intent to the readable receiver
                BluetoothEventReceiver audioReceiver = (BluetoothEventReceiver) this.target;
                audioReceiver.getClass();
                Intent audioIntent = (Intent) this.argument;
                String audioAction = audioIntent.getAction();
                audioAction.getClass();
                /**
                 * Any other action reaching this receiver is ignored without a log.
                 */
                if (audioAction.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")) {
                    // A missing state extra reads as 0, which matches neither value below, so it
                    // only gets logged.
                    int audioState = audioIntent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
                    LogHelper.logWithValue(audioState, "ACTION_AUDIO_STATE_CHANGED  currentState : ", "IxsaVio_CoreService");
                    // Using the platform's headset audio states, 10 is disconnected and 12 is
                    // connected. 11 (connecting) sends no broadcast, so listeners hear only about
                    // settled changes.
                    if (audioState == 10 || audioState == 12) {
                        Intent intent3 = new Intent("com.samsung.accessory.hearablemgr.core.service.CoreService.ACTION_MSG_ID_SCO_STATE_UPDATED");
                        audioReceiver.service.broadcast(intent3);
                    }
                }

            // kind 10: splits a LinearLayout's area into its children's touch targets, the Sesl (maker's AndroidX fork) touch-target delegate (library internal; no app code creates kind 10)
            case 10:
                List views = (ArrayList) this.argument;
                FeatureChecker touchTargets = null;
                /**
                 * For an empty view list, touchTargets stays null and nothing is posted.
                 */
                if (views.size() != 0) {
                    LinearLayout linearLayout = (LinearLayout) this.target;
                    int height = linearLayout.getHeight();
                    int width = linearLayout.getWidth();
                    Rect rect = new Rect(0, 0, width, height);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = views.iterator();
                    while (it.hasNext()) {
                        // Each child's bounds are taken relative to the layout, so they share one
                        // coordinate space with the full-layout rectangle above.
                        arrayList.add(TouchAreaHelper.getRelativeBounds(linearLayout, (View) it.next()));
                    }
                    // Orientation 0 is the platform's horizontal LinearLayout; every other value,
                    // meaning vertical, gives mode 1.
                    Arranger arranger = linearLayout.getOrientation() == 0 ? new Arranger(0, rect) : new Arranger(1, rect);
                    Rect rect2 = (Rect) arrayList.get(arrayList.size() - 1);
                    // A sentinel rectangle is added after the last child so the loop's next index
                    // always exists. For width 300, height 100 and a last child ending at right
                    // 280, bottom 90, it is (320, 110, 300, 100), beyond the layout's far corner.
                    arrayList.add(new Rect(Math.max(0, width - rect2.right) + width, Math.max(0, height - rect2.bottom) + height, width, height));
                    // The first child gets an empty rectangle as its previous neighbour.
                    Rect rect3 = new Rect(0, 0, 0, 0);
                    touchTargets = new FeatureChecker(linearLayout);
                    // Each child's touch area is derived from its own bounds and those of its neighbours.
                    int index = 0;
                    while (index < views.size()) {
                        Rect rect4 = (Rect) arrayList.get(index);
                        int nextIndex = index + 1;
                        // With two children, child 0 gets (empty, child 0, child 1) and child 1
                        // gets (child 0, child 1, sentinel); the previous rectangle then moves
                        // forward one place.
                        Insets insets = arranger.computeInsets(rect3, rect4, (Rect) arrayList.get(nextIndex));
                        View view = (View) views.get(index);
                        ((LinkedList) touchTargets.listeners).add(new ViewEntry(view, insets));
                        index = nextIndex;
                        rect3 = rect4;
                    }
                }
                if (touchTargets != null) {
                    View view2 = (View) touchTargets.view;
                    Objects.requireNonNull(view2);
                    ViewAction viewAction = new ViewAction(0, view2);
                    // The entries are applied through kind 2 by posting to the view's queue rather
                    // than running here, with a final ViewAction over the same view.
                    view2.post(new DispatchRunnable(touchTargets, 2, viewAction));
                }
                return;

            // kind 11: a serial executor's run-then-scheduleNext task (library internal, executor of the Firebase family; no app code creates kind 11)
            case 11:
                Runnable runnable = (Runnable) this.argument;
                IndicatorState indicatorState = (IndicatorState) this.target;
                indicatorState.getClass();
                try {
                    // The finally block runs scheduleNext even when the task throws, so one
                    // failing task does not stall the tasks queued after it; the exception still
                    // propagates afterwards.
                    runnable.run();
                } finally {
                    indicatorState.scheduleNext();
                }
                return;

            // kind 12: Firebase components' OptionalProvider set-once provide() (library internal; no app code creates kind 12)
            case 12:
                components.SingleProvider singleProvider = (components.SingleProvider) this.target;
                providers.Provider provider = (providers.Provider) this.argument;
                /**
                 * The delegate must still be the EMPTY marker, so a second call throws before
                 * anything changes.
                 */
                if (singleProvider.delegate != components.SingleProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Component handler;
                /**
                 * Taking and clearing the handler and setting the delegate happen under one lock,
                 * so no other synchronized reader sees the new delegate with the old handler still
                 * attached.
                 */
                synchronized (singleProvider) {
                    handler = singleProvider.handler;
                    singleProvider.handler = null;
                    singleProvider.delegate = provider;
                }
                handler.getClass();
                return;

            // kind 13: Firebase components' LazySet add(Provider) (library internal; no app code creates kind 13)
            case 13:
                components.ListProvider listProvider = (components.ListProvider) this.target;
                providers.Provider provider2 = (providers.Provider) this.argument;
                /**
                 * While values is null the provider is only queued and its get() waits; once
                 * values exists, get() runs now and its result is stored. The lock keeps an add
                 * from being lost while values is being set.
                 */
                synchronized (listProvider) {
                    if (listProvider.values == null) {
                        listProvider.pending.add(provider2);
                    } else {
                        listProvider.values.add(provider2.get());
                    }
                }
                return;

            // kind 15: Firebase common's delegating scheduled executor, completing a ScheduledFutureTask from a Callable (library internal; no app code creates kind 15)
            case 15:
                Callable callable = (Callable) this.target;
                MultiCallback multiCallback = (MultiCallback) this.argument;
                try {
                    // A null result is replaced by NULL_VALUE, because the compare-and-set below
                    // treats null as not yet completed.
                    Object call = callable.call();
                    ScheduledFutureTask scheduledFutureTask = (ScheduledFutureTask) multiCallback.target;
                    scheduledFutureTask.getClass();
                    Object value = call == null ? FutureBase.NULL_VALUE : call;
                    // The value is set only if the task is still unset; if it was already
                    // cancelled or completed, the result is dropped and complete is not called.
                    if (FutureBase.atomicHelper.compareAndSetValue(scheduledFutureTask, null, value)) {
                        FutureBase.complete(scheduledFutureTask);
                    }
                } catch (Exception e) {
                    // Any Exception from the callable or from completing is reported as the task's
                    // failure; Errors are not caught here.
                    multiCallback.setFailure(e);
                }
                return;

            // kind 16: the Sesl (maker's AndroidX fork) Toolbar touch targets, reading Toolbar's obfuscated l and u() (library internal; no app code creates kind 16)
            case 16:
                Toolbar toolbar = (Toolbar) this.target;
                toolbar.getClass();
                ViewGroup viewGroup = (ViewGroup) this.argument;
                TouchAreaHelper touchAreaHelper3 = new TouchAreaHelper(viewGroup);
                boolean delegatesAdded = false;
                /**
                 * When u reports true for l, l's touch area is stretched to the group's full
                 * height. For a height of 56 with l spanning 8 to 48, the top and bottom insets
                 * are both 8.
                 */
                if (toolbar.u(toolbar.l)) {
                    int top = toolbar.l.getTop();
                    int bottomInset = viewGroup.getHeight() - toolbar.l.getBottom();
                    touchAreaHelper3.addDelegate(toolbar.l, Insets.of(0, top, 0, bottomInset));
                    delegatesAdded = true;
                }
                View menuView = null;
                int childCount = viewGroup.getChildCount();
                /**
                 * Only the first ActionMenuView child is used; the loop stops as soon as it finds
                 * one.
                 */
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = viewGroup.getChildAt(childIndex);
                    if (childAt instanceof ActionMenuView) {
                        menuView = childAt;
                        break;
                    }
                }
                /**
                 * Visibility 0 is the platform's VISIBLE value. Each visible item gets half its
                 * measured width as top and bottom insets; a width of 48 gives 24.
                 */
                if (menuView != null && menuView.getVisibility() == 0) {
                    ViewGroup menuGroup = (ViewGroup) menuView;
                    int menuChildCount = menuGroup.getChildCount();
                    for (int menuIndex = 0; menuIndex < menuChildCount; menuIndex++) {
                        View menuItem = menuGroup.getChildAt(menuIndex);
                        if (menuItem.getVisibility() == 0) {
                            int halfWidth = menuItem.getMeasuredWidth() / 2;
                            // Only child index 0 also gets the leading inset, counted over all
                            // children, so if the first item is hidden no item gets it.
                            touchAreaHelper3.addDelegate(menuItem, Insets.of(menuIndex == 0 ? halfWidth : 0, halfWidth, 0, halfWidth));
                            delegatesAdded = true;
                        }
                    }
                }
                if (delegatesAdded) {
                    // A delegate is installed only if at least one area was added, so with nothing
                    // to add the group's existing touch delegate is kept.
                    viewGroup.setTouchDelegate(touchAreaHelper3);
                }
                return;

            // kind 17: Firebase messaging's intent-service handleIntent task (library internal; no app code creates kind 17)
            case 17:
                ((IntentHandler) this.target).handleIntent((Intent) this.argument);
                return;

            // kind 18: FirebaseMessaging.getToken's blocking-token task (library internal; only com.bumptech.glide.c_2's inlined copy of getToken, itself left out, creates it)
            case 18:
                Completer completer = (Completer) this.argument;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                firebaseMessaging.getClass();
                try {
                    // The value from a() becomes the completer's result. Any Exception is put on
                    // the completer's task instead, so a waiting caller gets the failure rather
                    // than hanging.
                    completer.setResult(firebaseMessaging.a());
                } catch (Exception e) {
                    completer.task.setException(e);
                }
                return;

            // default (19): a Firebase token source's getToken task (library internal; no app code creates it)
            // Handles every id not listed above, not just 19.
            default:
                Completer tokenCompleter = (Completer) this.argument;
                TokenSource tokenSource = (TokenSource) this.target;
                tokenSource.getClass();
                try {
                    // This works the same way as kind 18: the token becomes the result, and any
                    // Exception goes to the completer's task.
                    tokenCompleter.setResult(tokenSource.getToken());
                } catch (Exception e) {
                    tokenCompleter.task.setException(e);
                }
                return;

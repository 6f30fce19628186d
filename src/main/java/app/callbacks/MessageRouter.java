/*
 * Routes Android Handler messages for many unrelated owners: the constructor fixes a kind number
 * and a target, and handleMessage switches on the kind, casts target to that kind's owner type,
 * then switches on msg.what. Kind 8 drives a head-tracking core. Its what 0 starts worker threads
 * and builds routers of kinds 9, 10, 11, 13 and 14 for the objects it creates, so those objects
 * receive their own messages through this same class on their own loopers. Periodic work stays
 * alive because a handler re-posts its own message: what 11 every 10 ms in kind 8, and what 6
 * every 500 ms in kind 12. Other kinds refresh notification screens, send debug or log requests,
 * reset firmware transfer state, and start or stop text-to-speech.
 */
package app.callbacks;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import seccompat.android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.accessory.hearablemgr.core.service.DeviceLogManager;
import com.samsung.accessory.hearablemgr.core.service.FotaTransferManager;
import com.samsung.accessory.hearablemgr.core.service.CoreService;
import com.samsung.accessory.hearablemgr.core.service.ServiceHandle;
import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;
import com.samsung.sht.sensor.RelativeQuat;
import com.sec.swpedometer.Pedometer;
import com.sec.swpedometer.UserInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import com.samsung.accessory.hearablemgr.core.notification.NotificationTTSCore;
import ixsavio.notify.NotificationCache;

import app.common.IndexedCallback;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSerialNumber;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugSKU;
import com.samsung.accessory.hearablemgr.core.service.message.MsgDebugData;
import app.receiver.DispatchReceiver;
import audio.spatial.A2dpPathMonitor;
import audio.spatial.A2dpServiceListener;
import audio.spatial.SoundAliveProvider;
import audio.spatial.SpatialAudioConfig;
import audio.spatial.SpatialAudioController;
import common.ColorFactory;
import autoupdate.AutoUpdateState;
import veltetra.UhmFwUtil;
import sht.core.CoreTask;
import galvovo.ManualGyroCalibrator;
import galvovo.SpatialAudioState;
import sht.debug.ButtonClickListener;
import sht.debug.CompassView;
import sht.debug.CompassWindow;
import sht.debug.DragTouchListener;
import sht.debug.GyroCalibWindow;
import sht.motion.DeviceModels;
import sht.motion.PedometerState;
import sht.motion.RotationDetector;
import sht.motion.SensorCallback;
import sht.multimedia.MultimediaMonitor;

/**
 * One Handler class serves many owners: messageKind picks the branch of handleMessage, and target
 * must be the object type that branch casts to, or dispatch fails with a ClassCastException.
 * Kind 0 (a copy of the readable search presenter's handler) and the kinds that served the maker's
 * "Sesl" widget library (1, 4 and the default) wait in left-out/.
 */
public final class MessageRouter extends Handler
{
	/**
	 * Chooses the branch of handleMessage. A kind with no case there, such as 0, 1 or 4, makes the
	 * router ignore every message.
	 */
	public final int messageKind;
	/**
	 * The owner that the chosen branch acts on. It is cast on every message and never checked
	 * first, so its runtime type must match what that kind expects.
	 */
	public final Object target;

	/**
	 * Calls Handler's no-argument constructor, which binds to the Looper of the calling thread and
	 * throws if that thread has none.
	 */
	public MessageRouter(int msgKind, Object target)
	{
		this.messageKind = msgKind;
		this.target = target;
	}

	/**
	 * Binds to the given looper, so messages run on that looper's thread no matter which thread
	 * posts them. The kind-8 setup uses this form to put each helper object on a chosen worker
	 * thread.
	 */
	public MessageRouter(Object target, Looper looper, int msgKind)
	{
		super(looper);
		this.messageKind = msgKind;
		this.target = target;
	}

	/**
	 * Handles every kind-8 message for a SpatialAudioState. What 0 builds the whole pipeline, what
	 * 6 tears its threads down, and what 11 is a self-repeating tick that pushes the newest head
	 * attitude into the audio framework. The remaining values record outside events and then
	 * recompute state.
	 */
	private void handleShtCoreMessage(Message msg)
	{
		// The base Handler implementation is empty, so this call does not affect dispatch.
		super.handleMessage(msg);
		SpatialAudioState core = (SpatialAudioState) target;
		switch (msg.what)
		{
		case 0:
		{
			(core.multimediaThread = new HandlerThread(":MultimediaThread")).start();
			AudioManager audioManager = core.audioManager;
			// getLooper blocks until the started thread has prepared its looper, which is why each
			// thread is started before its looper is read.
			Looper multimediaLooper = core.multimediaThread.getLooper();
			(core.multimediaMonitor = new MultimediaMonitor(core.multimediaListener, audioManager, multimediaLooper)).handler.obtainMessage(1).sendToTarget();
			UhmFwUtil.logInfoWithTag("ShtCoreImpl", "multimedia monitor registered");
			(core.relQuatThread = new HandlerThread(":RelQuatThread")).start();
			(core.pedoThread = new HandlerThread(":RelQuatThread:Pedo")).start();
			// The relative-quaternion work and the pedometer work each get their own thread and
			// looper, so their messages queue separately.
			Context context = core.context;
			Looper relQuatLooper = core.relQuatThread.getLooper();
			Looper pedoLooper = core.pedoThread.getLooper();
			// These defaults (reference null, firstSample true, lastTimestamp -1) are the same
			// values that kind 14 what 2 restores when tracking stops.
			RelativeQuat quat = new RelativeQuat();
			quat.modelIndex = 0;
			quat.reference = null;
			quat.firstSample = true;
			quat.aligned = false;
			quat.lastTimestamp = -1L;
			quat.alignThreshold = 400.0F;
			quat.angleX = 0.0F;
			quat.angleY = 0.0F;
			quat.angleZ = 0.0F;
			quat.primaryWeight = 2.0;
			quat.secondaryWeight = 2.0;
			quat.mobileRotation = null;
			quat.rotationDetector = new RotationDetector();
			quat.sensorListener = new SensorCallback(1, quat);
			quat.lastStepTime = 0L;
			quat.pedometerState = null;
			// Kind 13 what 3 casts stepCallback.target back to RelativeQuat to stamp lastStepTime,
			// so this callback must wrap the quat built here.
			IndexedCallback stepCallback = new IndexedCallback(18, quat);
			// Replaces the 0 set above with the index looked up for the current device.
			quat.modelIndex = DeviceModels.getModelIndex(context);
			// One SensorManager is shared by quat and pedometerState, and each registers its own
			// listener on it.
			SensorManager sensorManager = quat.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			quat.attitudeListener = core.attitudeListener;
			// Kind 14 router on the relative-quaternion thread. Its what 2 also forwards a stop to
			// the pedometer router built below.
			quat.handler = new MessageRouter(quat, relQuatLooper, 14);
			PedometerState pedometerState = new PedometerState();
			pedometerState.pedometer = null;
			pedometerState.handler = null;
			pedometerState.running = false;
			pedometerState.lastTimestamp = 0L;
			pedometerState.elapsedMs = 0;
			pedometerState.sampleCount = 0;
			pedometerState.sensorListener = new SensorCallback(0, pedometerState);
			pedometerState.stepCallback = stepCallback;
			pedometerState.sensorManager = sensorManager;
			// Kind 13 router on the pedometer thread.
			pedometerState.handler = new MessageRouter(pedometerState, pedoLooper, 13);
			pedometerState.pedometer = Pedometer.getInstance();
			quat.pedometerState = pedometerState;
			core.relativeQuat = quat;
			IntentFilter rebootFilter = new IntentFilter();
			rebootFilter.addAction("com.samsung.intent.action.MEDIA_SERVER_REBOOTED");
			core.context.registerReceiver(core.mediaServerRebootReceiver, rebootFilter);
			Object lock = SoundAliveProvider.lock;
			Context providerContext = core.context;
			SoundAliveProvider provider = new SoundAliveProvider();
			provider.context = providerContext;
			provider.init();
			provider.config = SpatialAudioConfig.load(providerContext);
			core.soundAliveProvider = provider;
			Context monitorContext = core.context;
			AudioManager monitorAudioManager = core.audioManager;
			// The path monitor's handler uses the core handler's looper, so its kind-9 messages
			// share one queue and one thread with that handler's messages.
			Looper coreLooper = core.handler.getLooper();
			A2dpPathMonitor pathMonitor = new A2dpPathMonitor();
			pathMonitor.running = false;
			pathMonitor.dualPlayMode = false;
			pathMonitor.activeSppAddress = null;
			pathMonitor.checkCount = 0;
			pathMonitor.activeA2dpAddress = null;
			pathMonitor.audioPath = 0;
			pathMonitor.changed = false;
			pathMonitor.audioManager = null;
			pathMonitor.context = null;
			pathMonitor.handler = null;
			pathMonitor.listener = null;
			pathMonitor.profileProxy = null;
			pathMonitor.serviceListener = new A2dpServiceListener(pathMonitor);
			// The receiver that kind 9 what 1 registers for active-device and dual-play
			// broadcasts.
			pathMonitor.receiver = new DispatchReceiver(27, pathMonitor);
			pathMonitor.context = monitorContext;
			pathMonitor.audioManager = monitorAudioManager;
			MessageRouter monitorHandler = pathMonitor.handler = new MessageRouter(pathMonitor, coreLooper, 9);
			UhmFwUtil.logErrorWithTag("c", "AudioPathHelper created");
			core.audioPathMonitor = pathMonitor;
			UhmFwUtil.logErrorWithTag("c", "startMonitoring");
			pathMonitor.listener = core.audioPathListener;
			// What 1 in kind 9 starts monitoring. It is posted rather than called, so it runs
			// later from the queue with the listener already assigned above.
			monitorHandler.obtainMessage(1).sendToTarget();
			core.colorFactory = new ColorFactory(17);
			ServiceHandle serviceHandle = new ServiceHandle();
			serviceHandle.callback = core.serviceCallback;
			core.serviceHandle = serviceHandle;
			// Both tasks are kept in fields because what 6 cancels them by reference through
			// core.handler.removeCallbacks.
			core.deferredTask = new CoreTask(core, 1);
			CoreTask initialTask = core.initialTask = new CoreTask(core, 0);
			// Only queued here; the initial task runs later on the core handler's thread, not
			// inside this call.
			core.handler.post(initialTask);
			core.lastAttitudeLogTime = 0L;
			core.lastLoggedAttitude = null;
			core.lastUpdateTime = 0L;
			// Seeds screenOn from PowerManager.isInteractive so that updateState has a real value
			// before any screen broadcast arrives through the receiver registered below.
			core.screenOn = ((PowerManager) core.context.getSystemService(Context.POWER_SERVICE)).isInteractive();
			AudioManager controllerAudioManager = core.audioManager;
			SpatialAudioController controller = new SpatialAudioController();
			controller.audioManager = controllerAudioManager;
			core.spatialAudioController = controller;
			// The compass overlay and its thread exist only when the debug file lookup succeeds.
			// compassDebugEnabled stores that result, and what 11 checks it before touching
			// compassWindow.
			if (core.compassDebugEnabled = com.bumptech.glide.UpdateScreenPresenter.debugFileHasKey(core.context, "debug.txt", "Compass")) {
				(core.compassThread = new HandlerThread(":CompassWindowThread")).start();
				Context windowContext = core.context;
				Looper compassLooper = core.compassThread.getLooper();
				// The overlay is only built here, not added to the WindowManager. Kind 10 what 1
				// adds it later, after checking overlay permission.
				CompassWindow window = new CompassWindow();
				window.windowManager = null;
				window.layout = null;
				window.layoutParams = null;
				window.compassView = null;
				window.textView = null;
				window.startX = 0;
				window.startY = 0;
				window.touchX = 0;
				window.touchY = 0;
				window.shown = false;
				window.dragging = false;
				DragTouchListener touchListener = new DragTouchListener(0, window);
				window.handler = null;
				window.context = windowContext;
				// Kind 10 router on the compass thread. What 11 below posts yaw angles to it.
				window.handler = new MessageRouter(window, compassLooper, 10);
				window.windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
				LinearLayout layout = new LinearLayout(windowContext);
				window.layout = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				window.layoutParams = params;
				params.format = -3;
				params.flags = 8;
				// The window type depends on the SDK level: one value from Android O (API 26)
				// onward, another value before it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					params.type = 2038;
				} else {
					params.type = 2005;
				}
				params.gravity = 17;
				// The 800 by 650 overlay stacks a 450 by 450 compass view above an 800 by 200 text
				// view. The background -1 is opaque white as an ARGB int.
				params.width = 800;
				params.height = 650;
				layout.setLayoutParams(params);
				CompassView compassView = new CompassView(windowContext);
				compassView.angle = 0.0F;
				window.compassView = compassView;
				compassView.setLayoutParams(new ViewGroup.LayoutParams(450, 450));
				layout.addView(compassView);
				TextView textView = new TextView(windowContext);
				window.textView = textView;
				textView.setLayoutParams(new ViewGroup.LayoutParams(800, 200));
				textView.setBackgroundColor(-1);
				layout.addView(textView);
				// The touch listener sits on the whole layout rather than on either child view.
				layout.setOnTouchListener(touchListener);
				core.compassWindow = window;
			}
			IntentFilter screenFilter = new IntentFilter();
			screenFilter.addAction("android.intent.action.SCREEN_ON");
			screenFilter.addAction("android.intent.action.SCREEN_OFF");
			core.context.registerReceiver(core.screenReceiver, screenFilter);
			// Applies the current enabled flag once everything above exists, so the state computed
			// from it can use the new objects.
			core.updateEnabled(core.enabled);
			Context modelContext = core.context;
			// The gyro calibrator exists only on models marked galvoVoSupported, and its window
			// and thread exist only with galvoVoDebugEnabled as well.
			if (DeviceModels.models[DeviceModels.getModelIndex(modelContext)].galvoVoSupported) {
				// The calibrator is created on every supported model, even when the debug window
				// below is not.
				core.gyroCalibrator = new ManualGyroCalibrator(core);
				if (core.galvoVoDebugEnabled = com.bumptech.glide.UpdateScreenPresenter.debugFileHasKey(core.context, "galvovo.txt", "ManualGalvoVo")) {
					(core.galvoVoThread = new HandlerThread(":GalvoVoWindowThread")).start();
					Context windowContext = core.context;
					Looper galvoVoLooper = core.galvoVoThread.getLooper();
					ManualGyroCalibrator calibrator = core.gyroCalibrator;
					GyroCalibWindow window = new GyroCalibWindow();
					window.calibrator = null;
					// This callback is what kind 11 what 3 passes to calibrator.start.
					window.callback = new IndexedCallback(15, window);
					window.windowManager = null;
					window.layout = null;
					window.layoutParams = null;
					window.startButton = null;
					window.cancelButton = null;
					window.statusText = null;
					window.biasText = null;
					window.startX = 0;
					window.startY = 0;
					window.touchX = 0;
					window.touchY = 0;
					window.shown = false;
					window.dragging = false;
					window.calibrating = false;
					DragTouchListener touchListener = new DragTouchListener(1, window);
					window.handler = null;
					window.context = windowContext;
					// Kind 11 router on the calibration window's own thread.
					window.handler = new MessageRouter(window, galvoVoLooper, 11);
					window.calibrator = calibrator;
					window.windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
					LinearLayout layout = new LinearLayout(windowContext);
					window.layout = layout;
					layout.setOrientation(LinearLayout.VERTICAL);
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					window.layoutParams = params;
					params.format = -3;
					params.flags = 8;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						params.type = 2038;
					} else {
						params.type = 2005;
					}
					params.gravity = 17;
					params.width = 800;
					params.height = 650;
					layout.setLayoutParams(params);
					LinearLayout buttonRow = new LinearLayout(windowContext);
					buttonRow.setOrientation(LinearLayout.HORIZONTAL);
					buttonRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
					// The four buttons share one params object with weight 1.0, so each gets an
					// equal share of the row's leftover width.
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
					Button startButton = new Button(windowContext);
					window.startButton = startButton;
					startButton.setText("Start");
					startButton.setEnabled(true);
					startButton.setOnClickListener(new ButtonClickListener(window, 0));
					startButton.setLayoutParams(buttonParams);
					buttonRow.addView(startButton);
					Button cancelButton = new Button(windowContext);
					window.cancelButton = cancelButton;
					cancelButton.setText("Cancel");
					cancelButton.setEnabled(false);
					cancelButton.setOnClickListener(new ButtonClickListener(window, 1));
					cancelButton.setLayoutParams(buttonParams);
					buttonRow.addView(cancelButton);
					Button resetButton = new Button(windowContext);
					resetButton.setText("Reset");
					resetButton.setEnabled(true);
					resetButton.setOnClickListener(new ButtonClickListener(window, 2));
					resetButton.setLayoutParams(buttonParams);
					buttonRow.addView(resetButton);
					Button biasButton = new Button(windowContext);
					biasButton.setText("Chk Bias");
					biasButton.setEnabled(true);
					biasButton.setOnClickListener(new ButtonClickListener(window, 3));
					biasButton.setLayoutParams(buttonParams);
					buttonRow.addView(biasButton);
					layout.addView(buttonRow);
					// The bias text sits above the status text. Kind 11 what 1 clears both each
					// time the window is shown.
					TextView biasText = new TextView(windowContext);
					window.biasText = biasText;
					biasText.setLayoutParams(new ViewGroup.LayoutParams(800, 200));
					biasText.setBackgroundColor(-1);
					layout.addView(biasText);
					TextView statusText = new TextView(windowContext);
					window.statusText = statusText;
					statusText.setLayoutParams(new ViewGroup.LayoutParams(800, 200));
					statusText.setBackgroundColor(-1);
					layout.addView(statusText);
					layout.setOnTouchListener(touchListener);
					core.galvoVoWindow = window;
				}
			}
			break;
		}
		case 1:
			// msg.obj must be a Boolean; unboxing a null obj throws NullPointerException.
			core.updateEnabled((Boolean) msg.obj);
			break;
		case 2:
			// What 2 and what 3 pass the String in msg.obj along with true and false respectively.
			SpatialAudioState.updateDeviceConnection(core, true, (String) msg.obj);
			break;
		case 3:
			SpatialAudioState.updateDeviceConnection(core, false, (String) msg.obj);
			break;
		case 4:
			// What 4 and what 5 are the numbers that kind 12 what 6 posts to its listener owner's
			// handler.
			SpatialAudioState.updateMediaPlaying(core, true);
			break;
		case 5:
			SpatialAudioState.updateMediaPlaying(core, false);
			break;
		case 6:
		{
			UhmFwUtil.logInfoWithTag("ShtCoreImpl", "handleDestroy");
			// Pending tasks are removed while the handler reference still exists; once the field
			// is null there is no way to reach them to cancel.
			core.handler.removeCallbacks(core.deferredTask);
			core.handler.removeCallbacks(core.initialTask);
			core.handler = null;
			MultimediaMonitor monitor = core.multimediaMonitor;
			if (monitor != null) {
				// Posted before multimediaThread quits below. quitSafely still delivers messages
				// that are already due, so this unregister request runs before that thread ends.
				monitor.handler.obtainMessage(2).sendToTarget();
				UhmFwUtil.logInfoWithTag("ShtCoreImpl", "multimedia monitor unregistered");
			}
			if (core.tracking) {
				core.stopTracking();
			}
			core.coreThread.quitSafely();
			core.relQuatThread.quitSafely();
			core.pedoThread.quitSafely();
			core.multimediaThread.quitSafely();
			// The compass and calibration threads exist only when their debug files enabled them
			// during what 0, hence the null checks.
			HandlerThread compassThread = core.compassThread;
			if (compassThread != null) {
				compassThread.quitSafely();
			}
			HandlerThread galvoVoThread = core.galvoVoThread;
			if (galvoVoThread != null) {
				galvoVoThread.quitSafely();
			}
			break;
		}
		case 7:
		{
			boolean wearing = (Boolean) msg.obj;
			UhmFwUtil.logInfoWithTag("ShtCoreImpl", "wear updated-" + wearing);
			core.wearing = wearing;
			core.updateState();
			break;
		}
		case 8:
		{
			boolean screenOn = (Boolean) msg.obj;
			UhmFwUtil.logInfoWithTag("ShtCoreImpl", "screen updated-" + screenOn);
			core.screenOn = screenOn;
			core.updateState();
			break;
		}
		case 9:
			// Each arrival appends one attitude array, and what 11 takes at most one per tick. A
			// burst of arrivals is therefore played out one entry per 10 ms rather than skipped.
			core.attitudeQueue.addLast((float[]) msg.obj);
			break;
		case 10:
		{
			// An arg1 of 1 sets only primary, 2 clears both flags, and 3 sets only secondary. Any
			// other value leaves both flags unchanged but still calls updateState.
			int path = msg.arg1;
			UhmFwUtil.logInfoWithTag("ShtCoreImpl", "audio path updated-" + path);
			if (path == 1) {
				core.audioPathPrimary = true;
				core.audioPathSecondary = false;
			} else if (path == 2) {
				core.audioPathPrimary = false;
				core.audioPathSecondary = false;
			} else if (path == 3) {
				core.audioPathPrimary = false;
				core.audioPathSecondary = true;
			}
			core.updateState();
			break;
		}
		case 11:
		{
			// Re-posting comes first so that the early breaks below do not end the 10 ms loop.
			Handler handler = core.handler;
			handler.sendMessageDelayed(handler.obtainMessage(11), 10L);
			// With an empty queue, currentAttitude keeps its previous value, so the audio
			// framework gets the same position again on this tick.
			if (!core.attitudeQueue.isEmpty()) {
				core.currentAttitude = (float[]) core.attitudeQueue.removeFirst();
			}
			float[] attitude = core.currentAttitude;
			if (attitude != null) {
				// an all-zero attitude is the latency test pattern
				boolean testPattern = attitude[0] == 0.0F && attitude[1] == 0.0F && attitude[2] == 0.0F;
				long now = System.currentTimeMillis();
				// An attitude of exactly 0, 0, 0 is handled as the latency test: the command is
				// sent before the parameters are set, and a log line follows after them.
				if (testPattern) {
					UhmFwUtil.logInfoWithTag("ShtCoreLatency", "Test result is about to be injected:" + System.currentTimeMillis());
					ColorFactory.sendCommand(core.service, (byte) 66);
				}
				SpatialAudioController controller = core.spatialAudioController;
				if (controller != null) {
					// Each angle is multiplied by 128 and narrowed through int to short. For
					// example, 45.5 gives 5824 and -10.25 gives -1312, while 300 gives 38400,
					// which wraps to -27136 as a short.
					String parameters = "g_effect_headtracking_fx;position=" + (short) (int) (attitude[0] * 128.0F) + ","
							+ (short) (int) (attitude[1] * 128.0F) + "," + (short) (int) (attitude[2] * 128.0F);
					AudioManager audioManager = controller.audioManager;
					if (audioManager != null) {
						audioManager.setParameters(parameters);
					}
				}
				// A test pattern stops here, so it never reaches the compass window or the log and
				// never becomes lastLoggedAttitude.
				if (testPattern) {
					UhmFwUtil.logInfoWithTag("ShtCoreLatency", "Test result is injected");
					break;
				}
				if (core.compassDebugEnabled) {
					CompassWindow window = core.compassWindow;
					float yaw = attitude[0];
					Handler windowHandler = window.handler;
					// Dropping any unhandled what 3 first leaves at most one angle waiting, so a
					// slow compass thread draws the newest yaw instead of working through a
					// backlog.
					windowHandler.removeMessages(3);
					windowHandler.obtainMessage(3, new Float(yaw)).sendToTarget();
				}
				float[] lastLogged = core.lastLoggedAttitude;
				// Logs when yaw changed by more than 10 or pitch by more than 5 since the last
				// logged attitude, or when 5000 ms have passed. On the first attitude lastLogged
				// is null, so moved is false, but a lastLogTime of 0 makes logDue true. Example:
				// yaw 20 logged at t=1000, then yaw 28 at t=4000 is skipped, and yaw 28 at t=6000
				// is logged.
				boolean moved = lastLogged != null && (Math.abs(lastLogged[0] - attitude[0]) > 10.0F || Math.abs(core.lastLoggedAttitude[1] - attitude[1]) > 5.0F);
				long lastLogTime = core.lastAttitudeLogTime;
				boolean logDue = lastLogTime == 0L || now - lastLogTime >= 5000L;
				if (!moved && !logDue) {
					break;
				}
				UhmFwUtil.logInfo("Current attitude ts," + now + ",y," + attitude[0] + ",p," + attitude[1] + ",r," + attitude[2]);
				core.lastAttitudeLogTime = now;
				core.lastLoggedAttitude = attitude;
			}
			break;
		}
		default:
			UhmFwUtil.logErrorWithTag("ShtCoreImpl", "Handler : wrong msg");
			break;
		}
	}

	@Override
    public void handleMessage(Message msg)
	{
		// Kinds with no case here fall out of the switch and the message is dropped.
		switch( messageKind )
		{
		case 2:
		{
			// Kinds 2 and 3 run the same three steps, against NewManageNotificationActivity and
			// NewNotificationActivity respectively.
			final int MSG_RETRIEVE_LIST_COMPLETE = 1;
			final String TAG = "IxsaVio_ManageNotificationsActivity";
			switch (msg.what) {
				case MSG_RETRIEVE_LIST_COMPLETE:
					Log.i(TAG, "MSG_RETRIEVE_LIST_COMPLETE");
					// A completion that arrives after the activity started finishing or was
					// destroyed is ignored, so refreshList and the dismiss below run only on a
					// live activity.
					if (((NewManageNotificationActivity) target).isFinishing() || ((NewManageNotificationActivity) target).isDestroyed())
						break;
					((NewManageNotificationActivity) target).isRetrieving = false;
					((NewManageNotificationActivity) target).refreshList();
					if (((NewManageNotificationActivity) target).retrieveDialog != null && ((NewManageNotificationActivity) target).retrieveDialog.isShowing()) {
						Log.i(TAG, "retrieveDialog = isShowing() && not null -> dismiss");
						((NewManageNotificationActivity) target).retrieveDialog.dismiss();
					}
					break;
				// Unlike what 1 and what 3, this case has no finishing or destroyed check, so it
				// refreshes whatever the activity's state.
				case 2:
					Log.i(TAG, "MSG_RETRIEVE_LIST_UPDATE");
					((NewManageNotificationActivity) target).isRetrieving = false;
					NotificationCache.getInstance(((NewManageNotificationActivity) target).appContext).reloadList(((NewManageNotificationActivity) target).appContext);
					((NewManageNotificationActivity) target).refreshList();
					break;
				case 3:
					if (((NewManageNotificationActivity) target).isFinishing() || ((NewManageNotificationActivity) target).isDestroyed())
						break;
					Log.i(TAG, "MSG_RETRIEVE_APPNAME_UPDATE");
					// The current locale string is saved to preferences before the cached app
					// names are reloaded.
					String str = ((NewManageNotificationActivity) target).getResources().getConfiguration().locale.toString();
					com.samsung.accessory.hearablemgr.common.preference.Preferences.putString("preference_notification.locale", str);
					NotificationCache.getInstance(((NewManageNotificationActivity) target).appContext).reloadAppNames(((NewManageNotificationActivity) target).appContext);
					((NewManageNotificationActivity) target).isRetrieving = false;
					((NewManageNotificationActivity) target).refreshList();
					break;
				default:
					break;
			}
		}
			break;
		case 3:
		{
			final int MSG_RETRIEVE_LIST_COMPLETE = 1;
			final String TAG = "IxsaVio_NotificationActivity";
			switch (msg.what) {
				case MSG_RETRIEVE_LIST_COMPLETE:
					Log.i(TAG, "MSG_RETRIEVE_LIST_COMPLETE");
					if (((NewNotificationActivity) target).isFinishing() || ((NewNotificationActivity) target).isDestroyed())
						break;
					((NewNotificationActivity) target).isRetrieving = false;
					((NewNotificationActivity) target).refreshList();
					if (((NewNotificationActivity) target).retrieveDialog != null && ((NewNotificationActivity) target).retrieveDialog.isShowing()) {
						Log.i(TAG, "retrieveDialog = isShowing() && not null -> dismiss");
						Dialog dialog = ((NewNotificationActivity) target).retrieveDialog;
						dialog.dismiss();
					}
					break;
				case 2:
					Log.i(TAG, "MSG_RETRIEVE_LIST_UPDATE");
					((NewNotificationActivity) target).isRetrieving = false;
					NotificationCache.getInstance(((NewNotificationActivity) target).appContext).reloadList(((NewNotificationActivity) target).appContext);
					((NewNotificationActivity) target).refreshList();
					break;
				case 3:
					if (((NewNotificationActivity) target).isFinishing() || ((NewNotificationActivity) target).isDestroyed())
						break;
					Log.i(TAG, "MSG_RETRIEVE_APPNAME_UPDATE");
					String str = ((NewNotificationActivity) target).getResources().getConfiguration().locale.toString();
					com.samsung.accessory.hearablemgr.common.preference.Preferences.putString("preference_notification.locale", str);
					NotificationCache.getInstance(((NewNotificationActivity) target).appContext).reloadAppNames(((NewNotificationActivity) target).appContext);
					((NewNotificationActivity) target).isRetrieving = false;
					((NewNotificationActivity) target).refreshList();
					break;
				default:
					break;
			}
		}
		break;
		case 5:
		{
			final String TAG = "IxsaVio_CoreService";
			// Prints the low byte of msg.what in hex, so what 34, 38 and 41 log 22, 26 and 29.
			Log.i(TAG, "TimeOut Message:" + Integer.toHexString(msg.what & 0xFF));
			// Every case returns, so nothing after this switch runs for kind 5.
			switch (msg.what) {
				case 34:
					((CoreService) target).sendSppMessage(new MsgDebugSKU());
					return;
				case 38:
					((CoreService) target).sendSppMessage(new MsgDebugData());
					return;
				case 41:
					((CoreService) target).sendSppMessage(new MsgDebugSerialNumber());
					return;
				default:
					return;
			}
		}
		case 6:
		{
			final String TAG = "IxsaVio_DeviceLogMgr";
			// The hex log shows, for example, 0x3b as 3b.
			Log.i(TAG, "read Message :" + Integer.toHexString(msg.what & 0xff));
			switch (msg.what)
			{
				// 0x37 and 0x3a share the flush path.
				case 0x37:
				case 0x3a:
					((DeviceLogManager) target).flushLogs();
					break;
				case 0x38:
					DeviceLogManager.handleReadStart((DeviceLogManager) target);
					break;
				case 0x39:
					DeviceLogManager.handleReadEnd((DeviceLogManager) target);
					break;
				case 0x3b:
					// A pending request gets exactly one reply: with logData when hasLogData is
					// set, otherwise with null. Clearing requestPending means a second 0x3b sends
					// nothing. The data flag, offset and reader are reset either way.
					if (((DeviceLogManager) target).requestPending)
					{
						if (((DeviceLogManager) target).hasLogData)
						{
							DeviceLogManager.sendLogRequest((DeviceLogManager) target, true, ((DeviceLogManager) target).logData, ((DeviceLogManager) target).requestId);
						}
						else
						{
							DeviceLogManager.sendLogRequest((DeviceLogManager) target, false, null, ((DeviceLogManager) target).requestId);
						}
						((DeviceLogManager) target).requestPending = false;
					}
					((DeviceLogManager) target).hasLogData = false;
					((DeviceLogManager) target).readOffset = 0;
					((DeviceLogManager) target).reader.reset();
					break;
				default:
					break;
			}
		}
			break;
		case 7:
		{
			final String TAG = "IxsaVio_FotaTransferManager";
			// -69 & 0xff is 187, which logs as bb.
			Log.i(TAG, "read Message :" + Integer.toHexString(msg.what & 0xff));
			Log.d(TAG, "RECEIVE offset : " + msg.arg1);
			// Only what -69 acts, setting update state 3 and resetting the transfer status. Every
			// other value is only logged.
			if (msg.what == -69)
			{
				AutoUpdateState.setState(3);
				((FotaTransferManager) target).resetFotaStatus();
			}
		}
		break;
		case 8:
			handleShtCoreMessage(msg);
			break;
		case 9:
			super.handleMessage(msg);
			// Every inner case returns, so control never falls through into kind 10 below.
			switch (msg.what) {
				case 1:
					// A second start while running only logs, so the receiver is never registered
					// twice.
					if (((A2dpPathMonitor)target).running) {
						UhmFwUtil.logErrorWithTag("c", "start requested, but is already running");
						return;
					}
					((A2dpPathMonitor)target).audioPath = 0;
					((A2dpPathMonitor)target).checkCount = 0;
					((A2dpPathMonitor)target).dualPlayMode = false;
					((A2dpPathMonitor)target).activeA2dpAddress = null;

					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					// getProfileProxy answers asynchronously through serviceListener rather than
					// returning the proxy here.
					bluetoothAdapter.getProfileProxy(((A2dpPathMonitor)target).context, ((A2dpPathMonitor)target).serviceListener, 2);

					// After the receiver is registered, a what 3 is queued so the first audio-path
					// check runs from the queue, and running is set last.
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED");
					intentFilter.addAction("com.samsung.bluetooth.a2dp.intent.action.DUAL_PLAY_MODE_ENABLED");
					((A2dpPathMonitor)target).context.registerReceiver(((A2dpPathMonitor)target).receiver, intentFilter);

					((A2dpPathMonitor)target).handler.obtainMessage(3).sendToTarget();
					((A2dpPathMonitor)target).running = true;
					return;
				case 2:
					// A stop while stopped only logs, which keeps unregisterReceiver from running
					// on an unregistered receiver. Removing pending what 3 cancels any path check
					// still queued.
					if (!((A2dpPathMonitor)target).running) {
						UhmFwUtil.logErrorWithTag("c", "stop requested, but is already stopped");
						return;
					}
					((A2dpPathMonitor)target).context.unregisterReceiver(((A2dpPathMonitor)target).receiver);
					((A2dpPathMonitor)target).checkCount = 0;
					((A2dpPathMonitor)target).dualPlayMode = true;
					((A2dpPathMonitor)target).activeA2dpAddress = null;
					((A2dpPathMonitor)target).handler.removeMessages(3);
					((A2dpPathMonitor)target).running = false;
					return;
				case 3:
					// checkAudioPath receives the monitor directly.
					A2dpPathMonitor.checkAudioPath((A2dpPathMonitor)target);
					return;
				case 4:
					// A null obj clears the stored address; any other obj must be a String.
					if (msg.obj == null) {
						((A2dpPathMonitor)target).activeSppAddress = null;
					} else {
						((A2dpPathMonitor)target).activeSppAddress = (String) msg.obj;
					}
					UhmFwUtil.logInfoWithTag("c", "Active Spp Adress Updated(" + ((A2dpPathMonitor)target).activeSppAddress + ")");
					return;
				case 5:
					// What 5 and what 6 set changed, but what 4 does not.
					if (msg.obj == null) {
						((A2dpPathMonitor)target).activeA2dpAddress = null;
					} else {
						((A2dpPathMonitor)target).activeA2dpAddress = (String) msg.obj;
					}
					((A2dpPathMonitor)target).changed = true;
					UhmFwUtil.logInfoWithTag("c", "Active A2dp Adress Updated(" + ((A2dpPathMonitor)target).activeA2dpAddress + ")");
					return;
				case 6:
					((A2dpPathMonitor)target).dualPlayMode = ((Boolean) msg.obj).booleanValue();
					((A2dpPathMonitor)target).changed = true;
					UhmFwUtil.logInfoWithTag("c", "Dual Play Mode Updated(" + ((A2dpPathMonitor)target).dualPlayMode + ")");
					return;
				default:
					UhmFwUtil.logErrorWithTag("c", "Unknown msg");
					return;
			}
		case 10:
			super.handleMessage(msg);
			switch (msg.what) {
				// Kind 10: what 1 shows the compass overlay, 2 hides it, 3 sets the angle and 4
				// sets the text.
				case 1:
					// Without overlay permission the settings screen is opened instead. Flag
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
					// context.
					if (Settings.canDrawOverlays(((CompassWindow)target).context)) {
						// The shown flag keeps the same layout from being added twice, which
						// WindowManager rejects.
						if (((CompassWindow)target).shown)
							break;
						((CompassWindow)target).windowManager.addView(((CompassWindow)target).layout, ((CompassWindow)target).layoutParams);
						((CompassWindow)target).shown = true;
						break;
					}
					Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((CompassWindow)target).context.getPackageName()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					((CompassWindow)target).context.startActivity(intent);
					break;
				case 2:
					// removeView runs only while shown, so a repeated hide does nothing.
					if (((CompassWindow)target).shown) {
						((CompassWindow)target).windowManager.removeView(((CompassWindow)target).layout);
						((CompassWindow)target).shown = false;
						break;
					}
					break;
				// obj must be a Float, as posted by kind 8 what 11.
				case 3:
					((CompassWindow)target).compassView.setAngle(((Float) msg.obj).floatValue());
					break;
				case 4:
					((CompassWindow)target).textView.setText((String) msg.obj);
					break;
				default:
					UhmFwUtil.logError("CompassWindow : Invalid msg");
					break;
			}
			break;
		case 11:
		{
			super.handleMessage(msg);
			// Used only as the error text for unknown messages.
			final String TAG = "CompassWindow : Invalid msg";
			switch (msg.what) {
				case 1:
					// Same permission gate as kind 10. A successful show also clears both text
					// views.
					if (!Settings.canDrawOverlays(((GyroCalibWindow)target).context)) {
						Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + ((GyroCalibWindow)target).context.getPackageName()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						((GyroCalibWindow)target).context.startActivity(intent);
						break;
					}
					if (((GyroCalibWindow)target).shown)
						break;
					((GyroCalibWindow)target).windowManager.addView(((GyroCalibWindow)target).layout, ((GyroCalibWindow)target).layoutParams);
					((GyroCalibWindow)target).biasText.setText("");
					((GyroCalibWindow)target).statusText.setText("");
					((GyroCalibWindow)target).shown = true;
					break;
				case 2:
					if (((GyroCalibWindow)target).shown)
					{
						((GyroCalibWindow)target).windowManager.removeView(((GyroCalibWindow)target).layout);
						((GyroCalibWindow)target).shown = false;
					}
					break;
				case 3:
					// Starting needs a calibrator, no calibration already running, and a true
					// result from start. A false result leaves calibrating false and the status
					// unchanged.
					if (((GyroCalibWindow)target).calibrator != null && !((GyroCalibWindow)target).calibrating && ((GyroCalibWindow)target).calibrator.start(((GyroCalibWindow)target).callback)) {
						((GyroCalibWindow)target).calibrating = true;
						GyroCalibWindow.setStatus((GyroCalibWindow)target, "Started");
					}
					break;
				case 4:
					// Cancel acts only while a calibration is running.
					if (((GyroCalibWindow)target).calibrator != null && ((GyroCalibWindow)target).calibrating)
					{
						((GyroCalibWindow)target).calibrator.stop();
						((GyroCalibWindow)target).calibrating = false;
						GyroCalibWindow.setStatus((GyroCalibWindow)target, "Canceled");
					}
					break;
				case 5:
					// With no calibrator, return and break have the same effect here.
					if (((GyroCalibWindow)target).calibrator == null)
						return;
					((GyroCalibWindow)target).calibrator.reset();
					GyroCalibWindow.setStatus((GyroCalibWindow)target, "");
					break;
				case 6:
					GyroCalibWindow.setStatus((GyroCalibWindow)target, "Ready");
					break;
				// What 7, 8 and 9 each clear calibrating, so a later what 3 can start a new run.
				case 7:
					((GyroCalibWindow)target).calibrating = false;
					GyroCalibWindow.setStatus((GyroCalibWindow)target, "Not Ready");
					break;
				case 8:
					((GyroCalibWindow)target).calibrating = false;
					GyroCalibWindow.setStatus((GyroCalibWindow)target, "Cal completed");
					break;
				case 9:
					((GyroCalibWindow)target).calibrating = false;
					GyroCalibWindow.setStatus((GyroCalibWindow)target, "Cal failed");
					break;
				// Shows the calibrator's bias check result in biasText.
				case 10:
					if (((GyroCalibWindow)target).calibrator == null)
						break;
					((GyroCalibWindow)target).biasText.setText("Bias exist:" + ((GyroCalibWindow)target).calibrator.hasGyroBias2());
					break;
				default:
					UhmFwUtil.logError(TAG);
					break;
			}
		}
		break;
		case 12:
			// Kind 12: what 1 and 2 register and unregister, 3 to 5 record status, and 6 is the
			// 500 ms evaluation loop.
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					MultimediaMonitor.handleRegister((MultimediaMonitor)target);
					break;
				case 2:
					MultimediaMonitor.handleUnregister((MultimediaMonitor)target);
					break;
				case 3:
					// Status updates are ignored unless the monitor is running. An accepted update
					// sets updated so that the next what 6 re-evaluates.
					boolean bb = ((Boolean)msg.obj).booleanValue();
					if (!((MultimediaMonitor)target).running)
					{
						UhmFwUtil.logError("decoder status updated, but not running");
					}
					else
					{
						UhmFwUtil.logInfo("handleDecoderStatusUpdated :" + bb);
						((MultimediaMonitor)target).decoderRunning = bb;
						((MultimediaMonitor)target).updated = true;
					}
					break;
				case 4:
					// obj must be a HashSet of Integer. The stored set's contents are replaced
					// rather than the set itself.
					HashSet hs = (HashSet)msg.obj;
					if (!((MultimediaMonitor)target).running)
					{
						UhmFwUtil.logError("codec status updated, but monitor is not running");
					}
					else
					{
						UhmFwUtil.logInfo("handleCodecStatusUpdated");
						((MultimediaMonitor)target).codecPids.clear();
						((MultimediaMonitor)target).codecPids.addAll(hs);
						((MultimediaMonitor)target).updated = true;
					}
					break;
				case 5:
					HashSet hs2 = (HashSet)msg.obj;
					if (!((MultimediaMonitor)target).running)
					{
						UhmFwUtil.logError("audio playback status updated, but monitor is not running");
					}
					else
					{
						UhmFwUtil.logInfo("handleAudioPlaybackStatusUpdated");
						((MultimediaMonitor)target).playbackPids.clear();
						((MultimediaMonitor)target).playbackPids.addAll(hs2);
						((MultimediaMonitor)target).updated = true;
					}
					break;
				case 6:
					// Evaluates only when something changed since the last poll. The owner gets
					// message 4 only if the decoder runs, both sets are non-empty, and some
					// playback PID is also in the codec set; otherwise it gets 5. Clearing updated
					// and re-posting what 6 after 500 ms happen even when listener is null.
					if (((MultimediaMonitor)target).listener != null && ((MultimediaMonitor)target).updated)
					{
						if (!((MultimediaMonitor)target).decoderRunning)
						{
							((MultimediaMonitor)target).listener.owner.handler.obtainMessage(5).sendToTarget();
						}
						else
						{
							if (((MultimediaMonitor)target).playbackPids.size() <= 0)
							{
								UhmFwUtil.logError("Audio Playback list empty");
								((MultimediaMonitor)target).listener.owner.handler.obtainMessage(5).sendToTarget();
							}
							else if (((MultimediaMonitor)target).codecPids.size() <= 0)
							{
								UhmFwUtil.logError("Codec running list empty");
								((MultimediaMonitor)target).listener.owner.handler.obtainMessage(5).sendToTarget();
							}
							else
							{
								StringBuilder strBuilder = new StringBuilder();
								strBuilder.append("Audio PID list :");
								for (Iterator iterator = ((MultimediaMonitor)target).playbackPids.iterator(); iterator.hasNext(); )
								{
									Integer n = (Integer)iterator.next();
									strBuilder.append(n);
									strBuilder.append(',');
								}
								strBuilder.append("Codec running PID : ");

								for (Iterator iterator2 = ((MultimediaMonitor)target).codecPids.iterator(); iterator2.hasNext(); )
								{
									Integer n2 = (Integer)iterator2.next();
									strBuilder.append(n2);
									strBuilder.append(',');
								}
								UhmFwUtil.logInfo(strBuilder.toString());
								// Example: playback {1200, 1300} and codec {1300}. The loop
								// reaches 1300 and posts 4, possibly logging "No Match:1200"
								// first, because HashSet iteration order is unspecified.
								Iterator iterator3 = ((MultimediaMonitor)target).playbackPids.iterator();
								boolean invalidStatus = true;
								while (iterator3.hasNext())
								{
									Integer n3 = (Integer)iterator3.next();
									if (((MultimediaMonitor)target).codecPids.contains(n3))
									{
										invalidStatus = false;
										Handler ownerHandler = ((MultimediaMonitor)target).listener.owner.handler;
										if (ownerHandler != null)
										{
											ownerHandler.obtainMessage(4).sendToTarget();
										}
										break;
									}
									else
									{
										UhmFwUtil.logError("No Match:" + n3);
									}
								}
								if (invalidStatus)
								{
									((MultimediaMonitor)target).listener.owner.handler.obtainMessage(5).sendToTarget();
								}
							}
						}
					}
					((MultimediaMonitor)target).updated = false;
					((MultimediaMonitor)target).handler.sendEmptyMessageDelayed(6, 500L);
					break;
				default:
					UhmFwUtil.logError("Invalid msg");
					break;
			}
			break;
		case 13:
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
				{
					// Kind 13: what 1 starts sampling, 2 stops it, and 3 handles one sensor event.
					UhmFwUtil.logInfoWithTag("d", "handleStart");
					SensorManager sensorManager = ((PedometerState)target).sensorManager;
					// A null sensor leaves running false and registers nothing.
					Sensor accelerometer = sensorManager.getDefaultSensor(1);
					if (accelerometer == null) {
						UhmFwUtil.logErrorWithTag("d", "SW Pedometer is not supported : acc null");
					} else {
						((PedometerState)target).lastTimestamp = 0L;
						((PedometerState)target).elapsedMs = 0;
						((PedometerState)target).sampleCount = 0;
						// The pedometer is initialised with the shared static userInfo each time
						// it starts.
						UserInfo userInfo = PedometerState.userInfo;
						Pedometer pedometer = ((PedometerState)target).pedometer;
						pedometer.Init(userInfo);
						pedometer.SetLcdStatus(Pedometer.Lcd.ON);
						// The 20000 passed here is a requested sampling period in microseconds,
						// that is 20 ms between events.
						sensorManager.registerListener(((PedometerState)target).sensorListener, accelerometer, 20000);
						((PedometerState)target).running = true;
					}
					break;
				}
				case 2:
					// Unregisters without checking running, so a stop before any start still runs.
					UhmFwUtil.logInfoWithTag("d", "handleStop");
					((PedometerState)target).sensorManager.unregisterListener(((PedometerState)target).sensorListener);
					((PedometerState)target).running = false;
					break;
				case 3:
					SensorEvent se = (SensorEvent)msg.obj;
					int ms = 0;
					// SensorEvent timestamps are in nanoseconds, so dividing by 1,000,000 gives
					// milliseconds. The first event after a start adds 0 because lastTimestamp was
					// reset.
					if (((PedometerState)target).lastTimestamp != 0)
						ms = (int)((se.timestamp - ((PedometerState)target).lastTimestamp) / 1000000L);
					((PedometerState)target).lastTimestamp = se.timestamp;
					((PedometerState)target).elapsedMs += ms;
					((PedometerState)target).sampleCount++;
					boolean keepGoing = false;
					// After one event, more than 15 ms must have accumulated; after several, more
					// than 18 ms. With 10 ms events: count 1 has 10 ms and waits, count 2 has 20
					// ms and runs. With 20 ms events, each event after the first runs on its own.
					if (((PedometerState)target).sampleCount == 1) {
						if (((PedometerState)target).elapsedMs > 15)
							keepGoing = true;
					} else if (((PedometerState)target).sampleCount > 1) {
						if (((PedometerState)target).elapsedMs > 18) {
							keepGoing = true;
						} else {
							keepGoing = false;
						}
					}
					if (keepGoing) {
						// Only the first three sensor values are passed on.
						float[] df = Arrays.copyOf(se.values, 3);
						// The accumulated milliseconds go to DetectStep, and both counters are
						// reset after every call, whether or not a step was found.
						Pedometer.StepResult st = ((PedometerState)target).pedometer.DetectStep(df, 1000.0F, ((PedometerState)target).elapsedMs);
						if (st == Pedometer.StepResult.NORMAL) {
							IndexedCallback stepCallback = ((PedometerState)target).stepCallback;
							if (stepCallback != null) {
								UhmFwUtil.logInfoWithTag("d", "Step detected!");
								// A detected step stores the current wall-clock time in the
								// RelativeQuat's lastStepTime.
								long now = System.currentTimeMillis();
								((RelativeQuat) stepCallback.target).lastStepTime = now;
								UhmFwUtil.logInfo("Align by step : step detected");
							}
						}
						((PedometerState)target).elapsedMs = 0;
						((PedometerState)target).sampleCount = 0;
					}
					break;
				default:
					break;
			}
			break;
		case 14:
			// Kind 14: what 1 starts, 2 stops, 4 handles a gyro sample, and 5 updates the
			// phone-rotation detector. Other values fall through with no action.
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					RelativeQuat.handleStart((RelativeQuat)target);
					break;
				// Stopping sends the pedometer its stop first, then unregisters this listener and
				// restores the initial reference, firstSample and lastTimestamp.
				case 2:
					((RelativeQuat)target).pedometerState.handler.sendEmptyMessage(2);
					((RelativeQuat)target).sensorManager.unregisterListener(((RelativeQuat)target).sensorListener);
					((RelativeQuat)target).reference = null;
					((RelativeQuat)target).firstSample = true;
					((RelativeQuat)target).lastTimestamp = -1L;
					break;
				case 4:
					// arg1 equal to 1 becomes the boolean flag that handleGyroEvent receives.
					RelativeQuat.handleGyroEvent((RelativeQuat)target, (float[])msg.obj, (msg.arg1 == 1));
					break;
				case 5:
				{
					// Rotation samples are ignored until a reference exists.
					if (((RelativeQuat)target).reference == null)
						break;
					// obj must be a float array; it is kept as mobileRotation, and element 2 of
					// its Euler conversion is used as the yaw.
					float[] gv = (float[])msg.obj;
					((RelativeQuat)target).mobileRotation = gv;
					float yaw = com.bumptech.glide.UpdateScreenPresenter.toEulerDegrees(gv)[2];
					RotationDetector detector = ((RelativeQuat)target).rotationDetector;
					float lastYaw = detector.lastAngle;
					int quo = -1;
					// A lastAngle of 360 or more skips counting, so only the stored angle is
					// updated.
					if (lastYaw < 360.0F) {
						float delta = yaw - lastYaw;
						// Wraps the change into -180 to 180: last 350 and now 10 gives -340, which
						// becomes 20.
						if (delta < -180.0F) {
							delta += 360.0F;
						} else if (delta > 180.0F) {
							delta -= 360.0F;
						}
						float threshold = detector.threshold;
						int direction;
						// Changes whose magnitude is within threshold count as direction 0 and
						// move neither counter.
						if (delta > threshold) {
							direction = 1;
						} else if (delta < -threshold) {
							direction = -1;
						} else {
							direction = 0;
						}
						if (direction == 1) {
							detector.clockwiseCount++;
						} else if (direction == -1) {
							detector.counterClockwiseCount++;
						}
						LinkedList history = detector.history;
						history.addLast(direction);
						// Once history is longer than windowSize, the oldest direction is removed
						// and its counter decremented, so the counts cover only the last
						// windowSize samples.
						if (history.size() > detector.windowSize) {
							int removed = (Integer) history.removeFirst();
							if (removed == 1) {
								detector.clockwiseCount--;
							} else if (removed == -1) {
								detector.counterClockwiseCount--;
							}
						}
					}
					detector.lastAngle = yaw;
					boolean rotating = ((RelativeQuat)target).mobileRotating;
					int minCount = detector.minCount;
					// Clockwise is checked first and gives 1. Otherwise a counter-clockwise count
					// below minCount gives 0, and reaching minCount leaves -1. mobileRotating is
					// true for both 1 and -1.
					if (detector.clockwiseCount >= minCount) {
						quo = 1;
					} else if (detector.counterClockwiseCount < minCount) {
						quo = 0;
					}
					((RelativeQuat)target).mobileRotating = quo != 0;
					// Logs only when mobileRotating changes, not on every sample.
					if (rotating != ((RelativeQuat)target).mobileRotating)
					{
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append("Align by rotation:");
						stringBuilder.append(((RelativeQuat)target).mobileRotating);
						stringBuilder.append(" - mobile device rotating :");
						stringBuilder.append(quo);
						UhmFwUtil.logInfo(stringBuilder.toString());
					}
					break;
				}
			}
			break;
		case 15:
			// Kind 15: what 0 starts speech and what 1 stops it. Other values are only logged.
			Log.d("IxsaVio_NotificationTTSCore", "mTTSControlHandler() : " + msg.what);
			switch (msg.what)
			{
				case 0:
					Log.i("IxsaVio_NotificationTTSCore", "TTS_START");
					((NotificationTTSCore)target).start(true);
					break;
				case 1:
					Log.i("IxsaVio_NotificationTTSCore", "TTS_STOP");
					// Dropping queued what 0 first keeps an earlier start request from running
					// after this stop.
					removeMessages(0);
					// stopTTS is called only while speech is in progress.
					if (((NotificationTTSCore)target).isSpeaking())
					{
						((NotificationTTSCore)target).stopTTS(true);
					}
					break;
			}
			break;
		}
    }
}

// Imports of the blocks below (first-commit lines of src/main/java/app/task/ActionRunnable.java).
import accessibility.AccessibilityActionListener;
import ui.animation.StateCallback;
import drawable.ResultListener;
import drawable.ResultTask;
import drawable.StateDrawable;
import drawable.TaskResult;
import exec.TaskRunnable;
import executor.TaskExecutor;
import fonts.FontResult;
import lottieutil.IoUtils;
import lottieutil.LottieLogger;
import queue.AppExecutors;
import scheduler.ActionScheduler;
import shared.ServiceIntentRequest;
import textfield.AnimHolderImpl;
import textfield.IconAnimator;
import trace.TraceSection;
import trace.TraceSupport;
import typeface.TypefaceHelper;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Toast;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.Semaphore;

// run() kind 0: ActivityRecreator.recreate of AndroidX Core (androidx.core.app), no app code posts it.
            case 0:
                /**
                 * The payload is cast to an Activity, and an activity that is already finishing is
                 * left alone.
                 */
                Activity activity = (Activity) this.payload;
                if (!activity.isFinishing()) {
                    // From API 28 the platform recreate is called directly; on lower levels a
                    // reflective relaunch is tried first, with a plain recreate as the fallback.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class<?> threadClass = ActivityRecreator.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class<?> threadClass = ActivityRecreator.activityThreadClass;
                        // Only API 26 and 27 need the reflected relaunch method. For example, on
                        // API 26 with relaunchMethod null the whole reflective block is skipped
                        // and the plain recreate at the end runs.
                        boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        Method relaunchMethod = ActivityRecreator.relaunchMethod;
                        if (!needsRelaunch || relaunchMethod != null) {
                            // At least one of the two reflected stop methods must be present; if
                            // neither is, the reflective block is skipped.
                            if (ActivityRecreator.performStopCompatMethod != null || ActivityRecreator.performStopMethod != null) {
                                try {
                                    // The token and the main-thread object are read from the
                                    // activity through reflected fields; if either is null,
                                    // control falls through to the plain recreate.
                                    Object token = ActivityRecreator.tokenField.get(activity);
                                    if (token != null) {
                                        Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                        if (activityThread != null) {
                                            android.app.Application application = activity.getApplication();
                                            // The watcher is registered for the application's
                                            // activity lifecycle callbacks, and a TaskRunnable
                                            // holding it and the token is posted to the main
                                            // handler before the relaunch begins.
                                            RecreateWatcher watcher = new RecreateWatcher(activity);
                                            application.registerActivityLifecycleCallbacks(watcher);
                                            Handler handler = ActivityRecreator.mainHandler;
                                            handler.post(new TaskRunnable(watcher, token, 8, false));
                                            try {
                                                if (needsRelaunch) {
                                                    // On API 26 and 27 the reflected relaunch, called
                                                    // with the token and fixed null, zero and false
                                                    // arguments, takes the place of recreate.
                                                    relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                                } else {
                                                    activity.recreate();
                                                }
                                                // The follow-up TaskRunnable with the application
                                                // and watcher is posted after a successful relaunch
                                                // and also in the catch below, so it is queued
                                                // whichever way the relaunch ends.
                                                handler.post(new TaskRunnable(application, watcher, 9, false));
                                                return;
                                            } catch (Throwable relaunchError) {
                                                handler.post(new TaskRunnable(application, watcher, 9, false));
                                                // The rethrown error is swallowed by the outer
                                                // catch, so a failed relaunch still ends in the
                                                // plain recreate.
                                                throw relaunchError;
                                            }
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        // Reached whenever the reflective path is unavailable, finds a null token
                        // or thread, or throws, so an unfinished activity below API 28 is still
                        // recreated.
                        activity.recreate();
                    }
                }
                return;
// run() kind 8: the drop-down end icon update of Material's TextInputLayout (com.google.android.material.textfield).
            case 8:
                ((IconAnimator) this.payload).updateIcon(true);
                return;
// run() kind 9: the drop-down popup state check of Material's TextInputLayout end icon (com.google.android.material.textfield).
            case 9:
                AnimHolderImpl animHolderImpl = (AnimHolderImpl) this.payload;
                /**
                 * The popup state is read once and used for both the icon update and the stored
                 * popupShowing flag, so the two stay in agreement.
                 */
                boolean isPopupShowing = animHolderImpl.autoCompleteView.isPopupShowing();
                animHolderImpl.updateIcon(isPopupShowing);
                animHolderImpl.popupShowing = isPopupShowing;
                return;
// run() kinds 10, 11, 12: ComponentActivity internals of AndroidX Activity (androidx.activity, obfuscated g_2, h, l_2).
            case 10:
                ((androidx.activity.g_2) this.payload).invalidateOptionsMenu();
                return;
            case 11:
                androidx.activity.h.a((androidx.activity.h) this.payload);
                return;
            case 12:
                ((androidx.activity.l_2) this.payload).b();
                return;
// run() kind 13: the font load of EmojiCompat's FontRequestEmojiCompatConfig (androidx.emoji2), see loadEmojiFonts below.
            case 13:
                loadEmojiFonts();
                return;
// run() kind 14: a library executor hand-off (scheduler runs its task on its executor; matches firebase-common's delegating scheduled executor), no app code posts it.
            case 14:
                /**
                 * The scheduler itself is wrapped in a listener, which is handed to the
                 * scheduler's own executor to run.
                 */
                ActionScheduler actionScheduler = (ActionScheduler) this.payload;
                AccessibilityActionListener actionListener = new AccessibilityActionListener(8, actionScheduler);
                ((TaskExecutor) actionScheduler.executor).execute(actionListener);
                return;
// run() kind 18: a runnable of Material's time picker (com.google.android.material.timepicker, obfuscated e_2).
            case 18:
                ((com.google.android.material.timepicker.e_2) this.payload).m();
                return;
// run() kinds 20, 21, 22: Lottie internals (close of a composition stream, async progress update of LottieDrawable, LottieTask listener notice).
            case 20:
                IoUtils.closeQuietly((InputStream) this.payload);
                return;
            case 21:
                StateDrawable stateDrawable = (StateDrawable) this.payload;
                Semaphore semaphore = stateDrawable.semaphore;
                StateCallback stateCallback = stateDrawable.callback;
                /**
                 * Nothing happens without a callback; otherwise the animated value goes to
                 * setProgress while the semaphore is held, and the finally block releases it.
                 */
                if (stateCallback != null) {
                    try {
                        semaphore.acquire();
                        stateCallback.setProgress(stateDrawable.updater.getAnimatedValue());
                    } catch (InterruptedException ignored) {
                    } finally {
                        semaphore.release();
                    }
                }
                return;
            case 22:
                ResultTask resultTask = (ResultTask) this.payload;
                TaskResult taskResult = resultTask.result;
                /**
                 * A null result notifies no one; a non-null value goes to the success listeners,
                 * and otherwise the result's exception goes to the failure listeners.
                 */
                if (taskResult != null) {
                    Object value = taskResult.value;
                    if (value != null) {
                        synchronized (resultTask) {
                            // Listeners are copied into a new list under the task's lock and the
                            // copy is iterated, so a listener that changes the listener sets
                            // inside onResult does not break the loop.
                            Iterator successIterator = new ArrayList(resultTask.successListeners).iterator();
                            while (successIterator.hasNext()) {
                                ((ResultListener) successIterator.next()).onResult(value);
                            }
                        }
                        return;
                    }
                    Throwable exception = taskResult.exception;
                    synchronized (resultTask) {
                        ArrayList failureListeners = new ArrayList(resultTask.failureListeners);
                        // With no failure listener registered, the exception is logged as a
                        // warning instead of being passed on.
                        if (failureListeners.isEmpty()) {
                            LottieLogger.warning("Lottie encountered an error but no failure listener was added:", exception);
                            return;
                        }
                        Iterator failureIterator = failureListeners.iterator();
                        while (failureIterator.hasNext()) {
                            ((ResultListener) failureIterator.next()).onResult(exception);
                        }
                        return;
                    }
                }
                return;
// run() kind 28 and default: Firebase Messaging internals (SharedPreferencesQueue sync, WithinAppServiceConnection time-out).
            case 28:
                AppExecutors appExecutors = (AppExecutors) this.payload;
                /**
                 * Each pending entry is written followed by the separator. For example, entries a
                 * and b with separator "," give "a,b,", stored under key with commit, which writes
                 * synchronously while the deque is locked.
                 */
                synchronized ((ArrayDeque) appExecutors.pending) {
                    SharedPreferences.Editor editor = ((SharedPreferences) appExecutors.prefs).edit();
                    String key = (String) appExecutors.key;
                    StringBuilder sb = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) appExecutors.pending) {
                        sb.append(entry);
                        sb.append((String) appExecutors.separator);
                    }
                    editor.putString(key, sb.toString()).commit();
                }
                return;
            default:
                /**
                 * Every kind not listed above lands here: the request's intent action is logged,
                 * and its completion is finished with a null result through trySetResult.
                 */
                ServiceIntentRequest serviceIntentRequest = (ServiceIntentRequest) this.payload;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + serviceIntentRequest.intent.getAction() + " finishing.");
                serviceIntentRequest.completion.trySetResult(null);
                return;
// loadEmojiFonts(): FontRequestEmojiCompatConfig.FontRequestMetadataLoader of AndroidX EmojiCompat (androidx.emoji2, obfuscated o_2).
    private void loadEmojiFonts() {
        o_2 loader = (o_2) this.payload;
        // The loader's l object is the monitor for every read of p; if p is null at the start, the
        // method returns without fetching fonts.
        synchronized (loader.l) {
            if (loader.p == null) {
                return;
            }
        }
        try {
            FontResult fontResult = loader.d();
            int resultCode = fontResult.resultCode;
            if (resultCode == 2) {
                synchronized (loader.l) {
                }
            }
            // Only result code 0 is accepted. For example, code 1 throws "fetchFonts result is not
            // OK. (1)", which the outer catch hands to onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            SignInCallbacks metadata;
            try {
                int apiLevel = TraceSupport.apiLevel;
                // Each TraceSection.begin is paired with an end in a finally block, so both nested
                // sections close even when building the typeface or metadata throws.
                TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                // The typeface is built from an array holding just this font result, and the font
                // file is mapped from its uri; if either comes back null, the method throws.
                Typeface fontTypeface = TypefaceHelper.impl.createTypeface(loader.i, new FontResult[]{fontResult}, 0);
                MappedByteBuffer buffer = Analytics.mapFile(loader.i, fontResult.uri);
                if (buffer == null || fontTypeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    TraceSection.begin("EmojiCompat.MetadataRepo.create");
                    // The metadata object pairs the typeface with the metadata parsed from the
                    // mapped buffer.
                    metadata = new SignInCallbacks(fontTypeface, Analytics.parseMetadata(buffer));
                } finally {
                    TraceSection.end();
                }
            } finally {
                TraceSection.end();
            }
            // p is read again under the lock after the fetch, and onLoaded goes only to a non-null
            // value; a() follows in both the success and the failure path.
            synchronized (loader.l) {
                ToastUtils callback = loader.p;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.a();
        } catch (Throwable th) {
            synchronized (loader.l) {
                ToastUtils callback = loader.p;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.a();
        }
    }

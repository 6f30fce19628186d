/*
 * A Runnable that stores a task type, a target and a payload, and dispatches on the type when run.
 * Type 1 sends an incoming-call event, but only if a bonded headset reports in-band ringtone on.
 * Type 2 sends a missed-call event. Type 3 decides whether a posted status-bar notification would
 * alert, then forwards its app name and title/text. Any other type, including 4 from the second
 * constructor, hands a NotificationTTSCore a Context to process. Cases 1 to 3 wrap an AlarmMessage
 * in an UPDATE_VN_EVENT intent under "vn_extra_msg". Target and payload are cast per type, so
 * callers must pair them correctly.
 */
package app.notification3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.samsung.accessory.neobeanmgr.core.notification.NotificationListener;

import java.util.Arrays;

import com.samsung.accessory.hearablemgr.common.util.BluetoothUtil;
import common.EventSender;
import com.samsung.accessory.hearablemgr.common.bluetooth.BluetoothHeadsetStatic;
import com.samsung.accessory.hearablemgr.common.uhm.UhmFwUtil;
import com.samsung.accessory.hearablemgr.core.notification.NotificationCoreService;
import seccompat.android.util.Log;
import ixsavio.notify.AlarmMessage;
import com.samsung.accessory.hearablemgr.core.notification.NotificationTTSCore;
import ixsavio.notify.AlarmSettings;
import ixsavio.notify.AlarmUtils;
import ixsavio.notify.CallEvent;
import text.TextJoiner;

public final class NotificationTask implements Runnable {
   /**
    * Selects the branch in run(): 1 incoming call, 2 missed call, 3 status-bar notification,
    * anything else the TTS core path.
    */
   public final int taskType;
   /**
    * Cast in run() to a NotificationCoreService, a CallEvent, a NotificationListener or a Context,
    * depending on taskType.
    */
   public final Object target;
   /**
    * A String holding the caller text for types 1 and 2, a StatusBarNotification for type 3, a
    * NotificationTTSCore otherwise.
    */
   public final Object payload;

   /**
    * Nothing is checked here; a target or payload that does not match the type throws
    * ClassCastException only later, when run() executes.
    */
   public NotificationTask(Object target, int type, Object payload) {
      this.taskType = type;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void run() {
      Object payload = this.payload;
      Object target = this.target;
      switch (this.taskType) {
         // Incoming call: if support, the headset proxy, the bonded device or the setting value
         // fails its check, control reaches the "not support IBR" log at the end. The entry-off
         // and blocked-alert returns exit silently instead.
         case 1: {
            NotificationCoreService service = (NotificationCoreService) target;
            // The app name comes from a string resource and survives into the message only in
            // summary mode.
            String appName = service.context.getResources().getString(2131821260);
            Log.d("IxsaVio_NotificationCoreService", "MESSAGE_SPEAK_CALL_TTS_appName" + appName);
            Log.d("IxsaVio_NotificationUtil", "getInBandRingtone()");
            if (!AlarmUtils.isInBandRingtoneSupported()) {
               Log.d("IxsaVio_NotificationUtil", "INBAND_RINGTONE not supported");
            } else {
               BluetoothHeadset headset = BluetoothHeadsetStatic.getProxy();
               BluetoothDevice device = BluetoothUtil.getBondedDevice(UhmFwUtil.getLastLaunchDeviceId());
               if (headset != null && device != null) {
                  // The headset setting is read through hidden platform APIs, trying the vendor name first
                  Integer setting;
                  try {
                     Class[] types = {BluetoothDevice.class, int.class};
                     setting = (Integer) BluetoothHeadset.class.getMethod("semGetHeadsetSetting", types)
                           .invoke(headset, device, 200);
                  } catch (Throwable e) {
                     Log.w("IxsaVio_NotificationUtil", "getHeadsetSetting : " + e);
                     setting = null;
                  }
                  // The second reflective name is tried only when the first lookup threw or
                  // returned null; both calls pass the device and key 200.
                  if (setting == null) {
                     try {
                        Class[] types = {BluetoothDevice.class, int.class};
                        setting = (Integer) BluetoothHeadset.class.getMethod("getHeadsetSettings", types)
                              .invoke(headset, device, 200);
                     } catch (Throwable e) {
                        Log.w("IxsaVio_NotificationUtil", "getHeadsetSetting : " + e);
                        setting = null;
                     }
                  }
                  // A null setting maps to -1, so only an explicit value of 1 continues; for
                  // example, setting 0 or two failed lookups fall through to the fallback log.
                  if (1 == (setting != null ? setting.intValue() : -1)) {
                     if (!AlarmUtils.getBooleanEntry("incoming call")) {
                        return;
                     }
                     String text;
                     // Summary mode keeps appName and drops the caller text; detail mode does the
                     // reverse, so the message carries one or the other.
                     if (AlarmUtils.getNotificationType("incoming call").equals("summary")) {
                        text = null;
                     } else {
                        Log.d("IxsaVio_NotificationCoreService", "details, removed app name");
                        text = (String) payload;
                        appName = null;
                     }
                     long now = System.currentTimeMillis();
                     if (AlarmUtils.isCallAlertBlocked()) {
                        return;
                     }
                     // Event code 4866 is used only for this branch; the missed-call and
                     // notification branches send 4869.
                     AlarmMessage message = new AlarmMessage(4866, "incoming call", appName, text, null, now);
                     Intent intent = new Intent("com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT");
                     intent.putExtra("vn_extra_msg", message);
                     // Delivery goes through the service's static sendEvent, whereas case 3 uses
                     // EventSender with the listener's context.
                     NotificationCoreService.sendEvent(service, intent);
                     return;
                  }
               }
            }
            Log.d("IxsaVio_NotificationCoreService", "not support IBR");
            return;
         }
         case 2:
            // Missed call: nothing is sent when the "missed call" entry is off. Unlike case 1, the
            // caller text is always included, whatever the notification type setting.
            if (AlarmUtils.getBooleanEntry("missed call")) {
               CallEvent event = (CallEvent) target;
               String appName = event.service.context.getResources().getString(2131821262);
               long now = System.currentTimeMillis();
               String text = (String) payload;
               AlarmMessage message = new AlarmMessage(4869, "missed call", appName, text, null, now);
               Intent intent = new Intent("com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT");
               intent.putExtra("vn_extra_msg", message);
               NotificationCoreService.sendEvent(event.service, intent);
            }
            return;
         // Notification path, in order: filter the package key, work out whether the notification
         // would alert, drop alert-once updates, build the title/text or ticker, then send it with
         // the channel's audio usage.
         case 3: {
            NotificationListener listener = (NotificationListener) target;
            Log.d("IxsaVio_NotificationListener", "sendAudioNotification()");
            StatusBarNotification notification = (StatusBarNotification) payload;
            Log.d("IxsaVio_NotificationListener", "uid = " + notification.getUser().hashCode());
            // Dual-user notifications get a "_DUAL" suffix, so settings and filters treat the
            // second profile's app as its own key; for example, package p becomes p_DUAL.
            String packageKey = AlarmUtils.isDualUser(notification.getUser().hashCode())
                  ? notification.getPackageName() + "_DUAL"
                  : notification.getPackageName();
            if (AlarmSettings.ignoredPackage.equals(packageKey) || AlarmSettings.ignoredPackageAlt.equals(packageKey)) {
               return;
            }
            int sdk = Build.VERSION.SDK_INT;
            NotificationListenerService.Ranking ranking;
            int usage;
            // Rankings exist only from API 26. On older releases usage stays 0 and ranking stays
            // null, which also skips the channel checks further down.
            if (sdk >= 26) {
               ranking = new NotificationListenerService.Ranking();
               listener.getCurrentRanking().getRanking(notification.getKey(), ranking);
               if (sdk >= 28 && ranking.isSuspended()) {
                  Log.d("IxsaVio_NotificationListener", packageKey + " is suspended");
                  return;
               }
               try {
                  // Any exception in this chain (for example, a null channel or null attributes)
                  // falls back to usage 0 rather than aborting.
                  usage = ranking.getChannel().getAudioAttributes().getUsage();
               } catch (Exception e) {
                  e.printStackTrace();
                  usage = 0;
               }
               Log.d("IxsaVio_NotificationListener", "Usage = " + usage);
            } else {
               usage = 0;
               ranking = null;
            }
            Notification noti = notification.getNotification();
            Log.d("IxsaVio_NotificationUtil", "noti.sound :" + noti.sound);
            // True when there is no vibration pattern or every step of it is zero
            boolean vibrationSilent;
            if (noti.vibrate != null) {
               try {
                  int zeroCount = 0;
                  for (int index = 0; index < noti.vibrate.length; index++) {
                     if (noti.vibrate[index] == 0L) {
                        zeroCount++;
                     }
                  }
                  Log.d("IxsaVio_NotificationUtil",
                        "noti.vibrate :" + zeroCount + "  " + noti.vibrate.length);
                  // For example, pattern {0, 0} gives zeroCount 2, equal to the length, so it
                  // counts as silent; {0, 300} does not.
                  vibrationSilent = zeroCount == noti.vibrate.length;
               } catch (Exception e) {
                  e.printStackTrace();
                  vibrationSilent = true;
               }
            } else {
               vibrationSilent = true;
            }
            String vibrateText = Arrays.toString(noti.vibrate);
            String appName = " ";
            Log.d("IxsaVio_NotificationUtil", "noti.vibrate :" + vibrateText + " " + vibrationSilent);
            Log.d("IxsaVio_NotificationUtil", "noti.defaults :" + noti.defaults);
            Log.d("IxsaVio_NotificationUtil", "noti.ledARGB :" + noti.ledARGB);
            Log.d("IxsaVio_NotificationUtil", "noti.ledOffMS :" + noti.ledOffMS);
            Log.d("IxsaVio_NotificationUtil", "noti.ledOnMS :" + noti.ledOnMS);
            int index = 0;
            boolean alertNeeded;
            // The first four alertPackages entries are checked first, so the array needs at least
            // four. A match forces alertNeeded true and skips every heuristic. Only when index
            // reaches 4 without a match do the heuristics below run and then break.
            while (true) {
               if (index >= 4) {
                  int defaults;
                  // Bit 1 of defaults is DEFAULT_SOUND and bit 2 is DEFAULT_VIBRATE. The legacy
                  // result is "no alert" only when there is no sound, no default sound or
                  // vibration, a silent pattern, and zero LED colour and timing.
                  if (noti.sound == null && ((defaults = noti.defaults) & 1) == 0 && vibrationSilent
                        && (defaults & 2) == 0 && noti.ledARGB == 0
                        && noti.ledOffMS == 0 && noti.ledOnMS == 0) {
                     alertNeeded = false;
                  } else {
                     alertNeeded = true;
                  }
                  Log.d("IxsaVio_NotificationUtil", "isAlertNeed1 :" + alertNeeded);
                  if (ranking != null) {
                     int channelSdk = Build.VERSION.SDK_INT;
                     if (channelSdk >= 26) {
                        NotificationChannel channel = ranking.getChannel();
                        try {
                           Uri sound = channel.getSound();
                           boolean shouldVibrate = channel.shouldVibrate();
                           int importance = channel.getImportance();
                           boolean grouping;
                           // Grouping is true only for a grouped notification whose alert behavior
                           // mutes it. That means a summary (FLAG_GROUP_SUMMARY, 0x200) with
                           // GROUP_ALERT_CHILDREN (2), or a child with GROUP_ALERT_SUMMARY (1).
                           if (channelSdk < 26 || (noti.getGroup() == null
                                 || (noti.flags & 0x200) == 0
                                 || noti.getGroupAlertBehavior() != 2)
                                 && (noti.getGroup() == null
                                 || (noti.flags & 0x200) != 0
                                 || noti.getGroupAlertBehavior() != 1)) {
                              grouping = false;
                           } else {
                              grouping = true;
                           }
                           if (sound != null) {
                              Log.d("IxsaVio_NotificationUtil", "noti.sound :" + sound.toString());
                           }
                           Log.d("IxsaVio_NotificationUtil", "noti.vibe :" + shouldVibrate);
                           Log.d("IxsaVio_NotificationUtil", "noti.importanceVal :" + importance);
                           Log.d("IxsaVio_NotificationUtil", "noti.isGrouping :" + grouping);
                           // At importance 3 or higher, the channel's sound and vibration replace
                           // the legacy result, and an empty sound URI counts as no sound. Below 3
                           // the legacy result stands.
                           if (importance >= 3) {
                              if ((sound == null || sound.toString().length() <= 0) && !shouldVibrate) {
                                 alertNeeded = false;
                              } else {
                                 alertNeeded = true;
                              }
                           }
                           // Group-muted notifications never alert, overriding both the legacy and
                           // the channel result.
                           if (grouping) {
                              alertNeeded = false;
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }
                  try {
                     // The bubble check runs only above API 29. A notification without bubble
                     // metadata throws inside this try, which is only logged, so alertNeeded stays
                     // unchanged.
                     if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                           && noti.getBubbleMetadata().isNotificationSuppressed()) {
                        Log.d("IxsaVio_NotificationUtil", "noti.suppressed");
                        alertNeeded = false;
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  Log.d("IxsaVio_NotificationUtil", "isAlertNeed2 :" + alertNeeded);
                  break;
               }
               if (AlarmSettings.alertPackages[index].equals(packageKey)) {
                  Log.d("IxsaVio_NotificationUtil", "AlertNeed :" + packageKey);
                  alertNeeded = true;
                  break;
               }
               index++;
            }
            // Even an alerting notification stops here if its key is excluded or its per-package
            // switch is off.
            if (!alertNeeded || AlarmUtils.isPackageExcluded(packageKey) || !AlarmUtils.getBooleanEntry(packageKey)) {
               return;
            }
            // The snapshot from the previous call is searched before being refreshed, so wasActive
            // means this key was already posted before, i.e. this post is an update.
            StatusBarNotification[] previous = listener.activeNotifications;
            boolean wasActive = false;
            if (previous != null) {
               for (StatusBarNotification active : previous) {
                  if (active.getKey().equals(notification.getKey())) {
                     wasActive = true;
                     break;
                  }
               }
            }
            try {
               listener.activeNotifications = listener.getActiveNotifications();
            } catch (Exception e) {
               e.printStackTrace();
            }
            // Flag 8 is FLAG_ONLY_ALERT_ONCE. Updates to an already active notification with it
            // set are dropped, while first posts pass; the snapshot has still been refreshed
            // either way.
            if (wasActive && (notification.getNotification().flags & 8) != 0) {
               Log.d("IxsaVio_NotificationListener", "has FLAG_ONLY_ALERT_ONCE");
               return;
            }
            Log.d("IxsaVio_NotificationListener", "makeNotificationTTSMessage()");
            Notification content = notification.getNotification();
            long postTime = notification.getPostTime();
            PackageManager packageManager = listener.context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo;
            try {
               applicationInfo = packageManager.getApplicationInfo(notification.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               applicationInfo = null;
            }
            String ticker = "";
            // For the email package key, a fixed resource string replaces the installed label as
            // app name.
            if (AlarmSettings.emailPackage.equals(packageKey)) {
               Log.d("IxsaVio_NotificationListener", "email package name on Z should be switch -email");
               appName = listener.context.getResources().getString(2131821259);
            } else {
               String label;
               // If this label lookup throws (including after a failed getApplicationInfo that
               // left null), or the label is empty, appName stays at its single-space default.
               try {
                  label = packageManager.getApplicationLabel(applicationInfo).toString();
               } catch (Exception e) {
                  e.printStackTrace();
                  label = null;
               }
               if (label != null && !label.equals("")) {
                  appName = label;
               }
            }
            Log.d("IxsaVio_NotificationListener", "appName = " + appName);
            Log.d("IxsaVio_NotificationListener", "pkgName = " + packageKey);
            Log.d("IxsaVio_NotificationListener", "postTime = " + postTime);
            String packageName = notification.getPackageName();
            Log.d("IxsaVio_NotificationListener", "parseBundle()");
            // Labelled block: an exception while reading extras breaks out with ticker still "",
            // skipping both the ticker fallback and the join.
            parse: {
               String title;
               String text;
               try {
                  Bundle extras = content.extras;
                  CharSequence titleSequence;
                  if (extras.containsKey("android.title")
                        && (titleSequence = extras.getCharSequence("android.title")) != null) {
                     title = titleSequence.toString();
                  } else {
                     title = "";
                  }
                  CharSequence textSequence;
                  if (extras.containsKey("android.text")
                        && (textSequence = extras.getCharSequence("android.text")) != null) {
                     text = textSequence.toString();
                  } else {
                     text = "";
                  }
                  if (AlarmSettings.titleFixPackage.equals(packageName)) {
                     title = NotificationListener.normalizeTitle(title);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  break parse;
               }
               // When both title and text are empty, tickerText is used and may be null; otherwise
               // TextJoiner gets title, a ", " separator and text.
               if (title.equals("") && text.equals("")) {
                  Log.d("IxsaVio_NotificationListener", "text is null");
                  ticker = content.tickerText != null ? content.tickerText.toString() : null;
               } else {
                  ticker = TextJoiner.join(title, ", ", text);
               }
            }
            if (ticker != null) {
               Log.d("IxsaVio_NotificationListener", " ticker string length is " + ticker.length());
            }
            // In summary mode the ticker is discarded and only appName is sent; detail mode keeps
            // the built text.
            if (AlarmUtils.getNotificationType(packageKey).equals("summary")) {
               Log.d("IxsaVio_NotificationListener", "NOTIFICATION_TYPE_SUMMARY");
               ticker = null;
            } else {
               Log.d("IxsaVio_NotificationListener", "NOTIFICATION_TYPE_DETAIL");
            }
            // Unlike cases 1 and 2, the timestamp is the notification's post time rather than the
            // current time. Usage goes out as a separate extra, 0 when unknown.
            AlarmMessage message = new AlarmMessage(4869, packageKey, appName, ticker, null, postTime);
            Intent intent = new Intent("com.samsung.accessory.neobeanmgr.service.UPDATE_VN_EVENT");
            intent.putExtra("vn_extra_msg", message);
            intent.putExtra("vn_extra_usage", usage);
            EventSender.send(listener.context, intent);
            return;
         }
         // Covers type 4 and any unknown type; target must be a Context and payload a
         // NotificationTTSCore.
         default: {
            Context context = (Context) target;
            ((NotificationTTSCore) payload).process(context);
            return;
         }
      }
   }

   /**
    * Fixes the type to 4 so run() takes the default branch. Note that the argument order here is
    * payload first, target second.
    */
   public NotificationTask(NotificationTTSCore payload, Context target) {
      this.taskType = 4;
      this.payload = payload;
      this.target = target;
   }
}

// SmartThingsUtil imports the built class no longer uses (most serve the blocks below)
import B8.B_2;
import B8.G_2;
import B8.H_2;
import B8.J_2;
import G.t_2;
import T.L_2;
import T.Z_2;
import T.a0_2;
import Z0.n_2;
import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import com.google.gson.k_2;
import app.notification3.m_2;
import fota.FotaProfile;
import applog.AppLog;
import support.DebugLog;
import support.PollingTimer;
import notifier.FotaNotifier;
import status.EarbudStatus;
import fota.app.Feature;
import fota.app.FeatureChecker;
import auth.BluetoothDeviceLookup;
import event.AccessoryEventListener;
import dm.DmAgent;

// SmartThingsUtil class line: it implemented the firmware-update agent's event.AccessoryEventListener; waits for that interface
public abstract class SmartThingsUtil implements AccessoryEventListener {

// SmartThingsUtil.toBackoffPolicy/toNetworkType/toOutOfQuotaPolicy/toWorkState/toLegacyInt(): WorkTypeConverters (androidx.work; Y0.f_2, x.e_2)
    public static int toBackoffPolicy(int value) {
        // Maps the stored code to the BackoffPolicy value: 0 gives 1 and 1 gives 2, so the result
        // is always the input plus one, and any other input throws.
        if (value != 0) {
            if (value == 1) {
                return 2;
            }
            // Codes outside 0 and 1 are rejected, not clamped, so a bad stored value fails loudly
            // here instead of becoming some other policy.
            throw new IllegalArgumentException(Y0.f_2.j(value, "Could not convert ", " to BackoffPolicy"));
        }
        return 1;
    }

    /**
     * Each stored code from 0 to 4 becomes itself plus one, so 3 returns 4. Code 5 returns 6 only
     * on SDK 30 or later; on older devices 5 falls through to the exception, the same as 6 or -1.
     */
    public static int toNetworkType(int value) {
        if (value != 0) {
            if (value == 1) {
                return 2;
            }
            if (value == 2) {
                return 3;
            }
            if (value == 3) {
                return 4;
            }
            if (value == 4) {
                return 5;
            }
            // The SDK check comes before the value check, so a value of 5 read on an SDK 29 device
            // throws even if it was written on a newer one.
            if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                return 6;
            }
            throw new IllegalArgumentException(Y0.f_2.j(value, "Could not convert ", " to NetworkType"));
        }
        return 1;
    }

    /**
     * Same two-value mapping as toBackoffPolicy: 0 gives 1, 1 gives 2, and anything else throws
     * with an OutOfQuotaPolicy message.
     */
    public static int toOutOfQuotaPolicy(int value) {
        if (value != 0) {
            if (value == 1) {
                return 2;
            }
            throw new IllegalArgumentException(Y0.f_2.j(value, "Could not convert ", " to OutOfQuotaPolicy"));
        }
        return 1;
    }

    /**
     * Six codes, 0 to 5, map to 1 to 6, so 4 returns 5. There is no SDK gate here, and 6 or any
     * negative code throws.
     */
    public static int toWorkState(int value) {
        if (value != 0) {
            if (value == 1) {
                return 2;
            }
            if (value == 2) {
                return 3;
            }
            if (value == 3) {
                return 4;
            }
            if (value == 4) {
                return 5;
            }
            if (value == 5) {
                return 6;
            }
            throw new IllegalArgumentException(Y0.f_2.j(value, "Could not convert ", " to State"));
        }
        return 1;
    }

    /**
     * This is the reverse direction. x.e_2.e turns the state into an index, and each index from 0
     * to 5 is returned unchanged as the stored int. Any other index throws, and the message uses
     * Y0.f_2.D(state).
     */
    public static int toLegacyInt(int state) {
        final int ordinal = x.e_2.e(state);
        switch (ordinal) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + Y0.f_2.D(state) + " to int");
        }
    }

// SmartThingsUtil.getLeftConnectionState/getRightConnectionState(): own code nothing calls; waits for status.EarbudStatus.caseMode and in-case flags that EarBudsInfo lacks
    public static int getLeftConnectionState() {
        // Returns 0 when the left bud is not connected. In case mode it returns 5 if the bud is in
        // the case, otherwise 4. Outside case mode it returns 1 when the bud is worn, otherwise 2.
        // For example, connected, not in case mode and not worn gives 2. The connection test runs
        // first, so the status fields are read only for a connected bud.
        return isLeftConnected()
                ? EarbudStatus.caseMode
                        ? Application.coreService.earBudsInfo.inCaseLeft ? 5 : 4
                        : Application.coreService.earBudsInfo.wearingLeft ? 1 : 2
                : 0;
    }

    /**
     * Mirror of getLeftConnectionState using the right-bud flags: 0 when disconnected, 5 or 4 in
     * case mode, 1 or 2 by wear state otherwise.
     */
    public static int getRightConnectionState() {
        return isRightConnected()
                ? EarbudStatus.caseMode
                        ? Application.coreService.earBudsInfo.inCaseRight ? 5 : 4
                        : Application.coreService.earBudsInfo.wearingRight ? 1 : 2
                : 0;
    }

// SmartThingsUtil.isPushRegistered(): the firmware-update agent's push registration; waits for FotaState.getPushInfo and its push registration store
    public static boolean isPushRegistered() {
        // Holds the raw registration status. Any exception while reading it is logged and the
        // status falls back to 0, so the method never throws from this step.
        int pushRegistrationStatus;
        try {
            pushRegistrationStatus = FotaState.getPushInfo().registrationStatus;
            Log2.info("getPushRegistrationStatus : " + pushRegistrationStatus);
        } catch (Exception e) {
            Log2.error(e.toString());
            pushRegistrationStatus = 0;
        }
        // When com.bumptech.glide.d.D() is true, only status 1 counts as registered. The other
        // branch needs status 2, so the same stored status can give different answers depending on
        // that call.
        if (com.bumptech.glide.d.D()) {
            return pushRegistrationStatus == 1;
        }
        // The push registration id is read from the app preferences, defaulting to empty when the
        // key is absent.
        String fcmRegId = ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", 0).getString("TORRITIX_FCM_REG_ID", "");
        // With no saved id, the stored status is reset to 0. The value returned below still
        // compares the status read earlier, so this reset affects only later calls.
        if (fcmRegId.isEmpty()) {
            FotaState.setPushRegistrationStatus(0);
        }
        return pushRegistrationStatus == 2;
    }

// SmartThingsUtil.getAutoUpdateState(): the firmware-update agent's saved auto-update state; nothing in the build reads it (getSavedAccessoryType, which followed it, is built)
    public static int getAutoUpdateState() {
        // Default result when the preferences are unavailable or no candidate state matches the
        // saved int.
        int ret = 1;

        final Context context = ToastUtils.context;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("TORRITIX_PREFERENCE", 0);
        if (sharedPreferences != null) {
            // The saved int defaults to 0 when the key has never been written.
            final int saved = sharedPreferences.getInt("TORRITIX_AUTO_UPDATE", 0);
            // Scans the candidate states from x.e_2.f(3) in order and takes the first whose
            // x.e_2.e index equals the saved int. If none matches, the default of 1 stays.
            for (final int state : x.e_2.f(3)) {
                if (x.e_2.e(state) == saved) {
                    ret = state;
                    break;
                }
            }
        }
        // The chosen state is logged through A.e_2.f0 before it is returned, including when the
        // default was used.
        Log2.info("get autoUpdateState: ".concat(A.e_2.f0(ret)));
        return ret;
    }

// SmartThingsUtil.getParentActivityIntent/getParentActivityIntentFor/getParentActivityName(): NavUtils (androidx.core; G.t_2)
    public static Intent getParentActivityIntent(Activity activity) {
        // Tries t_2.a first and uses its result when it is non-null. Only otherwise does it fall
        // back to reading the manifest declarations below.
        final Intent parentActivityIntent = t_2.a(activity);
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        final String parentActivityName;
        try {
            // A missing component for the activity itself is a caller error, so it is rethrown
            // unchecked as IllegalArgumentException, not returned as null.
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        // No declared parent means there is nothing to navigate up to, so the caller gets null.
        if (parentActivityName == null) {
            return null;
        }
        // The parent class name is resolved inside the activity's own package through this
        // ComponentName constructor.
        final ComponentName componentName = new ComponentName(activity, parentActivityName);
        try {
            // If the parent declares no parent of its own, it is the root of the chain, so a
            // main-activity intent is built for it. Otherwise a plain explicit intent is used. For
            // example, a chain of Detail, then List, then Home gives an explicit intent for List.
            if (getParentActivityName(activity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    /**
     * Same resolution as getParentActivityIntent, but for any component. The parent is looked up
     * in that component's package, and NameNotFoundException propagates to the caller.
     */
    public static Intent getParentActivityIntentFor(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        final String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        final ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        // A parent with no parent of its own gets Intent.makeMainActivity; otherwise the intent
        // only names the component.
        if (getParentActivityName(context, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    /**
     * The platform attribute parentActivityName takes priority. The
     * android.support.PARENT_ACTIVITY meta-data is consulted only when that attribute is null.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        // The flag set passed to getActivityInfo depends on whether the SDK is at least 29.
        final ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, (Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072));
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        // Without meta-data on the activity there is no fallback declaration, so the result is
        // null.
        final BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        final String string = metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A name starting with a dot is relative, so the app's package name is prefixed. For
        // example, ".ui.Home" in package "com.example" becomes "com.example.ui.Home". Any other
        // string is returned as written.
        if (string.charAt(0) == '.') {
            return context.getPackageName() + string;
        }
        return string;
    }

// SmartThingsUtil.resetFotaDatabase(): the firmware-update agent's register and last-update database reset; waits for FotaProfile, DmAgent, FotaState, FotaNotifier, PollingTimer
    public static void resetFotaDatabase(Context context) {
        // Step one clears the stored push registration id. Removing and putting the key in the
        // same editor leaves it mapped to an empty string, and apply writes asynchronously.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TORRITIX_PREFERENCE", 0);
        if (sharedPreferences != null) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("TORRITIX_FCM_REG_ID");
            editor.putString("TORRITIX_FCM_REG_ID", "");
            editor.apply();
        }
        // Only the first six slots of FotaProfile.sessions are visited, so the array must hold at
        // least six entries. Null slots are skipped, and a session is removed only when
        // FotaProfile.getStatus reports 0 for its id.
        if (FotaProfile.sessions != null) {
            for (int index = 0; index < 6; index++) {
                final n_2 session = FotaProfile.sessions[index];
                if (session != null && FotaProfile.getStatus(session.a) == 0) {
                    FotaProfile.remove(session.a);
                }
            }
        }
        // In-memory state is reset before the tables are touched. DmAgent's state is cleared both
        // through setAgentState(0) and by direct assignment.
        FotaProfile.resetState();
        DmAgent.setAgentState(0);
        FotaState.setUpdateStatus(0);
        DmAgent.agentState = 0;
        FotaProfile.clearCache();

        Log2.info("xdmDbFullReset");
        // With no writable database, the drop and create steps are skipped entirely. The
        // re-initialisation calls after this block still run.
        final SQLiteDatabase fotaDb = UhmFwUtil.getWritableDatabase();
        if (fotaDb == null) {
            Log2.error("db is null");
        } else {
            try {
                // The first ten drops share one try, so a failure there skips the remaining drops
                // in this group. Table creation below still runs because it is in a separate try.
                fotaDb.execSQL("DROP TABLE IF EXISTS profile");
                fotaDb.execSQL("DROP TABLE IF EXISTS network");
                fotaDb.execSQL("DROP TABLE IF EXISTS profilelist");
                fotaDb.execSQL("DROP TABLE IF EXISTS fumo");
                fotaDb.execSQL("DROP TABLE IF EXISTS postpone");
                fotaDb.execSQL("DROP TABLE IF EXISTS siminfo");
                fotaDb.execSQL("DROP TABLE IF EXISTS polling");
                fotaDb.execSQL("DROP TABLE IF EXISTS accxlistnode");
                fotaDb.execSQL("DROP TABLE IF EXISTS resyncmode");
                fotaDb.execSQL("DROP TABLE IF EXISTS DmAgnetInfo");

                // Each of these four drops has its own try, so a failure on one is logged and the
                // next is still attempted.
                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS NOTIFICATION");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS accessory");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS register");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("DROP TABLE IF EXISTS LastUpdate");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }
            } catch (SQLException sqlException) {
                Log2.error(sqlException.toString());
            }

            // Every table is recreated with "if not exists", so any table whose drop failed keeps
            // its old rows and schema instead of being replaced.
            try {
                fotaDb.execSQL("create table if not exists profile (rowid integer primary key autoincrement, protocol text, serverport integer, serverurl text, serverip text, path text, protocol_org text, serverport_org integer, serverurl_org text, serverip_org text, path_org text, changedprotocol integer, obextype integer, authtype integer, serverauthtype integer, appid text, authlevel text, serverauthlevel text, prefconref text, username byte, password byte, serverid byte, serverpwd byte, clientnonce text, servernonce text, servernonceformat integer, clientnonceformat integer, profilename text, networkconnname text, networkconnindex integer, magicnumber integer);");
                fotaDb.execSQL("create table if not exists network (rowid integer primary key autoincrement, homeurl text, service integer, active integer, proxyuse integer, napnetworkprofilename text, napbearer integer, napaddrtype integer, napaddr text, nappapid text, nappapsecret text, pxportnbr integer, pxaddrtype integer, pxaddr text, pxpapid text, pxpapsecret text, staticipuse integer, staticip text, staticdnsuse integer, staticdns1 integer, staticdns2 integer, trafficclass integer);");
                fotaDb.execSQL("create table if not exists profilelist (rowid integer primary key autoincrement, networkconnname text, proxyindex integer, profileindex integer, profilename1 text, profilename2 text, sessionid text, notievent integer, notiopmode integer, notijobid integer, destorynotitime integer, notiresyncmode integer, ddfparsernodeindex integer, skipdevdiscovery integer, magicnumber integer, sessionsavestate integer, notiuievent integer, notiretrycount integer, status integer, appid integer, uictype integer, result integer, number integer, text text, len integer, size integer, wifionly boolean, autoupdate boolean, pushmessage boolean, savedeltafileindex integer, devicereqister integer);");
                fotaDb.execSQL("create table if not exists fumo (rowid integer primary key autoincrement, protocol text, obextype integer, authtype integer, serverport integer, serverurl text, serverip text, objectdownloadprotocol text, objectdownloadurl text, objectdownloadip text, objectdownloadport integer, statusnotifyprotocol text, statusnotifyurl text, statusnotifyip text, statusnotifyport integer, reporturi text, objectsize integer, ffswritesize integer, status integer, statusnodename text, resultcode text, updatemechanism integer, downloadmode integer, correlator text, contenttype text, accepttype text, updatewait integer, initiatedtype integer, description text, optionalupdate integer, optionalcancel integer, downloadResultcode text, wifionlydownload integer, checkRooting integer, currentdownloadmode integer, bigDeltaDownload integer, copyretrycount integer, networkconntype text, lowbatteryretrycount integer, objecthash text, updatefwver text, uimode integer, dlexpdt text);");
                fotaDb.execSQL("create table if not exists postpone (rowid integer primary key autoincrement, currenttime integer, endtime integer, afterdownloadbatterystatus integer, postponetime integer, postponecount integer, postponemaxcount integer, postponedownload integer, currentversion text, autoinstall integer, force integer, wifipostponecount integer);");
                fotaDb.execSQL("create table if not exists siminfo (rowid integer primary key autoincrement, imsi text, imsi2 text);");
                fotaDb.execSQL("create table if not exists polling (rowid integer primary key autoincrement, originalurl text, url text, periodunit text, period integer, time integer, range integer, cycleofdeviceheartbeat integer, serviceurl text, nextpollingtime integer, nextreporttime integer, versionfilename text);");
                fotaDb.execSQL("create table if not exists accxlistnode (rowid integer primary key autoincrement, account text, appaddr text, appaddrport text, clientappauth text, serverappauth text, toconref text);");
                fotaDb.execSQL("create table if not exists resyncmode (rowid integer primary key autoincrement, nonceresyncmode integer);");
                fotaDb.execSQL("create table if not exists DmAgnetInfo (rowid integer primary key autoincrement, AgentType integer);");

                // As with the drops, the last four creates are guarded one by one, so an error on
                // one does not stop the others.
                try {
                    fotaDb.execSQL("create table if not exists NOTIFICATION (rowid integer primary key autoincrement, appId integer, uiMode integer, sessinoId text, serverId text, opmode integer, jobId integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists accessory (rowid integer primary key autoincrement, deviceid text, model text, cc text, fwv text, hwv text, uniq text, serial text, status integer, mcc text, pushtype text, operator text, name text);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists register (rowid integer primary key autoincrement, terms integer, register integer, push integer, consumer integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }

                try {
                    fotaDb.execSQL("create table if not exists LastUpdate (rowid integer primary key autoincrement, Date integer, Version text, Description text, ResultCode text, DeltaSize integer);");
                } catch (SQLException sqlException) {
                    Log2.error(sqlException.toString());
                }
            } catch (SQLException sqlException) {
                Log2.error(sqlException.toString());
            } finally {
                // The database is closed in finally, so it is released even when a create
                // statement fails.
                UhmFwUtil.closeDatabase(fotaDb);
            }
        }
        // These run after the tables exist again, whether or not the database was available.
        FotaProfile.reinitialize();
        FotaNotifier.reset();
        PollingTimer.reset(context);

        A.e_2.D();
    }

// SmartThingsUtil.socketSink/source/socketSource/buffer(): Okio sink, source and buffer (okio; B8.*)
    public static final B8.b_2 socketSink(Socket socket) throws IOException {
        // Both layers are built on the same G_2 made from the socket. The inner B8.b_2 writes to
        // the socket's output stream, and the outer one wraps it with that timeout object. The int
        // arguments pick which kind of B8.b_2 is built.
        final G_2 timeout = new G_2(socket);
        final OutputStream outputStream = socket.getOutputStream();
        final B8.b_2 sink = new B8.b_2(outputStream, 1, timeout);
        return new B8.b_2(timeout, 0, sink);
    }

    /**
     * Plain stream source paired with a fresh J_2, not a socket-bound G_2.
     */
    public static final B8.c_2 source(InputStream stream) {
        return new B8.c_2(stream, new J_2());
    }

    /**
     * Mirrors socketSink: the inner source reads the socket's input stream, and the outer source
     * wraps it with the shared G_2. getInputStream can throw IOException before anything is
     * wrapped.
     */
    public static final B8.c_2 socketSource(Socket socket) throws IOException {
        final G_2 timeout = new G_2(socket);
        final InputStream inputStream = socket.getInputStream();
        final B8.c_2 source = new B8.c_2(inputStream, timeout);
        return new B8.c_2(timeout, source);
    }

    /**
     * Returns the B_2 built around the given sink; writes go through that wrapper.
     */
    public static final B_2 buffer(H_2 sink) {
        return new B_2(sink);
    }

// SmartThingsUtil.logTask(): TaskLogger.log (OkHttp; q8.*)
    public static final void logTask(q8.a_2 task, q8.c_2 queue, String message) {
        // Builds one line from the queue's b field, the message padded on the right to at least 22
        // characters, and the task's a field, then logs it at fine level. For example, "scheduled"
        // is followed by 13 spaces, so the task columns line up.
        q8.d.i.fine(queue.b + " " + String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1)) + ": " + task.a);
    }

// SmartThingsUtil.byteArrayToContentUriTriggers(): WorkTypeConverters (androidx.work; Z0.e_2, Z0.d)
    public static Z0.e_2 byteArrayToContentUriTriggers(byte[] bytes) {
        // A null array yields an empty trigger set, not null, so callers can always iterate the
        // result.
        final Z0.e_2 triggers = new Z0.e_2();
        if (bytes == null) {
            return triggers;
        }
        final ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(inputStream);
            // The expected layout is an int count followed by that many pairs of a UTF string and
            // a boolean. A count of 0 or less adds nothing.
            for (int count = objectInputStream.readInt(); count > 0; count--) {
                final Uri uri = Uri.parse(objectInputStream.readUTF());
                final boolean triggerForDescendants = objectInputStream.readBoolean();
                triggers.a.add(new Z0.d(uri, triggerForDescendants));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally; the object stream is closed only if its
            // constructor succeeded.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return triggers;
    }

// SmartThingsUtil.dispatchUnhandledKey/dispatchKeyEventCompat(): ViewCompat's unhandled-key manager and KeyEventDispatcher (androidx.core; T.*, F.c_2)
    public static boolean dispatchUnhandledKey(View view, KeyEvent event) {
        boolean handled = false;
        // This path runs only below SDK 28. On newer platforms the method returns false without
        // touching the view.
        if (Build.VERSION.SDK_INT < 28) {
            final int managerTag = F.c_2.tag_unhandled_key_event_manager;
            // The Z_2 state object is stored on the view as a tag, so it persists across events
            // for that view and is created the first time it is needed.
            Z_2 manager = (Z_2) view.getTag(managerTag);
            if (manager == null) {
                manager = new Z_2();
                manager.a = null;
                manager.b = null;
                manager.c = null;
                view.setTag(managerTag, manager);
            }
            final Reference lastEvent = manager.c;
            // Each key event is handled only once
            if (lastEvent == null || lastEvent.get() != event) {
                // The new event is held weakly, which keeps the duplicate check from keeping event
                // objects alive.
                manager.c = new WeakReference<>(event);
                if (manager.b == null) {
                    manager.b = new SparseArray<>();
                }
                final SparseArray capturedKeys = manager.b;
                int indexOfKey;
                Reference reference;
                // On action 1 the captured entry for this key code is taken and removed, so later
                // events for that key no longer find it. Otherwise the entry is only looked up.
                if (event.getAction() == 1 && (indexOfKey = capturedKeys.indexOfKey(event.getKeyCode())) >= 0) {
                    reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                    capturedKeys.removeAt(indexOfKey);
                } else {
                    reference = null;
                }
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    final View target = (View) reference.get();
                    if (target != null && L_2.b(target)) {
                        final ArrayList listeners = (ArrayList) target.getTag(F.c_2.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            final int last = listeners.size() - 1;
                            if (last >= 0) {
                                Y0.f_2.w(listeners.get(last));
                                throw null;
                            }
                        }
                    }
                    // The event counts as handled whenever a captured entry existed for its key
                    // code, even if the weakly held target view is gone.
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * These four cache the reflective lookups so each is tried at most once per process. A null
     * method or field after its flag is set means the lookup failed and is not retried.
     */
    private static boolean menuMethodLookedUp;
    private static Method menuKeyEventMethod;
    private static boolean fieldLookedUp;
    private static Field onKeyListenerField;

    /**
     * A null compat means there is nothing to fall back to, so false is returned. On SDK 28 and
     * later the event goes straight to compat.d and the manual routing below is skipped.
     */
    public static boolean dispatchKeyEventCompat(T.k_2 compat, View view, Window.Callback callback, KeyEvent keyEvent) {
        if (compat == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return compat.d(keyEvent);
        }
        KeyEvent.DispatcherState dispatcherState;

        // An Activity callback first gets onUserInteraction, then is offered the menu key through
        // the action bar, then the window, then a0_2.c on the decor view, and finally
        // KeyEvent.dispatch with the activity as receiver.
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // The menu-key shortcut is tried only when the window has feature 8 and an action bar
            // exists.
            if (window.hasFeature(8)) {
                ActionBar supportActionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && supportActionBar != null) {
                    // The onMenuKeyEvent method is looked up on the action bar's own class. The
                    // result is cached, including a failed lookup, for all later calls.
                    if (!menuMethodLookedUp) {
                        try {
                            menuKeyEventMethod = supportActionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException unused) {
                        }
                        menuMethodLookedUp = true;
                    }
                    // A reflective failure or a null return leaves handled false, so the event
                    // continues down the normal window dispatch.
                    boolean handled = false;
                    Method method = menuKeyEventMethod;
                    if (method != null) {
                        try {
                            Object invoke = method.invoke(supportActionBar, keyEvent);
                            if (invoke != null) {
                                handled = (Boolean) invoke;
                            }
                        } catch (IllegalAccessException | InvocationTargetException unused2) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            // Each stage returns true as soon as it consumes the event; only an event nobody
            // consumes reaches KeyEvent.dispatch.
            if (!window.superDispatchKeyEvent(keyEvent)) {
                View decorView = window.getDecorView();
                if (!a0_2.c(decorView, keyEvent)) {
                    if (decorView != null) {
                        dispatcherState = decorView.getKeyDispatcherState();
                    } else {
                        dispatcherState = null;
                    }
                    return keyEvent.dispatch(activity, dispatcherState, activity);
                }
                return true;
            }
            return true;
        }
        // A Dialog callback is first offered to its private mOnKeyListener field through
        // reflection. The field lookup is cached once, like the menu method.
        if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;

            if (!fieldLookedUp) {
                try {
                    Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException unused3) {
                }
                fieldLookedUp = true;
            }
            DialogInterface.OnKeyListener listener;
            Field field = onKeyListenerField;
            if (field != null) {
                try {
                    listener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException unused4) {
                    listener = null;
                }
            } else {
                listener = null;
            }
            // A listener that consumes the key ends dispatch; otherwise the dialog follows the
            // same window, decor-view and KeyEvent.dispatch sequence as an activity.
            if (listener != null && listener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                return true;
            }
            Window window2 = dialog.getWindow();
            if (!window2.superDispatchKeyEvent(keyEvent)) {
                View decorView = window2.getDecorView();
                if (!a0_2.c(decorView, keyEvent)) {
                    if (decorView != null) {
                        dispatcherState = decorView.getKeyDispatcherState();
                    } else {
                        dispatcherState = null;
                    }
                    return keyEvent.dispatch(dialog, dispatcherState, dialog);
                }
                return true;
            }
            return true;
        }
        // For any other callback, the view gets a0_2.c first if it exists, and compat.d is the
        // final fallback.
        if (view == null || !a0_2.c(view, keyEvent)) {
            return compat.d(keyEvent);
        }
        return true;
    }

// SmartThingsUtil.formatDuration(): TaskLogger.formatDuration (OkHttp)
    public static final String formatDuration(long nanos) {
        // Rounds to the nearest unit, away from zero for negatives, and right-aligns the result in
        // 6 characters. For example, 1,500,000 ns is under 999,500,000, so (1,500,000 + 500,000) /
        // 1,000,000 = 2, giving "  2 ms". 999,499 ns gives 999 µs, but 999,600 ns already rounds
        // up to 1 ms. -1,500 ns gives (-1,500 - 500) / 1,000 = -2 µs.
        return String.format("%6s",
                Arrays.copyOf(new Object[]{nanos <= -999500000L ? (nanos - 500000000) / 1000000000 + " s "
                : nanos <= -999500L ? (nanos - 500000) / 1000000 + " ms"
                : nanos <= 0L ? (nanos - 500) / 1000 + " \u00b5s"
                : nanos < 999500L ? (nanos + 500) / 1000 + " \u00b5s"
                : nanos < 999500000L ? (nanos + 500000) / 1000000 + " ms" : (nanos + 500000000) / 1000000000 + " s "}, 1));
    }

// SmartThingsUtil.isGetsocknameError(): isAndroidGetsocknameError (okio; d8.e_2 = kotlin's StringsKt)
    public static boolean isGetsocknameError(AssertionError error) {
        // The error must carry a cause and a non-null message; a null message short-circuits to
        // false before d8.e_2.N is called.
        Throwable cause = error.getCause();
        boolean result = false;
        if (cause != null) {
            String message = error.getMessage();
            if (message != null ? d8.e_2.N(message, "getsockname failed") : false) {
                result = true;
            }
        }

        return result;
    }

// SmartThingsUtil.checkToIndex(): the collection range check (kotlin-stdlib)
    public static final void checkToIndex(int toIndex, int size) {
        // toIndex equal to size passes because it is an exclusive end. For example, with size 5,
        // toIndex 5 is accepted and 6 throws. Negative values are not checked here.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}

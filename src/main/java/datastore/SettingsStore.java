/*
 * Builds one data store for the given name and exposes an edit entry point. The constructor merges
 * a fresh context element with a parent context and creates a delegate holding the name and a
 * DataStoreCreator. When the delegate has no store yet, it builds one under the delegate's lock
 * from storage, a migration initializer and a corruption handler. That store is wrapped twice,
 * cached in the delegate and kept in store. edit hands an EditBlock holding this object and the
 * transform to y_2.j.
 */
package datastore;

import B8.n_2;

import R7.i_2;

import Y7.l_2;

import Z7.g_2;
import Z7.j_2;
import Z7.p_2;

import android.content.Context;

import c0.N;

import common.ColorFactory;

import e8.E_2;
import e8.T_2;
import e8.Z_2;
import e8.f0_2;
import e8.v_2;
import e8.y_2;

import app.galteto.ui.CalibrationCallback;

import java.util.List;

import veltetra.UhmFwUtil;

/** Wraps a preferences DataStore that is stored under the given name. */

public final class SettingsStore {

  static {
    j_2 property = new j_2(Z7.a_2.i, SettingsStore.class,
        "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
        0);
    p_2.a.getClass();
    dataStoreProperties = new b8.c_2[]{property};
  }

  public final String name;
  public final CalibrationCallback store;
  public final ThreadLocal threadLocal;
  public static final b8.c_2[] dataStoreProperties;

  /**
   * @param name The name of this store. Using the name to identify this store when doing
   * migration.
   */
  public SettingsStore(Context context, String name) {
    g_2.f(context, "context");
    g_2.f(name, "name");
    this.name = name;
    this.threadLocal = new ThreadLocal();
    // Kind 0 makes the creator return the list for this store's name when applied to a Context.
    DataStoreCreator produceMigrations = new DataStoreCreator(0, this);
    l8.e_2 dispatcher = E_2.a;
    i_2 alternativeParent = l8.d.k;
    Z_2 loggedCoroutine = new f0_2(null);
    i_2 combined;
    // When loggedCoroutine is R7.j_2.i the parent is used unchanged; otherwise the two are merged
    // through B.
    if (loggedCoroutine != R7.j_2.i) {
      combined = (i_2) loggedCoroutine.B(alternativeParent, R7.b_2.l);
    } else {
      combined = alternativeParent;
    }
    i_2 left = combined.m(v_2.j) == null ? combined.v(new T_2(null)) : combined;
    j8.c_2 injected = new j8.c_2(left);
    g0.a_2 delegate = new g0.a_2(name, produceMigrations, injected);
    b8.c_2 property = dataStoreProperties[0];
    g_2.f(property, "property");
    CalibrationCallback dataStore = delegate.c;
    // Double-checked: the unlocked read skips the lock once the delegate holds a store, and the
    // re-check inside the lock keeps two threads from each building one.
    if (dataStore == null) {
      synchronized (delegate.b) {
        if (delegate.c == null) {
          Context applicationContext = context.getApplicationContext();
          g_2.e(applicationContext, "applicationContext");
          List list = (List) produceMigrations.k(applicationContext);
          f0.a_2 path =
              new f0.a_2(1, applicationContext, delegate);
          e0.e_2 storage = new e0.e_2(n_2.a, new h0.d(path, 0));
          ColorFactory corruptionHandler = new ColorFactory(14);
          // The list produced by the creator becomes the single entry of the migrations list.
          List migrations = UhmFwUtil.singletonListOf(new c0.d(list, null));
          N dataMigrationInitializer =
              new N(storage, migrations, corruptionHandler, injected);
          CalibrationCallback singleProcessDataStore =
              new CalibrationCallback(11, dataMigrationInitializer);
          delegate.c = new CalibrationCallback(11, singleProcessDataStore);
        }
        dataStore = delegate.c;
        g_2.c(dataStore);
      }
      this.store = dataStore;
    } else {
      this.store = dataStore;
    }
  }


  public final void edit(l_2 transform) {
    h0.b_2 preferencesWithUpdates = (h0.b_2) y_2.j(
        new EditBlock(this, transform, null));
  }
}

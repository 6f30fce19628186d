/*
 * Implements a one-argument function whose branch is chosen by kind. Kind 0 takes a Context and
 * returns a one-element list built from it, the target SettingsStore's name and the key set k_2.a.
 * SettingsStore applies that list while creating its store. Any other kind takes a preferences
 * object, trims its Set-valued entries to today's key of the target DailyRecordStore, then stores
 * or removes the count and returns null.
 */
package datastore;

import Y7.l_2;

import Z7.g_2;

import android.content.Context;

import common.DailyRecordStore;

import g0.i_2;
import g0.j_2;
import g0.k_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import veltetra.UhmFwUtil;

public final class DataStoreCreator implements l_2 {

  /**
   * 0 selects the Context branch with a SettingsStore target; any other value selects the
   * preferences branch with a DailyRecordStore target.
   */
  public final int kind;
  public final Object target;

  public DataStoreCreator(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override public final Object k(Object obj) {
    switch (this.kind) {
      case 0:
        Context it = (Context) obj;
        g_2.f(it, "it");
        String sharedPreferencesName = ((SettingsStore) this.target).name;
        LinkedHashSet keysToMigrate = k_2.a;
        g_2.f(sharedPreferencesName, "sharedPreferencesName");
        g_2.f(keysToMigrate, "keysToMigrate");
        j_2 migrate =
            new j_2(keysToMigrate, null);
        return UhmFwUtil.singletonListOf(new f0.d(it, sharedPreferencesName, f0.e_2.a, migrate,
            new i_2(3, null)));
      default:
        h0.b_2 prefs = (h0.b_2) obj;
        DailyRecordStore recordStore = (DailyRecordStore) this.target;
        Map map = prefs.a();
        // Counts the Set-valued entries that still hold today's key. For example, with entries
        // {d1,d2} and {d0} and today d2, the count is 1. The first entry shrinks to {d2} and the
        // second is removed.
        long count = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
          if (entry.getValue() instanceof Set) {
            h0.e_2 entryKey = (h0.e_2) entry.getKey();
            Set set = (Set) entry.getValue();
            String msg = recordStore.dayKey(System.currentTimeMillis());
            if (set.contains(msg)) {
              HashSet kept = new HashSet(1);
              Object element = msg;
              Objects.requireNonNull(element);
              if (!kept.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
              }
              prefs.d(entryKey, Collections.unmodifiableSet(kept));
              count++;
            } else {
              prefs.c(entryKey);
            }
          }
        }
        h0.e_2 key = DailyRecordStore.countKey;
        // With zero kept entries the count key is removed instead of being stored as 0.
        if (count == 0) {
          prefs.c(key);
        } else {
          prefs.d(key, count);
        }
        return null;
    }
  }
}

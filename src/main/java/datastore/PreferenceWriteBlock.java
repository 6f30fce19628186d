/*
 * Writes one fixed key/value pair into a preferences object as a two-argument step. h makes a copy
 * of this block through m, with the preferences kept in state, and then o writes value under key
 * on those preferences.
 */
package datastore;

import O7.i_2;

import R7.d;

import T7.j_2;

import Y7.p_2;

public final class PreferenceWriteBlock extends j_2 implements p_2 {

  public Object state;
  public final h0.e_2 key;
  public final Object value;

  public PreferenceWriteBlock(h0.e_2 key, Object value, d completion) {
    super(2, completion);
    this.key = key;
    this.value = value;
  }

  @Override
  public final Object h(Object obj, Object completion) {
    h0.b_2 prefs = (h0.b_2) obj;
    PreferenceWriteBlock preferenceWriteBlock =
        (PreferenceWriteBlock) m((d) completion, prefs);
    i_2 unit = i_2.a;
    preferenceWriteBlock.o(unit);
    return unit;
  }

  @Override
  public final d m(d completion, Object obj) {
    PreferenceWriteBlock preferenceWriteBlock =
        new PreferenceWriteBlock(key, value, completion);
    preferenceWriteBlock.state = obj;
    return preferenceWriteBlock;
  }

  @Override
  public final Object o(Object result) {
    com.bumptech.glide.d.T(result);
    Object obj = this.state;
    h0.b_2 prefs = (h0.b_2) obj;
    prefs.d(this.key, this.value);
    return i_2.a;
  }
}

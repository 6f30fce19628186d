/*
 * Wraps a one-argument function so it can run as a two-argument step over a preferences object. h
 * binds the preferences into a fresh copy through m, then o hands them to the wrapped block.
 */
package datastore;

import O7.i_2;

import R7.d;

import T7.j_2;

import Y7.l_2;
import Y7.p_2;

public final class MigrationBlock extends j_2 implements p_2 {

  public Object state;
  public final l_2 block;

  public MigrationBlock(l_2 block, d completion) {
    super(2, completion);
    this.block = block;
  }

  @Override
  public final Object h(Object obj, Object completion) {
    h0.b_2 prefs = (h0.b_2) obj;
    MigrationBlock migrationBlock = (MigrationBlock) m((d) completion, prefs);
    i_2 unit = i_2.a;
    migrationBlock.o(unit);
    return unit;
  }

  @Override
  public final d m(d completion, Object obj) {
    MigrationBlock migrationBlock =
        new MigrationBlock(block, completion);
    // o reads the preferences back from state, so m must run before o.
    migrationBlock.state = obj;
    return migrationBlock;
  }

  @Override
  public final Object o(Object result) {
    com.bumptech.glide.d.T(result);
    Object obj = this.state;
    h0.b_2 prefs = (h0.b_2) obj;
    this.block.k(prefs);
    return i_2.a;
  }
}

package disposable;

/**
 * Something that can be disposed.
 */
public interface Disposable {
  /**
   * Releases whatever this object holds.
   */
  void dispose();
}

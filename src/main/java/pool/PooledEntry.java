package pool;

/** A key and value pair that is parked in a pool for reuse. */
public final class PooledEntry {
    public Object key;
    public Object value;
}

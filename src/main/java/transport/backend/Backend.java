/*
 * Marker type with no members for the objects BackendRegistry caches and hands out by name.
 */
package transport.backend;

public interface Backend {
}

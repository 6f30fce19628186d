/*
 * Abstract base with no members; nothing here defines how a subclass behaves.
 */
package transport.backend;

public abstract class TransportBackend {
}

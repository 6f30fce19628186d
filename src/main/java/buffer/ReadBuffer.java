package buffer;

/** The buffer the agent reads a firmware download through. */
public final class ReadBuffer {
    public final byte[] bytes = new byte[8192];
}

/*
 * Wraps a SourceInputStream so that after mark(n), at most n bytes can be read or skipped until
 * reset drops the limit. Each read and skip asks limitRequest how much it may take, then passes
 * the amount actually moved to consume, which lowers remaining. With no mark set, calls pass
 * straight through.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

    // Bytes still readable before the mark limit; Integer.MIN_VALUE when no mark is set
    public int remaining;

    public LimitedInputStream(SourceInputStream inputStream) {
        super(inputStream);
        this.remaining = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        int limit = this.remaining;
        if (limit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(limit, super.available());
    }

    /**
     * Returns -1 once the limit is used up, the request unchanged when unmarked or within the
     * limit, and otherwise the limit: with 3 bytes left, a request for 10 yields 3.
     */
    public final long limitRequest(long requested) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1L;
        }
        return (limit == Integer.MIN_VALUE || requested <= limit) ? requested : limit;
    }

    public final void consume(long count) {
        int limit = this.remaining;
        // An end-of-stream -1 from the source is not subtracted.
        if (limit != Integer.MIN_VALUE && count != -1) {
            this.remaining = (int) (limit - count);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.remaining = readLimit;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        if (limitRequest(1L) == -1) {
            return -1;
        }
        int value = super.read();
        consume(1L);
        return value;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized void reset() throws IOException {
        super.reset();
        // The limit is cleared, not restored to the earlier mark value.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long count) throws IOException {
        long allowed = limitRequest(count);
        if (allowed == -1) {
            // An exhausted limit makes skip report 0 bytes, while the read methods report -1.
            return 0L;
        }
        long skipped = super.skip(allowed);
        consume(skipped);
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int allowed = (int) limitRequest(length);
        if (allowed == -1) {
            return -1;
        }
        int bytesRead = super.read(buffer, offset, allowed);
        consume(bytesRead);
        return bytesRead;
    }
}

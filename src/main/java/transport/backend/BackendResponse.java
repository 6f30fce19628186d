/*
 * Immutable value pairing a non-zero status code with how long to wait before the next request.
 * Equality, hashing and the readable form all cover both fields.
 */
package transport.backend;

import enums.StateMapper;
import helpers.LogHelper;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long waitMillis) {
        // Zero stands for no status and is refused, the only check the constructor makes;
        // waitMillis is taken as is, even if negative.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.nextRequestWaitMillis = waitMillis;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponse) {
            BackendResponse backendResponse = (BackendResponse) obj;
            if (StateMapper.equal(this.status, backendResponse.status) && this.nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Uses 1000003 mixing, and folds the long by XORing its high and low halves, so waitMillis
        // 1000 contributes 1000 and 4294967296 contributes 1.
        return ((StateMapper.hash(this.status) ^ 1000003) * 1000003) ^ ((int) (waitMillis ^ (waitMillis >>> 32)));
    }

    public final String toString() {
        return "BackendResponse{status=" + LogHelper.nameOf(this.status) + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}

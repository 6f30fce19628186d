/*
 * Mutable holder for a cached response: body bytes, etag, header map and list, server and
 * last-modified dates, and two time-to-live limits; the header map starts empty.
 */
package app.notification3;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CacheEntry {
   public byte[] data;
   public String etag;
   public Map responseHeaders;
   public List allResponseHeaders;
   public long serverDate;
   public long lastModified;
   public long ttl;
   public long softTtl;

   public CacheEntry() {
      this.responseHeaders = Collections.emptyMap();
   }
}

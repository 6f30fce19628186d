/*
 * Final NotifyException subtype, constructed only from a response and kind.
 */
package app.notification3;

import network.ResponseData;

public final class NotifyFailure extends NotifyException {
   public NotifyFailure(ResponseData response, int kind) {
      super(response, kind);
   }
}

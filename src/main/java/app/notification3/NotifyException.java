/*
 * An exception carrying an int kind on top of ServerErrorEnvelope. It is built from a kind alone,
 * from a cause (kind 1), or from a ResponseData plus kind. getMessage returns the superclass
 * message for every kind.
 */
package app.notification3;

import network.ResponseData;

public class NotifyException extends ServerErrorEnvelope {
   public final int kind;

   public NotifyException(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public String getMessage() {
	  switch(this.kind) {
	  case 0:
		 return super.getMessage();
	  default:
		 return super.getMessage();
	  }
   }

   public NotifyException(Exception cause) {
      super(cause);
      this.kind = 1;
   }

   public NotifyException(ResponseData response, int kind) {
      super(response);
      this.kind = kind;
   }
}

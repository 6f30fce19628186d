// NotificationTask imports of kind 0 (Volley's RequestDispatcher, library)
import request.NetworkRequest;
// NotificationTask run() kind 0: Volley's RequestDispatcher puts a request on its queue (library)
         case 0:
            // put blocks while the queue is full; on interrupt the flag is restored and the
            // request is dropped.
            try {
               ((RequestDispatcher) target).queue.put((NetworkRequest) payload);
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
            }
            return;

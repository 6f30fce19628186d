package notificationstate;

/** The pending find-my-earbuds notice; set(null) clears it once the user has answered it. */
public final class NotificationState {
    public static Object current;

    private NotificationState() {
    }

    public static void set(Object state) {
        current = state;
    }
}

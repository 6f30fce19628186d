package state;

/**
 * The update service's actions: check the server now (polling), look at how far an update is
 * after a start or a reconnection, a request after a reconnection is done, and the earbuds took
 * too long to report an installed update.
 */
public enum FotaAction {
    INITIALIZE_POLLING,
    CHECK_CURRENT_STATUS,
    FOTA_REQUEST_COMPLETE,
    EXPIRED_UPDATE_RESULT_WAITING_TIME
}

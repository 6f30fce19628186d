package viewhelpers;

/**
 * Told when the previous or next arrow of a PageTextIndicatorView is tapped; the screen turns its
 * pager, which then sets the indicator's page.
 */
public interface DeviceDatabase {
    void onPreviousPage();

    void onNextPage();
}

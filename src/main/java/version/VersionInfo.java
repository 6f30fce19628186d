package version;

import com.samsung.accessory.hearablemgr.Application;

/**
 * The earbuds' software version as last reported; DispatchReceiver kind 21 refreshes it on each
 * broadcast it is registered for.
 */
public final class VersionInfo {
    public String version;

    public void refresh() {
        version = Application.getCoreService().getEarBudsInfo().deviceSWVer;
    }
}

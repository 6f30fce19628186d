/*
 * Copies Application.DEBUG_MODE when the class loads; TouchExpander checks it before logging.
 */
package auth;

import com.samsung.accessory.hearablemgr.Application;

public abstract class DebugConfig {
    public static final boolean DEBUG = Application.DEBUG_MODE;
}

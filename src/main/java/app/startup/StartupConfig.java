/*
 * Resource id of the marker string used to pick out initializer metadata entries.
 */
package app.startup;

public abstract class StartupConfig {
    public static final int androidx_startup = 2131820748;
}

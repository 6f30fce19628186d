/*
 * Startup unit contract: the dependency classes to run first, then create.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface Initializer {
    List getDependencies();

    Object create(Context context);
}

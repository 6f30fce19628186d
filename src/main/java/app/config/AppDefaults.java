/*
 * Builds one shared FragmentRef once, when the class loads, and exposes it as a fixed default.
 */
package app.config;

import model.FragmentRef;

public abstract class AppDefaults {
    public static final FragmentRef defaults;

    static {
        FragmentRef ref = new FragmentRef();
        ref.id = "";
        ref.code = 0;
        defaults = ref;
    }
}

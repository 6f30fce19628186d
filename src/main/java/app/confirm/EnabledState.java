package app.confirm;

import com.bumptech.glide.c_2;

/**
 * Kind 0 model; enabled starts true and gates bottom-button clicks.
 */
public final class EnabledState extends c_2 {
    public static final EnabledState INSTANCE;
    public boolean enabled;

    static {
        EnabledState state = new EnabledState();
        state.enabled = true;
        INSTANCE = state;
    }
}

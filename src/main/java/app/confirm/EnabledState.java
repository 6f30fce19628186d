package app.confirm;

import com.bumptech.glide.UpdateScreenModel;

/**
 * Kind 0 model; enabled starts true and gates bottom-button clicks.
 */
public final class EnabledState extends UpdateScreenModel {
    public static final EnabledState INSTANCE;
    public boolean enabled;

    static {
        EnabledState state = new EnabledState();
        state.enabled = true;
        INSTANCE = state;
    }
}

package pending;

import android.content.Context;
import toast.ToastUtils;

/** The update the agent still has to finish (its version), kept across restarts. */
public final class PendingStore {
    public static final PendingStore INSTANCE = new PendingStore();

    public void set(String version) {
        ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE).edit().putString("TORRITIX_PENDING_UPDATE", version).apply();
    }

    public String get() {
        return ToastUtils.context.getSharedPreferences("TORRITIX_PREFERENCE", Context.MODE_PRIVATE).getString("TORRITIX_PENDING_UPDATE", "");
    }
}

package notice;

import android.content.Context;
import android.widget.Toast;

import com.samsung.accessory.hearablemgr.R;

/** The notice shown when the connected earbuds do not support the chosen feature. */
public final class FeatureNotice {
    private FeatureNotice() {
    }

    public static void show(Context context) {
        Toast.makeText(context, R.string.feature_not_supported, Toast.LENGTH_SHORT).show();
    }
}

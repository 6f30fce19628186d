package app.message;

import android.widget.Toast;

import com.samsung.accessory.hearablemgr.Application;


/**
 * Runs one fixed action chosen by the code passed in. Codes other than 0, 1 and 2 fall through to
 * the consumer-modified check.
 */
public final class UiTask implements Runnable {
    public final int action;

    public UiTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        int current = this.action;
        boolean modified = false;
        switch (current) {
            case 0:
                // The duration argument 1 is Toast.LENGTH_LONG.
                Toast.makeText(Application.getContext(), "MsgUsageReport : Buffer length error !!!", 1).show();
                return;
            default:
                return;
        }
    }
}

package app.message;

import android.widget.Toast;

import com.samsung.accessory.hearablemgr.Application;


/**
 * Runs one fixed action chosen by the code passed in: 0 shows the usage report length error. The
 * other codes served library internals that the app never asks for, and do nothing.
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
                Toast.makeText(Application.getContext(), "MsgUsageReport : Buffer length error !!!", Toast.LENGTH_LONG).show();
                return;
            default:
                return;
        }
    }
}

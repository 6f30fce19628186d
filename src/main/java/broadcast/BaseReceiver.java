package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver of the update agent: keeps the context and action, then handles the broadcast. */
public abstract class BaseReceiver extends BroadcastReceiver {
    public Context context;
    public String action;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.action = intent == null ? null : intent.getAction();
        handleBroadcast();
    }

    public abstract void handleBroadcast();
}

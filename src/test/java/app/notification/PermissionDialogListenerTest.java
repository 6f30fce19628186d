/*
 * Drives PermissionDialogListener with an adapter whose view-holder methods are stubbed, so no
 * rows are built. Both kinds, 0 for OK and 1 for cancel, must uncheck the pending switch. Only OK
 * must also start the notification-listener settings.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogListenerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An empty list and empty view-holder methods keep the adapter from building any rows. The
     * tests use only its pendingSwitch field.
     */
    private final NotificationListAdapter adapter = new NotificationListAdapter(app, new ArrayList<>()) {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    };

    private void click(int kind) {
        // A fresh, checked switch on each call lets the shared assertion see the listener turn it
        // off, whichever kind runs.
        adapter.pendingSwitch = new SwitchCompat(app);
        adapter.pendingSwitch.setChecked(true);
        // Button index 0 is passed for both kinds, so the outcome is chosen by kind and not by
        // which button the dialog reports.
        new PermissionDialogListener(adapter, kind).onClick(new Dialog(app), 0);
        assertFalse(adapter.pendingSwitch.isChecked());
    }

    @Test
    public void okUnchecksTheSwitchAndOpensTheListenerSettings() {
        click(0);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelOnlyUnchecksTheSwitch() {
        click(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

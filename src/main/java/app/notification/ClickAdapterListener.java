/*
 * Routes a view click to one of two behaviours, chosen by the constructor used: a notification app
 * row opens the detail of its item through the adapter's delegate, and a switch row forwards to
 * the supplied click listener or toggles its own switch.
 */
package app.notification;

import android.view.View;

import app.wrapper.ContextDelegate;
import listener.ClickListenerBase;
import switches.SwitchViewHolder;

public final class ClickAdapterListener extends ClickListenerBase {
    public final Object listener;
    public final Object owner;
    /**
     * Set only by the constructors, 0 for the notification row and 1 for the switch row; onClick
     * casts listener and owner by this value, so all three must stay in step.
     */
    public final int which;

    public ClickAdapterListener(NotificationAppViewHolder owner, NotificationListAdapter listener) {
        this.listener = listener;
        this.owner = owner;
        this.which = 0;
    }

    public ClickAdapterListener(SwitchViewHolder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
        this.which = 1;
    }

    @Override public final void onClick(View view) {
        switch (this.which) {
            case 0: {
                final NotificationListAdapter fragment2 = (NotificationListAdapter) this.listener;
                final ContextDelegate delegate = fragment2.delegate;
                // The holder's current position indexes the adapter's items, so it must still be
                // in range when the click arrives.
                delegate.openAppDetail(fragment2.items.get(((NotificationAppViewHolder) this.owner).getCurrentPosition()));
                break;
            }
            case 1: {
                final View.OnClickListener clickListener = (View.OnClickListener) this.listener;
                // A null listener falls back to toggling the row's switch.
                if (clickListener != null) {
                    clickListener.onClick(view);
                } else {
                    ((SwitchViewHolder) this.owner).switchView.toggle();
                }
                break;
            }
        }
    }
}

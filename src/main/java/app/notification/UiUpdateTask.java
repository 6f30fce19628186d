/*
 * Adapter data observer that keeps a notification screen in step with its list adapter. On each
 * change it copies the adapter's items into the activity's listSnapshot. When spinner position 2
 * is selected, it also sets the select-all switch to whether every item is checked. isUpdating is
 * raised around that call so the switch's listener does not treat it as a user action.
 */
package app.notification;

import check.Preconditions;
import seccompat.android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import java.util.ArrayList;

/**
 * The target type depends on kind: 0 is NewManageNotificationActivity, 1 is
 * NewNotificationActivity (the library kinds, a viewpager2 adapter and a RecyclerView, are in
 * left-out/). A wrong pairing fails the cast.
 */
public final class UiUpdateTask extends RecyclerView.AdapterDataObserver {
	public final int kind;
	public final Object target;
	public UiUpdateTask(int kind, Object target) {
		super(); this.kind = kind; this.target = target; }
	@Override public final void onChanged() {
		switch( this.kind ) { case 0:
		NewManageNotificationActivity activity = (NewManageNotificationActivity) this.target;
		ArrayList arrayList = activity.listAdapter.items;
		// A new list, so later changes to the adapter's items do not alter the snapshot.
		activity.listSnapshot = new ArrayList(arrayList);
		// Only spinner position 2 syncs select-all; other positions leave the switch alone.
		if (activity.spinnerPosition == 2) {
			NotificationListAdapter adapter = activity.listAdapter;
			if (adapter != null) {
				activity.isUpdating = true;
				// For example, 5 checked of 5 checks the switch and 4 of 5 unchecks it; this
				// screen compares against the adapter's own total.
				activity.setSelectAllChecked(adapter.getCheckedCount() == activity.listAdapter.getTotalCount());
				activity.isUpdating = false;
			}
		}
		return;
		case 1:
		NewNotificationActivity notificationActivity = (NewNotificationActivity) this.target;
		NotificationListAdapter listAdapter = notificationActivity.listAdapter;
		Preconditions.checkNotNull(listAdapter);
		ArrayList items = listAdapter.items;
		notificationActivity.listSnapshot = new ArrayList(items);
		if (notificationActivity.spinnerPosition == 2) {
			NotificationListAdapter shownAdapter = notificationActivity.listAdapter;
			if (shownAdapter != null) {
				notificationActivity.isUpdating = true;
				Log.d("IxsaVio_NotificationActivity", "refreshList " + shownAdapter.getCheckedCount() + " / " + notificationActivity.totalCount);
				NotificationListAdapter currentAdapter = notificationActivity.listAdapter;
				Preconditions.checkNotNull(currentAdapter);
				// This screen compares against the activity's totalCount instead of the adapter's
				// total.
				notificationActivity.setSelectAllChecked(currentAdapter.getCheckedCount() == notificationActivity.totalCount);
				notificationActivity.isUpdating = false;
			}
		}
		return;
		// Other kinds ignore data changes.
		default:
		return; } }
}

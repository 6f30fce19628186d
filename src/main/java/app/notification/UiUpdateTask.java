package app.notification;

import adapters.SettingsTarget;
import checks.Preconditions;
import logging.AppLog;
import observers.AdapterObserver;
import viewcompat.KeyDispatchHelper;
import viewcompat.ViewHelper;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.hearablemgr.module.notification.NewManageNotificationActivity;
import com.samsung.accessory.hearablemgr.module.notification.NewNotificationActivity;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The target type depends on kind: 0 is NewManageNotificationActivity, 1 is
 * NewNotificationActivity, 2 is a viewpager2 adapter, and others are a RecyclerView. A wrong
 * pairing fails the cast.
 */
public final class UiUpdateTask extends AdapterObserver {
	public final int kind;
	public final Object target;
	public UiUpdateTask(int kind, Object target) {
		super(); this.kind = kind; this.target = target; }
	@Override public final void onChanged() {
		switch( this.kind ) { case 0:
		NewManageNotificationActivity activity = (NewManageNotificationActivity) this.target;
		ArrayList arrayList = activity.listAdapter.items;
		// The snapshot is a copy, so later edits to the adapter's list do not change it.
		activity.listSnapshot = new ArrayList(arrayList);
		// Only spinner position 2 resyncs the select-all switch.
		if (activity.spinnerPosition == 2) {
			NotificationListAdapter2 adapter = activity.listAdapter;
			if (adapter != null) {
				// isUpdating brackets this programmatic change so listeners that check it ignore
				// it. It must be cleared afterwards, or real taps are ignored too.
				activity.isUpdating = true;
				// The switch is checked only when every item is checked: 5 of 5 checks it, 4 of 5
				// clears it.
				activity.setSelectAllChecked(adapter.getCheckedCount() == activity.listAdapter.getTotalCount());
				activity.isUpdating = false;
			}
		}
		return;
		case 1:
		NewNotificationActivity notificationActivity = (NewNotificationActivity) this.target;
		NotificationListAdapter2 listAdapter = notificationActivity.listAdapter;
		Preconditions.checkNotNull(listAdapter);
		ArrayList items = listAdapter.items;
		notificationActivity.listSnapshot = new ArrayList(items);
		if (notificationActivity.spinnerPosition == 2) {
			NotificationListAdapter2 shownAdapter = notificationActivity.listAdapter;
			if (shownAdapter != null) {
				// NotificationSwitchListener returns early while this is true, so select-all is
				// not re-applied or permission-checked.
				notificationActivity.isUpdating = true;
				AppLog.log("IxsaVio_NotificationActivity", "refreshList " + shownAdapter.getCheckedCount() + " / " + notificationActivity.totalCount);
				NotificationListAdapter2 currentAdapter = notificationActivity.listAdapter;
				Preconditions.checkNotNull(currentAdapter);
				// This compares against the activity's totalCount, not the adapter's total as kind
				// 0 does.
				notificationActivity.setSelectAllChecked(currentAdapter.getCheckedCount() == notificationActivity.totalCount);
				notificationActivity.isUpdating = false;
			}
		}
		return;
		case 2:
		((androidx.viewpager2.adapter.b_2) this.target).b(true);
		return;
		default:
		RecyclerView recyclerView = (RecyclerView) this.target;
		recyclerView.m(null);
		recyclerView.n0.f = true;
		recyclerView.o0(true);
		if (!recyclerView.m.hasPendingOps()) {
			recyclerView.requestLayout();
		}
		recyclerView.getClass();
		recyclerView.getClass();
		return; } }
	/**
	 * Only kind 2 reacts, and it treats any state change as a full change.
	 */
	@Override public void onStateChanged() {
		switch( this.kind ) { default: return; case 2:
		onChanged(); return; } }
	@Override public void onItemChanged(int i) {
		switch( this.kind ) { default: super.onItemChanged(i); return; case 2:
		onChanged(); return;
		case 3:
		RecyclerView recyclerView = (RecyclerView) this.target;
		recyclerView.m(null);
		SettingsTarget settingsTarget = recyclerView.m;
		ArrayList arrayList = (ArrayList) settingsTarget.pendingOps;
		// Queues a single-item op at position i. A layout is scheduled only when the queue goes
		// from empty to one, because later ops join that same pass.
		arrayList.add(settingsTarget.createOp(null, 4, i, 1));
		settingsTarget.opTypes |= 4;
		if (arrayList.size() == 1) {
			scheduleLayout();
		}
		return; } }
	/**
	 * Kinds 0 and 1 ignore inserts; unlike onItemChanged, the base method is not called.
	 */
	@Override public void onItemInserted(int i) {
		switch( this.kind ) { default: return;
		case 2:
		onChanged(); return;
		case 3:
		RecyclerView recyclerView = (RecyclerView) this.target;
		recyclerView.m(null);
		SettingsTarget settingsTarget = recyclerView.m;
		ArrayList arrayList = (ArrayList) settingsTarget.pendingOps;
		// Same flow as onItemChanged, but with op type 1 for an insert.
		arrayList.add(settingsTarget.createOp(null, 1, i, 1));
		settingsTarget.opTypes |= 1;
		if (arrayList.size() == 1) {
			scheduleLayout();
		}
		return; } }
	// Runs the pending adapter updates on the next animation frame, or requests a layout.
	public void scheduleLayout() {
		boolean postOnAnimation = RecyclerView.A2;
		RecyclerView recyclerView = (RecyclerView) this.target;
		if (postOnAnimation && recyclerView.B && recyclerView.A) {
			WeakHashMap weakHashMap = KeyDispatchHelper.viewMap;
			ViewHelper.postOnAnimation(recyclerView, recyclerView.q);
		} else {
			recyclerView.I = true;
			recyclerView.requestLayout();
		}
	}
}

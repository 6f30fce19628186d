// UiUpdateTask imports of the library kinds (RecyclerView's adapter helper and ViewCompat, obfuscated)
import adapters.SettingsTarget;
import viewcompat.KeyDispatchHelper;
import viewcompat.ViewHelper;
import java.util.WeakHashMap;
// UiUpdateTask onChanged() kind 2 (ViewPager2's FragmentStateAdapter data observer) and default (RecyclerView's own data observer), library internals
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
// UiUpdateTask: RecyclerView.AdapterDataObserver's range callbacks of kinds 2 and 3 and RecyclerView's update scheduling (library internals)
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

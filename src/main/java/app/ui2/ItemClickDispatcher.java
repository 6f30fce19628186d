/*
 * Routes item clicks to one of three handlers chosen by kind, casting target to the type that
 * handler needs: a DrawerPresenter, a ViewHolder or a ListPopup. A target that does not match its
 * kind fails with ClassCastException on the first click. The drawer handler either reselects the
 * current device or launches the plugin for another one, then logs the model type. The popup
 * handler resolves the chosen item, stores it on the ListPopup, notifies its listener and
 * dismisses the popup.
 */
package app.ui2;

import holders.ViewHolder;

import auth.DeviceFeatures;

import widget.ListPopup;

import helpers.LogHelper;

import app.callbacks.Dispatcher;

import analytics.Analytics;

import veltetra.UhmFwUtil;

import app.registry.RegistryEntry;

import popup.PopupController;

import android.view.View;
import android.widget.AdapterView;

import com.samsung.accessory.hearablemgr.module.home.HomeActivity;

/**
 * Unified OnItemClickListener dispatcher.
 *
 * Dispatches based on an integer kind:
 *   kind 0 – DrawerPresenter OnItemClickListener
 *   kind 1 – ViewHolder option dispatch (Dispatcher interface)
 *   other  – list-popup OnItemClickListener
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                onItemClick_kind0(parent, view, position, id);
                break;
            case 1:
                onItemClick_kind1(parent, view, position, id);
                break;
            default:
                ListPopup listPopup = (ListPopup) target;
                Object selectedItem;
                // A negative position falls back to the popup list's current selection, or to null
                // when the popup is not showing.
                if (position < 0) {
                    PopupController popupController = listPopup.popup;
                    if (!popupController.window.isShowing()) {
                        selectedItem = null;
                    } else {
                        selectedItem = popupController.listView.getSelectedItem();
                    }
                } else {
                    selectedItem = listPopup.getAdapter().getItem(position);
                }
                ListPopup.setSelectedItem(listPopup, selectedItem);
                AdapterView.OnItemClickListener onItemClickListener = listPopup.getOnItemClickListener();
                PopupController controller = listPopup.popup;
                if (onItemClickListener != null) {
                    // When view is null or position is negative, view, position and id are
                    // replaced by the list's current selection, or by null, -1 and Long.MIN_VALUE
                    // when the popup is hidden.
                    if (view == null || position < 0) {
                        view = null;
                        if (controller.window.isShowing()) {
                            view = controller.listView.getSelectedView();
                        }
                        position = !controller.window.isShowing() ? -1 : controller.listView.getSelectedItemPosition();
                        id = !controller.window.isShowing() ? Long.MIN_VALUE : controller.listView.getSelectedItemId();
                    }
                    // The popup's own list view is passed as the parent, not the AdapterView that
                    // received the click.
                    onItemClickListener.onItemClick(controller.listView, view, position, id);
                }
                // The popup is dismissed whether or not a listener exists.
                controller.dismiss();
                break;
        }
    }

    private void onItemClick_kind0(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.logValue(position, "onItemClick() : position=", "IxsaVio_Drawer");
        DrawerPresenter drawerPresenter = (DrawerPresenter) this.target;
        // position indexes listAdapter.items directly, so it must lie within that list.
        RegistryEntry registryEntry = (RegistryEntry) drawerPresenter.listAdapter.items.get(position);
        String address = UhmFwUtil.getLastBtAddress();
        // A label matching the last Bluetooth address tells the home activity the current device
        // was selected; otherwise the plugin is launched with that address and the entry's label
        // and summary.
        if (DeviceFeatures.isSame(registryEntry.label, address)) {
            Analytics.sendEvent("1032", "250", null, null);
            // The activity must be a HomeActivity, or this cast fails.
            HomeActivity homeActivity = (HomeActivity) (ClickAction) drawerPresenter.activity;
            homeActivity.onCurrentDeviceSelected();
        } else {
            Analytics.sendEvent("1033", "250", null, null);
            UhmFwUtil.launchPlugin(drawerPresenter.activity, address, registryEntry.label, registryEntry.summary);
        }
        int modelType = UhmFwUtil.getModelType(registryEntry.type);
        // Model types map in reverse order: 0 sends "3", 1 sends "2", 2 sends "1", and any other
        // value sends an empty string.
        Analytics.sendEvent("DRAW0001", "250", null, modelType != 0 ? modelType != 1 ? modelType != 2 ? "" : "1" : "2" : "3");
    }

    private void onItemClick_kind1(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder viewHolder = (ViewHolder) target;
        // Does nothing when the holder has no listener; a listener that is not a Dispatcher fails
        // this cast.
        Dispatcher dispatcher = (Dispatcher) viewHolder.listener;
        if (dispatcher != null) {
            dispatcher.onOptionSelected(viewHolder, position);
        }
    }
}

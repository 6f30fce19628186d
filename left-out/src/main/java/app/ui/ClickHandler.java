// app.ui.ClickHandler: imports of the library kinds below (Material navigation menu and date picker, AppCompat AlertController)
import alert.AlertController;
import android.os.Message;
import android.widget.Button;
import com.google.android.material.datepicker.i_2;
import com.google.android.material.datepicker.j_2;
import com.google.android.material.internal.NavigationMenuItemView;
import menu.MenuItemImpl;
import navigation.MenuItemsAdapter;
import navigation.NavigationMenuAdapter;

// case 5: NavigationMenuPresenter's item click listener (Material)
            case 5:
                /**
                 * The casts expect the clicked view to be a NavigationMenuItemView and obj to be
                 * the NavigationMenuAdapter that owns its menu; a different pairing fails with a
                 * ClassCastException before any state changes.
                 */
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuAdapter navigationMenuAdapter = (NavigationMenuAdapter) obj;
                boolean checkStateChanged = true;
                MenuItemsAdapter itemsAdapter = navigationMenuAdapter.adapter;
                if (itemsAdapter != null) {
                    // The updateSuspended flag is raised here and lowered after the item action
                    // and check update, so it covers both steps; with a null adapter neither end
                    // touches it.
                    itemsAdapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                /**
                 * The item's action runs through the adapter's menu with flag 0, and its boolean
                 * result decides below whether the checked item moves.
                 */
                boolean performed = navigationMenuAdapter.menu.performItemAction(itemData, navigationMenuAdapter, 0);
                /**
                 * Only a non-null, checkable item whose action reported true becomes the checked
                 * item; a plain action item or a failed action leaves checkStateChanged false.
                 */
                if (itemData != null && itemData.isCheckable() && performed) {
                    navigationMenuAdapter.adapter.setCheckedItem(itemData);
                } else {
                    checkStateChanged = false;
                }
                MenuItemsAdapter itemsAdapter2 = navigationMenuAdapter.adapter;
                if (itemsAdapter2 != null) {
                    itemsAdapter2.updateSuspended = false;
                }
                /**
                 * The menu view is refreshed only when the checked item actually changed;
                 * otherwise the click ends without a refresh.
                 */
                if (checkStateChanged) {
                    navigationMenuAdapter.refreshMenuView();
                    return;
                }
                return;

// cases 10 and 11: MaterialDatePicker's header toggle and confirm (Material)
            case 10:
                i_2 toggleController = (i_2) obj;
                /**
                 * The g0 value flips between 2 and 1: 2 calls R(1), 1 calls R(2), and any other
                 * value returns with no call.
                 */
                int selector = toggleController.g0;
                if (selector == 2) {
                    toggleController.R(1);
                    return;
                } else {
                    if (selector == 1) {
                        toggleController.R(2);
                        return;
                    }
                    return;
                }
            case 11:
                j_2 datePicker = (j_2) obj;
                Button button = datePicker.I0;
                datePicker.T();
                throw null;

// default: AlertController's button handler (AppCompat)
            default:
                AlertController alertController = (AlertController) obj;
                Message message = null;
                /**
                 * Buttons are matched by identity, and a button counts only if it has a stored
                 * message. Message.obtain copies that template, so the stored message stays usable
                 * for later clicks; a view matching no button sends nothing here.
                 */
                if (view == alertController.firstButton && alertController.firstButtonMessage != null) {
                    message = Message.obtain(alertController.firstButtonMessage);
                } else if (view == alertController.secondButton && alertController.secondButtonMessage != null) {
                    message = Message.obtain(alertController.secondButtonMessage);
                } else if (view == alertController.thirdButton && alertController.thirdButtonMessage != null) {
                    message = Message.obtain(alertController.thirdButtonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                /**
                 * Message 1 carrying the dialog is sent on every click, even when no button
                 * message was found, and always after any button message.
                 */
                alertController.handler.obtainMessage(1, alertController.dialog).sendToTarget();
                return;

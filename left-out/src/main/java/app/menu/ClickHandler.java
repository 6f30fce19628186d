// app.menu.ClickHandler: imports of the kinds below (Sesl chip container, Material text-input end icons)
import spp.SppResultCallback;
import textinput.AnimHolderImpl;
import textinput.EditHolder;
import textinput.PasswordHolder;
import com.google.android.material.chip.SeslExpandableContainer;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

// case 2: SeslExpandableContainer's expand toggle (the maker's Sesl Material chip library)
            case 2:
                SeslExpandableContainer container = (SeslExpandableContainer) obj;
                /**
                 * Toggles the boolean field m, calls a(), then posts an SppResultCallback built
                 * with 1 to the container's queue so it runs after this click returns.
                 */
                container.m = !container.m;
                container.a();
                container.post(new SppResultCallback(container, 1));
                return;

// cases 7 to 9: TextInputLayout's clear-text, animated and password-toggle end icons (Material)
            case 7:
                EditHolder holder = (EditHolder) obj;
                EditText inner = holder.editText;
                /**
                 * Without an edit text the click does nothing, not even a refresh.
                 */
                if (inner != null) {
                    Editable editable = inner.getText();
                    if (editable != null) {
                        // The Editable is cleared in place, so the same text object stays
                        // attached; a null Editable is skipped, but refresh still runs.
                        editable.clear();
                    }
                    holder.refresh();
                    return;
                }
                return;
            case 8:
                ((AnimHolderImpl) obj).handleClick();
                return;
            case 9:
                PasswordHolder holder2 = (PasswordHolder) obj;
                TextView inner2 = holder2.passwordText;
                if (inner2 != null) {
                    // The caret end is saved because changing the transformation method can move
                    // it; -1, meaning no selection, is not restored below.
                    int curPos = inner2.getSelectionEnd();
                    TextView tv2 = holder2.passwordText;
                    // Text masked with PasswordTransformationMethod becomes plain, and anything
                    // else becomes masked, so each click flips the state.
                    if (tv2 == null || !(tv2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        TextView tv3 = holder2.passwordText;
                        tv3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        holder2.passwordText.setTransformationMethod(null);
                    }
                    if (curPos >= 0) {
                        holder2.passwordText.setSelection(curPos);
                    }
                    holder2.refresh();
                    return;
                }
                return;

// case 0: the footer arrow of the other version's search result list (app.menu.SettingItemsAdapter, out of the build: the readable core.searchable.view lists are built)
            case 0:
                SettingItemsAdapter adapter = (SettingItemsAdapter) obj;
                Log.i("IxsaVio_SettingItemsRecyclerAdapter", "Footer arrow item clicked.");
                /**
                 * A fully expanded list collapses by clearing shownItems, and the event value is 1
                 * for that collapse and 0 otherwise; isExpandedCompletely is never set to true
                 * here.
                 */
                if (adapter.isExpandedCompletely) {
                    adapter.shownItems.clear();
                    adapter.isExpandedCompletely = false;
                    SamsungAnalyticsUtil.sendEvent("SRCH0207", "SRCH01", 1);
                } else {
                    SamsungAnalyticsUtil.sendEvent("SRCH0207", "SRCH01", 0);
                }
                /**
                 * The shown list is rebuilt before notifyDataSetChanged so the adapter redraws
                 * from the new list.
                 */
                adapter.updateShowList();
                adapter.notifyDataSetChanged();
                return;

/*
 * Contract for toggle controllers that read a boolean setting, apply changes and notify a UI
 * callback.
 */
package app.ixsavio.control;

import com.samsung.accessory.hearablemgr.core.searchable.command.OnUIUpdateListener;

public interface IxsaVioController {
    void doAction2(Boolean value, int index);

    Boolean getData2();

    void setOnUiUpdate(OnUIUpdateListener stateUpdater);
}

/*
 * Supplies the no-update screen's version line: the current-version text with the earbuds'
 * software version filled in.
 */
package noupdatable;

import com.bumptech.glide.UpdateScreenModel;
import com.samsung.accessory.hearablemgr.Application;

import app.fota.ids.StringIds;
import toast.ToastUtils;

/** Kind 3 model: the version the earbuds run. */
public final class NoUpdatableModel extends UpdateScreenModel {
    @Override
    public String getVersionText() {
        // The version is read from the core service on each call.
        return String.format(ToastUtils.context.getString(StringIds.STR_ACCESSORY_CURRENT_VERSION), Application.getCoreService().getEarBudsInfo().deviceSWVer);
    }
}

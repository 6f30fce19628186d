/*
 * Fills the last-update screen's model once, in the constructor, from the stored record of the
 * last installed update; the screen reads its date, description and formatted version, and it
 * gives no size text.
 */
package lastupdate;

import com.bumptech.glide.UpdateScreenModel;

import app.fota.ids.StringIds;
import fota.util.SmartThingsUtil;
import fotainfo.LastUpdateInfo;
import logging.Log2;
import toast.ToastUtils;

/** Kind 2 model: the last update installed (0 time when there is none). */
public final class LastUpdateModel extends UpdateScreenModel {
    public long lastUpdateTime;
    public String details;
    private String version;

    public LastUpdateModel() {
        try {
            LastUpdateInfo info = SmartThingsUtil.loadLastUpdate();
            if (info != null) {
                lastUpdateTime = info.date;
                details = info.description;
                version = info.version;
            }
        } catch (Exception e) {
            // A failed load is only logged: the fields keep their defaults, so lastUpdateTime
            // stays 0, as when no record exists.
            Log2.exception(e);
        }
    }

    @Override
    public String getVersionText() {
        return version == null ? null : String.format(ToastUtils.context.getString(StringIds.STR_ACCESSORY_UPDATE_VERSION), version);
    }

    @Override
    public String getSizeText() {
        return null;
    }
}

package handlers;

import android.app.Activity;
import android.widget.CompoundButton;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

import seccompat.android.util.Log;

/** The legal screen's "send diagnostic data" switch (kind 0): the choice is stored at once. */
public final class LegalCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Activity activity;
    public final int kind;

    public LegalCheckedChangeListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Log.d("IxsaVio_LegalInformationActivity", "report diagnostic info : " + isChecked);
        SamsungAnalyticsUtil.setReportDiagnosticInfo(isChecked);
    }
}

/*
 * Click handler for the rows of the earbuds "about" screen, where the index given at construction
 * picks the action. Index 0 opens LegalInformationActivity and index 1 opens
 * BatteryInformationActivity. Any other index starts the rename flow through
 * AboutEarbudsActivity.onEditNameClick. Each branch sends its analytics event before acting.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.BatteryInformationActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;

import com.samsung.accessory.hearablemgr.core.bigdata.SamsungAnalyticsUtil;

public final class AboutMenuClickListener implements View.OnClickListener
{
	/**
	 * Row position that selects the branch in onClick. Values other than 0 and 1 all lead to the
	 * rename branch.
	 */
	public final int index;
	public final AboutEarbudsActivity activity;

	public AboutMenuClickListener(AboutEarbudsActivity activity, int out_index) {
		this.index = out_index;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(this.index) {
		case 0:
			SamsungAnalyticsUtil.sendEvent("2210", "239");
			this.activity.startActivity(new Intent(this.activity, (Class<?>) LegalInformationActivity.class));

			break;
		case 1:
			SamsungAnalyticsUtil.sendEvent("2262", "239");
			this.activity.startActivity(new Intent(this.activity, (Class<?>) BatteryInformationActivity.class));

			break;
		default:
			SamsungAnalyticsUtil.sendEvent("2352", "239");
			AboutEarbudsActivity.onEditNameClick(this.activity, v);
			break;
		}
		
	}


}

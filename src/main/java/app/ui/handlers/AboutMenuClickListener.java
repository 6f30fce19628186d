package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.BatteryInformationActivity;
import com.samsung.accessory.hearablemgr.module.aboutmenu.LegalInformationActivity;

import analytics.Analytics;

/**
 * One listener class serves several menu rows, chosen by index.
 */
public final class AboutMenuClickListener implements View.OnClickListener
{
	public final int index;
	public final AboutEarbudsActivity activity;

	public AboutMenuClickListener(AboutEarbudsActivity activity, int out_index) {
		this.index = out_index;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 0 opens legal information, 1 opens battery information, and any other value starts name
		// editing. Each logs its analytics event first.
		switch(this.index) {
		case 0:
			Analytics.sendEvent("2210", "239", null, null);
			this.activity.startActivity(new Intent(this.activity, (Class<?>) LegalInformationActivity.class));

			break;
		case 1:
			Analytics.sendEvent("2262", "239", null, null);
			this.activity.startActivity(new Intent(this.activity, (Class<?>) BatteryInformationActivity.class));

			break;
		default:
			Analytics.sendEvent("2352", "239", null, null);
			AboutEarbudsActivity.onEditNameClick(this.activity, v);
			break;
		}
		
	}


}

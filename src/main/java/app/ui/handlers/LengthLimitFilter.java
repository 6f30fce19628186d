/*
 * Character-count limit for the device-name field that extends the platform LengthFilter and shows
 * the same warning resource as ByteLengthFilter when a change is cut or refused.
 */
package app.ui.handlers;

import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;

import androidx.core.content.ContextCompat;

public final class LengthLimitFilter extends InputFilter.LengthFilter
{
	public final AboutEarbudsActivity activity;

	public LengthLimitFilter(AboutEarbudsActivity activity, int max)
	{
		super(max);
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		CharSequence result;
		// LengthFilter returns null when the edit fits and a shortened or empty sequence when it
		// does not. Only the latter shows the warning.
		if((result = super.filter(source, start, end, dest, dstart, dend)) != null)
		{
			AboutEarbudsActivity activity = this.activity;
			activity.nameWarningText.setText(activity.getResources().getString(2131820693));
			activity.nameWarningText.setTextColor(activity.getResources().getColor(2131034276));
			activity.nameWarningText.setVisibility(View.VISIBLE);
			activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), 2131034276)));
		}
		return result;
	}
}

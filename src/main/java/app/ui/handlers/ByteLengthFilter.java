/*
 * Input filter that limits an edit field to a byte count rather than a character count. It
 * measures byte lengths with the platform default charset and trims an insertion so the text fits
 * within mMax bytes. Whenever it changes or rejects an insertion, it shows the name warning on the
 * bound AboutEarbudsActivity and tints the name field.
 */
package app.ui.handlers;

import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;

import androidx.core.content.ContextCompat;
import seccompat.android.util.Log;

public final class ByteLengthFilter implements InputFilter {
	public final AboutEarbudsActivity activity;
	public final int mMax;

	public ByteLengthFilter(AboutEarbudsActivity activity, int i) {
		this.activity = activity;
		this.mMax = i;
	}

	/**
	 * Returns the byte length of s in the default charset. Any exception, such as a
	 * NullPointerException for a null s, is caught and counted as 0 bytes.
	 */
	public static int getByteLength2(final CharSequence s) {
		try {
			return s.toString().getBytes().length;
		} catch (final Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * A non-null result from filterBytes means the input was cut or refused, so only then is the
	 * warning shown. A null result leaves the edit unchanged and the warning untouched.
	 */
	@Override // android.text.InputFilter
	public final CharSequence filter(CharSequence s, int i, int i2, Spanned spanned, int i3, int i4) {
		final CharSequence result;
		if ((result = this.filterBytes(s, i, i2, spanned, i3, i4)) != null) {
			final AboutEarbudsActivity activity = this.activity;
			activity.nameWarningText.setText(activity.getResources().getString(2131820693));
			activity.nameWarningText.setTextColor(activity.getResources().getColor(2131034276));
			activity.nameWarningText.setVisibility(View.VISIBLE);
			activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), 2131034276)));
		}
		return result;

	}

	/**
	 * Uses InputFilter's contract: null accepts source[start, end) as is, "" rejects it, and a
	 * shorter sequence is inserted in its place.
	 */
	public final CharSequence filterBytes(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		// An empty insertion, such as a deletion, is always accepted.
		if (start == 0 && end == 0) {
			return null;
		}
		Log.d("IxsaVio_ByteLengthFilterUtil", "filter - source : " + source + ", start : " + start + ", end : " + end + ", dest :" + dest + ", dstart "
				+ dstart + ",dend : " + dend);
		// Counts the bytes left in dest after the replaced span dstart..dend is removed.
		int destBytes = getByteLength2(dest) - getByteLength2(dest.subSequence(dstart, dend));
		int keep = mMax - destBytes;
		Log.d("IxsaVio_ByteLengthFilterUtil", new StringBuilder("filter - keep : " + keep + ", maxBytes : " + mMax + ", getByteLength(dest) : ").append(getByteLength2(dest))
				.append(", dest.subSequence(dstart, dend) :").append((Object) dest.subSequence(dstart, dend))
				.append(", getByteLength(dest.subSequence(dstart, dend)) ").append(getByteLength2(dest.subSequence(dstart, dend)))
				.toString());

		// Worked example with mMax 10, dest of 8 ASCII bytes and no span replaced: keep is 2.
		// Inserting "xyz" (3 bytes) reaches the else branch.
		if (keep <= 0) {
			return "";
		} else if (keep >= getByteLength2(source)) {
			Log.d("IxsaVio_ByteLengthFilterUtil", "filter - getByteLength(source) : " + getByteLength2(source));
			return null;
		} else {
			Log.d("IxsaVio_ByteLengthFilterUtil", "filter - source.subSequence(start, end) : " + source.subSequence(start, end));
			// Keeps the longest start of the insertion that fits in keep bytes.
			int cut = end;
			// For "xyz" with keep 2, cut goes from 3 to 2 because "xy" is 2 bytes, which fits, so
			// "xy" is returned.
			while (cut > start && getByteLength2(source.subSequence(start, cut)) > keep) {
				cut--;
			}
			// If the last kept char is a high surrogate, it is dropped as well so that a surrogate
			// pair is not split in half.
			if (cut > start && Character.isHighSurrogate(source.charAt(cut - 1))) {
				cut--;
			}
			return source.subSequence(start, cut);
		}
	}


}

/*
 * Input filter for the device-name field that refuses any insertion containing a surrogate-pair
 * start or one of a fixed set of symbol characters. A single newline is refused too. On refusal it
 * shows the activity's name warning with its own message, which differs from the length filters'
 * message, and tints the field. The whole inserted text is then discarded, not just the offending
 * char.
 */
package app.ui.handlers;

import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.samsung.accessory.hearablemgr.module.aboutmenu.AboutEarbudsActivity;

import androidx.core.content.ContextCompat;

public final class EmojiBlockingFilter implements InputFilter
{
	public final AboutEarbudsActivity activity;

	public EmojiBlockingFilter(AboutEarbudsActivity activity)
	{
		this.activity = activity;
	}

	@Override // android.text.InputFilter
	public final CharSequence filter(CharSequence text, int start, int end, Spanned spn, int dstart, int dend) {
		// Only an insertion that is exactly one newline is caught here; a newline inside a longer
		// paste passes, because '\n' is not on either list.
		if ("\n".equals(text)) {
			return "";
		}
		if (text != null) {
			// Scans all of text rather than only the start..end slice; the first refused char ends
			// the scan.
			for (int i = 0; i < text.length(); i++) {
				char chr = text.charAt(i);
				// High surrogates and the symbols listed here and in the switch are rejected; any other character passes
				if ((chr < 55296 || chr > 56319) && chr != '\u2600' && chr != '\u2601'
						&& chr != '\u2614' && chr != '\u2615' && chr != '\u2665' && chr != '\u2666'
						&& chr != '\u26a0' && chr != '\u26a1' && chr != '\u26aa' && chr != '\u26ab'
						&& chr != '\u26bd' && chr != '\u26be' && chr != '\u26c4' && chr != '\u26c5'
						&& chr != '\u2733' && chr != '\u2734' && chr != '\u2934' && chr != '\u2935'
						&& chr != '\u2b1b' && chr != '\u2b1c') {
					// Chars that passed the first check but are listed here break out of the
					// switch and fall through to the warning. The default branch continues with
					// the next char.
					switch (chr) {
						case '\u2049':
						case '\u2139':
						case '\u21aa':
						case '\u231b':
						case '\u23f0':
						case '\u23f3':
						case '\u24c2':
						case '\u25ab':
						case '\u25b6':
						case '\u25c0':
						case '\u2611':
						case '\u261d':
						case '\u263a':
						case '\u2660':
						case '\u2663':
						case '\u2668':
						case '\u267b':
						case '\u267f':
						case '\u26ce':
						case '\u26d4':
						case '\u26f3':
						case '\u26f5':
						case '\u26fa':
						case '\u26fd':
						case '\u2702':
						case '\u2705':
						case '\u2708':
						case '\u2712':
						case '\u2714':
						case '\u2716':
						case '\u2728':
						case '\u2744':
						case '\u2747':
						case '\u274c':
						case '\u274e':
						case '\u2757':
						case '\u2764':
						case '\u27b0':
						case '\u27bf':
						case '\u2b50':
						case '\u2b55':
						case '\u3030':
						case '\u303d':
						case '\u3297':
						case '\u3299':
						case '\u2648':
						case '\u2649':
						case '\u264a':
						case '\u264b':
						case '\u264c':
						case '\u264d':
						case '\u264e':
						case '\u264f':
						case '\u2650':
						case '\u2651':
						case '\u2652':
						case '\u2653':
						case '\u270a':
						case '\u270b':
						case '\u270c':
						case '\u2753':
						case '\u2754':
						case '\u2755':
						case '\u2795':
						case '\u2796':
						case '\u2797':
						case '\u2b05':
						case '\u2b06':
						case '\u2b07':
						case '\u2194':
						case '\u2195':
						case '\u2196':
						case '\u2197':
						case '\u2198':
						case '\u2199':
						case '\u219a':
						case '\u23e9':
						case '\u23ea':
						case '\u23eb':
						case '\u23ec':
						case '\u25fb':
						case '\u25fc':
						case '\u25fd':
						case '\u25fe':
							break;
						default:
							continue;
					}
				}
				// Example: pasting "ab" plus a surrogate pair stops at the high surrogate, so
				// nothing is inserted, not even "ab".
				AboutEarbudsActivity activity = this.activity;
				activity.nameWarningText.setText(activity.getResources().getString(2131820692));
				activity.nameWarningText.setTextColor(activity.getResources().getColor(2131034276));
				activity.nameWarningText.setVisibility(View.VISIBLE);
				activity.nameEditText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity.getApplicationContext(), 2131034276)));
				// An empty result removes the whole insertion, so the field keeps its previous
				// text.
				return "";
			}
		}
		return text;
	}
}

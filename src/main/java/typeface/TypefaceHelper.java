/*
 * Turns fetched fonts into one Typeface through the AndroidX compat layer; the single shared
 * instance impl serves every caller.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontResult;

/** Builds a typeface from fetched font files. */
public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    private TypefaceHelper() {
    }

    public Typeface createTypeface(Context context, FontResult[] fonts, int style) {
        // createFromFontInfo takes FontInfo, so each result's info is copied into a parallel array
        // in the same order.
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int index = 0; index < fonts.length; index++) {
            infos[index] = fonts[index].info;
        }
        // The null passes no cancellation signal, and style selects the weight and slant from
        // among the given fonts.
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}

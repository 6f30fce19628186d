package fonts;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

/** One font file that a font provider returned, and the provider's result code (0 = found). */
public final class FontResult {
    public final Uri uri;
    public final int resultCode;
    public final FontsContractCompat.FontInfo info;

    public FontResult(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.uri = info.getUri();
        this.resultCode = info.getResultCode();
    }
}

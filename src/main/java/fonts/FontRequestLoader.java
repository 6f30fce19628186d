package fonts;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * Loads the emoji font from a font provider for EmojiCompat: load() keeps the callback, and
 * ActionRunnable kind 13, run on a background thread, fetches the font (d()), builds the metadata,
 * reports it and clears up (a()).
 */
public final class FontRequestLoader implements EmojiCompat.MetadataRepoLoader {
    /** Guards the callback. */
    public final Object l = new Object();
    public final Context i;
    public EmojiCompat.MetadataRepoLoaderCallback p;
    private final FontRequest request;

    public FontRequestLoader(Context context, FontRequest request) {
        this.i = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (l) {
            p = callback;
        }
    }

    /** Fetches the font; a provider error comes back as a result with a non-zero code. */
    public FontResult d() throws Exception {
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(i, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontResult(fonts[0]);
    }

    /** Drops the callback once the load has been reported. */
    public void a() {
        synchronized (l) {
            p = null;
        }
    }
}

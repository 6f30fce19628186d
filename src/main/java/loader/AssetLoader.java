package loader;

import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Loads "file:///android_asset/…" URIs: the path after that prefix is handed to the factory's
 * asset fetcher. The int is the loader's kind (0: streams).
 */
public final class AssetLoader implements Loader {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final AssetManager assetManager;
    public final int kind;
    public final AssetFetcherFactory factory;

    public AssetLoader(AssetManager assetManager, int kind, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.kind = kind;
        this.factory = factory;
    }

    public boolean handles(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    public DataFetcher fetcherFor(Uri uri) {
        return factory.createAssetFetcher(assetManager, uri.toString().substring(ASSET_PREFIX.length()));
    }
}

/*
 * Lets Glide load images from the app's assets: only URIs starting with the asset prefix are
 * accepted, and each load is keyed by its full URI and fetched through the given factory with the
 * prefix cut off.
 */
package loader;

import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads "file:///android_asset/…" URIs: the path after that prefix is handed to the factory's
 * asset fetcher. The int is the loader's kind (0: streams).
 */
public final class AssetLoader<Data> implements ModelLoader<Uri, Data> {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    public final AssetManager assetManager;
    public final int kind;
    public final AssetFetcherFactory<Data> factory;

    public AssetLoader(AssetManager assetManager, int kind, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        this.kind = kind;
        this.factory = factory;
    }

    @Override
    public boolean handles(Uri uri) {
        return uri.toString().startsWith(ASSET_PREFIX);
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The cache key depends only on the URI; width, height and options are not part of this
        // key.
        return new LoadData<>(new ObjectKey(uri), fetcherFor(uri));
    }

    public DataFetcher<Data> fetcherFor(Uri uri) {
        return factory.buildFetcher(assetManager, uri.toString().substring(ASSET_PREFIX.length()));
    }
}

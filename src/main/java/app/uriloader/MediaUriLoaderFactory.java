/*
 * A media-store URI is turned into load data whose key fetcher wraps the URI, and whose data
 * fetcher receives the file and HTTP delegate loaders, the requested size, the options and the
 * target data class. Only API 29 or later and URIs that MediaUris recognises are accepted.
 */
package app.uriloader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import fetchers.UriDataFetcher;
import load.Options;
import mediastore.MediaUris;
import model.LoadData;
import model.ModelLoader;

public final class MediaUriLoaderFactory implements ModelLoader {
    public final Context context;
    public final ModelLoader fileLoader;
    public final ModelLoader httpLoader;
    public final Class dataClass;

    public MediaUriLoaderFactory(Context context, ModelLoader fileLoader, ModelLoader httpLoader, Class dataClass) {
        // The application context is kept rather than the given one, so the loader does not hold
        // on to a shorter-lived caller context.
        this.context = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.httpLoader = httpLoader;
        this.dataClass = dataClass;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return new LoadData(new UriDataFetcher((Uri)model), new UriFetcher(this.context, this.fileLoader, this.httpLoader, (Uri)model, width, height, options, this.dataClass));
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri)model;
        // Below API 29 every URI is declined, whatever its form.
        return Build.VERSION.SDK_INT >= 29 && MediaUris.isMediaStoreUri(uri);
    }
}

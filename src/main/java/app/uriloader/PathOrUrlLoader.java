/*
 * URL or string models are adapted for a wrapped URI loader. Kind 0 wraps a URL in a GlideUrl and
 * hands it straight to the wrapped loader. Any other kind converts a string into a Uri and
 * delegates only if the wrapped loader handles that Uri, otherwise returning null.
 */
package app.uriloader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;

public final class PathOrUrlLoader implements ModelLoader {
    // 0 loads URL models, any other value loads string paths or URIs
    public final int kind;
    public final ModelLoader uriLoader;

    public PathOrUrlLoader(ModelLoader uriLoader, int kind) {
        this.kind = kind;
        this.uriLoader = uriLoader;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch(this.kind) {
        case 0:
            return this.uriLoader.buildLoadData(new GlideUrl((URL) model), width, height, options);
        default:
            String pathString = (String) model;
            Uri pathUri = null;
            // An empty or null string leaves pathUri null, so no load data is built.
            if (!TextUtils.isEmpty(pathString)) {
                // A leading slash is treated as an absolute file path, so "/sdcard/a.jpg" becomes
                // a file URI.
                if (pathString.charAt(0) == '/') {
                    pathUri = Uri.fromFile(new File(pathString));
                } else {
                    pathUri = Uri.parse(pathString);
                    if (pathUri.getScheme() == null) {
                        pathUri = Uri.fromFile(new File(pathString));
                    }
                }
            }

            return pathUri != null && this.uriLoader.handles(pathUri) 
                   ? this.uriLoader.buildLoadData(pathUri, width, height, options) 
                   : null;
        }
    }

    @Override
    public final boolean handles(Object model) {
        // Both branches return true for any model, so the choice of which model to serve is
        // deferred to the null result of buildLoadData.
        switch(this.kind) {
        case 0:
            URL url = (URL) model;
            return true;
        default:
            String str = (String) model;
            return true;
        }
    }
}

// Stand-in for the app's merged holder SessionContext: a kind and a target. Kind 5 holds the view whose
// keyboard is controlled below API 30; as the Lottie network cache its target is the Context (or cache
// directory) the cache lives in, and it writes and names the cache files as Lottie's NetworkCache does.
package app.session;

import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SessionContext {
    public final int kind;
    public final Object target;

    public SessionContext(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The cache directory: the target itself when it is a File, else lottie_network_cache in the cache dir. */
    public File cacheDir() {
        File dir;
        if (target instanceof File) {
            dir = (File) target;
        } else if (target instanceof Context) {
            dir = new File(((Context) target).getCacheDir(), "lottie_network_cache");
        } else {
            throw new IllegalStateException("No cache directory for " + target);
        }
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String filenameForUrl(String url, FileExtension format, boolean temp) {
        String prefix = "lottie_cache_" + url.replaceAll("\\W+", "");
        String extension = temp ? format.tempExtension() : format.extension;
        // The whole name must fit a file name of 255 characters.
        int maxPrefix = 242 - extension.length();
        if (prefix.length() > maxPrefix) {
            prefix = prefix.substring(0, maxPrefix);
        }
        return prefix + extension;
    }

    public File writeTempCacheFile(String url, InputStream stream, FileExtension format) throws IOException {
        File file = new File(cacheDir(), filenameForUrl(url, format, true));
        try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            stream.close();
        }
        return file;
    }
}

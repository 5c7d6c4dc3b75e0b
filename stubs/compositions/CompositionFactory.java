// Stand-in for Lottie's LottieCompositionFactory under other names: hands on to its synchronous parsers.
package compositions;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class CompositionFactory {
    private CompositionFactory() {
    }

    public static ResultHolder fromZipStream(Context context, ZipInputStream stream, String cacheKey) {
        return new ResultHolder(LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey));
    }

    public static ResultHolder fromJsonInputStream(InputStream stream, String cacheKey) {
        return new ResultHolder(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }
}

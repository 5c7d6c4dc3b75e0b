// Stand-in for androidx.multidex.MultiDex's members under their minified names: the install hands on
// to the real MultiDex.
package k1;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;

public final class a_2 {
    /** The APKs installed so far. */
    public static final HashSet a = new HashSet();
    /** ART (API 21 and up) loads secondary dex files itself. */
    public static final boolean b = Build.VERSION.SDK_INT >= 21;

    public static void b(Context context, File sourceApk, File dataDir) {
        // sourceApk and dataDir are ignored; MultiDex.install finds them from the context.
        MultiDex.install(context);
    }
}

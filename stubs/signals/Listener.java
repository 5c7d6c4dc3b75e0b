// Stand-in for an unknown callback interface; here Glide's Option.CacheKeyUpdater shape (adds an
// option value to a cache key digest).
package signals;

import java.security.MessageDigest;

public interface Listener {
    void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest);
}

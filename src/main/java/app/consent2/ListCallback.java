/*
 * Binder interface through which a caller receives one list of results.
 */
package app.consent2;

import android.os.IInterface;

import java.util.List;

public interface ListCallback extends IInterface {
    void onResult(List results);
}

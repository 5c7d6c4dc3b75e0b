// Stand-in for the Maps SDK's RuntimeRemoteException (minified): a RemoteException rethrown unchecked.
package errors;

import android.os.RemoteException;

public class ApiException extends RuntimeException {
    public final int kind;

    public ApiException(int kind, RemoteException cause) {
        super(cause);
        this.kind = kind;
    }
}

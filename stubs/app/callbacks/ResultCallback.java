// Stand-in for a Play services / future callback (not served): told the result or the failure.
package app.callbacks;

public interface ResultCallback {
    void onResult(Object result);

    void onFailure(Throwable error);
}

// Stand-in for an activity-result callback (androidx.activity ActivityResultCallback under another
// method name): told the result of a launched request.
package results;

public interface ActivityCallback {
    void onFragmentResult(Object result);
}

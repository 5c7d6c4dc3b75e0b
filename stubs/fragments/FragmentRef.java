// Stand-in for androidx.fragment's Fragment as FragmentManager sees it (package-private members): it
// receives an activity result.
package fragments;

import android.content.Intent;

public class FragmentRef {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

// Stand-in for appcompat's AppCompatDelegateImpl internals (package-private): its window and its
// closing of a menu panel.
package windowing;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public class WindowHolder {
    public Window window;

    public void closeMenu(MenuBuilder menu) {
        menu.close();
    }
}

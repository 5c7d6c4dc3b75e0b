// Stand-in for appcompat's MenuPresenter.Callback under other method names: told when a menu panel
// closes or opens.
package menus;

import androidx.appcompat.view.menu.MenuBuilder;

public interface WindowHost {
    void onPanelClosed(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuOpened(MenuBuilder menu);
}

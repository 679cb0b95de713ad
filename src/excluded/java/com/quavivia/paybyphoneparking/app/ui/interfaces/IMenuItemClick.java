/*
 * Callback that receives the clicked menu item along with the guest flag and the clicked view.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

import android.view.View;

public interface IMenuItemClick {
    void onClick(IMenuItem menuItem, boolean isGuest, View view);

}

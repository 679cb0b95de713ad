/*
 * Contract for one menu list row: it renders its own view, differently for guests, reports its
 * list and tab position, and handles its own clicks.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.quavivia.parking.appservices.enumerations.TabModeEnum;

public interface IMenuItem {
    void setSelected(boolean selected);
    int getPosition();
    TabModeEnum getTabMode();
    int getTabPosition();
    View getView(boolean isGuest, View view, ViewGroup parentView);
    void onClick(boolean isGuest, View view);
}

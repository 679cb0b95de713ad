/*
 * Callback asking the implementer to refresh its search bar mode.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

public interface ISearchBarModeListener {

    void updateSearchBarMode();
}

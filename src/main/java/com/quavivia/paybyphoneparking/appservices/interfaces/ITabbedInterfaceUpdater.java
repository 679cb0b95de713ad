/*
 * Callback asking the implementer to refresh its tabbed view.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces;

public interface ITabbedInterfaceUpdater {
    void updateTabbedView();
}

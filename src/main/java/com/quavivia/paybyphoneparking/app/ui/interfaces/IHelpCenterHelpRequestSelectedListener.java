/*
 * Callback interface with a single no-argument notification method.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

public interface IHelpCenterHelpRequestSelectedListener {
    public void onHelpRequestsSelected();
}

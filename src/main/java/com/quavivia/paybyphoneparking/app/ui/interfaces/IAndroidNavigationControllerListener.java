/*
 * Callback that receives a navigation stack's new size after it changes.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

public interface IAndroidNavigationControllerListener {
    void onStackSizeChanged(int size);
}

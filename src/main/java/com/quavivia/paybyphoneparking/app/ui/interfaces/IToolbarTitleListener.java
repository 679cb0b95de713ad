/*
 * Callback that lets a screen set the toolbar's title text; the title must be non-null.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

import androidx.annotation.NonNull;

public interface IToolbarTitleListener {
    void setToolbarTitle(@NonNull String title);

}

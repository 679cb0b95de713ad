/*
 * Callback contract for passing a toolbar title string to an implementer.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces;

public interface IToolbarTitleListener {
    void setToolbarTitle(String title);
}

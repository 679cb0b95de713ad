/*
 * Receives page-load progress for a WebView; the chrome client variants take an implementation in
 * their constructors.
 */
package com.quavivia.chrome;

import android.webkit.WebView;

public interface MyWebChromeClientDelegate {
	public void onProgressChanged(WebView view, int newProgress);
}

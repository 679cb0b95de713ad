package com.quavivia.chrome;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The shell's chrome client: passes page load progress to its delegate.
 */
public class MyWebChromeClient extends WebChromeClient {
	private final MyWebChromeClientDelegate delegate;

	public MyWebChromeClient(MyWebChromeClientDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (delegate != null) {
			delegate.onProgressChanged(view, newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}

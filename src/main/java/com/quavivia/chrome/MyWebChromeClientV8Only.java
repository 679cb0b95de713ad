/*
 * Chrome client variant that hands the delegate to its base class and writes each page console
 * message to the debug log through the supplied log wrapper.
 */
package com.quavivia.chrome;

import android.webkit.ConsoleMessage;

import com.quavivia.utils.LogWrapper;

public class MyWebChromeClientV8Only extends MyWebChromeClient {
	
	private final static String TAG = "MyWebChromeClientV8Only";
	private LogWrapper mLogWrapper; 
	
	public MyWebChromeClientV8Only(MyWebChromeClientDelegate delegate, 
									LogWrapper logWrapper) 
	{
		super(delegate);
        mLogWrapper = logWrapper;
	}
	
	@Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) 
	{
		 // Returning true marks the message as handled, so the WebView does not also log it on its
		 // own.
		 mLogWrapper.d(TAG, consoleMessage.message());
		 return true;
	}

}

/*
 * Chrome client variant that hands the delegate to its base class and replaces the older
 * three-argument console callback with a body that does nothing.
 */
package com.quavivia.chrome;

public class MyWebChromeClientV7 extends MyWebChromeClient
{
	private final static String TAG = "MyWebChromeClientV7";
	
	public MyWebChromeClientV7(MyWebChromeClientDelegate delegate) 
	{
		super(delegate);
	}

	// Console messages are ignored here
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID)
	{

	}
}

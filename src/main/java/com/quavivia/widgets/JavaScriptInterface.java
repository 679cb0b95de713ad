/*
 * Receives strings from script running in MainActivity's WebView and stores them in MainActivity's
 * fields for the action-bar buttons and error text. errorMessage with non-empty text logs it,
 * shows dialog 5 through runOnUiThread and removes the first MessageTable element from the page.
 * extendLocation replaces the left button with one that clicks the first link in the active
 * parking table. finished waits 100 ms, or 300 ms on the terms page. It then removes loading
 * dialog 0, shows the WebView at child 0 of its ViewFlipper and reconfigures the action-bar
 * buttons.
 */
package com.quavivia.widgets;

import android.widget.ViewFlipper;

import com.quavivia.MainActivity;
import com.quavivia.utils.ContextValidityChecker;
import com.quavivia.utils.LogWrapper;

@SuppressWarnings( "unused" )
public class JavaScriptInterface
{
    //-ðŸŸ -------------------------------------------------------------------------------------------PROPERTIES
    private LogWrapper mLogWrapper = null;
    private MainActivity mainActivity;

    //-ðŸŸ -------------------------------------------------------------------------------------------CONSTRUCTORS
    public JavaScriptInterface( MainActivity mainActivity )
    {
        this.mainActivity = mainActivity;
        this.mLogWrapper = new LogWrapper( this.mainActivity.getApplicationInfo() );
    }

    //-ðŸŸ -------------------------------------------------------------------------------------------WEBVIEW JAVASCRIPT
    public void leftButtonText( String leftButtonText )
    {
        // The button setters only store values; they take effect when configureActionBarButtons
        // runs, as it does at the end of finished.
        this.mainActivity.leftButtonText = leftButtonText;
    }

    public void leftButtonOnClick( String leftButtonOnClick )
    {
        this.mainActivity.leftButtonOnClick = leftButtonOnClick;
    }

    public void rightButtonText( String rightButtonText )
    {
        this.mainActivity.rightButtonText = rightButtonText;
    }

    public void rightButtonOnClick( String rightButtonOnClick )
    {
        this.mainActivity.rightButtonOnClick = rightButtonOnClick;
    }

    public void errorMessage( String errorMessage )
    {
        this.mainActivity.errorMessage = errorMessage;

        // A null or empty message still overwrites the stored one but shows no dialog and leaves
        // the page untouched.
        if ( ( this.mainActivity.errorMessage != null ) && ( this.mainActivity.errorMessage.length() > 0 ) )
        {
            this.mLogWrapper.d( "MainActivity", "Error message is: " + this.mainActivity.errorMessage );

            this.mainActivity.runOnUiThread( new Runnable()
            {
                public void run()
                {
                    // The runnable runs later, so the activity is rechecked before the dialog is
                    // shown.
                    if ( ContextValidityChecker.isCurrentlyValid( JavaScriptInterface.this.mainActivity, JavaScriptInterface.this.mLogWrapper ) )
                    {
                        JavaScriptInterface.this.mainActivity.showDialog( 5 );
                    }
                }
            } );

            // Runs script in the page that deletes the first MessageTable element once its text
            // has been taken.
            this.mainActivity.webView.loadUrl( "javascript:$('table#MessageTable').first().remove()" );
        }
    }

    public void extendLocation( String extendLocationFlag )
    {
        // A null or empty flag leaves both left-button fields as they were.
        if ( ( extendLocationFlag != null ) && ( extendLocationFlag.length() > 0 ) )
        {
            this.mainActivity.leftButtonText = "extend";
            // Stored as jQuery script that clicks the first link in ActiveParkingMessageTable when
            // the left button is pressed.
            this.mainActivity.leftButtonOnClick = "$('table#ActiveParkingMessageTable a').first().trigger('click');";
        }
    }

    public void finished()
    {
        this.mainActivity.runOnUiThread( new Runnable()
        {
            public void run()
            {
                // Wait longer on the terms and conditions page
                long delayMilliseconds = 100;
                // Example: a URL containing TermsAndConditions.aspx waits 300 ms before the flip;
                // any other page waits 100 ms.
                if (mainActivity.webView.getUrl().contains( "TermsAndConditions.aspx" ))
                {
                    delayMilliseconds = 300;

                }
                JavaScriptInterface.this.mainActivity.handler.postDelayed( new Runnable()
                {
                    public void run()
                    {
                        if ( ContextValidityChecker.isCurrentlyValid( mainActivity, mLogWrapper ) )
                        {
                            // Only the dialog removal is guarded; the flip, button setup and focus
                            // below run either way.
                            JavaScriptInterface.this.mainActivity.removeDialog( 0 ); // Remove the loading dialog.
                        }
                        // Show the webView
                        final ViewFlipper flipper = (ViewFlipper) JavaScriptInterface.this.mainActivity.webView.getParent();
                        flipper.setDisplayedChild( 0 );

                        JavaScriptInterface.this.mainActivity.configureActionBarButtons();

                        // Give webView focus
                        JavaScriptInterface.this.mainActivity.webView.setFocusableInTouchMode( true );
                    }
                }, delayMilliseconds );
            }
        } );
    }

}

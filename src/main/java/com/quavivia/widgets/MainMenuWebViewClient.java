/*
 * Routes navigation and load events for MainActivity's WebView. shouldOverrideUrlLoading turns
 * mailto links into an email intent and sends links clicked on the terms page to an external
 * browser. It lets OtherOptions, Registration and other pages load in place. Any load error sets
 * MainActivity.webViewErrorReceived, blanks the view and shows error dialog 1. While that flag is
 * set, onPageStarted and onPageFinished do nothing. Otherwise onPageStarted freezes a snapshot of
 * the page in the flipper's clone view and shows loading dialog 0. onPageFinished applies
 * WebViewJavascriptTransforms, whose script ends by calling JavaScriptInterface.finished to bring
 * the live page back.
 */
package com.quavivia.widgets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewFlipper;

import com.quavivia.MainActivity;
import com.quavivia.R;
import com.quavivia.utils.ContextValidityChecker;
import com.quavivia.utils.LogWrapper;
import com.quavivia.utils.QuaviViaUrlValidator;

public class MainMenuWebViewClient extends WebViewClient
{
    private MainActivity _mainActivity;
    private final WebView _webView;
    private LogWrapper mLogWrapper = null;

    //-ðŸŸ -------------------------------------------------------------------------------------------CONSTRUCTORS
    public MainMenuWebViewClient( MainActivity mainActivity )
    {
        this._mainActivity = mainActivity;
        this._webView = this._mainActivity.webView;
        this.mLogWrapper = new LogWrapper( this._mainActivity.getApplicationInfo() );
    }

    //ðŸŸ  return true if the host application wants to leave the current WebView and handle the url itself, otherwise return false.
    final String _emailStr = "mailto:";

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        //If the user-agent doesn't want to handle the action, return false, if it does, return true.
        boolean returnBool = true; // default SO that external action (intent) happens UNLESS we explicitly return false
        if ( url.startsWith( _emailStr ) )
        {
            Intent intent = new Intent( android.content.Intent.ACTION_SEND );
            intent.setType( "plain/text" );
            intent.putExtra( android.content.Intent.EXTRA_EMAIL, new String[] { url.substring( url.indexOf( ":" ) + 1 ) } );
            intent.putExtra( android.content.Intent.EXTRA_SUBJECT, _mainActivity.getString( R.string.enquirySubject ) );
            intent.putExtra( android.content.Intent.EXTRA_TEXT, "" );
            _mainActivity.startActivity( intent );
        }
        else if ( url.contains( "OtherOptions" ) )
        {
            returnBool = false;
        }
        else if ( url.contains( "Registration" ) )
        {
            returnBool = false;
        }
        // Links followed from the terms and conditions page open in the external browser
        else if ( ( view.getUrl() != null ) && ( view.getUrl().contains( "TermsAndConditions" ) ) )
        {
            QuaviViaUrlValidator quaviViaUrlValidator = new QuaviViaUrlValidator( url );

            // The link is rebuilt with the validator's http prefix and opened outside; true keeps
            // the WebView on the terms page.
            Intent i = new Intent( Intent.ACTION_VIEW ).setData( quaviViaUrlValidator.getUrl_NONSECURE_http_prefix() );
            _mainActivity.activity.startActivity( i );
        }
        else
        {
            returnBool = false;
        }
        return returnBool;
    }

    @Override
    public void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
        // The flag is set before loading about:blank, so onPageStarted for the blank page skips
        // the loading screen. This class never clears it.
        _mainActivity.webViewErrorReceived = true;

        _webView.loadUrl( "about:blank" );

        // Connect and I/O failures are logged as connection errors and everything else as server
        // errors; both cases show the same dialog.
        if ( ( errorCode == WebViewClient.ERROR_CONNECT ) || ( errorCode == WebViewClient.ERROR_IO ) )
        {
            mLogWrapper.e( "MainActivity", "Received connection error: " + description );
        }
        else
        {
            mLogWrapper.e( "MainActivity", "Received server error: " + description );
        }

        if ( ContextValidityChecker.isCurrentlyValid( _mainActivity, mLogWrapper ) )
        {
            _mainActivity.showDialog( 1 );
            // Hide the loading dialog
            _mainActivity.removeDialog( 0 );
        }

        super.onReceivedError( view, errorCode, description, failingUrl );
    }

    @Override
    public void onPageStarted( WebView view, String url, Bitmap favicon )
    {
        if ( _mainActivity.webViewErrorReceived )
        {
            // Don't show loading screen for blank page
            mLogWrapper.w( "MainActivity", "onPageStarted: Blank page loaded, not showing loading dialog or flipping." );
        }
        else
        {
            // Clean up after any previous transaction
            _mainActivity.nfcAuthority = null;
            _mainActivity.nfcParameters = null;

            ViewFlipper flipper = (ViewFlipper) _mainActivity.webView.getParent();
            // Child 1 must be the CloneView. It paints a snapshot of the current page while the
            // new one loads, until JavaScriptInterface.finished shows child 0 again.
            ViewFlipperSingle.CloneView cloneView = (ViewFlipperSingle.CloneView) flipper.getChildAt( 1 );
            cloneView.setSource( flipper.getChildAt( 0 ), true );
            flipper.setDisplayedChild( 1 );

            if ( ContextValidityChecker.isCurrentlyValid( _mainActivity, mLogWrapper ) )
            {
                _mainActivity.showDialog( 0 );
            }
        }
    }

    @Override
    public void onPageFinished( WebView view, String url )
    {
        // Transforms run only for the page the view actually settled on, so intermediate finishes
        // during redirects are skipped.
        if ( noErrorsAndValidUrlAndNotPrivacyLink( view, url ) )
        {
            (new WebViewJavascriptTransforms( _mainActivity )).apply( view, url );
        }
    }

    private boolean noErrorsAndValidUrlAndNotPrivacyLink( WebView view, String url )
    {
        // Example: after an error, or for ".../Page#pc", or when url differs from a non-null
        // view.getUrl(), this returns false. A view with no URL yet still passes.
        return ( !_mainActivity.webViewErrorReceived )
                && ( ( view.getUrl() == null ) || ( url.equals( view.getUrl() ) ) )
                && ( !url.endsWith( "#pc" ) );
    }
}

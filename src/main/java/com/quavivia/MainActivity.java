/*
 * Hosts one WebView that loads the URL from the country settings held by the Application, and lets
 * the loaded pages drive native UI. The JavaScript interface, the view client and the chrome
 * client are all given this activity, so they can reach its public fields. onCreateOptionsMenu
 * builds the action-bar items from the button labels in those fields, and onOptionsItemSelected
 * sends the matching script back into the page. onCreateDialog builds each dialog by its id from
 * the same state. configureActionBarButtons must run after the labels change, or the menu keeps
 * showing the old items.
 */
package com.quavivia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.quavivia.chrome.MyWebChromeClientDelegate;
import com.quavivia.chrome.MyWebChromeClientV8Only;
import com.quavivia.dtos.CountrySettingDTO;
import com.quavivia.utils.AppDefaultsManager;
import com.quavivia.utils.LogWrapper;
import com.quavivia.widgets.JavaScriptInterface;
import com.quavivia.widgets.MainMenuWebViewClient;
import com.quavivia.widgets.RateAppAlertDialogHandler;
import com.quavivia.widgets.ViewFlipperSingle;

/**
 * The WebView shell: shows the mobile site of the user's country in a WebView (inside a flipper
 * whose second child holds a snapshot while a page loads). The pages set the two action-bar
 * buttons through the "Android" JavaScript interface; a button runs its script in the page.
 * Dialog ids: 0 loading, 1 connection error, 5 the page's error message, 6 rate the app.
 */
public class MainActivity extends Activity implements MyWebChromeClientDelegate {
    private static final String TAG = "MainActivity";

    public WebView webView;
    public Activity activity;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Label of the left action-bar item (menu id 1); null or empty leaves the item out of the
     * menu.
     */
    public String leftButtonText;
    /**
     * Script for item 1, stored without the "javascript:" prefix, which onOptionsItemSelected adds
     * when the item is chosen.
     */
    public String leftButtonOnClick;
    public String rightButtonText;
    public String rightButtonOnClick;
    /**
     * Message for dialog 5; null is shown as an empty message.
     */
    public String errorMessage;
    public boolean webViewErrorReceived;
    /**
     * Authority of the launching intent's data URI, with nfcParameters holding its query; both
     * stay null when the activity starts without data.
     */
    public String nfcAuthority;
    public String nfcParameters;
    private LogWrapper logWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        this.logWrapper = new LogWrapper(getApplicationInfo());
        ViewFlipperSingle flipper = new ViewFlipperSingle(this, null);
        this.webView = new WebView(this);
        flipper.addView(this.webView);
        flipper.addView(new ViewFlipperSingle.CloneView(this));
        setContentView(flipper);
        // JavaScript must be on both for the pages' own scripts and for the "javascript:" URLs
        // that the action-bar items load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the interface object through the global named "Android", so the pages
        // and this name must match.
        this.webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
        this.webView.setWebViewClient(new MainMenuWebViewClient(this));
        this.webView.setWebChromeClient(new MyWebChromeClientV8Only(this, this.logWrapper));

        Uri data = getIntent().getData();
        if (data != null) {
            this.nfcAuthority = data.getAuthority();
            this.nfcParameters = data.getQuery();
        }
        // getAppDefaultsManager casts the Application, so the app must run with an
        // AppDefaultsManager as its Application class or this throws ClassCastException; with no
        // country settings nothing is loaded and the WebView stays blank.
        CountrySettingDTO country = getAppDefaultsManager().getCountrySettingDTO();
        if (country != null) {
            this.webView.loadUrl(country.url);
        } else {
            this.logWrapper.w(TAG, "No country settings; nothing to show");
        }
    }

    public AppDefaultsManager getAppDefaultsManager() {
        return (AppDefaultsManager) getApplication();
    }

    public String getBackText() {
        return getString(R.string.pbp_shell_back);
    }

    /** Shows the buttons the page set last. */
    public void configureActionBarButtons() {
        // Makes the framework call onCreateOptionsMenu again, which rereads the four button
        // fields.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added only for non-empty labels, always with ids 1 and 2, so
        // onOptionsItemSelected can map them back to the left and right scripts; returning true
        // shows the menu even when it has no items.
        if (leftButtonText != null && !leftButtonText.isEmpty()) {
            menu.add(Menu.NONE, 1, 1, leftButtonText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (rightButtonText != null && !rightButtonText.isEmpty()) {
            menu.add(Menu.NONE, 2, 2, rightButtonText).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Example: id 2 picks rightButtonOnClick; any other id, or a chosen item whose script is
        // null, goes to the superclass.
        String script = item.getItemId() == 1 ? leftButtonOnClick : item.getItemId() == 2 ? rightButtonOnClick : null;
        if (script == null) {
            return super.onOptionsItemSelected(item);
        }
        // Loading a javascript: URL runs the script in the current page, e.g. script "save()"
        // loads "javascript:save()".
        webView.loadUrl("javascript:" + script);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        logWrapper.d(TAG, "Progress " + newProgress);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: {
                ProgressDialog loading = new ProgressDialog(this);
                loading.setMessage(getString(R.string.pbp_shell_loading));
                // Cancelable, so the back key dismisses the loading dialog.
                loading.setCancelable(true);
                return loading;
            }
            case 1:
                return new AlertDialog.Builder(this).setMessage(R.string.pbp_shell_connection_error)
                        .setPositiveButton(R.string.pbp_shell_retry, (dialog, which) -> {
                            // Clears the error flag first, then steps back one history entry and
                            // reloads that entry.
                            webViewErrorReceived = false;
                            webView.goBack();
                            webView.reload();
                        }).create();
            case 5:
                return new AlertDialog.Builder(this).setMessage(errorMessage == null ? "" : errorMessage)
                        .setPositiveButton(android.R.string.ok, null).create();
            case 6: {
                // One handler serves all three buttons; the dialog passes the pressed button to it
                // as the which value.
                RateAppAlertDialogHandler rate = new RateAppAlertDialogHandler(this);
                return new AlertDialog.Builder(this).setMessage(R.string.pbp_shell_rate_message)
                        .setPositiveButton(R.string.pbp_shell_rate_now, rate)
                        .setNeutralButton(R.string.later, rate)
                        .setNegativeButton(R.string.pbp_shell_rate_never, rate).create();
            }
            default:
                return super.onCreateDialog(id);
        }
    }
}

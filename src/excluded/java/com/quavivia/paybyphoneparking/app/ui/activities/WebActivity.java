/*
 * Shows a full-screen WebView that loads a mobile parking website picked by the region passed in
 * the launching intent, and covers it with a progress indicator while pages load. onCreate reads
 * the region, then setupUserInterface sets up the WebView and starts the first load. After that,
 * the inner WebViewClient calls ShowProgress when each page starts and HideProgress when it
 * finishes. The progressIndicatorFragment field is the shared state between them: it is created on
 * show, removed and set to null on hide, and also cleared when the activity stops.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ProgressIndicatorFragment;
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class WebActivity extends AppCompatActivity implements ProgressIndicatorFragment.OnFragmentInteractionListener {

    private static final String US_MOBILE_WEB_URL = "https://m.mobileparking.example";
    private static final String CA_MOBILE_WEB_URL = "https://m.mobileparking.example";
    private static final String AUS_MOBILE_WEB_URL = "https://m.mobileparking.example";
    private static final String UK_MOBILE_WEB_URL = "https://m-uk.mobileparking.example";
    private static final String CH_MOBILE_WEB_URL = "https://m-ch.mobileparking.example";
    private static final String FR_MOBILE_WEB_URL = "https://m-fr.mobileparking.example";

    private ProgressIndicatorFragment progressIndicatorFragment;
    private FrameLayout frameLayoutProgress;
    private WebView mobileWebView;

    /**
     * Stays Country_NotSpecified when the intent carries no region extra, so setupUserInterface
     * falls through to its default URL.
     */
    private CountryEnum currentParkingRegion = CountryEnum.Country_NotSpecified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        // A missing extra keeps the default; a present value is turned into a CountryEnum by
        // fromApiShortParam, and that value picks the URL later.
        String region = getIntent().getStringExtra("currentParkingRegion");
        if (region != null) {
            this.currentParkingRegion = CountryEnum.fromApiShortParam(region);
            QuaviViaLogger.debugLog("MobileWeb: Current parking region is: " + region);
        }

        // Must run after the region is read, because it chooses the URL from currentParkingRegion
        // and starts loading at once.
        setupUserInterface();
    }

    @Override
    protected void onStop() {
        // Removes any progress overlay left by a load that is still running when the activity
        // leaves the screen.
        HideProgress();
        super.onStop();
    }

    private void setupUserInterface() {
        frameLayoutProgress = (FrameLayout) findViewById(R.id.framelayout_progress);

        mobileWebView = (WebView) findViewById(R.id.mobileWebView);
        mobileWebView.getSettings().setJavaScriptEnabled(true);
        mobileWebView.setBackgroundColor(0x00000000); //Transparent
        // Sends page start and finish events to ShowProgress and HideProgress, and keeps link
        // navigation inside this WebView.
        mobileWebView.setWebViewClient(new MobileWebViewClient());

        // Each listed region maps to its own constant; any other value, including
        // Country_NotSpecified, loads the US URL.
        switch (currentParkingRegion) {
            case Country_Australia: {
                mobileWebView.loadUrl(AUS_MOBILE_WEB_URL);
                break;
            }
            case Country_Canada: {
                mobileWebView.loadUrl(CA_MOBILE_WEB_URL);
                break;
            }
            case Country_France: {
                mobileWebView.loadUrl(FR_MOBILE_WEB_URL);
                break;
            }
            case Country_Switzerland: {
                mobileWebView.loadUrl(CH_MOBILE_WEB_URL);
                break;
            }
            case Country_UK: {
                mobileWebView.loadUrl(UK_MOBILE_WEB_URL);
                break;
            }
            case Country_USA: {
                mobileWebView.loadUrl(US_MOBILE_WEB_URL);
                break;
            }
            default: {
                mobileWebView.loadUrl(US_MOBILE_WEB_URL);
                break;
            }
        }
    }

    public void ShowProgress() {
        // Page callbacks can still arrive after the activity is destroyed, so the fragment work is
        // skipped in that case.
        if (isDestroyed()) return;

        // Created lazily, so repeated page starts reuse one fragment until HideProgress removes
        // it. commitAllowingStateLoss lets the add go through even after the activity's state has
        // been saved.
        if (progressIndicatorFragment == null) {
            progressIndicatorFragment = new ProgressIndicatorFragment();
            if (progressIndicatorFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(R.id.activity_web, progressIndicatorFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        progressIndicatorFragment.ShowProgress();
        frameLayoutProgress.setVisibility(View.VISIBLE);
    }

    public void HideProgress() {
        if (isDestroyed()) return;
        if (progressIndicatorFragment == null) return;

        progressIndicatorFragment.HideProgress();

        // When the fragment is showing a completion state, the frame is left visible here and is
        // hidden later in OnProgressHidden instead.
        if (!progressIndicatorFragment.isDisplayingCompletion()) {
            frameLayoutProgress.setVisibility(View.GONE);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(progressIndicatorFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // Setting the field to null makes the next ShowProgress build and add a new fragment.
        progressIndicatorFragment = null;
    }

    @Override
    public boolean shouldDisplayCompletion() {
        // Tells the indicator fragment that this screen asks for no completion display.
        return false;
    }

    @Override
    public void OnProgressShow() {

    }

    @Override
    public void OnProgressHidden() {
        // Finishes the deferred hide that HideProgress skipped while a completion state was shown.
        if(progressIndicatorFragment.isDisplayingCompletion()) {
            frameLayoutProgress.setVisibility(View.GONE);
        }
    }

    public class MobileWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ShowProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HideProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView; returning true tells the WebView the URL has
            // been handled here.
            view.loadUrl(url);
            return true;
        }
    }

}

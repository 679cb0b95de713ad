/*
 * Restyles a set of server pages shown in a WebView by sending "javascript:" URLs through loadUrl
 * after each page loads. apply runs a fixed sequence: the Zepto library first so later snippets
 * can use $, then stylesheets, then snippets that pass the page's buttons and error text to the
 * page's jsif object, then per-page edits, and finally jsif.finished(). derivePageFrom chooses the
 * per-page edits by matching the URL path, and a URL that cannot be parsed counts as no known
 * page. Inserted labels are English or come from the app's string resources, depending on
 * showingEnglish. A confirmed-parking page also schedules a rating prompt, which is throttled by a
 * counter in shared preferences.
 */
package com.quavivia.widgets;

import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.WebView;

import com.quavivia.MainActivity;
import com.quavivia.R;
import com.quavivia.enums.PageToTransformEnum;
import com.quavivia.utils.ContextValidityChecker;
import com.quavivia.utils.LogWrapper;
import com.quavivia.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class WebViewJavascriptTransforms {
    /**
     * Source of the activity context, its WebView, handler, string resources and the left button
     * fields that handleSpecialCasePages may overwrite.
     */
    private final MainActivity _mainActivity;
    private LogWrapper mLogWrapper;

    public WebViewJavascriptTransforms(final MainActivity mainActivity) {
        this._mainActivity = mainActivity;
        mLogWrapper = new LogWrapper(mainActivity.getApplicationInfo());
    }

    /**
     * Call once per loaded page. The order matters: every later snippet uses $, so the Zepto
     * library is injected first, and jsif.finished() is sent only after all other page edits.
     */
    public void apply(final WebView webView, String urlString) {
        loadJavascriptLibrariesInto(webView);
        loadAndroid8CssAssetInto(webView, urlString);
        loadRegularCssAssetInto(webView);
        optionalJavascriptDebugging();
        loadJavascriptOpeningTagsInto(webView);
        loadPerPageJavascriptInto(webView, getUrlFrom(urlString));
        loadJavascriptClosingTagsInto(webView);
        optionalLogging();
    }

    private void optionalLogging() { }

    private void optionalJavascriptDebugging() { }

    private void loadJavascriptClosingTagsInto(WebView webView) {
        final String javascriptClosingTagString =
                "javascript:jsif.finished();";

        webView.loadUrl(javascriptClosingTagString);
    }

    /**
     * Each snippet reads from the page and hands a value to a jsif method. The first inner table
     * of table.main_table is removed only at the end, because the button reads target that table
     * and would find other inputs once it is gone.
     */
    private void loadJavascriptOpeningTagsInto(WebView webView) {
        // Add JS implementation.jsif.xxxx(string) asynchronous calls to add features into Java container

        // jsif.leftButtonText()
        String jsifLeftButton = "javascript:" +
                "jsif.leftButtonText($('table.main_table table input[type=\"button\"]').first().attr('value'));";
        webView.loadUrl(jsifLeftButton);

        // jsif.leftButtonOnClick()
        jsifLeftButton = "javascript:" +
                "jsif.leftButtonOnClick('(' + " +
                "($('table.main_table table input[type=\"button\"]').first().attr('onclick') + '')" +
                ".replace(\"javascript:\", \"\") + ')()');";
        webView.loadUrl(jsifLeftButton);

        // jsif.rightButtonText()
        jsifLeftButton = "javascript:" +
                "jsif.rightButtonText($('table.main_table table').first().find('input[type=\"button\"]').last().attr('value'))";
        webView.loadUrl(jsifLeftButton);

        // jsif.rightButtonOnClick()
        jsifLeftButton = "javascript:" +
                "jsif.rightButtonOnClick('(' + " +
                "($('table.main_table table').first().find('input').last().attr('onclick') + '')" +
                ".replace(\"javascript:\", \"\") + ')()');";
        webView.loadUrl(jsifLeftButton);

        // jsif.errorMessage()
        jsifLeftButton = "javascript:" +
                "jsif.errorMessage((function(){var x = $('td.label2_errorMessage').first(); x.find('a').remove(); return x.text(); })());";
        webView.loadUrl(jsifLeftButton);

        // First table only holds the buttons, which have been handed over above
        jsifLeftButton = "javascript:$('table.main_table table').first().remove();";
        webView.loadUrl(jsifLeftButton);
    }

    /**
     * The android8.css style is injected on every page, except an OtherOptions page on API levels
     * below 8.
     */
    private void loadAndroid8CssAssetInto(WebView webView, String urlString) {
        if (isNotOtherOptionsPage(urlString) || Build.VERSION.SDK_INT >= 8) {
            String optionsCSS = Utils.loadAsset(_mainActivity.activity, "android8.css", true, mLogWrapper);
            webView.loadUrl("javascript:$('head').append('<style type=\"text/css\"> " + optionsCSS + " </style>');");
        }
    }

    private boolean isNotOtherOptionsPage(String urlString) {
        return derivePageFrom(getUrlFrom(urlString)) != PageToTransformEnum.OtherOptions;
    }

    /**
     * Returns null for a malformed string, and only prints the stack trace. derivePageFrom maps
     * that null to None, so such pages get no per-page edits.
     */
    private URL getUrlFrom(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return url;
    }

    /**
     * JSONObject.quote turns the whole library source into a quoted, escaped JavaScript string
     * literal. The script element can then be built from a text node inside the head.
     */
    private void loadJavascriptLibrariesInto(WebView webView) {

        String zeptoJs = JSONObject.quote(Utils.loadAsset(_mainActivity.activity, "zepto.min.js", true, mLogWrapper));

        final String zeptoJavascript = "javascript:(function() { var script=document.createElement('script');script.type='text/javascript';js = document.createTextNode(" + zeptoJs + ");script.appendChild(js);document.getElementsByTagName('head').item(0).appendChild(script);})();";
        webView.loadUrl(zeptoJavascript);
    }

    /**
     * Uses android-fr.css when the device language is French, and android.css otherwise. The CSS
     * is placed between single quotes in the script without being quoted first.
     */
    private void loadRegularCssAssetInto(WebView webView) {
        String cssAssetName = "android.css";
        if (Locale.getDefault().getLanguage().equals("fr")) {
            cssAssetName = "android-fr.css";
        }

        String cssString = Utils.loadAsset(_mainActivity.activity, cssAssetName, true, mLogWrapper);

        final String cssJavascript = "javascript:(function() { var style=document.createElement('style');style.type='text/css';css = document.createTextNode('" + cssString + "');style.appendChild(css);document.getElementsByTagName('head').item(0).appendChild(style);})();";
        webView.loadUrl(cssJavascript);
    }

    /**
     * Per-page snippets go to the activity's own webView field, not to the WebView given to apply.
     * secureConnectionPage is set only for the payment, registration, parking confirmation and
     * parking pages, and it decides whether a "secure connection" footer is written.
     */
    private void loadPerPageJavascriptInto(WebView webView, URL url) {

        final WebView activityWebView = _mainActivity.webView;

        boolean secureConnectionPage = false;

        loadHeaderAndFooterJavascriptInto(activityWebView);

        switch (derivePageFrom(url)) {
            case Default:
                loadDefaultPageJavascriptInto(activityWebView);
                break;
            case ChooseLocation:
                loadChooseLocationPageJavascriptInto(activityWebView);
                break;
            case PaymentDetails:
                secureConnectionPage = true;
                loadPaymentDetailsPageJavscriptInto(activityWebView);
                break;
            case Registration:
                secureConnectionPage = true;
                loadRegistrationPageJavascriptInto(activityWebView);
                break;
            case ParkingConfirmation:
                secureConnectionPage = true;
                loadParkingConfirmationPageJavascriptInto(activityWebView);
                break;
            case Parking:
                secureConnectionPage = true;
                loadParkingPageJavascriptInto(activityWebView);
                break;
            case ParkingConfirmed:
                launchThreadToAlertUserRating();
                break;
            // After loading the options CSS, this case falls into default, which only breaks.
            case OtherOptions:
                loadOtherOptionsCssAssetInto(activityWebView);
            default:
                // No specific transforms
                break;

        }

        // This runs after the per-page scripts have been sent, and for the payment page it can
        // replace the activity's left button settings.
        handleSpecialCasePages(url);

        // derivePageFrom is evaluated again here, so a page counts as transformed when its path
        // matched any known page, including those without their own switch case.
        if (derivePageFrom(url) != PageToTransformEnum.None) {
            standardContentForAllTransformedPages(secureConnectionPage);
        } else {
            standardContentForBottomOfSecurePages(secureConnectionPage);
        }
    }

    private void handleSpecialCasePages(URL url) {
        switch (derivePageFrom(url)) {
            case ChooseLocation:
                break;
            case PaymentDetails:
                // Fall back to a Back button if the page provided none
                if (_mainActivity.leftButtonText == null || _mainActivity.leftButtonText.length() == 0) {
                    _mainActivity.leftButtonText = _mainActivity.getBackText();
                    _mainActivity.leftButtonOnClick = "window.location = '/Default.aspx';";
                }
                break;
            default:
                // No specific transforms
                break;
        }
    }

    private void loadHeaderAndFooterJavascriptInto(WebView webView) {
        // Removes both the header and the footer change-language links, because one selector lists
        // both ids.
        String headerAndFooterJavascript = "javascript:$('a#ctl00_ChangeLanguageHeader,a#ctl00_ChangeLanguageFooter').remove()";
        webView.loadUrl(headerAndFooterJavascript);
    }

    /**
     * These options styles are added only on API level 8 and above.
     */
    private void loadOtherOptionsCssAssetInto(WebView webView) {
        if (Build.VERSION.SDK_INT >= 8) {
            mLogWrapper.w("AppDefaultsManager", "Loading options8.css");
            String optionsCSS = Utils.loadAsset(_mainActivity.activity, "options8.css", true, mLogWrapper);
            webView.loadUrl("javascript:$('head').append('<style type=\"text/css\"> " + optionsCSS + " </style>');");
        }
    }

    /**
     * Waits 2000 ms on the activity's handler, so the check runs on the handler's thread after the
     * page edits have been queued.
     */
    private void launchThreadToAlertUserRating() {
        _mainActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alertUserRating();
            }
        }, 2000);
    }

    /**
     * AlertUserRatingCalls counts confirmed-parking pages. From 0, the first five calls only raise
     * it to 5. The sixth call reads 5, which is greater than 4, so it may show dialog 6 and then
     * resets the count to 0.
     */
    private void alertUserRating() {
        SharedPreferences appDefaultsManager = _mainActivity.getSharedPreferences("AppDefaultsManager", _mainActivity.MODE_PRIVATE);
        int calls = appDefaultsManager.getInt("AlertUserRatingCalls", 0);

        if (calls > 4) {

            String versionString = _mainActivity.getAppDefaultsManager().getVersionNumber();
            String lastRatedVersion = appDefaultsManager.getString("lastRatedVersion", "");
            // The dialog is skipped when the current version was already rated, or when the
            // activity context is no longer valid, but the counter is reset either way.
            if (!versionString.equals(lastRatedVersion) && ContextValidityChecker.isCurrentlyValid(_mainActivity, mLogWrapper)) {
                _mainActivity.showDialog(6);
            }

            // Set the shared preference to represent the new number of calls
            SharedPreferences.Editor editor = appDefaultsManager.edit();
            editor.putInt("AlertUserRatingCalls", 0);
            editor.commit();
        } else {
            // Set the shared preference to represent the new number of calls
            SharedPreferences.Editor editor = appDefaultsManager.edit();
            editor.putInt("AlertUserRatingCalls", calls + 1);
            editor.commit();
        }
    }

    /**
     * Replaces '#' in the first stall label cell with the word for "number".
     */
    private void loadParkingPageJavascriptInto(WebView webView) {
        String javascriptTag = "javascript:" +
                "x = $('tr#ctl00_ContentPlaceHolder1_StallLabelTr td.label1').first(); " +
                "x.html(x.text().replace('#', '" + getNumberText() + "'));";
        webView.loadUrl(javascriptTag);
    }

    /**
     * Breaks the CVV label onto two lines after the word "card".
     */
    private void loadParkingConfirmationPageJavascriptInto(WebView webView) {
        String javascriptTag = "javascript:" +
                "var x = $('span#ctl00_ContentPlaceHolder1_CvvLabel'); " +
                " x.html(x.text().replace('card ','card<br/>'));";
        webView.loadUrl(javascriptTag);
    }

    /**
     * The label cells are chosen by position: index 4 gets the "number" replacement, and index 6
     * is rewritten only if "card?" appears after its first character.
     */
    private void loadRegistrationPageJavascriptInto(WebView webView) {
        String javascriptTag = "javascript:" +
                "var x = $($('td.label1').get(4)); " +
                "x.html(x.text().replace('#', '" + getNumberText() + "'));";
        webView.loadUrl(javascriptTag);

        javascriptTag = "javascript:" +
                "var x = $($('td.label1').get(6)); " +
                "if (x.text().indexOf('card?') > 0) x.html(" +
                "'use debit card<br/>(i.e. Maestro/Solo/Electron)');";
        webView.loadUrl(javascriptTag);
    }

    /**
     * Returns "number" when showingEnglish is true, and otherwise the localized R.string.number
     * text, cast from the CharSequence that getText returns.
     */
    private String getNumberText() {
        return (String) (showingEnglish() ? "number" : _mainActivity.getText(R.string.number));
    }

    private void loadPaymentDetailsPageJavscriptInto(WebView webView) {
        String javascriptTag = "javascript:" +
                "var x = $('td.label1').first(); " +
                "x.html(x.text().replace('#', '" + getNumberText() + "'));";
        webView.loadUrl(javascriptTag);

        // This works like the registration page, but uses the label cell at index 2.
        javascriptTag = "javascript:" +
                "var x = $($('td.label1').get(2)); " +
                "if (x.text().indexOf('card?') > 0) x.html(" +
                "'use debit card<br/>(i.e. Maestro/Solo/Electron)');";
        webView.loadUrl(javascriptTag);
    }

    private void loadChooseLocationPageJavascriptInto(WebView webView) {
        String javascriptTag = "javascript:" +
                "var x = $('td.label1').first(); " +
                "x.html(x.text().replace('#', '" + getNumberText() + "'));";
        webView.loadUrl(javascriptTag);

        // The link text is replaced only if the expected word "extend" appears after its first
        // character. The check and the replacement use the same language choice.
        String extendText = showingEnglish() ? "extend" : (String) _mainActivity.getText(R.string.extend);
        String tapToExtendText = showingEnglish() ? "Tap to extend" : (String) _mainActivity.getText(R.string.tapToExtend);
        javascriptTag = "javascript:" +
                "var x = $('a#ctl00_ContentPlaceHolder1_ActiveParkingMessageBoxTable_ClickToExtendHyperLink'); " +
                "if (x.text().indexOf('" + extendText + "') > 0) { " +
                "x.first().html('" + tapToExtendText + "'); }";
        webView.loadUrl(javascriptTag);

        // Shortens the small extend label only for English text when the country setting is not
        // FR.
        if (showingEnglish() && !_mainActivity.getAppDefaultsManager().getCountrySettingDTO().countryCode.equals("FR"))
            webView.loadUrl("javascript:var x = $('a.allowextend span.allowextendsmall'); x.html('tap to<br>');");
    }

    /**
     * Starting from the row of the last td.space3 cell, the script steps back two rows. If that
     * row mentions "suggest", it hides that row and the next one, then relabels the first cell
     * three rows above it.
     */
    private void loadDefaultPageJavascriptInto(WebView webView) {
        // Hide the suggestions section and relabel the number field

        String javascriptTag = "javascript:" +
                "var prev = $('td.space3').last().parent().prev().prev(); " +
                "if (prev.text().indexOf('suggest') > 0) { " +
                "prev.hide(); " +
                "prev.next().hide(); " +
                "var label1 = prev.prev().prev().prev().children().first(); " +
                "label1.html(label1.text().replace('#', '" + getNumberText() + "')); }";
        webView.loadUrl(javascriptTag);

        // Replaces the first td_top cell with a "secure sign-in" heading and drops its class, so
        // the old td_top styling no longer applies.
        javascriptTag = "javascript:" +
                "var top1 = $('td.td_top').first(); " +
                "top1.removeClass('td_top'); " +
                "top1.html('<h3 class=\"secure\">" + (String) (showingEnglish() ? "secure sign-in" : _mainActivity.getText(R.string.secureSignIn)) + "</h3>');";
        webView.loadUrl(javascriptTag);

        String mainTableJavascript = "javascript:$('table#MessageTable').first().remove()";
        webView.loadUrl(mainTableJavascript);
    }

    /**
     * Writes the "secure connection" heading into the first td_bottom cell only when the flag is
     * set; otherwise it does nothing.
     */
    private void standardContentForBottomOfSecurePages(boolean secureConnectionPage) {
        if (secureConnectionPage) {
            String secureConnectionText = showingEnglish() ? "secure connection" :
                    (String) _mainActivity.getText(R.string.secureConnection);
            String javascriptTag = "javascript:" +
                    "var top = $('td.td_bottom').first(); " +
                    "top.removeClass('td_bottom'); " +
                    "top.html('<h3 class=\"secure right\">" + secureConnectionText + "</h3>');";
            _mainActivity.webView.loadUrl(javascriptTag);
        }
    }

    /**
     * On pages flagged as secure, the first td_bottom cell gets the "secure connection" heading.
     * options.css is appended to the head on every known page, whether or not the flag is set.
     */
    private void standardContentForAllTransformedPages(boolean secureConnectionPage) {
        if (secureConnectionPage) {
            String secureConnectionText = showingEnglish() ? "secure connection" :
                    (String) _mainActivity.getText(R.string.secureConnection);
            String javascriptTag = "javascript:" +
                    "var top1 = $('td.td_bottom').first(); " +
                    "top1.removeClass('td_bottom'); " +
                    "top1.html('<h3 class=\"secure right\">" + secureConnectionText + "</h3>');";
            _mainActivity.webView.loadUrl(javascriptTag);

            mLogWrapper.w("AppDefaultsManager", "Loading options.css");
        }

        String optionsCSS = Utils.loadAsset(_mainActivity.activity, "options.css", true, mLogWrapper);
        _mainActivity.webView.loadUrl("javascript:$('head').append('<style type=\"text/css\"> " + optionsCSS + " </style>');");
    }

    /**
     * Maps a URL path to a page kind. A null URL gives None. Every "/fr" in the path is removed
     * first, so "/fr/ChooseLocation.aspx" matches as "/ChooseLocation.aspx".
     */
    private PageToTransformEnum derivePageFrom(URL url) {

        String currentPageName;
        if (url == null) {
            return PageToTransformEnum.None;
        } else {
            currentPageName = url.getPath();
            if (currentPageName.contains("/fr")) {
                // Remove it to simplify the page name match below
                currentPageName = currentPageName.replace("/fr", "");
            }
        }

        mLogWrapper.d("AppDefaultsManager", "Current page is " + currentPageName);

        // The root and Default.aspx must match exactly, while the other pages only need the path
        // to start with their name. The Parking, ParkingConfirmation and ParkingConfirmed prefixes
        // never match each other's paths, so their order does not matter.
        if (currentPageName.equals("/")
                || currentPageName.equals("/Default.aspx")) {
            return PageToTransformEnum.Default;
        } else if (currentPageName.startsWith("/ChooseLocation.aspx")) {
            return PageToTransformEnum.ChooseLocation;
        } else if (currentPageName.startsWith("/PaymentDetails.aspx")) {
            return PageToTransformEnum.PaymentDetails;
        } else if (currentPageName.startsWith("/Registration.aspx")) {
            return PageToTransformEnum.Registration;
        } else if (currentPageName.startsWith("/ParkingConfirmation.aspx")) {
            return PageToTransformEnum.ParkingConfirmation;
        } else if (currentPageName.startsWith("/Parking.aspx")) {
            return PageToTransformEnum.Parking;
        } else if (currentPageName.startsWith("/ParkingConfirmed.aspx")) {
            return PageToTransformEnum.ParkingConfirmed;
        } else if (currentPageName.startsWith("/OtherOptions.aspx")) {
            return PageToTransformEnum.OtherOptions;
        } else {
            return PageToTransformEnum.None;
        }
    }

    /**
     * English text is used when the country code is UK or the device language is English. A
     * French-language device in the UK therefore still gets English text.
     */
    private boolean showingEnglish() {
        return _mainActivity.getAppDefaultsManager().getCountrySettingDTO().countryCode.equals("UK") ||
                Locale.getDefault().getLanguage().equals("en");
    }
}

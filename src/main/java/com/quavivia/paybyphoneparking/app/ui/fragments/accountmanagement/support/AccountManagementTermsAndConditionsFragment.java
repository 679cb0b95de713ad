/*
 * Shows a bundled terms and conditions page in a WebView, chosen from the default locale when the
 * view is created. English in Great Britain gets the UK terms, every French locale gets the French
 * terms, and everything else gets the default terms. The screen name is reported to analytics on
 * every resume.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.support;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.util.Locale;

public class AccountManagementTermsAndConditionsFragment extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_account_management_terms_and_conditions, container, false);
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        WebView webview = (WebView)contentView.findViewById(R.id.webview);
        // Default path, kept for every language other than English or French. For example, es_ES
        // loads the same page as en_US.
        String resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_NA.html").toString();

        switch(lang)
        {
            case "en": //English
                // Only the GB country code switches English to the UK terms, with the code
                // upper-cased first so letter case does not matter.
                if(country.toUpperCase().compareTo("GB") == 0) {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_UK.html").toString();
                } else {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_NA.html").toString();
                }
                break;
            case "fr": //French
                // Unlike the FAQ screen, the country is ignored here, so fr_CA, fr_CH and fr_FR
                // all load the same French terms.
                resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_FR.html").toString();
                break;
        }

        webview.loadUrl(resourceTermsAndCondsPath);

        return contentView;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so each return to this screen is reported again.
        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("Support_TermsAndConditions", getActivity());
    }
}

/*
 * Shows a bundled HTML FAQ page in a WebView, choosing the page from the default locale's language
 * and country each time the view is created. English defaults to a general page with a British
 * variant, and French has Canadian, Swiss and general variants. The screen name is reported to
 * analytics on every resume.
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

public class AccountManagementFAQFragment extends Fragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.fragment_account_management_faq, container, false);
        WebView webview = (WebView)contentView.findViewById(R.id.webview);

        // Both values come from Locale.getDefault, so changing the device locale changes the page
        // only when the view is next created.
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Starting value for the path, kept for any language other than English or French. For
        // example, de_DE loads the general English FAQ.
        String resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-en.html").toString();

        switch(lang)
        {
            case "en": //English
                // Upper-casing before comparing means "gb" and "GB" both select the British page.
                // compareTo returning 0 means the strings are equal.
                if(country.toUpperCase().compareTo("GB") == 0) {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-en-GB.html").toString();
                } else {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-en.html").toString();
                }
                break;
            case "fr": //French
                // Checked in order: CA, then CH, and any other French country falls to the general
                // French page. For example, fr_CH selects the Swiss FAQ.
                if(country.toUpperCase().compareTo("CA") == 0) {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-fr-CA.html").toString();
                } else if(country.toUpperCase().compareTo("CH") == 0) {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-fr-CH.html").toString();
                } else {
                    resourceTermsAndCondsPath = Uri.parse("file:///android_asset/html/FAQs/FAQs-fr.html").toString();
                }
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
        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("Support_FrequentlyAskedQuestions", getActivity());
    }
}

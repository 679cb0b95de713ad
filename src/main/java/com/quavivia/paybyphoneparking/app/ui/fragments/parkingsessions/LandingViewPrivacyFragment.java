/*
 * Shows a privacy policy page bundled in the app's assets in a WebView, and reports taps on the
 * toolbar back button to the hosting activity. onCreateView picks one of three HTML files from the
 * default locale's language and country. onAttach requires the host to implement the nested
 * listener interface and keeps it until onDetach clears it. A back tap that arrives while the
 * listener is null is ignored. Each resume reports the screen name to the analytics service.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.Locale;

//A simple fragment showing the localized privacy policy page in a WebView
public class LandingViewPrivacyFragment extends Fragment {

    /**
     * Host callback, set in onAttach and again in onActivityCreated, and cleared in onDetach;
     * while it is null, back taps do nothing.
     */
    private OnFragmentInteractionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_landing_view_privacy, container, false);

        // The locale is read only when the view is created, so a later locale change shows up only
        // after the view is recreated.
        String defaultLanguage = Locale.getDefault().getLanguage();
        String defaultCountry = Locale.getDefault().getCountry();

        WebView webView = (WebView) v.findViewById(R.id.webview);

        ImageButton buttonBack = (ImageButton) v.findViewById(R.id.toolbar_back_button);
        buttonBack.setOnClickListener(view -> {
            if(listener != null) {
                listener.onDismissLandingViewPrivacy();
            }
        });

        TextView textView = (TextView) v.findViewById(R.id.toolbar_title);
        textView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));


        String url = null;
        // privacy_NA.html is the fallback for every language the switch does not handle, e.g.
        // "de".
        url = Uri.parse("file:///android_asset/html/Privacy/privacy_NA.html").toString();

        switch(defaultLanguage)
        {
            case "en":
                // Examples: en-GB and en-gb load the UK page; en-US or en-CA load the NA page.
                if (defaultCountry.toUpperCase().compareTo("GB") == 0)
                    url = Uri.parse("file:///android_asset/html/Privacy/privacy_UK.html").toString();
                else
                    url = Uri.parse("file:///android_asset/html/Privacy/privacy_NA.html").toString();
                break;
            // French always loads the FR page, whatever the country, e.g. fr-CA.
            case "fr":
                url = Uri.parse("file:///android_asset/html/Privacy/privacy_FR.html").toString();
                break;
        }

        webView.loadUrl(url);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here, as soon as the fragment
        // attaches, rather than silently ignoring back taps.
        if(context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the activity does not implement the interface.
        listener = (OnFragmentInteractionListener) getActivity();
    }

    @Override
    public void onDetach() {
        // Dropping the reference keeps the fragment from holding the activity after detach.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs it again.
        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("LandingView_Privacy", getActivity());
    }

    /**
     * The host decides how to dismiss the fragment; this single callback fires when the toolbar
     * back button is tapped.
     */
    public interface OnFragmentInteractionListener {
        void onDismissLandingViewPrivacy();
    }

}

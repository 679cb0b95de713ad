/*
 * Shows a terms and conditions page bundled in the app's assets in a WebView, and reports taps on
 * the toolbar back button to the hosting activity. onCreateView chooses the HTML file from the
 * default locale: British English, French, or the NA page for everything else. The host must
 * implement the nested listener interface, which onAttach enforces by throwing. The listener is
 * kept until onDetach sets it to null, after which back taps are ignored. Every resume sends a
 * screen-name event to analytics.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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

//A simple fragment showing the localized Terms and Conditions page in a WebView
public class LandingViewTermsAndConditionsFragment extends Fragment {

    /**
     * Host callback for back taps; null before attach and after detach.
     */
    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment manager attaches this view to the container, so it is inflated with
        // attachToRoot false.
        View v = inflater.inflate(R.layout.fragment_landing_view_terms_and_conditions, container, false);

        // Language and country are read once, when the view is built; a locale change needs the
        // view to be recreated.
        String defaultLanguage = Locale.getDefault().getLanguage();
        String defaultCountry = Locale.getDefault().getCountry();

        WebView webView = (WebView) v.findViewById(R.id.webview);

        ImageButton mButtonBack = (ImageButton) v.findViewById(R.id.toolbar_back_button);
        mButtonBack.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDismissLandingViewTermsAndConditions();
            }
        });

        TextView textView = (TextView) v.findViewById(R.id.toolbar_title);
        textView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));


        String url = null;
        // terms_NA.html is the default for any language besides en and fr, e.g. "es".
        url = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_NA.html").toString();

        switch (defaultLanguage) {
            case "en":
                // Examples: en-GB loads terms_UK.html, while en-US or en-AU load terms_NA.html;
                // upper-casing lets "gb" match.
                if (defaultCountry.toUpperCase().compareTo("GB")==0)
                    url = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_UK.html").toString();
                else
                    url = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_NA.html").toString();
                break;
            // Every French locale, e.g. fr-FR or fr-BE, gets terms_FR.html.
            case "fr":
                url = Uri.parse("file:///android_asset/html/TermsAndConditions/terms_FR.html").toString();
                break;
        }

        webView.loadUrl(url);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing on attach makes a host without the interface fail immediately instead of losing
        // back taps.
        if(context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the hosting activity does not implement the interface.
        mListener = (OnFragmentInteractionListener) getActivity();
    }


    @Override
    public void onDetach() {
        // Clearing the field stops the fragment from holding the activity once detached.
        mListener = null;
        super.onDetach();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Each resume, including a return from another screen, logs this screen name again.
        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("LandingView_TermsAndConditions", getActivity());
    }

    /**
     * Implemented by the host, which removes or replaces the fragment when the back button is
     * tapped.
     */
    public interface OnFragmentInteractionListener {
        void onDismissLandingViewTermsAndConditions();
    }
}

/*
 * Shows the support screen's contact options (helpline, email and feedback survey) and fits them
 * to the user's parking region. Once the activity exists, onActivityCreated binds the views and
 * asks the host activity, which must implement OnFragmentInteractionListener, for the region. The
 * region comes back through handleGetParkingRegion, which stores it and writes that region's phone
 * number and email address into the title views. Tapping the email row builds a send intent from
 * the displayed address plus a subject and body chosen by region and, for Canada, by device
 * language. Tapping the feedback row opens a region-specific survey page.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.Locale;

public class AccountManagementContactUsFragment extends Fragment
{
    private OnFragmentInteractionListener fragmentInteractionListener;
    private RelativeLayout callHelplineLayout;
    private RelativeLayout emailSupportLayout;
    private RelativeLayout submitFeedbackLayout;
    private TextView callHelplineTitleTextView;
    private TextView emailSupportTitleTextView;
    private TextView submitFeedbackTitleTextView;
    private TextView callHelplineHintTextView;
    private TextView emailSupportHintTextView;
    /**
     * Null until handleGetParkingRegion runs. Both emailSupport and doSurvey switch on it, and a
     * switch on a null enum throws NullPointerException, so the region must arrive before either
     * row is tapped.
     */
    private CountryEnum currentParkingRegion;
    /**
     * Survey addresses that doSurvey picks by region. They are passed as they stand to Uri.parse.
     */
    private static final String US_SURVEY_URL = "https://www.surveymonkey.com/r/PBP_UX_NA_0611_v2?sm=uC0dgtTIucMnU51JwQzOQMQxw4eBT%2bgJQK%2fKRXe06Qg%3d";
    private static final String UK_SURVEY_URL = "https://www.survey-me.com/take-a-survey/mhjo?app=";
    private static final String FR_SURVEY_URL = "https://feedback.example/votre-avis-nous-interesse";

    /**
     * Three %s placeholders, filled in order with app version, Android version and phone model by
     * String.format in emailSupport. Also used for Australia and as the fallback.
     */
    private static final String US_EMAIL_BODY_STRING_FORMATTED =
                    "Please supply your license plate and account (phone) number to help us address your concern. Thank you! \n" +
                    "\n" +
                    "Plate number: \n" +
                    "\n" +
                    "Phone number: \n" +
                    "\n" +
                    "Request: \n" +
                    "\n\n\n" +
                    "\n\n-- \n" +
                    "App version: %s" +
                    "\nAndroid version: %s" +
                    "\nPhone model: %s";
    /**
     * UK variant of the body. It uses the same three placeholders in the same order, so it can be
     * swapped without changing the format call.
     */
    private static final String UK_EMAIL_BODY_STRING_FORMATTED =
                    "Please supply your number plate and account (phone) number to help us address your concern. Thank you! \n" +
                    "\n" +
                    "\nNumber Plate (VRN): \n" +
                    "\n" +
                    "Phone number: \n" +
                    "\n" +
                    "Request: \n" +
                    "\n\n\n" +
                    "\n\n-- \n" +
                    "App version: %s" +
                    "\nAndroid version: %s" +
                    "\nPhone model: %s";

    private static final String FR_EMAIL_BODY_STRING_FORMATTED =
                    "Afin de nous aider \u00e0 mieux r\u00e9pondre \u00e0 votre demande, merci de nous pr\u00e9ciser votre plaque d'immatriculation ainsi que votre num\u00e9ro de t\u00e9l\u00e9phone ! Merci ! \n" +
                    "\n" +
                    "\n- Immatriculation : " +
                    "\n" +
                    "\n- N\u00ba t\u00e9l\u00e9phone : " +
                    "\n" +
                    "\n- Votre demande : " +
                    "\n" +
                    "\n\n\n" +
                    "\n\n-- \n" +
                    "App version: %s" +
                    "\nAndroid version: %s" +
                    "\nPhone model: %s";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_account_management_contact_us, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentInteractionListener.
        this.fragmentInteractionListener = (OnFragmentInteractionListener)getActivity();
        // Must run before any region arrives, because updateUserInterface writes into text views
        // that stay null until setupUserInterface has looked them up.
        this.setupUserInterface(getView());
        // The call returns nothing. currentParkingRegion is assigned only in
        // handleGetParkingRegion, so the labels and tap handlers depend on that method being
        // called.
        this.fragmentInteractionListener.getCurrentParkingRegion();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so returning to this screen from the email chooser or the survey
        // page reports the screen name again.
        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("Support_ContactUs", getActivity());
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Clears the activity reference taken in onActivityCreated. It is assigned again only when
        // a later onActivityCreated runs.
        this.fragmentInteractionListener = null;
    }

    /**
     * Looks up the three tappable rows and five text views in the given view and attaches their
     * touch listeners. All five text views get the same Roboto Regular typeface.
     */
    public void setupUserInterface(View parkingView)
    {
        this.callHelplineLayout = (RelativeLayout)parkingView.findViewById(R.id.call_helpline_layout);
        // This listener returns false, which leaves the event unconsumed so the view's own touch
        // handling still runs. This row triggers no action. The email and feedback listeners
        // consume the gesture and act only when the finger is lifted.
        this.callHelplineLayout.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                }
            });

        this.emailSupportLayout = (RelativeLayout)parkingView.findViewById(R.id.email_support_layout);
        this.emailSupportLayout.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                    // listener. Acting only on ACTION_UP means one tap starts one email intent,
                    // not one per touch event.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP)
                    {
                        emailSupport();
                    }
                    return true;
                }
            });

        this.submitFeedbackLayout = (RelativeLayout)parkingView.findViewById(R.id.submit_feedback_layout);
        this.submitFeedbackLayout.setOnTouchListener(
        new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Same pattern as the email row: the whole gesture is consumed and the survey
                // opens once, when the finger lifts.
                if (event.getActionMasked() == MotionEvent.ACTION_UP)
                {
                    doSurvey();
                }
                return true;
            }
        });

        this.callHelplineTitleTextView = (TextView)parkingView.findViewById(R.id.call_helpline_title_textview);
        this.callHelplineTitleTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        this.emailSupportTitleTextView = (TextView)parkingView.findViewById(R.id.email_support_title_textview);
        this.emailSupportTitleTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        this.submitFeedbackTitleTextView = (TextView)parkingView.findViewById(R.id.submit_feedback_title_textview);
        this.submitFeedbackTitleTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        this.callHelplineHintTextView = (TextView)parkingView.findViewById(R.id.call_helpline_hint_textview);
        this.callHelplineHintTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        this.emailSupportHintTextView = (TextView)parkingView.findViewById(R.id.email_support_hint_textview);
        this.emailSupportHintTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));
    }

    /**
     * Two independent switches set the helpline text and the email address. Canada and USA share
     * values, and any region not listed falls back to those same North American values. For
     * example, Country_UK sets the UK number and the UK address.
     */
    private void updateUserInterface(CountryEnum country)
    {
        switch(country)
        {
            case Country_Canada:
            case Country_USA:
                this.callHelplineTitleTextView.setText("+1 555 010 0100");
                break;
            case Country_UK:
                this.callHelplineTitleTextView.setText("+44 3000000001");
                break;
            case Country_France:
                this.callHelplineTitleTextView.setText("+33 100000001");
                break;
            case Country_Australia:
                this.callHelplineTitleTextView.setText("+61 300000001");
                break;
            case Country_Switzerland:
                this.callHelplineTitleTextView.setText("+41 200000001");
                break;
            default:
                this.callHelplineTitleTextView.setText("+1 555 010 0100");
                break;
        }

        // The address written here is what emailSupport later reads back as the recipient, so this
        // label and the email target always match.
        switch(country)
        {
            case Country_Canada:
            case Country_USA:
                this.emailSupportTitleTextView.setText("support@helpdesk.example");
                break;
            case Country_UK:
                this.emailSupportTitleTextView.setText("uksupport@helpdesk.example");
                break;
            case Country_France:
                this.emailSupportTitleTextView.setText("support@helpdesk-fr.example");
                break;
            case Country_Australia:
                this.emailSupportTitleTextView.setText("anzsupport@helpdesk.example");
                break;
            case Country_Switzerland:
                this.emailSupportTitleTextView.setText("support@helpdesk-ch.example");
                break;
            default:
                this.emailSupportTitleTextView.setText("support@helpdesk.example");
                break;
        }
    }

    private void emailSupport()
    {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of addresses. The single recipient is the address currently
        // shown, trimmed of surrounding whitespace.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { this.emailSupportTitleTextView.getText().toString().trim() });
        // Checks whether the language name of the default locale, as returned by
        // getDisplayLanguage, contains "fr". Only the Canada cases below use this flag.
        boolean isFrenchLanguage = Locale.getDefault().getDisplayLanguage().contains("fr");

        // Subject: Canada follows the language flag, France and Switzerland get the French
        // subject, and every other region gets the English one.
        switch(this.currentParkingRegion)
        {
            case Country_Canada:
                if (isFrenchLanguage) {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Assistance - QuaviVia App");
                }
                else {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Support Request");
                }
                break;
            case Country_USA:
            case Country_UK:
            case Country_Australia:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Support Request");
                break;
            case Country_France:
            case Country_Switzerland:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Assistance - QuaviVia App");
                break;
            default:
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Support Request");
                break;
        }

        // The three values are gathered once and passed to whichever template is chosen, in the
        // order app version, Android version, phone model.
        String androidVersion = SystemUtils.getAndroidVersionInfo();
        String appVersion = SystemUtils.getVersionInfo();
        String phoneModelString = SystemUtils.getPhoneModel();

        // Body template by region. Canada with the French flag gets the French body, and Canada
        // otherwise gets the US one. Australia and unlisted regions also get the US body, and the
        // UK gets its own.
        switch(this.currentParkingRegion)
        {
            case Country_Canada:
                if (isFrenchLanguage) {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(FR_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                } else {
                    emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(US_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                }
                break;
            case Country_USA:
            case Country_Australia:
                emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(US_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                break;
            case Country_France:
            case Country_Switzerland:
                emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(FR_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                break;
            case Country_UK:
                emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(UK_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                break;
            default:
                emailIntent.putExtra(Intent.EXTRA_TEXT, String.format(US_EMAIL_BODY_STRING_FORMATTED, appVersion, androidVersion, phoneModelString));
                break;
        }

        try
        {
            // Wrapping the intent in a chooser shows the app list every time, with the title from
            // pbp_email_intent_title.
            startActivity((Intent.createChooser(emailIntent, getString(R.string.pbp_email_intent_title))));
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            // Reached when no installed app can take the send intent. The message text is loaded
            // from the app-wide client context's resources.
            Toast.makeText(getActivity(), AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_account_management_no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point for the region from outside this fragment. It stores the region for later taps
     * and refreshes the helpline and email labels straight away.
     */
    public void handleGetParkingRegion(CountryEnum parkingRegion)
    {
        this.currentParkingRegion = parkingRegion;
        this.updateUserInterface(parkingRegion);
    }

    /**
     * Canada and Australia share the US survey and France and Switzerland share the French one.
     * Unlisted regions fall back to the US survey, and ACTION_VIEW hands the address to whichever
     * app handles it.
     */
    private void doSurvey()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch(this.currentParkingRegion)
        {
            case Country_USA:
            case Country_Canada:
            case Country_Australia:
                intent.setData(Uri.parse(US_SURVEY_URL));
                break;
            case Country_UK:
                intent.setData(Uri.parse(UK_SURVEY_URL));
                break;
            case Country_France:
            case Country_Switzerland:
                intent.setData(Uri.parse(FR_SURVEY_URL));
                break;
            default:
                intent.setData(Uri.parse(US_SURVEY_URL));
                break;
        }
        startActivity(intent);
    }

    /**
     * Implemented by the host activity, which onActivityCreated casts to this type. Its method
     * returns nothing, and the region reaches this fragment only through handleGetParkingRegion.
     */
    public interface OnFragmentInteractionListener
    {
        void getCurrentParkingRegion();
    }
}

/*
 * Picks the page from the intent extra on first creation and places it in the content view under
 * one tag. After recreation, the restored fragment is kept. A region request is answered by
 * mapping the country code of the device's location to a CountryEnum and passing it to the
 * fragment found under that tag.
 */
package com.quavivia.paybyphoneparking.app.ui.features.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.support.AccountManagementContactUsFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.support.AccountManagementFAQFragment;
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.support.AccountManagementTermsAndConditionsFragment;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;

/**
 * Written from the support fragments (support-library fragments): the host of the contact us, FAQ
 * and terms pages, the page named by the intent. It answers the contact page's region request with
 * the country the device is in.
 */
public class SupportActivity extends FragmentActivity implements AccountManagementContactUsFragment.OnFragmentInteractionListener
{
    public static final String EXTRA_PAGE = "support_page";
    public static final String PAGE_CONTACT_US = "contact_us";
    public static final String PAGE_FAQ = "faq";
    public static final String PAGE_TERMS = "terms";
    /**
     * Tag of the single page fragment; getCurrentParkingRegion looks the fragment up by this
     * value.
     */
    private static final String TAG_PAGE = "support_page";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a page restored by the fragment manager is not replaced.
        if (savedInstanceState == null) {
            String page = getIntent().getStringExtra(EXTRA_PAGE);
            // Any value other than "faq" or "terms", including no extra at all, opens the contact
            // page.
            Fragment fragment = PAGE_FAQ.equals(page) ? new AccountManagementFAQFragment()
                    : PAGE_TERMS.equals(page) ? new AccountManagementTermsAndConditionsFragment()
                    : new AccountManagementContactUsFragment();
            // commitNow adds the fragment at once, so a lookup by tag right afterwards finds it.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, TAG_PAGE).commitNow();
        }
    }

    @Override
    public void getCurrentParkingRegion()
    {
        String countryCode = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
        CountryEnum region;
        // A null code becomes empty and falls through to Country_NotSpecified. Codes are
        // upper-cased first, so "fr" gives Country_France, while "DE" gives Country_NotSpecified.
        switch (countryCode == null ? "" : countryCode.toUpperCase()) {
            case "GB": region = CountryEnum.Country_UK; break;
            case "CA": region = CountryEnum.Country_Canada; break;
            case "FR": region = CountryEnum.Country_France; break;
            case "CH": region = CountryEnum.Country_Switzerland; break;
            case "AU": region = CountryEnum.Country_Australia; break;
            case "MC": region = CountryEnum.Country_Monaco; break;
            case "BE": region = CountryEnum.Country_Belgium; break;
            case "US": region = CountryEnum.Country_USA; break;
            default: region = CountryEnum.Country_NotSpecified; break;
        }
        ((AccountManagementContactUsFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGE)).handleGetParkingRegion(region);
    }
}

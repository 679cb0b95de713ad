/*
 * Builds styled text for Android views. buildChangeCountrySpanString fills a localized template
 * with a country name and bolds the first occurrence of that name. buildSpannableString joins
 * words end to end and puts each word's typeface span, and optionally a colour span, over exactly
 * that word's range. The two-argument overload passes no colours.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;

import com.quavivia.paybyphoneparking.app.ui.widgets.CustomTypefaceSpan;

public class SpannableStringUtility
{
    /**
     * "Showing locations in <country>." with the country's name in bold, from the settings of the
     * country the app is set to; empty without settings.
     */
    public static SpannableStringBuilder buildChangeCountrySpanString(Context context, SupportedCountryDTO supportedCountrySettings)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (supportedCountrySettings == null) return builder;
        // The localized name is preferred, with the display name as the fallback.
        String countryName = supportedCountrySettings.getCountryLocalizedName() != null
                ? supportedCountrySettings.getCountryLocalizedName() : supportedCountrySettings.getCountryDisplayName();
        if (countryName == null) countryName = "";
        String text = context.getString(R.string.pbp_change_country_description, countryName);
        builder.append(text);
        // indexOf finds the first occurrence, so if the template's own text holds the same string
        // earlier, the bold lands there instead.
        int start = text.indexOf(countryName);
        // An empty name matches at index 0, so it is excluded to avoid a zero-length span.
        if (start >= 0 && !countryName.isEmpty()) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + countryName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


    public static SpannableStringBuilder buildSpannableString(String[] wordsToSpan,
                                                              CustomTypefaceSpan[]tfs)
    {
        return SpannableStringUtility.buildSpannableString(wordsToSpan, tfs, null);
    }

    public static SpannableStringBuilder buildSpannableString(String[] wordsToSpan,
                                                              CustomTypefaceSpan[]tfs, int[] colorSpan)
    {
        // When non-null, tfs and colorSpan must have at least as many entries as wordsToSpan,
        // because entry i styles word i.
        int numSpans = wordsToSpan.length;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        int startSpan = 0;
        int endSpan = 0;

            for(int i = 0; i < numSpans; i++)
            {
                String word = wordsToSpan[i];
                // Example: for "Pay" and "Now" the spans cover 0 to 3 and 3 to 6.
                endSpan = startSpan + word.length() + 0;
                spannableStringBuilder.append(word);

                // INCLUSIVE_INCLUSIVE makes each span grow to take in text inserted at either of
                // its edges.
                if(tfs != null) spannableStringBuilder.setSpan(tfs[i], startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if(colorSpan != null) spannableStringBuilder.setSpan(new ForegroundColorSpan(colorSpan[i]), startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                startSpan = endSpan;
            }

        return spannableStringBuilder;
    }
}

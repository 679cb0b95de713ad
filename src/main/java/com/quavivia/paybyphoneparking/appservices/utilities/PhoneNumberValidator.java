/*
 * Converts a phone number typed by the user into E.164 form with libphonenumber. Non-breaking
 * spaces are first turned into ordinary spaces, then the number is parsed against the region's
 * code. The number is rejected when its country calling code differs from the region's or when the
 * library judges it invalid. Every failure, including a parse exception, gives null.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;

public class PhoneNumberValidator
{
    public static String convertToE164Format(String phoneNumberString, PhoneNumberRegionEnum countryRegion)
    {
        // The region's code is used both as the default region for numbers typed without a plus
        // prefix and to look up the expected calling code.
        String countryCode = countryRegion.getCountryCode();

        //Get the phoneUtil and phone object
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        phoneNumberString = normalizeNonBreakingSpace(phoneNumberString);

        PhoneNumber phoneNumber = null;
        try
        {
            phoneNumber = phoneUtil.parse(phoneNumberString, countryCode);
        }
        catch(NumberParseException e)
        {
            e.printStackTrace();
        }
        if(phoneNumber != null){
            int phoneCountryCode = phoneUtil.getCountryCodeForRegion(countryCode);
            // This rejects a number typed with another country's prefix: a +44 number entered
            // while the region's calling code is 1 returns null.
            if(phoneNumber.getCountryCode() != phoneCountryCode) {
                return null;
            }
        }

        if (phoneNumber != null && phoneUtil.isValidNumber(phoneNumber))
        {
            //If the phoneNumber is valid, convert the phone to E164 Format
            //E.164 format is international public telecommunication numbering plan
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
        }
        return null;
    }

    public static String normalizeNonBreakingSpace(String phoneNumberString)
    {
        String nonBreakingSpace = "\u00A0";//Unicode code for non-breaking space
        String removeNonBreakingSpace = " ";
        // replaceAll treats its first argument as a regular expression, and a lone U+00A0 matches
        // only itself; a null input throws.
        return phoneNumberString.replaceAll(nonBreakingSpace, removeNonBreakingSpace);
    }
}

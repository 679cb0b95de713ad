/*
 * Converts card and wallet types between API strings, image resources and analytics labels.
 * fromAPIString parses an API type name case-insensitively, the static toString turns a constant
 * back into its API name, and getCardType and getTypeForAnalytics both build on that toString,
 * while getImageResource picks a drawable id on its own. Constants without an API name map to an
 * empty string and constants without an image map to 0, so callers must handle both blanks.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import com.quavivia.R;

public enum CreditCardTypeEnum
{
    CreditCardType_Visa,
    CreditCardType_Mastercard,
    CreditCardType_Amex,
    CreditCardType_Discover,
    CreditCardType_JCB,
    CreditCardType_DinersClub,
    CreditCardType_DebitCard,
    CreditCardType_PayPointCash,
    CreditCardType_AndroidPayAmex,
    CreditCardType_AndroidPayDiscover,
    CreditCardType_AndroidPayMasterCard,
    CreditCardType_AndroidPayVisa,
    CreditCardType_PayPal,
    CreditCardType_Melrivel,
    CreditCardType_Unknown,
    CreditCardType_Allstar,
    /** A phone-bill (mobile network operator) account; it has no card image. */
    CreditCardType_Mno;

    /**
     * Matches case-insensitively, so "VISA" and "visa" both give CreditCardType_Visa, and both
     * "Amex" and "AmericanExpress" give Amex. JCB, DinersClub and Mno have no matching string
     * here, so their names come back as CreditCardType_Unknown, as does any other text. A null
     * argument throws NullPointerException because the first check calls a method on it.
     */
    public static CreditCardTypeEnum fromAPIString(String theString)
    {
        if (theString.equalsIgnoreCase("Visa")) return CreditCardType_Visa;
        if (theString.equalsIgnoreCase("Mastercard")) return CreditCardType_Mastercard;
        if (theString.equalsIgnoreCase("Amex") || theString.equalsIgnoreCase("AmericanExpress")) return CreditCardType_Amex;
        if (theString.equalsIgnoreCase("DebitCard")) return CreditCardType_DebitCard;
        if (theString.equalsIgnoreCase("Discover")) return CreditCardType_Discover;
        if (theString.equalsIgnoreCase("PaypointCash")) return CreditCardType_PayPointCash;
        if (theString.equalsIgnoreCase("AndroidPayAmex")) return CreditCardType_AndroidPayAmex;
        if (theString.equalsIgnoreCase("AndroidPayDiscover")) return CreditCardType_AndroidPayDiscover;
        if (theString.equalsIgnoreCase("AndroidPayMasterCard")) return CreditCardType_AndroidPayMasterCard;
        if (theString.equalsIgnoreCase("AndroidPayVisa")) return CreditCardType_AndroidPayVisa;
        if (theString.equalsIgnoreCase("PayPal")) return CreditCardType_PayPal;
        if (theString.equalsIgnoreCase("Melrivel")) return CreditCardType_Melrivel;
        if (theString.equalsIgnoreCase("Allstar")) return CreditCardType_Allstar;

        return CreditCardType_Unknown;
    }

    /**
     * Gives the API name used by getCardType and getTypeForAnalytics. Feeding the result back
     * through fromAPIString returns the same constant for most types; Mastercard yields
     * "MasterCard", which still matches because parsing ignores case, while JCB and DinersClub
     * come back as Unknown.
     */
    public static String toString(CreditCardTypeEnum theCreditCardType)
    {
        switch (theCreditCardType)
        {
            case CreditCardType_Amex:
                return "Amex";

            case CreditCardType_DebitCard:
                return "DebitCard";

            case CreditCardType_DinersClub:
                return "DinersClub";

            case CreditCardType_Discover:
                return "Discover";

            case CreditCardType_JCB:
                return "JCB";

            case CreditCardType_Mastercard:
                return "MasterCard";

            case CreditCardType_PayPointCash:
                return "PayPointCash";

            case CreditCardType_Visa:
                return "Visa";
            case CreditCardType_AndroidPayAmex:
                return "AndroidPayAmex";
            case CreditCardType_AndroidPayDiscover:
                return "AndroidPayDiscover";
            case CreditCardType_AndroidPayMasterCard:
                return "AndroidPayMasterCard";
            case CreditCardType_AndroidPayVisa:
                return "AndroidPayVisa";
            case CreditCardType_PayPal:
                return "PayPal";
            case CreditCardType_Melrivel:
                return "Melrivel";
            case CreditCardType_Allstar:
                return "Allstar";
        }

        // Reached for Unknown and Mno, which have no case above; the empty string then parses back
        // to Unknown.
        return "";
    }

    /**
     * Returns 0 as a no-image marker for JCB, DinersClub, PayPal, Melrivel, Unknown and Mno;
     * DebitCard uses the maestro drawable, and all four AndroidPay types share one Google Pay
     * image.
     */
    public int getImageResource()
    {
        switch (this)
        {
            case CreditCardType_Amex:
                return R.drawable.payment_creditcard_amex;

            case CreditCardType_DebitCard:
                return R.drawable.payment_creditcard_maestro;

            case CreditCardType_Discover:
                return R.drawable.payment_creditcard_discover;

            case CreditCardType_Mastercard:
                return R.drawable.payment_creditcard_mastercard;

            case CreditCardType_PayPointCash:
                return R.drawable.pph_assistant_payment_payopinticon;

            case CreditCardType_Visa:
                return R.drawable.payment_creditcard_visa;

            case CreditCardType_JCB:
                return 0;

            case CreditCardType_DinersClub:
                return 0;
            case CreditCardType_AndroidPayAmex:
                return R.drawable.payment_google_pay;
            case CreditCardType_AndroidPayDiscover:
                return R.drawable.payment_google_pay;
            case CreditCardType_AndroidPayMasterCard:
                return R.drawable.payment_google_pay;
            case CreditCardType_AndroidPayVisa:
                return R.drawable.payment_google_pay;
            case CreditCardType_Allstar:
                return R.drawable.payment_creditcard_allstar;
        }
        return 0;
    }

    /** The type as the API names it, for example "Visa". */
    public String getCardType()
    {
        return toString(this);
    }

    /** The card type as analytics reports it: the API name, or "Unknown". */
    public String getTypeForAnalytics()
    {
        // For example, CreditCardType_Mno has no API name, so its empty string is reported as
        // "Unknown", the same as CreditCardType_Unknown.
        String name = toString(this);
        return name.isEmpty() ? "Unknown" : name;
    }
}

/*
 * Pairs six currencies with their ISO 4217 codes, plus a Currency_NotSpecified fallback whose
 * stored text is not a currency code.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import java.util.Currency;

public enum CurrencyEnum
{
    Currency_AUD("AUD"),
    Currency_CAD("CAD"),
    Currency_CHF("CHF"),
    Currency_EUR("EUR"),
    Currency_GBP("GBP"),
    Currency_USD("USD"),

    Currency_NotSpecified("Currency_NotSpecified");

    private final String iso4217Code;

    private CurrencyEnum(String code)
    {
        iso4217Code = code;
    }

    /**
     * Matching is exact and case-sensitive: "EUR" gives Currency_EUR, while "eur", null or an
     * unlisted code such as "JPY" give Currency_NotSpecified.
     */
    public static CurrencyEnum fromISO4217Code(String code)
    {
        if (Currency_CAD.iso4217Code.equals(code)) return Currency_CAD;
        if (Currency_USD.iso4217Code.equals(code)) return Currency_USD;
        if (Currency_GBP.iso4217Code.equals(code)) return Currency_GBP;
        if (Currency_EUR.iso4217Code.equals(code)) return Currency_EUR;
        if (Currency_CHF.iso4217Code.equals(code)) return Currency_CHF;
        if (Currency_AUD.iso4217Code.equals(code)) return Currency_AUD;

        return Currency_NotSpecified;
    }

    public String getIso4217Code()
    {
        return iso4217Code;
    }

    public static String toISO4217Code(CurrencyEnum code)
    {
        return code.iso4217Code;
    }

    /**
     * Currency.getInstance throws IllegalArgumentException for Currency_NotSpecified, because its
     * stored text is not a valid ISO 4217 code.
     */
    public static Currency toCurrency(CurrencyEnum code)
    {
        return Currency.getInstance(toISO4217Code(code));
    }
}

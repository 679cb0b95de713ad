package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Class of static currency formatting utility functions.
 */
public class CurrencyUtilities {
    /**
     * Returns a formatted currency string for the given amount, currency and locale.
     * @param amount The monetary amount to be formatted with the currency symbol, and applicable thousands separators and decimal place symbol.
     * @param currencyEnum QuaviVia app-specific currency enumerated type.
     * @param currentLocale The locale used for formatting.
     * @return Human-readable string representation of a monetary amount to be displayed to the user.
     */
    public static String getFormattedCurrencyString(double amount,
                                                    CurrencyEnum currencyEnum,
                                                    Locale currentLocale) {
        // The locale decides symbol placement, grouping and the decimal mark. The currency decides
        // the symbol and the number of fraction digits. For example, 1234.5 in US dollars with
        // Locale.US formats as "$1,234.50".
        Currency currency = CurrencyEnum.toCurrency(currencyEnum);
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(currentLocale);
        currencyFormatter.setCurrency(currency);
        return currencyFormatter.format(amount);
    }
}

/*
 * Stores and retrieves translated strings, each addressed by a uid together with a locale.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

public interface ITranslatedStringsRepository {
    public void storeTranslatedStringForLocale(String uid, String locale, String translatedString);
    public String getTranslatedStringForLocale(String uid, String locale);
}

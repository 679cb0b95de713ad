/*
 * Contract for keeping one credentials object per user account id; save and remove declare no
 * checked exception, while load may throw QuaviViaException.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;

public interface ICredentialStoreRepository {
    UserAccountCredentials loadCredentials(String userAccountId) throws QuaviViaException;
    void saveCredentials(UserAccountCredentials credentials, String userAccountId);
    void removeCredentials(String userAccountId);
}

/*
 * Holds a user account together with its token as one value, both set once in the constructor
 * without checks, so either may be null and both are returned as given.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;

public class UserIdentityDTO {
    private UserAccount userAccount;
    private QuaviViaToken token;
    public UserIdentityDTO(final UserAccount userAccount, final QuaviViaToken token) {
        this.userAccount = userAccount;
        this.token = token;
    }
    public UserAccount getUserAccount() {
        return this.userAccount;
    }
    public QuaviViaToken getToken() {
        return this.token;
    }
}

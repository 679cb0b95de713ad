/*
 * Records the authentication provider for one user account, stored as a string column and tied to
 * the account through its userAccountId string rather than its row id. UserAccount.getUserProfile
 * finds or creates it, and the log-in and log-out methods set and save the provider.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.enumerations.AuthenticationProviderEnum;

@Table(name = "UserProfiles")
public class UserProfile extends Model {

    public UserProfile() {
        super();
    }

    @Column(name = "AuthenticationProvider")
    private String authenticationProviderAsString;

    @Column(name = "UserAccountId")
    private String userAccountId;


    // Setters
    public void setAuthenticationProvider(AuthenticationProviderEnum authProvider){
        // Stored through AuthenticationProviderEnum.toString, and getAuthenticationProvider
        // reverses it with fromString. Nothing is saved here.
        authenticationProviderAsString = AuthenticationProviderEnum.toString(authProvider);
    }

    // Getters
    public AuthenticationProviderEnum getAuthenticationProvider(){
        return AuthenticationProviderEnum.fromString(authenticationProviderAsString);
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

}

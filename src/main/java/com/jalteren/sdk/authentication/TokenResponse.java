package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.JsonRestEntityBase;

/**
 * An answer that carries tokens, and for sign-in and sign-up the account too.
 */
public class TokenResponse extends JsonRestEntityBase<TokenResponse.Result> {

    public AuthToken getAuthToken() {
        return getResult();
    }

    public Account getAccount() {
        return getResult() == null ? null : getResult().account;
    }

    /** The tokens with the account they were issued for. */
    public static class Result extends AuthToken {
        @SerializedName("account")
        Account account;
    }
}

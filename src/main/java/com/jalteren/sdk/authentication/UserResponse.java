package com.jalteren.sdk.authentication;

import com.jalteren.sdk.model.JsonRestEntityBase;

/**
 * The account of the signed-in user.
 */
public class UserResponse extends JsonRestEntityBase<Account> {
    public Account getAccount() {
        return getResult();
    }
}

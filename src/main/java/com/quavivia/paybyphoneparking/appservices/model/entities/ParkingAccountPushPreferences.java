/*
 * Persists one push-notification option for a user account as a row of the ActiveAndroid table
 * "ParkingAccountPushPreferences". Each row holds the account id, a numeric option id and whether
 * that option is switched on. Callers fill the fields through the setters and save through the
 * inherited Model methods.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ParkingAccountPushPreferences")
public class ParkingAccountPushPreferences extends Model {

    @Column(name = "UserAccountId")
    private String userAccountId;

    @Column(name = "OptionId")
    private int optionId;

    @Column(name = "OptionActive")
    private boolean optionActive;

    /**
     * ActiveAndroid builds rows through a no-argument constructor, so this one has to stay public.
     */
    public ParkingAccountPushPreferences() {
        super();
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public boolean isOptionActive() {
        return optionActive;
    }

    public void setOptionActive(boolean optionActive) {
        this.optionActive = optionActive;
    }

}

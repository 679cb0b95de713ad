/*
 * Maps one row of the DevicePreferences table through ActiveAndroid, holding a device's token,
 * type and member device id, its login and advertising opt-in flags, timestamps and owning
 * account. Callers fill it through the five setters, and saving it is left to the inherited Model
 * methods.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "DevicePreferences")
public class DevicePreference extends Model {
    @Column(name = "DeviceToken")
    private String deviceToken;

    @Column(name = "MemberDeviceId")
    private String memberDeviceId;

    @Column(name = "DeviceType")
    private String deviceType;

    @Column(name = "MemberIsLoggedIn")
    private boolean memberIsLoggedIn;

    @Column(name = "MemberIsOptedInForAdvertising")
    private boolean memberIsOptedInForAdvertising;

    @Column(name = "UpdatedAt")
    private Date updatedAt;

    @Column(name = "CreatedAt")
    private Date createdAt;

    @Column(name = "UserAccountId")
    private String userAccountId;

    /**
     * Kept alongside the plain userAccountId string, so the owning account is held both as id text
     * and as a linked UserAccount model.
     */
    @Column(name = "UserAccount")
    private UserAccount userAccount;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMemberDeviceId(String memberDeviceId) {
        this.memberDeviceId = memberDeviceId;
    }

    public void setMemberIsLoggedIn(boolean isMemberLoggedIn) {
        this.memberIsLoggedIn = isMemberLoggedIn;
    }

    public void setMemberIsOptedInForAdvertising(boolean memberIsOptedInForAdvertising) {
        this.memberIsOptedInForAdvertising = memberIsOptedInForAdvertising;
    }

}

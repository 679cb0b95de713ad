/*
 * Persists a parking account id in the ParkingAccounts table, linked through the UserAccount
 * column to its owning account row; only the id can be read back here.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ParkingAccounts")
public class ParkingAccount extends Model {

  @Column(name = "ParkingAccountId")
  private String parkingAccountId;

  @Column(name = "UserAccount")
  private UserAccount userAccount;

  public String getParkingAccountId() {
    return parkingAccountId;
  }

  public void setParkingAccountId(String value) {
    parkingAccountId = value;
  }

  public void setUserAccount(UserAccount value) {
    userAccount = value;
  }
}

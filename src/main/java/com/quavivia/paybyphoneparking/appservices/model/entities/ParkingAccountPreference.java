/*
 * Stores one account's receipt and reminder preferences in the ParkingAccountPreferences table,
 * linked to its owner through the UserAccount column. Callers set the timestamps explicitly, since
 * nothing here fills CreatedAt or UpdatedAt, and neither timestamp nor the owner has a getter.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * An entity used for storing/saving preferences about a parking account
 */
@Table(name = "ParkingAccountPreferences")
public class ParkingAccountPreference extends Model {
  @Column(name = "CreatedAt")
  private Date createdAt;

  @Column(name = "Email")
  private String email;

  @Column(name = "SendEmailReceipts")
  private boolean sendEmailReceipts;

  /**
   * Stored under the column name "SentTextReceipts", which is what existing rows use regardless of
   * the field name.
   */
  @Column(name = "SentTextReceipts")
  private boolean sendTextReceipts;

  /**
   * Stored under the column name "SentTextReminders", so renaming the column would detach existing
   * stored values.
   */
  @Column(name = "SentTextReminders")
  private boolean sendTextReminders;

  @Column(name = "UpdatedAt")
  private Date updatedAt;

  @Column(name = "UserAccount")
  private UserAccount userAccount;

  public void setCreatedAt(Date value) {
    createdAt = value;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String value) {
    email = value;
  }

  public boolean isSendEmailReceipts() {
    return sendEmailReceipts;
  }

  public void setSendEmailReceipts(boolean value) {
    sendEmailReceipts = value;
  }

  public boolean isSendTextReceipts() {
    return sendTextReceipts;
  }

  public void setSendTextReceipts(boolean value) {
    sendTextReceipts = value;
  }

  public boolean isSendTextReminders() {
    return sendTextReminders;
  }

  public void setSendTextReminders(boolean value) {
    sendTextReminders = value;
  }

  public void setUpdatedAt(Date value) {
    updatedAt = value;
  }

  public void setUserAccount(UserAccount value) {
    userAccount = value;
  }
}

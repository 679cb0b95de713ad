/*
 * Payment-account event that extends PbpEvent with a payment account id and card details: masked
 * number, expiry, start date, issue number and name on card. The constructor sets them all once,
 * and getters read them.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;

public class PbpPaymentEvent extends PbpEvent {

    private String      paymentAccountId;
    private String      maskedCardNumber;
    /**
     * Boxed Integers, so a missing month or year can be held as null; unboxing such a value into
     * an int would throw.
     */
    private Integer     expiryMonth;
    private Integer     expiryYear;
    private String      nameOnCard;
    /**
     * Issue number, start month and start year are kept apart from the expiry fields and can be
     * null like the other boxed fields.
     */
    private Integer     issueNumber;
    private Integer     startMonth;
    private Integer     startYear;

    public PbpPaymentEvent(PbpEventTypeEnum pbpEventType, String paymentAccountId, String pbpActionNotificationId,
                           String pbpActionHandleId, String maskedCardNumber,
                           Integer expiryMonth, Integer expiryYear, String nameOnCard, Integer issueNumber,
                           Integer startMonth,
                           Integer startYear,
                           String paymentAccountRegistereePhoneNumber) {

        // The argument order differs from the base class: this constructor takes the notification
        // id before the handle id, but PbpEvent expects the handle id first, so they are swapped
        // here.
        super(pbpEventType, pbpActionHandleId, pbpActionNotificationId);

        this.paymentAccountId = paymentAccountId;
        this.maskedCardNumber = maskedCardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.nameOnCard = nameOnCard;
        this.issueNumber = issueNumber;
        this.startMonth = startMonth;
        this.startYear = startYear;
    }

    public String getPaymentAccountId() {
        return paymentAccountId;
    }

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public Integer getExpiryYear() {
        return expiryYear;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public Integer getIssueNumber() {
        return issueNumber;
    }

    public Integer getStartMonth() {
        return startMonth;
    }

    public Integer getStartYear() {
        return startYear;
    }
}

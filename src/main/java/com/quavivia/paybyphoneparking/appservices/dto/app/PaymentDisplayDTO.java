/*
 * Holds what a payment-method list needs for one entry: the account id, the card type, and whether
 * the card is expired or accepted at the current location. The second constructor builds an entry
 * from a stored account, takes the id from that account, and keeps the account and its phone-bill
 * account so later screens can reach them. Only the location-support flag can change after
 * construction.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount;
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount;

public class PaymentDisplayDTO {
    private CreditCardTypeEnum cardType;
    private boolean isExpired;
    private boolean isSupportedAtLocation;
    private String paymentAccountId;
    public PaymentDisplayDTO(String paymentAccountId, CreditCardTypeEnum cardType, boolean isSupportedAtLocation, String cardNumber, boolean isDefault, boolean isExpired, boolean isNewCard) {
        this.cardType = cardType;
        this.paymentAccountId = paymentAccountId;
        this.isSupportedAtLocation = isSupportedAtLocation;
        this.isExpired = isExpired;
    }
    public CreditCardTypeEnum getCardType() {
        return this.cardType;
    }
    public String getPaymentAccountId() { return this.paymentAccountId; }
    public boolean getIsSupportedAtLocation(){return this.isSupportedAtLocation;}
    /**
     * Lets a caller re-mark the same entry when the location it is checked against changes,
     * without rebuilding the entry.
     */
    public void setIsSupportedAtLocation(boolean isSupportedAtLocation) {
        this.isSupportedAtLocation=isSupportedAtLocation;
    }
    public void setDefault(boolean isDefault) {
        // the default flag is not stored
    }

    public boolean getIsExpiredCard() {
        return this.isExpired;
    }

    // The stored account this entry shows (a card or a phone-bill account; null for an entry that
    // stands for no stored account), and the phone-bill account it pays with, for the newer screens.
    private IPaymentAccount createdFrom;
    private MnoPaymentAccount mnoPaymentAccount;

    public PaymentDisplayDTO(IPaymentAccount createdFrom, CreditCardTypeEnum cardType, boolean isSupportedAtLocation, boolean isExpired, MnoPaymentAccount mnoPaymentAccount) {
        // A null account gives a null id instead of a NullPointerException, and the id comes from
        // the same account that getCreatedFrom returns.
        this(createdFrom == null ? null : createdFrom.getPaymentAccountId(), cardType, isSupportedAtLocation, null, false, isExpired, false);
        this.createdFrom = createdFrom;
        this.mnoPaymentAccount = mnoPaymentAccount;
    }

    public IPaymentAccount getCreatedFrom() {
        return this.createdFrom;
    }

    public MnoPaymentAccount getMnoPaymentAccount() {
        return this.mnoPaymentAccount;
    }
}

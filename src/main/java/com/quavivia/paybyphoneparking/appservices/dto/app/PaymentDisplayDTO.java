package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;

/**
 * Display model for one payment account. Only the card type, account id, location support and
 * expiry state are kept.
 */
public class PaymentDisplayDTO {
    private CreditCardTypeEnum cardType;
    private boolean isExpired;
    private boolean isSupportedAtLocation;
    private String paymentAccountId;
    /**
     * cardNumber, isDefault and isNewCard are accepted but not stored, so no getter can return
     * them.
     */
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
    public void setIsSupportedAtLocation(boolean isSupportedAtLocation) {
        this.isSupportedAtLocation=isSupportedAtLocation;
    }
    public void setDefault(boolean isDefault) {
        // the default flag is not stored
    }

    public boolean getIsExpiredCard() {
        return this.isExpired;
    }

    /** The stored card this entry shows, or null for an entry that stands for no stored card. */
    private com.quavivia.parking.appservices.database.entities.core.PaymentAccount createdFrom;

    public com.quavivia.parking.appservices.database.entities.core.PaymentAccount getCreatedFrom() {
        return createdFrom;
    }

    public PaymentDisplayDTO setCreatedFrom(com.quavivia.parking.appservices.database.entities.core.PaymentAccount createdFrom) {
        this.createdFrom = createdFrom;
        return this;
    }
}

/*
 * Holds the result of an FPS payment as strings that ActiveAndroid stores in the
 * FPSPaymentResultDatas table. Amount, currency and payment status become typed values only when a
 * getter reads them. A caller fills every field through bootstrap and then reads the typed values
 * back. The challenge question lives in memory only.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentResultPaymentStatusEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Payment result data for an FPS payment.
 */
@Table(name = "FPSPaymentResultDatas")
public class FPSPaymentResultData extends Model {
    @Column(name = "PaymentRefId")
    private String paymentRefId;

    @Column(name = "AmountAsString")
    private String amountAsString;

    @Column(name = "CurrencyAsString")
    private String currencyAsString;

    @Column(name = "PaymentStatusAsString")
    private String paymentStatusAsString;

    @Column(name = "TransactionStatusAsString")
    private String transactionStatusAsString;

    @Column(name = "CreatedTimestampAsString")
    private String createdTimestampAsString;

    /**
     * Has no Column annotation, so it is not saved; a row loaded back from the table has this as
     * null.
     */
    private String challengeQuestion;

    public FPSPaymentResultData(){
        super();
    }

    /**
     * Parses on every call, so "12.50" gives 12.5; a null or non-numeric amount string throws
     * instead of returning null.
     */
    public Double getAmount()   {
        return Double.valueOf(this.amountAsString);
    }

    public String getCurrencyAsString(){
        return this.currencyAsString;
    }

    /**
     * Treats the stored currency string as an ISO 4217 code such as "GBP" and maps it through
     * CurrencyEnum.
     */
    public CurrencyEnum getCurrencyEnum()   {
        return CurrencyEnum.fromISO4217Code(this.currencyAsString);
    }

    public FPSPaymentResultPaymentStatusEnum getPaymentStatusEnum() {

        return FPSPaymentResultPaymentStatusEnum.fromString(this.paymentStatusAsString);
    }

    public String getChallengeQuestion() {
        return challengeQuestion;
    }

    /**
     * Overwrites every field, including values from an earlier call; it does not save the row, so
     * persisting still needs a save on the model.
     */
    public void bootstrap(String paymentRefId,
                          String amountAsString,
                          String currencyAsString,
                          String paymentStatusAsString,
                          String transactionStatusAsString,
                          String createdTimestampAsString,
                          String challengeQuestion) {

        this.paymentRefId = paymentRefId;
        this.amountAsString = amountAsString;
        this.currencyAsString = currencyAsString;
        this.paymentStatusAsString = paymentStatusAsString;
        this.transactionStatusAsString = transactionStatusAsString;
        this.createdTimestampAsString = createdTimestampAsString;
        this.challengeQuestion = challengeQuestion;

        QuaviViaLogger.debugLog("SCA", "challengeQuestion: " + challengeQuestion + " in " + FPSPaymentResultData.class.getSimpleName());

    }
}

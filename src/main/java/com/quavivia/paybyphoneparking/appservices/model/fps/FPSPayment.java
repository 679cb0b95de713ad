/*
 * Stores one payment of a user account together with its result row; its order items are not held
 * in a field but fetched by a PaymentId query. The static helpers accept a null payment and read
 * the action status of the result, and getChallengeQuestion walks result, content and data to the
 * challenge text. getFormattedFineLegalId uses the first order item's fine.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import android.text.TextUtils;
import android.util.Base64;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.List;

@Table(name = "FPSPayments")
public class FPSPayment extends Model {

    @Column(name = "UserAccount")
    private UserAccount userAccount;

    @Column(name = "PaymentId")
    private String paymentId;

    @Column(name = "LastModifiedDatetimeAsString")
    private String lastModifiedDatetimeAsString;

    @Column(name = "FpsPaymentResult")
    private FPSPaymentResult fpsPaymentResult;

    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSPayment() { }

    /**
     * Set separately because bootstrap does not touch the account.
     */
    public void setUserAccount(UserAccount userAccount) { this.userAccount = userAccount; }

    public UserAccount getUserAccount() { return this.userAccount; }

    public String getPaymentId() { return this.paymentId; }

    public FPSPaymentResult getFpsPaymentResult() {
        return fpsPaymentResult;
    }

    /**
     * Runs a database query on each call and returns every FPSOrderItem whose PaymentId equals
     * this payment's id; nothing is cached.
     */
    public List<FPSOrderItem> getFpsOrderItemList() {
        From query = new Select().from(FPSOrderItem.class);
        query.where("PaymentId = ?", paymentId);
        return query.execute();
    }

    public void bootstrap(String paymentId, String lastModifiedDatetimeAsString, FPSPaymentResult fpsPaymentResult) {
        this.paymentId = paymentId;
        this.lastModifiedDatetimeAsString = lastModifiedDatetimeAsString;
        this.fpsPaymentResult = fpsPaymentResult;
    }

    /**
     * Needs at least one order item holding a fine, since get(0) fails on an empty list; the
     * formatting rules are FPSFine's.
     */
    public String getFormattedFineLegalId() {
        FPSOrderItem fpsOrderItem = getFpsOrderItemList().get(0);
        FPSFine fpsFine = fpsOrderItem.getFpsOrderItemData();
        return fpsFine.getFormattedFineLegalId();
    }


    /**
     * A null payment or a null result gives false instead of throwing.
     */
    public static boolean isChallengeRequired(FPSPayment fpsPayment) {
        if (fpsPayment == null) {
            return false;
        }

        FPSPaymentResult fpsPaymentResult = fpsPayment.getFpsPaymentResult();
        if (fpsPaymentResult == null) {
            return false;
        }

        return fpsPaymentResult.getFpsPaymentActionStatusCodeEnum() == FPSPaymentActionStatusCodeEnum.ChallengeRequired;
    }

    /**
     * Same null handling as isChallengeRequired, but checks for the Declined status.
     */
    public static boolean isDeclined(FPSPayment fpsPayment) {
        if (fpsPayment == null) {
            return false;
        }

        FPSPaymentResult fpsPaymentResult = fpsPayment.getFpsPaymentResult();
        if (fpsPaymentResult == null) {
            return false;
        }

        return fpsPaymentResult.getFpsPaymentActionStatusCodeEnum() == FPSPaymentActionStatusCodeEnum.Declined;
    }

    /**
     * Returns "" unless a challenge is required and the question text is non-empty. With
     * getQuestionInBase64 true the text is decoded; with the flag false the encoded text is returned.
     */
    public static String getChallengeQuestion(FPSPayment fpsPayment, boolean getQuestionInBase64) {
        if (fpsPayment == null)
            return "";

        String challengeQuestion = "";
        if (isChallengeRequired(fpsPayment)) {
            FPSPaymentResult fpsPaymentResult = fpsPayment.getFpsPaymentResult();
            FPSPaymentResultContent fpsPaymentResultContent = fpsPaymentResult != null ? fpsPaymentResult.getFpsPaymentResultContent() : null;
            // Each step of the result to content to data chain may be null; any missing link
            // leaves the question as "".
            FPSPaymentResultData fpsPaymentResultData = fpsPaymentResultContent != null ? fpsPaymentResultContent.getFpsPaymentResultData() : null;
            String challengeQuestionEncoded = fpsPaymentResultData != null ? fpsPaymentResultData.getChallengeQuestion() : null;

            // With the flag false the stored text is returned unchanged.
            if (!TextUtils.isEmpty(challengeQuestionEncoded) && !getQuestionInBase64) {
                challengeQuestion = challengeQuestionEncoded;
            } else if (!TextUtils.isEmpty(challengeQuestionEncoded)) {
                try {
                    // The decoded bytes become text in the platform default charset; invalid
                    // Base64 makes decode throw, the question stays "" and the error is only
                    // logged.
                    byte[] data = Base64.decode(challengeQuestionEncoded, Base64.NO_WRAP);
                    challengeQuestion = new String(data);
                } catch (Exception e) {
                    QuaviViaLogger.debugLog("SCA", "getChallengeQuestion - e: " + e);
                }
            }
        }

        // Logs the final value on every path, including the "" cases.
        QuaviViaLogger.debugLog("SCA", "getChallengeQuestion: "+challengeQuestion);

        return challengeQuestion;
    }

}

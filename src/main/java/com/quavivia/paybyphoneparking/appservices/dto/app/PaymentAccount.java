/*
 * Serializable model of one stored payment card: account id, masked number, card type string,
 * expiry and start parts, issue number and name, plus a description and profile id that are set
 * afterwards. For IElementEquality its identity is the account id alone, while equals and hashCode
 * compare every constructor field. howManyDaysUntilExpiry counts days up to the first day of the
 * month after the expiry month, and getIsExpired applies it to the current time. The display
 * helpers take the last four digits and a notification label from the masked number and card type.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import android.text.TextUtils;

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.IElementEquality;

import java.io.Serializable;
import java.util.Date;

public class PaymentAccount implements IElementEquality, Serializable {
    private String paymentAccountId;
    private String maskedCardNumber;
    private String paymentCardType;
    private String expiryMonth;
    private String expiryYear;
    private CreditCardExpiryStatusEnum expiryStatus;
    private String startMonth;
    private String startYear;
    private String issueNumber;
    private String nameOnCard;
    private String description;
    private String profileId;

    public PaymentAccount(String paymentAccountId, String maskedCardNumber,
                          String paymentCardType, String expiryMonth, String expiryYear, CreditCardExpiryStatusEnum expiryStatus, String startMonth,
                          String startYear, String issueNumber, String nameOnCard) {

        this.paymentAccountId = paymentAccountId;
        this.maskedCardNumber = maskedCardNumber;
        this.paymentCardType = paymentCardType;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.expiryStatus = expiryStatus;
        this.startMonth = startMonth;
        this.startYear = startYear;
        this.issueNumber = issueNumber;
        this.nameOnCard = nameOnCard;
    }//PaymentAccount:

    /**
     * Identity is the account id only, so two copies with the same id but a different expiry share
     * an identity yet are not equal.
     */
    @Override
    public String getUniqueIdentityString() {
        return paymentAccountId;
    }

    /**
     * description and profileId are not compared, so accounts that differ only in those are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass is never equal to this one.
        if (o == null || PaymentAccount.class != o.getClass()) return false;

        PaymentAccount that = (PaymentAccount) o;

        if (maskedCardNumber != null ? !maskedCardNumber.equals(that.maskedCardNumber) : that.maskedCardNumber != null)
            return false;
        if (expiryMonth != null ? !expiryMonth.equals(that.expiryMonth) : that.expiryMonth != null) return false;
        if (expiryYear != null ? !expiryYear.equals(that.expiryYear) : that.expiryYear != null) return false;
        if (paymentAccountId != null ? !paymentAccountId.equals(that.paymentAccountId) : that.paymentAccountId != null)
            return false;
        if (expiryStatus != that.expiryStatus) return false;
        if (startMonth != null ? !startMonth.equals(that.startMonth) : that.startMonth != null) return false;
        if (startYear != null ? !startYear.equals(that.startYear) : that.startYear != null) return false;
        if (issueNumber != null ? !issueNumber.equals(that.issueNumber) : that.issueNumber != null) return false;
        if (nameOnCard != null ? !nameOnCard.equals(that.nameOnCard) : that.nameOnCard != null) return false;
        return !(paymentCardType != null ? !paymentCardType.equals(that.paymentCardType) : that.paymentCardType != null);

    }

    /**
     * Folds the same ten fields as equals with the usual 31 multiplier, with null counting as 0,
     * which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = maskedCardNumber != null ? maskedCardNumber.hashCode() : 0;
        result = 31 * result + (expiryMonth != null ? expiryMonth.hashCode() : 0);
        result = 31 * result + (expiryYear != null ? expiryYear.hashCode() : 0);
        result = 31 * result + (paymentAccountId != null ? paymentAccountId.hashCode() : 0);
        result = 31 * result + (expiryStatus != null ? expiryStatus.hashCode() : 0);
        result = 31 * result + (startMonth != null ? startMonth.hashCode() : 0);
        result = 31 * result + (startYear != null ? startYear.hashCode() : 0);
        result = 31 * result + (issueNumber != null ? issueNumber.hashCode() : 0);
        result = 31 * result + (nameOnCard != null ? nameOnCard.hashCode() : 0);
        result = 31 * result + (paymentCardType != null ? paymentCardType.hashCode() : 0);
        return result;
    }

    /**
     * Both parts blank gives 0; only one blank makes Integer.valueOf("") throw
     * NumberFormatException. The month is shifted to a zero-based index, and the boundary is the
     * first of that month moved one month later. For example, expiry month 3 gives a boundary of
     * midnight on the first of month 4.
     */
    public int howManyDaysUntilExpiry(Date date) {
        // exp month is blank and exp year is blank then report zero days
        if ("".equals(expiryMonth) && "".equals(expiryYear))
            return 0;

        Integer cardExpiryMonth = Integer.valueOf(expiryMonth);
        Date expiryBoundaryDate = DateRfc3339.dateWithYear(Integer.valueOf(expiryYear),
                cardExpiryMonth - 1, 1, 0, 0, false);/* exp month is java.util month index */

        expiryBoundaryDate = DateRfc3339.plusMonths(expiryBoundaryDate, 1);

        long differenceInMilliseconds = expiryBoundaryDate.getTime() - date.getTime();
        // Integer division drops any leftover milliseconds.
        Long differenceInSeconds = differenceInMilliseconds / 1000;

        // Float division followed by ceil counts any part of a day as a whole day; for example
        // 43200 s is 0.5 days, which becomes 1. Past boundaries give zero or negative values, and
        // -1.5 days becomes -1.
        int daysUntilExpiry = (int) ((int) Math.ceil(differenceInSeconds / 86400.0f));

        return daysUntilExpiry;
    }

    public void setExpiryStatus(CreditCardExpiryStatusEnum expiryStatus) {
        this.expiryStatus = expiryStatus;
    }

    public CreditCardTypeEnum getCreditCardType() {
        return CreditCardTypeEnum.fromAPIString(paymentCardType);
    }//getCreditCardType

    /**
     * The special account id returns the mask unchanged. Otherwise the offsets assume fixed
     * lengths: substring(12) gives the last four of a 16-character mask, and substring(11) does
     * the same for a 15-character Amex mask. A shorter mask throws
     * StringIndexOutOfBoundsException.
     */
    public String getLastFourDigits() {
        if ("000000-GooglePay-00000".equals(paymentAccountId)) {
            return maskedCardNumber;
        }

        if (getCreditCardType() == CreditCardTypeEnum.CreditCardType_Amex) {
            return maskedCardNumber.substring(11);
        }

        return maskedCardNumber.substring(12);
    }//getLastFourDigits

    /**
     * A card counts as expired once less than part of a day remains. With 12 hours left the ceil
     * gives 1 and the card is still valid; at the boundary instant the result is 0 and the card is
     * expired.
     */
    public boolean getIsExpired() {
        // exp month is blank and exp year is blank then treat the card as expired
        if ("".equals(expiryMonth) && "".equals(expiryYear))
            return true;

        int daysUntilExpiry = howManyDaysUntilExpiry(new Date());

        return (daysUntilExpiry < 1);
    }//getIsExpired

    public String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public String getPaymentAccountId() {
        return paymentAccountId;
    }

    public String getPaymentCardType() {
        return paymentCardType;
    }

    public String getDescriptionForLeftPaymentViewNotification() {
        return String.format("%s Card Ending *%s", CreditCardTypeEnum.toString(getCreditCardType()), getLastFourDigits());
    }

    /**
     * Never returns null, including when the description was never set.
     */
    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public void setDescription(String description) {
        // A null argument is stored as "", so the field is null only until the setter first runs.
        this.description = (description == null) ? "" : description;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public boolean isPersonalPaymentAccount() {
        // A null or empty profile id marks a personal account; any other value means the account
        // belongs to a profile.
        return TextUtils.isEmpty(profileId);
    }
}

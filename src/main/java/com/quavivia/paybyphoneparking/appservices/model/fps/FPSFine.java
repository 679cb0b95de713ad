/*
 * Stores one fine belonging to a user account, with every value kept as the text received and
 * bootstrap setting all columns except the account. Getters convert that text on each read: dates
 * through DateRfc3339 to UTC, amounts through Double.valueOf and currencies through an ISO 4217
 * lookup. From these it derives the reduction amount, whether the reduced deadline still holds, a
 * SIRET prefix and 12-character tail split from the legal id, a spaced legal id and currency
 * strings in the default locale. A fine's city name is resolved by matching an FPSCity SIRET
 * against the start of its legal id.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;

import java.util.Date;
import java.util.List;
import java.util.Locale;

@Table(name = "FPSFines")
public class FPSFine extends Model {

    /**
     * Set only through setUserAccount, because bootstrap leaves it untouched; ActiveAndroid stores
     * it as a reference to the account row.
     */
    @Column(name = "UserAccount")
    private UserAccount userAccount;

    // DTO data
    @Column(name = "Etag")
    private String etag;

    @Column(name = "FineId")
    private String fineId;

    @Column(name = "FineLegalId")
    private String fineLegalId;

    @Column(name = "TypeAsString")
    private String typeAsString;

    @Column(name = "Parent")
    private String parent;

    @Column(name = "RootFineLegalId")
    private String rootFineLegalId;

    @Column(name = "CityId")
    private String cityId;

    @Column(name = "LicensePlate")
    private String licensePlate;

    @Column(name = "ZoneId")
    private String zoneId;

    @Column(name = "ParkId")
    private String parkId;

    @Column(name = "StatementDateTimeAsString")
    private String statementDateTimeAsString;

    @Column(name = "NotificationAuthority")
    private String notificationAuthority;

    @Column(name = "AuthTransferDatetimeAsString")
    private String authTransferDatetimeAsString;

    @Column(name = "DateModifiedAsString")
    private String dateModifiedAsString;

    @Column(name = "ValidityDatetimeAsString")
    private String validityDatetimeAsString;

    @Column(name = "ReducedDatetimeAsString")
    private String reducedDatetimeAsString;

    @Column(name = "FinePriceAmountAsString")
    private String finePriceAmountAsString;

    @Column(name = "FinePriceCurrencyAsString")
    private String finePriceCurrencyAsString;

    @Column(name = "ReducedFinePriceAmountAsString")
    private String reducedFinePriceAmountAsString;

    @Column(name = "ReducedFinePriceCurrencyAsString")
    private String reducedFinePriceCurrencyAsString;

    @Column(name = "PaymentStatusAsString")
    private String paymentStatusAsString;

    @Column(name = "IsPayable")
    private boolean isPayable;


    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSFine() { }

    public void setUserAccount(UserAccount userAccount) { this.userAccount = userAccount; }

    public String getEtag() { return this.etag; }

    public String getFineId() { return this.fineId; }

    public String getFineLegalId() { return this.fineLegalId; }

    public String getLicensePlate() { return this.licensePlate; }

    /**
     * Each date getter parses its string again on every call; no Date is kept.
     */
    public Date getStatementDateTime() { return DateRfc3339.utcDateForRfc3339(this.statementDateTimeAsString); }

    public Date getDateModified() { return DateRfc3339.utcDateForRfc3339(this.dateModifiedAsString); }

    public Date getValidityDatetime() { return DateRfc3339.utcDateForRfc3339(this.validityDatetimeAsString); }

    public Date getReducedDatetime() { return DateRfc3339.utcDateForRfc3339(this.reducedDatetimeAsString); }

    /**
     * The stored text must be a number: Double.valueOf throws NumberFormatException for other text
     * and NullPointerException for null, and every amount-based method below inherits this.
     */
    public Double getFinePriceAmount() { return Double.valueOf(this.finePriceAmountAsString); }

    public CurrencyEnum getFinePriceCurrencyEnum() { return CurrencyEnum.fromISO4217Code(this.finePriceCurrencyAsString); }

    public Double getReducedFinePriceAmount() { return Double.valueOf(this.reducedFinePriceAmountAsString); }

    public CurrencyEnum getReducedFinePriceCurrencyEnum() { return CurrencyEnum.fromISO4217Code(this.reducedFinePriceCurrencyAsString); }

    public boolean isPayable() { return this.isPayable; }

    /**
     * Copies the response values into the columns in one step without saving, and leaves
     * userAccount as it was.
     */
    public void bootstrap(String etag, String fineId, String fineLegalId, String typeAsString, String rootFineLegalId, String parent, String cityId, String licensePlate, String zoneId, String parkId, String statementDateTimeAsString, String notificationAuthority, String authTransferDatetimeAsString, String dateModifiedAsString, String validityDatetimeAsString, String reducedDatetimeAsString, String finePriceAmountAsString, String finePriceCurrencyAsString, String reducedFinePriceAmountAsString, String reducedFinePriceCurrencyAsString, String paymentStatusAsString, boolean isPayable) {
        this.etag = etag;
        this.fineId = fineId;
        this.fineLegalId = fineLegalId;
        this.typeAsString = typeAsString;
        this.rootFineLegalId = rootFineLegalId;
        this.parent = parent;
        this.cityId = cityId;
        this.licensePlate = licensePlate;
        this.zoneId = zoneId;
        this.parkId = parkId;
        this.statementDateTimeAsString = statementDateTimeAsString;
        this.notificationAuthority = notificationAuthority;
        this.authTransferDatetimeAsString = authTransferDatetimeAsString;
        this.dateModifiedAsString = dateModifiedAsString;
        this.validityDatetimeAsString = validityDatetimeAsString;
        this.reducedDatetimeAsString = reducedDatetimeAsString;
        this.finePriceAmountAsString = finePriceAmountAsString;
        this.finePriceCurrencyAsString = finePriceCurrencyAsString;
        this.reducedFinePriceAmountAsString = reducedFinePriceAmountAsString;
        this.reducedFinePriceCurrencyAsString = reducedFinePriceCurrencyAsString;
        this.paymentStatusAsString = paymentStatusAsString;
        this.isPayable = isPayable;
    }

    /**
     * Full price minus reduced price, for example 35.0 - 22.0 = 13.0; both strings must parse, and
     * the two currencies are not compared.
     */
    public Double getReducedByAmount() {
        return getFinePriceAmount() - getReducedFinePriceAmount();
    }

    /**
     * False when there is no reduced deadline, so the full price applies.
     */
    public boolean isReducedPriceApplicable() {
        Date reducedDatetime = getReducedDatetime();
        if (reducedDatetime == null) {
            return false;
        }

        Date now = new Date();

        // The deadline is inclusive: now equal to the reduced datetime still counts, and one
        // millisecond later does not.
        return now.compareTo(reducedDatetime) <= 0;
    }

    /**
     * Everything except the last 12 characters, so a 26-character id gives a 14-character prefix;
     * needs a non-null id of at least 12 characters.
     */
    public String getSiretNumber() {
        return fineLegalId.substring(0, fineLegalId.length() - 12);
    }

    /**
     * Complement of getSiretNumber, so getSiretNumber() + getLast12() rebuilds the whole legal id.
     */
    public String getLast12() {
        return fineLegalId.substring(fineLegalId.length() - 12);
    }

    public String getFormattedFineLegalId() {
        // Splits the legal id into groups of 14, 2, 1, 3, 3 and 3 characters separated by spaces

        if ((fineLegalId == null) || (fineLegalId.length() != QuaviViaConstants.PBP_FPS_FineId_Length.intValue())) {
            // A null or wrong-length id yields "" instead of reaching substring with bad indexes.
            return "";
        }

        // For a 26-character id "ABCDEFGHIJKLMNOPQRSTUVWXYZ" this gives "ABCDEFGHIJKLMN OP Q RST
        // UVW XYZ"; the last substring ends at index 26, so the length check must admit no shorter
        // id.
        String fineLegalIdFormatted =
                        fineLegalId.substring(0, 14) + " " +
                        fineLegalId.substring(14, 16) + " " +
                        fineLegalId.substring(16, 17) + " " +
                        fineLegalId.substring(17, 20) + " " +
                        fineLegalId.substring(20, 23) + " " +
                        fineLegalId.substring(23, 26);
        return fineLegalIdFormatted;
    }

    public String getFormattedFinePriceAmount() {
        // Formats for the device's default locale at the time of the call, so the same fine can
        // display differently after a locale change.
        return CurrencyUtilities.getFormattedCurrencyString(getFinePriceAmount(), getFinePriceCurrencyEnum(), Locale.getDefault());
    }

    public String getFormattedReducedFinePriceAmount() {
        return CurrencyUtilities.getFormattedCurrencyString(getReducedFinePriceAmount(), getReducedFinePriceCurrencyEnum(), Locale.getDefault());
    }

    /**
     * The difference is shown in the reduced price's currency, whichever currency the full price
     * uses.
     */
    public String getFormattedReducedByAmount() {
        return CurrencyUtilities.getFormattedCurrencyString(getReducedByAmount(), getReducedFinePriceCurrencyEnum(), Locale.getDefault());
    }

    /**
     * Returns the first city in list order whose SIRET is a prefix of this fine's legal id.
     */
    public String getCityNameFromCityList(List<FPSCity> fpsCityList) {
        if (fpsCityList != null) {
            for (FPSCity fpsCity : fpsCityList) {
                // Cities with a null or empty SIRET are skipped, since an empty prefix would match
                // every legal id.
                if (fpsCity.getSiretNumber() != null && fpsCity.getSiretNumber().length() != 0) {
                    // See if FineLegalId matches the SiretNumber
                    if (this.getFineLegalId().startsWith(fpsCity.getSiretNumber())) {
                        return fpsCity.getDisplayName();
                    }
                }
            }
        }

        // "" covers both a null list and no matching city.
        return "";
    }

}

/*
 * Builds the data object for a local parking notification from a parking session and the caller's
 * title and message. It derives a parking space label, a vehicle plate line, a relative expiry
 * text, a formatted quote amount and a payment method label, then passes them into
 * GenericParkingLocalNotificationDTO. AndroidClientContext.INSTANCE supplies both the Android
 * context used for string resources and the payment service used for account lookups. The
 * four-argument overload delegates to the five-argument one with the icon-tint flag set to false.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;

import java.util.Locale;

public class GenericParkingLocalNotificationBuilder {


    /**
     * Same as the five-argument version, with extendEntryStateForIconTint fixed to false.
     */
    public static GenericParkingLocalNotificationDTO buildGenericParkingLocalNotificationDTO(String notificationTitle, String notificationMessage, ParkingSession parkingSession, String paymentAccountID) {
        return buildGenericParkingLocalNotificationDTO(notificationTitle, notificationMessage, parkingSession, paymentAccountID, false);
    }

    /**
     * Returns null when the session has no location and builds nothing. Otherwise each text field
     * starts as an empty string and is filled only when its source data is present.
     */
    public static GenericParkingLocalNotificationDTO buildGenericParkingLocalNotificationDTO(String notificationTitle, String notificationMessage, ParkingSession parkingSession, String paymentAccountID, Boolean extendEntryStateForIconTint) {

        String displayPaymentMethod;

        Location location = parkingSession.getLocation();
        if (location == null)
            return null;

        String parkingSpaceID = "";

        Context context = AndroidClientContext.INSTANCE.getClientContext();
        // Three cases pick the space label. A stall-based location with reverse stall lookup shows
        // the raw stall, and a stall-based one without it prefixes the localized space label, so
        // stall 12 gives "<label> # 12". Any other location shows its location number.
        if (location.isStallBased() && location.isReverseStallLookup())
            parkingSpaceID = location.getStall();
        else if (location.isStallBased() && !location.isReverseStallLookup())
            parkingSpaceID = String.format("%s # %s", context.getResources().getString(R.string.pbp_entity_Location_property_space), location.getStall());
        else
            parkingSpaceID = location.getLocationNumber();

        String plateDescription = "";
        Vehicle vehicle = parkingSession.getVehicle();
        // The plate line is filled only for plate-based locations that have a vehicle. Without a
        // vehicle description it is the plate alone; otherwise it is the plate and the description
        // joined by a space.
        if (parkingSession.getLocation().isPlateBased() && vehicle != null) {
            String vehicleDescription = vehicle.getVehicleDescription();
            if (vehicleDescription == null)
                plateDescription = vehicle.getLicensePlate();
            else
                plateDescription = String.format("%s %s", vehicle.getLicensePlate(), vehicle.getVehicleDescription());
        }

        // Expiry uses the end of the last session. The full relative text is a today/tomorrow
        // prefix plus a short time, or a short date and time when the expiry is neither today nor
        // tomorrow.
        LocalizedDateTimeString.Builder builder = new LocalizedDateTimeString.Builder();
        builder.setEndTime(parkingSession.expiryForLastSession());
        String relativeExpiresAt = builder.build().getRelativeExpiresAtDateTimeStringFull();

        String amountAndCurrency = "";
        ParkingQuote parkingQuote = parkingSession.getParkingQuote();
        if (parkingQuote != null) {

            // Math.abs makes the shown amount non-negative, so a quote of -4.50 is shown the same
            // as 4.50. The quote's ISO 4217 code picks the currency, and the device's default
            // locale picks the format.
            amountAndCurrency = CurrencyUtilities.getFormattedCurrencyString(
                    Math.abs(parkingSession.getParkingQuote().getAmount().floatValue()),
                    CurrencyEnum.fromISO4217Code(parkingQuote.getCurrencyCode()),
                    Locale.getDefault());
        }

        displayPaymentMethod = "";
        if (paymentAccountID != null) {
            // This fixed account ID is never looked up; it maps straight to the Google Pay sheet
            // title string.
            if (paymentAccountID.compareTo("000000-GooglePay-00000") == 0) {
                displayPaymentMethod = context.getString(R.string.pbp_google_payment_sheet_title);
            } else {
                // Any other ID is resolved through the payment service. An unknown account or a
                // QuaviViaException leaves the label empty instead of failing the notification.
                try {
                    PaymentAccount paymentAccount = AndroidClientContext.INSTANCE.getPaymentService().getPaymentAccountById(paymentAccountID);
                    if (paymentAccount != null)
                        displayPaymentMethod = paymentAccount.getDescriptionForLeftPaymentViewNotification();
                } catch (QuaviViaException e) {
                    e.printStackTrace();
                }
            }
        }

        // extend entry state
        if (parkingSession.getLocation().isExtendNotAllowed()) {
            // When the location does not allow extension, the session ID is passed as an empty
            // string, so the DTO carries no session to extend.
            return new GenericParkingLocalNotificationDTO(notificationTitle, notificationMessage, parkingSpaceID, plateDescription, relativeExpiresAt, amountAndCurrency, displayPaymentMethod, "", extendEntryStateForIconTint);
        }
        return new GenericParkingLocalNotificationDTO(notificationTitle, notificationMessage, parkingSpaceID, plateDescription, relativeExpiresAt, amountAndCurrency, displayPaymentMethod, parkingSession.getParkingSessionId(), extendEntryStateForIconTint);
    }
}

/*
 * Fills in the make-payment confirmation screen through extension functions on its view binding.
 * The fragment calls setupUserInterface once to wire the click listeners. It then calls
 * applyLocation, applyVehicle and applyParkingQuote to show the quote, and
 * showSelectedPaymentMethod and updatePayButton whenever the payment choice changes.
 * applyParkingQuote chooses between the pay-on-exit, park-until and duration-based layouts, fills
 * in fees, discounts and totals, and ends with the paying-with section. Duration and park-until
 * views hold the same cost and fee text, so helpers such as updateTotalCost write both. The SMS
 * helpers fill in the consent card and set its switches without firing the user's change
 * callbacks.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.LifecycleCoroutineScope

import com.quavivia.R
import com.quavivia.databinding.FragmentMakePaymentBinding
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.database.entities.consent.isSmsReceiptsOptIn
import com.quavivia.parking.appservices.database.entities.consent.isSmsRemindersOptIn
import com.quavivia.parking.appservices.database.entities.core.descriptionIfAvailable
import com.quavivia.parking.appservices.database.entities.core.creditCardType
import com.quavivia.parking.appservices.database.entities.core.isBusinessPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.isSharedPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.isGooglePay
import com.quavivia.parking.appservices.database.entities.core.isPayPal
import com.quavivia.parking.appservices.database.entities.core.isMelrivel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem
import com.quavivia.parking.appservices.database.entities.core.convenienceFee
import com.quavivia.parking.appservices.database.entities.core.hasCost
import com.quavivia.parking.appservices.database.entities.core.promotion
import com.quavivia.parking.appservices.database.entities.core.isFree
import com.quavivia.parking.appservices.database.entities.core.parkingDuration
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.wasStartedWithPayPal
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.dto.app.isGooglePay
import com.quavivia.parking.appservices.dto.app.isPayPal
import com.quavivia.parking.appservices.dto.app.isMelrivel
import com.quavivia.parking.appservices.dto.app.isMno
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.parking.appservices.extensions.getLogTag
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.paybyphoneparking.app.ui.extensions.getColorCompat
import com.quavivia.parking.appservices.extensions.sendLog
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities
import com.quavivia.paybyphoneparking.appservices.utilities.LocalizedDateTimeString
import com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import com.quavivia.parking.appservices.database.entities.core.loadSavedImageBitmap
import kotlinx.coroutines.launch
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

import java.util.Calendar
import java.util.Locale

import kotlin.math.abs

/**
 * Both the plain pay button and the Google Pay button call the same pay listener, so the caller
 * handles either kind of payment in one place. The card detail line starts hidden;
 * showSelectedPaymentMethod shows it again for phone-bill and card accounts. The eligibility row
 * is shown only in Permit mode with a non-null key. Every other mode returns without touching it.
 * In Permit mode applyParkingQuote later overwrites this text with the rate option's eligibility
 * type.
 */
fun FragmentMakePaymentBinding.setupUserInterface(
    context: Context,
    parkingPurchaseMode: ParkingPurchaseModeEnum,
    plateBasedEligibilityKey: PlateBasedEligibilityKey?,
    payButtonClickListener: () -> Unit,
    moreInfoClickListener: () -> Unit,
    paymentMethodClickListener: () -> Unit,
) {
    confirmationPayButton.setOnClickListener {
        payButtonClickListener.invoke()
    }

    googlePayButton.setOnClickListener {
        payButtonClickListener.invoke()
    }

    paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.GONE

    textviewPendingCharge.text = composePendingChargeText(context, moreInfoClickListener)
    // LinkMovementMethod is what delivers taps to the ClickableSpan. Without it the "more info"
    // part would render but do nothing.
    textviewPendingCharge.movementMethod = LinkMovementMethod.getInstance()
    // A transparent highlight stops the text view from flashing a colored background over the link
    // when it is tapped.
    textviewPendingCharge.highlightColor = Color.TRANSPARENT

    paymentMethodLayout.root.setOnClickListener { paymentMethodClickListener.invoke() }

    when (parkingPurchaseMode) {
        ParkingPurchaseModeEnum.Permit -> {
            if (plateBasedEligibilityKey != null) {
                plateBasedEligibilityKey.eligibilityType.let { eligibilityType ->
                    eligibilityConstraintLayout.visibility = View.VISIBLE
                    eligibililtyMessageTextview.text = eligibilityType
                }
            }
        }
        else -> return
    }
}

/**
 * Builds the pending-charge notice and the "more info" text joined by one space. The range from
 * the start of the "more info" text to the end of the string is tappable and drawn green. For
 * example, a 15-character notice and a 9-character link give "notice link", with both spans
 * covering indexes 16 to 25. indexOf returns the first match, so if the notice itself contains the
 * link text, the spans start inside the notice.
 */
fun FragmentMakePaymentBinding.composePendingChargeText(
    context: Context,
    moreInfoClickListener: () -> Unit
): CharSequence {
    val clickText: String = context.getString(R.string.pbp_pending_charge_more_info)
    val inputText: String = "${context.getString(R.string.pbp_pending_charge_notice)} $clickText"

    val spannableText = SpannableStringBuilder(inputText)
    // The click span only runs the supplied listener. It needs LinkMovementMethod on the target
    // text view, which setupUserInterface installs.
    spannableText.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            moreInfoClickListener.invoke()
        }

        // The default ClickableSpan draw state underlines the text and applies the link color.
        // Underlining is turned off here, and the green color comes from the separate
        // ForegroundColorSpan below.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }, inputText.indexOf(clickText), spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // The color span uses the same range as the click span, so the green part and the tappable
    // part match.
    spannableText.setSpan(
        ForegroundColorSpan(context.resources.getColorCompat(R.color.pbp_green)),
        inputText.indexOf(clickText),
        spannableText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableText
}

/**
 * Chooses one of three forms for the location number. A stall-based location with reverse stall
 * lookup shows the bare stall. Any other stall-based location shows the space label, " # " and the
 * stall, so stall "12" becomes "<space label> # 12". Other locations show locationNumber. The name
 * and vendor are always copied as they are.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.applyLocation(context: Context, location: Location) {
    val locationNumber = if (location.isStallBased && location.isReverseStallLookup) {
        location.stall
    } else {
        if (location.isStallBased) {
            "${context.getString(R.string.pbp_entity_Location_property_space)} # ${location.stall}"
        } else {
            location.locationNumber
        }
    }
    confirmationDetailLocationNumber.text = locationNumber
    confirmationDetailLocationDescription.text = location.name
    confirmationDetailLocationVendor.text = location.vendorName

}

/**
 * Shows the vehicle summary only when the location is plate based and a vehicle is given.
 * Otherwise the whole summary row is hidden and none of its fields are touched. The photo load
 * runs in the given lifecycle scope, so it is cancelled along with that lifecycle.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.applyVehicle(
    location: Location?,
    vehicle: Vehicle?,
    scopeForImageLoading: LifecycleCoroutineScope
) {
    // A null location goes through isTrue, so the summary is shown only when the plate-based flag
    // is reported as true.
    if (location?.isPlateBased.isTrue() && vehicle != null) {
        confirmationDetailVehicleLicensePlate.text = vehicle.licensePlate
        // A null province is looked up as an empty string. Any value that maps to NoneSelected
        // shows no state text, and any other value is shown as stored.
        confirmationDetailVehicleLicensePlateState.text =
            if (ProvinceStatesEnum.fromString(vehicle.province ?: "") == ProvinceStatesEnum.NoneSelected) {
                ""
            } else {
                vehicle.province
            }
        if (vehicle.vehicleDescription != null) {
            val vehicleDescription = vehicle.vehicleDescription
            // The description row is shown only when the description still has characters after
            // trimming, so a description of only spaces hides the row.
            if (vehicleDescription != null && vehicleDescription.trim().isNotEmpty()) {
                confirmationDetailVehicleDescription.visibility = View.VISIBLE
                confirmationDetailVehicleDescription.text = vehicle.vehicleDescription
            } else {
                confirmationDetailVehicleDescription.visibility = View.GONE
            }
        } else {
            confirmationDetailVehicleDescription.visibility = View.GONE
        }

        UiUtils.setVehicleTypeIcon(
            confirmationDetailImageviewVehicleVehicleType,
            confirmationDetailVehicleDescription, vehicle
        )
        // The vehicle's saved photo, when it has one, replaces the type icon.
        scopeForImageLoading.launch { vehicle.loadSavedImageBitmap(root.context)?.let(imageviewVehicleSelectIcon::setImageBitmap) }
        linearlayoutVehicleSummary.visibility = View.VISIBLE
    } else {
        linearlayoutVehicleSummary.visibility = View.GONE
    }
}

/**
 * The layout branch is chosen in this order: pay on exit first, then an expiry-based duration
 * (park until), then a quantity-based duration. If the quote's duration is neither type and the
 * location is not pay on exit, no cost layout is filled in and neither summary's visibility is
 * changed. updateDisplayForPayingWith always runs last. Its PayPal asterisk must come after the
 * total written by the layout branch, or the plain total would replace it.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.applyParkingQuote(
    context: Context,
    location: Location?,
    rateOption: RateOption,
    parkingSession: ParkingSession,
    parkingQuote: ParkingQuote,
    parkingQuoteItems: List<ParkingQuoteItem>,
    parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
    onClickViewTotals: () -> Unit,
    showPendingChargeNotification: Boolean,
    showNoEmailReceiptsGuidance: Boolean,
    scopeForImageLoading : LifecycleCoroutineScope,
) {
    if (location?.isPayOnExit().isTrue()) {
        this.updateDisplayForPayOnExitParking(
            context = context,
            parkingQuote = parkingQuote,
            parkingQuoteItems = parkingQuoteItems,
            onClickViewTotals = onClickViewTotals
        )
    } else {
        //Park Until
        if (parkingQuote.parkingDuration is ParkingDurationWithExpiry) {
            // The cast repeats the type check above; the check ensures it cannot fail here.
            val parkingDurationWithExpiry = parkingQuote.parkingDuration as ParkingDurationWithExpiry
            updateDisplayForParkUntilBasedParking(
                binding = this,
                context = context,
                rateOption = rateOption,
                parkingQuote = parkingQuote,
                parkingQuoteItems = parkingQuoteItems,
                parkingDurationWithExpiry = parkingDurationWithExpiry,
                parkingPurchaseModeEnum = parkingPurchaseModeEnum,
                onClickViewTotals = onClickViewTotals,
                scopeForImageLoading = scopeForImageLoading
            )
            // The park-until summary replaces the duration summary. These two visibilities are
            // always set as a pair so that only one summary shows.
            this.linearlayoutDurationSummary.visibility = View.GONE
            this.linearlayoutParkUntilSummary.visibility = View.VISIBLE
        } else if (parkingQuote.parkingDuration is ParkingDurationWithQuantity) { // Duration based
            val parkingDurationWithQuantity = parkingQuote.parkingDuration as ParkingDurationWithQuantity
            updateDisplayForDurationBasedParking(
                binding = this,
                context = context,
                rateOption = rateOption,
                parkingQuote = parkingQuote,
                parkingQuoteItems = parkingQuoteItems,
                parkingDuration = parkingDurationWithQuantity,
                parkingPurchaseModeEnum = parkingPurchaseModeEnum,
                onClickViewTotals = onClickViewTotals,
                scopeForImageLoading = scopeForImageLoading
            )
            this.linearlayoutDurationSummary.visibility = View.VISIBLE
            this.linearlayoutParkUntilSummary.visibility = View.GONE
        }
    }

    // In Permit mode the eligibility row takes the rate option's eligibility type. This replaces
    // any text that setupUserInterface took from the plate-based key.
    when (parkingPurchaseModeEnum) {
        ParkingPurchaseModeEnum.Permit -> {
            this.eligibilityConstraintLayout.visibility = View.VISIBLE
            this.eligibililtyMessageTextview.text = rateOption.eligibilityType
        }
        else -> {
            //do nothing
        }
    }
    updateDisplayForPayingWith(
        binding = this,
        context = context,
        parkingSession = parkingSession,
        parkingQuote = parkingQuote,
        showPendingChargeNotification = showPendingChargeNotification,
        showNoEmailReceiptsGuidance = showNoEmailReceiptsGuidance
    )
}

//Show or hide the SMS consent card
@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.applySmsConsentVisibilty(
    showSmsOptIn: Boolean
) {
    // Hides the whole SMS consent card, not just its switches, when opt-in is not offered.
    layoutSmsConsentCard
        .root
        .visibility = if (showSmsOptIn) View.VISIBLE else View.GONE
}

@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.showOrHideCvvGuidance(
    shouldShow: Boolean
) {
    textviewCvvGuidance.visibility = if (shouldShow) View.VISIBLE else View.GONE
}

@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.showOrHideEmailReceiptsGuidance(
    shouldShow: Boolean,
) {
    textviewNoEmailReceiptsGuidance.visibility = if (shouldShow) View.VISIBLE else View.GONE
}

/**
 * A free quote hides the whole paying-with group and shows the confirm button with the
 * free-parking title. A priced quote shows the group, applies the PayPal session markers and
 * toggles the pending-charge and email-receipt notices.
 */
@Suppress("RemoveExplicitTypeArguments")
private fun updateDisplayForPayingWith(
    binding: FragmentMakePaymentBinding,
    context: Context,
    parkingSession: ParkingSession,
    parkingQuote: ParkingQuote,
    showPendingChargeNotification: Boolean,
    showNoEmailReceiptsGuidance: Boolean,
) {
    if(parkingQuote.isFree){
        binding.payingWithGroup.visibility = View.GONE
        binding.confirmationPayButton.visibility = View.VISIBLE
        binding.confirmationPayButton.setText(R.string.pbp_confirm_parking_free_button_title)
        // INVISIBLE, unlike GONE, keeps the wallet button's space in the layout so the rest of the
        // screen does not shift.
        binding.dynamicWalletButtonFragment.visibility = View.INVISIBLE
    } else {
        // Pay-on-exit locations get the off-street confirm title. If updatePayButton runs after
        // this, its title replaces this one.
        if(parkingSession.location?.isPayOnExit().isTrue()){
            binding.confirmationPayButton.setText(R.string.pbp_offStreet_confirmParking_button)
        }
        binding.payingWithGroup.visibility = View.VISIBLE
        // This runs before the pending-charge visibility is set. For a PayPal session it replaces
        // the notice text, but whether the notice shows is still decided by
        // showPendingChargeNotification.
        binding.updateDisplayForSessionStartedWithPayPal(
            context = context,
            parkingSession = parkingSession,
            parkingQuote = parkingQuote
        )
        binding.textviewPendingCharge.visibility = if (showPendingChargeNotification) View.VISIBLE else View.GONE
        binding.showOrHideEmailReceiptsGuidance(showNoEmailReceiptsGuidance)
    }
}

/**
 * Google Pay swaps the confirm button for the wallet button. Every other method shows the confirm
 * button with a title chosen by method type. Each isX check is tried in order and the first match
 * wins. The phone-bill (isMno) branch and the fallback use the same title.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updatePayButton(selectedPaymentMethod: PaymentDisplayDTO) {
    confirmationPayButton.visibility = if (selectedPaymentMethod.isGooglePay()) View.GONE else View.VISIBLE
    dynamicWalletButtonFragment.visibility = if (selectedPaymentMethod.isGooglePay()) View.VISIBLE else View.GONE
    val textId = when {
        selectedPaymentMethod.isGooglePay() -> null
        selectedPaymentMethod.isPayPal() -> R.string.pbp_confirm_parking_button_paypal_title
        selectedPaymentMethod.isMelrivel() -> R.string.pbp_confirm_parking_button_melrivel_title
        selectedPaymentMethod.isMno() -> R.string.pbp_confirm_parking_button_title
        else -> R.string.pbp_confirm_parking_button_title
    }

    // Google Pay maps to no title, so the hidden confirm button keeps whatever text it already
    // had.
    textId?.let { confirmationPayButton.setText(it) }
}

/**
 * Fills in the park-until layout. It sets the view-totals click, the expiry or permit start and
 * end, the zero-based fee defaults, the convenience fee, any promotion, the total, the rate option
 * profile and the duration-adjustment notice. The expiry shown comes from parkingQuote.expiryTime.
 * The "same cost as" time comes from the duration's own expiry, which can differ when the duration
 * was adjusted.
 */
@Suppress("RemoveExplicitTypeArguments")
private fun updateDisplayForParkUntilBasedParking(
    binding: FragmentMakePaymentBinding,
    context: Context,
    rateOption: RateOption,
    parkingQuote: ParkingQuote,
    parkingQuoteItems: List<ParkingQuoteItem>,
    parkingDurationWithExpiry: ParkingDurationWithExpiry,
    parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
    onClickViewTotals: () -> Unit,
    scopeForImageLoading : LifecycleCoroutineScope
) {
    binding.buttonParkUntilConfirmationViewTotals.setOnClickListener { onClickViewTotals.invoke() }

    // The Calendar only carries the quote's expiry Date into the builder; no calendar arithmetic
    // is done.
    val expiryCalendar = Calendar.getInstance()
    expiryCalendar.time = parkingQuote.expiryTime
    // This builder is not built yet. It is reused below for the non-permit time and twice for the
    // duration expiry, and each build uses the most recently set end time.
    val localizedExpireTime = LocalizedDateTimeString.Builder()

    val localizedExpireDate = LocalizedDateTimeString.Builder().setEndTime(expiryCalendar.time).build()
    // Permits show separate start and expiry date/time rows instead of the relative "expires at"
    // pair, so those two views are hidden.
    if (parkingPurchaseModeEnum == ParkingPurchaseModeEnum.Permit) {
        // Expires text view
        binding.pbpConfirmationParkUntilExpiresAtTextview.visibility = View.GONE
        binding.pbpConfirmationParkUntilExpiresAtDatetimeTextview.visibility = View.GONE

        binding.permitStartDateParkUntil.visibility = View.VISIBLE
        binding.permitStartTimeParkUntil.visibility = View.VISIBLE
        binding.permitExpireDateParkUntil.visibility = View.VISIBLE
        binding.permitExpireTimeParkUntil.visibility = View.VISIBLE

        // Permit Start
        val startCalendar = Calendar.getInstance()
        startCalendar.time = parkingQuote.startTime

        // The start time goes through setEndTime, so the permit start is read from the builder's
        // "expires at" date and time fields.
        val localizedStartTime = LocalizedDateTimeString.Builder().setEndTime(startCalendar.time).build()
        binding.permitStartDateParkUntil.text =
            context.getString(R.string.pbp_permit_starts_date, localizedStartTime.expiresAtDateStringLong)
        binding.permitStartTimeParkUntil.text = localizedStartTime.expiresAtTimeString

        // Permit Expire
        binding.permitExpireDateParkUntil.text =
            context.getString(R.string.pbp_permit_expires_date, localizedExpireDate.expiresAtDateStringLong)
        binding.permitExpireTimeParkUntil.text = localizedExpireDate.expiresAtTimeString
    } else {
        // Non-permit quotes show a relative expiry date (for example a day word) in the formatted
        // template, with the time on a second line.
        val textTemplate = context.getString(R.string.pbp_park_until_expires_at_formatted_string)
        binding.pbpConfirmationParkUntilExpiresAtTextview.text =
            String.format(textTemplate, localizedExpireDate.relativeExpiresAtDateString)
        val expiryDateTime = localizedExpireTime
            .setEndTime(parkingQuote.expiryTime)
            .build()
        binding.pbpConfirmationParkUntilExpiresAtDatetimeTextview.text =
            expiryDateTime.expiresAtTimeString
    }

    //Duration analysis
    val expiryCalendarDuration = Calendar.getInstance()
    expiryCalendarDuration.time = parkingDurationWithExpiry.expiry
    // Each build is called on the shared builder after setting the end time again, so both strings
    // come from the duration expiry and not from the quote expiry set earlier.
    val localizedCalendarDurationDateString =
        localizedExpireTime.setEndTime(expiryCalendarDuration.time).build().relativeExpiresAtDateString
    val localizedCalendarDurationTimeString =
        localizedExpireTime.setEndTime(expiryCalendarDuration.time).build().expiresAtTimeString

    //Fee Analysis
    binding.confirmationParkUntilServiceChargeGroup.visibility = View.GONE
    binding.confirmationGroupParkUntilDiscount.visibility = View.GONE
    // Both service-charge views are reset to a formatted zero in the quote's currency. They show
    // this zero unless updateConvenienceFee finds a priced convenience fee. This keeps a fee from
    // an earlier quote from lingering.
    val currencyEnum = CurrencyEnum.fromISO4217Code(parkingQuote.currencyCode)
    val defaultCurrencyFormatted =
        CurrencyUtilities.getFormattedCurrencyString(0.0, currencyEnum, Locale.getDefault())
    binding.confirmationTextviewServiceCharge.text = defaultCurrencyFormatted
    binding.confirmationTextviewServiceChargeParkUntil.text = defaultCurrencyFormatted

    //Official Fee Display
    binding.updateConvenienceFee(
        parkingQuoteItems = parkingQuoteItems
    )

    //Promo Display
    val parkingQuoteItem = parkingQuoteItems.promotion
    // The discount row is shown only when a promotion item exists and has a cost. Otherwise it
    // stays hidden from the reset above.
    if (null != parkingQuoteItem && parkingQuoteItem.hasCost) {
        binding.confirmationGroupParkUntilDiscount.visibility = View.VISIBLE
        val text = getDiscountDisplayText(parkingQuoteItem)
        binding.pbpConfirmationParkUntilTextviewDiscountGuidance.text = text
    }

    binding.updateTotalCost(
        parkingQuote = parkingQuote
    )

    binding.updateRateOptionProfileParkUntil(
        rateOption = rateOption,
        scopeForImageLoading = scopeForImageLoading
    )

    // Increased shows "same cost as" with the adjusted expiry joined as "<text>, <date> <time>",
    // plus the increased notice. Decreased shows only the decreased notice. Any other value hides
    // both rows.
    when (parkingQuote.durationAdjustment) {
        DurationAdjustmentEnum.DurationIncreased -> {
            val increasedDurationText = String.format(
                "%s, %s %s",
                context.getString(R.string.pbp_confirmation_textview_same_cost_as_text),
                localizedCalendarDurationDateString,
                localizedCalendarDurationTimeString
            )
            binding.pbpConfirmationParkUntilSameCostAsTextview.text = increasedDurationText
            binding.pbpConfirmationParkUntilSameCostAsTextview.visibility = View.VISIBLE

            binding.pbpConfirmationParkUntilParkingAdjustedTextview.text =
                context.getString(R.string.pbp_park_until_duration_increased_text)
            binding.pbpConfirmationParkUntilParkingAdjustedTextview.visibility = View.VISIBLE
        }
        DurationAdjustmentEnum.DurationDecreased -> {
            binding.pbpConfirmationParkUntilSameCostAsTextview.visibility = View.GONE
            binding.pbpConfirmationParkUntilParkingAdjustedTextview.text =
                context.getString(R.string.pbp_park_until_duration_decreased_text)
            binding.pbpConfirmationParkUntilParkingAdjustedTextview.visibility = View.VISIBLE
        }
        else -> {
            binding.pbpConfirmationParkUntilSameCostAsTextview.visibility = View.GONE
            binding.pbpConfirmationParkUntilParkingAdjustedTextview.visibility = View.GONE
        }
    }
}

/**
 * Shows the rate option's eligibility name in the park-until layout. The profile icon is loaded in
 * the given lifecycle scope through UiUtils.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updateRateOptionProfileParkUntil(
    rateOption: RateOption,
    scopeForImageLoading : LifecycleCoroutineScope
) {
    //Set name
    textviewRateOptionNameParkUntil.visibility = View.VISIBLE
    textviewRateOptionNameParkUntil.text = rateOption.eligibilityName
    UiUtils.loadRateOptionProfileIcon(imageviewProfileIconParkUntil, scopeForImageLoading, rateOption)
}

/**
 * Duration-based version of the park-until layout. It shows the purchased quantity with a
 * plural-aware unit label, the quote expiry or permit dates, and the fee, promotion, total,
 * profile and adjustment text. The quantity and the expiry are set separately; the code does not
 * derive one from the other.
 */
@Suppress("RemoveExplicitTypeArguments")
private fun updateDisplayForDurationBasedParking(
    binding: FragmentMakePaymentBinding,
    context: Context,
    rateOption: RateOption,
    parkingQuote: ParkingQuote,
    parkingQuoteItems: List<ParkingQuoteItem>,
    parkingDuration: ParkingDurationWithQuantity,
    parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
    onClickViewTotals: () -> Unit,
    scopeForImageLoading : LifecycleCoroutineScope
) {
    binding.buttonCostConfirmationViewTotals.setOnClickListener { onClickViewTotals.invoke() }

    //Quantity details: Decoupled from expiry
    val durationTimeUnitEnum = parkingDuration.timeUnit
    // The integer quantity is used both for the number shown and for picking the plural form of
    // the unit, so the two always agree.
    val durationQuantity = parkingDuration.quantity.toInt()

    binding.pbpConfirmationTextviewDurationAmount.text = durationQuantity.toString()
    binding.pbpConfirmationTextviewDurationUnits.text =
        durationTimeUnitEnum.toReadableStringPluralUppercase(context.resources, durationQuantity)

    //Expiry Details: Syncronize calendar for date and time, then get all date and time fragments back from the localized date time object
    val expiryCalendar = Calendar.getInstance()
    expiryCalendar.time = parkingQuote.expiryTime
    // One LocalizedDateTimeString built from the quote expiry supplies the permit expiry date/time
    // and the non-permit relative strings.
    val localizedTimeSeparated = LocalizedDateTimeString.Builder().setEndTime(expiryCalendar.time).build()

    if (parkingPurchaseModeEnum == ParkingPurchaseModeEnum.Permit) {
        binding.confirmationTextviewExpiryDate.visibility = View.GONE
        binding.confirmationTextviewExpiryDateTime.visibility = View.GONE

        binding.permitStartDate.visibility = View.VISIBLE
        binding.permitStartTime.visibility = View.VISIBLE
        binding.permitExpireDate.visibility = View.VISIBLE
        binding.permitExpireTime.visibility = View.VISIBLE

        // Permit Start
        val startCalendar = Calendar.getInstance()
        startCalendar.time = parkingQuote.startTime

        val localizedStartTime = LocalizedDateTimeString.Builder().setEndTime(startCalendar.time).build()
        binding.permitStartDate.text =
            context.getString(R.string.pbp_permit_starts_date, localizedStartTime.expiresAtDateStringLong)
        binding.permitStartTime.text = localizedStartTime.expiresAtTimeString

        // Permit Expire
        binding.permitExpireDate.text =
            context.getString(R.string.pbp_permit_expires_date, localizedTimeSeparated.expiresAtDateStringLong)
        binding.permitExpireTime.text = localizedTimeSeparated.expiresAtTimeString
    } else {
        // The relative expiry string is lowercased with Locale.ROOT so it reads as a continuation
        // of the expiry prefix whatever the device locale.
        binding.confirmationTextviewExpiryDate.text =
            "${context.getString(R.string.pbp_active_parking_session_expiry_text)} ${localizedTimeSeparated.relativeExpiresAtString.lowercase(
                Locale.ROOT
            )}"
        binding.confirmationTextviewExpiryDateTime.text = localizedTimeSeparated.relativeExpiresAtDateTimeString
    }

    //Fee Analysis
    binding.confirmationGroupServiceCharge.visibility = View.GONE
    binding.confirmationLinearlayoutDiscount.visibility = View.GONE
    // The same formatted zero reset as in the park-until layout. Both service-charge views are
    // reset because they share the fee text.
    val currencyEnum = CurrencyEnum.fromISO4217Code(parkingQuote.currencyCode)
    val defaultCurrencyFormatted =
        CurrencyUtilities.getFormattedCurrencyString(0.0, currencyEnum, Locale.getDefault())
    binding.confirmationTextviewServiceCharge.text = defaultCurrencyFormatted
    binding.confirmationTextviewServiceChargeParkUntil.text = defaultCurrencyFormatted

    //Official Fee Display
    val parkingQuoteItem = parkingQuoteItems.convenienceFee
    // The convenience fee is handled inline here rather than through updateConvenienceFee, because
    // this layout shows the duration service-charge group instead of the park-until one.
    if (null != parkingQuoteItem && parkingQuoteItem.hasCost) {
        binding.confirmationGroupServiceCharge.visibility = View.VISIBLE
        val text = getConvenienceFeeDisplayText(parkingQuoteItem)
        binding.confirmationTextviewServiceCharge.text = text
        binding.confirmationTextviewServiceChargeParkUntil.text = text
    }

    //Promo Display
    binding.updatePromoDiscounts(
        parkingQuoteItems = parkingQuoteItems
    )

    // The total is written to both cost views. For PayPal sessions updateDisplayForPayingWith
    // later adds an asterisk to the duration cost view.
    binding.updateTotalCost(
        parkingQuote = parkingQuote
    )

    binding.updateRateOptionProfileDurationBased(
        rateOption = rateOption,
        scopeForImageLoading = scopeForImageLoading
    )

    // Increased or decreased changes the prefix in front of the duration and shows the matching
    // guidance. Any other value hides the guidance but leaves the prefix text as it was.
    when (parkingQuote.durationAdjustment) {
        DurationAdjustmentEnum.DurationIncreased -> {
            binding.pbpConfirmationTextviewDurationPrefix.text =
                context.getString(R.string.pbp_confirmation_textview_same_cost_as_text)
            binding.pbpConfirmationTextviewIncreaseDecrease.text =
                context.getString(R.string.pbp_confirmation_textview_increased_guidance_text)
            binding.pbpConfirmationTextviewIncreaseDecrease.visibility = View.VISIBLE
        }
        DurationAdjustmentEnum.DurationDecreased -> {
            binding.pbpConfirmationTextviewDurationPrefix.text =
                context.getString(R.string.pbp_confirmation_textview_reduced_from_text)
            binding.pbpConfirmationTextviewIncreaseDecrease.text =
                context.getString(R.string.pbp_confirmation_textview_reduced_from_guidance_text)
            binding.pbpConfirmationTextviewIncreaseDecrease.visibility = View.VISIBLE
        }
        else -> {
            binding.pbpConfirmationTextviewIncreaseDecrease.visibility = View.GONE
        }
    }
}

/**
 * Pay-on-exit quotes reuse the duration summary layout. expiryTime is shown as the leave-by time,
 * and startTime fills the description line under the duration prefix view. There is no quantity or
 * adjustment notice. The fee, promotion and total helpers then fill in the cost rows.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updateDisplayForPayOnExitParking(
    context : Context,
    parkingQuote: ParkingQuote,
    parkingQuoteItems: List<ParkingQuoteItem>,
    onClickViewTotals: () -> Unit,
) {
    buttonCostConfirmationViewTotals.setOnClickListener { onClickViewTotals.invoke() }

    //Expiry Details: Syncronize calendar for date and time, then get all date and time fragments back from the localized date time object
    val departureByCalendar = Calendar.getInstance()
    departureByCalendar.time = parkingQuote.expiryTime
    val localizedTimeSeparated = LocalizedDateTimeString.Builder().setEndTime(departureByCalendar.time).build()
    confirmationTextviewExpiryDate.text = String.format(
        context.getString(R.string.pbp_offStreet_confirmParking_leaveBy_title),
        localizedTimeSeparated
    )
    confirmationTextviewExpiryDateTime.text = localizedTimeSeparated.relativeExpiresAtDateTimeString

    // The calendar is reused for the start time. The leave-by strings were already built from it,
    // so changing it here does not affect them.
    departureByCalendar.time = parkingQuote.startTime
    val localizedStartTime = LocalizedDateTimeString.Builder().setEndTime(departureByCalendar.time).build()
    val getText = context.getString(R.string.pbp_offStreet_confirmParking_leaveBy_description)
    pbpConfirmationTextviewDurationPrefix.text =
        "$getText ${localizedStartTime.relativeExpiresAtDateTimeString}"

    //Fee Analysis
    confirmationParkUntilServiceChargeGroup.visibility = View.GONE
    // The park-until service-charge group is hidden before updateConvenienceFee, so it is shown
    // again only when a priced convenience fee exists.
    pbpConfirmationTextviewIncreaseDecrease.visibility = View.GONE

    //Official Fee Display
    updateConvenienceFee(
        parkingQuoteItems = parkingQuoteItems
    )

    //Promo Display
    updatePromoDiscounts(
        parkingQuoteItems = parkingQuoteItems
    )

    updateTotalCost(
        parkingQuote = parkingQuote
    )

    // As in the duration branch, the two summaries are toggled as a pair so that only the duration
    // summary is visible.
    linearlayoutDurationSummary.visibility = View.VISIBLE
    linearlayoutParkUntilSummary.visibility = View.GONE
}

/**
 * Shows the park-until service-charge group and writes the fee into both service-charge views only
 * when a convenience fee item exists and has a cost. Otherwise it changes nothing, so callers must
 * reset the views beforehand.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updateConvenienceFee(parkingQuoteItems: List<ParkingQuoteItem>){
    //Official Fee Display
    val parkingQuoteItem = parkingQuoteItems.convenienceFee
    if (null != parkingQuoteItem && parkingQuoteItem.hasCost) {
        confirmationParkUntilServiceChargeGroup.visibility = View.VISIBLE
        val text = getConvenienceFeeDisplayText(parkingQuoteItem)
        confirmationTextviewServiceCharge.text = text
        confirmationTextviewServiceChargeParkUntil.text = text
    }
}

/**
 * Shows the duration-layout discount row with the signed promotion text when a priced promotion
 * item exists. Like the fee helper, it never hides the row itself.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updatePromoDiscounts(parkingQuoteItems: List<ParkingQuoteItem>){
    val parkingQuoteItem = parkingQuoteItems.promotion
    if (null != parkingQuoteItem && parkingQuoteItem.hasCost) {
        confirmationLinearlayoutDiscount.visibility = View.VISIBLE
        val text = getDiscountDisplayText(parkingQuoteItem)
        pbpConfirmationTextviewDiscountGuidance.text = text
    }
}

/**
 * One formatted total goes into both the duration and park-until cost views, so switching layouts
 * needs no new formatting.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updateTotalCost(parkingQuote: ParkingQuote){
    val text = getTotalCostDisplayText(parkingQuote)
    confirmationTextviewCost.text = text
    confirmationTextviewCostParkUntil.text = text
}

@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.updateRateOptionProfileDurationBased(
    rateOption: RateOption,
    scopeForImageLoading : LifecycleCoroutineScope
){
    //Set name
    textviewRateOptionName.visibility = View.VISIBLE
    textviewRateOptionName.text = rateOption.eligibilityName
    UiUtils.loadRateOptionProfileIcon(imageviewProfileIcon, scopeForImageLoading, rateOption)
}

/**
 * Formats the quote total in the quote's ISO 4217 currency using the device's default locale.
 */
private fun getTotalCostDisplayText(parkingQuote: ParkingQuote): String {
    val currencyEnum = CurrencyEnum.fromISO4217Code(parkingQuote.currencyCode)
    return CurrencyUtilities.getFormattedCurrencyString(parkingQuote.amount, currencyEnum, Locale.getDefault())
}

/**
 * Formats the fee in the item's own currency code, which can differ from the quote's code because
 * it is read from the item.
 */
private fun getConvenienceFeeDisplayText(convenienceFee: ParkingQuoteItem): String {
    val currencyEnum = CurrencyEnum.fromISO4217Code(convenienceFee.itemCurrencyCode)
    return CurrencyUtilities.getFormattedCurrencyString(
        convenienceFee.itemAmount.toDouble(),
        currencyEnum,
        Locale.getDefault()
    )
}

/**
 * Builds "<name> <sign><amount>". The sign is "+" only for positive amounts, so zero and negative
 * amounts get "-". The amount is formatted from its absolute value. For example, a promotion with
 * amount -2.5 gives "<name> -" followed by 2.5 formatted in the item's currency.
 */
private fun getDiscountDisplayText(discountDisplayText: ParkingQuoteItem): String {
    val prefix: String
    val postFix: String
    if (discountDisplayText.itemAmount > 0) {
        prefix = "+"
        postFix = "%s ${prefix}%s"
    } else {
        prefix = "-"
        postFix = "%s ${prefix}%s"
    }
    // The formatted currency is passed as a %s argument and not built into the pattern, so a
    // currency symbol is inserted as plain text.
    val displayText = String.format(
        Locale.getDefault(),
        postFix,
        discountDisplayText.name,
        "${CurrencyUtilities.getFormattedCurrencyString(
            abs(discountDisplayText.itemAmount).toDouble(),
            CurrencyEnum.fromISO4217Code(discountDisplayText.itemCurrencyCode),
            Locale.getDefault()
        )}"
    )
    return displayText
}

/**
 * Applies only to sessions started with PayPal. It appends "*" to the duration cost view and
 * replaces the pending-charge notice with the swap-payment message. The new text is a plain
 * string, so the clickable "more info" span is no longer shown.
 */
internal fun FragmentMakePaymentBinding.updateDisplayForSessionStartedWithPayPal(
    context: Context,
    parkingSession: ParkingSession,
    parkingQuote: ParkingQuote
) {
    if (parkingSession.wasStartedWithPayPal()) {
        val currencyEnum = CurrencyEnum.fromISO4217Code(parkingQuote.currencyCode)
        val text =
            CurrencyUtilities.getFormattedCurrencyString(parkingQuote.amount, currencyEnum, Locale.getDefault())

        // The asterisked total is rebuilt from the quote rather than read from the view, so
        // calling this again does not add a second asterisk.
        confirmationTextviewCost.text = "$text*"

        textviewPendingCharge.text =
            context.getString(R.string.pbp_confirm_parking_swap_payment_method_message)
    }
}

@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.hideCvvGuidance() {
    this.showOrHideCvvGuidance(false)
}

@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.hideEmailReceiptsGuidance() {
    this.showOrHideEmailReceiptsGuidance(false)
}

/**
 * Shows the selected payment method's title, detail line and picture. It first hides the CVV and
 * email-receipt notices, so each new selection starts without them. Only the card branch can show
 * CVV guidance again; the email notice stays hidden until the paying-with update shows it. The
 * account types are checked in order and the first match wins. An account that matches none leaves
 * the title and detail unchanged.
 */
@Suppress("RemoveExplicitTypeArguments")
fun FragmentMakePaymentBinding.showSelectedPaymentMethod(
    paymentDisplayDTO: PaymentDisplayDTO,
    phoneNumber: String,
    shouldShowCvvGuidanceAtLocation: Boolean? = null
) {

    val paymentAccount = paymentDisplayDTO.createdFrom

    hideCvvGuidance()
    hideEmailReceiptsGuidance()

    when {
        paymentAccount.isGooglePay() -> {
            paymentMethodLayout.choosePaymentCardTitleTextview.text = root.context.getString(R.string.pbp_pay_with_google_pay_text)
            paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.GONE
        }
        paymentAccount.isPayPal() -> {
            paymentMethodLayout.choosePaymentCardTitleTextview.text = root.context.getString(R.string.pbp_pay_with_paypal_text)
            paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.GONE
        }
        paymentAccount.isMelrivel() -> {
            paymentMethodLayout.choosePaymentCardTitleTextview.text = root.context.getString(R.string.pbp_melrivel_brand_text)
            paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.GONE
        }
        paymentAccount is MnoPaymentAccount -> {
            paymentMethodLayout.choosePaymentCardTitleTextview.text = root.context.getString(R.string.pbp_phone_bill)
            paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.VISIBLE
            // An empty phone number shows the add-mobile-operator prompt instead of a blank detail
            // line.
            paymentMethodLayout.choosePaymentCardDetailTextview.text =
                phoneNumber.ifEmpty { root.context.getString(R.string.pbp_add_mobile_operator) }
        }
        paymentAccount is PaymentAccount -> {

            // A null argument leaves the CVV guidance hidden, as reset above. Otherwise the
            // argument decides.
            if (shouldShowCvvGuidanceAtLocation != null){
                this.showOrHideCvvGuidance(shouldShowCvvGuidanceAtLocation)
            }

            // A shared business card with a non-empty description uses the shared-business title
            // and detail text. All other cards show the card ending and then either the expiry or
            // the profile name.
            if (paymentAccount.isSharedPaymentAccount() &&
                    paymentAccount.isBusinessPaymentAccount() &&
                    paymentAccount.description.isNotEmpty() == true) {
                UiUtils.setSharedBusinessPaymentCardText(paymentMethodLayout.choosePaymentCardTitleTextview, paymentMethodLayout.choosePaymentCardDetailTextview, paymentAccount)
            } else {
                UiUtils.setPaymentCardEnding(paymentMethodLayout.choosePaymentCardTitleTextview, paymentAccount)
                UiUtils.setPaymentAccountExpiryOrProfileName(
                        root.context,
                        paymentMethodLayout.choosePaymentCardDetailTextview,
                        paymentAccount
                )
            }
            paymentMethodLayout.choosePaymentCardDetailTextview.visibility = View.VISIBLE
        }
    }

    // Business accounts get their picture from UiUtils. A shared account with no description gets
    // the default picture for its card type. Other accounts look up a drawable id from the client
    // resource provider.
    if (paymentAccount.isBusinessPaymentAccount()) {
        if (paymentAccount.isSharedPaymentAccount() && paymentAccount.descriptionIfAvailable().isEmpty()) {
            UiUtils.setPaymentDefaultPicture(paymentMethodLayout.imageviewPaymentCardPicture, paymentAccount.creditCardType)
        } else {
            UiUtils.setPaymentPicture(paymentMethodLayout.imageviewPaymentCardPicture, paymentAccount)
        }
    } else {
        // If no resource provider exists or getIcon returns null, the picture is left as it was
        // and nothing is logged.
        AndroidClientContext.resourceProvider?.getIcon(paymentDisplayDTO.cardType?.cardType)?.let {
            // Only a positive resource id is treated as a real drawable. Zero or a negative id
            // logs the card type instead of setting an image.
            if (it > 0) {
                paymentMethodLayout.imageviewPaymentCardPicture.setImageResource(it)
            } else {
                "${paymentDisplayDTO.cardType} can't resolve its icon".sendLog(
                    tag = getLogTag()
                )
            }
        }
    }
}


//Add fee information with action
@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.applySmsFeeInfo(
    smsFeeInfo: String,
    onClick: (View)->Unit
){
    // An empty fee string leaves the fee text and its click listener untouched. Otherwise the text
    // is "<fees apply> <learn more>" with the learn-more part colored green. The listener is on
    // the whole text view, not on a span, so a tap anywhere on the text calls onClick.
    if (smsFeeInfo.isNotEmpty()) {
        val feeText = root.context.getString(R.string.pbp_sms_opt_in_fees_apply)
        val linkText = root.context.getString(R.string.pbp_sms_opt_in_learn_more)
        val spannableText = SpannableStringBuilder("$feeText $linkText")
        spannableText.setSpan(
            ForegroundColorSpan(root.resources.getColorCompat(R.color.pbp_green)),
            spannableText.indexOf(linkText),
            spannableText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        layoutSmsConsentCard.smsFeesText.let { display ->
            display.text = spannableText
            display.setOnClickListener { onClick(it) }
        }
    }
}

//Apply SMS consents
@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.applyConsents(
    smsReminderConsent: UserConsentWithMetaData?,
    updateSmsReminderConsent: (CompoundButton, Boolean)->Unit,
    smsConfirmationConsent: UserConsentWithMetaData?,
    updateSmsConfirmationConsent: (CompoundButton, Boolean)->Unit
){

    //SMS Reminder Consent
    layoutSmsConsentCard
        .smsReminderTitleText
        .text = smsReminderConsent?.purposeDisplayName ?: ""

    // A null consent gives empty title and description text. isSmsRemindersOptIn and
    // isSmsReceiptsOptIn are called on the nullable consent to set each switch's starting state,
    // and each switch is set through the listener-safe helper.
    layoutSmsConsentCard
        .smsReminderDescriptionText
        .text = smsReminderConsent?.purposeDisplayDescription ?: ""

    setSmsReminderConsentSwitch(
        checkChangeListener = updateSmsReminderConsent,
        newValue = smsReminderConsent.isSmsRemindersOptIn()
    )

    // SMS Receipt Confirmation Consent
    layoutSmsConsentCard
        .smsConfirmationTitleText
        .text = smsConfirmationConsent?.purposeDisplayName ?: ""

    layoutSmsConsentCard
        .smsConfirmationDescriptionText
        .text = smsConfirmationConsent?.purposeDisplayDescription ?: ""

    setSmsReceiptConsentSwitch(
        checkChangeListener = updateSmsConfirmationConsent,
        newValue = smsConfirmationConsent.isSmsReceiptsOptIn()
    )
}

/**
 * Sets the reminder switch without firing its callback, using the shared consent-switch routine.
 */
@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.setSmsReminderConsentSwitch(
    checkChangeListener: (CompoundButton, Boolean)->Unit,
    newValue: Boolean
){
    setSmsConsentSwitch(
        button = layoutSmsConsentCard.smsReminderSwitch,
        checkChangeListener = checkChangeListener,
        newValue = newValue
    )
}

/**
 * The same as the reminder helper, but for the SMS receipt confirmation switch.
 */
@Suppress("RemoveExplicitTypeArguments")
internal fun FragmentMakePaymentBinding.setSmsReceiptConsentSwitch(
    checkChangeListener: (CompoundButton, Boolean)->Unit,
    newValue: Boolean
){
    setSmsConsentSwitch(
        button = layoutSmsConsentCard.smsConfirmationSwitch,
        checkChangeListener = checkChangeListener,
        newValue = newValue
    )
}

/**
 * The order matters. The listener is removed before isChecked is set, because CompoundButton fires
 * its listener on programmatic changes, and that would report a consent change the user never
 * made. The caller's listener is attached again afterwards so that only real toggles reach it.
 */
@Suppress("RemoveExplicitTypeArguments")
private fun FragmentMakePaymentBinding.setSmsConsentSwitch(
    button: CompoundButton,
    checkChangeListener: (CompoundButton, Boolean)->Unit,
    newValue: Boolean
){
    //Baseline
    button.setOnCheckedChangeListener(null)
    //Set display
    button.isChecked = newValue
    //Set intent to act
    button.setOnCheckedChangeListener(checkChangeListener)
}

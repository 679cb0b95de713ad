/*
 * An ArrayAdapter that builds each payment option row, in both the closed view and the dropdown
 * view. A null or unknown card type gets an "add new" layout. Other rows are filled by payment
 * kind: Google Pay, PayPal, Melrivel, phone bill or regular card. Regular cards are then compared
 * with the current month to mark them as expiring or expired. Business accounts that have a
 * description are checked against corporate profiles and the selected vehicle, and any other
 * option that cannot be used at this location is disabled. A disabled row has dimmed images,
 * greyed text and no click handling.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.isSharedPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.descriptionIfAvailable
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.dto.app.isGooglePay
import com.quavivia.parking.appservices.dto.app.isMno
import com.quavivia.parking.appservices.dto.app.isPayPal
import com.quavivia.parking.appservices.dto.app.isPlaceholder
import com.quavivia.parking.appservices.dto.app.isRegularCard
import com.quavivia.parking.appservices.dto.app.isMelrivel
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.parking.appservices.dto.app.canBeUsed
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.model.payment.BusinessPaymentAccountUIElement
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.setImageDrawableWith
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import java.util.ArrayList
import java.util.Calendar

class SelectLastUsedPaymentMethodListAdapter(
    context: Context,
    resource: Int,
    memberDTO: MemberDTO?,
    paymentDisplayList: List<PaymentDisplayDTO>,
    private val selectedVehicle: Vehicle?
) :
        ArrayAdapter<PaymentDisplayDTO>(context, resource, paymentDisplayList) {

    /**
     * The color is resolved once, on the first disabled row, and reused after that.
     */
    private val textColorSecondaryDisable: Int by lazy {
        AndroidColor.getColor(
            context,
            R.color.textColorSecondaryDisable
        )
    }

    /**
     * Holds the accounts behind real regular-card entries: not placeholders, and with a non-null
     * createdFrom. They are passed to the business approval check so that each business account is
     * judged against the member's ordinary cards.
     */
    private val regularPaymentAccounts: List<IPaymentAccount> = paymentDisplayList
        .filter { !it.isPlaceholder() && it.cardType.isRegularCard() && it.createdFrom != null }
        .mapNotNull { it.createdFrom }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored here and in getView, so every call inflates a new row and no
        // state from setDisabled or the alpha changes carries over to another position.
        return getCustomView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }

    @LayoutRes
    private fun getItemView(position: Int): Int {
        // A position with no item also gets the "add new" layout.
        val paymentDisplayDTO = getItem(position)
        return if (paymentDisplayDTO?.cardType == null ||
            paymentDisplayDTO.cardType == CreditCardTypeEnum.CreditCardType_Unknown
        ) {
            R.layout.list_view_cell_payment_card_select_last_used_add_new
        } else {
            R.layout.list_view_cell_payment_card_select_last_used
        }
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val convertView = LayoutInflater.from(context).inflate(getItemView(position), parent, false)
        // With no item, the inflated layout is returned without any data filled in.
        val paymentDisplayDTO = getItem(position) ?: return convertView

        val paymentAccount = paymentDisplayDTO.createdFrom
        // Rows of unknown card type are left exactly as inflated from the "add new" layout.
        if (paymentDisplayDTO.cardType != CreditCardTypeEnum.CreditCardType_Unknown) {
            val cardEnding = convertView.findViewById<TextView>(R.id.textview_payment_card_ending)!!
            val validUntil = convertView.findViewById<TextView>(R.id.textview_payment_card_valid_until)!!
            // The "currently using" label and its check icon are hidden on every row, and nothing
            // in this adapter shows them again.
            val currentlyUsing =
                convertView.findViewById<TextView>(R.id.textview_payment_card_currently_using)!!.also { textView ->
                    textView.visibility = View.GONE
                }
            val doneIcon =
                convertView.findViewById<ImageView>(R.id.imageview_payment_card_currently_using_done)!!.also { imageView ->
                    imageView.visibility = View.GONE
                }

            val ivPaymentPicture = convertView.findViewById<ImageView>(R.id.iv_payment_picture)!!

            // Only the first matching branch runs. For Google Pay the second line stays visible
            // when the option cannot be used, so the "not available at this location" text set
            // further down can still show.
            when {
                paymentDisplayDTO.isGooglePay() -> {
                    cardEnding.text = context.getString(R.string.pbp_management_payment_google_pay_header)
                    if (paymentDisplayDTO.canBeUsed) {
                        validUntil?.visibility = View.GONE
                    }
                }

                paymentDisplayDTO.isPayPal() -> {
                    cardEnding.setText(R.string.pbp_management_payment_paypal_header)
                    validUntil?.visibility = View.GONE
                }
                paymentDisplayDTO.isMelrivel() -> {
                    cardEnding.setText(R.string.pbp_melrivel_brand_text)
                    validUntil?.visibility = View.GONE
                }
                // Phone-bill accounts use the title line for the phone bill label and the second
                // line for the number or a prompt.
                paymentDisplayDTO.isMno() -> {
                    updateWithMnoPaymentAccountInfo(
                        resources = convertView.resources,
                        tvCardTitle = cardEnding,
                        tvCardEnding = validUntil,
                        paymentDisplayDTO = paymentDisplayDTO
                    )
                }

                // Only PaymentAccount instances fill the ending and the expiry or profile name.
                // Any other account type keeps the layout's default text.
                paymentDisplayDTO.isRegularCard() -> {
                    (paymentAccount as? PaymentAccount)?.let { ccPaymentAccount ->
                        UiUtils.setPaymentCardEnding(cardEnding, ccPaymentAccount)
                        UiUtils.setPaymentAccountExpiryOrProfileName(context, validUntil, ccPaymentAccount)
                    }
                }
            }

            val cardIcon = convertView.findViewById<ImageView>(R.id.imageview_payment_card_icon)!!

            // The expiry check applies only to regular cards that are not Google Pay and that have
            // an underlying account.
            if (!paymentDisplayDTO.isGooglePay() && paymentDisplayDTO.isRegularCard()
                && paymentAccount != null
            ) {
                applyCcExpiry(cardEnding, validUntil, ivPaymentPicture, cardIcon, paymentAccount)
            }

            // Business accounts with a non-empty description go down their own path, where the
            // location check (canBeUsed) is not applied. Their enabled state depends only on
            // profile approval for the selected vehicle.
            if ((paymentAccount as? PaymentAccount)?.isBusinessPaymentAccount == true &&
                paymentAccount.descriptionIfAvailable().isNotEmpty()
            ) {
                setBusinessPaymentAccount(paymentAccount, convertView, cardIcon, cardEnding, validUntil, ivPaymentPicture)
            } else {
                val supportedAtLocation = paymentDisplayDTO.canBeUsed
                val cardType = paymentDisplayDTO.cardType

                QuaviViaLogger.debugLog(
                    "SelectLastUsedPaymentMethodListAdapter - " +
                        "supportedAtLocation: $supportedAtLocation, cardType: $cardType"
                )

                ivPaymentPicture.setImageDrawableWith(cardType)

                // An option that is unusable here has its second line replaced, which overwrites
                // any expiry text set above.
                if (!supportedAtLocation) {
                    validUntil?.text =
                        context.getString(R.string.pbp_select_default_payment_method_not_available_at_this_location_text)

                    setDisabled(convertView, cardIcon, cardEnding, validUntil, ivPaymentPicture)

                    setDisabled(convertView, cardIcon, cardEnding, validUntil, ivPaymentPicture)
                }
            }
        }
        return convertView
    }

    private fun applyCcExpiry(
        tvCardTitle: TextView,
        tvCardEnding: TextView?,
        ivPayment: ImageView,
        ivIcon: ImageView,
        paymentAccount: IPaymentAccount
    ) {
        // toInt() throws NumberFormatException if either string is not a plain integer. The year
        // is compared directly with the four-digit calendar year.
        val expiryYear = paymentAccount.expiryYearAsString().toInt()
        val expiryMonth = paymentAccount.expiryMonthAsString().toInt()
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1 // need to + 1, month starts at index 0
        // Example: if the card expires in month 3 of the current year, then in month 3 it is
        // marked expiring and from month 4 on it is marked expired. A card that expires in a later
        // year is left unchanged.
        if (currentYear == expiryYear && currentMonth == expiryMonth) {
            // setup for expiring soon
            setExpiring(tvCardEnding, paymentAccount)
        } else if (expiryYear < currentYear || (expiryYear == currentYear && expiryMonth < currentMonth)) {
            // setup for expired
            setExpired(tvCardTitle, tvCardEnding, ivPayment, paymentAccount, ivIcon)
        }
    }

    /**
     * Set the warning text and mark it in red
     */
    private fun setExpiring(tvCardEnding: TextView?, paymentAccount: IPaymentAccount) {
        // Builds "<label> <month>/<year>" from the expiry strings as they are stored, without
        // reformatting them.
        val expiryText = String.format(
            "%s %s/%s",
            context.getString(R.string.pbp_management_payment_cards_expiring),
            paymentAccount.expiryMonthAsString(), paymentAccount.expiryYearAsString()
        )
        tvCardEnding?.text = expiryText
        tvCardEnding?.setTextColor(
            AndroidColor.getColor(
                context,
                R.color.textColorError
            )
        )
    }

    /**
     * Set the expired text and dim the card
     */
    private fun setExpired(
        tvCardTitle: TextView,
        tvCardEnding: TextView?,
        ivCardPicture: ImageView,
        paymentAccount: IPaymentAccount,
        ivCardIcon: ImageView
    ) {
        // mark whole card as gray ish
        ivCardIcon.alpha = 0.3f
        // The text is set to half alpha and the images to 0.3, so expired cards stay readable but
        // are clearly dimmed.
        tvCardEnding?.alpha = 0.5f
        tvCardTitle.alpha = 0.5f
        ivCardPicture.alpha = 0.3f
        val expiryText = String.format(
            "%s %s/%s",
            context.getString(R.string.pbp_management_payment_cards_expired),
            paymentAccount.expiryMonthAsString(), paymentAccount.expiryYearAsString()
        )
        tvCardEnding?.text = expiryText
    }

    private fun updateWithMnoPaymentAccountInfo(
        resources: Resources,
        tvCardTitle: TextView,
        tvCardEnding: TextView?,
        paymentDisplayDTO: PaymentDisplayDTO
    ) {
        // The cast is null for any other account type, and that case is handled the same way as a
        // missing number.
        val mnoPaymentAccount = paymentDisplayDTO.createdFrom as? MnoPaymentAccount
        // change card title
        tvCardTitle.setText(R.string.pbp_phone_bill)
        val dimAlpha = 0.3f
        // The same 0.3 dim is applied to both lines when the option cannot be used at this
        // location.
        tvCardTitle.alpha = if (paymentDisplayDTO.canBeUsed) 1.0f else dimAlpha

        // A null or empty phone number shows the "add mobile operator" prompt instead.
        val tvCardEndingText = if (mnoPaymentAccount?.phoneNumber.isNullOrEmpty()) {
            resources.getString(R.string.pbp_add_mobile_operator)
        } else mnoPaymentAccount?.phoneNumber ?: ""

        tvCardEnding?.text = tvCardEndingText
        // Forced visible because other branches may have hidden this view.
        tvCardEnding?.visibility = View.VISIBLE
        tvCardEnding?.alpha = if (paymentDisplayDTO.canBeUsed) 1.0f else dimAlpha
    }

    /**
     * A business payment method should have some distinguishing management item's.  It
     * involves the management card itself, and the profile drop down elements.
     *
     * For the dropdown elements, these should be disabled (e.g. we have a dim applied to the
     * body).
     *
     * The corporate business payment accounts are attached to a profile.  These profiles can be used,
     * to filter payment accounts, as a payment method should not be applicable if its profile isn't
     * assigned to the current vehicle.
     *
     */
    private fun setBusinessPaymentAccount(
        paymentAccount: IPaymentAccount?,
        convertView: View?,
        ivCardIcon: ImageView,
        tvCardEnding: TextView,
        tvCardExpiryOrProgile: TextView,
        ivCardPicture: ImageView
    ) {
        // Anything that is not a PaymentAccount, or is not a business account, returns without
        // changing the row.
        if (paymentAccount !is PaymentAccount) return
        if (paymentAccount.isBusinessPaymentAccount) {
            // Shared business accounts fill both text lines through the shared helper, while other
            // business accounts show only their profile name on the second line.
            if (paymentAccount.isSharedPaymentAccount()) {
                UiUtils.setSharedBusinessPaymentCardText(tvCardEnding, tvCardExpiryOrProgile, paymentAccount)
            } else {
                UiUtils.setPaymentProfileName(paymentAccount, tvCardExpiryOrProgile)
            }

            UiUtils.setPaymentPicture(
                ivCardPicture,
                paymentAccount
            )

            // The profiles are copied from the service. A QuaviViaException while reading or
            // checking them counts as not approved.
            val profiles: MutableList<CorpParkerProfile> = ArrayList()
            var isApprovedPayment: Boolean
            try {
                // With no corporate accounts service the profile list is empty. A
                // QuaviViaException thrown while getting or checking the profiles is caught below
                // and counts as not approved.
                val localProfiles = AndroidClientContext.corporateAccountsService?.getProfiles().orEmpty()
                profiles.clear()
                profiles.addAll(localProfiles)
                // Without a selected vehicle the approval is false, but the row is only disabled
                // when a vehicle is present, so in that case business rows stay enabled.
                isApprovedPayment = selectedVehicle?.let {
                    BusinessPaymentAccountUIElement.isBusinessApproved(
                        it,
                        profiles,
                        regularPaymentAccounts,
                        paymentAccount
                    )
                } ?: false
            } catch (e: QuaviViaException) {
                QuaviViaLogger.debugLog("CORP_ACCOUNTS", "setBusinessPaymentAccount - " +
                    "e: ${e.localizedMessage}")
                isApprovedPayment = false
            }
            QuaviViaLogger.debugLog(
                "CORP_ACCOUNTS", "setBusinessPaymentAccount - " +
                    "isApprovedPayment: $isApprovedPayment, " +
                    "getDescription: ${paymentAccount.descriptionIfAvailable()}"
            )
            if (selectedVehicle != null && !isApprovedPayment) {
                setDisabled(convertView, ivCardIcon, tvCardEnding, tvCardExpiryOrProgile, ivCardPicture)
                ivCardIcon.alpha = 0.3f
                ivCardPicture.alpha = 0.3f
            }
        }
    }

    private fun setDisabled(
        convertView: View?,
        ivCardIcon: ImageView,
        tvCardEnding: TextView?,
        tvCardExpiryOrProgile: TextView?,
        ivCardPicture: ImageView
    ) {
        // Alpha 0.3 on both images, the disabled text color on both lines, and the row view made
        // non-clickable. Nothing here undoes this, which is acceptable only because every row is
        // inflated fresh.
        ivCardIcon.alpha = 0.3f
        tvCardEnding?.setTextColor(textColorSecondaryDisable)
        tvCardExpiryOrProgile?.setTextColor(textColorSecondaryDisable)
        ivCardPicture.alpha = 0.3f
        convertView?.isEnabled = false
        convertView?.setOnClickListener(null)
    }

    companion object
}

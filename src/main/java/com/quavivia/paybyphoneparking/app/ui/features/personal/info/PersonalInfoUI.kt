/*
 * Streams a member's personal-info details for the selected parking region to a callback, and
 * renders one such details object into a card view. observePersonalInfo suspends while it collects
 * the view model's flow, only while the lifecycle is at least STARTED. It hands each result, or a
 * caught error, to notifyBlock on the main dispatcher. showPersonalInfoCard sets the card's
 * visibility, background, address text and tax ID line from the details' flags, and should be
 * called on the view that holds both TextViews.
 */
package com.quavivia.paybyphoneparking.app.ui.features.personal.info

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.parking.appservices.dto.profile.member.fullAddress
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.stringFrom
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.paybyphoneparking.app.ui.extensions.setBackgroundDrawableCompat
import com.quavivia.paybyphoneparking.app.ui.extensions.setTextColorCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext

private const val LOG_TAG = "PersonalInfoUI"

suspend fun Lifecycle.observePersonalInfo(
    personalInfoViewModel: PersonalInfoViewModel,
    notifyBlock: (PersonalInfoDetails?, Exception?) -> Unit
) {
    // With no region selected, nothing is collected and notifyBlock is never called.
    SupportedCountryDTO.currentParkingRegionSelection()?.let {
        "observePersonalInfoDetails - launch".debug(LOG_TAG)
        personalInfoViewModel.personalInfoDetails(it)
            .flowWithLifecycle(this, Lifecycle.State.STARTED)
            .catch {
                "observePersonalInfoDetails - exception: $it".debug(
                    LOG_TAG
                )
                // The flow ends after an error, so notifyBlock gets a single (null, exception)
                // call and no later details.
                withContext(Dispatchers.Main) { notifyBlock(null, it.toException()) }
            }
            .collect {
                "observePersonalInfoDetails - personalInfoDetails: $it".debug(
                    LOG_TAG
                )
                // Each emitted value reaches notifyBlock with a null exception, on the main thread
                // wherever the flow emitted it.
                withContext(Dispatchers.Main) { notifyBlock(it, null) }
            }
    }
}

fun View.showPersonalInfoCard(
    personalInfo: PersonalInfoDetails,
    onClick: (view: View) -> Unit
) {
    // A hidden card gets no text, background or click listener.
    if (personalInfo.nameAddressNotRequired) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        val backgroundId = if (personalInfo.nameAddressRequiredButNotSubmitted) {
            R.drawable.rounded_corners_tax_id_address_error
        } else {
            R.drawable.rounded_corners_tax_id_address
        }

        findViewById<TextView>(R.id.tv_name_address)?.apply {
            // The required-missing prompt takes priority over the optional prompt; otherwise the
            // full address shows, or empty text if member or address is null.
            text =
                when {
                    (personalInfo.nameAddressRequiredButNotSubmitted) ->
                        stringFrom(R.string.pbp_home_address_required, resources)
                    (personalInfo.nameAddressOptionalButNotSubmitted) ->
                        stringFrom(R.string.pbp_name_address_add_to_receipt, resources)
                    else ->
                        personalInfo.memberDTO?.address?.fullAddress() ?: ""
                }
            setTextColorCompat(true,personalInfo.nameAddressRequiredButNotSubmitted)
        }
        findViewById<TextView>(R.id.tv_tax_id)?.apply {

            val taxId = if (personalInfo.taxIdRequiredAndSubmitted) {
                val countryCode = personalInfo.supportedCountryDTO.countryCode
                personalInfo.memberDTO?.taxId(countryCode) ?: ""
            } else ""
            setTextColorCompat(false,false)
            // A submitted tax ID stays hidden unless the address was also required and submitted.
            if (personalInfo.nameAddressRequiredAndSubmitted && taxId.isNotEmpty()) {
                text = "${stringFrom(R.string.pbp_tax_id, resources)}: $taxId"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        setBackgroundDrawableCompat(context, backgroundId)
        setOnClickListener { onClick.invoke(it) }
    }
}

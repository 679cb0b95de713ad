/*
 * Shows an editable form of seven text fields, fills it from PersonalInfoViewModel for the current
 * parking region, and saves it back through the same view model. The fields are mutableStateOf
 * values held on the activity rather than in composition, so the load coroutine in onCreate can
 * write them and the form redraws. onCreate sets the content first, so the form appears empty and
 * is filled when loading finishes. Saving shows the progress overlay, hides it on error or on each
 * value the save flow emits, and closes the screen on success.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.dto.profile.member.MemberAddressDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberNameDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberTaxIdDTO
import com.quavivia.paybyphoneparking.app.ui.features.personal.info.PersonalInfoViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * The driver's name, home address and tax id, as the member's profile keeps them. From the
 * parking flow, the parking country is proposed when the driver has no address yet.
 */
class PersonalInfoActivity : Hilt_PersonalInfoActivity() {

    companion object {
        /**
         * onCreate reads this key with a default of false, so a start without it is treated as not
         * coming from the parking flow.
         */
        private const val EXTRA_FROM_PARKING_FLOW = "personal-info.from-parking-flow"

        /**
         * A null activity starts nothing; the flag only changes how onCreate picks the proposed
         * country.
         */
        fun startActivity(activity: Activity?, isFromParkingFlow: Boolean) {
            activity?.startActivity(
                Intent(activity, PersonalInfoActivity::class.java).putExtra(EXTRA_FROM_PARKING_FLOW, isFromParkingFlow)
            )
        }
    }

    /**
     * Scoped to this activity by viewModels(), so the same view model serves the load in onCreate
     * and the later save.
     */
    private val personalInfoViewModel: PersonalInfoViewModel by viewModels()

    /**
     * These states begin empty for each new instance of the activity; Field writes them as the
     * user types and save() reads them when the button is tapped.
     */
    private val firstName = mutableStateOf("")
    private val lastName = mutableStateOf("")
    private val street = mutableStateOf("")
    private val city = mutableStateOf("")
    private val postalCode = mutableStateOf("")
    private val country = mutableStateOf("")
    private val taxId = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFromParkingFlow = intent.getBooleanExtra(EXTRA_FROM_PARKING_FLOW, false)
        setContent {
            // The column scrolls so that all seven fields and the save button stay reachable on a
            // short screen.
            Column(Modifier.padding(24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Field(R.string.pbp_personal_info_first_name, firstName)
                Field(R.string.pbp_personal_info_last_name, lastName)
                Field(R.string.pbp_personal_info_street, street)
                Field(R.string.pbp_personal_info_city, city)
                Field(R.string.pbp_personal_info_postal_code, postalCode)
                Field(R.string.pbp_personal_info_country, country)
                Field(R.string.pbp_tax_id, taxId)
                Button(onClick = { save() }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.pbp_personal_info_save)) }
            }
        }
        // With no parking region selected, nothing is loaded and every field keeps its empty
        // value.
        SupportedCountryDTO.currentParkingRegionSelection()?.let { parkingCountry ->
            lifecycleScope.launch {
                // The load runs before getMemberToRead, so the member read next reflects this
                // parking country.
                personalInfoViewModel.loadPersonalInfo(parkingCountry)
                val member = personalInfoViewModel.getMemberToRead()
                // A missing member, name or address leaves the matching field empty rather than
                // failing.
                firstName.value = member?.name?.firstName ?: ""
                lastName.value = member?.name?.lastName ?: ""
                street.value = member?.address?.street ?: ""
                city.value = member?.address?.city ?: ""
                postalCode.value = member?.address?.postalCode ?: ""
                // The view model picks the country from the parking-flow flag, the parking country
                // code and the member's address; it is set before the tax id because the tax id is
                // looked up by it.
                country.value = personalInfoViewModel.chooseCountryCode(isFromParkingFlow, parkingCountry.countryCode, member?.address)
                // Reads the country just chosen, so the tax id shown belongs to that country; no
                // member gives an empty field.
                taxId.value = member?.taxId(country.value) ?: ""
            }
        }
    }

    /**
     * Binds a text field to one of the activity's states: typing writes straight back into that
     * state.
     */
    @Composable
    private fun Field(labelId: Int, value: MutableState<String>) {
        OutlinedTextField(
            value = value.value,
            onValueChange = { value.value = it },
            label = { Text(stringResource(labelId)) },
            modifier = Modifier.fillMaxWidth()
        )
    }

    /**
     * Reads the fields at tap time, so whatever the user last typed is what gets saved.
     */
    private fun save() {
        showProgress()
        // The builders are handed to the view model unbuilt.
        val name = MemberNameDTO.Builder().firstName(firstName.value).lastName(lastName.value)
        val address = MemberAddressDTO.Builder().street(street.value).city(city.value).postalCode(postalCode.value).country(country.value)
        lifecycleScope.launch {
            // The tax id is paired with the country field, so changing the country stores the same
            // tax id under the new country.
            personalInfoViewModel.savePersonalInfo(name, address, MemberTaxIdDTO(country.value, taxId.value))
                .catch {
                    // Progress is hidden before the popup; a throwable with no message shows the
                    // generic error text instead.
                    hideProgress()
                    showErrorModal(it.localizedMessage ?: getString(R.string.PBP_Error))
                }
                .collect {
                    // Each value the save flow emits hides the progress overlay and closes the
                    // screen.
                    hideProgress()
                    finish()
                }
        }
    }
}

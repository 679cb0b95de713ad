package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.toNonLocalizedCountryName
import com.quavivia.paybyphoneparking.app.ui.adapters.RegionSelectionArrayAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Blocking country picker. Picking a row stores that country and turns off location services.
 * Every dismissal posts a fragment result under "CountrySelectionDialog".
 */
@AndroidEntryPoint
class CountrySelectionDialog() : Hilt_CountrySelectionDialog(R.layout.region_custom_list), AdapterView.OnItemClickListener {
    companion object
    // // // // //
    // LOCAL VARS
    // // // // //

    private val supportedCountryDTOList: List<SupportedCountryDTO> by lazy {
        // Lazy, so the service is only called after injection. The adapter and onItemClick must
        // share this one list, because clicks are resolved by row position.
        supportedCountryService.getSupportedCountryDTOList()
    }

    // // // // //
    //   INJECT
    // // // // //
    @Inject lateinit var airshipTagManager: AirshipTagManager
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var locationService: ILocationService
    @Inject lateinit var supportedCountryService: ISupportedCountryService
    @Inject lateinit var userDefaultsRepository: IUserDefaultsRepository

    // // // // //
    // OVERRIDES
    // // // // //

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick a row.
        isCancelable = false
        val listView: ListView = view.findViewById<ListView>(R.id.list)!!
        val adapter = RegionSelectionArrayAdapter(
            supportedCountryDTOList,
            listView.context,
        )
        listView.adapter = adapter
        listView.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Row positions match this list because the adapter was built from it.
        val supportedCountryDTO: SupportedCountryDTO = supportedCountryDTOList[position]
        handleSelectedCountryCode(
            countryCode = supportedCountryService.fromApiShortParam(supportedCountryDTO.countryCode)
        )
        // This runs after the store, so onDismiss reads the location service after the new country
        // is saved.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = bundleOf(
            "KEY_COUNTRY_CODE" to locationService.currentLocationDetails.countryCode
        )
        setFragmentResult("CountrySelectionDialog", result)
    }

    // // // // //
    // PRIVATE
    // // // // //

    private fun handleSelectedCountryCode(
        countryCode: String
    ) {

        // Analytics
        analyticsService.setUserProperties(
            mutableMapOf<MetricsUserEnum, Any>(
                MetricsUserEnum.MetricUser_Amplitude_Country_Selected to countryCode
            )
        )
        // Only a country is chosen here, so the city tag is null.
        airshipTagManager.addCountryAndCityTag(toNonLocalizedCountryName(countryCode), null)
        // Store the chosen country and stop relying on device location
        locationService.storeCurrentLocation(countryCode)
        locationService.storeUserWantsToUseLocationServices(false)
    }
}

/*
 * Turns search-box text into either a location lookup or a place prediction search, and reports
 * the outcome to the host. The search action calls search, which sends numeric queries to
 * SearchViewModel and all other text to PlacesFindAutocompletePredictionsViewModel, using the
 * host's PlacesClient. Both view models are shared across the activity and observed for the view's
 * lifetime. The first reports Found, NotFound or Error. The second fills the prediction list,
 * whose taps are handed back to the host.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.exceptions.isExceptionLogout
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity
import com.quavivia.paybyphoneparking.app.ui.viewmodels.PlacesFindAutocompletePredictionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The search box over the map. A number is looked up as a location number; other text is looked
 * up as a place, through the host's Places client, to move the map there.
 */
@AndroidEntryPoint
class MapLocationSearchFragment : Hilt_MapLocationSearchFragment() {

    interface OnFragmentInteractionListener {
        fun onSearchLocationFound(location: Location)
        fun onSearchLocationNotFound(locationNumber: String)
        fun onPlacePredictionChosen(prediction: AutocompletePrediction)
        /**
         * A null client means that text which is not a location number leads to no search at all.
         */
        fun placesClient(): PlacesClient?
    }

    @Inject
    lateinit var locationService: LocationService

    private val searchViewModel: SearchViewModel by activityViewModels()
    private val placesViewModel: PlacesFindAutocompletePredictionsViewModel by activityViewModels()

    private var listener: OnFragmentInteractionListener? = null
    /**
     * Kept in the same order as the adapter's strings, so a tapped position indexes the matching
     * prediction.
     */
    private val predictions = ArrayList<AutocompletePrediction>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment is preferred over the activity; with neither, found locations,
        // predictions and taps reach no host.
        listener = parentFragment as? OnFragmentInteractionListener ?: context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_map_location_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchText = view.findViewById<EditText>(R.id.map_search_edittext)
        val predictionList = view.findViewById<ListView>(R.id.map_search_predictions_listview)
        val messageText = view.findViewById<TextView>(R.id.map_search_message_textview)

        // Only the search action is handled and consumed; other actions return false, so the
        // editor's default handling runs for them.
        searchText?.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(textView.text.toString())
                true
            } else false
        }
        predictionList?.setOnItemClickListener { _, _, position, _ -> listener?.onPlacePredictionChosen(predictions[position]) }

        searchViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SearchViewModel.UiState.Found -> listener?.onSearchLocationFound(state.location)
                is SearchViewModel.UiState.NotFound -> {
                    messageText?.text = getString(R.string.pbp_map_search_location_not_found, state.locationNumber)
                    listener?.onSearchLocationNotFound(state.locationNumber)
                }
                // A signed-out user is brought to sign in, as the parking screens do with a logout; other errors show.
                is SearchViewModel.UiState.Error ->
                    if ((state.exception as? QuaviViaException)?.isExceptionLogout == true)
                        (activity as? AuthorizationActivity)?.userAuthorizationViewModel?.changeState(UserAuthorizationStateEnum.NotifyNotAuthorized)
                    else messageText?.text = state.exception.localizedMessage ?: getString(R.string.pbp_network_error_message_text)
                else -> Unit
            }
        }
        placesViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is PlacesFindAutocompletePredictionsViewModel.UiState.Complete) {
                // Each Complete result replaces the previous predictions wholesale, and a new
                // adapter is built from their primary text; the null style gives plain text
                // without highlighting.
                predictions.clear()
                predictions.addAll(state.results)
                predictionList?.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, predictions.map { it.getPrimaryText(null).toString() })
            }
        }
    }

    /** Digits (with an optional stall after a dash) name a location; anything else names a place. */
    fun search(text: String) {
        // Examples: "  1234-7 " trims to "1234-7" and looks up location 1234 with stall "7".
        // "1234" or "1234-" looks up 1234 with a null stall. "-5", "12a" or "Main St" become place
        // searches. Blank text does nothing.
        val query = text.trim()
        if (query.isEmpty()) return
        // With no dash the whole query is the number. With several dashes only the first splits,
        // so "12-3-4" gives number "12" and stall "3-4".
        val number = query.substringBefore('-')
        // isDigit accepts any Unicode digit, not only the ASCII digits 0 to 9.
        if (number.isNotEmpty() && number.all { it.isDigit() }) {
            searchViewModel.searchLocation(number, query.substringAfter('-', "").ifEmpty { null })
        } else {
            // With no listener or no client nothing happens, and no message is shown.
            listener?.placesClient()?.let { placesViewModel.getAutocompletePredictions(it, null, query) }
        }
    }
}

/*
 * Shows a non-cancelable list of mobile operator names and reports the one the user taps back to
 * the parent through the fragment result API. The names come lazily from mobileNetworkOperators,
 * built from the two injected services. The same list backs both the adapter and the click lookup.
 * A tap stores the name and dismisses the dialog, and dismissal then publishes it under
 * MOBILE_OPERATOR_DIALOG_REQUEST_KEY.
 */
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
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.mobileNetworkOperators
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.adapters.MobileOperatorListAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MobileOperatorSelectionDialog : Hilt_MobileOperatorSelectionDialog(R.layout.list_mobile_operators),
    AdapterView.OnItemClickListener {
    companion object {
        internal const val MOBILE_OPERATOR_DIALOG_REQUEST_KEY = "MobileOperatorSelectionDialog"
        internal const val MOBILE_OPERATOR_DIALOG_SELECTED_OPERATOR = "KEY_SELECTED_MOBILE_OPERATOR"
    }

    @Inject
    lateinit var supportedCountryService: ISupportedCountryService

    @Inject
    lateinit var locationService: ILocationService

    /**
     * Computed on its first read in onViewCreated, which comes after field injection, so both
     * services are set; later reads reuse the same list.
     */
    private val mobileOperators: List<String> by lazy {
        mobileNetworkOperators(
            supportedCountryService,
            locationService
        )
    }

    /**
     * Keeps its initial value if the dialog is dismissed without a row being tapped.
     */
    private var selectedOperator: String = ""
    override fun getTheme(): Int = R.style.PbpDialogWithRoundedCorners

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks back press and outside touches, so tapping a row is the normal way to close the
        // dialog.
        isCancelable = false
        val mobileList = view.findViewById<ListView>(R.id.list)!!
        mobileList.adapter = MobileOperatorListAdapter(requireContext(), mobileOperators)
        mobileList.onItemClickListener = this
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes the same list that was handed to the adapter.
        selectedOperator = mobileOperators[position]
        debug("selectedOperator: $selectedOperator", LogTag.MNO_PAY)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, including one where no row was tapped.
        this.setFragmentResult(
            MOBILE_OPERATOR_DIALOG_REQUEST_KEY,
            bundleOf(MOBILE_OPERATOR_DIALOG_SELECTED_OPERATOR to selectedOperator)
        )
    }
}

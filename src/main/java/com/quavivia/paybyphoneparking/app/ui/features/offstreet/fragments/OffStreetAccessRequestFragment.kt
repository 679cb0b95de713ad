/*
 * Screen where the user picks one off-street operator and then vehicles, and sends a request to
 * opt those vehicles in for access. The host activity drives it through a listener: tapping the
 * operator row asks the host for a picker, and the host reports the choice back through
 * updateSelectedOperator. That call reveals the vehicle section and empties the adapter. The host
 * then feeds vehicles through addVehicle and refreshes the button with updateButtonState. Submit
 * builds one opt-in DTO per selected vehicle and hands the list back to the host.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getJavaClassSimpleName
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.firstLocalizedNameOrEmpty
import com.quavivia.parking.appservices.services.offstreet.poa.dto.getAsAccessMediaOptInDTO
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.composables.decorations.StandardDividerItemDecoration
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters.OffStreetSelectedVehicleAdapter
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor

class OffStreetAccessRequestFragment : Fragment() {

    /**
     * Logs the class's simple name under the off-street tag each time an instance is constructed.
     */
    init {
        "${this.getJavaClassSimpleName()}".debug(LogTag.OFF_STREET)
    }

    /**
     * Points at the host activity while attached and is cleared on detach, so every safe call on
     * it does nothing once the fragment is detached.
     */
    private var fragmentInteractionListener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener? = null

    private val offStreetViewModel: OffStreetViewModel by activityViewModels()

    private lateinit var requestAccessOperatorContainer: ConstraintLayout

    private lateinit var requestAccessVehiclesContainer: ConstraintLayout

    private lateinit var requestAccessVehiclesList: RecyclerView

    private lateinit var operatorContainerTextview: TextView

    private lateinit var requestAccessVehiclesTitle: TextView

    private lateinit var downChevronIcon: ImageView

    private lateinit var selectVehicleButton: ConstraintLayout

    private lateinit var submitButton: Button

    private lateinit var requestAccessVehiclesSelectedOperatorWebLink: TextView

    private lateinit var requestAccessVehiclesSelectedOperatorDescriptionOptIn: TextView

    /**
     * Changed only by updateSelectedOperator; the submit handler reads it and does nothing while
     * it is null.
     */
    var selectedOperator: OffStreetOperatorDTO? = null
        private set

    private lateinit var requestAccessVehiclesSelectedOperatorDescription: TextView

    private lateinit var recyclerView: RecyclerView

    /**
     * Created in setupUserInterface, so addVehicle and updateButtonState do nothing before the
     * view exists.
     */
    var selectedVehiclesAdapter: OffStreetSelectedVehicleAdapter? = null
        private set

    /**
     * Read only by isNCP to tell the QA network setup from any other.
     */
    private val clientContext: IClientContext by lazy { AndroidClientContext }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The unchecked cast throws ClassCastException if the host activity does not implement the
        // listener interface.
        fragmentInteractionListener = activity as OffStreetAccessStatusListFragment.OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        fragmentInteractionListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_account_management_offstreet_access_request, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupUserInterface(view)
        // Hides the vehicle section and disables submit until an operator has been chosen.
        enableAddingVehicles(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentInteractionListener = activity as OffStreetAccessStatusListFragment.OnFragmentInteractionListener
    }

    /**
     * The highlight and chevron reset runs before both early returns, so a picker closed without a
     * choice, or reselecting the same operator, still restores the idle look. Reselecting an equal
     * operator also keeps the vehicles already added.
     */
    fun updateSelectedOperator(operator: OffStreetOperatorDTO?) {
        enableOperatorContainerBackground(yesOrNo = false)
        enableOperatorDownChevron(yesOrNo = false)

        if (operator == null) return

        if (this.selectedOperator == operator) return

        this.selectedOperator = operator
        enableOperatorContainerBackground(yesOrNo = false)

        val operatorLocalizedName = getLocalizedOperatorName(operator)
        operatorContainerTextview.text = operatorLocalizedName

        QuaviViaLogger.debugLog("updateSelectedOperator: $operator")

        // One NCP check drives the description, the web link and the opt-in note together; for any
        // other operator all three are GONE.
        val isNCPBoolean = isNCP(operator)
        requestAccessVehiclesSelectedOperatorDescription.visibility =
            if (isNCPBoolean) View.VISIBLE
            else View.GONE

        requestAccessVehiclesSelectedOperatorWebLink.visibility =
            if (isNCPBoolean) View.VISIBLE
            else View.GONE
        // The click listener is set again on every operator change and opens a fixed web page with
        // an ACTION_VIEW intent.
        requestAccessVehiclesSelectedOperatorWebLink.setOnClickListener {
            val nodes = Intent(Intent.ACTION_VIEW, Uri.parse("https://quavivia.co.uk/tfl-autopayments"))

            if (it.context != null) {
                it.context?.startActivity(nodes)
            }
        }

        requestAccessVehiclesSelectedOperatorDescriptionOptIn.visibility =
            if (isNCPBoolean) View.VISIBLE
            else View.GONE

        // This also enables submit before any vehicle is added; the submit handler still returns
        // early on an empty selection.
        enableAddingVehicles(true)

        // Drops vehicles chosen for the previous operator so they are not submitted under the new
        // one.
        selectedVehiclesAdapter?.clear()
    }

    fun setupUserInterface(view: View) {
        // requireViewById throws if the layout lacks the id, so the layout must hold every view
        // bound here.
        requestAccessOperatorContainer = view.requireViewById(R.id.request_access_operator_container)
        // Highlights the row and tints the chevron green, then asks the host for a picker;
        // updateSelectedOperator undoes both visual changes.
        requestAccessOperatorContainer.setOnClickListener {
            enableOperatorContainerBackground(yesOrNo = true)
            enableOperatorDownChevron(true)
            fragmentInteractionListener?.promptUserForOperatorSelection()
        }

        // The same view is bound again below as requestAccessVehiclesContainer: this field handles
        // its clicks, and that one controls its visibility.
        selectVehicleButton = view.requireViewById(R.id.request_access_vehicles_container)
        selectVehicleButton.setOnClickListener {
            fragmentInteractionListener?.promptUserForVehicleSelection()
        }

        operatorContainerTextview = view.requireViewById(R.id.operator_container_textview)
        requestAccessVehiclesSelectedOperatorDescription = view.requireViewById(R.id.request_access_vehicles_selected_operator_description)
        requestAccessVehiclesSelectedOperatorWebLink = view.requireViewById(R.id.request_access_vehicles_selected_operator_web_link)
        requestAccessVehiclesSelectedOperatorDescriptionOptIn = view.requireViewById(R.id.request_access_vehicles_selected_operator_description_opt_in)
        requestAccessVehiclesTitle = view.requireViewById(R.id.request_access_vehicles_title)
        requestAccessVehiclesList = view.requireViewById(R.id.request_access_vehicles_list)
        requestAccessVehiclesContainer = view.requireViewById(R.id.request_access_vehicles_container)
        downChevronIcon = view.requireViewById(R.id.down_chevron_icon)
        submitButton = view.requireViewById(R.id.offstreet_submit_button)

        // Does nothing when no operator is selected, the adapter is missing or no vehicle is
        // selected. With two selected vehicles and operator X, it sends the host two DTOs, each
        // carrying the one-element list [X].
        submitButton.setOnClickListener {
            // Hack to appease the compiler/nullable
            val selectedOperatorHack = selectedOperator ?: return@setOnClickListener
            val selectedVehicles = selectedVehiclesAdapter?.selectedVehicles ?: return@setOnClickListener

            if (selectedVehicles.isEmpty()) return@setOnClickListener

            // Only if our selected operators and selected vehicles are not nulls should we do a call.
            val optInForAccessDTOs: ArrayList<OffStreetVehicleOptInDTO> = arrayListOf()

            for (selectedVehicle in selectedVehicles) {
                val optInForAccessDTO = selectedVehicle.getAsAccessMediaOptInDTO(
                    operatorDTOs = listOf(selectedOperatorHack)
                )

                optInForAccessDTOs.add(optInForAccessDTO)
            }

            fragmentInteractionListener?.applyForVehicleAccess(
                optInForAccessDTOs
            )
        }

        // Starts disabled; it is enabled by enableAddingVehicles(true) or by updateButtonState.
        enableContinueButton(false)

        recyclerView = view.requireViewById(R.id.request_access_vehicles_list)
        // The same exterior margin is passed as both pixel values of the divider decoration.
        val dividerHorizontal: Int = resources.getDimensionPixelSize(R.dimen.offstreet_margin_exterior)
        recyclerView.addItemDecoration(
            StandardDividerItemDecoration(
                recyclerView.context,
                dividerHorizontal,
                dividerHorizontal
            )
        )
        // Receives the listener as it stands now; onAttach has normally set it before the view is
        // created.
        selectedVehiclesAdapter = OffStreetSelectedVehicleAdapter(fragmentInteractionListener)
        recyclerView.adapter = selectedVehiclesAdapter
    }

    /**
     * Toggles the container's selected state, which its background drawable can respond to.
     */
    private fun enableOperatorContainerBackground(yesOrNo: Boolean) {
        requestAccessOperatorContainer.isSelected = yesOrNo
    }

    private fun enableContinueButton(yesOrNo: Boolean) {
        submitButton.isEnabled = yesOrNo
    }

    /**
     * Shows or hides the title, the list and the add-vehicle row together, and sets submit to the
     * same state.
     */
    private fun enableAddingVehicles(yesOrNo: Boolean) {
        requestAccessVehiclesTitle.visibility = if (yesOrNo) View.VISIBLE else View.GONE
        requestAccessVehiclesList.visibility = if (yesOrNo) View.VISIBLE else View.GONE
        requestAccessVehiclesContainer.visibility = if (yesOrNo) View.VISIBLE else View.GONE

        enableContinueButton(yesOrNo)
    }

    /**
     * Green while the operator picker is pending and warm gray otherwise; skipped when the
     * fragment has no context.
     */
    private fun enableOperatorDownChevron(yesOrNo: Boolean) {
        context?.let {
            downChevronIcon.setColorFilter(
                AndroidColor.getColor(
                    it,
                    if (yesOrNo) R.color.pbp_green
                    else R.color.warm_gray
                )
            )
        }
    }

    /**
     * Falls back to an empty string, so the operator label is blanked rather than left stale.
     */
    private fun getLocalizedOperatorName(operator: OffStreetOperatorDTO): String {
        return operator.operatorLocaleNames.firstLocalizedNameOrEmpty()
    }

    /**
     * Enabled only when the adapter exists and holds at least one item; for example, zero items
     * leaves submit disabled.
     */
    fun updateButtonState() {
        if (selectedVehiclesAdapter != null && selectedVehiclesAdapter!!.itemCount > 0) {
            enableContinueButton(true)
        } else {
            enableContinueButton(false)
        }
    }

    /**
     * Does not refresh the submit button; the caller must follow it with updateButtonState.
     */
    fun addVehicle(vehicleDTO: Vehicle) {
        selectedVehiclesAdapter?.add(vehicleDTO)
    }

    // The NCP operator id differs between the QA and production environments
    private fun isNCP(offStreetOperatorDTO: OffStreetOperatorDTO): Boolean =
        offStreetOperatorDTO.id == when {
            // The id comparison is an exact string match, and the flag is read on each call rather
            // than cached.
            clientContext.networkSetup.isQaEnv -> "137217"
            else -> "14241"
        }

    companion object
}

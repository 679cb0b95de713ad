/*
 * Shows one row per operator opt-in entry of a vehicle access record. Each row looks up its
 * operator by id to get a name, then is styled as approved, pending or not approved according to
 * the opt-in status. The inner ViewHolder does the binding. Its format methods set the status
 * badge, the message, the pedestrian code and the remove button. The pending case applies the
 * not-approved styling first and then overrides part of it. For one operator id, chosen per
 * environment, the message becomes a tappable web link instead of a pedestrian code. Choosing
 * Remove from an approved row's popup menu sends the access record id and the operator id to the
 * listener.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.services.offstreet.enum_.OffStreetOperatorOptInStatus
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.firstLocalizedNameOrEmpty
import com.quavivia.parking.appservices.services.offstreet.poa.dto.status
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.getColorCompat
import com.quavivia.paybyphoneparking.app.ui.extensions.getDrawableCompat
import com.quavivia.paybyphoneparking.app.ui.extensions.inflate
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessStatusListFragment
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

/**
 * operators is only a lookup table, while optInStatus decides how many rows there are.
 * accessMediaDTO supplies the record id used when deleting. When listener is null, picking Remove
 * does nothing.
 */
class OffStreetAccessRequestOperatorStatusAdapter(val operators: List<OffStreetOperatorDTO>,
                                                  private val optInStatus: List<OffStreetVehicleAccessStatusDTO.OperatorOptIn>,
                                                  val accessMediaDTO: OffStreetVehicleAccessStatusDTO,
                                                  private val listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?)
    : RecyclerView.Adapter<OffStreetAccessRequestOperatorStatusAdapter.ViewHolder>() {

    /**
     * Read only by isNCP, for its QA-environment flag.
     */
    private val clientContext by lazy { AndroidClientContext }

    /**
     * This is the application context, not an activity, so the browser intent in
     * showNcpPedestrianCode has to add FLAG_ACTIVITY_NEW_TASK.
     */
    private val mContext = AndroidClientContext.appContext

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.list_view_cell_offstreet_request_operator_status_item, false)
        return ViewHolder(view, listener)
    }

    /**
     * The count comes from the opt-in entries, so an entry whose operator is not in operators
     * still takes a row.
     */
    override fun getItemCount() = optInStatus.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(optInStatus[position])
    }

    /**
     * The holder is inner so its methods can read the adapter's operators, accessMediaDTO and
     * mContext. requireViewById throws if the inflated layout lacks any of these ids.
     */
    inner class ViewHolder(itemView: View, val listener: OffStreetAccessStatusListFragment.OnFragmentInteractionListener?) : RecyclerView.ViewHolder(itemView) {
        private val operatorTextView: TextView = itemView.requireViewById(R.id.operator_textview)
        private val statusContainer: FrameLayout = itemView.requireViewById(R.id.status_container)
        private val statusTextView: TextView = itemView.requireViewById(R.id.status_textview)
        private val messageTextView: TextView = itemView.requireViewById(R.id.message_textview)
        private val pedestrianCodeLabel: TextView = itemView.requireViewById(R.id.pedestrian_code_label)
        private val pedestrianCodeTextView: TextView = itemView.requireViewById(R.id.pedestrian_code_textview)
        private val removeAccessButton: ImageView = itemView.requireViewById(R.id.remove_access_button)

        /**
         * Holders are recycled, so each format path sets the views it relies on. A status matching
         * none of the branches below changes only the operator name text.
         */
        fun onBind(operatorOptIn: OffStreetVehicleAccessStatusDTO.OperatorOptIn) {
            operators?.let {
                // If several operators share the id, the first one in the list is used.
                val operatorModel = operators.firstOrNull { operator ->
                    operator.id == operatorOptIn.id
                }

                // Returning here leaves every view, including the name, as the previous bind of
                // this recycled row set it.
                if (operatorModel == null) // Unable to find the operatorModel
                    return

                QuaviViaLogger.debugLog(itemView.logTag,"<----------------")
                QuaviViaLogger.debugLog(itemView.logTag, "status: ${operatorOptIn.status()}")
                operatorTextView.text = getLocalizedOperatorName(operatorModel)

                // Condition Approved Status
                when {
                    operatorOptIn.status() == OffStreetOperatorOptInStatus.Active -> {
                        this.formatForApproved(operatorModel)
                    }

                    // Condition Pending
                    operatorOptIn.status() == OffStreetOperatorOptInStatus.InProgress ||
                       operatorOptIn.status() == OffStreetOperatorOptInStatus.Started ||
                       operatorOptIn.status() == OffStreetOperatorOptInStatus.NotSet -> {
                           // Order matters. formatForNotApproved hides the pedestrian code and
                           // clears the message click listener, then formatForPending replaces the
                           // red badge, status and message with the pending ones. Reversing the
                           // two calls would show the row as not approved.
                           this.formatForNotApproved(operatorModel)
                           this.formatForPending(operatorModel)
                    }

                    // Not Approved
                    operatorOptIn.status() == OffStreetOperatorOptInStatus.Deleted ||
                       operatorOptIn.status() == OffStreetOperatorOptInStatus.Rejected -> {
                           this.formatForNotApproved(operatorModel)
                    }
                }

                QuaviViaLogger.debugLog(itemView.logTag,"---------------->")
            }
        }

        private fun getLocalizedOperatorName(operator: OffStreetOperatorDTO): String {
            return operator.operatorLocaleNames.firstLocalizedNameOrEmpty()
        }

        /**
         * For the special operator, the pending message is the web link. Other operators get grey
         * "process request" text. The remove button is hidden because nothing has been granted
         * yet.
         */
        private fun formatForPending(item: OffStreetOperatorDTO) {
            val ncp = isNCP(item)
            val resources = itemView.resources

            removeAccessButton.visibility = View.INVISIBLE

            statusContainer.background = resources.getDrawableCompat(R.drawable.rounded_corners_outline_request_operator_pending)

            statusTextView.setTextColor(resources.getColorCompat(R.color.warm_gray))
            statusTextView.text = resources.getText(R.string.pbp_offstreet_pending)

            pedestrianCodeLabel.visibility = View.GONE
            pedestrianCodeTextView.visibility = View.GONE

            messageTextView.visibility = View.VISIBLE
            if (ncp) {
                showNcpPedestrianCode(messageTextView, resources)
            } else {
                messageTextView.setTextColor(resources.getColorCompat(R.color.warm_gray))
                messageTextView.text = resources.getText(R.string.pbp_offstreet_process_request)
            }

            QuaviViaLogger.debugLog(this.logTag, "formatForPending: $item")
        }

        private fun formatForApproved(operator: OffStreetOperatorDTO) {
            val ncp = isNCP(operator)
            val resources = itemView.resources

            // The approved badge and primary text colour replace whatever a previous bind left on
            // this recycled row.
            statusContainer.background = resources.getDrawableCompat(R.drawable.rounded_corners_outline_request_operator_approved)

            statusTextView.setTextColor(resources.getColorCompat(R.color.textColorPrimary))
            statusTextView.text = resources.getText(R.string.pbp_offstreet_approved)

            // The special operator has no pedestrian code to show, so the link takes the message
            // slot. Other operators show their code and hide the message.
            if (ncp) {
                pedestrianCodeLabel.visibility = View.GONE
                pedestrianCodeTextView.visibility = View.GONE

                messageTextView.visibility = View.VISIBLE
                showNcpPedestrianCode(messageTextView, resources)
            } else {
                pedestrianCodeLabel.visibility = View.VISIBLE

                pedestrianCodeTextView.visibility = View.VISIBLE
                pedestrianCodeTextView.setTextColor(resources.getColorCompat(R.color.warm_gray))
                pedestrianCodeTextView.text = operator.pedestrianCode
                messageTextView.visibility = View.GONE
            }

            removeAccessButton.visibility = View.VISIBLE
            // The operator is stored on the button so the popup callback reads it at click time.
            // That is the operator from this view's most recent bind, not the one captured when
            // the listener was set.
            removeAccessButton.tag = operator
            addPopUpMenu(removeAccessButton)

            QuaviViaLogger.debugLog(this.logTag, "formatForApproved: $operator")
        }

        private fun formatForNotApproved(operator: OffStreetOperatorDTO) {
            val resources = itemView.resources

            statusContainer.background = resources.getDrawableCompat(R.drawable.rounded_corners_outline_error)

            statusTextView.setTextColor(resources.getColorCompat(R.color.sunset_red))
            statusTextView.text = resources.getText(R.string.pbp_offstreet_not_approved)

            pedestrianCodeLabel.visibility = View.GONE
            pedestrianCodeTextView.visibility = View.GONE

            removeAccessButton.visibility = View.INVISIBLE

            messageTextView.visibility = View.VISIBLE
            messageTextView.text = resources.getText(R.string.pbp_offstreet_not_approved_explanation)
            // Removes any link listener that showNcpPedestrianCode set on this recycled view
            // during an earlier bind.
            messageTextView.setOnClickListener(null)
            QuaviViaLogger.debugLog(this.logTag, "formatForNotApproved: $operator")
        }

        private fun showNcpPedestrianCode(textView: TextView, res: Resources) {
            textView.text = res.getString(R.string.request_access_vehicles_selected_operator_web_link)

            // The listener stays on the view until formatForNotApproved clears it.
            textView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://parking-app.example/autopayments"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            }
            textView.setTextColor(res.getColorCompat(R.color.colorPrimary))
        }

        /**
         * Registers a popup with a single handled item, R.id.remove. Other menu ids fall through
         * the when and do nothing.
         */
        private fun addPopUpMenu(view: View) {
            UiUtils.PopupMenuUtil.setOnClickListener(view, R.menu.menu_off_street_parking_remove_access) { clickedId ->
                QuaviViaLogger.debugLog("addPopUpMenu - clickedId: $clickedId")
                when (clickedId) {
                    R.id.remove -> {
                        // Guards the cast, so a button whose tag is not an operator ignores
                        // Remove.
                        if (view.tag is OffStreetOperatorDTO) {
                            val tag = view.tag as OffStreetOperatorDTO
                            QuaviViaLogger.debugLog("addPopUpMenu - remove: $tag")
                            // A record without an id is sent as an empty string rather than
                            // skipped.
                            listener?.deleteVehicleAccess(accessMediaDTO.id ?: "", tag.id)
                        }
                    }
                }
            }
        }

        /**
         * Returns true only for the single operator id that belongs to the current environment.
         * Every other operator takes the pedestrian-code path.
         */
        private fun isNCP(offStreetOperatorDTO: OffStreetOperatorDTO): Boolean {
            // The operator id differs between the QA and production environments
            return offStreetOperatorDTO.id == if (clientContext.networkSetup.isQaEnv) "137217" else "14241"
        }
    }
}

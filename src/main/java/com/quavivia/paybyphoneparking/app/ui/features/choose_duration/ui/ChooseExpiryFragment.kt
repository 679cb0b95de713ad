/*
 * Drives the parking expiry and duration screen from a ChooseDurationViewModel that is shared at
 * activity scope. onViewCreated first binds every view in setupUserInterface and then collects
 * uiStateFlow, and render sends each state to a full refresh, to over-limit guidance, to a reset,
 * or to enabling or disabling the controls. Typed quantities, unit and rate option choices, taps
 * on the time card, the max stay button and license plate validation all go back as view model
 * calls, and the view model answers with new states. Permit purchase mode changes which guidance
 * texts appear and turns on the duration and plate inputs.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.getEligibilityEndDateString
import com.quavivia.parking.appservices.database.entities.core.getMaxStayTimeFromTime
import com.quavivia.parking.appservices.database.entities.core.getNameAndSector
import com.quavivia.parking.appservices.database.entities.core.fpsAmountApplicableAsFormattedString
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import com.quavivia.paybyphoneparking.app.ui.adapters.ChooseDurationParkingRateListAdapter
import com.quavivia.paybyphoneparking.app.ui.adapters.DurationUnitsAdapter
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.isVisibleAndNotNull
import com.quavivia.paybyphoneparking.app.ui.widgets.LicensePlateEntryView

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Shows Parking expiry information
 */
@AndroidEntryPoint
class ChooseExpiryFragment : Hilt_ChooseExpiryFragment(R.layout.fragment_choose_expiry) {

    /**
     * Scoped to the host activity, so the same instance and its state outlive this fragment's view
     * and are shared with anything else the activity hosts.
     */
    private val chooseDurationViewModel by activityViewModels<ChooseDurationViewModel>()

    private lateinit var extendRateDescriptionTextView: TextView
    private lateinit var eligibilityEndDateTextView: TextView
    private lateinit var extendRateOptionsCardView: CardView
    private lateinit var rateOptionProfileIcon: ImageView
    private lateinit var maxStayButton: Button

    private lateinit var expiryGuidanceTextView: TextView
    private lateinit var expiryDurationGuidanceTextView: TextView
    private lateinit var selectedDateTextView: TextView
    private lateinit var permitLengthGroup: Group
    private lateinit var maxFpsFeeTextView: TextView
    private lateinit var fpsNotificationGroup: Group
    private lateinit var durationGuidanceTitleTextView: TextView
    private lateinit var durationMaxStayTextView: TextView
    private lateinit var signageInfoTextView: TextView
    /**
     * Holds the two restriction views added in setupUserInterface, so updateRestrictionPeriods can
     * show at most two periods.
     */
    private lateinit var restrictedPeriodsTextViews: ArrayList<TextView>
    private lateinit var durationParkingGuidanceTextView: TextView
    private lateinit var durationInputCardView: CardView
    private lateinit var rateOptionsCardView: CardView
    private lateinit var rateOptionSpinner: Spinner

    /**
     * Rebuilt on every UIState that has rate options and assigned to rateOptionSpinner straight
     * away.
     */
    private lateinit var chooseDurationParkingRateListAdapter: ChooseDurationParkingRateListAdapter

    // region - Duration -
    private lateinit var durationUnitContainer: CardView
    private lateinit var durationUnitSpinner: Spinner
    private lateinit var durationContainer: ConstraintLayout
    private lateinit var durationValueEditText: EditText
    // endregion

    // region - License Plate -
    private lateinit var licensePlateEntryView: LicensePlateEntryView
    // endregion

    private lateinit var durationValueTextWatcher: TextWatcher


    // region - Life cycle -
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupUserInterface must finish before collection starts, because render reads lateinit
        // fields that are only assigned there.
        super.onViewCreated(view, savedInstanceState)
        setupUserInterface(view)
        observeChooseDurationStates()
    }

    /**
     * Every lookup ends in !!, so a layout without any of these ids throws here. The duration text
     * watcher is only built here; initPermitView is what attaches it to the edit text.
     */
    fun setupUserInterface(view: View) {
        extendRateDescriptionTextView = view.findViewById(R.id.duration_rate_item_description)!!
        eligibilityEndDateTextView = view.findViewById(R.id.duration_rate_item_eligibility_end)!!
        extendRateOptionsCardView = view.findViewById(R.id.extend_rateoptions_cardview)!!
        rateOptionProfileIcon = view.findViewById(R.id.duration_rate_item_icon)!!
        // Tied to viewLifecycleOwner, so icon updates stop when the view is destroyed. Null
        // bitmaps are ignored by bindProfileIconToImageView.
        chooseDurationViewModel.rateOptionProfileIcon.observe(viewLifecycleOwner, ::bindProfileIconToImageView)
        maxStayButton = view.findViewById(R.id.max_stay_button)!!
        // Hidden until updateMaxStayInfo finds a max stay end time and a reference time to show.
        maxStayButton.visibility = View.GONE
        expiryGuidanceTextView = view.findViewById(R.id.pager_duration_text_guidance)!!
        selectedDateTextView = view.findViewById(R.id.duration_expiry_text)!!
        maxFpsFeeTextView = view.findViewById(R.id.textview_duration_fps_max_stay_fee)!!
        fpsNotificationGroup = view.findViewById(R.id.group_fps)!!
        durationGuidanceTitleTextView = view.findViewById(R.id.pager_duration_max_stay_guidance_title)!!
        durationMaxStayTextView = view.findViewById(R.id.pager_expirytime_max_stay_guidance)!!
        signageInfoTextView = view.findViewById(R.id.pager_duration_signage_info)!!
        // Both restriction views start hidden; updateRestrictionPeriods shows them again per
        // state.
        restrictedPeriodsTextViews = ArrayList()
        restrictedPeriodsTextViews.add(view.findViewById<TextView>(R.id.pager_duration_time_limit_restriction1)!!)
        restrictedPeriodsTextViews.add(view.findViewById<TextView>(R.id.pager_duration_time_limit_restriction2)!!)
        for (restrictedTextView in restrictedPeriodsTextViews) {
            restrictedTextView.visibility = View.GONE
        }
        durationParkingGuidanceTextView = view.findViewById(R.id.pager_duration_prepay_guidance)!!
        rateOptionsCardView = view.findViewById(R.id.rateoptions_cardview)!!
        durationInputCardView = view.findViewById(R.id.duration_expiry_cardview)!!
        durationInputCardView.background =
            AndroidDrawable.getDrawable(requireContext(), R.drawable.color_primary_border_background)
        permitLengthGroup = view.findViewById(R.id.permit_length)!!
        licensePlateEntryView = view.findViewById(R.id.license_plate_layout)!!
        expiryGuidanceTextView = view.findViewById(R.id.pager_duration_text_guidance)!!
        expiryDurationGuidanceTextView = view.findViewById(R.id.pager_duration_length_guidance)!!
        rateOptionSpinner = view.findViewById(R.id.rate_options_spinner)!!

        // Uses a safe call instead of !!, so a layout without this link simply gets no click
        // handler.
        view.findViewById<TextView>(R.id.textview_duration_fps_more_info)?.setOnClickListener {
            chooseDurationViewModel.onShowFPSNotificationModal()
        }
        durationUnitSpinner = view.findViewById(R.id.timeunit_spinner)!!
        durationContainer = view.findViewById(R.id.duration_container)!!
        durationUnitContainer = view.findViewById(R.id.duration_minutes)!!
        durationValueEditText = view.findViewById(R.id.edittext_duration_input)!!

        // Passes the entered quantity, trimmed of surrounding whitespace, to the view model
        durationValueTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // An empty field sends the string "0.0" instead of an empty string, so the view model
            // always gets a number-like value for a cleared field.
            override fun afterTextChanged(s: Editable) {
                s.let { _text ->
                    if (_text.isEmpty()) {
                        chooseDurationViewModel.onOtherDurationTimeQuantityChange("0.0")
                    } else {
                        // Trims from both ends any character at or below ' ' (space and control
                        // characters). For "  2.5 ", beginIndex goes 0→2 at '2', then endIndex
                        // goes 5→4 and stops at '5', so "2.5" is sent. For all-blank text such as
                        // "   ", beginIndex passes endIndex and an empty string is sent.
                        val str = _text.toString()
                        var beginIndex = 0
                        var endIndex = str.length - 1
                        var startSearch = true
                        while (beginIndex <= endIndex) {
                            val index = if (!startSearch) endIndex else beginIndex
                            val padChar = _text[index] <= ' '
                            if (startSearch) {
                                if (!padChar) {
                                    startSearch = false
                                } else {
                                    beginIndex++
                                }
                            } else {
                                if (padChar) {
                                    endIndex--
                                } else {
                                    break
                                }
                            }
                        }
                        chooseDurationViewModel.onOtherDurationTimeQuantityChange(
                            s.substring(
                                beginIndex,
                                endIndex + 1
                            )
                        )
                    }
                }
                // Only fully empty text gets the invalid background; whitespace-only text counts
                // as valid here.
                durationContainer.setValidColor(s.isNotEmpty())
            }
        }
    }

    /**
     * With repeatOnLifecycle at CREATED on the view lifecycle, collection runs from view creation
     * until onDestroyView, so states are rendered even while the fragment is stopped.
     */
    private fun observeChooseDurationStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                chooseDurationViewModel.uiStateFlow.collect {
                    render(it)
                }
            }
        }
    }
    // endregion

    private fun render(state: ChooseDurationUIStates) {
        // SelectVehicle and any state not listed are ignored here.
        when (state) {
            is ChooseDurationUIStates.SelectVehicle -> {
            }

            is ChooseDurationUIStates.UIState -> {
                renderUIState(state)
            }

            is ChooseDurationUIStates.InputStates -> {
                setControlStates(state)
            }

            is ChooseDurationUIStates.ResetAllViews -> {
                resetViews()
            }

            is ChooseDurationUIStates.EnableAllControlsState -> {
                enableControls(true)
            }

            is ChooseDurationUIStates.DisableAllControlsState -> {
                enableControls(false)
            }
            else -> {
            }
        }
    }

    /**
     * Order matters. The rate adapter is replaced before updateSpinnerSelection picks an index in
     * it. clearTimeSelectionsIfReset runs last and puts the placeholder back when the mode's time
     * is null, which pairs with the earlier step that shows the chosen time when it is set.
     */
    private fun renderUIState(uiState: ChooseDurationUIStates.UIState) {
        val view = requireView()

        updateUserInterfaceForRegion(view, uiState)
        updateUserInterfaceAfterRateOptionsAvailable(uiState)
        updateSpinnerSelection(uiState)
        updateDurationUnits(uiState)
        updateMaxStayInfo(uiState)
        updateParkingSignageInfo(uiState)
        updateRestrictionPeriods(uiState)
        clearTimeSelectionsIfReset(uiState)
    }

    /**
     * Replaces the unit spinner listener on each InputStates. The listener captures this
     * controlState, so the guidance shown after later unit changes uses this state's flags until
     * the next InputStates arrives.
     */
    private fun setControlStates(controlState: ChooseDurationUIStates.InputStates) {
        durationUnitSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The view model is told about the new unit position before the guidance is
                // refreshed from the captured flags.
                chooseDurationViewModel.onOtherDurationTimeUnitChange(position)
                refreshTimeExceedsLimitGuidance(controlState)
            }
        }
        refreshTimeExceedsLimitGuidance(controlState)
    }

    /**
     * Reads only the two flags on the state. Within the limit, the duration container gets the
     * valid border and the guidance view is hidden. This also hides any lot message placed in the
     * same view by updateUserInterfaceAfterRateOptionsAvailable. Over the limit, the no-parking
     * period message takes priority over the max stay message.
     */
    private fun refreshTimeExceedsLimitGuidance(controlState: ChooseDurationUIStates.InputStates) {
        val isTimeExceedsLimit =
            controlState.isOtherCurrentSelectionMoreThanEffectiveMaxStay
        if (!isTimeExceedsLimit) {
            durationContainer.setValidColor(true)
            durationParkingGuidanceTextView.visibility = View.GONE
        } else {
            val prepayMessageResource =
                if (controlState.isNoParkingDueToRestrictionPeriod) {
                    R.string.pbp_duration_enters_no_parking_time_period_guidance
                } else {
                    R.string.pbp_duration_exceeds_max_stay_guidance
                }
            durationParkingGuidanceTextView.text = resources.getString(prepayMessageResource)
            durationParkingGuidanceTextView.visibility = TextView.VISIBLE
        }
    }

    /**
     * Permit mode checks otherStartTime and other modes check otherEndTime. When that time is
     * null, the visible date text goes back to the picker title in the disabled color, the same
     * look that resetViews restores.
     */
    private fun clearTimeSelectionsIfReset(uiState: ChooseDurationUIStates.UIState) {
        if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            if (uiState.otherStartTime == null) {
                if (selectedDateTextView.isVisibleAndNotNull()) {
                    selectedDateTextView.text =
                        resources.getString(R.string.park_until_picker_title_text)
                    selectedDateTextView.setTextColor(
                        resources.getColor(R.color.textColorSecondaryDisable)
                    )
                }
            }
        } else {
            if (uiState.otherEndTime == null) {
                if (selectedDateTextView.isVisibleAndNotNull()) {
                    selectedDateTextView.text =
                        resources.getString(R.string.park_until_picker_title_text)
                    selectedDateTextView.setTextColor(
                        resources.getColor(R.color.textColorSecondaryDisable)
                    )
                }
            }
        }
    }

    /**
     * Permit mode shows start-time guidance and sets up the duration and plate inputs only once
     * startTime is known. Other modes pick the extend or new-session guidance and hide the
     * duration guidance. The fee group is hidden first and shown only when isFPSEnabled is set.
     */
    private fun updateUserInterfaceForRegion(view: View, uiState: ChooseDurationUIStates.UIState) {
        if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            expiryGuidanceTextView.setText(R.string.pbp_duration_permit_choose_start_time)
            if (uiState.startTime != null) {
                initPermitView(view, uiState)
            }
        } else {
            expiryGuidanceTextView.setText(
                if (uiState.isExtendOrRenewFlow) {
                    R.string.pbp_choose_duration_extend_expiry_guidance
                } else {
                    R.string.pbp_choose_duration_expiry_guidance
                }
            )
            expiryDurationGuidanceTextView.visibility = View.GONE
        }
        fpsNotificationGroup.visibility = View.GONE
        if (!uiState.isFPSEnabled) {
            return
        }
        fpsNotificationGroup.visibility = View.VISIBLE
        // Uses the fee amount from the selected location, when there is one.
        val feeAmount = uiState.selectedLocation?.fpsAmountApplicableAsFormattedString
        maxFpsFeeTextView.text =
            String.format(
                getResources().getString(R.string.pbp_choose_duration_fps_max_fine_text),
                feeAmount
            )
    }

    /**
     * Only called in Permit mode with a start time, and it runs on every such render, so the
     * listener setup, plate loading and text clearing below repeat each time.
     */
    private fun initPermitView(view: View, uiState: ChooseDurationUIStates.UIState) {
        licensePlateEntryView = view.findViewById(R.id.license_plate_layout)!!
        licensePlateEntryView.visibility = View.VISIBLE

        licensePlateEntryView.setValidationListener(object :
            LicensePlateEntryView.ValidationListener {
            override fun onValidationComplete(isValid: Boolean) {
                chooseDurationViewModel.onOtherLicensePlateChanged(
                    licensePlateEntryView.getLicensePlateString(),
                    isValid
                )
            }
        })

        // Next or Done on the plate field hides the keyboard and continues, and returns true to
        // consume the action. Other actions return false so the default handling applies.
        licensePlateEntryView.setEditTextEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    chooseDurationViewModel.onHideKeyboard()
                    chooseDurationViewModel.onContinueButtonClicked()
                    true
                }

                else -> false
            }
        }

        // The permit flag passed below is always true here, because the only caller runs inside
        // the Permit branch.
        val userAccountId = AndroidClientContext.userAccountService.getUserAccountId()
        licensePlateEntryView.loadLastUsedLicensePlate(
            userAccountId,
            uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit,
        )

        durationContainer.visibility = ConstraintLayout.VISIBLE
        durationValueEditText.isEnabled = true
        // The watcher is detached first so that clearing the text does not send "0.0" back to the
        // view model. Detaching before attaching also keeps repeated renders from stacking
        // watchers. The text is cleared only when the view model's quantity is exactly 0.0, so a
        // typed value survives later renders.
        durationValueEditText.removeTextChangedListener(durationValueTextWatcher)
        if (uiState.otherParkingDurationQuantity == 0.0) {
            durationValueEditText.text.clear()
        }
        durationValueEditText.addTextChangedListener(durationValueTextWatcher)
        // Captures this render's uiState. Because the caller is always Permit mode, focus moves to
        // the plate field exactly when the flow is not extend or renew.
        durationValueEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    chooseDurationViewModel.onHideKeyboard()
                    if( (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit)
                        && (!uiState.isExtendOrRenewFlow) ) {
                        licensePlateEntryView.requestEditTextFocus()
                    }
                    true
                }
                else -> false
            }
        }
        // Sends keyboard focus navigation downward to the vehicle plate field.
        durationValueEditText.setNextFocusDownId(R.id.editText_vehicle_plate)

        durationUnitContainer.visibility = CardView.VISIBLE
        durationUnitSpinner.visibility = Spinner.VISIBLE
        // Tints the spinner background, if it has one, with the primary text color. SRC_ATOP keeps
        // the drawable's shape and replaces its color.
        durationUnitSpinner.background?.setColorFilter(
            AndroidColor.getColor(resources, R.color.textColorPrimary),
            PorterDuff.Mode.SRC_ATOP
        )
        expiryDurationGuidanceTextView.text =
            getString(R.string.pbp_duration_enter_duration_of_parking)
        expiryDurationGuidanceTextView.visibility = View.VISIBLE
    }

    /**
     * Both guidance views are hidden first and shown again only on the paths below. In Permit mode
     * the button is always hidden. In other modes with no selected rate option, the button keeps
     * whatever visibility it already had.
     */
    private fun updateMaxStayInfo(uiState: ChooseDurationUIStates.UIState) {
        durationGuidanceTitleTextView.visibility = View.GONE
        durationMaxStayTextView.visibility = View.GONE
        if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            if (uiState.selectedLocation != null) {
                updateMaxStayText(uiState)
            }
            maxStayButton.visibility = View.GONE
            return
        }

        uiState.selectedRateOption?.let { rateOption ->
            val maxStayInfo = rateOption.maxStayInfo
            if (maxStayInfo.maxStayStatus == MaxStayStatusEnum.MaxStayStatus_ParkingAllowed) {
                rateOption.maxStayEndTime?.also {
                    // The reference time is the rate option's response time, or the last session's
                    // expiry in extend or renew flows. If that is null, the guidance stays hidden
                    // and the button is left as it was.
                    var responseTime = rateOption.responseTime
                    if (uiState.isExtendOrRenewFlow) {
                        responseTime = uiState.expiryForLastSession
                    }
                    if (responseTime != null) {
                        val maxStayText =
                            rateOption.getMaxStayTimeFromTime(responseTime, true)
                        // The label joins "until" with the max stay text lowercased in the default
                        // locale. The button text below uses the same text without lowercasing.
                        durationMaxStayTextView.text =
                            String.format(
                                "%s %s",
                                resources.getString(R.string.pbp_choose_duration_until),
                                maxStayText.lowercase(Locale.getDefault())
                            )
                        durationMaxStayTextView.visibility = View.VISIBLE
                        durationGuidanceTitleTextView.visibility = View.VISIBLE
                        maxStayButton.text =
                            String.format(
                                getResources().getString(R.string.pbp_park_until_max_stay),
                                maxStayText
                            )
                        maxStayButton.visibility = View.VISIBLE
                        // maxStayEndTime is read again at click time, and the view model receives
                        // that Date.
                        maxStayButton.setOnClickListener {
                            rateOption.maxStayEndTime?.also {
                                chooseDurationViewModel.onMaxStayButtonClicked(it)
                            }
                        }
                    }
                } ?: run {
                    durationGuidanceTitleTextView.visibility = View.GONE
                    durationMaxStayTextView.visibility = View.GONE
                    maxStayButton.visibility = View.GONE
                }
            } else if (maxStayInfo.maxStayStatus == MaxStayStatusEnum.MaxStayStatus_NoMaxStay) {
                // In this branch the max stay button is hidden along with the guidance.
                durationGuidanceTitleTextView.visibility = View.GONE
                durationMaxStayTextView.visibility = View.GONE
                maxStayButton.visibility = View.GONE
            } else {
                maxStayButton.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the precomputed uiState.maxStayText, but only when a rate option is selected. The
     * caller has already checked for a location.
     */
    private fun updateMaxStayText(uiState: ChooseDurationUIStates.UIState) {
        uiState.selectedRateOption?.let {
            durationMaxStayTextView.text = uiState.maxStayText
            durationMaxStayTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides every restriction view, then shows one error-colored line per not-allowed period, up
     * to the number of views. For example, three periods fill the two views and the third is
     * dropped. Nothing shows unless both a rate option and its location are selected.
     */
    private fun updateRestrictionPeriods(uiState: ChooseDurationUIStates.UIState) {
        for (restrictedTextView in restrictedPeriodsTextViews) {
            restrictedTextView.visibility = View.GONE
        }
        if ((uiState.selectedRateOption != null) && (uiState.selectedRateOptionsLocation != null)) {
            val notAllowedRestrictionPeriods = uiState.parkingNotAllowedRestrictionPeriods
            val restrictedTextViews = restrictedPeriodsTextViews
            for (index in notAllowedRestrictionPeriods.indices) {
                if (index < restrictedTextViews.size) {
                    restrictedTextViews[index].visibility = View.VISIBLE
                    restrictedTextViews[index].text = notAllowedRestrictionPeriods[index]
                    restrictedTextViews[index].setTextColor(
                        AndroidColor.getColor(
                            requireContext(),
                            R.color.textColorError
                        )
                    )
                }
            }
        }
    }

    private fun updateUserInterfaceAfterRateOptionsAvailable(uiState: ChooseDurationUIStates.UIState) {
        // Captures this state's purchase mode, so a tap opens the start-time picker in Permit mode
        // and the end-time picker otherwise.
        durationInputCardView.setOnClickListener {
            if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                chooseDurationViewModel.onPermitStartTimeClicked()
            } else {
                chooseDurationViewModel.onEndTimeClicked()
            }
        }

        if (uiState.rateOptions.isNotEmpty()) {
            chooseDurationParkingRateListAdapter =
                ChooseDurationParkingRateListAdapter(
                    requireActivity(),
                    android.R.layout.simple_spinner_item,
                    uiState.rateOptions,
                    viewLifecycleOwner.lifecycleScope
                )

            // Every rate-related view is hidden first, and the branches below show only what
            // applies.
            rateOptionsCardView.visibility = View.GONE
            extendRateOptionsCardView.visibility = View.GONE
            rateOptionProfileIcon.visibility = View.GONE
            eligibilityEndDateTextView.visibility = View.GONE
            rateOptionSpinner.adapter = chooseDurationParkingRateListAdapter
            val count = chooseDurationParkingRateListAdapter.count
            // With two or more options, the rate spinner card is shown. Otherwise, a single option
            // with an eligibility name gets the description card (kept hidden in Permit mode) and
            // an optional eligibility end date. Without an eligibility name, the plain card is
            // shown with its spinner hidden.
            if (count > 1) {
                rateOptionsCardView.visibility = View.VISIBLE
                rateOptionSpinner.visibility = View.VISIBLE

                rateOptionSpinner.background?.setColorFilter(
                    resources.getColor(android.R.color.black),
                    PorterDuff.Mode.SRC_ATOP,
                )
            } else {
                rateOptionSpinner.visibility = View.GONE
                if (uiState.rateOptions.isNotEmpty() && uiState.rateOptions.first().eligibilityName.isNotEmpty()) {
                    extendRateOptionsCardView.visibility = View.VISIBLE
                    rateOptionsCardView.visibility = View.GONE
                    if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                        extendRateDescriptionTextView.visibility = View.GONE
                        extendRateOptionsCardView.visibility = View.GONE
                    } else {
                        extendRateDescriptionTextView.text = uiState.rateOptions[0].getNameAndSector()
                        extendRateDescriptionTextView.visibility = View.VISIBLE
                        extendRateOptionsCardView.visibility = View.VISIBLE
                    }
                    if (uiState.rateOptions.first().eligibilityEndDate != null) {
                        val eligibilityDateString =
                            uiState.rateOptions.first().getEligibilityEndDateString()
                        eligibilityEndDateTextView.text = getString(
                            R.string.pbp_duration_eligibility_end_date,
                            eligibilityDateString
                        )
                        eligibilityEndDateTextView.visibility = View.VISIBLE
                    }
                } else {
                    extendRateOptionsCardView.visibility = View.GONE
                    rateOptionsCardView.visibility = View.VISIBLE
                }
            }
            // Puts the location's lot message as HTML into the same view the over-limit guidance
            // uses, and only when the message is non-empty.
            uiState.selectedLocation?.lotMessage?.also { htmlString ->
                if (htmlString.isNotEmpty()) {
                    UiUtils.TextViewUtil.setHtmlText(durationParkingGuidanceTextView, htmlString)
                }
            }

            // Shows the time already held in the state, and also reports it to the view model
            // again through the selection handlers on each render.
            if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                uiState.otherStartTime?.also {
                    onStartTimeSelected(it)
                }
            } else {
                uiState.otherEndTime?.also {
                    onExpireTimeSelected(it)
                }
            }
        } else {
            rateOptionsCardView.visibility = View.GONE
        }
    }

    /**
     * The listener is removed before the programmatic setSelection, so restoring the state's
     * choice does not call onRateOptionSelected. An empty selected id falls back to position 0.
     */
    private fun updateSpinnerSelection(uiState: ChooseDurationUIStates.UIState) {
        rateOptionSpinner.setOnItemSelectedListener(null)
        uiState.selectedRateOption?.let { selectedRateOption ->
            if (selectedRateOption.rateOptionId.isNotEmpty()) {
                val index =
                    uiState.rateOptions.indexOfFirst { it.rateOptionId == selectedRateOption.rateOptionId }
                if (rateOptionSpinner.selectedItemPosition != index) {
                    rateOptionSpinner.setSelection(index, false)
                }
            } else {
                rateOptionSpinner.setSelection(0, false)
            }
        }
        // A newly attached listener compares against the captured state's selected id, so only a
        // choice that differs from it reaches the view model.
        rateOptionSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val rateOption = rateOptionSpinner.adapter.getItem(position) as RateOption
                val rateOptionId = rateOption.rateOptionId
                val selectedRateOptionId = uiState.selectedRateOption?.rateOptionId
                if (selectedRateOptionId != rateOptionId) {
                    chooseDurationViewModel.onRateOptionSelected(rateOption)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Formats the start time with DateUtils, switches to the primary text color and stores the
     * time in the view model.
     */
    private fun onStartTimeSelected(startTime: Date) {
        selectedDateTextView.text =
            DateUtils.timeDisplayForPbpReceipt(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, startTime)
        selectedDateTextView.setTextColor(resources.getColor(R.color.textColorPrimary))
        chooseDurationViewModel.onOtherStartTimeChanged(startTime)
    }

    /**
     * Same display steps as onStartTimeSelected, but reports the time as the session end time.
     */
    private fun onExpireTimeSelected(expiryTime: Date) {
        selectedDateTextView.text =
                DateUtils.timeDisplayForPbpReceipt(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, expiryTime)
        chooseDurationViewModel.onOtherEndTimeChanged(expiryTime)
        selectedDateTextView.setTextColor(resources.getColor(R.color.textColorPrimary))
    }

    /**
     * Rebuilds the unit adapter from the rate option's accepted unit strings on every render. The
     * current selection is read before the adapter is swapped so it can be restored by position.
     * For example, a previous Hours with new units [Minutes, Hours] gives index 1. If the old unit
     * is no longer accepted, no selection call is made.
     */
    private fun updateDurationUnits(uiState: ChooseDurationUIStates.UIState) {
        uiState.selectedRateOption?.let { rateOption ->
            val validTimeUnits = ArrayList<TimeUnitEnum>()
            val rateOptionAcceptedTimeUnits = rateOption.acceptedTimeUnits
            for (rateOptionAcceptedTimeUnit in rateOptionAcceptedTimeUnits) {
                val timeUnitEnum =
                    TimeUnitEnum.fromString(rateOptionAcceptedTimeUnit)
                validTimeUnits.add(timeUnitEnum)
            }
            val selectedItem = durationUnitSpinner.selectedItem
            val adapter = DurationUnitsAdapter(
                activity,
                android.R.layout.simple_spinner_item,
                validTimeUnits
            )
            durationUnitSpinner.adapter = adapter
            selectedItem?.also {
                val currentSelection = it as TimeUnitEnum
                var selectedIndex = -1
                for (index in validTimeUnits.indices) {
                    if (validTimeUnits[index] === currentSelection) {
                        selectedIndex = index
                        break
                    }
                }
                if (selectedIndex != -1) {
                    durationUnitSpinner.setSelection(selectedIndex)
                }
            }
        }
    }

    /**
     * Only a non-empty user message replaces the text, so a missing message leaves the previous
     * text in place.
     */
    private fun updateParkingSignageInfo(uiState: ChooseDurationUIStates.UIState) {
        uiState.selectedRateOption?.also {
            val signageInfo = it.userMessage
            if (!signageInfo.isNullOrEmpty()) {
                signageInfoTextView.text = signageInfo
            }
        }

    }

    /**
     * A null bitmap leaves the image view unchanged.
     */
    private fun bindProfileIconToImageView(icon: Bitmap?) = icon?.let {
        rateOptionProfileIcon.setImageBitmap(it)
    }

    /**
     * Extension on a nullable View, so a null receiver does nothing. The labeled this reaches the
     * fragment's context, because a plain this here means the view.
     */
    private fun View?.setValidColor(isValid: Boolean) {
        if( isValid ) {
            this?.background = AndroidDrawable.getDrawable(this@ChooseExpiryFragment.requireContext(), R.drawable.color_primary_border_background)
        } else {
            this?.background = AndroidDrawable.getDrawable(this@ChooseExpiryFragment.requireContext(), R.drawable.input_background_rounded_corners_invalid)
        }
    }

    /**
     * Affects only the two spinners and the duration field. The plate entry and the time card stay
     * as they are.
     */
    private fun enableControls(enable: Boolean) {
        durationUnitSpinner.isEnabled = enable
        rateOptionSpinner.isEnabled = enable
        durationValueEditText.isEnabled = enable
    }

    /**
     * Each reset applies only to views that isVisibleAndNotNull accepts. The rate spinner's
     * setSelection(0) goes through the attached listener, so a different option is reported to the
     * view model.
     */
    private fun resetViews() {
        if (rateOptionSpinner.isVisibleAndNotNull()) {
            rateOptionSpinner.setSelection(0)
        }
        if (selectedDateTextView.isVisibleAndNotNull()) {
            selectedDateTextView.text =
                resources.getString(R.string.park_until_picker_title_text)
            selectedDateTextView.setTextColor(
                resources.getColor(R.color.textColorSecondaryDisable)
            )
        }

        if (durationValueEditText.isVisibleAndNotNull()) {
            // If the watcher is attached, clearing here sends "0.0" and sets the invalid border.
            // The step below runs afterward and puts the valid border back.
            durationValueEditText.setText("")
        }

        if (durationContainer.isVisibleAndNotNull()) {
            durationContainer.background =
                AndroidDrawable.getDrawable(requireContext(), R.drawable.color_primary_border_background)
        }

        if (durationUnitSpinner.isVisibleAndNotNull()) {
            durationUnitSpinner.setSelection(0)
        }

        if (licensePlateEntryView.isVisibleAndNotNull()) {
            licensePlateEntryView.resetLicensePlateText()
        }
    }
}

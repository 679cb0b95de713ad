/*
 * Runs the parking-duration screen: it binds the duration input, unit spinner, rate-option
 * spinner, time-step picker, guidance texts and license plate field, forwards each user edit to
 * the shared ChooseDurationViewModel, and redraws itself from the states that view model emits.
 * onViewCreated first looks up and wires every view in setupUserInterface, then starts collecting
 * uiStateFlow. render sends each state to a full redraw, an input-validity update, a reset or an
 * enable/disable toggle. Both view models are activity-scoped, so a step picked in the time-step
 * dialog reaches this screen only through TimeStepDurationViewModel.selectedTimeStep.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.getEligibilityEndDateString
import com.quavivia.parking.appservices.database.entities.core.getNameAndSector
import com.quavivia.parking.appservices.database.entities.core.fpsAmountApplicableAsFormattedString
import com.quavivia.parking.appservices.database.entities.core.acceptedTimeUnitsForRenewal
import com.quavivia.parking.appservices.database.entities.core.timeSteps
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.model.timesteps.QuickParkTimeStep
import com.quavivia.parking.appservices.model.timesteps.TimeStep
import com.quavivia.paybyphoneparking.app.ui.adapters.ChooseDurationParkingRateListAdapter
import com.quavivia.paybyphoneparking.app.ui.adapters.DurationUnitsAdapter
import com.quavivia.paybyphoneparking.app.ui.extensions.getReadableName
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.DurationStepsDialogFragment
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.isVisibleAndNotNull
import com.quavivia.paybyphoneparking.app.ui.viewmodels.TimeStepDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.widgets.LicensePlateEntryView

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

/**
 * Hilt injection entry point. The layout id passed to the base constructor is the view that
 * onViewCreated receives, so every findViewById below searches fragment_choose_time_quantity.
 */
@AndroidEntryPoint
class ChooseTimeQuantityFragment :
    Hilt_ChooseTimeQuantityFragment(R.layout.fragment_choose_time_quantity) {
    /**
     * The view fields below are assigned in setupUserInterface, the two adapters on the first full
     * render. Reading any of them earlier throws UninitializedPropertyAccessException, which is
     * why setupUserInterface must run before state collection starts.
     */
    private lateinit var licensePlateEntryView: LicensePlateEntryView
    private lateinit var durationContainer: ConstraintLayout
    private lateinit var timeStepDurationContainer: ConstraintLayout
    private lateinit var durationValueEditText: EditText
    private lateinit var durationUnitSpinner: Spinner
    private lateinit var rateOptionSpinner: Spinner
    private lateinit var durationGuidanceForRenewableTextView: TextView
    private lateinit var durationGuidanceTextView: TextView
    private lateinit var durationMaxStayTextView: TextView
    private lateinit var durationExceedsGuidanceTextView: TextView
    private lateinit var signageInfoTextView: TextView
    /**
     * Always holds exactly two rows, so updateRestrictionPeriods can show at most two restriction
     * periods and drops any further ones.
     */
    private lateinit var restrictedPeriodsTextViews: ArrayList<TextView>
    private lateinit var durationParkingGuidanceTextView: TextView
    private lateinit var rateOptionsCardView: CardView
    private lateinit var extendRateOptionsCardView: CardView
    /**
     * Kept as a field so updateDurationUnits can detach and reattach this same instance around a
     * programmatic clear.
     */
    private lateinit var durationValueTextWatcher: TextWatcher
    private lateinit var durationUnitsAdapter: DurationUnitsAdapter
    private lateinit var chooseDurationParkingRateListAdapter: ChooseDurationParkingRateListAdapter
    private lateinit var rateOptionProfileIcon: ImageView
    private lateinit var extendRateDescriptionTextView: TextView
    private lateinit var eligibilityEndDateTextView: TextView
    private lateinit var timeStepGroup: androidx.constraintlayout.widget.Group
    private lateinit var fpsNotificationGroup: androidx.constraintlayout.widget.Group
    private lateinit var textViewMaxFpsFeeTextView: TextView
    private lateinit var timeStepDurationTextView: TextView
    private lateinit var timeStepDurationHintTextView: TextView
    private lateinit var timeStepDurationImage : ImageView

    /**
     * Scoped to the activity, so these instances are shared with the host activity and any other
     * fragment that asks for them there, including dialogs.
     */
    private val chooseDurationViewModel: ChooseDurationViewModel by activityViewModels()
    private val timeStepDurationViewModel: TimeStepDurationViewModel by activityViewModels()
    /**
     * Opens the step picker as a child dialog. This screen does not read a result from the dialog;
     * it reacts only when timeStepDurationViewModel.selectedTimeStep changes.
     */
    private val timeStepDurationOnClickListener = View.OnClickListener {
        val durationStepsDialogFragment = DurationStepsDialogFragment()
        durationStepsDialogFragment.show(childFragmentManager, "DurationStepsDialog")
    }

    /**
     * Order matters: setupUserInterface assigns the lateinit views that render touches, so it runs
     * before the flow is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUserInterface(view)
        observeChooseDurationStates()
    }

    fun setupUserInterface(view: View) {
        // Looked up with a safe call, unlike the views below. If the layout lacks the FPS info
        // link, the rest of setup still runs; the other lookups use !! and throw at once when
        // their view is missing.
        val textViewRateInfo = view.findViewById<TextView>(R.id.textview_duration_fps_more_info)
        textViewRateInfo?.setOnClickListener {
            chooseDurationViewModel.onShowFPSNotificationModal()
        }
        extendRateDescriptionTextView = view.findViewById(R.id.duration_rate_item_description)!!
        eligibilityEndDateTextView = view.findViewById(R.id.duration_rate_item_eligibility_end)!!
        extendRateOptionsCardView = view.findViewById(R.id.extend_rateoptions_cardview)!!
        timeStepGroup = view.findViewById(R.id.time_step_duration_group)!!
        textViewMaxFpsFeeTextView = view.findViewById(R.id.textview_duration_fps_max_stay_fee)!!
        fpsNotificationGroup = view.findViewById<androidx.constraintlayout.widget.Group>(R.id.group_fps)!!


        durationGuidanceTextView = view.findViewById(R.id.pager_duration_text_guidance)!!
        durationMaxStayTextView = view.findViewById(R.id.pager_duration_max_stay_guidance)!!
        signageInfoTextView = view.findViewById(R.id.pager_duration_signage_info)!!

        timeStepDurationHintTextView = view.findViewById(R.id.time_step_duration_hint)!!
        timeStepDurationTextView = view.findViewById(R.id.time_step_duration)!!


        // Both restriction rows start hidden. updateRestrictionPeriods hides them again on each
        // redraw and shows one row per period.
        restrictedPeriodsTextViews = ArrayList()
        restrictedPeriodsTextViews.add(view.findViewById<TextView>(R.id.pager_duration_time_limit_restriction1)!!)
        restrictedPeriodsTextViews.add(view.findViewById<TextView>(R.id.pager_duration_time_limit_restriction2)!!)
        for (restrictedPeriodTextView in restrictedPeriodsTextViews) {
            restrictedPeriodTextView.visibility = View.GONE
        }
        durationParkingGuidanceTextView = view.findViewById(R.id.pager_duration_prepay_guidance)!!

        // Hidden until refreshTimeExceedsLimitGuidance finds the selection beyond the effective
        // max stay.
        durationExceedsGuidanceTextView = view.findViewById(R.id.duration_exceeds_guidance)!!
        durationExceedsGuidanceTextView.visibility = View.GONE

        // Hidden until updateMaxRenewable has non-empty text to show.
        durationGuidanceForRenewableTextView = view.findViewById(R.id.duration_guidance_for_renewal)!!
        durationGuidanceForRenewableTextView.visibility = View.GONE

        rateOptionsCardView = view.findViewById(R.id.rateoptions_cardview)!!
        durationContainer = view.findViewById(R.id.duration_container)!!
        timeStepDurationContainer = view.findViewById(R.id.time_step_duration_container)!!
        timeStepDurationImage = view.findViewById(R.id.time_step_duration_image)!!
        timeStepDurationImage.background =  resources.getDrawable(R.drawable.ic_time_step_duration)

        rateOptionProfileIcon = view.findViewById<ImageView>(R.id.duration_rate_item_icon)!!

        // Null icons are skipped, so a bitmap bound earlier stays on screen until a new one
        // arrives.
        chooseDurationViewModel.rateOptionProfileIcon.observe(viewLifecycleOwner) { icon ->
            icon?.let { bindProfileIconToImageView(it) }
        }

        // Sends every edit straight to the view model without parsing it. Empty text is sent as
        // "0.0" so a cleared field counts as a zero quantity. Other text is trimmed of leading and
        // trailing characters up to the space code, so " 15 " is sent as "15".
        durationValueTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (editable.length != 0) {
                    chooseDurationViewModel
                        .onDurationTimeQuantityChange(editable.toString().trim { it <= ' ' })
                } else {
                    chooseDurationViewModel.onDurationTimeQuantityChange("0.0")
                }
            }
        }
        durationValueEditText = view.findViewById(R.id.edittext_duration_input)!!
        // Starts enabled; the Enable/Disable states later toggle it through enableControls.
        durationValueEditText.isEnabled = true
        durationValueEditText.addTextChangedListener(durationValueTextWatcher)
        durationUnitSpinner = view.findViewById(R.id.timeunit_spinner)!!
        // Tints the spinner background with the primary text colour. The safe call skips tinting
        // when the spinner has no background.
        durationUnitSpinner.background?.setColorFilter(
            AndroidColor.getColor(resources, R.color.textColorPrimary), PorterDuff.Mode.SRC_ATOP
        )
        rateOptionSpinner = view.findViewById(R.id.rate_options_spinner)!!
        licensePlateEntryView = view.findViewById(R.id.license_plate_layout)!!

        // Each time the plate view finishes validating, the current plate string and its validity
        // go to the view model together.
        licensePlateEntryView.setValidationListener(
            object : LicensePlateEntryView.ValidationListener {
                override fun onValidationComplete(isValid: Boolean) {
                    chooseDurationViewModel.onLicensePlateChanged(
                        licensePlateEntryView.getLicensePlateString(),
                        isValid
                    )
                }
            })

        // LiveData sends the current value when the view lifecycle becomes active, so a step
        // chosen earlier is applied again after the view is recreated. Each non-null step updates
        // the picker card and sends its duration.
        timeStepDurationViewModel.selectedTimeStep.observe(viewLifecycleOwner) { timeStep ->
            timeStep?.let { onTimeStepSelected(it) }
        }

    }

    /**
     * With CREATED, collection starts once the view lifecycle is created and is cancelled when the
     * view is destroyed. States keep rendering while the screen is stopped but its view still
     * exists.
     */
    private fun observeChooseDurationStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                chooseDurationViewModel.uiStateFlow.collect { render(it) }
            }
        }
    }

    /**
     * Widened to internal for tests, so a test can push states straight in. SelectVehicle has no
     * effect on this screen.
     */
    @VisibleForTesting
    internal fun render(uiState: ChooseDurationUIStates) {
        when (uiState) {
            is ChooseDurationUIStates.UIState -> renderUIState(uiState)
            is ChooseDurationUIStates.InputStates -> setControlStates(uiState)
            is ChooseDurationUIStates.ResetAllViews -> resetViews()

            is ChooseDurationUIStates.EnableAllControlsState -> enableControls(true)
            is ChooseDurationUIStates.DisableAllControlsState -> enableControls(false)
            is ChooseDurationUIStates.SelectVehicle -> Unit
        }
    }

    /**
     * updateWithRateOptions runs before updateSpinnerSelection because it installs the new rate
     * adapter that the restored selection indexes into. It may also call setTimeStepUI, which sets
     * the guidance text; updateDurationGuidanceText then sets it again by the same rules.
     */
    private fun renderUIState(uiState: ChooseDurationUIStates.UIState) {
        updateUserInterfaceForRegion(uiState)
        updateWithRateOptions(uiState)
        updateDurationGuidanceText(uiState)
        updateDurationUnits(uiState)
        updateMaxRenewable(uiState)
        updateMaxStayText(uiState)
        updateRestrictionPeriods(uiState)
        updateParkingSignageInfo(uiState)
        updateSpinnerSelection(uiState)
    }

    /**
     * The unit-spinner listener is replaced on every InputStates, so it captures the latest
     * controlState. A unit change is reported by position, then the exceeds-limit guidance is
     * refreshed from that captured state.
     */
    private fun setControlStates(controlState: ChooseDurationUIStates.InputStates) {
        durationUnitSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                chooseDurationViewModel.onDurationTimeUnitChange(position)
                refreshTimeExceedsLimitGuidance(controlState)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // The validity border is applied only when the field has text. An empty field keeps
        // whatever border it had.
        if (durationValueEditText.text.toString().isNotEmpty()) {
            setValidColor(
                durationContainer,
                controlState.durationInputsAreValid
            )
        }
        refreshTimeExceedsLimitGuidance(controlState)
    }

    /**
     * When the selection is beyond the effective max stay, the message depends on the cause: a
     * no-parking restriction period or the max stay itself. The border is left as is in that case.
     * Otherwise the border is forced back to the valid style, even right after setControlStates
     * painted it invalid, and the message is hidden.
     */
    private fun refreshTimeExceedsLimitGuidance(controlState: ChooseDurationUIStates.InputStates) {
        if (controlState.isCurrentSelectionMoreThanEffectiveMaxStay
        ) {
            if (controlState.isNoParkingDueToRestrictionPeriod) {
                durationExceedsGuidanceTextView.text = resources.getString(
                    R.string.pbp_duration_enters_no_parking_time_period_guidance
                )
            } else {
                durationExceedsGuidanceTextView.text = resources.getString(
                    R.string.pbp_duration_exceeds_max_stay_guidance
                )
            }
            durationExceedsGuidanceTextView.visibility = View.VISIBLE
        } else {
            setValidColor(durationContainer, true)
            durationExceedsGuidanceTextView.visibility = View.GONE
        }
    }

    /**
     * Chooses the guidance prompt. With time steps, an extend/renew flow gets the extend wording
     * and a new session gets the time-step prompt. Without steps, an extend flow gets the extend
     * wording unless renewal is possible now. Example: no steps, extend flow, isRenewableNow false
     * gives pbp_duration_enter_duration_of_parking_extend.
     */
    private fun updateDurationGuidanceText(uiState: ChooseDurationUIStates.UIState) {
        val durationGuidanceText: Int = if (uiState.isTimeStepsAvailable) {
            if (uiState.isExtendOrRenewFlow) {
                R.string.pbp_duration_enter_duration_of_parking_extend
            } else {
                R.string.pbp_time_step_choose_parking_duration
            }
        } else if (uiState.isExtendOrRenewFlow) {
            if (uiState.isRenewableNow) {
                R.string.pbp_duration_enter_duration_of_parking
            } else {
                R.string.pbp_duration_enter_duration_of_parking_extend
            }
        } else {
            R.string.pbp_duration_enter_duration_of_parking
        }

        durationGuidanceTextView.text = getString(durationGuidanceText)
    }

    /**
     * Swaps manual entry for the step picker. The extend card is removed from the layout, while
     * the rate card is only made INVISIBLE and so keeps its space. The duration container is
     * disabled, and the label is reset to the choose-duration prompt. In extend/renew flows the
     * step already held by the shared view model is applied again, so its duration is sent once
     * more for this state.
     */
    private fun setTimeStepUI(uiState: ChooseDurationUIStates.UIState) {
        timeStepDurationTextView.text = getString(R.string.pbp_time_step_choose_duration)
        updateDurationGuidanceText(uiState)
        extendRateOptionsCardView.visibility = View.GONE
        rateOptionsCardView.visibility = View.INVISIBLE
        durationContainer.isEnabled = false
        timeStepGroup.visibility = View.VISIBLE
        timeStepDurationContainer.visibility = View.VISIBLE

        timeStepDurationContainer.setOnClickListener(timeStepDurationOnClickListener)

        if (uiState.isExtendOrRenewFlow){
            timeStepDurationViewModel.selectedTimeStep.value?.let { onTimeStepSelected(it) }
        }

    }

    /**
     * Hidden outright for future sessions where renewal is allowed. Otherwise the text comes from
     * UiUtils for the selected rate option; a missing option or empty text hides the view. Text is
     * written only when shown, so a hidden view keeps its old text.
     */
    private fun updateMaxRenewable(uiState: ChooseDurationUIStates.UIState) {
        if (uiState.isRenewAllowedFutureParkingSession){
            durationGuidanceForRenewableTextView.visibility = View.GONE
            return
        }

        val durationGuidanceForRenewableText: CharSequence? = uiState
            .selectedRateOption
            ?.let {
                UiUtils.getParkingTimeLimitTextForRenewableSession(it, false, resources)
            }
        val showRenewable = durationGuidanceForRenewableText?.isNotEmpty() == true
        durationGuidanceForRenewableTextView.visibility =
            if (showRenewable) View.VISIBLE else View.GONE

        if (durationGuidanceForRenewableText != null && showRenewable) {
            durationGuidanceForRenewableTextView.text = durationGuidanceForRenewableText
        }
    }

    /**
     * An empty maxStayText hides the view; the text is logged under the renew tag before the
     * check.
     */
    private fun updateMaxStayText(uiState: ChooseDurationUIStates.UIState) {
        if (uiState.isRenewAllowedFutureParkingSession){
            durationMaxStayTextView.visibility = View.GONE
            return
        }
        val maxStayText: String = uiState.maxStayText
        debug("maxStayText: " + maxStayText, LogTag.PARKING_RENEW)
        if (maxStayText.isEmpty()) {
            durationMaxStayTextView.visibility = View.GONE
        } else {
            durationMaxStayTextView.text = maxStayText
            durationMaxStayTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both rows first so periods from an earlier state do not linger. With three periods,
     * rows 0 and 1 show the first two and the third is dropped. The error colour is applied only
     * while the fragment has a context, because requireContext would throw otherwise.
     */
    private fun updateRestrictionPeriods(uiState: ChooseDurationUIStates.UIState) {
        for (restrictedPeriodTextView in restrictedPeriodsTextViews) {
            restrictedPeriodTextView.visibility = View.GONE
        }
        val restrictionPeriods =
            uiState.parkingNotAllowedRestrictionPeriods
        // Returns early when there is neither a location nor any period. An empty period list on
        // its own would also show nothing, because the loop below does not run.
        if (uiState.selectedRateOptionsLocation == null && restrictionPeriods.isEmpty()) {
            return
        }
        val availableRestrictedPeriodTextViews: List<TextView> = restrictedPeriodsTextViews
        val loopLim = restrictionPeriods.size
        for (i in 0 until loopLim) {
            if (i < availableRestrictedPeriodTextViews.size) {
                val textViewToUpdate = availableRestrictedPeriodTextViews[i]
                textViewToUpdate.visibility = View.VISIBLE
                textViewToUpdate.text = restrictionPeriods[i]
                if (context != null) {
                    textViewToUpdate.setTextColor(
                        AndroidColor.getColor(
                            requireContext(), R.color.textColorError
                        )
                    )
                }
            }
        }
    }

    /**
     * The FPS group is hidden first and shown only when FPS is enabled. The fee line is filled
     * only when a location is selected. Otherwise the group shows whatever text it already held.
     */
    private fun updateUserInterfaceForRegion(uiState: ChooseDurationUIStates.UIState) {
        fpsNotificationGroup.visibility = View.GONE

        if (!uiState.isFPSEnabled) {
            return
        }

        fpsNotificationGroup.visibility = View.VISIBLE

        uiState.selectedLocation?.let { location ->
            val amountText = location.fpsAmountApplicableAsFormattedString
            val template = resources.getString(R.string.pbp_choose_duration_fps_max_fine_text)
            // The location's formatted fine amount is substituted into the localized template with
            // String.format.
            val finalText = String.format(template, amountText)

            textViewMaxFpsFeeTextView.text = finalText
        }

    }

    /**
     * An empty rate list only hides the rate card; every other view keeps its previous state. A
     * non-empty list rebuilds the adapter, sets up permit plate entry, resets the rate-related
     * views to the plain card, then picks one layout. Several options show the spinner. A single
     * option with an eligibility name shows the extend card. A single option with time steps shows
     * the step picker. Anything else shows the plain card.
     */
    private fun updateWithRateOptions(uiState: ChooseDurationUIStates.UIState) {

        if (uiState.rateOptions.isEmpty()) {
            rateOptionsCardView.visibility = View.GONE
        } else {
            setNewRateOptionsOnAdapter(uiState)
            uiState.selectedLocation?.let {
                val lotMessageText = it.lotMessage
                // The lot message is rendered as HTML only when non-empty; an empty message leaves
                // the previous guidance text unchanged.
                if (lotMessageText.isNotEmpty()) {
                    UiUtils.TextViewUtil.setHtmlText(
                        durationParkingGuidanceTextView,
                        lotMessageText
                    )
                }
            }
            // New permit purchases also need a plate. Focus moves from the duration field to the
            // plate field, and the plate keyboard's Next or Done hides the keyboard and submits as
            // if Continue were pressed. Returning true consumes the action.
            if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit &&
                !uiState.isExtendOrRenewFlow
            ) {

                durationValueEditText.nextFocusDownId = R.id.editText_vehicle_plate
                licensePlateEntryView.visibility = View.VISIBLE

                licensePlateEntryView.setEditTextEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_NEXT,
                        EditorInfo.IME_ACTION_DONE -> {
                            chooseDurationViewModel.onHideKeyboard()
                            chooseDurationViewModel.onContinueButtonClicked()
                            true
                        }

                        else -> {
                            false
                        }
                    }
                }
            }

            // Runs on every render with rate options, not only in permit mode; the flag tells the
            // plate view whether this is a permit purchase.
            licensePlateEntryView.loadLastUsedLicensePlate(
                AndroidClientContext.userAccountService.getUserAccountId(),
                uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit
            )

            // Resets every view that the branches below toggle, so a layout picked in an earlier
            // render does not carry over.
            rateOptionsCardView.visibility = View.VISIBLE
            extendRateOptionsCardView.visibility = View.GONE
            rateOptionProfileIcon.visibility = View.GONE
            timeStepGroup.visibility = View.GONE
            eligibilityEndDateTextView.visibility = View.GONE

            // The count is read from the adapter just built from uiState.rateOptions. Only with
            // more than one entry is the option spinner shown, tinted black.
            if (chooseDurationParkingRateListAdapter.count > 1) {

                rateOptionsCardView.visibility = View.VISIBLE
                rateOptionSpinner.visibility = View.VISIBLE
                rateOptionSpinner.background?.setColorFilter(
                    resources.getColor(android.R.color.black),
                    PorterDuff.Mode.SRC_ATOP
                )

            } else {
                rateOptionSpinner.visibility = View.GONE
                // A single option with an eligibility name replaces the plain card with the extend
                // card, showing its name and sector. The eligibility end date line appears only
                // when that date is set.
                if (uiState.rateOptions.isNotEmpty() && uiState.rateOptions.first().eligibilityName.isNotEmpty()) {

                    extendRateOptionsCardView.visibility = View.VISIBLE
                    rateOptionsCardView.visibility = View.GONE
                    extendRateDescriptionTextView.text = uiState.rateOptions[0].getNameAndSector()

                    if (uiState.rateOptions.first().eligibilityEndDate != null) {
                        val date = uiState.rateOptions.first().getEligibilityEndDateString()
                        eligibilityEndDateTextView.text =
                            getString(R.string.pbp_duration_eligibility_end_date, date)
                        eligibilityEndDateTextView.visibility = View.VISIBLE
                    }


                } else if (uiState.rateOptions.isNotEmpty() && uiState.rateOptions.first().timeSteps()
                        .isNotEmpty()
                ) {
                    // A single option whose time steps are non-empty switches the screen to the
                    // step picker.
                    setTimeStepUI(uiState)

                } else {
                    extendRateOptionsCardView.visibility = View.GONE
                    rateOptionsCardView.visibility = View.VISIBLE
                }
            }

            // In permit mode this overrides any branch above, so the extend card is never visible
            // there.
            if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                extendRateOptionsCardView.visibility = View.GONE
            }

        }
    }

    /**
     * A new adapter is built on every full render, which drops the spinner's earlier selection;
     * updateSpinnerSelection restores it. requireActivity throws if the fragment is detached.
     */
    private fun setNewRateOptionsOnAdapter(
        uiState: ChooseDurationUIStates.UIState
    ) {
        chooseDurationParkingRateListAdapter = ChooseDurationParkingRateListAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            uiState.rateOptions,
            viewLifecycleOwner.lifecycleScope
        )
        rateOptionSpinner.adapter = chooseDurationParkingRateListAdapter
    }

    /**
     * The listener is removed before the programmatic setSelection, so restoring the selection is
     * not reported back as a user choice. Example: option ids A, B, C with B selected gives index
     * 1; the spinner moves only if it is not already there. An empty selected id falls back to the
     * first entry.
     */
    private fun updateSpinnerSelection(uiState: ChooseDurationUIStates.UIState) {
        rateOptionSpinner.onItemSelectedListener = null

        uiState.selectedRateOption?.let { selectedOption ->
            if (selectedOption.rateOptionId.isNotEmpty()) {
                val index = uiState.rateOptions.indexOfFirst {
                    it.rateOptionId == selectedOption.rateOptionId
                }
                if (rateOptionSpinner.selectedItemPosition != index) {
                    rateOptionSpinner.setSelection(index, false)
                }
            } else {
                rateOptionSpinner.setSelection(0, false)
            }
        }
        // Compares against the selected id captured in this render, so picking the option that is
        // already selected does not call the view model.
        rateOptionSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selectedOption = rateOptionSpinner
                    .adapter.getItem(position) as RateOption
                if (uiState.selectedRateOption?.rateOptionId != selectedOption.rateOptionId) {
                    chooseDurationViewModel.onRateOptionSelected(
                        selectedOption
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // Next or Done on the duration field hides the keyboard, and for new permit purchases
        // moves focus to the plate field. Returning true stops the IME's default handling. Any
        // other action returns false and is handled normally.
        durationValueEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    chooseDurationViewModel.onHideKeyboard()
                    if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit &&
                        !uiState.isExtendOrRenewFlow) {
                        licensePlateEntryView.requestEditTextFocus()
                    }
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Renewal-specific units are used when renewal is possible now, and the option's accepted
     * units otherwise. Each string is mapped through TimeUnitEnum.fromString, and no selected
     * option gives an empty list. The previous unit is read before the adapter is replaced and
     * matched by value in the new list. Example: Hours selected and new units [Minutes, Hours]
     * selects index 1. A unit missing from the new list leaves the spinner at its default.
     */
    private fun updateDurationUnits(uiState: ChooseDurationUIStates.UIState) {
        val units: List<String>? = if (uiState.isRenewableNow) {
            uiState.selectedRateOption?.acceptedTimeUnitsForRenewal()
        } else {
            uiState.selectedRateOption?.acceptedTimeUnits
        }
        val durationUnits: MutableList<TimeUnitEnum> = ArrayList()
        if (units != null) {
            for (timeUnit in units) {
                durationUnits.add(TimeUnitEnum.fromString(timeUnit))
            }
        }

        val selectedUnit = durationUnitSpinner.selectedItem

        durationUnitsAdapter = DurationUnitsAdapter(
            activity,
            android.R.layout.simple_spinner_item,
            durationUnits
        )
        durationUnitSpinner.adapter = durationUnitsAdapter

        if (selectedUnit != null) {
            val unitIndex = durationUnits.indexOf(selectedUnit as TimeUnitEnum)
            if (unitIndex != -1) {
                durationUnitSpinner.setSelection(unitIndex)
            }
        }

        // Only an exact 0.0 quantity clears the field. Any other value leaves the typed text as it
        // is, so a render never rewrites a number the user entered.
        if (uiState.parkingDurationQuantity == 0.0) {
            // Clear the input without notifying the watcher.
            durationValueEditText.removeTextChangedListener(durationValueTextWatcher)
            durationValueEditText.text.clear()
            durationValueEditText.addTextChangedListener(durationValueTextWatcher)
        }
    }

    /**
     * A null or empty userMessage leaves the previous signage text in place instead of clearing
     * it.
     */
    private fun updateParkingSignageInfo(uiState: ChooseDurationUIStates.UIState) {
        val parkingSignageInfo: CharSequence? = uiState.selectedRateOption?.userMessage
        if (parkingSignageInfo != null && parkingSignageInfo.isNotEmpty()) {
            signageInfoTextView.text = parkingSignageInfo
        }
    }

    /**
     * Sends quantity and unit in one call, so the view model gets both parts of the step's
     * duration together.
     */
    private fun handleTimeStepQuote(timeStep: TimeStep){
        chooseDurationViewModel.onDurationTimeQuantityAndUnitChange(
            timeStep.duration.quantity,
            TimeUnitEnum.fromString(
                timeStep.duration.timeUnit
            )
        )
    }

    /**
     * Replaces the hint with the step's readable name, marks the container valid, and hides the
     * exceeds-limit message. The duration is sent before isQuickParkSelected is set, so the view
     * model handles the new duration before it sees the quick-park flag. The flag is true only for
     * QuickParkTimeStep.
     */
    private fun onTimeStepSelected(timeStep: TimeStep) {
        timeStepDurationHintTextView.visibility = View.INVISIBLE
        timeStepDurationTextView.visibility = View.VISIBLE
        timeStepDurationTextView.text = timeStep.getReadableName()
        timeStepDurationContainer.background = resources.getDrawable(R.drawable.rounded_corners_valid_2dp)
        timeStepDurationImage.background =
            resources.getDrawable(R.drawable.ic_time_step_duration_selected)
        durationExceedsGuidanceTextView.visibility = View.GONE
        handleTimeStepQuote(timeStep)
        chooseDurationViewModel.isQuickParkSelected = (timeStep is QuickParkTimeStep)
    }

    /**
     * A null icon does nothing; otherwise the bitmap replaces the current image.
     */
    internal fun bindProfileIconToImageView(icon: Bitmap?) = icon?.let {
        rateOptionProfileIcon.setImageBitmap(it)
    }

    /**
     * A null control is ignored. requireContext throws if the fragment is detached when this runs.
     */
    private fun setValidColor(control: View?, isValid: Boolean) {
        if (isValid) {
            control?.background = AndroidDrawable.getDrawable(
                requireContext(),
                R.drawable.color_primary_border_background
            )
        } else {
            control?.background = AndroidDrawable.getDrawable(
                requireContext(),
                R.drawable.input_background_rounded_corners_invalid
            )
        }
    }

    /**
     * Toggles only the two spinners and the duration field; the plate entry and the time-step
     * container are left as they are.
     */
    private fun enableControls(enable: Boolean) {
        durationUnitSpinner.isEnabled = enable
        rateOptionSpinner.isEnabled = enable
        durationValueEditText.isEnabled = enable
    }

    /**
     * Each control is reset only when isVisibleAndNotNull passes for it. Setting "" on the
     * duration field goes through the attached watcher, which sends "0.0" to the view model. Both
     * spinners return to position 0 while their item listeners stay attached.
     */
    private fun resetViews() {

        if (timeStepDurationTextView.isVisibleAndNotNull()) {
            timeStepDurationTextView.text = getString(R.string.pbp_time_step_choose_duration)
        }

        if (rateOptionSpinner.isVisibleAndNotNull()) {
            rateOptionSpinner.setSelection(0)
        }

        if (durationValueEditText.isVisibleAndNotNull()) {
            durationValueEditText.setText("")
        }

        if (durationContainer.isVisibleAndNotNull()) {
            durationContainer.background = AndroidDrawable.getDrawable(
                requireContext(),
                R.drawable.color_primary_border_background
            )
        }

        if (durationUnitSpinner.isVisibleAndNotNull()) {
            durationUnitSpinner.setSelection(0)
        }

        if (licensePlateEntryView.isVisibleAndNotNull()) {
            licensePlateEntryView.resetLicensePlateText()
        }
    }
}

/*
 * Shows a tabbed pager for choosing a parking duration, driven by a view model scoped to the
 * hosting activity. onViewCreated finds and wires the views first, then starts collecting the view
 * model's UI state flow, so render always has initialised views to work on. Each state either
 * builds the tabs and sets visibility, or only enables or disables the continue button. Tab picks
 * flow back to the view model through setSelectedTab, while the view model's selectedTab is pushed
 * into the tab layout with the listener detached so the push does not echo back.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.adapters.ViewPagerAdapter
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseDurationPagerFragment : Hilt_ChooseDurationPagerFragment(R.layout.fragment_choose_duration_pager) {

    private val chooseDurationViewModel by activityViewModels<ChooseDurationViewModel>()

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var continueButton: Button
    private lateinit var dividerLineView: View
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var chooseTimeQuantityFragment: ChooseTimeQuantityFragment
    /**
     * Stays null until a UI state needs an expiry tab; once created, the same instance is reused.
     */
    private var chooseExpiryFragment: ChooseExpiryFragment? = null

    /**
     * Only a selection is reported to the view model; unselect and reselect do nothing.
     */
    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            chooseDurationViewModel.setSelectedTab(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUserInterface(view)
        observeChooseDurationStates()
    }

    private fun observeChooseDurationStates() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so it stops when the
            // view is destroyed and restarts with a new view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // dropWhile only skips leading states: once any state passes, including a
                // non-UIState one, later UIStates with a null location are rendered too.
                chooseDurationViewModel.uiStateFlow
                        .dropWhile { uiState ->
                            //we need a location to be selected before we will render any tabs
                            uiState is ChooseDurationUIStates.UIState && uiState.selectedLocation == null
                        }
                        .collect { uiState ->
                            render(uiState)
                        }
            }
        }
    }

    internal fun render(uiState: ChooseDurationUIStates) {
        when (uiState) {
            is ChooseDurationUIStates.UIState -> renderUIState(uiState)
            is ChooseDurationUIStates.InputStates -> setControlStates(uiState)
            is ChooseDurationUIStates.ResetAllViews -> disableControls()
            is ChooseDurationUIStates.EnableAllControlsState -> setControlStates(uiState)
            is ChooseDurationUIStates.DisableAllControlsState -> disableControls()
            else -> { /*other states are not rendered here*/ }
        }
    }

    private fun renderUIState(uiState: ChooseDurationUIStates.UIState) {
        // Runs setupTabNavigation in a coroutine on the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch {
            setupTabNavigation(uiState)
        }
    }

    private fun setControlStates(controlState: ChooseDurationUIStates) {
        when (controlState) {
            is ChooseDurationUIStates.InputStates -> continueButton.isEnabled = controlState.allInputsAreValid
            is ChooseDurationUIStates.EnableAllControlsState -> continueButton.isEnabled = controlState.allInputsAreValid
            else -> continueButton.isEnabled = false
        }
    }

    private fun setupUserInterface(view: View) {
        // The layout must contain every one of these ids, or the non-null assertion throws.
        dividerLineView = view.findViewById(R.id.grey_line2)!!
        continueButton = view.findViewById(R.id.continue_button)!!
        continueButton.setOnClickListener {
            chooseDurationViewModel.onContinueButtonClicked()
        }
        viewPager = view.findViewById(R.id.viewpager)!!
        tabLayout = view.findViewById(R.id.tabs)!!
        viewPagerAdapter = ViewPagerAdapter(childFragmentManager)
        viewPager.adapter = viewPagerAdapter
        // The adapter is still empty here, so tabs appear only after pages are added and
        // notifyDataSetChanged is called in setupTabNavigation.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)

        // Created once per view and added as the first page on the first rendered UI state.
        chooseTimeQuantityFragment = ChooseTimeQuantityFragment()
    }

    /**
     * Example: an extend flow with no time steps, park-until on, not a permit and not renewable
     * now gives two tabs, the duration tab and "extend until"; a new permit purchase without time
     * steps gives a duration tab plus a schedule tab; an extend flow for a permit gives one tab.
     */
    private fun setupTabNavigation(uiState: ChooseDurationUIStates.UIState) {
        val isPermitFlow = uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit

        var additionTabTitle = 0
        var addChooseExpiryPagerFragment = false

        //if we already have fragments then don't add more fragments
        if (viewPagerAdapter.count == 0) {
            // The first tab's title depends only on whether this is a permit purchase.
            val chooseTimeQuantityTabTitle = resources.getString(
                if (isPermitFlow) R.string.pbp_duration_permit_title_starting_now
                else R.string.pbp_choose_duration_enter_duration
            )
            viewPagerAdapter.addFragment(chooseTimeQuantityFragment, chooseTimeQuantityTabTitle)
            viewPagerAdapter.notifyDataSetChanged()

            if (uiState.isExtendOrRenewFlow && !uiState.isTimeStepsAvailable) {
                if (uiState.isParkUntil && !isPermitFlow) {
                    additionTabTitle = R.string.pbp_choose_duration_extend_until
                    addChooseExpiryPagerFragment = true
                }
            } else if (!uiState.isTimeStepsAvailable && (uiState.isParkUntil || isPermitFlow)) {
                // This repeats the permit check already held in isPermitFlow.
                additionTabTitle = if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit)
                    R.string.pbp_duration_permit_title_schedule
                else
                    R.string.pbp_choose_duration_park_until

                addChooseExpiryPagerFragment = true
            }

            debug("addChooseExpiryPagerFragment: $addChooseExpiryPagerFragment, isRenewable: ${uiState.isRenewableNow}", LogTag.PARKING_RENEW)
            // Being renewable now suppresses the expiry tab even when the checks above asked for
            // it.
            if (addChooseExpiryPagerFragment && !uiState.isRenewableNow) {
                val tabTitle = getString(additionTabTitle)
                viewPagerAdapter.addFragment(chooseExpiryFragment ?: ChooseExpiryFragment().also {
                        chooseExpiryFragment = it
                    }, tabTitle)
                viewPagerAdapter.notifyDataSetChanged()
            }
        }

        // In the extend or renew flow (but not for permits)
        // the second tab is titled "extend until"
        if (uiState.isExtendOrRenewFlow &&
                !isPermitFlow) {
            // getTabAt returns null when there is only one tab, so this then does nothing. It runs
            // on every UI state, not only when tabs are first added.
            tabLayout.getTabAt(1)?.text = getString(R.string.pbp_choose_duration_extend_until)
        }

        if (uiState.vehicleIsEligible) {
            setVehicleEligibleViewState()
        } else {
            setVehicleIneligibleViewState()
        }
        // The listener is removed around the programmatic selection so selectTab does not call
        // setSelectedTab with the value that just came from the view model.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener)
        tabLayout.selectTab(tabLayout.getTabAt(uiState.selectedTab))
        tabLayout.addOnTabSelectedListener(onTabSelectedListener)
    }

    private fun setVehicleEligibleViewState() {
        continueButton.visibility = View.VISIBLE
        viewPager.visibility = View.VISIBLE

        // The tab strip is hidden when the pager holds only one page.
        val tabVisibility: Int = if (viewPager.adapter?.count!! > 1)
            View.VISIBLE
        else
            View.GONE

        tabLayout.visibility = tabVisibility
        dividerLineView.visibility = View.VISIBLE
    }

    /**
     * An ineligible vehicle hides the pager, tabs, divider and button, not just the button.
     */
    private fun setVehicleIneligibleViewState() {
        continueButton.visibility = View.GONE
        viewPager.visibility = View.GONE
        dividerLineView.visibility = View.GONE
        tabLayout.visibility = View.GONE
    }

    /**
     * Only disables the button; visibility and tabs are left as they are.
     */
    private fun disableControls() {
        continueButton.isEnabled = false
    }
}

/*
 * Shows a Compose screen that lists business items as cards, sends each card click to the view
 * model, and reacts to the trigger states the view model emits in return. onCreate starts
 * collecting those triggers before it sets the content, and the collection runs only while the
 * activity is at least STARTED. Depending on the trigger, the screen opens a URL in an external
 * browser, shows a sign-up dialog for guest users, or logs an error and opens the error's URL when
 * one is present. The dialog reports back through onShowRegisterUserOption, which starts the
 * registration screen.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.BusinessTypeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarAttrs
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarUI
import com.quavivia.paybyphoneparking.app.ui.composables.toCardAttrs
import com.quavivia.paybyphoneparking.app.ui.extensions.openUrlInExternalBrowser
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BusinessItemsActivity : Hilt_BusinessItemsActivity(), RegisterGuestUserForMerchantCouponsDialogFragment.OnFragmentInteractionListener {

    companion object {
        /**
         * Starts the screen with a bare intent and no extras, so everything it shows comes from
         * the view model.
         */
        fun startActivity(callerActivity: Activity) {
            val intent = Intent(callerActivity, BusinessItemsActivity::class.java)
            callerActivity.startActivity(intent)
        }
    }

    /**
     * The viewModels delegate scopes the view model to this activity, so the same instance
     * outlives configuration changes such as rotation.
     */
    private val businessItemsViewModel : BusinessItemsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservables()
        // The list is read once, before setContent, and the content lambda captures it as it
        // stands at that moment.
        val businessItems = businessItemsViewModel.businessItems
        setContent {
            PbpTheme {
                Scaffold(
                    topBar = {
                        TopBar()
                    },
                    content = content(businessItems)
                )
            }
        }
    }

    private fun setupObservables(){
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the activity drops below STARTED and
            // starts it again when the activity returns, so no browser or dialog is opened while
            // the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                businessItemsViewModel.businessItemTriggerState.collect { businessItemTriggerUiState ->
                    when (businessItemTriggerUiState) {
                        is BusinessItemsViewModel.BusinessItemTrigger.ShowBusinessFleet -> {
                            openUrlInExternalBrowser(businessItemTriggerUiState.businessUrl)
                        }
                        is BusinessItemsViewModel.BusinessItemTrigger.ShowRegisteredUserCoupons -> {
                            openUrlInExternalBrowser(businessItemTriggerUiState.businessUrl)
                        }
                        is BusinessItemsViewModel.BusinessItemTrigger.ShowGuestUserCoupons -> {
                            // The transaction is passed to DialogFragment.show, which adds the
                            // dialog under TAG and commits the transaction.
                            with (supportFragmentManager.beginTransaction()) {
                                val dialog = RegisterGuestUserForMerchantCouponsDialogFragment()
                                dialog.show(this, RegisterGuestUserForMerchantCouponsDialogFragment.TAG)
                            }
                        }
                        is BusinessItemsViewModel.BusinessItemTrigger.ShowError -> {
                            debug("BusinessItemUiState error - ${businessItemTriggerUiState.error}", tag ="BusinessItemsActivity")
                            // An error without a URL is only written to the debug log, and the
                            // user sees no change.
                            if (businessItemTriggerUiState.businessUrl != null) {
                                openUrlInExternalBrowser(businessItemTriggerUiState.businessUrl)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handling back finishes the activity. The top bar's navigation icon calls handleOnBackPressed
     * directly.
     */
    private val onBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    @Composable
    fun TopBar() {
        // The trailing lambda is empty, so the bar gets no extra content beyond the icon and the
        // title.
        TopAppBarUI.show(
            TopAppBarAttrs(navigationIconResourceId = R.drawable.ic_baseline_arrow_back_24,
                title = stringResource(id = R.string.pbp_coupons_ForBusiness_screenForBusiness_title),
                onIconClick = {
                    onBackPressedCallback.handleOnBackPressed()
                })
        ){}
    }

    // Scaffold body: one card per business item, stacked in a column
    @Composable
    fun content(businessItems: List<BusinessItem>): @Composable (PaddingValues) -> Unit {
        return {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // A spacer follows every card, including the last one, which leaves 10dp of
                // padding at the bottom of the list.
                businessItems.forEach {
                    BusinessItemCard(it.title, it.businessLink, it.iconRes, it.type)
                    Spacer(modifier = Modifier.padding(bottom = 10.dp))
                }
            }
        }
    }

    @Composable
    fun BusinessItemCard(@StringRes title: Int, link: String, @DrawableRes iconRes: Int, type: BusinessTypeEnum) {
        // The title arrives as a string resource id and is resolved here, during composition.
        val attrs = toCardAttrs(stringResource(id = title),
            iconId = iconRes,
        )
        CardUI.show(attrs) {
            // The view model receives both the link and the business type, and picks which trigger
            // to emit from them.
            businessItemsViewModel.processOnBusinessItemClicked(link, type)
        }
    }

    /**
     * Called by the guest dialog through its listener interface. The string passed here tells
     * RegistrationActivity which screen started it.
     */
    override fun onShowRegisterUserOption() {
        RegistrationActivity.startActivity(this@BusinessItemsActivity , "BusinessItemsActivity")
    }
}

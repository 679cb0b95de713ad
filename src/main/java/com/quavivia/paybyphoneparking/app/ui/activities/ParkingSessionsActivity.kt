package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.experimentation.ExperimentationService
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationDelegate

import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity
import com.quavivia.paybyphoneparking.app.ui.features.support.SupportActivity
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationFooter
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel
import com.quavivia.paybyphoneparking.app.ui.asynctask.GetActiveParkingSessionsTask
import com.quavivia.paybyphoneparking.app.ui.asynctask.OnForegroundUserDataTask
import com.quavivia.paybyphoneparking.app.ui.asynctask.SyncUserDataTask
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.utilities.VersionUtils
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.ActiveParkingSessionsFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
import javax.inject.Inject
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext as OldClientContext
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException as OldQuaviViaException

/**
 * The home screen: the active parking sessions above the navigation footer. A location found by
 * its number in the location search, or picked on the map, opens the duration screen for it. Each
 * time it shows, the sync tasks bring the sessions to its list.
 */
class ParkingSessionsActivity : Hilt_ParkingSessionsActivity(), MapLocationSearchFragment.OnFragmentInteractionListener,
    ChooseMapLocationFragment.OnFragmentInteractionListener, IParkingSessionsActivity {
    companion object {
        const val INTENT_EXTRA_IS_EXPIRED_PARKING_SESSION = "INTENT_EXTRA_IS_EXPIRED_PARKING_SESSION"

        /** Opens the home screen above [callerActivity]; [addExtras] adds the caller's extras. */
        fun startActivity(
            callerActivity: Activity,
            isExpiredParkingSession: Boolean,
            addExtras: (Intent) -> Unit = {}
        ) {
            val intent = Intent(callerActivity, ParkingSessionsActivity::class.java)
                .putExtra(INTENT_EXTRA_IS_EXPIRED_PARKING_SESSION, isExpiredParkingSession)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addExtras(intent)
            callerActivity.startActivity(intent)
        }
    }

    @Inject lateinit var appContext: Context
    @Inject lateinit var httpInspectorProvider: HttpInspectorProvider
    @Inject lateinit var experimentationService: ExperimentationService

    private val navigationViewModel: NavigationViewModel by viewModels()
    private val activeParkingSessionsViewModel: ActiveParkingSessionsViewModel by viewModels()
    private val emailVerificationRequiredViewModel: EmailVerificationRequiredViewModel by viewModels()
    private val searchViewModel: SearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_sessions)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ActiveParkingSessionsFragment(), "FRAGMENT_TAG_SESSIONS")
                .commit()
            // Sent back here to search another location (from pay on exit): the search opens above the sessions.
            if (intent.getStringExtra("FRAGMENT_TO_LOAD") == "FRAGMENT_TAG_SEARCH") openLocationSearch()
        }
        findViewById<ComposeView>(R.id.navigation_footer)?.setContent {
            PbpTheme {
                var currentPage by remember { mutableIntStateOf(NavigationViewModel.Tabs.Home.ordinal) }
                NavigationFooter.NavigationFooter(
                    currentPage = currentPage,
                    onClickShowMap = ::openMap,
                    onClickTab = {
                        currentPage = it
                        // My Cars shows its Flutter screen in place of the sessions, Map the map; Home shows the sessions again.
                        if (it == NavigationViewModel.Tabs.MyCars.ordinal) supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MyCarsFlutterFragment()).commit()
                        else if (it == NavigationViewModel.Tabs.Map.ordinal) openMap()
                        else if (it == NavigationViewModel.Tabs.Home.ordinal) supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ActiveParkingSessionsFragment(), "FRAGMENT_TAG_SESSIONS").commit()
                    },
                    stateFlow = navigationViewModel.footerState,
                )
            }
        }
        navigationViewModel.onRegionUpdated()
        // Asks the member to verify the email when the grace runs out.
        EmailVerificationDelegate(this, activeParkingSessionsViewModel, emailVerificationRequiredViewModel)

        findViewById<Toolbar>(R.id.home_toolbar)?.let { toolbar ->
            // The home's menu: each account section, support page, account settings, business, off-street access and premier bays.
            toolbar.inflateMenu(R.menu.home_menu)
            fun section(s: String): () -> Unit = { startActivity(Intent(this, AccountManagementActivity::class.java).putExtra(AccountManagementActivity.EXTRA_SECTION, s)) }
            fun page(p: String): () -> Unit = { startActivity(Intent(this, SupportActivity::class.java).putExtra(SupportActivity.EXTRA_PAGE, p)) }
            val open = mapOf(R.id.home_parking_history to section(AccountManagementActivity.SECTION_PARKING_HISTORY),
                R.id.home_vehicles to section(AccountManagementActivity.SECTION_VEHICLES), R.id.home_payment_cards to section(AccountManagementActivity.SECTION_PAYMENT_CARDS),
                R.id.home_permits to section(AccountManagementActivity.SECTION_PERMITS), R.id.home_fines to section(AccountManagementActivity.SECTION_FPS),
                R.id.home_contact_us to page(SupportActivity.PAGE_CONTACT_US), R.id.home_faq to page(SupportActivity.PAGE_FAQ), R.id.home_terms to page(SupportActivity.PAGE_TERMS),
                R.id.home_account_settings to { startActivity(Intent(this, AccountSettingsActivity::class.java)) },
                R.id.home_business to { BusinessItemsActivity.startActivity(this) },
                R.id.home_off_street to { startActivity(Intent(this, OffStreetParkingActivity::class.java)) },
                R.id.home_premier_bays to { PremierBaysActivity.startActivity(this) })
            toolbar.setOnMenuItemClickListener { item -> open[item.itemId]?.invoke() != null }
        }
    }

    /** Park, in place of the sessions (back returns to them). */
    fun openLocationSearch() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, MapLocationSearchFragment(), "FRAGMENT_TAG_LOCATION_SEARCH")
            .addToBackStack(null)
            .commit()
    }

    private fun openMap() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, ChooseMapLocationFragment(), ChooseMapLocationFragment.FRAG_TAG)
            .commit()
    }

    // A purchase or extension that went through comes back with the bind flag: the home opens again with it, showing the offer.
    val parkingLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) ParkingSessionsActivity.startActivity(this, false) { intent -> result.data?.extras?.let(intent::putExtras) }
    }

    override fun onSearchLocationFound(location: Location) {
        supportFragmentManager.popBackStack()
        // A car park paid on leaving has its own screen, for the location the search saved with the
        // intended session; any other location goes on to the duration.
        if (location.isPayOnExit) PayOnExitActivity.startActivityIntent(AndroidClientContext.userAccountService
            .getUserAccount_fromLocalCache()!!.getIntendedParkingSessionOrThrow().locationRowId!!, this, false)
        else parkingLauncher.launch(ChooseDurationActivity.startActivityIntent(this, location))
    }

    override fun onMapLocationChosen(location: Location) = onSearchLocationFound(location)

    override fun onSearchLocationNotFound(locationNumber: String) = Unit

    override fun onPlacePredictionChosen(prediction: AutocompletePrediction) = Unit

    override fun placesClient(): PlacesClient? = null

    override fun onResume() {
        super.onResume()
        // The location a scanned NFC tag stored is read once and searched as its number, in the location search.
        userDefaultsRepository.nfcLocation?.let { number ->
            userDefaultsRepository.storeNfcLocation(null)
            searchViewModel.searchLocation(number)
            openLocationSearch()
        }
        // The older generation's account, where the device holds one, syncs with the server; the
        // sessions the device holds then reach the list.
        SyncUserDataTask().apply { setParkingSessionsActivity(this@ParkingSessionsActivity); setClientContext(OldClientContext.INSTANCE) }.execute()
        OnForegroundUserDataTask().apply { setParkingSessionsActivity(this@ParkingSessionsActivity); setClientContext(OldClientContext.INSTANCE) }.execute()
        GetActiveParkingSessionsTask().apply { setParkingSessionsActivity(this@ParkingSessionsActivity); setClientContext(clientContext) }.execute()
    }

    private val sessionsFragment get() = supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SESSIONS") as? ActiveParkingSessionsFragment

    override fun isActiveParkingSessionsFragmentAvailable() = sessionsFragment?.isResumed == true

    /** The list's view model reads the sessions again, to build their cards. */
    override fun passActiveParkingSessionsToFragment(activeParkingSessions: List<ParkingSession>) {
        sessionsFragment?.loadActiveParkingSessions()
    }

    /** After enough sessions paid from the app, asks once to rate it in the store. */
    override fun displayAppStoreRatingPopupWhenConditionsMet() {
        if (!OldClientContext.INSTANCE.shouldDisplayAppStoreRatingPopup()) return
        OldClientContext.INSTANCE.setShouldDisplayAppStoreRatingPopup(false)
        showGenericAlertDialog(DialogModel().setContent(getString(R.string.pbp_shell_rate_message))
            .setPrimaryButton(getString(R.string.pbp_shell_rate_now))
            .setPrimaryButtonClick { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) }
            .setSecondaryButton(getString(R.string.later)))
    }

    override fun isForeground() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun checkForServiceLevelException(exception: OldQuaviViaException?) =
        checkForServiceLevelException(exception?.let { QuaviViaException(it.name, it.message.orEmpty()) })

    /** The older generation's account can no longer sign in: it is signed out on the device (the member of the home stays). */
    override fun checkForLogoutException(exception: OldQuaviViaException?) {
        if (exception?.name != "Application_Logout_Exception") return
        val accounts = OldClientContext.INSTANCE.userAccountService
        accounts.userAccount_fromLocalCache?.let { it.designateAsLoggedOut(); accounts.saveOrUpdate(it) }
    }

    override fun checkForUpgradeToLatestException(exception: OldQuaviViaException?) {
        if (exception?.message == "PBPMinimumAPIVersionException") VersionUtils.checkAppVersionThenShowUpgradeDialog(this, userDefaultsRepository)
    }

    /** The home keeps no refresh timer: it reads its sessions again each time it shows. */
    override fun stopActiveParkingSessionsRefreshTimer() = Unit
}

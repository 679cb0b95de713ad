package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementParkingHistoryFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryDetailsFragment
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Written from the component and its fragments: the host of the account screens. The section to
 * open comes with the intent; a parking session tapped in the history opens its details.
 */
@AndroidEntryPoint
class AccountManagementActivity : Hilt_AccountManagementActivity(),
    AccountManagementParkingHistoryFragment.OnFragmentInteractionListener {

    val accountManagementViewModel: AccountManagementViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_management)
        if (savedInstanceState == null) {
            replaceFragment(sectionFragment(intent.getStringExtra(EXTRA_SECTION)), false)
        }
    }

    private fun sectionFragment(section: String?): Fragment = when (section) {
        else -> {
            accountManagementViewModel.onParkingHistoryViewed()
            AccountManagementParkingHistoryFragment()
        }
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.account_management_container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onParkingHistorySelected(parkingSessionHistory: ParkingSessionHistory) {
        replaceFragment(ParkingHistoryDetailsFragment.newInstance(parkingSessionHistory), true)
    }

    companion object {
        const val EXTRA_SECTION = "account_management_section"
        const val SECTION_PARKING_HISTORY = "parking_history"
    }
}

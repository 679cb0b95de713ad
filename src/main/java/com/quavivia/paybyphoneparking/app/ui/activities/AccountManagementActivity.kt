/*
 * onCreate starts the account load on the view model and, on first creation only, puts the section
 * from EXTRA_SECTION into account_management_container. The history, fine payment and receipt
 * fragments call back into the listener methods. Those callbacks replace the section with a detail
 * fragment on the back stack, so Back returns to the section. A finished receipt export ends in a
 * share chooser or a toast.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementMultiplePaymentCardsFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementParkingHistoryFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementPermitsFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.AccountManagementVehiclesFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryDetailsFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.ParkingHistoryReceiptPreviewFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPayFineFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.AccountManagementFpsPaymentFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps.FPSReceiptPreviewFragment
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingHistoryExportTypeEnum
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Written from the component and its fragments: the host of the account screens. The section to
 * open comes with the intent; a parking session tapped in the history opens its details, a fine
 * paid opens its receipt, and an exported parking receipt is shared or reported saved.
 */
@AndroidEntryPoint
class AccountManagementActivity : Hilt_AccountManagementActivity(),
    AccountManagementParkingHistoryFragment.OnFragmentInteractionListener,
    AccountManagementFpsPaymentFragment.OnFragmentInteractionListener,
    ParkingHistoryReceiptPreviewFragment.OnFragmentInteractionListener {

    /**
     * Scoped to this activity, so it outlives configuration changes and the load is not lost on
     * rotation.
     */
    val accountManagementViewModel: AccountManagementViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_management)
        // The account and its cards are read again from the server for the sections (the fine's payment lists the cards).
        accountManagementViewModel.load()
        // After recreation the fragment manager restores the shown fragment and its back stack, so
        // adding the section again would put a second copy in the container.
        if (savedInstanceState == null) {
            replaceFragment(sectionFragment(intent.getStringExtra(EXTRA_SECTION)), false)
        }
    }

    /**
     * A missing or unknown section opens the parking history, and so does SECTION_PARKING_HISTORY,
     * which has no branch of its own. For example, a null extra gives the history. Only this
     * branch reports the history as viewed, and it does so while choosing the fragment.
     */
    private fun sectionFragment(section: String?): Fragment = when (section) {
        SECTION_VEHICLES -> AccountManagementVehiclesFragment()
        SECTION_PAYMENT_CARDS -> AccountManagementMultiplePaymentCardsFragment()
        SECTION_PERMITS -> AccountManagementPermitsFragment()
        SECTION_FPS -> AccountManagementFpsPayFineFragment()
        SECTION_FPS_PAYMENT -> AccountManagementFpsPaymentFragment()
        else -> {
            accountManagementViewModel.onParkingHistoryViewed()
            AccountManagementParkingHistoryFragment()
        }
    }

    /**
     * The initial section goes in with addToBackStack false, so Back from it closes the activity.
     * Detail screens pass true, so Back brings back the fragment they replaced.
     */
    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.account_management_container, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onParkingHistorySelected(parkingSessionHistory: ParkingSessionHistory) {
        replaceFragment(ParkingHistoryDetailsFragment.newInstance(parkingSessionHistory), true)
    }

    override fun onFinePaid(payment: FPSPayment) {
        replaceFragment(FPSReceiptPreviewFragment.newInstance(payment), true)
    }

    override fun exportPDFParkingReceiptComplete(exportType: ParkingHistoryExportTypeEnum, fileUri: Uri) {
        if (exportType == ParkingHistoryExportTypeEnum.Export_To_Share) {
            // The read grant lets the app chosen in the chooser open the content URI of the PDF.
            val send = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, fileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(send, getString(R.string.pbp_parking_receipt_export)))
        } else {
            // Every export type other than sharing counts as saved to the device.
            Toast.makeText(this, R.string.pbp_parking_receipt_saved, Toast.LENGTH_SHORT).show()
        }
    }

    override fun exportPDFParkingReceiptCancelled(exportType: ParkingHistoryExportTypeEnum) {
        // The same message is shown whichever export type was cancelled.
        Toast.makeText(this, R.string.pbp_parking_receipt_not_saved, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Key of the intent extra that sectionFragment reads. The SECTION_ constants are its
         * values.
         */
        const val EXTRA_SECTION = "account_management_section"
        const val SECTION_PARKING_HISTORY = "parking_history"
        const val SECTION_VEHICLES = "vehicles"
        const val SECTION_PAYMENT_CARDS = "payment_cards"
        const val SECTION_PERMITS = "permits"
        const val SECTION_FPS = "fps"
        const val SECTION_FPS_PAYMENT = "fps_payment"
    }
}

/*
 * Fills a RecyclerView with the result of PermitService.fetchEligibilities and turns a city typed
 * by the user into a push tag. The list load runs once per view, in the view's lifecycle scope.
 * The adapter is set only when the call returns, so the list is blank until then, and any failure
 * yields an empty list. The city button trims the field and goes through setPermitCity, the same
 * entry point IPermitAccountManagementListener gives other callers, which writes its outcome to
 * the status view.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.services.PermitService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.app.ui.adapters.ListRecyclerViewAdapter
import com.quavivia.paybyphoneparking.app.ui.viewholders.EligibilityViewHolder
import com.quavivia.paybyphoneparking.appservices.interfaces.IPermitAccountManagementListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Written from its injector and IPermitAccountManagementListener: the member's permits as the server
 * lists them, one EligibilityViewHolder row each; the member names the city of their permit, and the
 * device is tagged with it so that the city's permit messages reach it.
 */
@AndroidEntryPoint
class AccountManagementPermitsFragment : Hilt_AccountManagementPermitsFragment(), IPermitAccountManagementListener {

    /**
     * Set by the Hilt base class in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var airshipTagManager: AirshipTagManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_permits, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val city = view.findViewById<EditText>(R.id.permit_city_edittext)!!
        // Trimming turns " 12 " into "12", and a blank field into the empty string that
        // setPermitCity rejects.
        view.findViewById<Button>(R.id.permit_city_button)!!.setOnClickListener { setPermitCity(city.text.toString().trim()) }
        val permits = view.findViewById<RecyclerView>(R.id.permits_list)!!
        permits.layoutManager = LinearLayoutManager(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            // A failure lists no permits.
            val eligibilities = runCatching {
                // The cast to PbpBaseActivity sits inside runCatching, so a host of another type
                // also ends in an empty list.
                PermitService((requireActivity() as PbpBaseActivity).userAccountService, AndroidClientContext.database).fetchEligibilities()
            }.getOrDefault(emptyList())
            permits.adapter = ListRecyclerViewAdapter(eligibilities, EligibilityViewHolder.Builder())
        }
    }

    /**
     * requireView throws IllegalStateException if this is called when no view exists.
     */
    override fun setPermitCity(cityID: String) {
        val status = requireView().findViewById<TextView>(R.id.permit_status_textview)!!
        if (cityID.isEmpty()) {
            status.setText(R.string.pbp_permit_city_missing)
            return
        }
        // Example: cityID 12 adds the tag "Permit City: 12". Each call adds a tag, and none are
        // removed here.
        airshipTagManager.addTag("Permit City: $cityID")
        status.text = getString(R.string.pbp_permit_city_set, cityID)
    }
}

/*
 * Screen for showing and changing the operator of the member's phone. A pick arrives as a fragment
 * result from the selection dialog. If the phone is verified, the change is sent at once;
 * otherwise the pick is kept in pendingOperator and phone verification is launched. When
 * verification returns, the state is refetched, and the collector in onCreate sends the kept
 * operator once the refreshed member has a verified phone. The Compose content simply renders
 * whatever mnoState currently holds.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.parking.appservices.dto.profile.member.isVerified
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.MobileOperatorSelectionDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The mobile network operator of the member's phone, for paying parking by phone bill. The user
 * picks one from [MobileOperatorSelectionDialog]; a verified number gets it at once, an
 * unverified one is verified first ([PhoneNumberVerificationActivity]) and gets it afterwards.
 */
@AndroidEntryPoint
class MobileNetworkOperatorsActivity : Hilt_MobileNetworkOperatorsActivity() {

    private val mnoViewModel: MnoViewModel by viewModels()

    /** The operator chosen while the number was still unverified. */
    private var pendingOperator: String? = null

    /**
     * Registered as a field initializer, because registration has to happen before the activity is
     * started. The callback ignores the result code and always refetches, marking the fetch as the
     * refresh after phone verification; the collector below checks that mark.
     */
    private val phoneNumberVerificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            mnoViewModel.fetchMnoState(pendingOperator, isRefreshAfterPhoneNumberVerification = true)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty selection is ignored, so the operator is left as it was.
        supportFragmentManager.setFragmentResultListener(
            MobileOperatorSelectionDialog.MOBILE_OPERATOR_DIALOG_REQUEST_KEY, this
        ) { _, result ->
            result.getString(MobileOperatorSelectionDialog.MOBILE_OPERATOR_DIALOG_SELECTED_OPERATOR)
                ?.takeIf { it.isNotEmpty() }?.let(::onOperatorSelected)
        }
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts when it returns,
            // so these reactions run only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mnoViewModel.mnoState.collect { state ->
                    when {
                        // A completed change is followed by a reload, so the screen shows the
                        // operator as now stored.
                        state is MnoStateOperatorChanged -> mnoViewModel.fetchMnoState()
                        // The kept operator is sent only when the refresh after verification shows
                        // a verified phone. If verification did not succeed, pendingOperator stays
                        // set and nothing is sent.
                        state is MnoStateOperatorNotSpecified && state.isStateChangedAfterPhoneNumberVerification
                                && state.memberDTO.phone?.isVerified() == true -> pendingOperator?.let {
                            // Cleared before the call, so a repeated emission of the same state
                            // cannot send the change a second time.
                            pendingOperator = null
                            mnoViewModel.changePhoneOperator(state.memberDTO, MemberPhoneUpdateOperatorDto(it))
                        }
                    }
                }
            }
        }
        // The initial load runs only when there is no saved state; a recreated activity relies on
        // the state the ViewModel already has.
        if (savedInstanceState == null) mnoViewModel.fetchMnoState()
        setContent { Operators() }
    }

    @Composable
    private fun Operators() {
        val state = mnoViewModel.mnoState.collectAsState().value
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.pbp_mno_title))
            when (state) {
                // A null state is treated like loading; this covers the moment before the first
                // fetch emits.
                null, MnoStateLoading -> CircularProgressIndicator()
                is MnoStateError -> Text(state.exception.message ?: stringResource(R.string.pbp_ExceptionMessageForUnknownErrors))
                else -> {
                    // An empty operator string shows the not-specified text, the same as null.
                    Text(state.operator?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.pbp_mno_operator_not_specified))
                    // The dialog's request key is also used as its fragment tag.
                    Button(
                        onClick = { MobileOperatorSelectionDialog().show(supportFragmentManager, MobileOperatorSelectionDialog.MOBILE_OPERATOR_DIALOG_REQUEST_KEY) },
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(stringResource(R.string.pbp_mno_choose_operator)) }
                }
            }
        }
    }

    private fun onOperatorSelected(operator: String) {
        // If the current state carries no member, there is nothing to update and the pick is
        // dropped.
        val memberDTO = mnoViewModel.mnoState.value?.memberDTO ?: return
        if (memberDTO.phone?.isVerified() == true) {
            mnoViewModel.changePhoneOperator(memberDTO, MemberPhoneUpdateOperatorDto(operator))
        } else {
            // Kept until verification returns. Another pick made before then replaces it.
            pendingOperator = operator
            phoneNumberVerificationLauncher.launch(PhoneNumberVerificationActivity.getIntentForMno(this, memberDTO.isUserName()))
        }
    }
}

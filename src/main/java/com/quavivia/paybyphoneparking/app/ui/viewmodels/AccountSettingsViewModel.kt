/*
 * loadEmail reads the email and SMS choices once, and they then stay as Compose state that the
 * screen reads and edits. Each edit changes that state at once, then writes the preferences row in
 * the background, one write at a time under preferencesMutex. The phone number sits in a StateFlow
 * that only the two phone methods change, and its verification status is kept in memory only.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The account's contact settings: its email, its SMS receipt and reminder choices and the phone
 * number being verified. The choices are kept in the account's preferences row.
 */
class AccountSettingsViewModel(
    private val userAccountService: UserAccountService
) : ViewModel() {

    /** The account's email; a failure carries the reason it could not be read. */
    var emailAddress: Result<String> by mutableStateOf(Result.success(""))
        private set

    /**
     * Public so the screen can bind to them; loadEmail fills them from the stored preferences, and
     * the two setters keep them in step with what is written.
     */
    val smsReceiptsChecked: MutableState<Boolean> = mutableStateOf(false)
    val smsRemindersChecked: MutableState<Boolean> = mutableStateOf(false)

    private val _phoneNumber = MutableStateFlow(MemberPhoneDTO.empty)
    /** The member's phone number as last read, with its verification status. */
    val phoneNumber: StateFlow<MemberPhoneDTO> = _phoneNumber

    /** The feature the phone number is being verified for, shown in the verification texts. */
    var featureName: String? = null

    /** Reads the email and the SMS choices from the account's preferences, else its account row. */
    fun loadEmail(forceReload: Boolean) {
        // Any exception from the reads, the account lookup included, ends up as a failed Result in
        // emailAddress instead of escaping the coroutine.
        viewModelScope.launch {
            emailAddress = runCatching {
                withContext(Dispatchers.IO) {
                    val preferences = userAccountService.getUserAccountPreferences()
                    smsReceiptsChecked.value = preferences.sendTextReceipts
                    smsRemindersChecked.value = preferences.sendTextReminders
                    preferences.email?.takeIf { it.isNotEmpty() && !forceReload }
                        ?: userAccountService.requireUserAcccountFromLocalCache().email
                }
            }
        }
    }

    /**
     * Shows the new address at once; it is stored only when an account is cached, otherwise the
     * screen changes and nothing is written.
     */
    fun changeEmail(newEmail: String) {
        emailAddress = Result.success(newEmail)
        viewModelScope.launch(Dispatchers.IO) {
            userAccountService.getUserAccount_fromLocalCache()?.let {
                userAccountService.updateUserAccountPreferencesEmailBlocking(it, newEmail)
            }
        }
    }

    fun setSmsRemindersChecked(checked: MutableState<Boolean>) {
        smsRemindersChecked.value = checked.value
        updatePreferences { it.copy(sendTextReminders = checked.value) }
    }

    fun setSmsReceiptsChecked(checked: MutableState<Boolean>) {
        smsReceiptsChecked.value = checked.value
        updatePreferences { it.copy(sendTextReceipts = checked.value) }
    }

    /**
     * The dial code goes to countryCode and phoneNumberCountryCode, and the countryCode argument
     * goes to country and phoneNumberCountry.
     */
    fun changePhoneNumberInCache(phoneNumberUtilDialCode: String, nationalNumber: String, countryCode: String) {
        _phoneNumber.value = _phoneNumber.value.copy(countryCode = phoneNumberUtilDialCode, nationalNumber = nationalNumber, country = countryCode)
        updatePreferences {
            it.copy(nationalNumber = nationalNumber, phoneNumberCountryCode = phoneNumberUtilDialCode, phoneNumberCountry = countryCode)
        }
    }

    /**
     * Changes only the in-memory number; nothing is written to the preferences.
     */
    fun updatePhoneNumberStatus(status: VerificationStatus) {
        _phoneNumber.value = _phoneNumber.value.copy(status = status)
    }

    /**
     * Without it, two quick toggles could each read the same old row, and the later write would
     * drop the earlier change.
     */
    private val preferencesMutex = Mutex()

    private fun updatePreferences(change: (UserAccountPreferences) -> UserAccountPreferences) {
        viewModelScope.launch(Dispatchers.IO) { preferencesMutex.withLock {
            if (userAccountService.getUserAccount_fromLocalCache() == null) return@launch
            val dao = AndroidClientContext.database.userAccountPreferencesDao()
            val preferences = userAccountService.getUserAccountPreferences()
            // Inserts when no row exists yet for the account id, else updates; either way the
            // change is applied to the full preferences just read.
            if (dao.userAccountPreferences(preferences.userAccountId) == null) dao.insert(change(preferences))
            else dao.update(change(preferences))
        } }
    }
}

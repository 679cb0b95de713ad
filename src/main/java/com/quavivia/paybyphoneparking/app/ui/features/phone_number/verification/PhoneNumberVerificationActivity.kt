/*
 * Runs the phone-number verification screen: it loads the member's number, gets a code sent, takes
 * the code in a Compose form, submits it and closes with a result. The top-level extensions build
 * one DialogModel per PhoneNumberVerificationDialogType and show it under the fixed tag
 * "TAG_PHONE_NUMBER_VERIFICATION_DIALOG". The activity's showDialog then looks that fragment up
 * again, keeps it in `dialog` for hideDialog, and adds handlers to models that come without them.
 * Shared state is held in two view models: accountSettingsViewModel has the phone number, its
 * status and the feature name; identityVerificationViewModel has the typed code, the error flag,
 * the attempts left and the completion flag that decides when the screen closes.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.parking.appservices.dto.error.toErrorCodeDetails
import com.quavivia.parking.appservices.dto.profile.member.hasPhoneNumber
import com.quavivia.parking.appservices.enumerations.PhoneNumberVerificationErrorCode
import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper.FeatureNameEnum
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.extensions.capitalizedStringFrom
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.stringFrom
import com.quavivia.parking.appservices.extensions.uppercaseStringFrom
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * Log tag passed to every debug call in the dialog click handlers below.
 */
private val TAG = LogTag.PHONE_NUMBER_VERIFICATION

/**
 * [showPhoneNumberVerificationDialog] shows dialogs for this Activity. A dialog already shown under
 * the same tag is found with [findDialog] and dismissed first, then the new one is shown with [showDialog].
 * Calls [phoneNumberVerificationDialogModel] to prepare the DialogModel passed to [PhoneNumberVerificationDialog]
 * @param dialogType Types are declared in [PhoneNumberVerificationDialogType]
 */
fun PhoneNumberVerificationActivity.showPhoneNumberVerificationDialog(dialogType: PhoneNumberVerificationDialogType) {
    // dismissNow removes any dialog under the same tag synchronously before the new one is added,
    // so at most one verification dialog is on screen and the later lookup by tag finds the new
    // one.
    findDialog("TAG_PHONE_NUMBER_VERIFICATION_DIALOG")?.dismissNow()

    val dialog = PhoneNumberVerificationDialog()
    val args = Bundle()
    // The model is built on each call, so texts that embed the number or feature name read the
    // view model values current at this moment.
    val dialogModel = phoneNumberVerificationDialogModel(dialogType)
    // The dialog reads its model from its arguments Bundle under "ARGS_DIALOG_MODEL", which is why
    // DialogModel has to be Parcelable here.
    args.putParcelable("ARGS_DIALOG_MODEL", dialogModel)
    dialog.arguments = args
    // The tag must stay the same string used in findDialog above and in the activity's showDialog,
    // or the lookup that fills `dialog` returns null and hideDialog cannot close it.
    showDialog(dialog, "TAG_PHONE_NUMBER_VERIFICATION_DIALOG", true)
}

/**
 * [phoneNumberVerificationDialogModel] builds & returns the DialogModel used in [showPhoneNumberVerificationDialog]
 * @param dialogType Types are declared in [PhoneNumberVerificationDialogType]
 */
private fun PhoneNumberVerificationActivity.phoneNumberVerificationDialogModel(dialogType: PhoneNumberVerificationDialogType): DialogModel {
    // Read once and handed to every builder branch below.
    var resources: Resources = getResources()
    // This when is the return value and has no else branch, so it covers every dialog type; a new
    // type will not compile until it gets a branch here.
    return when (dialogType) {
        PhoneNumberVerificationDialogType.EDITABLE_VERIFY_PHONE_NUMBER -> {
            // The EDITABLE_VERIFY_PHONE_NUMBER, READ_ONLY_VERIFY_PHONE_NUMBER and
            // EDITABLE_PHONE_NUMBER branches delegate to the type's own builder; the activity's
            // showDialog adds the continue and cancel handlers afterwards when that model has no
            // alternative handler.
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }
        PhoneNumberVerificationDialogType.READ_ONLY_VERIFY_PHONE_NUMBER -> {
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }
        /**
         * [EXIT_VERIFICATION_SCREEN] if the user tries to navigate out of the screen while verifying phone number.
         *  -Action-alternative : continue verification : dismisses the popup.
         *  -Action-secondary : cancel verification : marks the number unverified and closes the screen.
         ***/
        PhoneNumberVerificationDialogType.EXIT_VERIFICATION_SCREEN -> {
            // A null feature name is formatted into the message as an empty string.
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification_content,
                        resources,
                        accountSettingsViewModel.featureName ?: ""
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_verification_continue_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { hideDialog() }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    // Order matters: the dialog is closed first, the status is set to unverified,
                    // and closeScreen(false) finishes without calling setResult, so the caller
                    // gets no RESULT_OK.
                    hideDialog()
                    accountSettingsViewModel.updatePhoneNumberStatus(VerificationStatus.UNVERIFIED)
                    closeScreen(false)
                }
        }
        PhoneNumberVerificationDialogType.EDITABLE_PHONE_NUMBER -> {
            PhoneNumberVerificationDialogType.showPhoneNumberVerificationDialogModel(
                dialogType,
                resources
            )
        }

        // Resend is on the alternative button; its handler receives a processOnClick flag from the
        // dialog and does nothing beyond logging when the flag is false.
        PhoneNumberVerificationDialogType.EDITABLE_EXPIRED_CODE -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_expired_message,
                        resources
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    if (processOnClick) {
                        hideDialog()
                        // refreshPhoneNumber starts its own coroutine and returns at once, so the
                        // forced code request on the next line is not made to wait for the reload.
                        refreshPhoneNumber()
                        requestVerificationCode(true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    // Unlike the exit dialog, this cancel path calls finish directly and leaves
                    // the stored verification status untouched.
                    hideDialog()
                    finish()
                }
        }
        // The read-only variant puts the cached national number into the message, and its resend
        // handler runs whatever processOnClick is.
        PhoneNumberVerificationDialogType.READ_ONLY_EXPIRED_CODE -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_resend_code_expired_read_only_message,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug(
                        "dialogType: ${dialogType.action}, processOnClick: $processOnClick",
                        TAG
                    )
                    hideDialog()
                    refreshPhoneNumber()
                    requestVerificationCode(true)
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    finish()
                }
        }
        // Same buttons and resend flow as the editable expired-code dialog; only the message
        // differs, and resend again only runs when processOnClick is true.
        PhoneNumberVerificationDialogType.EDITABLE_ATTEMPT_LIMIT_REACHED -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_max_attempts_message,
                        resources
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    if (processOnClick) {
                        hideDialog()
                        refreshPhoneNumber()
                        requestVerificationCode(true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    finish()
                }
        }
        // Read-only twin of the branch above: the message embeds the cached national number, and
        // resend runs without checking processOnClick.
        PhoneNumberVerificationDialogType.READ_ONLY_ATTEMPT_LIMIT_REACHED -> {
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_resend_code_max_attempts_read_only_message,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setAlternativeButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_resend_code_button_text,
                        resources
                    )
                )
                .setAlternativeButtonClick { processOnClick ->
                    debug(
                        "dialogType: ${dialogType.action}, processOnClick: $processOnClick",
                        TAG
                    )
                    hideDialog()
                    refreshPhoneNumber()
                    requestVerificationCode(true)
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_alert_cancel_verification,
                        resources
                    ), true
                )
                .setSecondaryButtonClick {
                    hideDialog()
                    finish()
                }
        }
        /**
         * [EDITABLE_CHANGE_PHONE_NUMBER] if the user tries to change a verified mobile number.
         * Actions - Primary: update number (requests a new verification code);
         *         - Secondary: cancel (dismisses the popup)
         */
        PhoneNumberVerificationDialogType.EDITABLE_CHANGE_PHONE_NUMBER -> {
            // The update handler calls requestVerificationCode with phoneNumberChanged true, so
            // that call reloads the number and waits for it before asking for a code, on top of
            // the separate refreshPhoneNumber reload.
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_change_title,
                        resources
                    )
                )
                .setPrimaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_verify_phone_number_change_update_button_text,
                        resources
                    )
                )
                .setPrimaryButtonClick { processOnClick ->
                    debug("dialogType: ${dialogType.action}, processOnClick: $processOnClick", TAG)
                    if (processOnClick) {
                        hideDialog()
                        refreshPhoneNumber()
                        requestVerificationCode(true, true)
                    }
                }
                .setSecondaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_phone_number_verification_dialog_cancel_button,
                        resources
                    )
                )
                .setSecondaryButtonClick {
                    // Cancel only closes the dialog; the screen and the code already sent stay as
                    // they are.
                    hideDialog()
                }
        }
        /**
         * [READ_ONLY_CHANGE_PHONE_NUMBER] if the user tries to change a mobile number that can't be changed.
         * Actions - Primary: cancel (dismisses the popup);
         ***/
        PhoneNumberVerificationDialogType.READ_ONLY_CHANGE_PHONE_NUMBER -> {
            // The only button closes the dialog; the message names the cached national number that
            // cannot be changed.
            DialogModel()
                .setType(dialogType)
                .setTitle(
                    capitalizedStringFrom(
                        R.string.pbp_verify_phone_number_change_title,
                        resources
                    )
                )
                .setContent(
                    stringFrom(
                        R.string.pbp_verify_phone_number_change_not_allowed,
                        resources,
                        accountSettingsViewModel.phoneNumber.value.nationalNumber
                    )
                )
                .setPrimaryButton(
                    uppercaseStringFrom(
                        R.string.pbp_phone_number_verification_dialog_cancel_button,
                        resources
                    )
                )
                .setPrimaryButtonClick { hideDialog() }
        }
    }
}

/**
 * Verifies the member's phone number: the number on file is read, a code is sent by SMS, the user
 * enters it and the screen closes with RESULT_OK (the feature's value under
 * "phone_number_activity_result_key") once the server accepts it. Without a number on file the
 * user is first asked for one. The number can be changed unless it is the account's user name
 * ("USER_NAME_KEY"); an expired code or the last failed attempt offers a new code; leaving before
 * the end asks first.
 */
@AndroidEntryPoint
class PhoneNumberVerificationActivity : Hilt_PhoneNumberVerificationActivity() {

    /**
     * Both view models are scoped to this activity through viewModels(), so their state outlives
     * rotation; they are public because the dialog extensions above read and update
     * accountSettingsViewModel.
     */
    val identityVerificationViewModel: IdentityVerificationViewModel by viewModels()
    val accountSettingsViewModel: AccountSettingsViewModel by viewModels()

    /**
     * Read lazily from the intent on first use; a missing extra gives false, which selects the
     * editable dialog variants throughout.
     */
    private val isUserName: Boolean by lazy { intent.getBooleanExtra(USER_NAME_KEY, false) }
    /**
     * A missing extra falls back to SMS_REMINDERS' value; the resolved enum both supplies the
     * default feature name and is sent back in the RESULT_OK intent.
     */
    private val featureNameEnum: FeatureNameEnum by lazy {
        FeatureNameEnum.fromInt(intent.getIntExtra(FEATURE_NAME_ENUM_KEY, FeatureNameEnum.SMS_REMINDERS.value))
    }

    /**
     * The last dialog found under the verification tag; hideDialog closes and clears it. After
     * recreation it stays null until showDialog runs again.
     */
    private var dialog: PhoneNumberVerificationDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An explicit FEATURE_NAME_KEY string wins; otherwise the enum's string resource is used,
        // but only when its id is non-zero; otherwise the name stays null.
        accountSettingsViewModel.featureName = intent.getStringExtra(FEATURE_NAME_KEY)
            ?: featureNameEnum.featureNameStrId.takeIf { it != 0 }?.let { getString(it) }
        // The extra carries an ordinal; the -1 default or any index outside the entries list makes
        // getOrNull return null instead of throwing.
        identityVerificationViewModel.source =
            VerificationTriggerSource.entries.getOrNull(intent.getIntExtra(TRIGGER_SOURCE_ENUM_KEY, -1))
        // Back is always intercepted while this activity is started and shows the exit dialog, so
        // leaving goes through that dialog's cancel button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = showDialog(PhoneNumberVerificationDialogType.EXIT_VERIFICATION_SCREEN)
        })
        // Loading and the first code request run only on a fresh start; after recreation the view
        // models already hold the number and the code state.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                val phone = loadPhoneNumber()
                when {
                    // A number on file leads straight to a code request that may reuse the last
                    // code; without one, the user is asked for a number, read-only when it is the
                    // user name.
                    phone?.hasPhoneNumber() == true -> requestVerificationCode(false)
                    isUserName -> showDialog(PhoneNumberVerificationDialogType.READ_ONLY_VERIFY_PHONE_NUMBER)
                    else -> showDialog(PhoneNumberVerificationDialogType.EDITABLE_VERIFY_PHONE_NUMBER)
                }
            }
        }
        // The form is set immediately and fills in when the launched load updates the phone number
        // state.
        setContent { EnterCode() }
    }

    @Composable
    private fun EnterCode() {
        val viewModel = identityVerificationViewModel
        // collectAsState recomposes the form whenever the cached phone number changes, for example
        // after a reload.
        val phone = accountSettingsViewModel.phoneNumber.collectAsState().value
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(stringResource(R.string.pbp_phone_number_verification_dialog_title))
            // Null parts are dropped, but the cache stores empty strings for missing fields, so an
            // empty country code with national number "2345678" shows " 2345678".
            Text(listOfNotNull(phone.countryCode, phone.nationalNumber).joinToString(" "))
            // The change button picks the read-only dialog when the number is the user name,
            // otherwise the editable one that can request a code for a new number.
            TextButton(onClick = {
                showDialog(
                    if (isUserName) PhoneNumberVerificationDialogType.READ_ONLY_CHANGE_PHONE_NUMBER
                    else PhoneNumberVerificationDialogType.EDITABLE_CHANGE_PHONE_NUMBER
                )
            }) { Text(stringResource(R.string.pbp_verify_phone_number_change_title)) }
            OutlinedTextField(
                value = viewModel.code.value,
                onValueChange = { viewModel.code.value = it.trim() },
                label = { Text(stringResource(R.string.account_code)) },
                isError = viewModel.hasError.value,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            // The attempts-left line appears only while the view model reports an error for the
            // last submission.
            if (viewModel.hasError.value) {
                Text(stringResource(R.string.account_code_attempts_left, viewModel.validateCodeAttemptsLeft.value))
            }
            // Verify stays disabled while the code is empty, so submitVerificationCode is never
            // called with an empty code from this button.
            Button(
                onClick = { submitVerificationCode() },
                enabled = viewModel.code.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.account_verify)) }
        }
    }

    /** Reads the member's number from the server into the settings model; null when it fails. */
    private suspend fun loadPhoneNumber() =
        profileService.phoneNumber().catch { showError(this@PhoneNumberVerificationActivity, it as? Exception ?: Exception(it)) }
            .firstOrNull()
            ?.also {
                // catch shows the error and ends the flow empty, so firstOrNull gives null and
                // nothing is cached; on success only the first emission is used, with null fields
                // stored as empty strings.
                accountSettingsViewModel.changePhoneNumberInCache(it.countryCode ?: "", it.nationalNumber ?: "", it.country ?: "")
                accountSettingsViewModel.updatePhoneNumberStatus(it.status)
            }

    fun refreshPhoneNumber() {
        // The load is not awaited: callers continue at once, and the cache and status update
        // whenever the load finishes.
        lifecycleScope.launch { loadPhoneNumber() }
    }

    /**
     * Asks the server to send a code ([forceRequest] even when the last one could be reused); an
     * already verified number ends the screen. [phoneNumberChanged] tells that the number was just
     * changed, so the one shown is read again first.
     */
    fun requestVerificationCode(forceRequest: Boolean, phoneNumberChanged: Boolean = false) {
        lifecycleScope.launch {
            // Here the reload is awaited, so the request is made only after the changed number is
            // in the cache.
            if (phoneNumberChanged) loadPhoneNumber()
            // collect with an empty body only drives the flow; its outcome reaches the screen
            // through the view model's state, and errors are shown and then swallowed by catch.
            identityVerificationViewModel.requestVerificationCode(VerificationMethod.PHONE_NUMBER, forceRequest)
                .catch { showError(this@PhoneNumberVerificationActivity, it as? Exception ?: Exception(it)) }
                .collect {}
            // Checked after the flow ends or fails; when the view model reports the number as
            // already verified, the screen closes with RESULT_OK.
            if (identityVerificationViewModel.isVerificationComplete.value) closeScreen(true)
        }
    }

    private fun submitVerificationCode() {
        lifecycleScope.launch {
            // Submits the trimmed code held by the view model, the same value the Verify button's
            // enabled check reads.
            identityVerificationViewModel.submitVerificationCode(VerificationMethod.PHONE_NUMBER, identityVerificationViewModel.code.value)
                .catch {
                    // Each error that reaches this catch picks a dialog: an expired code gives an
                    // expired-code dialog, anything else an attempt-limit dialog, each read-only
                    // when the number is the user name; for example a non-expired error with
                    // isUserName false shows EDITABLE_ATTEMPT_LIMIT_REACHED.
                    val expired = it.toErrorCodeDetails() == PhoneNumberVerificationErrorCode.CODE_EXPIRED
                    showDialog(
                        when {
                            expired && isUserName -> PhoneNumberVerificationDialogType.READ_ONLY_EXPIRED_CODE
                            expired -> PhoneNumberVerificationDialogType.EDITABLE_EXPIRED_CODE
                            isUserName -> PhoneNumberVerificationDialogType.READ_ONLY_ATTEMPT_LIMIT_REACHED
                            else -> PhoneNumberVerificationDialogType.EDITABLE_ATTEMPT_LIMIT_REACHED
                        }
                    )
                }
                .collect {}
            // A successful submission that marks verification complete ends the screen with
            // RESULT_OK; otherwise the form stays open.
            if (identityVerificationViewModel.isVerificationComplete.value) closeScreen(true)
        }
    }

    /** Closes the screen; when [verified], the number is marked verified and the caller gets RESULT_OK. */
    fun closeScreen(verified: Boolean) {
        // Only a verified close marks the number verified and sets RESULT_OK carrying the feature
        // enum's value, so the caller knows which feature asked for it.
        if (verified) {
            accountSettingsViewModel.updatePhoneNumberStatus(VerificationStatus.VERIFIED)
            setResult(RESULT_OK, Intent().putExtra("phone_number_activity_result_key", featureNameEnum.value))
        }
        // finish runs in both cases; closeScreen(false) leaves the activity result untouched.
        finish()
    }

    /**
     * Entry point for every dialog from the activity; it wraps the extension so the shown fragment
     * is remembered for hideDialog.
     */
    fun showDialog(dialogType: PhoneNumberVerificationDialogType) {
        showPhoneNumberVerificationDialog(dialogType)
        // Fragment commits are asynchronous; running pending transactions adds the new dialog now
        // so the lookup on the next line finds it instead of the dismissed one or nothing.
        supportFragmentManager.executePendingTransactions()
        dialog = findDialog("TAG_PHONE_NUMBER_VERIFICATION_DIALOG") as? PhoneNumberVerificationDialog
        // The types built on PhoneNumberVerificationDialogType carry no handlers: verify with the
        // number entered, or leave.
        dialog?.dialogModel?.takeIf {
            // Handlers are added only when the model has no alternative handler and the type is
            // one of the three that the type's own builder produces.
            it.onAlternativeButtonClick == null && dialogType in setOf(
                PhoneNumberVerificationDialogType.EDITABLE_VERIFY_PHONE_NUMBER,
                PhoneNumberVerificationDialogType.READ_ONLY_VERIFY_PHONE_NUMBER,
                PhoneNumberVerificationDialogType.EDITABLE_PHONE_NUMBER
            )
        }?.apply {
            // The number is changed in the dialog, so the reload is followed by a forced request
            // with phoneNumberChanged true, which reloads again and waits before requesting.
            setAlternativeButtonClick { hideDialog(); refreshPhoneNumber(); requestVerificationCode(true, true) }
            // Leaving from these dialogs finishes the screen directly, without a status change or
            // result.
            setSecondaryButtonClick { hideDialog(); finish() }
        }
    }

    fun hideDialog() {
        // Only the dialog remembered by showDialog is closed; clearing the field makes a second
        // call do nothing.
        dialog?.close(true)
        dialog = null
    }

    /**
     * Intent extra keys; callers should use these constants, since the values, including the
     * double underscore in FEATURE_NAME_ENUM_KEY, only have to match what onCreate reads.
     */
    companion object {
        const val USER_NAME_KEY = "USER_NAME_KEY"
        const val FEATURE_NAME_KEY = "FEATURE_NAME_KEY"
        const val FEATURE_NAME_ENUM_KEY = "FEATURE_NAME_ENUM__KEY"
        const val TRIGGER_SOURCE_ENUM_KEY = "TRIGGER_SOURCE_ENUM_KEY"

        /**
         * Without extras the screen runs in editable mode with the SMS_REMINDERS feature and a
         * null trigger source.
         */
        fun getIntent(context: Context): Intent = Intent(context, PhoneNumberVerificationActivity::class.java)

        /**
         * The trigger source is written as its ordinal, matching the entries lookup in onCreate;
         * FEATURE_NAME_KEY is never set here, so the name comes from the enum's resource.
         */
        fun getIntent(
            context: Context,
            isUserName: Boolean,
            featureNameEnum: FeatureNameEnum,
            verificationTriggerSource: VerificationTriggerSource
        ): Intent = getIntent(context)
            .putExtra(USER_NAME_KEY, isUserName)
            .putExtra(FEATURE_NAME_ENUM_KEY, featureNameEnum.value)
            .putExtra(TRIGGER_SOURCE_ENUM_KEY, verificationTriggerSource.ordinal)

        /**
         * Shortcut that uses MNO for both the feature and the trigger source.
         */
        fun getIntentForMno(context: Context, isUserName: Boolean): Intent =
            getIntent(context, isUserName, FeatureNameEnum.MNO, VerificationTriggerSource.MNO)
    }
}

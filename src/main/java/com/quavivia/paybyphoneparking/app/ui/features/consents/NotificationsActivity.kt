/*
 * Shows the notification settings screen: an email row, then promotion, product-communication and
 * parking-session consent sections, with each toggle sending its choice to
 * ConsentsViewModel.consentTo. onCreate sets the Compose content, loads the email and consents
 * once the activity is resumed, and reloads consents after a language change. Consent state lives
 * in ConsentsViewModel and SMS switch state in AccountSettingsViewModel. Turning an SMS switch on
 * first runs a phone-number check, and a result delivered to
 * phoneNumberVerificationActivityResultReceiver marks the matching SMS switch as checked. Consent
 * change errors appear once as a snackbar.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.composables.toCardAttrs
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarAttrs
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarUI
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.TextHelper
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings.Notification
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles
import com.quavivia.paybyphoneparking.app.ui.themes.colorPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextMicroInfo
import com.quavivia.paybyphoneparking.app.ui.utilities.LanguageChangeObserver
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountSettingsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Every consent change in these files, including those from PromotionsAndOffersSection, is tagged
 * with this settings source.
 */
val consentSource = (ConsentSourceEnum.SETTINGS).consentSource

/**
 * Draws one switch card per non-null consent, in the fixed order promotions, marketing, data
 * sharing, profile matching, with a footer spacer after each card. For example, passing only
 * marketing and profileMatching yields two cards. Taps and switch changes report the consent that
 * owns the card.
 */
@Composable
fun PromotionsAndOffers(
    promotionsAndDiscounts: Consent?,
    marketing: Consent?,
    dataSharing: Consent?,
    profileMatching: Consent?,
    onLinkClicked: (Consent) -> Unit,
    onSwitchChanged: (consent:Consent, checked:Boolean) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        listOfNotNull(
            promotionsAndDiscounts,
            marketing,
            dataSharing,
            profileMatching
        ).forEach { consent ->
            CardUI.ShowWithSwitch(
                cardAttrs = consent.toCardAttrs(),
                onCardClick = { onLinkClicked(consent) },
                onCheckedChanged = { (checked) -> onSwitchChanged(consent, checked) }
            )
            Spacer(Paddings.Notification.sectionFooter)
        }
    }
}

@AndroidEntryPoint
class NotificationsActivity : Hilt_NotificationsActivity() {

    companion object {
        /**
         * Uses a plain explicit intent with no extras, so the screen loads all of its data itself
         * in onCreate.
         */
        fun startActivity(callerActivity: Activity) {
            val intent = Intent(callerActivity, NotificationsActivity::class.java)
            callerActivity.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate and kept only so that onDestroy can unregister the same instance.
     */
    private lateinit var languageChangeObserver: LanguageChangeObserver

    lateinit var enterPhoneNumberDialog: PhoneNumberVerificationDialog

    private val accountSettingsViewModel: AccountSettingsViewModel by viewModels()
    /**
     * Public so that PromotionsAndOffersSection can send consent changes through it; both
     * delegates create the view model on first access.
     */
    val consentsViewModel: ConsentsViewModel by viewModels()

    /**
     * Registered during construction, because the activity result API requires registration before
     * the activity starts. It is handed to ConsentsNavigationHelper for the learn-more and privacy
     * policy screens. A cancelled result shows the shared error message, and any other result is
     * ignored.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            ConsentsNavigationHelper.displayErrorMessage(this)
        }
    }

    /**
     * A null result changes nothing. A non-null number is mapped back to FeatureNameEnum, and the
     * matching SMS flag in AccountSettingsViewModel is forced on; any other feature is ignored.
     */
    override val phoneNumberVerificationActivityResultReceiver =
        registerForActivityResult(PhoneNumberVerificationHelper.PhoneNumberVerificationActivityContract()) { featureNameEnumValue ->
            featureNameEnumValue?.let {
                val featureName = PhoneNumberVerificationHelper.FeatureNameEnum.fromInt(featureNameEnumValue)
                when (featureName) {
                    PhoneNumberVerificationHelper.FeatureNameEnum.SMS_RECEIPTS -> {
                        accountSettingsViewModel.smsReceiptsChecked.value = true
                    }
                    PhoneNumberVerificationHelper.FeatureNameEnum.SMS_REMINDERS -> {
                        accountSettingsViewModel.smsRemindersChecked.value = true
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * The back arrow goes through the back dispatcher, so registered back callbacks still run
     * before the activity finishes.
     */
    @Composable
    internal fun TopBar() {
        TopAppBarUI.show(
            TopAppBarAttrs(
                title = stringResource(R.string.pbp_account_settings_notif_title),
                navigationIconResourceId = R.drawable.ic_baseline_arrow_back_24,
                onIconClick = { onBackPressedDispatcher.onBackPressed() }
            ),
            {}
        )
    }

    /**
     * Returns the Scaffold body instead of drawing it, so onCreate can pass it straight in as
     * content. The lambda reads email and consent state from the view models each time it
     * composes. Sections are added in screen order, and any section may emit nothing when its
     * consents are missing.
     */
    @Composable
    internal fun content(
        state: ScaffoldState,
        scope: CoroutineScope,
    ): @Composable (PaddingValues) -> Unit = {
        val emailAddress = accountSettingsViewModel.emailAddress
        val consentPurposes = consentsViewModel.stateConsentPurposeMap

        LazyColumn(
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                bottom = 48.dp,
            )
        ) {
            emailSection(emailAddress)

            promotionsAndOffersSection(consentPurposes)

            productAndServiceCommunicationSection(consentPurposes)

            parkingSessionCommunicationSection(consentPurposes)

            spacerBottom()
        }

        ShowConsentChangeErrorToSnackBar(state = state, scope = scope)
    }

    /**
     * Shows a consent change error at most once. The message is copied and then cleared in the
     * view model during the same composition, so the next recomposition does not repeat it. Only a
     * non-empty message launches showSnackbar, which suspends in the composition scope until the
     * snackbar is dismissed.
     */
    @Composable
    private fun ShowConsentChangeErrorToSnackBar(state: ScaffoldState, scope: CoroutineScope) {
        val stateConsentChangeError = consentsViewModel.stateConsentChangeError
        consentsViewModel.clearConsentChangeError()
        if (stateConsentChangeError.isNotEmpty()) {
            scope.launch {
                state.snackbarHostState.showSnackbar(stateConsentChangeError)
            }
        }
    }

    /**
     * Adds room after the last section, on top of the list's 48 dp bottom content padding.
     */
    private fun LazyListScope.spacerBottom() {
        item { Spacer(modifier = Modifier.height(36.dp)) }
    }

    /**
     * The header and top spacer are always emitted. With all three Vwfs consents present, data
     * sharing becomes an expandable child of the promotions card and profile matching a child of
     * that. For example, a map holding all four gives one card with two nested levels. If any one
     * of the three is missing, only the plain promotions card shows.
     */
    private fun LazyListScope.promotionsAndOffersSection(
        consentPurposes: Map<ConsentPurposeEnum, Consent?>,
    ) {
        val promotionsAndDiscounts = consentPurposes[ConsentPurposeEnum.PromotionsAndDiscounts]
        val vwfsMarketing = consentPurposes[ConsentPurposeEnum.VwfsMarketing]
        val vwfsDataSharing = consentPurposes[ConsentPurposeEnum.VwfsDataSharing]
        val vwfsProfileMatching = consentPurposes[ConsentPurposeEnum.VwfsProfileMatching]

        item { Spacer(modifier = Modifier.height(20.dp)) }
        item { stringResource(R.string.pbp_notification_promotions_and_offers).toComposable() }

        item {
            // Returning from the item lambda leaves an empty item, so the header still appears
            // with no card under it.
            if (promotionsAndDiscounts == null) {
                return@item
            }
            val promotionsAndDiscountsAttrs = promotionsAndDiscounts.toCardAttrs()

            // The promotions switch toggles only the PromotionsAndDiscounts consent. This card is
            // only described here and is drawn by one of the CardUI.Show calls below.
            val itemInfo =
                CardUI.ShowWithSwitchCreateAttrs(promotionsAndDiscountsAttrs, null) { switchOn ->
                    consentsViewModel.consentTo(promotionsAndDiscounts.purposeEnum(), switchOn, consentSource)
                }

            // vwfsMarketing only gates the nesting; no card here is built from it.
            if (vwfsMarketing != null && vwfsDataSharing != null && vwfsProfileMatching != null) {
                val itemWithExtra = CardUI.ShowWithSwitchCreateAttrsWithExpandableChild(
                    vwfsDataSharing.toCardAttrs(),
                    itemInfo,
                    {
                        consentsViewModel.consentTo(vwfsDataSharing.purposeEnum(), it, consentSource)
                    }
                )

                // Built on top of itemWithExtra, and only this outermost result is passed to
                // CardUI.Show.
                val childItemWithExtra = CardUI.ShowWithSwitchCreateAttrsExpandableChild(
                    vwfsProfileMatching.toCardAttrs(),
                    itemWithExtra,
                    null
                ) {
                    consentsViewModel.consentTo(vwfsProfileMatching.purposeEnum(), it, consentSource)
                }

                CardUI.Show(childItemWithExtra)
            } else {
                CardUI.Show(itemInfo)
            }

            // Skipped when promotionsAndDiscounts is null, because of the early return above.
            Spacer(modifier = Modifier.height(36.dp))
        }
    }

    @Composable
    private fun ProductAndServiceCommunication(
        feedbackAndSurveys: Consent,
        productFeatures: Consent,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            stringResource(R.string.pbp_product_service_communication).toComposable()
            Spacer(Notification.sectionHeader)

            CardUI.ShowWithSwitch(feedbackAndSurveys.toCardAttrs()) { switchOn ->
                consentsViewModel.consentTo(feedbackAndSurveys.purposeEnum(), switchOn.value, consentSource)
            }
            Spacer(Notification.sectionFooter)

            CardUI.ShowWithSwitch(productFeatures.toCardAttrs()) { switchOn ->
                consentsViewModel.consentTo(productFeatures.purposeEnum(), switchOn.value, consentSource)
            }
            Spacer(Notification.sectionFooter)
        }
    }

    /**
     * All-or-nothing: unless both FeedbackAndSurveys and ProductFeatures are present, not even the
     * spacer is emitted.
     */
    private fun LazyListScope.productAndServiceCommunicationSection(
        consentPurposes: Map<ConsentPurposeEnum, Consent?>,
    ) {
        val feedbackAndSurveys = consentPurposes[ConsentPurposeEnum.FeedbackAndSurveys]
        val productFeatures = consentPurposes[ConsentPurposeEnum.ProductFeatures]

        if (feedbackAndSurveys == null || productFeatures == null) {
            return
        }

        item { Spacer(modifier = Modifier.height(9.dp)) }

        item {
            ProductAndServiceCommunication(
                feedbackAndSurveys,
                productFeatures,
            )
        }
    }

    /**
     * A failed load still shows the email header, with the error text in place of the address.
     */
    private fun LazyListScope.emailSection(emailAddressResult: Result<String>) {
        emailAddressResult.onFailure {
            emailCard("", it)
        }.onSuccess { emailAddress ->
            emailAddress?.let {
                emailCard(it)
            }
        }
    }

    /**
     * Emits two list items, the header and then either the address or the error text. A failure
     * with no localized message leaves a blank line under the header.
     */
    private fun LazyListScope.emailCard(emailAddress: String, exception: Throwable? = null) {
        item { stringResource(R.string.pbp_main_email).toComposable() }

        item {
            if (exception == null) {
                emailAddress.toComposable()
            } else {
                (exception.localizedMessage ?: "").toComposable(color = colorTextMicroInfo)
            }
        }
    }

    /**
     * All-or-nothing: if any of EmailReceipts, SmsReminders or SmsReceipts is missing, none of the
     * cards and no fee notice appear.
     */
    private fun LazyListScope.parkingSessionCommunicationSection(
        consentPurposes: Map<ConsentPurposeEnum, Consent?>,
    ) {
        val emailReceipts = consentPurposes[ConsentPurposeEnum.EmailReceipts]
        val smsReminders = consentPurposes[ConsentPurposeEnum.SmsReminders]
        val smsReceipts = consentPurposes[ConsentPurposeEnum.SmsReceipts]

        if (emailReceipts == null || smsReminders == null || smsReceipts == null) {
            return
        }

        item { Spacer(modifier = Modifier.height(9.dp)) }

        item {
            ParkingSessionCommunication(
                emailReceipts,
                smsReminders,
                smsReceipts,
            )
        }
    }

    @Composable
    private fun ParkingSessionCommunication(
        emailReceipts: Consent,
        smsReminders: Consent,
        smsReceipts: Consent,
    ) {
        // Purposes here come from each consent's name rather than from purposeEnum(), and are
        // computed once so that each switch callback reuses them.
        val emailReceiptsEnum = emailReceipts.name.toConsentPurposeEnum()
        val smsRemindersEnum = smsReminders.name.toConsentPurposeEnum()
        val smsReceiptsEnum = smsReceipts.name.toConsentPurposeEnum()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            stringResource(R.string.pbp_parking_session_communication).toComposable()
            Spacer(Notification.sectionHeader)

            val emailReceiptsAttrs = emailReceipts.toCardAttrs()
            CardUI.ShowWithSwitch(emailReceiptsAttrs) { switchOn ->
                consentsViewModel.consentTo(emailReceiptsEnum, switchOn.value, consentSource)
            }

            Spacer(Notification.sectionFooter)

            val smsRemindersAttrs = smsReminders.toCardAttrs()
            // Turning reminders on waits for the phone check. A verified number updates the switch
            // state and the consent, and an unverified one flips the switch back off. An error
            // shows the shared message and leaves the switch as the user set it.
            CardUI.ShowWithSwitch(smsRemindersAttrs) { switchOn ->
                if (switchOn.value) {
                    checkPhoneVerificationPhoneNumber(
                        PhoneNumberVerificationHelper.FeatureNameEnum.SMS_REMINDERS,
                        smsRemindersAttrs.name,
                        { isVerified ->
                            if (isVerified) {
                                accountSettingsViewModel.setSmsRemindersChecked(switchOn)
                                consentsViewModel.consentTo(smsRemindersEnum, switchOn.value, consentSource)
                            } else {
                                // Reverting the switch keeps the UI from showing an opt-in that
                                // was never sent; no consent call is made here.
                                switchOn.value = false
                            }
                        },
                        { ConsentsNavigationHelper.displayErrorMessage(this@NotificationsActivity) }
                    )
                } else {
                    // Opting out needs no check, so the switch state and the consent update at
                    // once.
                    accountSettingsViewModel.setSmsRemindersChecked(switchOn)
                    consentsViewModel.consentTo(smsRemindersEnum, switchOn.value, consentSource)
                }
            }

            Spacer(Notification.sectionFooter)

            val smsReceiptsAttrs = smsReceipts.toCardAttrs()
            // Same flow as reminders, keyed to SMS_RECEIPTS and the receipts flag in
            // AccountSettingsViewModel.
            CardUI.ShowWithSwitch(smsReceiptsAttrs) { switchOn ->
                if (switchOn.value) {
                    checkPhoneVerificationPhoneNumber(
                        PhoneNumberVerificationHelper.FeatureNameEnum.SMS_RECEIPTS,
                        smsReceiptsAttrs.name,
                        { isVerified ->
                            if (isVerified) {
                                accountSettingsViewModel.setSmsReceiptsChecked(switchOn)
                                consentsViewModel.consentTo(smsReceiptsEnum, switchOn.value, consentSource)
                            } else {
                                switchOn.value = false
                            }
                        },
                        { ConsentsNavigationHelper.displayErrorMessage(this@NotificationsActivity) }
                    )
                } else {
                    accountSettingsViewModel.setSmsReceiptsChecked(switchOn)
                    consentsViewModel.consentTo(smsReceiptsEnum, switchOn.value, consentSource)
                }
            }

            Spacer(Notification.sectionFooter)

            // SMS fee notice; links to the country's fee info page when one is configured
            val countryCode = currentLocationService.currentCountryCode()
            val supportedCountry = supportedCountryService.getSettingsFor(countryCode)
            // This falls back to empty when the country has no settings or the setting is absent,
            // and then the standard fee text shows instead of a link.
            val showSmsFeeInfo = supportedCountry?.smsShowFeeInfo ?: ""
            debug("showSmsFeeInfo: $showSmsFeeInfo countryCode: $countryCode")

            val mainText = stringResource(R.string.pbp_sms_opt_in_fees_apply) + " "
            val learnMoreText = stringResource(R.string.pbp_sms_opt_in_learn_more)
            // Muted fee sentence followed by a learn-more phrase in the primary color; it is built
            // every time but displayed only in the link branch.
            val text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = colorTextMicroInfo)) {
                    append(mainText)
                }
                withStyle(style = SpanStyle(color = colorPrimary())) {
                    append(learnMoreText)
                }
            }

            debug("showSmsFeeInfo: $showSmsFeeInfo, text: $text")
            // A non-empty setting is passed, together with the fee title, to
            // LandingWebViewActivity.start when the text is tapped.
            if (showSmsFeeInfo.isNotEmpty()) {
                val title = stringResource(R.string.pbp_sms_fee)
                TextHelper.text(
                    text = text,
                    fontSize = TextStyles.textStyleSmallest.fontSize,
                ) {
                    LandingWebViewActivity.start(this@NotificationsActivity, title, showSmsFeeInfo)
                }
            } else {
                stringResource(R.string.pbp_sms_fee_info_standard).toComposable(
                    color = colorTextMicroInfo,
                    fontSize = TextStyles.textStyleSmallest.fontSize,
                )
            }
        }
    }

    /**
     * Content is set first so the screen draws at once. Data loads wait for the resumed state, and
     * the language observer is registered last and stored for onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PbpTheme {
                val scaffoldState = rememberScaffoldState()
                val coroutineScope = rememberCoroutineScope()
                Scaffold(
                    scaffoldState = scaffoldState,
                    topBar = { TopBar() },
                    content = content(scaffoldState, coroutineScope)
                )
            }
        }

        // launchWhenResumed runs this block once, starting when the lifecycle reaches RESUMED and
        // suspending whenever it drops below that state; it does not rerun on later resumes.
        lifecycleScope.launchWhenResumed {
            accountSettingsViewModel.loadEmail(true)
            consentsViewModel.loadAll()
        }

        // After a language change, only the consents are reloaded, not the email.
        val languageChangeObserver = LanguageChangeObserver(
            languageChangeCompletion = { consentsViewModel.loadAll(true) }
        )
        lifecycle.addObserver(languageChangeObserver)
        this.languageChangeObserver = languageChangeObserver
    }

    /**
     * The observer is removed before the superclass tears down; onCreate assigns the lateinit
     * field before this can run.
     */
    override fun onDestroy() {
        lifecycle.removeObserver(languageChangeObserver)
        super.onDestroy()
    }

    /**
     * Collects the profile phone number flow and hands every emitted number, together with
     * onVerificationComplete, to PhoneNumberVerificationHelper.checkPhoneNumber, so each emission
     * triggers its own check. A flow failure goes to onError, passed as null when the throwable is
     * not an Exception.
     */
    private fun checkPhoneVerificationPhoneNumber(
        featureNameEnum: PhoneNumberVerificationHelper.FeatureNameEnum,
        featureName: String,
        onVerificationComplete: (Boolean) -> Unit,
        onError: (Exception?) -> Unit
    ) {
        // Collection is suspended while the activity is stopped and cancelled when its lifecycle
        // is destroyed.
        lifecycleScope.launchWhenStarted {
            profileService.phoneNumber()
                .catch { onError(it as? Exception) }
                .collect { phoneNumber ->
                    PhoneNumberVerificationHelper.checkPhoneNumber(
                        this@NotificationsActivity,
                        phoneNumber,
                        onVerificationComplete,
                        featureName,
                        featureNameEnum
                    )
                }
        }
    }
}

/*
 * Collects a new payment card in a form and hands the entered values to the host activity through
 * OnAddCardInteractionListener.onAddCard. onCreateView binds the views, shows only the optional
 * rows (start date, name, CVV, postal code, guest email) that the country's payment settings and
 * the CVV feature flag call for, and links the focus chain. One watcher class and one focus
 * listener route each field's edits and focus changes by view id to a formatter and a validator.
 * Each passing validator then lets checkForEmptyRequiredFields decide whether Continue is enabled.
 * The card number is blanked in onPause and written back in onResume.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.quavivia.R;
import com.quavivia.parking.appservices.annotations.DoNotShowLocalNotification;
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.parking.appservices.context.AndroidClientContext;
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.parking.appservices.enumerations.CreditCardTypeEnumKt;
import com.quavivia.parking.appservices.enumerations.MetricsDestinationEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum;
import com.quavivia.parking.appservices.logging.LogTag;
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.parking.appservices.services.IUserAccountService;
import com.quavivia.parking.appservices.services.location.ILocationService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;
import com.quavivia.paybyphoneparking.appservices.utilities.CvvUtility;
import com.quavivia.parking.appservices.utilities.QuaviViaLogger;
import com.quavivia.parking.appservices.utilities.PaymentCardFormatter;
import com.quavivia.paybyphoneparking.appservices.utilities.PaymentCardValidator;
import com.quavivia.paybyphoneparking.app.ui.extensions.DialogFragmentKt;
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel;
import com.quavivia.paybyphoneparking.app.ui.providers.ResourceProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils;
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor;
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable;
import com.quavivia.paybyphoneparking.app.ui.utilities.CameraUtils;
import com.quavivia.paybyphoneparking.app.ui.utilities.DynamicFeatureCardIOHelperInst;
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils;
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.Unit;

@DoNotShowLocalNotification
public class AddPaymentCardFragment extends Hilt_AddPaymentCardFragment {

    /**
     * Sends the scan-tap event and the screen tracking event in onResume.
     */
    @Inject
    IAnalyticsService analyticsService;
    /**
     * Supplies the country code for getCountryCode, and the city and country passed to the CVV
     * feature flag check.
     */
    @Inject
    ILocationService locationService;
    /**
     * Receives whether the camera permission was denied, from requestCameraPermissionLauncher.
     */
    @Inject
    IUserDefaultsRepository userDefaultsRepository;
    /**
     * The six logo views show one of two things. While fewer than six characters are typed, they
     * show the supported brands in their base drawables. After that, they show only the detected
     * brand's icon.
     */
    private ImageView mastercardImageView;
    private ImageView visaImageView;
    private ImageView discoverImageView;
    private ImageView amexImageView;
    private ImageView debitImageView;
    private ImageView allStarImageView;
    private Button continueButton;
    /**
     * These are the same views that onCreateView also looks up by id into the locals
     * editTextExpiryDate and editTextStartDate. The Continue handler reads the locals; the
     * watchers and validators read these fields.
     */
    private EditText expiryEditText, startEditText;
    private EditText editTextCardNumber;
    private EditText editTextName;
    private EditText editTextEmailAddress;
    private EditText editTextPostalCode;
    private EditText editTextCVV;
    /**
     * The focus listener puts a hint here while the field has focus; the validators put an error
     * here or empty it.
     */
    private TextView cardNumberErrorTextView;
    private TextView startDateErrorTextView;
    private TextView expiryDateErrorTextView;
    private TextView cardholderNameErrorTextView;
    private TextView emailErrorTextView;
    private TextView postalCodeErrorTextView;
    private TextView termsGuidance1TextView;
    private TextView termsGuidance2TextView;
    /**
     * The input layouts are the bordered boxes around each field. The focus listener and
     * validators swap their background between the neutral, focused, valid and invalid
     * rounded-corner drawables.
     */
    private RelativeLayout cardNumberInputLayout;
    private RelativeLayout startDateInputLayout;
    private RelativeLayout expiryDateInputLayout;
    private RelativeLayout cardholderNameInputLayout;
    private RelativeLayout postalCodeInputLayout;
    private RelativeLayout cvvInputLayout;
    /**
     * The outer layouts hold a whole optional row. Their visibility decides whether the field is
     * shown, and the Continue handler reads it back for CVV and start date.
     */
    private RelativeLayout startDateLayout;
    private RelativeLayout cardholderNameLayout;
    private RelativeLayout postalCodeLayout;
    private RelativeLayout cvvLayout;
    private TextView cvvErrorTextView;
    private RelativeLayout emailLayout;
    private LinearLayout emailAddressInputLayout;
    /**
     * Host activity. It is set in onAttach, set again in onActivityCreated and cleared in
     * onDetach, so code reached after detach sees null.
     */
    private OnAddCardInteractionListener mListener;
    /**
     * Logo views whose brands the country supports. Filled once in onCreateView, then used by
     * showAllBlackAndWhiteCreditCardImages to bring them back after hideAllCreditCardImages has
     * hidden every logo.
     */
    private List<ImageView> supportedCards;
    /**
     * Card number text kept while the fragment is paused. It is written by setPaymentMethodMasked
     * and by the scan result callback, and read back into the field by setPaymentMethodUnmasked.
     */
    private String cardNumberMaskedOnBackground;
    /**
     * Two-digit month and year from the last expiry that passed validateExpiryDate; for example,
     * "08/27" leaves 8 and 27. A value of -1 means no valid expiry yet, and validateStartDate then
     * skips its before-expiry checks.
     */
    private Integer cachedExpiryYear = -1;
    private Integer cachedExpiryMonth = -1;
    private ImageButton scanButton;
    /**
     * Kept as fields so code that rewrites a field's text can detach the watcher first and
     * reattach it after. This stops the rewrite from running afterTextChanged again.
     */
    private AddPaymentControlTextWatcher cardNumberTextWatcher;
    private AddPaymentControlTextWatcher expiryDateTextWatcher;
    private AddPaymentControlTextWatcher startDateTextWatcher;
    /**
     * Created lazily by loadDynamicCardIOFeature on the first scan or the first scan result.
     */
    private DynamicFeatureCardIOHelperInst dynamicFeatureCardIOHelperInst = null;
    /**
     * Registered while the fragment object is built, since AndroidX requires result launchers to
     * be registered before the fragment is created. The callback creates the helper if needed and
     * passes it the result code, data and expiryEditText. Any card number it returns is kept in
     * cardNumberMaskedOnBackground, so setPaymentMethodUnmasked writes it into the number field on
     * resume.
     */
    private ActivityResultLauncher<Intent> dynamicCardIOActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    (ActivityResultCallback<ActivityResult>) result -> {
                        if(dynamicFeatureCardIOHelperInst == null) {
                            loadDynamicCardIOFeature();
                        }
                        int resultCode = result.getResultCode();
                        Intent data = result.getData();
                        String CardNumberMaskedOnBackground = dynamicFeatureCardIOHelperInst.OnActivityResultHandler
                                (null, resultCode, data, expiryEditText);
                        if (CardNumberMaskedOnBackground != null) {
                            cardNumberMaskedOnBackground = CardNumberMaskedOnBackground;
                        }
                    });
    /**
     * Launched from the rationale dialog's OK button. It only records the inverse of the grant in
     * userDefaultsRepository, so after a grant the scanner opens on the next tap of the scan
     * button.
     */
    private ActivityResultLauncher<String> requestCameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> userDefaultsRepository.setHasDeniedCameraPermission(!isGranted));

    /**
     * Read in onCreateView and refreshed in onResume. Together they drive
     * isGuestUserWithEmailNotSet.
     */
    private boolean isGuestUser;
    private boolean hasEmailAddress;
    /**
     * Type detected from the card number text, updated on every run of
     * handleCreditCardNumberValidationUI. It starts as unknown, and the CVV, name and logo
     * decisions all read it.
     */
    private CreditCardTypeEnum currentCreditCardType = CreditCardTypeEnum.CreditCardType_Unknown;

    /**
     * Public entry for the host, for example to re-enable Continue after onAddCard, since the
     * click handler disables it. The null check covers calls made before onCreateView has found
     * the button.
     */
    public void enableButtons(boolean enable) {
        if (continueButton != null) {
            continueButton.setEnabled(enable);
        }
    }

    /**
     * Builds the form: binds every view, attaches one watcher per field plus the shared focus
     * listener, and shows the optional rows the country settings ask for. It also wires the
     * Continue, scan and terms clicks, sets the supported logos and the focus chain, and sends a
     * screen-viewed event when the shared view model names a source. onAttach has already run, so
     * mListener is normally set here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_add_card, container, false);
        supportedCards = new ArrayList<ImageView>();

        cardNumberErrorTextView = view.findViewById(R.id.card_number_error_textview);
        startDateErrorTextView = view.findViewById(R.id.start_date_error_textview);
        expiryDateErrorTextView = view.findViewById(R.id.expiry_date_error_textview);
        cardholderNameErrorTextView = view.findViewById(R.id.name_error_textview);
        postalCodeErrorTextView = view.findViewById(R.id.postal_code_error_textview);
        cvvErrorTextView = view.findViewById(R.id.cvv_error_textview);
        emailErrorTextView = view.findViewById(R.id.email_address_error_textview);

        startDateLayout = view.findViewById(R.id.start_date_layout);
        cardholderNameLayout = view.findViewById(R.id.name_layout);
        postalCodeLayout = view.findViewById(R.id.postal_code_layout);
        cvvLayout = view.findViewById(R.id.cvv_layout);
        cardNumberInputLayout = view.findViewById(R.id.input_card_number_layout);
        startDateInputLayout = view.findViewById(R.id.input_start_date_layout);
        expiryDateInputLayout = view.findViewById(R.id.input_expiry_date_layout);
        cardholderNameInputLayout = view.findViewById(R.id.input_name_layout);
        postalCodeInputLayout = view.findViewById(R.id.input_postal_code_layout);
        cvvInputLayout = view.findViewById(R.id.input_cvv_layout);
        continueButton = view.findViewById(R.id.continue_button);
        // Continue stays disabled until a validator's call to checkForEmptyRequiredFields returns
        // true.
        continueButton.setEnabled(false);
        scanButton = view.findViewById(R.id.scan_button);
        scanButton.setEnabled(true);

        // One listener instance serves every field and the main layout; onFocusChange tells them
        // apart by view id.
        AddCardControlFocusChangeListener addCardControlFocusChangeListener = new AddCardControlFocusChangeListener();

        EditText editTextExpiryDate = view.findViewById(R.id.editText_expiry);
        EditText editTextStartDate = view.findViewById(R.id.editText_start);

        ConstraintLayout mainLayout = view.findViewById(R.id.mainLayout);
        // setNextFieldFocus ends the chain on mainLayout, and focus arriving there hides the soft
        // keyboard.
        mainLayout.setOnFocusChangeListener(addCardControlFocusChangeListener);

        cardNumberErrorTextView.setText("");

        editTextCardNumber = view.findViewById(R.id.editText_card_number);
        cardNumberTextWatcher = new AddPaymentControlTextWatcher(editTextCardNumber);
        editTextCardNumber.addTextChangedListener(cardNumberTextWatcher);
        // Every input box starts with the neutral rounded background; validators later switch it
        // to valid or invalid.
        cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));
        editTextCardNumber.setOnFocusChangeListener(addCardControlFocusChangeListener);

        cardholderNameErrorTextView.setText("");
        editTextName = view.findViewById(R.id.editText_Name);
        editTextName.addTextChangedListener(new AddPaymentControlTextWatcher(editTextName));
        editTextName.setOnFocusChangeListener(addCardControlFocusChangeListener);
        cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));

        postalCodeErrorTextView.setText("");
        editTextPostalCode = view.findViewById(R.id.editText_PostalCode);
        // Upper-cases letters as they are typed, so validatePostalCode and onAddCard only see
        // capitals.
        editTextPostalCode.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        editTextPostalCode.addTextChangedListener(new AddPaymentControlTextWatcher(editTextPostalCode));
        editTextPostalCode.setOnFocusChangeListener(addCardControlFocusChangeListener);
        postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));

        cvvErrorTextView.setText("");
        editTextCVV = view.findViewById(R.id.editText_CVV);
        editTextCVV.addTextChangedListener(new AddPaymentControlTextWatcher(editTextCVV));
        editTextCVV.setOnFocusChangeListener(addCardControlFocusChangeListener);
        cvvInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));

        expiryDateErrorTextView.setText("");
        expiryEditText = view.findViewById(R.id.editText_expiry);
        expiryDateTextWatcher = new AddPaymentControlTextWatcher(expiryEditText);
        expiryEditText.addTextChangedListener(expiryDateTextWatcher);
        expiryEditText.setOnFocusChangeListener(addCardControlFocusChangeListener);
        expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));

        startDateErrorTextView.setText("");
        startEditText = view.findViewById(R.id.editText_start);
        startDateTextWatcher = new AddPaymentControlTextWatcher(startEditText);
        startEditText.addTextChangedListener(startDateTextWatcher);
        startEditText.setOnFocusChangeListener(addCardControlFocusChangeListener);
        startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));

        emailLayout = view.findViewById(R.id.email_address_layout);
        emailAddressInputLayout = view.findViewById(R.id.notification_email_input_layout);
        editTextEmailAddress = view.findViewById(R.id.editText_email);
        editTextEmailAddress.addTextChangedListener(new AddPaymentControlTextWatcher(editTextEmailAddress));
        editTextEmailAddress.setOnFocusChangeListener(addCardControlFocusChangeListener);

        // Read here as well as in onResume, because setNextFieldFocus below already needs
        // isGuestUserWithEmailNotSet.
        isGuestUser = AndroidClientContext.INSTANCE.getUserAccountService().isGuestUser();
        hasEmailAddress = userHasEmailAddress();

        // All optional rows start hidden. Each is then shown below according to the country's
        // PaymentConfigurationDTO and the CVV rule.
        startDateLayout.setVisibility(View.GONE);
        cardholderNameLayout.setVisibility(View.GONE);
        postalCodeLayout.setVisibility(View.GONE);
        cvvLayout.setVisibility(View.GONE);

        String currentCountry = AndroidClientContext.INSTANCE.getCurrentLocationService()
                .getCurrentLocationDetails().getCountryCode();
        SupportedCountryDTO configurations = AndroidClientContext.INSTANCE.getSupportedCountryService().getSettingsFor(currentCountry);
        PaymentConfigurationDTO paymentConfigurationDTO = configurations.getPayment();
        if (paymentConfigurationDTO.isInclDebitCardStartDate()) {
            startDateLayout.setVisibility(View.VISIBLE);
        }
        // The name row stays hidden for Allstar-type cards. On a first creation
        // currentCreditCardType is still unknown, so only the setting counts;
        // handleCreditCardNumberValidationUI revisits this row as the number is typed.
        if (paymentConfigurationDTO.isInclNameOnCard() && !CreditCardTypeEnumKt.isAllstarType(currentCreditCardType)) {
            cardholderNameLayout.setVisibility(View.VISIBLE);
        }
        if (isCvvRequired()) {
            cvvLayout.setVisibility(View.VISIBLE);
        }
        if (paymentConfigurationDTO.isInclZipCode()) {
            postalCodeLayout.setVisibility(View.VISIBLE);
        }

        // On Continue, the number is passed on only if it passes the Luhn check; otherwise a
        // snackbar shows and the button stays enabled. Dates typed as "MM/YY" are split into a
        // month and a four-digit year before onAddCard is called. Nothing is sent when mListener
        // is null.
        continueButton.setOnClickListener(v -> {
            String cardNumber = editTextCardNumber.getText().toString().trim();

            // The formatter puts spaces into the field, so they are removed here; for example,
            // "4111 1111 1111 1111" becomes sixteen digits.
            cardNumber = cardNumber.replace(" ","");

            if (PaymentCardValidator.validateLuhn(cardNumber)) {
                if (mListener != null) {
                    // Disabled before the host is called, so further taps do nothing until the
                    // host or a validator enables it again.
                    continueButton.setEnabled(false);
                    String inputExpiryDate = editTextExpiryDate.getText().toString();
                    String[] separated = inputExpiryDate.split("/");
                    // Expiry text with no "/" cannot be split into month and year. The expiry
                    // error is shown through validateExpiryDate(false), and the submission stops
                    // with the button still disabled.
                    if (separated.length < 2) {
                        validateExpiryDate(false);
                        String message = AndroidClientContext.INSTANCE
                                .getAppContext().getResources()
                                .getString(R.string.pbp_newparking_activity_payment_card_not_added);
                        UiUtils.SnackbarUtil.showLong(getActivity(), message);
                        return;
                    }
                    String expiryMonth = separated[0];
                    Integer expiryYear = Integer.parseInt(separated[1]);
                    // Two-digit years become four-digit ones. For example, "08/27" gives
                    // expiryYear 2027 and expMonth 8, which are passed on as "2027" and "8"
                    // because Integer.toString drops the leading zero.
                    expiryYear += 2000;
                    Integer expMonth = Integer.parseInt(expiryMonth);
                    String cvv = "";
                    // CVV is sent only when its row is shown; otherwise onAddCard gets an empty
                    // string.
                    if (cvvLayout.getVisibility() == View.VISIBLE) {
                        cvv = editTextCVV.getText().toString().trim();
                    }

                    // The start date is sent only when its row is shown and filled; otherwise
                    // onAddCard gets null for both start year and start month.
                    if (startDateLayout.getVisibility() == View.VISIBLE && editTextStartDate.length() > 0) {
                        String inputStartDate = editTextStartDate.getText().toString();
                        String[] separatedStartDate = inputStartDate.split("/");
                        // Handled like the expiry: a start date with no "/" shows its error and
                        // stops the submission.
                        if (separatedStartDate.length < 2) {
                            validateStartDate(false);
                            String message = AndroidClientContext.INSTANCE
                                    .getAppContext().getResources()
                                    .getString(R.string.pbp_newparking_activity_payment_card_not_added);
                            UiUtils.SnackbarUtil.showLong(getActivity(), message);
                            return;
                        }
                        String startMonth = separatedStartDate[0];
                        Integer startYear = Integer.parseInt(separatedStartDate[1]);
                        startYear += 2000;
                        Integer startMnth = Integer.parseInt(startMonth);
                        // Arguments follow the interface order: start year comes before start
                        // month, but expiry month comes before expiry year. The email is passed
                        // trimmed, or as "" when blank.
                        mListener.onAddCard(cardNumber, startYear.toString(), startMnth.toString(), expMonth.toString(), expiryYear.toString(), cvv, editTextName.getText().toString().trim(), editTextEmailAddress.getText().toString().trim().length() > 0 ? editTextEmailAddress.getText().toString().trim(): "", currentCreditCardType, editTextPostalCode.getText().toString().trim());
                    } else {
                        mListener.onAddCard(cardNumber, null, null, expMonth.toString(), expiryYear.toString(), cvv, editTextName.getText().toString().trim(), editTextEmailAddress.getText().toString().trim().length() > 0 ? editTextEmailAddress.getText().toString().trim(): "", currentCreditCardType, editTextPostalCode.getText().toString().trim());
                    }
                }
            } else {
                String message = AndroidClientContext.INSTANCE
                    .getAppContext().getResources()
                    .getString(R.string.pbp_newparking_activity_payment_card_not_added);
                UiUtils.SnackbarUtil.showLong(getActivity(), message);
            }
        });

        // Sends the scan-tap analytics event, then either opens the scanner or first asks for the
        // camera permission.
        scanButton.setOnClickListener(v -> {
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_AppsFlyer_AccountManagement_ScanCardTapped, MetricsDestinationEnum.Airship_and_Amplitude);
            showDynamicCardIOActivityOrRequestPermission();
        });

        mastercardImageView = view.findViewById(R.id.mastercardImageView);
        visaImageView = view.findViewById(R.id.visaImageView);
        discoverImageView = view.findViewById(R.id.discoverImageView);
        amexImageView = view.findViewById(R.id.amexImageView);
        debitImageView = view.findViewById(R.id.debitImageView);
        allStarImageView = view.findViewById(R.id.allstarImageView);
        termsGuidance1TextView = view.findViewById(R.id.add_card_terms_guidance_1);
        termsGuidance2TextView = view.findViewById(R.id.add_card_terms_guidance_2);
        termsGuidance2TextView.setOnClickListener(view1 -> {
            if (mListener != null) {
                mListener.onViewTermsAndConditions();
            }
        });

        // Logos are filled only when a host is attached. The mastercard logo follows
        // isSupportMaestro, the same flag isCardRegionSupported uses for the mastercard type.
        // Unsupported logos are hidden and left out of supportedCards.
        if (mListener != null) {
            if (paymentConfigurationDTO.isSupportMaestro()) {
                supportedCards.add(mastercardImageView);
            } else {
                mastercardImageView.setVisibility(View.GONE);
            }
            if (paymentConfigurationDTO.isSupportVisa()) {
                supportedCards.add(visaImageView);
            } else {
                visaImageView.setVisibility(View.GONE);
            }
            if (paymentConfigurationDTO.isSupportDiscover()) {
                supportedCards.add(discoverImageView);
            } else {
                discoverImageView.setVisibility(View.GONE);
            }
            if (paymentConfigurationDTO.isSupportAmex()) {
                supportedCards.add(amexImageView);
            } else {
                amexImageView.setVisibility(View.GONE);
            }
            if (paymentConfigurationDTO.isSupportDebit()) {
                supportedCards.add(debitImageView);
            } else {
                debitImageView.setVisibility(View.GONE);
            }
            if (paymentConfigurationDTO.isSupportAllstarFuelCard()) {
                supportedCards.add(allStarImageView);
            } else {
                allStarImageView.setVisibility(View.GONE);
            }
        }
        // Built after the optional rows are decided, because the chain skips fields the settings
        // leave out.
        setNextFieldFocus();
        setDebugDevFields();

        TextView textViewPendingCharge = view.findViewById(R.id.textview_pending_charge);
        textViewPendingCharge.setText(composePendingChargeText());
        TextView textViewMoreInfo = view.findViewById(R.id.textview_more_info);
        // Forwards the tap to the host activity.
        textViewMoreInfo.setOnClickListener((v) -> mListener.onClickPendingChargeMoreInfo());

        // The view model is scoped to the activity, so a source and extending-session flag set by
        // an earlier screen of the same activity can be read here. No event is sent without a
        // source.
        AddCardAnalyticsViewModel vm = new ViewModelProvider(requireActivity()).get(AddCardAnalyticsViewModel.class);
        String fromSource = vm.getFromSource();
        Boolean isExtendingSession = vm.getIsExtendingSession();
        if (fromSource != null) {
            AnalyticsUtils.sendAddPaymentCardScreenViewed(fromSource, isExtendingSession);
        }
        return view;
    }

    /**
     * Joins the pending-charge title and notice with one space and bolds only the title. The span
     * runs from 0 to the title's length, so the space and notice keep the normal style; with a
     * 14-character title, characters 0 to 13 are bold.
     */
    private CharSequence composePendingChargeText() {
        String fullText =
                getString(R.string.pbp_pending_charge)
                + " "
                + getString(R.string.pbp_pending_charge_notice);
        SpannableStringBuilder ssb = new SpannableStringBuilder(fullText);
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                getString(R.string.pbp_pending_charge).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * With the camera permission granted, the scanner opens at once. Otherwise a rationale dialog
     * appears: its OK button launches the permission request, and its secondary button has no
     * action set here.
     */
    private void showDynamicCardIOActivityOrRequestPermission() {
        FragmentActivity currentActivity = requireActivity();
        if (CameraUtils.hasCameraPermission(currentActivity)) {
            showDynamicCardIOActivity();
        } else {
            DialogModel dialogModelCriticalLayer = new DialogModel();
            dialogModelCriticalLayer
                    .setTitle(getString(R.string.pbp_permissions_rationale_camera_title))
                    .setContent(getString(R.string.pbp_permissions_rationale_camera_body_credit_card))
                    .setPrimaryButton(getString(R.string.pbp_ok_button_title_text))
                    .setPrimaryButtonClick((unit) -> {
                        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                        return Unit.INSTANCE;
                    }).setSecondaryButton(getString(R.string.pbp_cancel), false);
            DialogFragmentKt.showGenericAlertDialog(currentActivity, dialogModelCriticalLayer);
        }
    }

    /**
     * Makes sure the helper exists, then asks it to show the scanner.
     */
    private void showDynamicCardIOActivity() {
        if(dynamicFeatureCardIOHelperInst == null) {
            loadDynamicCardIOFeature();
        }
        dynamicFeatureCardIOHelperInst.showCardIOActivity();
    }

    /**
     * Builds the helper once and keeps it for later calls. It receives the host listener,
     * activity, lifecycle, scan button and the result launcher registered above.
     */
    public void loadDynamicCardIOFeature(){
        if(dynamicFeatureCardIOHelperInst == null) {
            dynamicFeatureCardIOHelperInst = new DynamicFeatureCardIOHelperInst(mListener, getActivity(), getLifecycle(), scanButton, dynamicCardIOActivityResultLauncher);
        }
    }

    /**
     * Runs after onCreateView, so the views used here exist. It sets the listener again from the
     * activity, sets up the toolbar, gives Continue its title and shows both terms lines.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListener = (OnAddCardInteractionListener) getActivity();
        final View view = getView();
        setupToolbar(view);
        continueButton.setText(getString(R.string.pbp_add_payment_card_continue_button_title_text));
        termsGuidance1TextView.setVisibility(View.VISIBLE);
        termsGuidance2TextView.setVisibility(View.VISIBLE);
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement
     * OnAddCardInteractionListener. The rest of the class can then cast or call mListener without
     * checking its type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAddCardInteractionListener) {
            mListener = (OnAddCardInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAddCardInteractionListener");
        }
    }

    /**
     * Each time the screen returns to the foreground, this refreshes the guest and email state,
     * writes back a card number kept by onPause or the scanner, and sends screen tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupUserInterfaceForUserType();
        setPaymentMethodUnmasked();
        analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Add_Card_Screen);
    }

    /**
     * Picks the place passed to the INCLUDE_CVV feature flag. By default it uses an empty city and
     * the country from the location details. When the user allows location services and a current
     * location exists, that location's city and country are used instead.
     */
    private boolean isIncludeCvvEnabled() {
        String locationCity = "";
        String locationCountryCode = locationService.getCurrentLocationDetails().getCountryCode();

        if (locationService.getUserWantsToUseLocationServices() && locationService.getCurrentLocationDTO() != null) {
            locationCity = locationService.getCurrentLocationDTO().getCity();
            locationCountryCode = locationService.getCurrentLocationDTO().getCountryCode();
        }

        return AndroidClientContext.INSTANCE.getUserDefaultsRepository().getApplicationFeatureFlags().shouldEnableFeatureFor(ApplicationFeatureFlags.FlagType.INCLUDE_CVV, locationCity, locationCountryCode);
    }

    /**
     * CVV is needed when the flag is on for the current place and the detected type is not
     * CreditCardType_Allstar. While the type is still unknown, only the flag decides.
     */
    private boolean isCvvRequired() {
        return (isIncludeCvvEnabled() && currentCreditCardType != CreditCardTypeEnum.CreditCardType_Allstar);
    }

    /**
     * Skipped when detached. Only the email row is updated; the other rows keep the visibility set
     * in onCreateView and by card number validation.
     */
    private void setupUserInterfaceForUserType() {
        if (mListener == null) {
            return;
        }

        isGuestUser = AndroidClientContext.INSTANCE.getUserAccountService().isGuestUser();
        hasEmailAddress = userHasEmailAddress();

        // Show email field only for Guest user and when email address is not set for account
        if (isGuestUserWithEmailNotSet()) {
            emailLayout.setVisibility(View.VISIBLE);
        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when an account is in the local cache and its preferences hold a non-null,
     * non-empty email. With no cached account it returns false.
     */
    private Boolean userHasEmailAddress() {
        IUserAccountService userAccountService = AndroidClientContext.INSTANCE.getUserAccountService();
        if (userAccountService.getUserAccount_fromLocalCache() != null) {
            UserAccountPreferences currentUSerAccount = userAccountService.getUserAccountPreferences();
            return (currentUSerAccount.getEmail() != null && currentUSerAccount.getEmail().length() > 0);
        } else {
            return false;
        }
    }

    /**
     * Blanks the card number while the fragment is not in the foreground; onResume writes it back.
     */
    @Override
    public void onPause() {
        super.onPause();
        setPaymentMethodMasked();
    }

    /**
     * Cleared so that handlers which check mListener skip the host once detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Keeps the trimmed number and clears the field with the watcher detached, so clearing does
     * not run validation and show errors. An empty field stores "" and is left as is, so onResume
     * then has nothing to restore.
     */
    private void setPaymentMethodMasked() {
        cardNumberMaskedOnBackground = editTextCardNumber.getText().toString().trim();

        if (cardNumberMaskedOnBackground != null && (cardNumberMaskedOnBackground.length() > 0)) {
            editTextCardNumber.removeTextChangedListener(cardNumberTextWatcher);
            editTextCardNumber.setText("");
            editTextCardNumber.addTextChangedListener(cardNumberTextWatcher);
        }
    }

    /**
     * Puts the kept number back with the watcher detached and the cursor at the end. It then runs
     * handleCreditCardNumberValidationUI once by hand, so formatting, logos, optional rows and
     * error state match the restored text.
     */
    private void setPaymentMethodUnmasked() {
        if (cardNumberMaskedOnBackground != null && (cardNumberMaskedOnBackground.length() > 0)) {
            editTextCardNumber.removeTextChangedListener(cardNumberTextWatcher);
            editTextCardNumber.setText(cardNumberMaskedOnBackground);
            editTextCardNumber.setSelection(cardNumberMaskedOnBackground.length());
            editTextCardNumber.addTextChangedListener(cardNumberTextWatcher);
            handleCreditCardNumberValidationUI(false);
        }
    }

    /**
     * Does nothing without a view or a context. Otherwise it installs the toolbar as the
     * activity's action bar with the up arrow. The toolbar is shown with the add-payment title
     * only when the host class's simple name is "AccountManagementActivity", and hidden for every
     * other host.
     */
    private void setupToolbar(final View view) {
        if (view == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitleTextColor(AndroidColor.getColor(context, R.color.text_tool_bar_title));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // compareTo returning 0 means the two strings are equal.
        if (getActivity().getClass().getSimpleName().compareTo("AccountManagementActivity") == 0) {
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle(R.string.pbp_add_payment_method);
        } else {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * May return null for a country with no settings; setNextFieldFocus,
     * checkForEmptyRequiredFields and isCardRegionSupported check for that.
     */
    private SupportedCountryDTO getSupportedCountryDTO(@NonNull final String countryCode) {
        return AndroidClientContext.INSTANCE.getSupportedCountryService().getSettingsFor(countryCode);
    }

    /**
     * Links each shown field's next-focus id to the next shown field, with view tracking the last
     * field linked so far. Example: a country with start date and postal code but no name, with
     * CVV required, chains number, start, expiry, CVV and postal code. The chain then ends at
     * email for a guest without email, otherwise at mainLayout. Without country settings, no links
     * are set.
     */
    private void setNextFieldFocus() {
        final String currentCountryCode = AndroidClientContext.INSTANCE
                .getCurrentLocationService()
                .getCurrentLocationDetails()
                .getCountryCode();
        SupportedCountryDTO supportedCountryDTO = getSupportedCountryDTO(currentCountryCode);
        if (supportedCountryDTO == null)
            return;

        PaymentConfigurationDTO payment = supportedCountryDTO.getPayment();

        // Default link, replaced below when a start date row exists.
        editTextCardNumber.setNextFocusDownId(R.id.editText_expiry);

        if(payment.isInclDebitCardStartDate()) {
            editTextCardNumber.setNextFocusDownId(R.id.editText_start);
            startEditText.setNextFocusDownId(R.id.editText_expiry);
        }

        View view = expiryEditText;
        if (isCvvRequired()) {
            view.setNextFocusDownId(R.id.editText_CVV);
            view = editTextCVV;
        }
        if (payment.isInclNameOnCard()) {
            view.setNextFocusDownId(R.id.editText_Name);
            view = editTextName;
        }
        if (payment.isInclZipCode()) {
            view.setNextFocusDownId(R.id.editText_PostalCode);
            view = editTextPostalCode;
        }
        // The chain ends on mainLayout in both branches, and that layout's focus handler hides the
        // keyboard.
        if (isGuestUserWithEmailNotSet()) {
            view.setNextFocusDownId(R.id.editText_email);
            editTextEmailAddress.setNextFocusDownId(R.id.mainLayout);
        } else {
            view.setNextFocusDownId(R.id.mainLayout);
        }
    }

    /**
     * Keeps the enabled state and the background drawable in step, so a disabled button also looks
     * disabled.
     */
    private void setContinueButton(boolean enable) {
        if(enable) {
            continueButton.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.color_primary_button_background));
            continueButton.setEnabled(true);
        } else {
            continueButton.setEnabled(false);
            continueButton.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.disabled_button_background));
        }
    }
    /**
     * Returns true when Continue may be enabled. The card number and expiry are always required;
     * name, CVV, postal code and email are added under the same conditions that show their rows.
     * For example, a valid number and expiry with an empty required name give false. Each
     * validator calls this only after clearing its own error, so the result also depends on the
     * state other fields were left in.
     */
    private boolean checkForEmptyRequiredFields() {
        final String currentCountryCode = AndroidClientContext.INSTANCE
                .getCurrentLocationService()
                .getCurrentLocationDetails()
                .getCountryCode();
        SupportedCountryDTO supportedCountryDTO = getSupportedCountryDTO(currentCountryCode);
        if (supportedCountryDTO == null)
            return true;

        PaymentConfigurationDTO payment = supportedCountryDTO.getPayment();

        // The error views also carry each field's focus hint. Any non-empty text there, a hint
        // included, counts as invalid, as does an empty required field. The start date counts
        // only when its layout is visible, the field is non-empty and its error view has text.
        boolean fieldIsNotValid = cardNumberErrorTextView.getText().toString().length() > 0 || expiryDateErrorTextView.getText().toString().length() > 0 || editTextCardNumber.length() == 0 || expiryEditText.length() == 0;
        if (startDateLayout.getVisibility() == View.VISIBLE && startEditText.length() > 0) {
            fieldIsNotValid = fieldIsNotValid || startDateErrorTextView.getText().toString().length() > 0;
        }

        if(payment.isInclNameOnCard() && !CreditCardTypeEnumKt.isAllstarType(currentCreditCardType)){
            fieldIsNotValid = fieldIsNotValid || cardholderNameErrorTextView.getText().toString().length() > 0 || editTextName.length() == 0;
        }
        if(isCvvRequired()){
            fieldIsNotValid = fieldIsNotValid || cvvErrorTextView.getText().toString().length() > 0 || editTextCVV.length() == 0;
        }
        if(payment.isInclZipCode()){
            fieldIsNotValid = fieldIsNotValid || postalCodeErrorTextView.getText().toString().length() > 0 || editTextPostalCode.length() == 0;
        }
        if(isGuestUserWithEmailNotSet()){
            fieldIsNotValid = fieldIsNotValid || emailErrorTextView.getText().toString().length() > 0 || editTextEmailAddress.length() == 0;
        }

        return !fieldIsNotValid;
    }
    /**
     * For cards that are not Allstar-type, checks the trimmed name for letters, spaces, hyphens,
     * apostrophes and periods only, then for a length from 2 to 30. For Allstar-type cards every
     * check is skipped and only the Continue state is refreshed.
     */
    private boolean validateName() {

        if(!CreditCardTypeEnumKt.isAllstarType(currentCreditCardType)) {
            editTextName.setSelection(editTextName.getText().length());
            String nameCheckString = editTextName.getText().toString().trim();
            Pattern pattern = Pattern.compile("^[a-zA-Z \\-'\\.]*$");
            // A bad character is taken to be the last one typed. It is cut off, and setText runs
            // this method again through the still-attached watcher on the shorter text; for
            // example, "Ann1" becomes "Ann".
            if (!pattern.matcher(nameCheckString).matches()) {
                String strNew = editTextName.getText().toString();
                String substr = strNew.substring(0, strNew.length()-1);
                editTextName.setText(substr);
                cardholderNameErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_name_invalid_characters));
                cardholderNameErrorTextView.setVisibility(View.VISIBLE);
                cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners));
                setContinueButton(false);
                return false;
            }
            if(nameCheckString.length() < 2) {
                continueButton.setEnabled(false);
                cardholderNameErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_name_min_length));
                cardholderNameErrorTextView.setVisibility(View.VISIBLE);
                cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                setContinueButton(false);
                return false;
            }
            if(nameCheckString.length() > 30) {
                continueButton.setEnabled(false);
                cardholderNameErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_name_max_length));
                cardholderNameErrorTextView.setVisibility(View.VISIBLE);
                cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                setContinueButton(false);
                return false;
            }
            cardholderNameErrorTextView.setText("");
            cardholderNameErrorTextView.setVisibility(View.GONE);
            cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        }
        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    /**
     * Cuts the input to PBPZipCodeMaximumLength, then checks the trimmed text's length against the
     * minimum and maximum constants and checks its shape. Each failure shows its own message,
     * marks the box invalid and disables Continue.
     */
    private boolean validatePostalCode(boolean isNotFocusedChange) {
        String postalCodeStrInitial;

        postalCodeStrInitial = editTextPostalCode.getText().toString();
        if (!editTextPostalCode.getText().toString().equals(postalCodeStrInitial)) {
            editTextPostalCode.setText(postalCodeStrInitial);
            editTextPostalCode.setSelection(postalCodeStrInitial.length());
        }

        // Truncation goes through setText with the watcher attached, so a nested call validates
        // the shortened text before this one goes on.
        if (postalCodeStrInitial.length() > QuaviViaConstants.PBPZipCodeMaximumLength) {
            String postalCodeFilteredStr = postalCodeStrInitial.substring(0, QuaviViaConstants.PBPZipCodeMaximumLength);
            editTextPostalCode.setText(postalCodeFilteredStr);
            editTextPostalCode.setSelection(postalCodeFilteredStr.length());
        }

        String postcodeCheckString = editTextPostalCode.getText().toString().trim();

        if (postcodeCheckString.length() >= QuaviViaConstants.PBPZipCodeMinimumLength && postcodeCheckString.length() <= QuaviViaConstants.PBPZipCodeMaximumLength) {
            postalCodeErrorTextView.setText("");
            postalCodeErrorTextView.setVisibility(View.GONE);
            postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        }

        if (postcodeCheckString.length() < QuaviViaConstants.PBPZipCodeMinimumLength) {
            postalCodeErrorTextView.setText(getString(R.string.pbp_err_msg_postal_code_min_length));
            postalCodeErrorTextView.setVisibility(View.VISIBLE);
            postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
            setContinueButton(false);
            return false;
        }
        if (postcodeCheckString.length() > QuaviViaConstants.PBPZipCodeMaximumLength) {
            continueButton.setEnabled(false);
            postalCodeErrorTextView.setText(getString(R.string.pbp_err_msg_postal_code_max_length));
            postalCodeErrorTextView.setVisibility(View.VISIBLE);
            postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
            setContinueButton(false);
            return false;
        }
        // Requires one or more letters or digits, at most one space or hyphen, then one or more
        // letters or digits. "12 34", "A1-B2" and "12345" match; "A--1" and a lone "A" do not.
        String pattern = "^[a-zA-Z0-9]+[\\s\\-]?[a-zA-Z0-9]+$";
        if (!postcodeCheckString.matches(pattern)) {
            continueButton.setEnabled(false);
            postalCodeErrorTextView.setText(getString(R.string.pbp_err_msg_postal_code_alphanumeric));
            postalCodeErrorTextView.setVisibility(View.VISIBLE);
            postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
            setContinueButton(false);
            return false;
        }
        postalCodeErrorTextView.setText("");
        postalCodeErrorTextView.setVisibility(View.GONE);
        postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));

        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    /**
     * Detects the card type from the raw text, stores it in currentCreditCardType, then validates.
     * Under six characters, it shows the supported logos in their base drawables and returns false
     * without touching the error text or the button. From six characters on, it rejects
     * unsupported brands, reformats known ones with the watcher detached, shows the brand logo and
     * toggles the CVV and name rows. It then requires at least 16 characters, no hyphen and a
     * valid number.
     */
    private boolean handleCreditCardNumberValidationUI(final boolean isNotFocusedChange) {
        String numberWithoutSpaces;
        editTextCardNumber.setSelection(editTextCardNumber.getText().length());
        String cardNumber = editTextCardNumber.getText().toString();
        CreditCardTypeEnum cardType = PaymentCardValidator.getCardType(cardNumber);
        currentCreditCardType = cardType;


        // Counts the raw text, spaces included.
        if (cardNumber != null && cardNumber.length() >= 6) {
            if (!isCardRegionSupported(cardType)) {
                hideAllCreditCardImages();

                if (editTextCardNumber.getText().toString().trim().length() > 0) {
                    cardNumberErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_not_supported));
                    cardNumberErrorTextView.setVisibility(View.VISIBLE);
                    cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));

                    setContinueButton(false);
                    return false;
                }
            }
            // The number without spaces is what gets reformatted and what isCardNumberValid checks.
            numberWithoutSpaces = cardNumber.replace(" ","");

            // Detached so that setText below does not re-enter this method through
            // afterTextChanged.
            editTextCardNumber.removeTextChangedListener(cardNumberTextWatcher);
            // Only these types are reformatted; PaymentCardFormatter receives the digits and the
            // type.
            if(cardType == CreditCardTypeEnum.CreditCardType_DebitCard || cardType == CreditCardTypeEnum.CreditCardType_Visa || cardType == CreditCardTypeEnum.CreditCardType_Mastercard || cardType == CreditCardTypeEnum.CreditCardType_Amex || cardType == CreditCardTypeEnum.CreditCardType_Discover || CreditCardTypeEnumKt.isAllstarType(cardType)){
                showFullColorCreditCardImage(cardType);
                editTextCardNumber.setText(PaymentCardFormatter.formatPaymentCardString(numberWithoutSpaces, cardType));
            }else{
                hideAllCreditCardImages();
            }
            // This runs on every change, so moving from an Allstar prefix to any other type shows
            // the CVV and name layouts again when the country settings ask for them.
            if (cardType == CreditCardTypeEnum.CreditCardType_Allstar) {
                cvvLayout.setVisibility(View.GONE);
                cardholderNameLayout.setVisibility(View.GONE);
            }
            else {
                cvvLayout.setVisibility(isCvvRequired() ? View.VISIBLE : View.GONE);
                cardholderNameLayout.setVisibility(getSupportedCountryDTO(getCountryCode()).getPayment().isInclNameOnCard() ? View.VISIBLE : View.GONE);
            }
            editTextCardNumber.addTextChangedListener(cardNumberTextWatcher);
            // Puts the cursor at the end after the rewrite, so typing continues there.
            editTextCardNumber.setSelection(editTextCardNumber.getText().length());
            // The 16 is counted on the formatted text, so any separators the formatter inserted
            // count toward it. Shorter text fails with the generic card error below.
            if (editTextCardNumber.getText().toString().trim().length() >= 16) {
                if (editTextCardNumber.getText().toString().trim().contains("-") ) {
                    cardNumberErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card));
                    cardNumberErrorTextView.setVisibility(View.VISIBLE);
                    cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                    setContinueButton(false);
                    return false;
                }

                // isCardNumberValid gets the digits only; on failure the logos are hidden as well.
                if (!PaymentCardValidator.isCardNumberValid(numberWithoutSpaces)) {
                    cardNumberErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card));
                    cardNumberErrorTextView.setVisibility(View.VISIBLE);
                    cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                    hideAllCreditCardImages();
                    setContinueButton(false);
                    return false;
                }
            } else {
                cardNumberErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card));
                cardNumberErrorTextView.setVisibility(View.VISIBLE);
                cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                setContinueButton(false);
                return false;
            }
        } else {
            showAllBlackAndWhiteCreditCardImages();
            return false;
        }
        cardNumberErrorTextView.setText("");
        cardNumberErrorTextView.setVisibility(View.GONE);
        cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    /**
     * Serves three callers. The focus listener (setFocusAction true) shows or clears the hint, and
     * the CVV watcher (afterTextChanged true) resets the error colour. The card number watcher
     * (all false) only revalidates. In every case the maximum CVV length is then set for
     * currentCreditCardType, and CvvUtility checks the text for that type.
     */
    private boolean handleCvvValidationUI(final boolean setFocusAction, final boolean hasFocus, final boolean afterTextChanged) {
        if (setFocusAction) {
            if (hasFocus) {
                cvvInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                cvvErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                cvvErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_cvv_gdpr_text));
                cvvErrorTextView.setVisibility(View.VISIBLE);
            } else {
                cvvErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                cvvErrorTextView.setText("");
                cvvErrorTextView.setVisibility(View.GONE);
            }
        } else if (afterTextChanged) {
            cvvErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
        }

        editTextCVV.setSelection(editTextCVV.getText().length());
        String codeString = editTextCVV.getText().toString().trim();
        // The length limit follows the card type, which is why a card number change revalidates
        // the CVV.
        CvvUtility.INSTANCE.setCvvEditTextLength(editTextCVV, currentCreditCardType);

        if (!CvvUtility.INSTANCE.isValidCvv(codeString, currentCreditCardType)) {
            cvvErrorTextView.setText(getString(R.string.pbp_err_msg_cvv));
            cvvErrorTextView.setVisibility(View.VISIBLE);
            cvvInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
            continueButton.setEnabled(false);
            setContinueButton(false);
            return false;
        }
        cvvErrorTextView.setText("");
        cvvErrorTextView.setVisibility(View.GONE);
        cvvInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    /**
     * Requires exactly five characters read as "MM/YY" (the middle character is not checked), a
     * month from 1 to 12 and a year not in the past. With curYear 30 and curMonth 6, "05/30" fails
     * on the month and "06/30" passes. "06/41" fails as more than ten years ahead (41 − 30 = 11)
     * unless the network setup is the QA environment. A pass also stores the month and year that
     * validateStartDate reads.
     */
    private boolean validateExpiryDate(boolean isNotFocusedChange) {
        expiryEditText.setSelection(expiryEditText.getText().length());
        String expiryStringToCheck = expiryEditText.getText().toString().trim();
        if (expiryStringToCheck.length() != 5) {
            expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_format_mm));
            expiryDateErrorTextView.setVisibility(View.VISIBLE);
            expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
            setContinueButton(false);
            return false;
        } else {
            String expiryMonthStr = expiryStringToCheck.substring(0, 2);
            String expiryYearStr = expiryStringToCheck.substring(3, 5);
            int expYear = Integer.parseInt(expiryYearStr);
            int expMonth = Integer.parseInt(expiryMonthStr);

            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to match a typed month of 1 to 12.
            int curMonth = (Calendar.getInstance().get(Calendar.MONTH)) + 1;
            int maxYearNumber = 99;
            int minYearNumber = 0;
            int maxMonthNumber = 12;
            int minMonthNumber = 1;

            // Keeps the last two digits of the year to compare with the two-digit input.
            curYear = curYear % 100;

            if (expMonth >= minMonthNumber && expMonth <= maxMonthNumber) {
                if (expYear >= minYearNumber && expYear <= maxYearNumber) {
                    if (expYear < curYear) {
                        expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_minyear));
                        expiryDateErrorTextView.setVisibility(View.VISIBLE);
                        expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                        setContinueButton(false);
                        return false;
                    }
                    if (expYear == curYear) {
                        if (expMonth < curMonth) {
                            expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_minmonth));
                            expiryDateErrorTextView.setVisibility(View.VISIBLE);
                            expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                            setContinueButton(false);
                            return false;
                        }
                    }
                    // The ten-year cap is skipped in the QA environment.
                    if ((!AndroidClientContext.INSTANCE.getNetworkSetup().isQaEnv()) && (expYear - curYear > 10)) {
                        expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_maxyear));
                        expiryDateErrorTextView.setVisibility(View.VISIBLE);
                        expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                        setContinueButton(false);
                        return false;
                    }
                    // Cached only on this passing path, so a later invalid expiry leaves the
                    // previous values in place.
                    cachedExpiryMonth = expMonth;
                    cachedExpiryYear = expYear;
                } else {
                    expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_format_yy));
                    expiryDateErrorTextView.setVisibility(View.VISIBLE);
                    expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                    setContinueButton(false);
                    return false;
                }
            } else {
                expiryDateErrorTextView.setText(getString(R.string.pbp_err_msg_credit_card_expiry_format_mm));
                expiryDateErrorTextView.setVisibility(View.VISIBLE);
                expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                setContinueButton(false);
                return false;
            }
        }
        expiryDateErrorTextView.setText("");
        expiryDateErrorTextView.setVisibility(View.GONE);
        expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    private boolean validateEmail(boolean isNotFocusedChange) {
        String emailStrCheck = editTextEmailAddress.getText().toString();

        /* Matching email with pattern */
        if (Patterns.EMAIL_ADDRESS.matcher(emailStrCheck).matches()) {
            /* Split and check for valid TLD suffix */
            String[] emailSplit = emailStrCheck.split("\\.");
            if (emailSplit[emailSplit.length - 1].length() > 1) {
                // The enableButtons(true) call is then replaced by setContinueButton's decision
                // from all fields.
                enableButtons(true);
                emailErrorTextView.setText("");
                emailErrorTextView.setVisibility(View.GONE);
                emailAddressInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
                setContinueButton(checkForEmptyRequiredFields());
                return true;
            }
        }

        enableButtons(false);
        if (!isNotFocusedChange) {
            emailErrorTextView.setText(getString(R.string.pbp_err_msg_email));
            emailErrorTextView.setVisibility(View.VISIBLE);
            emailAddressInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
        }
        setContinueButton(false);
        return false;
    }

    /**
     * The start date is optional: empty text passes without touching the error view or Continue.
     * Text that is not five characters long disables Continue with no message. Otherwise it needs
     * a valid month and year, must not be after the current month, and must come before the cached
     * expiry. With curYear 30 and curMonth 6, "07/30" fails as a future month. If expiry 06/30 is
     * cached, "06/30" fails as not before it.
     */
    private boolean validateStartDate(boolean isNotFocusedChange) {
        startEditText.setSelection(startEditText.getText().length());

        String startDateStringToCheck = startEditText.getText().toString().trim();

        if (startDateStringToCheck.isEmpty()) { // this field is not required, if it remains empty move next.
            return true;
        } else if (startDateStringToCheck.length() != 5) {
            setContinueButton(false);
            return false;
        } else {
            String startMonthStr = startDateStringToCheck.substring(0, 2);
            String startYearStr = startDateStringToCheck.substring(3, 5);
            int startYear = Integer.parseInt(startYearStr);
            int startMonth = Integer.parseInt(startMonthStr);

            int curYear = Calendar.getInstance().get(Calendar.YEAR);
            int curMonth = (Calendar.getInstance().get(Calendar.MONTH)) + 1;
            int maxYearNumber = 99;
            int minYearNumber = 0;
            int maxMonthNumber = 12;
            int minMonthNumber = 1;

            curYear = curYear % 100;

            if (startMonth >= minMonthNumber && startMonth <= maxMonthNumber) {
                if (startYear >= minYearNumber && startYear <= maxYearNumber) {
                    // A start year after the current one is in the future.
                    if (startYear > curYear) {
                        startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format_yy));
                        startDateErrorTextView.setVisibility(View.VISIBLE);
                        startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                        setContinueButton(false);
                        return false;
                    }
                    if (startYear == curYear) {
                        if (startMonth > curMonth) {
                            startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format_mm));
                            startDateErrorTextView.setVisibility(View.VISIBLE);
                            startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                            setContinueButton(false);
                            return false;
                        }
                    }
                    // A cached year of -1 means no valid expiry has been seen, so these
                    // comparisons are skipped.
                    if ((startYear > cachedExpiryYear) && (cachedExpiryYear != -1)) {
                        startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format_before_expiry));
                        startDateErrorTextView.setVisibility(View.VISIBLE);
                        startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                        setContinueButton(false);
                        return false;
                    }
                    if ((startYear == cachedExpiryYear) && (cachedExpiryYear != -1)) {
                        // In the same year, the start month must be strictly before the expiry
                        // month.
                        if ((startMonth >= cachedExpiryMonth) && (cachedExpiryMonth != -1)) {
                            startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format_before_expiry));
                            startDateErrorTextView.setVisibility(View.VISIBLE);
                            startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                            setContinueButton(false);
                            return false;
                        }
                    }
                } else {
                    startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format));
                    startDateErrorTextView.setVisibility(View.VISIBLE);
                    startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                    setContinueButton(false);
                    return false;
                }
            } else {
                startDateErrorTextView.setText(getString(R.string.pbp_err_msg_debit_card_start_format));
                startDateErrorTextView.setVisibility(View.VISIBLE);
                startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_invalid));
                setContinueButton(false);
                return false;
            }
        }

        startDateErrorTextView.setText("");
        startDateErrorTextView.setVisibility(View.GONE);
        startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_valid));
        setContinueButton(checkForEmptyRequiredFields());
        return true;
    }

    /**
     * Formats like formatExpiryDate, with an extra check that skips whitespace-only text.
     */
    private void formatStartDate() {
        if (startEditText.length() == 0) { // this field is not required.
            return;
        }

        String startDateString = startEditText.getText().toString().trim();
        if (startDateString.isEmpty()) {
            return;
        }
        if (startDateString.contains("/")) {
            startDateString = startDateString.replace("/", "");
        }
        for (int i = 0; i < startDateString.length(); i++) {
            if (!Character.isDigit(startDateString.charAt(i))) {
                return;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < startDateString.length(); i++) {
            stringBuilder.append(startDateString.charAt(i));

            // After the second digit, a slash is added only when more digits follow.
            if (i == 1) {
                if (startDateString.length() >= 3) {
                    stringBuilder.append("/");
                }
            }
        }

        String s = stringBuilder.toString().trim();
        startEditText.removeTextChangedListener(startDateTextWatcher);
        startEditText.setText(s);
        startEditText.setSelection(s.length());
        startEditText.addTextChangedListener(startDateTextWatcher);
    }

    /**
     * Removes any slashes, leaves text containing a non-digit unchanged, and inserts "/" after the
     * second digit once a third is present. So "0827" becomes "08/27" and "082" becomes "08/2".
     * "08/" becomes "08", so deleting back past the slash removes it.
     */
    private void formatExpiryDate() {
        String replaceStr = expiryEditText.getText().toString();
        if (replaceStr.isEmpty()) {
            return;
        }
        if (replaceStr.contains("/")) {
            replaceStr = replaceStr.replace("/", "");
        }
        for (int i = 0; i < replaceStr.length(); i++) {
            if (!Character.isDigit(replaceStr.charAt(i))) {
                return;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < replaceStr.length(); i++) {
            stringBuilder.append(replaceStr.charAt(i));

            if (i == 1) {
                if (replaceStr.length() >= 3) {
                    stringBuilder.append("/");
                }
            }
        }

        String finalText = stringBuilder.toString().trim();
        // The watcher is detached so this rewrite does not trigger formatting and validation
        // again; the caller validates next.
        expiryEditText.removeTextChangedListener(expiryDateTextWatcher);
        expiryEditText.setText(finalText);
        // Moves the cursor to the end of the text, capped at the max_length_card_expiry resource.
        // If setSelection still throws, the text and the cap are logged instead.
        int maxLenExpected = getResources().getInteger(R.integer.max_length_card_expiry);
        try {
            int selectionPoint = Math.min(maxLenExpected, finalText.length());
            expiryEditText.setSelection(selectionPoint);
        } catch (Exception ex) {
            String message = "finalText: " + finalText + ", maxLenExpected: " + maxLenExpected;
            QuaviViaLogger.sendLog(LogTag.DEFAULT, ex, message);
        }
        expiryEditText.addTextChangedListener(expiryDateTextWatcher);
    }

    /**
     * Maps the detected type to the country's support flag; the mastercard type uses
     * isSupportMaestro. Unknown types and countries without settings give false, which
     * handleCreditCardNumberValidationUI reports as an unsupported card.
     */
    private boolean isCardRegionSupported(final CreditCardTypeEnum creditCardType) {
        final String countryCode = getCountryCode();
        SupportedCountryDTO configurations = getSupportedCountryDTO(countryCode);
        if (configurations == null) {
            return false;
        }

        PaymentConfigurationDTO paymentConfigurationDTO = configurations.getPayment();

        switch (creditCardType) {
            case CreditCardType_DebitCard:
                return paymentConfigurationDTO.isSupportDebit();
            case CreditCardType_Visa:
                return paymentConfigurationDTO.isSupportVisa();
            case CreditCardType_Mastercard:
                return paymentConfigurationDTO.isSupportMaestro();
            case CreditCardType_Amex:
                return paymentConfigurationDTO.isSupportAmex();
            case CreditCardType_Discover:
                return paymentConfigurationDTO.isSupportDiscover();
            case CreditCardType_Allstar:
                return paymentConfigurationDTO.isSupportAllstarFuelCard();
            default:
                    return false;
        }
    }

    /**
     * Returns the country code from the injected locationService, declared non-null.
     */
    @NonNull
    private String getCountryCode() {
        return locationService.getCurrentLocationDetails().getCountryCode();
    }

    /**
     * Resets four logos to their base drawables, replacing any icon that
     * showFullColorCreditCardImage set. Every supported logo becomes visible again and unsupported
     * ones stay hidden. The debit and allstar views keep whatever image they last had.
     */
    private void showAllBlackAndWhiteCreditCardImages() {
        Drawable mastercard = getResources().getDrawable(R.drawable.payment_creditcard_mastercard);
        Drawable visa = getResources().getDrawable(R.drawable.payment_creditcard_visa);
        Drawable discover = getResources().getDrawable(R.drawable.payment_creditcard_discover);
        Drawable amex = getResources().getDrawable(R.drawable.payment_creditcard_amex);
        mastercardImageView.setImageDrawable(mastercard);
        visaImageView.setImageDrawable(visa);
        discoverImageView.setImageDrawable(discover);
        amexImageView.setImageDrawable(amex);

        for (ImageView imageView : supportedCards) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all six logos, whatever the country supports.
     */
    private void hideAllCreditCardImages() {
        mastercardImageView.setVisibility(View.GONE);
        visaImageView.setVisibility(View.GONE);
        discoverImageView.setVisibility(View.GONE);
        amexImageView.setVisibility(View.GONE);
        debitImageView.setVisibility(View.GONE);
        allStarImageView.setVisibility(View.GONE);
    }
    /**
     * Shows at most one logo: the detected type's icon in its own view. Nothing is shown when the
     * country supports no brand or when the type matches no case, such as unknown.
     */
    private void showFullColorCreditCardImage(CreditCardTypeEnum creditType) {
        hideAllCreditCardImages();
        final String countryCode = getCountryCode();
        SupportedCountryDTO supportedCountryDTO = getSupportedCountryDTO(countryCode);
        PaymentConfigurationDTO paymentConfigurationDTO = supportedCountryDTO.getPayment();
        if(!containsPaymentCard(paymentConfigurationDTO))
            return;

        Drawable image = AndroidDrawable.getDrawable(getContext(), CreditCardTypeEnumKt.getIcon(creditType, ResourceProvider.INSTANCE));
        switch (creditType) {
            case CreditCardType_DebitCard:
                debitImageView.setImageDrawable(image);
                debitImageView.setVisibility(View.VISIBLE);
                break;
            case CreditCardType_Visa:
                visaImageView.setImageDrawable(image);
                visaImageView.setVisibility(View.VISIBLE);
                break;
            case CreditCardType_Mastercard:
                mastercardImageView.setImageDrawable(image);
                mastercardImageView.setVisibility(View.VISIBLE);
                break;
            case CreditCardType_Amex:
                amexImageView.setImageDrawable(image);
                amexImageView.setVisibility(View.VISIBLE);
                break;
            case CreditCardType_Discover:
                discoverImageView.setImageDrawable(image);
                discoverImageView.setVisibility(View.VISIBLE);
                break;
            case CreditCardType_Allstar:
                allStarImageView.setImageDrawable(image);
                allStarImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * True when the country supports at least one of the six brands.
     */
    private boolean containsPaymentCard(@NonNull PaymentConfigurationDTO paymentSettings) {
        return paymentSettings.isSupportMaestro() ||
                paymentSettings.isSupportDiscover() ||
                paymentSettings.isSupportAmex() ||
                paymentSettings.isSupportVisa() ||
                paymentSettings.isSupportDebit() ||
                paymentSettings.isSupportAllstarFuelCard();
    }
    /**
     * Implemented by the host activity, which onAttach checks. onAddCard receives the card number
     * without spaces, four-digit years as strings, null start values when no start date was given,
     * "" for a hidden CVV or a blank email, and the detected card type.
     */
    public interface OnAddCardInteractionListener {
        void onAddCard(@NonNull final String cardNumbr, final String startYear, final String startMonth, @NonNull final String expMonth, @NonNull final String expYear, @NonNull final String securityCode, @NonNull final String name, @NonNull final String email, @NonNull final CreditCardTypeEnum cardType, @NonNull final String postalCode);

        void onClickPendingChargeMoreInfo();

        void onViewTermsAndConditions();
    }

    /**
     * Only writes a debug log entry with the SCA tag.
     */
    private void setDebugDevFields() {
        QuaviViaLogger.debugLog(LogTag.SCA, "setDebugDevFields");
    }

    /**
     * Uses the flags cached in onCreateView and onResume. It decides the email row's visibility,
     * where the focus chain ends, and whether the email is required.
     */
    private boolean isGuestUserWithEmailNotSet() {
        return isGuestUser && !hasEmailAddress;
    }
    /**
     * Runs the formatting and validation of the watched field after its text changes.
     */
    private class AddPaymentControlTextWatcher implements TextWatcher {
        /**
         * The EditText being watched; afterTextChanged picks the validator by its id.
         */
        private final View view;

        private AddPaymentControlTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Each case first resets the error colour to the normal one, since the focus hint used the
         * focused colour, then formats and validates. The date fields are formatted before
         * validation so that validation sees "MM/YY".
         */
        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.editText_card_number:
                    cardNumberErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    handleCreditCardNumberValidationUI(true);

                    // Revalidate CVV field when card number changes.
                    if (!editTextCVV.getText().toString().trim().isEmpty()) {
                        handleCvvValidationUI(false, false, false);
                    }

                    break;
                case R.id.editText_email:
                    emailErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    validateEmail(true);
                    break;

                case R.id.editText_expiry:
                    expiryDateErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    formatExpiryDate();
                    validateExpiryDate(true);
                    break;

                case R.id.editText_start:
                    startDateErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    formatStartDate();
                    validateStartDate(true);
                    break;

                case R.id.editText_Name:
                    cardholderNameErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    validateName();
                    break;

                case R.id.editText_PostalCode:
                    postalCodeErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                    validatePostalCode(true);
                    break;

                case R.id.editText_CVV:
                    // The CVV resets its own colour inside handleCvvValidationUI through the
                    // afterTextChanged flag.
                    handleCvvValidationUI(false, false, true);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A field that gains focus gets the focused border and a hint in its error view, shown in the
     * focused colour. When it loses focus, the hint is cleared and the field is validated with
     * isNotFocusedChange false, which for email is what shows the error text.
     */
    private class AddCardControlFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.editText_card_number:
                    if (hasFocus) {
                        cardNumberInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        cardNumberErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        cardNumberErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_card_number_gdpr_text));
                        cardNumberErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        cardNumberErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        cardNumberErrorTextView.setText("");
                        cardNumberErrorTextView.setVisibility(View.GONE);
                        // The hint is cleared first, so after validation only a real error, if
                        // any, is left.
                        handleCreditCardNumberValidationUI(false);
                    }
                    break;

                case R.id.editText_start:
                    if (hasFocus) {
                        startDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        startDateErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        startDateErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_start_date_gdpr_text));
                        startDateErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        startDateErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        startDateErrorTextView.setText("");
                        startDateErrorTextView.setVisibility(View.GONE);
                        validateStartDate(false);
                    }
                    break;

                case R.id.editText_expiry:
                    if (hasFocus) {
                        expiryDateInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        expiryDateErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        expiryDateErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_expiry_date_gdpr_text));
                        expiryDateErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        expiryDateErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        expiryDateErrorTextView.setText("");
                        expiryDateErrorTextView.setVisibility(View.GONE);
                        validateExpiryDate(false);
                    }
                    break;

                case R.id.editText_Name:
                    if (hasFocus) {
                        cardholderNameInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        cardholderNameErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        cardholderNameErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_name_gdpr_text));
                        cardholderNameErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        cardholderNameErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        cardholderNameErrorTextView.setText("");
                        cardholderNameErrorTextView.setVisibility(View.GONE);
                        validateName();
                    }
                    break;

                case R.id.editText_PostalCode:
                    if (hasFocus) {
                        postalCodeInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        postalCodeErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        postalCodeErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_postal_code_gdpr_text));
                        postalCodeErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        postalCodeErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        postalCodeErrorTextView.setText("");
                        postalCodeErrorTextView.setVisibility(View.GONE);
                        validatePostalCode(false);
                    }
                    break;

                case R.id.editText_CVV:
                    handleCvvValidationUI(true, hasFocus, false);
                    break;

                case R.id.editText_email:
                    if (hasFocus) {
                        emailAddressInputLayout.setBackground(AndroidDrawable.getDrawable(getContext(), R.drawable.input_background_rounded_corners_focused));
                        emailErrorTextView.setTextColor(AndroidColor.getColor(getContext(), R.color.validation_error_text_color_focused));
                        emailErrorTextView.setText(getResources().getString(R.string.pbp_add_payment_card_email_gdpr_text));
                        emailErrorTextView.setVisibility(View.VISIBLE);
                    } else {
                        emailErrorTextView.setTextColor(AndroidColor.getColor(getResources(), R.color.validation_error_text_color));
                        emailErrorTextView.setText("");
                        emailErrorTextView.setVisibility(View.GONE);
                        validateEmail(false);
                    }
                    break;

                // Focus reaching the main layout, the end of the focus chain, closes the soft
                // keyboard.
                case R.id.mainLayout:
                    if (hasFocus) {
                        Context context = getActivity();
                        if (context != null) {
                            // Every view in the window carries the same window token, so the card
                            // number field's token serves here.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(editTextCardNumber.getWindowToken(), 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Runs the add and edit vehicle screen. It collects a plate, province, vehicle type, description
 * and an optional photo, validates each field as the user types, and passes the result to
 * activity-scoped view models to create, update or delete a vehicle. Setting vehicleToEdit before
 * the view is created switches to edit mode, which swaps titles and button text, shows the delete
 * button and locks the plate and province. Text watchers and focus listeners send every change to
 * a validate method, which updates one of three validity flags and then recomputes the continue
 * button from all three. The selected photo lives only in the capture button's tag until
 * saveSelectedVehicleImageToFile writes it or removes the stored file.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.AllCaps
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.deleteImageFile
import com.quavivia.parking.appservices.database.entities.core.isPersonalVehicle
import com.quavivia.parking.appservices.database.entities.core.saveImageFileAsPNG
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.extensions.color
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.drawable
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.utilities.LicensePlateValidator
import com.quavivia.paybyphoneparking.appservices.utilities.UnitConverter
import com.quavivia.paybyphoneparking.app.ui.adapters.StateProvinceSpinnerAdapter
import com.quavivia.paybyphoneparking.app.ui.adapters.VehicleTypeSpinnerAdapter
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.KeyboardHelper
import com.quavivia.paybyphoneparking.app.ui.extensions.openUrlInExternalBrowser
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.providers.ResourceProvider
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable
import com.quavivia.paybyphoneparking.appservices.utilities.SpannableStringUtility
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehiclesViewModel
import com.quavivia.paybyphoneparking.app.ui.widgets.CustomTypefaceSpan
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Field
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Hilt injects the services into the lateinit fields below, and the three view models are shared
 * with the host activity. Callers set vehicleToEdit before the view is created, because
 * setupUserInterface reads it to pick titles, the delete button and the country fallback.
 */
@AndroidEntryPoint
class AddEditDeleteVehicleFragment() : Hilt_AddEditDeleteVehicleFragment() {

    @Inject
    lateinit var supportedCountryService: ISupportedCountryService

    @Inject
    lateinit var locationService: ILocationService

    @Inject
    lateinit var userDefaultsRepository: IUserDefaultsRepository

    @Inject
    lateinit var analyticsService: IAnalyticsService

    /**
     * These view models are scoped to the activity, so other screens in the same activity see the
     * same instances and the state they hold.
     */
    internal val vehiclesViewModel: VehiclesViewModel by activityViewModels()
    internal val vehicleLicensePlateViewModel: VehicleLicensePlateViewModel by activityViewModels()

    internal val addEditDeleteVehicleViewModel: AddEditDeleteVehicleViewModel by activityViewModels()

    /**
     * A null value selects add mode. A non-null value is loaded into the fields in onResume, and
     * isEditMode additionally requires a non-empty vehicleId.
     */
    var vehicleToEdit: Vehicle? = null

    var fromAccountManagement: Boolean = false
    /**
     * This is only assigned when the host is a ChooseDurationActivity. It stays null otherwise, so
     * the safe calls in onCreate and onDestroy do nothing.
     */
    private var chooseDurationViewModel: ChooseDurationViewModel? = null

    var calledFrom: AddVehicleCalledFromEnum? = null
    private lateinit var captureImageButton: ImageButton
    private lateinit var continueButton: Button
    private lateinit var provinceFieldFrameLayout: RelativeLayout
    private lateinit var spinnerStateProvince: Spinner
    private lateinit var spinnerTextVehicleType: Spinner
    private lateinit var editTextLicensePlate: EditText
    private lateinit var editTextDescription: EditText

    private lateinit var deleteVehicleImageButton: ImageButton
    private lateinit var provinceLayout: RelativeLayout
    private lateinit var licencePlateFieldLayout: RelativeLayout
    private lateinit var descriptionFieldLayout: RelativeLayout
    private lateinit var licensePlateErrorTextView: TextView
    private lateinit var descriptionErrorTextView: TextView
    private lateinit var vehicleDescriptionTitleTextView: TextView
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var pbpBusinessTextView: TextView

    private lateinit var licensePlateTextWatcher: AddVehicleControlTextWatcher
    private lateinit var descriptionTextWatcher: AddVehicleControlTextWatcher

    private lateinit var toolbar: Toolbar

    /**
     * These three flags are ANDed in setContinueButtonEnabledState. The description starts out
     * valid because the field is optional, while the plate and vehicle type start out invalid
     * until a value is validated.
     */
    private var isLicensePlateValid = false
    private var isVehicleTypeValid = false
    private var isDescriptionValid = true

    /**
     * Re-validates only when some plate text exists and a jurisdiction is given. It passes
     * isJurisdictionChange so that if the validator rewrites the plate, the user is told through a
     * snackbar.
     */
    internal fun validateLicenseIfNonEmptyAndJurisdictionChanged(licensePlateLength: Int, jurisdiction: String?) {
        if (licensePlateLength > 0 && jurisdiction != null) {
            validateLicensePlate(isJurisdictionChange = true)
        }
    }

    /**
     * Sets isDescriptionValid and the description border and error text, then refreshes the
     * continue button. Only spaces and ASCII letters and digits are accepted.
     */
    private fun validateDescription() {
        run {
            isDescriptionValid = true
            // trim leading and trailing whitespace
            val value = editTextDescription.text.toString()
            var startIndex = 0
            var endIndex = value.length - 1
            var startFound = false

            while (startIndex <= endIndex) {
                val index = if (!startFound) startIndex else endIndex
                val match = value[index] <= ' '

                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else startIndex++
                } else {
                    if (match) break
                    endIndex--
                }
            }
            val field = value.subSequence(startIndex, endIndex + 1).toString()

            // An empty result shows the neutral border and clears the error text. The non-empty
            // check below can still replace that border.
            if (field.length == 0) {
                descriptionFieldLayout.background = AndroidDrawable.getDrawable(requireContext(), R.drawable.input_background_rounded_corners)
                descriptionErrorTextView.text = ""
            }
            if (editTextDescription.text.isNotEmpty()) {
                val value = editTextDescription.text.toString()
                var startIndex = 0
                var endIndex = value.length - 1
                var startFound = false

                while (startIndex <= endIndex) {
                    val index = if (!startFound) startIndex else endIndex
                    val match = value[index] <= ' '

                    if (!startFound) {
                        if (!match) {
                            startFound = true
                        } else startIndex++
                    } else {
                        if (match) break
                        endIndex--
                    }
                }
                val input = value.subSequence(startIndex, endIndex + 1).toString()

                // The regex accepts only spaces, letters a to z in either case and digits 0 to 9.
                // The star means an empty string also matches.
                val vehicleDescriptionValidationRegEx = "^[ a-zA-Z0-9]*$"

                if (input.matches(vehicleDescriptionValidationRegEx.toRegex())) {
                    isDescriptionValid = true
                    descriptionErrorTextView.text = ""
                    descriptionFieldLayout.background = context?.let {
                        drawable(
                            it,
                            R.drawable.input_background_rounded_corners_color_primary
                        )
                    }
                } else {
                    // The text is known to be non-empty in this branch, so in practice this always
                    // takes the else path. That path shows the error message and the invalid
                    // border.
                    isDescriptionValid = if (editTextDescription.text.isEmpty()) {
                        true
                    } else {
                        descriptionErrorTextView.text = getString(R.string.pbp_err_msg_add_vehicle_description)
                        descriptionFieldLayout.background = AndroidDrawable.getDrawable(requireContext(), R.drawable.input_background_rounded_corners_invalid)
                        false
                    }

                }
            }
        }

        // Passing the freshly computed flag means an invalid description always disables the
        // button, whatever the other two flags say.
        setContinueButtonEnabledState(isDescriptionValid)
    }

    /**
     * The photo is stored only as a Bitmap in the capture button's tag, so a non-null tag means
     * the user picked an image on this screen.
     */
    fun hasUserCapturedVehicleImage(): Boolean = getSelectedVehicleImage() != null

    /**
     * Enables the button only when the argument and all three validity flags are true, so passing
     * false always disables it. It does nothing once the fragment is detached from its activity.
     */
    @SuppressLint("RestrictedApi")
    private fun setContinueButtonEnabledState(isEnabled: Boolean) {
        if (activity == null) {
            return
        }
        continueButton.isEnabled = isEnabled && isLicensePlateValid && isVehicleTypeValid && isDescriptionValid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The fragment instance can outlive its view, so the flags are reset each time a new view
        // is inflated. This keeps state from a previous view from enabling the button.
        isLicensePlateValid = false
        isDescriptionValid = true

        return inflater.inflate(R.layout.fragment_add_vehicle, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When hosted inside the choose-duration flow, the host's view model is told this screen
        // exists. onDestroy sends the matching notification.
        if (requireActivity() is ChooseDurationActivity) {
            chooseDurationViewModel =
                ViewModelProvider(requireActivity())[ChooseDurationViewModel::class.java]
            chooseDurationViewModel?.onAddVehicleFragmentCreated()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUserInterface(view)
        setupToolbar(view)
    }

    /**
     * The labels are reset before updateUserInterface so that, in edit mode, the grey helper text
     * shows instead of error text. The analytics screen name depends on whether a vehicle is being
     * edited.
     */
    override fun onResume() {
        super.onResume()
        resetPlateBottomLabel()
        resetDescriptionBottomLabel()

        updateUserInterface()

        // Only under ChooseDurationActivity does the root layout opt into fitting the system
        // window insets.
        if (activity is ChooseDurationActivity) {
            view?.findViewById<ConstraintLayout>(R.id.mainLayout)?.fitsSystemWindows = true
        }

        requireActivity()
        vehicleToEdit?.let { vehicle ->
            AnalyticsUtils.sendVehicleDetailsViewed(vehicle, requireContext())
            analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Vehicle_Details_Screen)
        } ?: run {
            analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Add_Vehicle_Screen)
        }
    }

    override fun onDestroy() {
        chooseDurationViewModel?.onAddVehicleFragentDestroyed()

        super.onDestroy()
    }

    /**
     * Binds every view, builds the adapters and listeners, and decides add or edit presentation.
     * It can stop early when no supported country is found, leaving later views unbound. Its order
     * matters: observation of plate rules starts before the first fetch, and all three inputs are
     * enabled last.
     */
    private fun setupUserInterface(view: View) {
        licencePlateFieldLayout = view.findViewById(R.id.framelayout_license_plate_field)!!
        descriptionFieldLayout = view.findViewById(R.id.framelayout_description_field)!!
        licensePlateErrorTextView = view.findViewById(R.id.license_plate_error_textview)!!
        descriptionErrorTextView = view.findViewById(R.id.description_error_textview)!!
        vehicleDescriptionTitleTextView = view.findViewById(R.id.description_title_textview)!!
        //description
        val descriptionStart = getString(R.string.pbp_hint_msg_vehicle_description)
        val descriptionEnd = " " + getString(R.string.pbp_hint_msg_vehicle_description_end)
        val mediumRegular = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
        val light = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Light)

        // Builds the description title from two pieces, the main hint in Roboto Regular and the
        // trailing part in Roboto Light.
        val boldRegular =
            SpannableStringUtility.buildSpannableString(
                arrayOf(descriptionStart, descriptionEnd),
                arrayOf(CustomTypefaceSpan(mediumRegular), CustomTypefaceSpan(light)),
                null
            )

        vehicleDescriptionTitleTextView.text = boldRegular

        continueButton = view.findViewById(R.id.continue_button)!!
        // The button starts disabled. Validation later enables it once the plate, vehicle type and
        // description are all valid.
        setContinueButtonEnabledState(false)
        deleteVehicleImageButton = view.findViewById(R.id.delete_vehicle_button)!!
        deleteVehicleImageButton.setOnClickListener {
            deleteVehicle()
        }

        toolbar = view.findViewById(R.id.toolbar)!!
        // Add mode hides the delete button and uses the add title and button text. Edit mode shows
        // delete and uses the edit strings.
        if (vehicleToEdit == null) {
            toolbar.title = getString(R.string.pbp_add_vehicle_title)
            val continueAddVehicleText = getString(R.string.pbp_add_vehicle_button_title_text)
            continueButton.text = continueAddVehicleText
            deleteVehicleImageButton.visibility = View.GONE
        } else {
            toolbar.title = getString(R.string.pbp_edit_vehicle_title)
            val continueAddVehicleText = getString(R.string.pbp_edit_vehicle_button_title_text)
            continueButton.text = continueAddVehicleText
            deleteVehicleImageButton.visibility = View.VISIBLE
        }

        mainLayout = view.findViewById(R.id.mainLayout)!!
        // Focus on the root layout hides the soft keyboard; see
        // AddVehicleControlFocusChangeListener.
        mainLayout.onFocusChangeListener = AddVehicleControlFocusChangeListener()

        spinnerStateProvince = view.findViewById(R.id.spinner_province)!!
        spinnerStateProvince.background
            .setColorFilter(
                color(
                    context,
                    R.color.spinner_background
                ), PorterDuff.Mode.SRC_ATOP
            )
        val countryCode = locationService.currentLocationDetails.countryCode
        // When the current country is not supported, a vehicle being edited falls back to its own
        // country; otherwise setup stops here and the remaining views are not wired.
        val country = getCountryConfiguration(countryCode)
            ?: getCountryConfiguration(supportedCountryService.fromApiShortParam(vehicleToEdit?.country ?: ""))
            ?: return
        // A US location fills the spinner with the US state list. Any other supported country gets
        // the general province and state list.
        if (countryCode.equals("US", ignoreCase = true)) {
        val adapterProvinceStates =
            StateProvinceSpinnerAdapter(
                activity,
                android.R.layout.simple_spinner_item,
                ProvinceStatesEnum.toObjectListForUSA()
            )
            this.spinnerStateProvince.adapter = adapterProvinceStates
        } else {
        val adapterProvinceStates =
            StateProvinceSpinnerAdapter(
                activity,
                android.R.layout.simple_spinner_item,
                ProvinceStatesEnum.toObjectList()
            )
            this.spinnerStateProvince.adapter = adapterProvinceStates

        }

        val countryCodeForAPI = country.countryCodeForAPI
        // Collection is set up before requesting the country's valid plate characters, so the
        // collector is already in place when the request is made.
        observeValidLicensePlateCharacters()
        vehicleLicensePlateViewModel.getOrFetchValidLicensePlateCharacters(countryCodeForAPI)

        // This reads Spinner's mPopup through reflection to cap the dropdown height at 208 dp. If
        // the field is missing, not accessible or not a ListPopupWindow, the dropdown keeps its
        // default height.
        try {
            val popup: Field = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true

            // Get private mPopup member variable and try cast to ListPopupWindow
            val popupWindow =
                popup.get(spinnerStateProvince) as ListPopupWindow
            popupWindow.height = UnitConverter.DpToPixels(208, resources)
        } catch (e: NoClassDefFoundError) {
            // silently fail...
        } catch (e: ClassCastException) {
            // silently fail...
        } catch (e: NoSuchFieldException) {
            // silently fail...
        } catch (e: IllegalAccessException) {
            // silently fail...
        }

        // Selects the first entry without animation. This is done before the selection listener is
        // attached.
        spinnerStateProvince.setSelection(0, false)

        // set on Item selected listener
        spinnerStateProvince.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener, View.OnTouchListener {
                // Each province change asks for the plate rules of that jurisdiction. It passes
                // the current plate length so the view model knows whether any plate text exists
                // to re-check.
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val jurisdiction = parentView?.selectedItem.toString()
                    val partialLicenseNumber = editTextLicensePlate.text.toString()
                    val partialLicenseNumberLength: Int = partialLicenseNumber.length

                    /** @note When jurisdiction changes, fetch new license plate rules ... */
                    vehicleLicensePlateViewModel.getOrFetchValidLicensePlateCharacters(
                        countryCodeForAPI,
                        jurisdiction,
                        partialLicenseNumberLength
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // leave empty
                }

                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // leave empty
                    return false
                }
            }

        spinnerTextVehicleType = view.findViewById(R.id.spinner_vehicle_type)!!
        val adapterVehicleType =
            VehicleTypeSpinnerAdapter(
                ResourceProvider,
                activity,
                android.R.layout.simple_spinner_item,
                VehicleTypeEnum.getObjectList()
            )
        spinnerTextVehicleType.background
            .setColorFilter(
                color(context, R.color.spinner_background),
                PorterDuff.Mode.SRC_ATOP
            )
        // Every vehicle type selection, including the one made when the adapter is set, re-runs
        // validateVehicleType and so updates the continue button.
        spinnerTextVehicleType.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    validateVehicleType()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // leave empty
                }
            }

        adapterVehicleType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerTextVehicleType.adapter = adapterVehicleType

        editTextLicensePlate = view.findViewById(R.id.editText_vehicle_plate)!!

        licensePlateTextWatcher = AddVehicleControlTextWatcher(editTextLicensePlate)
        // The AllCaps filter uppercases plate characters as they are entered. The watcher is
        // attached after the filter and re-validates after every edit.
        editTextLicensePlate.filters = arrayOf<InputFilter>(AllCaps())
        editTextLicensePlate.addTextChangedListener(licensePlateTextWatcher)
        editTextLicensePlate.onFocusChangeListener = AddVehicleControlFocusChangeListener()

        editTextLicensePlate.background
            .setColorFilter(
                color(
                    context,
                    R.color.edit_text_background_disable
                ), PorterDuff.Mode.SRC_ATOP
            )

        editTextDescription = view.findViewById(R.id.editText_vehicle_description)!!
        descriptionTextWatcher = AddVehicleControlTextWatcher(editTextDescription)

        editTextDescription.onFocusChangeListener = AddVehicleControlFocusChangeListener()
        editTextDescription.addTextChangedListener(descriptionTextWatcher)

        editTextDescription.background
            .setColorFilter(
                color(
                    context,
                    R.color.edit_text_background_disable
                ), PorterDuff.Mode.SRC_ATOP
            )

        provinceFieldFrameLayout = view.findViewById(R.id.framelayout_province_field)!!
        // The view model decides the province field's visibility from vehicleToEdit. The country
        // check further down can still hide it.
        addEditDeleteVehicleViewModel.onSetControlVisibility(
            provinceFieldFrameLayout,
            vehicleToEdit
        )
        provinceLayout = view.findViewById(R.id.province_layout)!!

        // The button is disabled first so repeated taps cannot start a second add or update while
        // one is running. Validation enables it again.
        continueButton.setOnClickListener {
            // disable continue button
            setContinueButtonEnabledState(false)

            // The spinner is read only when the province field is visible. A hidden field always
            // yields NoneSelected, so a stale spinner value is never submitted.
            val provinceStatesEnum = if (provinceFieldFrameLayout.isVisible) spinnerStateProvince.selectedItem as ProvinceStatesEnum else ProvinceStatesEnum.NoneSelected
            debug(
                "provinceFieldFrameLayout.isVisible: ${provinceFieldFrameLayout.isVisible}" +
                        ": provinceStatesEnum: $provinceStatesEnum"
            )

            val vehicleTypeEnum = spinnerTextVehicleType.selectedItem as VehicleTypeEnum
            val licensePlate = editTextLicensePlate.text.toString()
            val description = editTextDescription.text.toString()
            // The branch tests vehicleToEdit for null, not isEditMode. An edit sends only the
            // vehicle type and description, because the plate and province are locked in edit
            // mode.
            if (vehicleToEdit == null) {
                addVehicle(
                    vehicleTypeEnum,
                    provinceStatesEnum,
                    licensePlate,
                    country,
                    description
                )
            } else {
                updateVehicle(
                    vehicleTypeEnum, description
                )
            }
        }

        captureImageButton = view.findViewById(R.id.capture_image_button)!!

        // The placeholder is shown at once. For an edited vehicle, a saved image may replace it
        // asynchronously.
        showSavedVehicleImageOrPlaceHolder()
        // Because isEditMode implies vehicleToEdit is non-null, the condition reduces to editing a
        // vehicle that is not personal. Only then is photo capture dimmed and disabled.
        if (isEditMode() && (!isEditMode() || vehicleToEdit == null || !vehicleToEdit!!.isPersonalVehicle())) {
            captureImageButton.setAlpha(0.3f)
            captureImageButton.isEnabled = false
        } else {
            // Hides the keyboard before asking the view model to show the image selection overlay,
            // and then reports the overlay as shown.
            captureImageButton.setOnClickListener {
                activity?.let { activity ->
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(editTextDescription.windowToken, 0)
                }
                addEditDeleteVehicleViewModel.onShowVehicleImageSelectionOverlay()
                addEditDeleteVehicleViewModel.onVehicleImageSelectionOverlayShown()
            }
        }

        // hide the province if the country doesn't have the spinner
        if (!country.isVehicleInclProvince()) {
            provinceFieldFrameLayout.visibility = View.GONE
        }


        pbpBusinessTextView = view.findViewById(R.id.pbp_business)!!

        // The business link is shown only when the country has a non-empty URL and the business
        // profile is not already enabled.
        val clickableLinkUrl = country.quaviViaBusinessUrl
        if (!clickableLinkUrl.isNullOrEmpty() && !userDefaultsRepository.isBusinessProfileEnabled()) {
            val hexValue: String = AndroidColor.getColorHexString(resources, R.color.colorPrimary)
            // The link text is wrapped in a font tag using the primary color in hex, inserted into
            // the surrounding sentence with String.format, and parsed with CSS colors enabled.
            val clickableLink = "<font color=\"" + hexValue + "\">" +
                    getString(R.string.pbp_clickable_link_pbp_business) + "</font>"
            val pbpBusinessInfoWithLinkColor =
                String.format(getString(R.string.pbp_add_vehicle_pbp_business), clickableLink)
            pbpBusinessTextView.text =
                HtmlCompat.fromHtml(pbpBusinessInfoWithLinkColor, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
            pbpBusinessTextView.visibility = View.VISIBLE
            pbpBusinessTextView.setOnClickListener {
                AnalyticsUtils.sendQuaviViaBusinessLinkClicked()
                activity?.openUrlInExternalBrowser(clickableLinkUrl)
            }
        } else {
            pbpBusinessTextView.visibility = View.GONE
        }

        // This runs last, after all three controls are bound. The early return on an unsupported
        // country skips it.
        enableLicensePlateProvinceVehicleType()
    }

    private fun enableLicensePlateProvinceVehicleType() {
        editTextLicensePlate.isEnabled = true
        spinnerStateProvince.isEnabled = true
        spinnerTextVehicleType.isEnabled = true
    }

    /**
     * Installs the toolbar as the support action bar with an up arrow. It returns quietly if the
     * fragment is detached, the host is not an AppCompatActivity, or the toolbar is missing. Up
     * navigation reports a cancel to the view model.
     */
    private fun setupToolbar(view: View) {
        val context = context ?: return
        val appCompatActivity = (activity as? AppCompatActivity) ?: return
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar) ?: return
        toolbar.setTitleTextColor(AndroidColor.getColor(context, R.color.white))
        appCompatActivity.setSupportActionBar(toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener {
            addEditDeleteVehicleViewModel.onVehicleAddCancelled()
        }
    }

    /**
     * Loads vehicleToEdit into the fields and does nothing in add mode. Each text field gets its
     * text while its watcher is detached, so the text change does not trigger validation or paint
     * the label in the error color. Validation is then run explicitly and the grey label restored.
     */
    private fun updateUserInterface() {
        if (vehicleToEdit == null) {
            return
        }

        editTextLicensePlate.removeTextChangedListener(licensePlateTextWatcher)
        editTextLicensePlate.setText(vehicleToEdit?.licensePlate)
        editTextLicensePlate.addTextChangedListener(licensePlateTextWatcher)
        validateLicensePlate()
        resetPlateBottomLabel()


        editTextDescription.removeTextChangedListener(descriptionTextWatcher)
        editTextDescription.setText(vehicleToEdit?.vehicleDescription ?: "")
        editTextDescription.addTextChangedListener(descriptionTextWatcher)
        validateDescription()
        resetDescriptionBottomLabel()

        // Finds the adapter position whose vehicle type matches the stored type's name. If nothing
        // matches, the current selection is left as it is.
        for (x in 0 until spinnerTextVehicleType.adapter.count) {
            val vehicleType = spinnerTextVehicleType.adapter.getItem(x) as VehicleTypeEnum
            if (vehicleType == VehicleTypeEnum.fromString(vehicleToEdit?.vehicleType?.name ?: "")) {
                spinnerTextVehicleType.setSelection(x)
                break
            }
        }
        validateVehicleType()
        enableLicensePlateProvinceVehicleType()

        // With no stored province, the vehicle's own country decides whether a province applies.
        // If the country is unsupported, the method stops before selecting or locking the
        // province.
        if (vehicleToEdit?.province != null) {
            this.spinnerStateProvince.visibility = View.VISIBLE
        } else {
            val country = getCountryConfiguration(supportedCountryService.fromApiShortParam(vehicleToEdit?.country ?: "")) ?: return
            if (!country.isVehicleInclProvince()) {
                provinceFieldFrameLayout.visibility = View.GONE
                return
            }
        }
        // Selects the spinner entry matching the stored province string. Only in edit mode is the
        // province then locked.
        for (x in 0 until spinnerStateProvince.adapter.count) {
            val provinceState = spinnerStateProvince.adapter.getItem(x) as ProvinceStatesEnum
            if (provinceState == ProvinceStatesEnum.fromString(
                    vehicleToEdit?.province ?: ""
                )) {
                spinnerStateProvince.setSelection(x)
                break
            }
        }

        if (isEditMode()) {
            disableProvince()
        }
    }

    /**
     * Returns null for unsupported codes, including null, so callers can chain fallbacks with the
     * elvis operator.
     */
    private fun getCountryConfiguration(countryCode: String?): SupportedCountryDTO? =
        if (!supportedCountryService.countryIsSupported(countryCode)) {
            null
        } else {
            supportedCountryService.getSettingsFor(countryCode)
        }
    /**
     * In edit mode the plate is never checked: the field is locked and counted as valid. Otherwise
     * the plate is trimmed to the maximum length, validated, and possibly rewritten to the
     * validator's normalized text. isJurisdictionChange only controls whether a rewrite is
     * announced in a snackbar.
     */
    private fun validateLicensePlate(isJurisdictionChange: Boolean = false) {
        val context = context ?: return

        if (isEditMode()) {
            disableLicensePlate(context)

            // dont validate the vehicle on edit
            isLicensePlateValid = true
            return
        }

        isLicensePlateValid = false
        var licensePlate = editTextLicensePlate.text.toString()

        // Trimming calls setText while the watcher is still attached. That re-enters this method
        // through afterTextChanged with the shortened text, and that nested call finds nothing
        // left to trim.
        if (licensePlate != LicensePlateValidator.trimToMaxLength(licensePlate)) {
            licensePlate = LicensePlateValidator.trimToMaxLength(licensePlate)
            editTextLicensePlate.setText(licensePlate)
            editTextLicensePlate.setSelection(licensePlate.length)
        }

        val validationResult = LicensePlateValidator.validate(context, licensePlate)

        // This local shadows the field of the same name and is copied into it on the next line.
        // The field is what setContinueButtonEnabledState reads.
        val isLicensePlateValid = validationResult.isValid
        val newLicensePlate = validationResult.inputText
        val errorMessage = validationResult.errorText

        this.isLicensePlateValid = isLicensePlateValid

        setContinueButtonEnabledState(isLicensePlateValid)
        licensePlateErrorTextView.text = errorMessage

        if (isLicensePlateValid) {
            licencePlateFieldLayout.background = drawable(context, R.drawable.input_background_rounded_corners_color_primary)

            // A valid result can still carry different text, for example with characters the new
            // jurisdiction does not allow. The replacement is written with the watcher detached
            // and the cursor placed at the end.
            if (licensePlate != newLicensePlate) {

                if (isJurisdictionChange) {
                    showLicensePlateChangedSnackbar(newLicensePlate)
                }

                editTextLicensePlate.removeTextChangedListener(licensePlateTextWatcher)
                editTextLicensePlate.setText(newLicensePlate)
                editTextLicensePlate.setSelection(newLicensePlate.length)
                editTextLicensePlate.addTextChangedListener(licensePlateTextWatcher)
            }
        } else {
            licencePlateFieldLayout.background = drawable(context, R.drawable.input_background_rounded_corners_invalid)
        }
    }

    /**
     * Does nothing unless the fragment is attached and has a view. It hides the keyboard, then
     * anchors the snackbar to the activity's content view with a message that includes the new
     * plate.
     */
    private fun showLicensePlateChangedSnackbar(newLicensePlate: String) {
        if (activity == null || view == null) {
            return
        }

        KeyboardHelper.hideKeyboard(
            requireActivity(),
            requireView()
        )

        val view = requireActivity().findViewById<View>(android.R.id.content)!!
        val messageFormat = getString(R.string.pbp_msg_license_plate_changed_from_invalid_characters)
        val messageText = String.format(messageFormat, newLicensePlate)
        UiUtils.SnackbarUtil.show(
            view = view,
            message = messageText,
            backgroundTint = R.drawable.rounded_corners_snackbar,
            messageTextColor = R.color.snack_bar_text
        )
    }

    private fun validateVehicleType() {
        val vehicleTypeEnum = spinnerTextVehicleType.selectedItem as VehicleTypeEnum
        // The NoneSelected placeholder counts as invalid, and any real vehicle type counts as
        // valid.
        isVehicleTypeValid = vehicleTypeEnum != VehicleTypeEnum.VehicleTypeNoneSelected
        setContinueButtonEnabledState(isVehicleTypeValid)
    }

    /**
     * Restores the grey helper text under the plate field, replacing any error text. It runs on
     * resume and when the plate field gains focus.
     */
    private fun resetPlateBottomLabel() {
        licensePlateErrorTextView.setTextColor(color(context, R.color.gandalf_grey))
        licensePlateErrorTextView.text = getString(R.string.pbp_add_vehicle_license_plate_gdpr_text)
    }

    private fun resetDescriptionBottomLabel() {
        descriptionErrorTextView.setTextColor(color(context, R.color.gandalf_grey))
        descriptionErrorTextView.text = getString(R.string.pbp_add_vehicle_description_gdpr_text)
    }

    /**
     * Collection runs only while the view lifecycle is at least STARTED. It is cancelled on stop,
     * restarted on start, and ends when the view is destroyed.
     */
    private fun observeValidLicensePlateCharacters() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectValidLicensePlateCharacters()
            }
        }
    }

    //region HELPERS
    private fun addVehicle(
        vehicleTypeEnum: VehicleTypeEnum,
        provinceStatesEnum: ProvinceStatesEnum,
        licensePlate: String,
        supportedCountryDTO: SupportedCountryDTO,
        description: String
    ) = viewLifecycleOwner.lifecycleScope.launch{
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed first. The
        // returned Job is not used by the click handler.
        saveNewVehicle(
            vehicleTypeEnum = vehicleTypeEnum,
            provinceStatesEnum = provinceStatesEnum,
            licensePlate = licensePlate,
            supportedCountryDTO = supportedCountryDTO,
            description = description
        )
    }



    /**
     * Does nothing without vehicleToEdit. The update flow is collected only while the fragment is
     * started. Each emitted vehicle first has its selected image saved or removed, then completion
     * is reported to the view model, and any failure is reported as an exception with a null
     * vehicle.
     */
    private fun updateVehicle(
        vehicleTypeEnum: VehicleTypeEnum, description: String) {
        vehicleToEdit?.let { vehicle ->
            vehiclesViewModel.updateVehicle(
                vehicle,
                vehicleTypeEnum,
                description,
                ""
            ).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onStart { addEditDeleteVehicleViewModel.onVehicleEditStarted()}
                .onEach {vehicle ->
                    vehicle?.let {
                        saveSelectedVehicleImageToFile(it, "updateVehicle")
                    }
                    addEditDeleteVehicleViewModel.onVehicleEditCompleted(vehicle, null)
                }
                .catch {
                    addEditDeleteVehicleViewModel.onVehicleEditCompleted(null, it.toException())
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Deletes vehicleToEdit through a flow collected while the fragment is started. Completion is
     * reported with the deleted id before the vehicle's image file is removed, and a failure
     * reports a null id with the exception.
     */
    private fun deleteVehicle() {
        vehicleToEdit?.let { vehicle ->
            vehiclesViewModel.deleteVehicle(
                vehicle = vehicle
            ).flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onStart { addEditDeleteVehicleViewModel.onVehicleDeleteStarted()}
                .onEach { deletedVehicle ->
                    addEditDeleteVehicleViewModel.onVehicleDeleteCompleted(deletedVehicle?.vehicleId, null)
                    // requireContext throws if the fragment has been detached by the time the
                    // emission arrives.
                    vehicle.deleteImageFile(requireContext())
                }
                .catch {
                    addEditDeleteVehicleViewModel.onVehicleDeleteCompleted(null, it.toException())
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * True only when vehicleToEdit exists and has a non-null, non-empty vehicleId.
     */
    private fun isEditMode() = !vehicleToEdit?.vehicleId.isNullOrEmpty()

    /**
     * Makes the plate field non-focusable and disabled and gives it the disabled border.
     * validateLicensePlate calls this in edit mode.
     */
    private fun disableLicensePlate(context: Context) {
        editTextLicensePlate.isFocusable = false
        editTextLicensePlate.isEnabled = false
        licencePlateFieldLayout.background = drawable(context, R.drawable.input_background_rounded_corners_disable)
    }

    /**
     * Gives the province row the disabled border and blocks focus, enabling and clicks on the
     * spinner. Called only in edit mode, after the stored province is selected.
     */
    private fun disableProvince() {
        provinceLayout.background = context?.let {
            drawable(it, R.drawable.input_background_rounded_corners_disable)
        }
        this.spinnerStateProvince.isFocusable = false
        this.spinnerStateProvince.isEnabled = false
        this.spinnerStateProvince.isClickable = false
    }

    @SuppressLint("RestrictedApi")
    private fun showSavedVehicleImageOrPlaceHolder() {
        showVehicleImagePlaceHolder()

        vehicleToEdit?.let { vehicle ->
            viewLifecycleOwner.lifecycleScope.launch{
                loadAndShowSavedVehicleImage(vehicle, this@AddEditDeleteVehicleFragment)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showVehicleImagePlaceHolder() {
        captureImageButton.background =
            captureImageButton.context?.let { context ->
                drawable(context, R.drawable.input_background_rounded_corners_color_primary)
            }
        captureImageButton.setImageDrawable(
            captureImageButton.context?.let { context ->
                drawable(
                    context, R.drawable.ic_add_a_photo_18dp
                )
            }
        )
    }

    /**
     * The bitmap goes into the button's tag, which is the only place the chosen image is kept, and
     * also becomes the button background. The placeholder icon is cleared so it does not cover the
     * photo.
     */
    @SuppressLint("RestrictedApi")
    fun showSelectedVehicleImage(bitmap: Bitmap) {
        captureImageButton.tag = bitmap
        captureImageButton.background = BitmapDrawable(captureImageButton.resources, bitmap)
        captureImageButton.setImageDrawable(null)
    }

    /**
     * Clearing the tag means a later save removes the stored image file instead of writing one.
     */
    fun removeSelectedVehicleImageThenShowPlaceHolder() {
        clearSelectedVehicleImage()
        showVehicleImagePlaceHolder()
    }

    /**
     * Writes the tag's bitmap as the vehicle's PNG, or deletes the vehicle's image file when no
     * bitmap is selected. The from argument only labels the debug log line, and requireContext
     * throws if the fragment is detached.
     */
    internal suspend fun saveSelectedVehicleImageToFile(vehicle: Vehicle, from: String) {
        getSelectedVehicleImage().let { bitmap ->
            debug(tag = LogTag.CAMERA, message = "$from - bitmap: $bitmap")
            if (bitmap == null) {
                vehicle.deleteImageFile(context = requireContext())
            } else {
                vehicle.saveImageFileAsPNG(
                    context = requireContext(),
                    bitmap = bitmap
                )
            }
        }
    }

    private fun getSelectedVehicleImage(): Bitmap? = captureImageButton.tag as? Bitmap

    private fun clearSelectedVehicleImage() {
        captureImageButton.tag = null
    }

    /**
     * One instance is created per text field, and the field's id chooses which validation runs.
     * Only afterTextChanged acts: it switches the label to the error color before validating, so
     * any resulting message appears in red.
     */
    private inner class AddVehicleControlTextWatcher
        (private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // leave empty
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // leave empty
        }

        override fun afterTextChanged(s: Editable) {
            val context = this@AddEditDeleteVehicleFragment.context ?: return

            when (view.id) {
                R.id.editText_vehicle_plate -> {
                    licensePlateErrorTextView.setTextColor(color(context, R.color.textColorError))
                    validateLicensePlate()
                }
                R.id.editText_vehicle_description -> {
                    descriptionErrorTextView.setTextColor(color(context, R.color.textColorError))
                    validateDescription()
                }
            }
        }

    }

    /**
     * One instance is shared in behavior by the plate, description and root layout. Gaining focus
     * shows a neutral border and the grey helper text. Losing focus clears the label, sets the
     * error color and validates, so only real errors stay visible.
     */
    private inner class AddVehicleControlFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            val context = this@AddEditDeleteVehicleFragment.context ?: return

            when (v.id) {
                R.id.editText_vehicle_plate -> {
                    if (hasFocus) {
                        licencePlateFieldLayout.background = drawable(context, R.drawable.input_background_rounded_corners)
                        resetPlateBottomLabel()
                    } else {
                        licensePlateErrorTextView.setTextColor(
                            color(
                                context, R.color.textColorError
                            )
                        )
                        licensePlateErrorTextView.text = ""
                        validateLicensePlate()
                    }
                }
                R.id.editText_vehicle_description -> {
                    if (hasFocus) {
                        descriptionFieldLayout.background = drawable(context, R.drawable.input_background_rounded_corners)
                        resetDescriptionBottomLabel()
                    } else {
                        descriptionErrorTextView.setTextColor(
                            color(
                                context, R.color.textColorError
                            )
                        )
                        descriptionErrorTextView.text = ""
                        validateDescription()
                    }
                }
                // Focus on the root layout hides the soft keyboard that was opened for the
                // description field.
                R.id.mainLayout -> {
                    activity?.let { activity ->

                        if (hasFocus) {
                            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(editTextDescription.windowToken, 0)
                        }

                    }

                    }
                }
            }
        }

    //endregion HELPERS

    companion object
}

/*
 * Drives a form for adding a new vehicle or editing an existing one, with license plate, vehicle
 * type, optional description, state or province, and an optional photo. The setter methods supply
 * the vehicle to edit and the host listener before the view is built. setupUserInterface wires the
 * views, spinners, text watchers and focus listeners, and onResume fills the fields from the
 * edited vehicle. Each edit or focus change runs a validator that updates one of three validity
 * flags, and setContinueButtonEnabledState enables Continue only while all three hold. Continue
 * starts the add coroutine or collects the view model's update flow, and edit and delete progress
 * and results are reported through OnAddVehicleInteractionListener.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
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
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.flowWithLifecycle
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
import com.quavivia.paybyphoneparking.app.ui.extensions.dismissAddVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.providers.ResourceProvider
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable
import com.quavivia.paybyphoneparking.appservices.utilities.SpannableStringUtility
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehiclesViewModel
import com.quavivia.paybyphoneparking.app.ui.widgets.CustomTypefaceSpan
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.lang.reflect.Field
import javax.inject.Inject

/**
 * A Fragment that contains UI fields to assist with adding/editing Vehicle details.<br>
 * The Fragment should be hosted in an Activity or Dialog which implements the [OnAddVehicleInteractionListener].
 */
@AndroidEntryPoint
class AddVehicleFragment : Hilt_AddVehicleFragment() {

    //REGION Properties
    /** The [OnAddVehicleInteractionListener] of the Host Activity/Dialog. */
    private var mListener: OnAddVehicleInteractionListener? = null
    /**
     * Set only when the host activity is a ChooseDurationActivity. It is told when this fragment
     * is created and destroyed. In any other host it stays null, so onDestroy skips the matching
     * call.
     */
    private var chooseDurationViewModel: ChooseDurationViewModel? = null

    /**
     * The Vehicle passed in to edit.
     */
    private var vehicleToEdit: Vehicle? = null

    /** Indicates the control that is calling the AddVehicle Fragment */
    private var calledFrom: AddVehicleCalledFromEnum? = null

    /** Indicates whether or not the call is from Account Management flow */
    private var fromAccountManagement: Boolean = false

    private lateinit var toolbar: Toolbar
    private lateinit var editTextLicensePlate: EditText
    private lateinit var spinnerTextVehicleType: Spinner
    private lateinit var licencePlateFieldLayout: RelativeLayout
    private lateinit var descriptionFieldLayout: RelativeLayout
    /**
     * The same watcher instances are removed and re-added around programmatic setText calls, so
     * filling a field from code doesn't trigger afterTextChanged and recolour its label.
     */
    private lateinit var descriptionTextWatcher: AddVehicleControlTextWatcher
    private lateinit var licensePlateTextWatcher: AddVehicleControlTextWatcher
    private lateinit var editTextDescription: EditText
    private lateinit var continueButton: Button
    private lateinit var licensePlateErrorTextView: TextView
    private lateinit var descriptionErrorTextView: TextView
    private lateinit var vehicleDescriptionTitleTextView: TextView
    private lateinit var mainLayout: ConstraintLayout
    /**
     * Its adapter holds ProvinceStatesEnum items. The list is the US one or the general one,
     * chosen from the current location's country code.
     */
    private lateinit var spinnerStateProvince: Spinner
    /**
     * Its visibility decides whether Continue reads the province spinner or sends NoneSelected.
     * Both the host listener and the country configuration can hide it.
     */
    private lateinit var provinceFieldFrameLayout: RelativeLayout
    /**
     * Only its background changes, greyed out when the province is locked in edit mode.
     */
    private lateinit var provinceLayout: RelativeLayout
    private lateinit var deleteVehicleImageButton: ImageButton
    /**
     * Besides showing the photo, its tag is where the selected Bitmap is stored and read back by
     * getSelectedVehicleImage.
     */
    private lateinit var captureImageButton: ImageButton
    private lateinit var pbpBusinessTextView: TextView

    /**
     * Field-injected by Hilt. This class uses them only from view setup and onResume onward.
     */
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var locationService: ILocationService
    @Inject lateinit var supportedCountryService: ISupportedCountryService
    @Inject lateinit var userDefaultsRepository: IUserDefaultsRepository

    /**
     * Both view models are scoped to the host activity, so they are shared with other fragments of
     * that activity and outlive this fragment.
     */
    private val vehiclesViewModel: VehiclesViewModel by activityViewModels()
    private val vehicleLicensePlateViewModel by activityViewModels<VehicleLicensePlateViewModel>()

    /**
     * These three flags are combined in setContinueButtonEnabledState. Plate and type start
     * invalid, so Continue starts disabled. Description starts valid because an empty description
     * is allowed.
     */
    private var isLicensePlateValid: Boolean = false
    private var isVehicleTypeValid: Boolean = false
    private var isDescriptionValid: Boolean = true

    private val isEditMode : Boolean
        get() {
            // True only for a vehicle with a non-empty id. The toolbar, delete button and Continue
            // branch test vehicleToEdit != null instead, so a vehicle with a null or empty id gets
            // the edit title and the update path but keeps an editable plate and an enabled photo
            // button.
            return (vehicleToEdit != null && !vehicleToEdit!!.vehicleId.isNullOrEmpty())
        }

    //ENDREGION Properties

    //REGION Lifecycle Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only under ChooseDurationActivity is the activity-scoped ChooseDurationViewModel fetched
        // and told the fragment was created.
        if (requireActivity() is ChooseDurationActivity) {
            val requireActivity = requireActivity()
            chooseDurationViewModel = ViewModelProvider(requireActivity).get(ChooseDurationViewModel::class.java)

            chooseDurationViewModel?.onAddVehicleFragmentCreated()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Reset on every view creation, so a view rebuilt after a back-stack return starts with
        // Continue disabled until validation runs again.
        this.isLicensePlateValid = false
        this.isDescriptionValid = true

        return inflater.inflate(R.layout.fragment_add_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UI setup runs first. setupToolbar then finds the toolbar again and installs it as the
        // support action bar.
        this.setupUserInterface(view)
        this.setupToolbar(view)
    }

    override fun onResume() {
        super.onResume()

        // Both labels go back to their grey informational text on every resume.
        // updateUserInterface then refills and revalidates an edited vehicle's fields. Because
        // validateLicensePlate can write error text, the plate label is reset again inside that
        // method.
        this.resetPlateBottomLabel()
        this.resetDescriptionBottomLabel()

        this.updateUserInterface()

        // Under ChooseDurationActivity the main layout is set to fit system windows, so it is
        // padded clear of the system bars.
        if (activity is ChooseDurationActivity) {
            this.view?.findViewById<ConstraintLayout>(R.id.mainLayout)?.fitsSystemWindows = true
        }

        when(requireActivity()) {
            else -> {
                // A null vehicleToEdit means the add screen. Otherwise a vehicle-details analytics
                // event is sent before the details screen event.
                if (vehicleToEdit == null) {
                    analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Add_Vehicle_Screen)
                } else {
                    vehicleToEdit?.let {
                        AnalyticsUtils.sendVehicleDetailsViewed(it, requireContext())
                    }
                    analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Vehicle_Details_Screen)
                }
            }
        }
    }

    /**
     * Attach called at the earliest point in the Fragments life cycle so we use it
     * to initialize the [mListener].
     *
     * When the host doesn't implement [OnAddVehicleInteractionListener] the fragment is dismissed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener already supplied through setOnAddVehicleInteractionListener, or kept across
        // onDetach under ChooseDurationActivity, takes precedence over the context.
        if (mListener != null) {
            return
        }

        // The context is the host activity. If it doesn't implement the listener,
        // dismissAddVehicleFragment is called on it. The exception is thrown only when that
        // activity cannot be obtained as a FragmentActivity.
        if (context is OnAddVehicleInteractionListener) {
            mListener = context
        } else if ((requireActivity() as? FragmentActivity)?.apply {
                    this.dismissAddVehicleFragment()
                } == null) {
            throw RuntimeException("$context must implement OnAddVehicleInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()

        // If we are detaching from the ChooseDurationActivity we will want
        // to maintain a reference to the listener.
        if (activity !is ChooseDurationActivity) {
            mListener = null
        }
    }

    override fun onDestroy() {
        // Balances the onAddVehicleFragmentCreated call made in onCreate.
        chooseDurationViewModel?.onAddVehicleFragentDestroyed()
        super.onDestroy()
    }
    //ENDREGION Lifecycle Functions

    //REGION Setup Functions
    private fun setupUserInterface(view: View) {

        licencePlateFieldLayout = view.findViewById<RelativeLayout>(R.id.framelayout_license_plate_field)
        descriptionFieldLayout = view.findViewById<RelativeLayout>(R.id.framelayout_description_field)

        licensePlateErrorTextView = view.findViewById<TextView>(R.id.license_plate_error_textview)
        descriptionErrorTextView = view.findViewById<TextView>(R.id.description_error_textview)

        vehicleDescriptionTitleTextView = view.findViewById<TextView>(R.id.description_title_textview)
        // The two-part title is built as one spannable string. The main hint uses Roboto Regular,
        // and the suffix, prefixed with a space, uses Roboto Light. The strings and spans are
        // passed in matching order.
        val text = arrayOf(
                getString(R.string.pbp_hint_msg_vehicle_description),
                " ${getString(R.string.pbp_hint_msg_vehicle_description_end)}"
        )
        val robotoRegularTypeFace = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)
        val robotoLightTypeFace = TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Light)
        val typefaces = arrayOf(CustomTypefaceSpan(robotoRegularTypeFace), CustomTypefaceSpan(robotoLightTypeFace))
        val spanned = SpannableStringUtility.buildSpannableString(text, typefaces, null)

        vehicleDescriptionTitleTextView.text = spanned


        this.continueButton = view.findViewById<Button>(R.id.continue_button)
        // Passing false disables the button whatever the validity flags say. The validators enable
        // it later.
        this.setContinueButtonEnabledState(false)

        // Setup delete vehicle button
        deleteVehicleImageButton = view.findViewById(R.id.delete_vehicle_button)
        deleteVehicleImageButton.setOnClickListener {
            deleteVehicle()
        }

        // Setup toolbar
        toolbar = view.findViewById(R.id.toolbar)
        // Title, button text and delete-button visibility choose add or edit wording from
        // vehicleToEdit alone, not from isEditMode.
        if(this.vehicleToEdit == null){
            toolbar.title = this.getString(R.string.pbp_add_vehicle_title)
            this.continueButton.text = this.getString(R.string.pbp_add_vehicle_button_title_text)
            deleteVehicleImageButton.visibility = View.GONE
        } else {
            toolbar.title = this.getString(R.string.pbp_edit_vehicle_title)
            this.continueButton.text = this.getString(R.string.pbp_edit_vehicle_button_title_text)
            deleteVehicleImageButton.visibility = View.VISIBLE
        }


        mainLayout = view.findViewById(R.id.mainLayout)
        // When the background layout takes focus, the keyboard is hidden. See the mainLayout
        // branch of AddVehicleControlFocusChangeListener.
        mainLayout.onFocusChangeListener = AddVehicleControlFocusChangeListener()

        spinnerStateProvince = view.findViewById(R.id.spinner_province)
        spinnerStateProvince.background.setColorFilter(context.color(R.color.spinner_background), PorterDuff.Mode.SRC_ATOP)

        // The country comes from the current location first. If that country is unsupported, it
        // comes from the edited vehicle's country. If neither is supported, the method returns
        // here and skips the rest of the setup, including the field listeners and Continue's
        // handler. The US check below uses the location's code even when the configuration came
        // from the vehicle's country.
        val countryInfo = this.locationService.getCurrentLocationDetails()
        val countryConfiguration =
                this.getCountryConfiguration(countryInfo.countryCode)
                    ?: this.getCountryConfiguration(this.supportedCountryService.fromApiShortParam(this.vehicleToEdit?.country ?: ""))
                    ?: return
        // USA uses its own list of states
        if (countryInfo.countryCode.equals("US", true)) {
            val spinnerAdapterProvince = StateProvinceSpinnerAdapter(
                    activity,
                    android.R.layout.simple_spinner_item,
                    ProvinceStatesEnum.toObjectListForUSA()

            )
            spinnerStateProvince.adapter = spinnerAdapterProvince
        }else{
            val spinnerAdapterProvince = StateProvinceSpinnerAdapter(
                    activity,
                    android.R.layout.simple_spinner_item,
                    ProvinceStatesEnum.toObjectList()
            )
            spinnerStateProvince.adapter = spinnerAdapterProvince
        }

        // Captured by the province listener and sent again with every province change.
        var countryCodeForAPI = countryConfiguration.countryCodeForAPI


        // The collector is launched first. Then the plate characters are fetched for the country
        // alone. Province changes repeat the fetch with the province and the current plate length.
        this.observeValidLicensePlateCharacters()
        vehicleLicensePlateViewModel.getOrFetchValidLicensePlateCharacters(countryCodeForAPI)

        // Limit the height of the province dropdown through the spinner's private popup field
        try {
            // Reflection reaches Spinner's private popup to cap the dropdown at 208 dp. If
            // anything fails (missing class or field, a different popup type, or blocked access),
            // the error is swallowed and the popup keeps its default height.
            val spinnerField: Field = Spinner::class.java.getDeclaredField("mPopup")
            spinnerField.isAccessible = true
            val popupWindow: ListPopupWindow = spinnerField.get(spinnerStateProvince) as ListPopupWindow
            popupWindow.height = UnitConverter.DpToPixels(208, resources)
        } catch (e: NoClassDefFoundError) {
            // silently fail...
        } catch (e: ClassCastException) {
            // silently fail...

        } catch (e: NoSuchFieldException) {

        } catch (e: IllegalAccessException) {

        }

        // The selection is set before the listener is attached, so this call doesn't reach it. A
        // spinner can still report its initial selection to the listener after layout.
        spinnerStateProvince.setSelection(0, false)

        spinnerStateProvince.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener, View.OnTouchListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // selectedItem's toString supplies the province string. The current plate length
                // is passed too, for example 7 for "ABC1234".
                var currentSelectedProvince = parent?.selectedItem.toString()
                var licensePlateLength = editTextLicensePlate.text.toString().length
                vehicleLicensePlateViewModel.getOrFetchValidLicensePlateCharacters(countryCodeForAPI, currentSelectedProvince, licensePlateLength)

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            // Returning false would leave touch handling to the view's normal behaviour.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        }

        // VEHICLE TYPE ENUM
        spinnerTextVehicleType = view.findViewById(R.id.spinner_vehicle_type)
        val spinnerAdapter = VehicleTypeSpinnerAdapter(ResourceProvider,
            activity,
            android.R.layout.simple_spinner_item,
            VehicleTypeEnum.getObjectList()
        )

        spinnerTextVehicleType.background.setColorFilter(
            context.color(R.color.spinner_background),
            PorterDuff.Mode.SRC_ATOP)

        spinnerTextVehicleType.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Every selection, including one reported after layout, re-checks that a real type
                // rather than VehicleTypeNoneSelected is chosen.
                this@AddVehicleFragment.validateVehicleType()
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item )

        spinnerTextVehicleType.adapter = spinnerAdapter

        // LICENSE PLATE TEXT
        editTextLicensePlate = view.findViewById(R.id.editText_vehicle_plate)
        licensePlateTextWatcher = AddVehicleControlTextWatcher(editTextLicensePlate)
        // AllCaps uppercases typed and pasted text before the watcher sees it, so "abc1" becomes
        // "ABC1". Assigning a new array replaces any filters set in the layout.
        editTextLicensePlate.filters = arrayOf(InputFilter.AllCaps())
        editTextLicensePlate.addTextChangedListener(licensePlateTextWatcher)
        editTextLicensePlate.onFocusChangeListener = AddVehicleControlFocusChangeListener()
        editTextLicensePlate.background.setColorFilter(context.color(R.color.edit_text_background_disable),
            PorterDuff.Mode.SRC_ATOP)

        // DESCRIPTION TEXT
        editTextDescription = view.findViewById(R.id.editText_vehicle_description)
        descriptionTextWatcher = AddVehicleControlTextWatcher(editTextDescription)
        editTextDescription.onFocusChangeListener = AddVehicleControlFocusChangeListener()
        editTextDescription.addTextChangedListener(descriptionTextWatcher)
        editTextDescription.background.setColorFilter(context.color(R.color.edit_text_background_disable),
            PorterDuff.Mode.SRC_ATOP)

        // The host listener may set this container's visibility for the edited vehicle. Further
        // down, a country configuration without provinces hides it even if the listener made it
        // visible.
        provinceFieldFrameLayout = view.findViewById(R.id.framelayout_province_field)

        // Let the interaction listener determine the province control visibility
        mListener?.onSetControlVisibility(provinceFieldFrameLayout,vehicleToEdit)
        provinceLayout = view.findViewById(R.id.province_layout)

        // Nothing happens without a listener. With one, the button disables itself at once, so a
        // second tap can't start another add or update. It comes back only when a validator runs
        // and all flags hold.
        this.continueButton.setOnClickListener{

            mListener?.let { listener ->
                setContinueButtonEnabledState(false)

                // A hidden province field sends NoneSelected instead of whatever the spinner
                // currently shows.
                val provinceStatesEnum = if (provinceFieldFrameLayout.isVisible)
                    spinnerStateProvince.selectedItem as ProvinceStatesEnum
                else
                    ProvinceStatesEnum.NoneSelected

                ("provinceFieldFrameLayout.isVisible: ${provinceFieldFrameLayout.isVisible}" +
                        ": provinceStatesEnum: $provinceStatesEnum").debug()

                val vehicleTypeEnum = spinnerTextVehicleType.selectedItem as VehicleTypeEnum
                val licensePlate = editTextLicensePlate.text.toString()
                val description = editTextDescription.text.toString()

                // Adding sends plate, province, country configuration and description. Updating
                // sends only type and description, because the plate and province are locked in
                // edit mode.
                if( vehicleToEdit == null) {
                    this.addVehicle(vehicleTypeEnum, provinceStatesEnum, licensePlate, countryConfiguration, description)
                } else {
                    this.updateVehicle(vehicleTypeEnum, description)
                }
            }
        }

        captureImageButton = view.findViewById(R.id.capture_image_button)
        // The placeholder is shown at once. Any saved image for the edited vehicle is then loaded
        // in the view's lifecycle scope.
        showSavedVehicleImageOrPlaceHolder()

        val vehicle = this.vehicleToEdit
        // Photo capture is allowed when adding (no id) or for a personal vehicle in edit mode.
        // Otherwise the button is dimmed to 30% opacity and disabled.
        if (!this.isEditMode || (this.isEditMode && vehicle != null && vehicle.isPersonalVehicle)) {
            captureImageButton.setOnClickListener {
                // The keyboard is hidden before the host is asked to show its image selection
                // overlay.
                mListener?.let { _ ->
                    activity?.let {
                        val imm = it.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(editTextDescription.windowToken, 0)
                    }
                    mListener?.onShowVehicleImageSelectionOverlay()
                }

            }
        } else {
            // At the moment we aren't able to support business vehicle images
            captureImageButton.alpha = .3f
            captureImageButton.isEnabled = false
        }

        // This runs after onSetControlVisibility, so a country without provinces overrides the
        // listener's choice.
        if (!countryConfiguration.isVehicleInclProvince){
            provinceFieldFrameLayout.visibility=View.GONE
        }

        // pbp for business URL
        pbpBusinessTextView = view.findViewById(R.id.pbp_business)
        val countryPbpBusinessLink = countryConfiguration.quaviViaBusinessUrl
        // The business link is shown only when the country has a business URL and the business
        // profile isn't already enabled.
        if (!countryPbpBusinessLink.isNullOrEmpty() && !userDefaultsRepository.isBusinessProfileEnabled()) {
            val primaryHexColor = AndroidColor.getColorHexString(resources, R.color.colorPrimary)
            // The link words are wrapped in a font tag carrying the primary colour's hex string,
            // then substituted into the format string. HtmlCompat.fromHtml is given
            // FROM_HTML_OPTION_USE_CSS_COLORS.
            val linkText = "<font color=\"$primaryHexColor\">" +
                    "${getString(R.string.pbp_clickable_link_pbp_business)}</font>"
            val fullText = String.format(getString(R.string.pbp_add_vehicle_pbp_business), linkText)
            pbpBusinessTextView.text = HtmlCompat.fromHtml(fullText, HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
            pbpBusinessTextView.visibility = View.VISIBLE

            pbpBusinessTextView.setOnClickListener {
                AnalyticsUtils.sendQuaviViaBusinessLinkClicked()
                activity?.openUrlInExternalBrowser(countryPbpBusinessLink)
            }
        } else {
            pbpBusinessTextView.visibility = View.GONE
        }
        // The fields are enabled explicitly at the end of setup. In edit mode, updateUserInterface
        // later disables the plate and province again.
        enableLicensePlateProvinceVehicleType()
    }

    private fun enableLicensePlateProvinceVehicleType() {
        editTextLicensePlate.isEnabled = true
        spinnerStateProvince.isEnabled = true
        spinnerTextVehicleType.isEnabled = true
    }

    private fun setupToolbar(view: View) {
        // Returns quietly when detached or when hosted by a non-AppCompat activity, leaving the
        // toolbar as a plain view.
        val context = this.context ?: return
        val compatActivity = this.activity as? AppCompatActivity ?: return

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(AndroidColor.getColor(context, R.color.white))
        compatActivity.setSupportActionBar(toolbar)

        val actionBar = compatActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The up arrow reports cancellation to the listener rather than popping the back stack
        // itself.
        toolbar.setNavigationOnClickListener {
            this@AddVehicleFragment.mListener?.onVehicleAddCancelled()
        }
    }
    //ENDREGION Setup Funcitons

    //REGION Control Value, Visibility, and Validation Functions
    private fun setContinueButtonEnabledState(enabled: Boolean) {
        // The early return covers calls that arrive after the fragment has left its activity.
        if(activity == null) return
        // All four inputs must be true. For example, a valid plate and description with
        // VehicleTypeNoneSelected still leaves Continue disabled.
        continueButton.isEnabled = (enabled && this.isLicensePlateValid && this.isVehicleTypeValid && this.isDescriptionValid)
    }

    private fun updateUserInterface() {
        // Only the edit flow refills fields. When adding, whatever the user typed is kept across
        // resumes.
        if (vehicleToEdit == null) return

        // Set UI to store values
        this.editTextLicensePlate.removeTextChangedListener(this.licensePlateTextWatcher)
        editTextLicensePlate.setText(this.vehicleToEdit?.licensePlate)
        this.editTextLicensePlate.addTextChangedListener(this.licensePlateTextWatcher)
        this.validateLicensePlate()
        this.resetPlateBottomLabel()

        this.editTextDescription.removeTextChangedListener(this.descriptionTextWatcher)
        editTextDescription.setText(this.vehicleToEdit?.vehicleDescription ?: "")
        this.editTextDescription.addTextChangedListener(this.descriptionTextWatcher)
        this.validateDescription()
        this.resetDescriptionBottomLabel()

        val vehicleTypeAdapter = spinnerTextVehicleType.adapter
        val numBullets = vehicleTypeAdapter.count

        for (i in 0 until numBullets) {
            val enum = vehicleTypeAdapter.getItem(i) as VehicleTypeEnum
            // The stored type's name is converted back through VehicleTypeEnum.fromString. A null
            // type compares against fromString of an empty string. Without a match, the spinner
            // keeps its current selection.
            if (enum == VehicleTypeEnum.fromString(this.vehicleToEdit?.vehicleType?.name ?: "")) {
                spinnerTextVehicleType.setSelection(i)
                break
            }
        }
        validateVehicleType()
        enableLicensePlateProvinceVehicleType()

        // If the vehicle has no province, hide the province field when its country doesn't use one.
        if (this.vehicleToEdit?.province != null) {
            spinnerStateProvince.visibility = View.VISIBLE
        }
        else
        {
            val shortCountryCodeParam = this.supportedCountryService.fromApiShortParam(this.vehicleToEdit?.country ?: "")
            // determines if need to hide province assuming in edit country will always be valid
            val countryConfiguration = this@AddVehicleFragment.getCountryConfiguration(shortCountryCodeParam) ?: return

            if (!countryConfiguration.isVehicleInclProvince) {
                provinceFieldFrameLayout.visibility = View.GONE
                return
            }
        }


        // Set state if there is any
        val provinceAdapter = spinnerStateProvince.adapter
        val provinceCount = provinceAdapter.count

        // Matches with ProvinceStatesEnum.fromString on the stored value. If nothing matches, the
        // spinner keeps its earlier selection.
        for (i in 0 until provinceCount) {
            val enum = provinceAdapter.getItem(i) as ProvinceStatesEnum
            if (enum == ProvinceStatesEnum.fromString(this.vehicleToEdit?.province ?: "")) {
                spinnerStateProvince.setSelection(i)
                break
            }
        }

        // The province is locked only for vehicles with an id.
        if (isEditMode) {
            disableProvince()
        }
    }

    /**
     * Returns null for an unsupported country, so callers can chain fallbacks with the elvis
     * operator.
     */
    private fun getCountryConfiguration(countryCode: String) : SupportedCountryDTO?
    {
        if (!this.supportedCountryService.countryIsSupported(countryCode)){
            return null
        }

        return  this.supportedCountryService.getSettingsFor(countryCode)
    }

    /**
     * Re-runs plate validation in jurisdiction-change mode only when the plate isn't empty and a
     * jurisdiction was given. A cleaned plate then also shows the change snackbar.
     */
    fun validateLicenseIfNonEmptyAndJurisdictionChanged(licensePlateLength: Int, jurisdiction: String?){
        if (licensePlateLength > 0 && jurisdiction != null) {
            this.validateLicensePlate(true)
        }
    }

    /**
     * isJurisdictionChange only controls the snackbar. It doesn't change how the plate is
     * validated.
     */
    private fun validateLicensePlate(isJurisdictionChange: Boolean = false) {
        val context = this.context ?: return
        if (this.isEditMode) {
            // In edit mode we don't allow the user to edit the plate
            // so in this case we just set the plate to valid
            this.disableLicensePlate(context)
            this.isLicensePlateValid = true
            return
        } else {

            // Validate the input to determine if the continue button should be enabled
            this.isLicensePlateValid = false

            // Over-long text is cut to LicensePlateValidator's maximum and written back. That
            // setText runs with the watcher attached, so validateLicensePlate re-enters on the
            // shortened text before this call continues.
            val text = editTextLicensePlate.text.toString()
            val textTrimmedToMaxAllowedLength = LicensePlateValidator.trimToMaxLength(text)
            if (text != textTrimmedToMaxAllowedLength) {
                editTextLicensePlate.setText(textTrimmedToMaxAllowedLength)
                editTextLicensePlate.setSelection(textTrimmedToMaxAllowedLength.length)
            }

            // The validator returns validity, error text and a cleaned plate. The error text
            // replaces the grey notice under the field.
            val licensePlateValidationResult = LicensePlateValidator.validate(context, textTrimmedToMaxAllowedLength)
            val isLicensePlateValid = licensePlateValidationResult.isValid
            val cleanedLicensePlateText = licensePlateValidationResult.inputText

            val validationErrorText = licensePlateValidationResult.errorText
            this.isLicensePlateValid = isLicensePlateValid
            this.setContinueButtonEnabledState(isLicensePlateValid)
            this.licensePlateErrorTextView.text = validationErrorText

            if (isLicensePlateValid) {
                this.licencePlateFieldLayout.background = context.drawable(R.drawable.input_background_rounded_corners_color_primary)
                // If validation cleaned the text, for example by dropping characters that aren't
                // allowed, the cleaned plate is written back with the watcher detached to avoid
                // another validation pass. The cursor is then moved to the end.
                if (textTrimmedToMaxAllowedLength != cleanedLicensePlateText) {
                    if (isJurisdictionChange){
                        showLicensePlateChangedSnackbar(cleanedLicensePlateText)
                    }
                    this.editTextLicensePlate.removeTextChangedListener(this.licensePlateTextWatcher)
                    this.editTextLicensePlate.setText(cleanedLicensePlateText)
                    this.editTextLicensePlate.setSelection(cleanedLicensePlateText.length)
                    this.editTextLicensePlate.addTextChangedListener(this.licensePlateTextWatcher)
                }
            } else {
                this.licencePlateFieldLayout.background = context.drawable(R.drawable.input_background_rounded_corners_invalid)
            }
        }
    }
    private fun showLicensePlateChangedSnackbar (cleanedLicensePlateText : String){
        // Skipped when detached or without a view, since requireActivity and requireView would
        // throw.
        if(activity == null || view == null) return
        KeyboardHelper.hideKeyboard(requireActivity(), requireView())
        UiUtils.SnackbarUtil.show(
                requireActivity().findViewById(android.R.id.content),
                String.format(getString(R.string.pbp_msg_license_plate_changed_from_invalid_characters),
                    cleanedLicensePlateText),
                backgroundDrawable = R.drawable.rounded_corners_snackbar,
                textColor = R.color.snack_bar_text
        )
    }

    private fun validateDescription() {
        // Empty or whitespace-only descriptions are valid. Non-empty text must contain only
        // letters, digits and spaces after trimming. For example, "Blue car 2" passes, while
        // "Blue-car" fails and shows the error text with the invalid background.
        this.isDescriptionValid = true

        var valid = true
        // Description is allowed to be empty  but if it isn't we expect the following:
        val description = this.editTextDescription.text.toString().trim()

        if (description.isNullOrEmpty()) {
            this.isDescriptionValid = valid
            this.descriptionFieldLayout.background =
                    AndroidDrawable.getDrawable(context,
                        R.drawable.input_background_rounded_corners)
            this.descriptionErrorTextView.text = ""
        }

        // This checks the untrimmed text, so spaces-only input reaches the regex. Trimmed, it is
        // empty, which the regex accepts, so the field ends with the primary-colour background.
        if (this.editTextDescription.text.isNotEmpty()) {

      // Only Alphanumeric characters and spaces are allowed
            val regEx = Regex("^[ a-zA-Z0-9]*$")
            val descriptionTrimmed = this.editTextDescription.text.toString().trim()

            valid = regEx.matches(descriptionTrimmed)

            this.isDescriptionValid = valid
            if (valid) {
                this.descriptionErrorTextView.text = ""
                this.descriptionFieldLayout.background =
                    context?.drawable(R.drawable.input_background_rounded_corners_color_primary)
            } else {
                // Don't display the warning for field is empty
                if (this.editTextDescription.text.isEmpty()) {
                    this.isDescriptionValid = true
                } else {
                    this.isDescriptionValid = false
                    this.descriptionErrorTextView.text = getString(R.string.pbp_err_msg_add_vehicle_description)
                    this.descriptionFieldLayout.background =
                            AndroidDrawable.getDrawable(context,
                                    R.drawable.input_background_rounded_corners_invalid)
                }

            }
        }

        // Passes the description flag as the enabling argument. The plate and type flags are still
        // required.
        this.setContinueButtonEnabledState(this.isDescriptionValid)
    }

    private fun validateVehicleType() {
        // selectedItem is cast directly, so the spinner's adapter must hold VehicleTypeEnum items.
        val vehicleTypeEnum = spinnerTextVehicleType.selectedItem as VehicleTypeEnum
        this.isVehicleTypeValid = vehicleTypeEnum != VehicleTypeEnum.VehicleTypeNoneSelected
        this.setContinueButtonEnabledState(this.isVehicleTypeValid)
    }

    /**
     * Restores the grey privacy notice under the plate. The text watcher and focus loss switch the
     * colour to the error colour before validation writes its own text.
     */
    private fun resetPlateBottomLabel(){
        licensePlateErrorTextView.setTextColor(context.color(R.color.gandalf_grey))
        licensePlateErrorTextView.text = getString(R.string.pbp_add_vehicle_license_plate_gdpr_text)
    }

    private fun resetDescriptionBottomLabel(){
        descriptionErrorTextView.setTextColor(context.color(R.color.gandalf_grey))
        descriptionErrorTextView.text= getString(R.string.pbp_add_vehicle_description_gdpr_text)
    }

    private fun observeValidLicensePlateCharacters() {
        viewLifecycleOwner.lifecycleScope.launch {
            /**
             * The viewLifecycleOwner scope is cancelled in onDestroyView(), so the ui elements of the
             * fragment are never accessed after its view has been destroyed.
             */
            //we also use viewLifecycleOwner as lifecycleOwner for the coroutine in case the fragment gets pushed to the backstack the coroutine will be
            // 'paused' and when restored the coroutine will resume as well
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collector gets the fragment so it can update views. It runs while the view
                // is at least STARTED and restarts each time the view returns to STARTED.
                observeValidLicensePlateCharactersCollector(this@AddVehicleFragment)
            }
        }
    }

    //ENDREGION Control Value, Visibility, and Validation Functions

    //REGION AddVehicle Call functions
    private fun addVehicle(
        vehicleTypeEnum: VehicleTypeEnum,
        provinceStatesEnum: ProvinceStatesEnum,
        licensePlate: String,
        countryConfiguration: SupportedCountryDTO,
        description: String
    ): Job {
        //we also use viewLifecycleOwner as lifecycleOwner for the coroutine in case the fragment gets pushed to the backstack the coroutine will be
        // 'paused' and when restored the coroutine will resume as well
        return viewLifecycleOwner.lifecycleScope.launch {
            // The add logic runs in addVehicleCoroutine with this fragment passed in. The returned
            // Job is tied to the view's lifecycle scope, so it is cancelled when the view is
            // destroyed.
            addVehicleCoroutine(vehicleTypeEnum, provinceStatesEnum, licensePlate, this@AddVehicleFragment,
                    countryConfiguration, description)
        }
    }

    private fun updateVehicle(vehicleTypeEnum: VehicleTypeEnum, description: String) {
        val vehicleToEdit = this.vehicleToEdit ?: return

        val updateVehicleFlow = vehiclesViewModel.updateVehicle(
            vehicle = vehicleToEdit,
            vehicleTypeEnum = vehicleTypeEnum,
            description = description,
            modifiedBy = ""
        )

        // Collection happens only while the fragment is at least STARTED, within the view's
        // lifecycle scope. onStart notifies the listener before any emission. For each non-null
        // vehicle emitted, the selected photo is saved, or the image file deleted, before the
        // listener is told. Any error reaches the listener as an exception with a null vehicle.
        updateVehicleFlow
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onStart {
                //update stage to tell listener
                mListener?.onVehicleEditStarted()
            }
            .onEach {
                if (it != null) {
                    saveSelectedVehicleImageToFile(it, "updateVehicle")
                }
                mListener?.onVehicleEditCompleted(vehicle = it, exception = null)
            }
            .catch { throwable ->
                mListener?.onVehicleEditCompleted(vehicle = null, exception = throwable.toException())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun deleteVehicle() {
        val vehicleToEdit = this.vehicleToEdit ?: return

        val deleteVehicleFlow = vehiclesViewModel.deleteVehicle(
            vehicle = vehicleToEdit
        )
        // Follows the same collection pattern as updateVehicle. The listener gets the deleted
        // vehicle's id first, then the edited vehicle's local image file is removed.
        deleteVehicleFlow
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onStart {
                //update stage to tell listener
                mListener?.onVehicleDeleteStarted()
            }
            .onEach {
                mListener?.onVehicleDeleteCompleted(vehicleId = it?.vehicleId, exception = null)
                vehicleToEdit.deleteImageFile(requireContext())
            }
            .catch { throwable ->
                mListener?.onVehicleDeleteCompleted(vehicleId = null, exception = throwable.toException())
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
    //ENDREGION AddVehicle Call functions

    private fun disableLicensePlate(context: Context) {
        // Making the plate unfocusable as well as disabled stops both typing and the focus-driven
        // validation.
        this.editTextLicensePlate.isFocusable = false
        this.editTextLicensePlate.isEnabled = false
        this.licencePlateFieldLayout.background = context.drawable(R.drawable.input_background_rounded_corners_disable)
    }

    private fun disableProvince() {
        // The province background is greyed and the spinner can't be focused, enabled or clicked,
        // so its selection stays as loaded.
        this.provinceLayout.background = context?.let { it.drawable(R.drawable.input_background_rounded_corners_disable) }
        this.spinnerStateProvince.isFocusable = false
        this.spinnerStateProvince.isEnabled = false
        this.spinnerStateProvince.isClickable = false
    }

    private fun showSavedVehicleImageOrPlaceHolder() {
        showVehicleImagePlaceHolder()
        vehicleToEdit?.let { vehicle ->
            viewLifecycleOwner.lifecycleScope.launch {
                captureImageButton.showSavedVehicleImage(vehicle, this@AddVehicleFragment)
            }
        }
    }

    private fun showVehicleImagePlaceHolder() {
        captureImageButton.background = captureImageButton.context?.let { it.drawable(R.drawable.input_background_rounded_corners_color_primary) }
        captureImageButton.setImageDrawable(captureImageButton.context?.let { it.drawable(R.drawable.ic_add_a_photo_18dp) })
    }

    fun showSelectedVehicleImage(bitmap: Bitmap) {
        // The bitmap goes into the tag, where hasUserCapturedVehicleImage and
        // saveSelectedVehicleImageToFile read it, and onto the background. Clearing the foreground
        // drawable hides the add-photo icon.
        captureImageButton.tag = bitmap
        captureImageButton.background = BitmapDrawable(captureImageButton.resources, bitmap)
        captureImageButton.setImageDrawable(null)
    }

    fun removeSelectedVehicleImageThenShowPlaceHolder() {
        // With the tag cleared, the next successful update deletes the vehicle's stored image
        // file.
        clearSelectedVehicleImage()
        showVehicleImagePlaceHolder()
    }

    fun hasUserCapturedVehicleImage(): Boolean {
        //We just check the bitmap reference kept on the capture button
        return getSelectedVehicleImage() != null
    }

    /**
     * With no bitmap in the tag, the vehicle's image file is deleted. With a bitmap, it is saved
     * as PNG. The from label only tags the camera debug log.
     */
    private suspend fun saveSelectedVehicleImageToFile(newVehicle: Vehicle, from: String) {
        val bitmap = getSelectedVehicleImage()
        "$from - bitmap: $bitmap".debug(LogTag.CAMERA)
        if (bitmap == null) {
            newVehicle.deleteImageFile(requireContext())
        } else {
             //context is needed to save images
            newVehicle.saveImageFileAsPNG(requireContext(), bitmap)
        }
    }

    private fun getSelectedVehicleImage(): Bitmap? {
        // A tag that isn't a Bitmap counts as no image.
        return captureImageButton.tag as? Bitmap
    }

    private fun clearSelectedVehicleImage() {
        captureImageButton.tag = null
    }

    /**
     * This interface must be implemented by any activity that may want to host an instance
     * of the [AddVehicleFragment].
     */
    interface OnAddVehicleInteractionListener {
        fun onVehicleAddCancelled()

        fun onVehicleAddCompleted(vehicle: Vehicle?, exception: Exception?)

        /**
         * Called when the enabled photo button is tapped, after the keyboard has been hidden.
         */
        fun onShowVehicleImageSelectionOverlay()

        /**
         * Receives the province field container and the vehicle being edited during setup. Any
         * visibility it sets is what Continue later reads when choosing the province value.
         */
        fun onSetControlVisibility(
            stateProvinceSpinner: View, vehicleToEdit: Vehicle?
        )

        // Notifies the listener that the control's vehicle edit has started.
        fun onVehicleEditStarted()

        // Notifies the listener that the control's vehicle edit is finished and passes an exception if any.
        fun onVehicleEditCompleted(vehicle: Vehicle?, exception: Exception?)

        // Notifies the listener that the control's vehicle delete has started.
        fun onVehicleDeleteStarted()

        // Notifies the listener that the control's vehicle delete is finished and passes an exception if any.
        fun onVehicleDeleteCompleted(vehicleId: String?, exception: Exception?)
    }

    fun setCalledFrom(calledFrom: AddVehicleCalledFromEnum?) {
        this.calledFrom = calledFrom
    }

    fun setFromAccountManagement(fromAccountManagement: Boolean) {
        this.fromAccountManagement = fromAccountManagement
    }

    /**
     * A listener set here is kept by onAttach instead of being replaced by the host context.
     */
    fun setOnAddVehicleInteractionListener(listener: OnAddVehicleInteractionListener) {
        this.mListener = listener
    }

    /**
     * Call before the view is created. setupUserInterface uses this value for titles, photo rules
     * and the country fallback, and onResume uses it to fill the fields.
     */
    fun setVehicleToEdit(vehicleToEdit: Vehicle?) {
        this.vehicleToEdit = vehicleToEdit
    }

    /**
     * One watcher class serves both fields, switching on the watched view's id. Any other id is
     * ignored.
     */
    private inner class AddVehicleControlTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        /**
         * Each edit turns the label to the error colour and then validates. A valid description
         * therefore ends with an empty label, and a plate shows the validator's error text.
         */
        override fun afterTextChanged(editable: Editable) {
            val context = this@AddVehicleFragment.context ?: return
            val viewId = this.view.id

            when(viewId) {
                R.id.editText_vehicle_description -> {
                    this@AddVehicleFragment.descriptionErrorTextView.setTextColor(context.color(R.color.textColorError))
                    this@AddVehicleFragment.validateDescription()
                }
                R.id.editText_vehicle_plate -> {
                    this@AddVehicleFragment.licensePlateErrorTextView.setTextColor(context.color(R.color.textColorError))
                    this@AddVehicleFragment.validateLicensePlate()
                }
                else -> {
                    return
                }
            }
        }
    }

    private inner class AddVehicleControlFocusChangeListener() : View.OnFocusChangeListener {
        /**
         * Gaining focus shows the neutral background and the grey notice. Losing focus clears the
         * label, switches it to the error colour and validates, so errors appear only after the
         * user leaves the field.
         */
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val context = this@AddVehicleFragment.context ?: return
            val viewId = view.id

            when(viewId) {
                R.id.editText_vehicle_description -> {
                    if (hasFocus) {
                        this@AddVehicleFragment.descriptionFieldLayout.background = context.drawable(R.drawable.input_background_rounded_corners)
                        this@AddVehicleFragment.resetDescriptionBottomLabel()
                    }
                    else {
                        this@AddVehicleFragment.descriptionErrorTextView.setTextColor(context.color(R.color.textColorError))
                        this@AddVehicleFragment.descriptionErrorTextView.text = ""
                        this@AddVehicleFragment.validateDescription()
                    }
                }
                R.id.editText_vehicle_plate -> {
                    if (hasFocus) {
                        this@AddVehicleFragment.licencePlateFieldLayout.background = context.drawable(R.drawable.input_background_rounded_corners)

                        // Clear the validation errors
                        this@AddVehicleFragment.resetPlateBottomLabel()
                    } else {
                        this@AddVehicleFragment.licensePlateErrorTextView.setTextColor(context.color(R.color.textColorError))
                        this@AddVehicleFragment.licensePlateErrorTextView.text = ""
                        this@AddVehicleFragment.validateLicensePlate()
                    }
                }
                // Focus moving to the background layout hides the keyboard, using the description
                // field's window token.
                R.id.mainLayout -> {
                    if(hasFocus) {
                        activity?.let{
                            val imm: InputMethodManager? =  it.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.hideSoftInputFromWindow(editTextDescription.windowToken, 0);
                        }
                    }
                }
            }
        }
    }

    companion object
}

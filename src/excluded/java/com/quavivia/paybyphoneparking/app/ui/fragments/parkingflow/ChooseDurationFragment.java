/*
 * Lets the user pick a rate option, a duration value and unit, and, at plate-based locations, a
 * vehicle, then passes them to the host through OnFragmentInteractionListener.getQuote. The host
 * must supply the listener and location before onActivityCreated. That callback binds every view
 * in setupUserInterface, then fills in the rate options, location text and, when a ParkingSession
 * is passed, the current-session details. The selected rate option drives the accepted units, the
 * max-stay text and the no-parking rows. Each edit or unit change re-checks the entry against the
 * option's max stay and no-parking periods, and colours the input border and Next button to match.
 * Vehicle choice, adding a vehicle and refreshing rates are handed to the listener, which returns
 * new options through OnNewRateOptions.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.adapters.ChooseDurationParkingRateListAdapter;
import com.quavivia.paybyphoneparking.app.ui.adapters.ChooseLocationVehicleSpinnerAdapter;
import com.quavivia.paybyphoneparking.app.ui.adapters.DurationUnitsAdapter;
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable;
import com.quavivia.paybyphoneparking.app.ui.widgets.CustomTypefaceSpan;
import com.quavivia.paybyphoneparking.app.ui.widgets.SensibleSpinner;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.CountryEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.MaxStayInfo;
import com.quavivia.paybyphoneparking.appservices.model.other.RestrictionPeriod;
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.SpannableStringUtility;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State comes from the host through public setters and callbacks, and user choices go back out
 * only through OnFragmentInteractionListener. The view fields stay null until setupUserInterface
 * runs, so every public method that touches views needs the view to exist.
 */
public class ChooseDurationFragment extends Fragment {

    /**
     * Rebuilt on every rate-option update. The max-stay, restriction and quote paths read its
     * items by the rate spinner's selected position.
     */
    private ChooseDurationParkingRateListAdapter chooseDurationParkingRateListAdapter;
    private DurationUnitsAdapter durationUnitsAdapter;
    /**
     * Recreated in setupVehicleSpinner. Its position 0 is handled as the add-vehicle choice rather
     * than a vehicle, which is why getVehicleCount subtracts one.
     */
    private ChooseLocationVehicleSpinnerAdapter vehicleSpinnerAdapter;

    /**
     * Compared with spinner items by vehicle id, not by reference, so the selection can be
     * restored after the list is rebuilt.
     */
    private Vehicle selectedVehicle;
    private Location selectedLocation;
    /**
     * Set by setSelectedVehicle and cleared at the end of setupUserInterface. While it is true,
     * onResume does not ask the host to show the vehicle chooser.
     */
    private boolean isVehicleAlreadyChosen;
    /**
     * True for a stall-based location that has no stall yet, and computed in setupUserInterface.
     * It also stops onResume from showing the vehicle chooser.
     */
    private boolean requiresStallSelection;

    private OnFragmentInteractionListener fragmentInteractionListener;

    private LinearLayout linearLayoutDurationInput;
    private SensibleSpinner durationUnitSpinner;
    private SensibleSpinner rateOptionSpinner;
    private SensibleSpinner vehicleSpinner;
    private RelativeLayout vehicleNotEligibleLayout;
    private Button buttonNext;
    private EditText durationValueEditText;
    /**
     * savedValue follows every non-empty edit through afterTextChanged, while savedUnit is read
     * only when a quote is requested. Neither is written to the instance-state bundle, which stays
     * as the superclass leaves it.
     */
    private TimeUnitEnum savedUnit;
    private int savedValue;

    private LinearLayout linearLayoutVehicleExtendInfo;
    private TextView textViewVehicleExtendPlateInfo;
    private TextView textViewVehicleExtendDescription;
    private LinearLayout fpsNotificationLinearLayout;
    private LinearLayout linearLayoutChooseVehicle;

    private TextView textViewDurationParkingGuidance;
    private TextView textViewDurationMaxStay;
    private TextView textViewDurationLocationDetails;
    private TextView textViewLocationNumberStall;
    private TextView textViewLocationAddress;
    private TextView textViewDurationSelectVehicleEnterDuration;
    private TextView textViewDurationExceedsGuidance;
    private TextView textViewMaxFpsFeeTextView;

    private LinearLayout linearLayoutDurationAdvisory;
    private TextView restrictedPeriodsShowMoreTextView;
    /**
     * setupUserInterface creates exactly two restriction rows, so at most two no-parking period
     * strings are ever shown.
     */
    private ArrayList<TextView> restrictedPeriodsTextViews;
    private TextView restrictionGuidancePrefixTextView;
    /**
     * Copied from the listener when it is set. In the extend flow the show-more link stays hidden
     * and tapping the advisory panel does nothing.
     */
    private boolean isExtendFlow;

    private LinearLayout linearLayoutRateOptions;

    private LinearLayout linearLayoutCurrentSessionInfo;
    private TextView textViewCurrentSessionExpireTime;
    private TextView textViewCurrentSessionExpireDuration;

    private LinearLayout chooseDurationInputLayout;

    /**
     * Follows the rate spinner's selection and is passed to the advisory modal when the advisory
     * panel is tapped.
     */
    private RateOption selectedRateOption;

    private ImageView imageViewBorderlessVehicleIcon;

    public ChooseDurationFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container because the fragment manager adds the returned
     * view. The view fields are bound later, in onActivityCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choose_duration, container, false);
        return view;
    }

    /**
     * isExtendFlow is read from the listener once, here, so this must be called before
     * onActivityCreated, whose setup and restriction updates use the cached flag. A null listener
     * leaves the flag as it was.
     */
    public void setInteractionListener(OnFragmentInteractionListener listener) {
        fragmentInteractionListener = listener;

        if (fragmentInteractionListener != null)
            this.isExtendFlow = fragmentInteractionListener.getIsExtendFlow();
    }

    /**
     * Hides any open keyboard and reports the screen name to analytics. It asks the host to show
     * its vehicle chooser only when all three hold: no vehicle has been set since the view was
     * built, no stall still needs choosing, and a listener exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();

        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("ChooseDuration");

        if (!isVehicleAlreadyChosen && !requiresStallSelection && fragmentInteractionListener != null)
            fragmentInteractionListener.showVehicleChooserIfNeeded();
    }

    public void setSelectedLocation(Location location) {
        selectedLocation = location;
    }

    /**
     * Host callback for fresh rate options, for example after refreshRateOptions. It needs the
     * view bound and a non-null listener, because setupVehicleSpinner reads the vehicle list
     * without checking. Without an attached activity it does nothing.
     */
    public void OnNewRateOptions(List<RateOption> aRateOptions) {

        if (getActivity() == null)
            return;

        chooseDurationParkingRateListAdapter = new ChooseDurationParkingRateListAdapter(getActivity(), android.R.layout.simple_spinner_item, aRateOptions);
        rateOptionSpinner.setAdapter(chooseDurationParkingRateListAdapter);

        // The picker row appears only when there is a real choice. With one option the row is
        // hidden, but that option is still selected below.
        if (chooseDurationParkingRateListAdapter.getCount() > 1) {
            rateOptionSpinner.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

            linearLayoutRateOptions.setVisibility(View.VISIBLE);

        } else {
            linearLayoutRateOptions.setVisibility(View.GONE);
        }

        // retainState true reloads the host's vehicle list and re-selects the current vehicle by
        // id instead of falling back to the default position.
        setupVehicleSpinner(true);

        // The first option becomes current and drives units, max stay and restriction rows. An
        // empty list leaves the previous selectedRateOption and its texts unchanged.
        if (chooseDurationParkingRateListAdapter.getCount() > 0) {

            selectedRateOption = chooseDurationParkingRateListAdapter.getItem(0);

            updateDurationUnits(selectedRateOption);
            updateMaxStayText(selectedRateOption);
            updateRestrictionPeriods(selectedRateOption);
        }
    }

    /**
     * Posted from the vehicle listener after the add-vehicle entry is picked, to move the spinner
     * off position 0. With a selectedVehicle it selects the entry with the same id; if none
     * matches, the spinner stays where it is. Without one it uses the default, index 0 when there
     * is a single entry and index 1, the first vehicle, otherwise.
     */
    public void syncVehicleSpinnerSelection() {
        if (selectedVehicle != null) {
            for (int i = 0; i < vehicleSpinnerAdapter.getCount(); ++i)
                if (selectedVehicle.getVehicleId().compareTo(vehicleSpinnerAdapter.getItem(i).getVehicleId()) == 0) {
                    vehicleSpinner.setSelection(i);

                    return;
                }

            return;
        }

        if (vehicleSpinner.getCount() == 1)
            vehicleSpinner.setSelection(0);
        else
            vehicleSpinner.setSelection(1);
    }

    /**
     * Loads the host's vehicle list into a new adapter, chooses a starting position, then attaches
     * the selection listener. setupUserInterface calls it with false for plate-based locations,
     * and OnNewRateOptions with true. The listener must be non-null.
     */
    private void setupVehicleSpinner(boolean retainState) {
        List<Vehicle> vehicles = fragmentInteractionListener.getVehicleList();

        vehicleSpinnerAdapter = new ChooseLocationVehicleSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, vehicles);
        vehicleSpinner.setAdapter(vehicleSpinnerAdapter);

        vehicleSpinner.setOnItemSelectedListener(null);

        // If retainState is set but no id matches, no position is chosen here and the spinner
        // keeps the adapter's default. Otherwise the default applies: the add entry plus two
        // vehicles gives count 3, so index 1 is selected.
        if (retainState && selectedVehicle != null) {
            for (int i = 0; i < vehicleSpinnerAdapter.getCount(); ++i)
                if (selectedVehicle.getVehicleId().compareTo(vehicleSpinnerAdapter.getItem(i).getVehicleId()) == 0) {
                    vehicleSpinner.setSelection(i);

                    break;
                }
        } else if (vehicleSpinner.getCount() == 1)
            vehicleSpinner.setSelection(0);
        else
            vehicleSpinner.setSelection(1);

        vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (fragmentInteractionListener != null) {
                    // Position 0 opens the host's add-vehicle flow. syncVehicleSpinnerSelection is
                    // posted rather than called, so it runs after this callback returns and then
                    // moves the spinner back to the chosen vehicle or the default.
                    if (i == 0) {
                        fragmentInteractionListener.OnAddVehicleFromChooseDuration(selectedLocation);

                        // A Handler built with no arguments uses the current thread's looper, here
                        // the UI thread that delivers spinner selections.
                        Handler handler = new Handler();

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                syncVehicleSpinnerSelection();
                            }
                        });

                    } else {
                        Vehicle selected = (Vehicle) vehicleSpinner.getSelectedItem();

                        // Only a change of vehicle id triggers refreshRateOptions. Re-selecting
                        // the same vehicle, including the re-selection posted by the sync above,
                        // does not fetch rates again.
                        if (selectedVehicle == null || selected.getVehicleId().compareTo(selectedVehicle.getVehicleId()) != 0) {
                            selectedVehicle = selected;

                            fragmentInteractionListener.refreshRateOptions(selectedVehicle, selectedLocation);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Leaves out position 0. For example, an adapter count of 3 gives 2 vehicles, and the result
     * is 0 when no vehicle spinner has been set up.
     */
    public int getVehicleCount() {

        if (vehicleSpinnerAdapter != null)
            return vehicleSpinnerAdapter.getCount() - 1;

        return 0;
    }

    /**
     * setupUserInterface must run first because the update writes to the fields it binds. Passing
     * a null session keeps the vehicle and current-session panels hidden on first display.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        setupUserInterface(view);
        updateUserInterfaceAfterRateOptionsAvailable(null);
    }

    /**
     * Converts each accepted unit string with TimeUnitEnum.fromString, keeping the option's order.
     * Setting a new adapter moves the unit spinner back to its first item, so changing the rate
     * option resets the chosen unit.
     */
    private void updateDurationUnits(RateOption aRateOption) {

        ArrayList<TimeUnitEnum> timeUnitEnums = new ArrayList<>();

        for (String time : aRateOption.acceptedTimeUnits()) {
            TimeUnitEnum timeUnitEnum = TimeUnitEnum.fromString(time);
            timeUnitEnums.add(timeUnitEnum);
        }

        durationUnitsAdapter = new DurationUnitsAdapter(getActivity(), android.R.layout.simple_spinner_item, timeUnitEnums);
        durationUnitSpinner.setAdapter(durationUnitsAdapter);
    }

    /**
     * Hides the FPS panel, then shows it again only when the location service reports France and
     * the selected location has FPS applying. setupUserInterface calls this after its own
     * fpsApplies check, so outside France the panel ends hidden even at an FPS location.
     */
    private void updateUserInterfaceForRegion() {

        fpsNotificationLinearLayout.setVisibility(View.GONE);

        CountryEnum currentCountryEnum = AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryEnum();

        switch (currentCountryEnum) {
            case Country_France:
                boolean isFPSLocation = selectedLocation != null && selectedLocation.getFpsApplies();
                if (isFPSLocation) {
                    // Without a view the method returns with the panel still hidden.
                    if (getView() == null)
                        return;
                    fpsNotificationLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the rate picker from the listener, then fills the guidance, vehicle, session and
     * location texts. onActivityCreated calls it with null; a non-null session adds the vehicle
     * and expiry details. Nothing happens without an attached activity or a listener.
     */
    public void updateUserInterfaceAfterRateOptionsAvailable(ParkingSession parkingSession) {

        if (getActivity() == null)
            return;

        if (fragmentInteractionListener != null) {
            List<RateOption> rateOptions = fragmentInteractionListener.getRateOptions();

            // A null list stops here, so the lot message, session and location texts are not
            // filled in on this pass.
            if (rateOptions == null) {
                linearLayoutRateOptions.setVisibility(View.GONE);

                return;
            }

            chooseDurationParkingRateListAdapter = new ChooseDurationParkingRateListAdapter(getActivity(), android.R.layout.simple_spinner_item, rateOptions);
            rateOptionSpinner.setAdapter(chooseDurationParkingRateListAdapter);

            if (chooseDurationParkingRateListAdapter.getCount() > 1) {
                linearLayoutRateOptions.setVisibility(View.VISIBLE);

                rateOptionSpinner.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

            } else {
                linearLayoutRateOptions.setVisibility(View.GONE);
            }

            if (chooseDurationParkingRateListAdapter.getCount() > 0) {

                selectedRateOption = chooseDurationParkingRateListAdapter.getItem(0);

                updateDurationUnits(selectedRateOption);
                updateMaxStayText(selectedRateOption);
                updateRestrictionPeriods(selectedRateOption);
            }

            // The lot message is HTML. API 25 and above use the overload that takes flags, where 0
            // is legacy mode, and older releases use the single-argument form.
            if (selectedLocation != null && selectedLocation.getLotMessage() != null) {
                if (Build.VERSION.SDK_INT >= 25)
                    textViewDurationParkingGuidance.setText(Html.fromHtml(selectedLocation.getLotMessage(), 0));
                else
                    textViewDurationParkingGuidance.setText(Html.fromHtml(selectedLocation.getLotMessage()));
            }

            // Vehicle panel for an existing session. The plate is always shown, the description
            // row only when it is non-null, and the icon is chosen by vehicle type. Types not
            // listed in the switch keep the current icon.
            if (parkingSession != null && parkingSession.getVehicle() != null) {
                linearLayoutVehicleExtendInfo.setVisibility(View.VISIBLE);
                textViewVehicleExtendPlateInfo.setText(parkingSession.getVehicle().getLicensePlate());

                if (parkingSession.getVehicle().getVehicleDescription() == null)
                    textViewVehicleExtendDescription.setVisibility(View.GONE);

                else {
                    textViewVehicleExtendDescription.setVisibility(View.VISIBLE);
                    textViewVehicleExtendDescription.setText(parkingSession.getVehicle().getVehicleDescription());
                }

                textViewDurationSelectVehicleEnterDuration.setText(AndroidClientContext.INSTANCE.getClientContext().getResources().getText(R.string.pbp_choose_duration_enter_duration));

                VehicleTypeEnum vehicleTypeEnum = VehicleTypeEnum.fromString(parkingSession.getVehicle().getVehicleTypeString());

                switch (vehicleTypeEnum) {
                    case VehicleTypeCar:
                        imageViewBorderlessVehicleIcon.setImageDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.borderless_car));
                        break;
                    case VehicleTypeTruck:
                        imageViewBorderlessVehicleIcon.setImageDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.borderless_truck));
                        break;
                    case VehicleTypeMotorcycle:
                        imageViewBorderlessVehicleIcon.setImageDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.borderless_motorcycle));
                        break;
                    case VehicleTypeScooter:
                        imageViewBorderlessVehicleIcon.setImageDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.borderless_electric_bike));
                        break;
                }

            }

            // The expiry row appears only when the session has a last-session expiry and a quote.
            // The shown time and the remaining minutes both come from the quote's expiry time.
            if (parkingSession != null) {

                if (parkingSession.expiryForLastSession() != null && parkingSession.getParkingQuote() != null) {
                    ParkingQuote parkingQuote = parkingSession.getParkingQuote();

                    textViewCurrentSessionExpireTime.setText(DateUtils.timeDisplayForParkingRestriction(AndroidClientContext.INSTANCE, parkingQuote.getExpiryTime()));

                    Date now = new Date();

                    long diff = parkingQuote.getExpiryTime().getTime() - now.getTime();

                    // Remaining minutes use long division, which truncates. An expiry 150,000 ms
                    // away gives 2, rendered as the expires-in text in regular type followed by "2
                    // " and the minutes text in medium type.
                    String sessionDifferenceinMinutes = String.format("%d", (diff / (1000 * 60)));
                    sessionDifferenceinMinutes += " ";

                    String minutesText = AndroidClientContext.INSTANCE.getClientContext().getResources().getText(R.string.pbp_timeUnit_minutes).toString();

                    sessionDifferenceinMinutes += minutesText;

                    String sessionExpireJoinedText = AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_duration_expires_in) + " ";

                    SpannableStringBuilder qualifiedText = SpannableStringUtility.buildSpannableString(new String[]{sessionExpireJoinedText, sessionDifferenceinMinutes}, new CustomTypefaceSpan[]{new CustomTypefaceSpan(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular)),
                            new CustomTypefaceSpan(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium))}, null);
                    textViewCurrentSessionExpireDuration.setText(qualifiedText);
                    linearLayoutCurrentSessionInfo.setVisibility(View.VISIBLE);

                    String locationDetailMessage = AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_duration_extend_info);
                    textViewDurationLocationDetails.setText(locationDetailMessage);
                }
            }

            // The stall text is chosen in order. A reverse stall lookup shows the raw stall. A
            // stall-based location shows the space label, then "#", then the stall, so stall "12"
            // gives "<label> #12". Any other location shows its location number.
            if (selectedLocation != null) {

                if (selectedLocation.isReverseStallLookup()) {
                    textViewLocationNumberStall.setText(selectedLocation.getStall());
                } else {
                    if (selectedLocation.isStallBased()) {
                        String stallNumberWithSpace = String.format("%s #%s", AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_duration_location_space_text), selectedLocation.getStall());
                        textViewLocationNumberStall.setText(stallNumberWithSpace);
                    } else {
                        textViewLocationNumberStall.setText(selectedLocation.getLocationNumber());
                    }
                }

                /**Location name + vendorName**/
                String address = String.format("%s, %s", selectedLocation.getName(), selectedLocation.getVendorName());
                textViewLocationAddress.setText(address);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns whether the entry can be quoted and repaints as it goes. If no units are loaded it
     * returns false and repaints nothing. An empty field greys Next but leaves the border as it
     * was. Exceeding the max stay gives a red border, guidance text and a grey Next. A valid entry
     * gives a green border, hides the guidance and uses the primary colour for Next.
     */
    private boolean validInput() {
        if (durationUnitSpinner.getCount() < 1)
            return false;

        if (durationValueEditText.getText().length() == 0) {
            buttonNext.setBackgroundColor(getResources().getColor(R.color.textLabelLightGreyColor));
            return false;
        }

        if (isCurrentSelectionMoreThanEffectiveMaxStay()) {
            setValidColor(linearLayoutDurationInput, false);
            // The no-parking message is shown only when the entry both exceeds the max stay and
            // runs into a no-parking period; exceeding the max stay alone gives the max-stay
            // message.
            if (isNoParkingDueToRestrictionPeriod())
                textViewDurationExceedsGuidance.setText(getResources().getString(R.string.pbp_duration_enters_no_parking_time_period_guidance));
            else
                textViewDurationExceedsGuidance.setText(getResources().getString(R.string.pbp_duration_exceeds_max_stay_guidance));
            textViewDurationExceedsGuidance.setVisibility(View.VISIBLE);
            buttonNext.setBackgroundColor(getResources().getColor(R.color.textLabelLightGreyColor));
            return false;
        } else {
            setValidColor(linearLayoutDurationInput, true);
            textViewDurationExceedsGuidance.setVisibility(View.GONE);
            buttonNext.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        return true;
    }

    /**
     * Green border when b is true, red border otherwise.
     */
    private void setValidColor(View view, boolean b) {
        if (b)
            view.setBackgroundDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.green_border_background));
        else
            view.setBackgroundDrawable(AndroidDrawable.getDrawable(getContext(), R.drawable.red_border_background));
    }

    /**
     * A null option or null location changes nothing. A non-empty lot message shows the advisory
     * panel and its prefix, plus show-more outside the extend flow. An empty or null message hides
     * show-more and leaves the panel as it was. The option's no-parking strings then fill the two
     * rows: with three strings both rows are used and the third is dropped, and with one string
     * the second row is hidden.
     */
    private void updateRestrictionPeriods(RateOption aRateOption) {

        if (aRateOption == null)
            return;

        if (aRateOption.getLocation() == null)
            return;

        if (aRateOption.getLocation().getLotMessage() == null || aRateOption.getLocation().getLotMessage().length() == 0)
            restrictedPeriodsShowMoreTextView.setVisibility(View.GONE);
        else {
            linearLayoutDurationAdvisory.setVisibility(View.VISIBLE);

            if (!isExtendFlow)
                restrictedPeriodsShowMoreTextView.setVisibility(View.VISIBLE);

            restrictionGuidancePrefixTextView.setVisibility(View.VISIBLE);
        }

        List<String> restrictionPeriodStringsForToday = RateOption.getParkingNotAllowedRestrictionPeriod(aRateOption);

        for (int i = 0; i < restrictedPeriodsTextViews.size(); ++i) {

            if (i < restrictionPeriodStringsForToday.size()) {

                restrictedPeriodsTextViews.get(i).setVisibility(View.VISIBLE);
                restrictedPeriodsTextViews.get(i).setText(restrictionPeriodStringsForToday.get(i));
                restrictedPeriodsTextViews.get(i).setTextColor(Color.parseColor("#ccee4538"));
            } else
                restrictedPeriodsTextViews.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Updates only when the option has a max stay quantity; otherwise the previous option's text
     * remains. It also reveals show-more outside the extend flow, even when there is no lot
     * message.
     */
    private void updateMaxStayText(RateOption aRateOption) {

        if (aRateOption == null)
            return;

        if (aRateOption.getMaxStayQuantity() != null) {
            String maxStayText = RateOption.getMaxStayText(aRateOption);

            textViewDurationMaxStay.setText(maxStayText);
            if (!isExtendFlow)
                restrictedPeriodsShowMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the focused view's window token. When nothing has focus, it creates an unattached View,
     * whose token is null. It needs an attached activity because getActivity is dereferenced.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AndroidClientContext.INSTANCE.getClientContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null)
            view = new View(getActivity());
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Binds views, typefaces, listeners and initial visibility. It must run before any other
     * method that touches views. It reads selectedLocation, the listener and isExtendFlow, so
     * setSelectedLocation and setInteractionListener must be called first.
     */
    public void setupUserInterface(View aView) {

        fpsNotificationLinearLayout = aView.findViewById(R.id.linearlayout_fps_advisory);
        fpsNotificationLinearLayout.setVisibility(View.GONE);

        fpsNotificationLinearLayout.setOnClickListener(view -> {
            if (fragmentInteractionListener != null)
                fragmentInteractionListener.onShowFPSNotificationModal();
        });

        textViewDurationSelectVehicleEnterDuration = aView.findViewById(R.id.choose_duration_select_vehicle_enter_duration);
        textViewDurationSelectVehicleEnterDuration.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewDurationLocationDetails = aView.findViewById(R.id.textview_duration_location_details);
        textViewDurationLocationDetails.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewDurationParkingGuidance = aView.findViewById(R.id.textview_duration_guidance);
        textViewDurationParkingGuidance.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        textViewDurationMaxStay = aView.findViewById(R.id.textview_duration_max_stay);
        textViewDurationMaxStay.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewLocationNumberStall = aView.findViewById(R.id.textview_choose_duration_location_stall);
        textViewLocationNumberStall.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewVehicleExtendDescription = aView.findViewById(R.id.textview_choose_duration_vehicle_description);
        textViewVehicleExtendDescription.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        textViewVehicleExtendPlateInfo = aView.findViewById(R.id.textview_choose_duration_vehicle_plate);
        textViewVehicleExtendPlateInfo.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewCurrentSessionExpireTime = aView.findViewById(R.id.textview_choose_duration_current_session_expiretime);
        textViewCurrentSessionExpireTime.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewCurrentSessionExpireDuration = aView.findViewById(R.id.textview_choose_duration_current_session_expire_minutes);
        textViewCurrentSessionExpireDuration.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        imageViewBorderlessVehicleIcon = aView.findViewById(R.id.imageview_duration_borderless_vehicle_icon);

        textViewDurationExceedsGuidance = aView.findViewById(R.id.duration_exceeds_guidance);
        textViewDurationExceedsGuidance.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));
        textViewDurationExceedsGuidance.setVisibility(View.GONE);

        textViewMaxFpsFeeTextView = aView.findViewById(R.id.textview_duration_fps_max_stay_fee);
        textViewMaxFpsFeeTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        textViewLocationAddress = aView.findViewById(R.id.textview_choose_duration_address);
        textViewLocationAddress.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        durationValueEditText = aView.findViewById(R.id.edittext_duration_input);
        durationValueEditText.setEnabled(true);
        durationValueEditText.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        // Every text change re-runs both checks, so the border and Next button follow the entry as
        // it is typed.
        durationValueEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // savedValue changes only for non-empty text. Clearing the field keeps the last
                // parsed number.
                if (editable.length() > 0)
                    savedValue = Integer.parseInt(editable.toString());

                boolean isWithinMaxStay = !isCurrentSelectionMoreThanEffectiveMaxStay();

                // Next is enabled from the max-stay check alone, and validInput then repaints. An
                // empty field therefore leaves Next enabled but grey, and tapping it does nothing
                // because the click handler calls validInput again.
                buttonNext.setEnabled(isWithinMaxStay);
                setValidColor(linearLayoutDurationInput, isWithinMaxStay);

                validInput();
            }
        });

        durationValueEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Done and Next keyboard actions are handled; any other action returns
                // false so the system processes it. Handled actions always return true, so an
                // invalid entry keeps the keyboard open and requests no quote.
                if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_NEXT)
                    return false;

                if (validInput()) {
                    hideKeyboard();

                    savedValue = Integer.parseInt(durationValueEditText.getText().toString());
                    savedUnit = (TimeUnitEnum) durationUnitSpinner.getSelectedItem();

                    ParkingDuration parkingDuration = ParkingDuration.ParkingDurationFromTimeUnit(savedValue, savedUnit);

                    // The quote uses the rate option at the spinner's selected position, read from
                    // the adapter, rather than the cached selectedRateOption. The button handler
                    // below does the same.
                    fragmentInteractionListener.getQuote((RateOption) chooseDurationParkingRateListAdapter.getItem(rateOptionSpinner.getSelectedItemPosition()), parkingDuration, selectedVehicle);
                }

                return true;
            }
        });

        durationUnitSpinner = aView.findViewById(R.id.spinner_duration_unit);
        durationUnitSpinner.getBackground().setColorFilter(Color.parseColor("#4D4D4D"), PorterDuff.Mode.SRC_ATOP);

        // A unit change re-checks the entry against the max stay and sets Next's enabled state. A
        // valid entry gets the green border and loses the guidance. An invalid one gets the
        // guidance text, but the border is not turned red here; that happens in validInput on the
        // next edit.
        durationUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                boolean isWithinMaxStay = !isCurrentSelectionMoreThanEffectiveMaxStay();

                buttonNext.setEnabled(isWithinMaxStay);

                if (isWithinMaxStay) {
                    setValidColor(linearLayoutDurationInput, isWithinMaxStay);
                    textViewDurationExceedsGuidance.setVisibility(View.GONE);
                } else {

                    if (isNoParkingDueToRestrictionPeriod())
                        textViewDurationExceedsGuidance.setText(getResources().getString(R.string.pbp_duration_enters_no_parking_time_period_guidance));
                    else
                        textViewDurationExceedsGuidance.setText(getResources().getString(R.string.pbp_duration_exceeds_max_stay_guidance));
                    textViewDurationExceedsGuidance.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rateOptionSpinner = aView.findViewById(R.id.spinner_choose_duration_rate_option);

        // Keeps selectedRateOption and the units, max-stay and restriction rows in step with the
        // spinner. Rebuilding the unit adapter here resets the chosen unit.
        rateOptionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RateOption rateOption = (RateOption) rateOptionSpinner.getSelectedItem();

                selectedRateOption = rateOption;

                updateDurationUnits(rateOption);
                updateMaxStayText(rateOption);
                updateRestrictionPeriods(rateOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        linearLayoutVehicleExtendInfo = aView.findViewById(R.id.linearlayout_choose_duration_extend_vehicle);

        linearLayoutDurationInput = aView.findViewById(R.id.linearlayout_duration_input);

        linearLayoutRateOptions = aView.findViewById(R.id.linearlayout_choose_duration_rate_option);

        linearLayoutCurrentSessionInfo = aView.findViewById(R.id.linearlayout_choose_duration_current_session);

        vehicleNotEligibleLayout = aView.findViewById(R.id.vehicle_not_elegible_layout);

        vehicleSpinner = aView.findViewById(R.id.vehicleSpinner);

        buttonNext = aView.findViewById(R.id.button_duration_next);
        buttonNext.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        // A quote is requested only when validInput passes, the text is non-empty, a rate adapter
        // exists with a selected position, and a unit is selected.
        buttonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (validInput()) {
                    if (durationValueEditText.getText().length() > 0) {
                        savedValue = Integer.parseInt(durationValueEditText.getText().toString());
                        savedUnit = (TimeUnitEnum) durationUnitSpinner.getSelectedItem();

                        ParkingDuration parkingDuration = ParkingDuration.ParkingDurationFromTimeUnit(savedValue, savedUnit);

                        if (chooseDurationParkingRateListAdapter != null && rateOptionSpinner.getSelectedItemPosition() >= 0) {

                            if (durationUnitSpinner.getSelectedItem() != null) {
                                fragmentInteractionListener.getQuote((RateOption) chooseDurationParkingRateListAdapter.getItem(rateOptionSpinner.getSelectedItemPosition()), parkingDuration, selectedVehicle);
                            }
                        }
                    }
                }
            }
        });

        linearLayoutChooseVehicle = aView.findViewById(R.id.framelayout_choose_vehicle);
        linearLayoutChooseVehicle.setVisibility(View.GONE);
        linearLayoutVehicleExtendInfo.setVisibility(View.GONE);
        linearLayoutCurrentSessionInfo.setVisibility(View.GONE);

        // The vehicle picker is set up and shown only for plate-based locations. Other locations
        // get the enter-duration header and no vehicle adapter, so getVehicleCount returns 0 for
        // them.
        if (selectedLocation != null && selectedLocation.isPlateBased()) {
            vehicleSpinner.setPrompt(getResources().getString(R.string.pbp_add_vehicle_modal_title));
            vehicleSpinner.getBackground().setColorFilter(Color.parseColor("#4D4D4D"), PorterDuff.Mode.SRC_ATOP);

            // The soft keyboard is dismissed whenever the vehicle spinner gains or loses focus.
            vehicleSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    InputMethodManager imm = (InputMethodManager) AndroidClientContext.INSTANCE.getClientContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });

            setupVehicleSpinner(false);

            linearLayoutChooseVehicle.setVisibility(View.VISIBLE);
            linearLayoutVehicleExtendInfo.setVisibility(View.GONE);

        } else
            textViewDurationSelectVehicleEnterDuration.setText(AndroidClientContext.INSTANCE.getClientContext().getResources().getText(R.string.pbp_choose_duration_enter_duration));

        // The FPS fee is inserted into the formatted string resource. The visibility set here can
        // still be overridden by updateUserInterfaceForRegion at the end of setup.
        if (selectedLocation != null) {
            if (selectedLocation.getFpsApplies()) {
                String maxFPSfee = selectedLocation.getFpsAmountApplicable();
                textViewMaxFpsFeeTextView.setText(String.format(getResources().getString(R.string.pbp_choose_duration_fps_max_fine_text), maxFPSfee));
                fpsNotificationLinearLayout.setVisibility(View.VISIBLE);
            } else {
                fpsNotificationLinearLayout.setVisibility(View.GONE);
            }

            // Computed only when a location is set; otherwise the flag keeps its earlier value.
            this.requiresStallSelection = selectedLocation.isStallBased() && selectedLocation.getStall() == null;
        }

        restrictedPeriodsShowMoreTextView = aView.findViewById(R.id.textview_duration_show_more_textview);
        restrictedPeriodsShowMoreTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));
        restrictedPeriodsShowMoreTextView.setVisibility(View.GONE);

        restrictedPeriodsTextViews = new ArrayList<>();
        restrictedPeriodsTextViews.add((TextView) aView.findViewById(R.id.textview_duration_restriction1));
        restrictedPeriodsTextViews.add((TextView) aView.findViewById(R.id.textview_duration_restriction2));

        // The restriction prefix is the no-parking title followed by a colon.
        String durationGuidancePrefixText = String.format("%s:", getResources().getString(R.string.pbp_no_parking_modal_title));

        restrictionGuidancePrefixTextView = aView.findViewById(R.id.textview_duration_guidance_prefix);
        restrictionGuidancePrefixTextView.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));
        restrictionGuidancePrefixTextView.setText(durationGuidancePrefixText);
        restrictionGuidancePrefixTextView.setVisibility(View.GONE);

        for (int i = 0; i < restrictedPeriodsTextViews.size(); ++i) {
            restrictedPeriodsTextViews.get(i).setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));
            restrictedPeriodsTextViews.get(i).setVisibility(View.GONE);
        }

        linearLayoutDurationAdvisory = aView.findViewById(R.id.linearlayout_duration_advisory);
        linearLayoutDurationAdvisory.setVisibility(View.GONE);

        // Opens the advisory modal with the current selectedRateOption, outside the extend flow
        // and only when a listener is set.
        linearLayoutDurationAdvisory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (fragmentInteractionListener != null && !isExtendFlow)
                    fragmentInteractionListener.showParkingAdvisoryModal(selectedRateOption);
            }
        });

        chooseDurationInputLayout = aView.findViewById(R.id.choose_duration_input_layout);

        TextView vehicleNotEligibleTitle = aView.findViewById(R.id.vehicle_not_elegible_title_textview);
        vehicleNotEligibleTitle.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));

        TextView vehicleNotEligibleMessage = aView.findViewById(R.id.vehicle_not_elegible_message_textview);
        vehicleNotEligibleMessage.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        if (isExtendFlow)
            restrictedPeriodsShowMoreTextView.setVisibility(View.GONE);

        updateUserInterfaceForRegion();

        // Cleared last, so a vehicle set before the view was built does not count as chosen. Only
        // setSelectedVehicle calls made after setup stop onResume from showing the chooser.
        isVehicleAlreadyChosen = false;
    }

    /**
     * Affects only the duration field, the unit spinner and Next. The rate and vehicle spinners
     * keep their state.
     */
    public void enableAllInputs() {
        durationValueEditText.setEnabled(true);
        durationUnitSpinner.setEnabled(true);
        buttonNext.setEnabled(true);
    }

    /**
     * Same three controls as enableAllInputs. The rate and vehicle spinners stay usable.
     */
    public void disableAllInputs() {
        durationValueEditText.setEnabled(false);
        durationUnitSpinner.setEnabled(false);
        buttonNext.setEnabled(false);
    }

    /**
     * Returns the unit with the highest enum ordinal. The list must hold at least one entry,
     * because its first element is read before the loop.
     */
    private TimeUnitEnum getLargestTimeUnit(List<String> strings) {
        TimeUnitEnum max = TimeUnitEnum.fromString(strings.get(0));

        for (String time : strings) {
            TimeUnitEnum currentTime = TimeUnitEnum.fromString(time);

            if (max.ordinal() < currentTime.ordinal())
                max = currentTime;
        }

        return max;
    }

    /**
     * Returns true only when the entry is larger than the current option's max stay in the same
     * unit. Each guard returns false, meaning the entry is treated as within the limit: empty
     * text, no adapter or options, no selected rate, an option whose largest accepted unit is
     * ordered after TimeUnit_Hours, or no max stay duration.
     */
    private boolean isCurrentSelectionMoreThanEffectiveMaxStay() {
        String uiText = durationValueEditText.getText().toString().trim();

        if (uiText.isEmpty())
            return false;

        if (chooseDurationParkingRateListAdapter == null)
            return false;

        if (chooseDurationParkingRateListAdapter.getCount() == 0)
            return false;

        if (rateOptionSpinner.getSelectedItemPosition() < 0)
            return false;

        RateOption currentRateOption = chooseDurationParkingRateListAdapter.getItem(rateOptionSpinner.getSelectedItemPosition());
        TimeUnitEnum maxTime = getLargestTimeUnit(currentRateOption.acceptedTimeUnits());

        if (maxTime.ordinal() > TimeUnitEnum.TimeUnit_Hours.ordinal())
            return false;

        TimeUnitEnum uiUnit = (TimeUnitEnum) durationUnitsAdapter.getItem(durationUnitSpinner.getSelectedItemPosition());
        // Parsed as a float and widened to double; whole numbers compare exactly against the
        // converted limits below.
        double currentSelectionForDuration = Float.parseFloat(uiText);
        double durationFromMaxStay;
        MaxStayInfo maxStayInfo = currentRateOption.getMaxStayInfo();

        if (maxStayInfo == null || maxStayInfo.getParkingDuration() == null)
            return false;

        switch (uiUnit) {
            case TimeUnit_Minutes:
                if (maxStayInfo.getParkingDuration().getTimeUnit() == TimeUnitEnum.TimeUnit_Minutes) {
                    durationFromMaxStay = maxStayInfo.getParkingDuration().getDurationForTimeUnit().intValue();
                    return (currentSelectionForDuration > durationFromMaxStay);
                } else if (maxStayInfo.getParkingDuration().getTimeUnit() == TimeUnitEnum.TimeUnit_Hours) {
                    // An hours limit is converted to minutes: 2 hours becomes 120, so an entry of
                    // 150 minutes exceeds it.
                    durationFromMaxStay = 60 * maxStayInfo.getParkingDuration().getDurationForTimeUnit().intValue();
                    return (currentSelectionForDuration > durationFromMaxStay);
                }
                break;
            case TimeUnit_Hours:
                if (maxStayInfo.getParkingDuration().getTimeUnit() == TimeUnitEnum.TimeUnit_Hours) {
                    durationFromMaxStay = maxStayInfo.getParkingDuration().getDurationForTimeUnit().intValue();
                    return (currentSelectionForDuration > durationFromMaxStay);
                } else if (maxStayInfo.getParkingDuration().getTimeUnit() == TimeUnitEnum.TimeUnit_Minutes) {
                    // A minutes limit is converted to whole hours by int division: 90 minutes
                    // becomes 1, so an entry of 2 hours exceeds it and 1 does not.
                    durationFromMaxStay = maxStayInfo.getParkingDuration().getDurationForTimeUnit().intValue() / 60;
                    return (currentSelectionForDuration > durationFromMaxStay);
                }
                break;
            // Entries in days, weeks or months are never flagged.
            case TimeUnit_Days:
                return false;
            case TimeUnit_Weeks:
                return false;
            case TimeUnit_Months:
                return false;
        }

        // Reached when the max stay unit is neither minutes nor hours.
        return false;
    }

    /**
     * Same guards as the max-stay check. It adds the entered minutes or hours to the current time;
     * other units leave the end time at now. It then scans the option's restriction periods in
     * order and returns true at the first one whose maxStayQuantity is 0 and for which
     * DateUtils.isLaterThanDate(end, startTime) holds. Example: at 14:00, an entry of 3 hours
     * gives an end of 17:00, which is compared with the start of each zero-quantity period.
     */
    boolean isNoParkingDueToRestrictionPeriod() {
        String uiText = durationValueEditText.getText().toString().trim();

        if (uiText.isEmpty())
            return false;

        if (chooseDurationParkingRateListAdapter == null)
            return false;

        if (chooseDurationParkingRateListAdapter.getCount() == 0)
            return false;

        if (rateOptionSpinner.getSelectedItemPosition() < 0)
            return false;

        RateOption currentRateOption = chooseDurationParkingRateListAdapter.getItem(rateOptionSpinner.getSelectedItemPosition());
        TimeUnitEnum maxTime = getLargestTimeUnit(currentRateOption.acceptedTimeUnits());

        if (maxTime.ordinal() > TimeUnitEnum.TimeUnit_Hours.ordinal())
            return false;

        TimeUnitEnum uiUnit = durationUnitsAdapter.getItem(durationUnitSpinner.getSelectedItemPosition());
        Calendar calendar = Calendar.getInstance();
        int selectedDuration = Integer.parseInt(uiText);

        switch (uiUnit) {
            case TimeUnit_Minutes:
                calendar.add(Calendar.MINUTE, selectedDuration);
                break;
            case TimeUnit_Hours:
                // Calendar.add with HOUR moves the time forward by whole hours, so 3 adds three
                // hours whatever the clock format.
                calendar.add(Calendar.HOUR, selectedDuration);
                break;
            default:
                //unhandled case
                break;
        }

        Date selectedEndTime = calendar.getTime();
        List<RestrictionPeriod> restrictionPeriods = currentRateOption.getRestrictionPeriods();

        for (int i = 0; i < restrictionPeriods.size(); ++i) {
            RestrictionPeriod restrictionPeriod = restrictionPeriods.get(i);

            if (restrictionPeriod.maxStayQuantity == 0 && DateUtils.isLaterThanDate(selectedEndTime, restrictionPeriod.startTime)) {
                QuaviViaLogger.debugLog("selected duration runs into restriction period");
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the vehicle and marks it chosen so onResume skips the chooser. The spinner shows it
     * only after syncVehicleSpinnerSelection or setupVehicleSpinner(true) runs.
     */
    public void setSelectedVehicle(Vehicle vehicle) {
        selectedVehicle = vehicle;
        isVehicleAlreadyChosen = true;
    }

    /**
     * Shows the duration entry and Next, hides the not-eligible panel and switches the header to
     * the vehicle-and-duration prompt.
     */
    public void setVehicleEligibleViewState() {
        buttonNext.setVisibility(View.VISIBLE);
        chooseDurationInputLayout.setVisibility(View.VISIBLE);
        vehicleNotEligibleLayout.setVisibility(View.GONE);
        String selectVehicleText = getResources().getString(R.string.pbp_choose_duration_enter_vehicle_duration);
        textViewDurationSelectVehicleEnterDuration.setText(selectVehicleText);
    }

    /**
     * Opposite of setVehicleEligibleViewState: hides entry and Next, shows the not-eligible panel
     * and its alternate header.
     */
    public void setVehicleIneligibleViewState() {
        buttonNext.setVisibility(View.GONE);
        chooseDurationInputLayout.setVisibility(View.GONE);
        vehicleNotEligibleLayout.setVisibility(View.VISIBLE);
        String selectVehicleText = getResources().getString(R.string.pbp_vehicle_not_elegible_alternate_title_text);
        textViewDurationSelectVehicleEnterDuration.setText(selectVehicleText);
    }

    /**
     * Contract the host implements. getVehicleList and getRateOptions are read whenever the
     * spinners are rebuilt. getQuote receives the selected rate option, a duration built by
     * ParkingDuration.ParkingDurationFromTimeUnit, and selectedVehicle, which is null when no
     * vehicle was picked or set.
     */
    public interface OnFragmentInteractionListener {

        List<Vehicle> getVehicleList();

        List<RateOption> getRateOptions();

        void OnAddVehicleFromChooseDuration(Location location);

        /**
         * Called when the vehicle spinner picks a vehicle whose id differs from the current one.
         */
        void refreshRateOptions(Vehicle vehicle, Location location);

        void showVehicleChooserIfNeeded();

        void getQuote(RateOption rateOption, ParkingDuration parkingDuration, Vehicle vehicle);

        void showParkingAdvisoryModal(RateOption rateOption);

        /**
         * Read once, in setInteractionListener.
         */
        boolean getIsExtendFlow();

        void onShowFPSNotificationModal();
    }
}

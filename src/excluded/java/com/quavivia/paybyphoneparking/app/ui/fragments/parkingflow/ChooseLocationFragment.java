/*
 * Shows a screen where the user either types a location number or picks one from tabbed lists
 * (nearby, recent, favorites), then passes the chosen number to the hosting activity. The hosting
 * activity is cast to OnFragmentInteractionListener and receives searchForLocation calls, but only
 * once validateLocation finds non-blank text. Typing drives two watchers: one toggles the clear
 * button, the other filters the recent and favorites tabs. The tab pager is built lazily by
 * setupLocationViewPager, which runs from both onAttach and onActivityCreated but only does work
 * once the view exists and the pager has no adapter. The tabs panel and the not-found panel are
 * toggled together so that only one is visible.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.adapters.ViewPagerAdapter;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.LocationStallDTO;
import com.quavivia.paybyphoneparking.appservices.interfaces.OnFavoriteToggleListener;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.utilities.DisplayUtilities;
import com.quavivia.paybyphoneparking.appservices.utilities.TypefaceManager;

import java.util.List;

public class ChooseLocationFragment extends Fragment {

    // region Member Vars
    private OnFragmentInteractionListener fragmentInteractionListener;
    private IClientContext clientContext;

    private TabLayout tabLayout;
    private ViewPager viewPagerLocations;

    /**
     * The tabs panel and the not-found panel are shown and hidden as a pair by
     * onLocationResultNotFound and showLocationTabs.
     */
    LinearLayout linearLayoutLocationTabs;
    TextView textViewLocationNotFoundTitle;
    TextView textViewLocationNotFoundContent;
    LinearLayout linearLayoutLocationNotFound;

    private TextView textViewChooseLocationText;
    private TextView textViewLocationGuidance;
    private ImageView fakeSearchButton;
    private EditText locationEditText;
    private ImageView fakeClearButton;
    /**
     * Second watcher on locationEditText; it filters the child tab lists, while the anonymous
     * watcher only handles the clear button.
     */
    private LocationStallTextWatcher locationTextWatcher;

    /**
     * Created only by setupLocationViewPager, so these stay null until the tabs are built; callers
     * check for null before use.
     */
    LocationFavoritesFragment locationFavoritesFragment;
    LocationNearbyFragment locationNearbyFragment;
    LocationRecentHistoryFragment locationRecentHistoryFragment;
    // endregion

    // region Override Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_location, container, false);

        setupUserInterface(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException if the activity does not implement
        // OnFragmentInteractionListener, so any host activity must implement it.
        fragmentInteractionListener = (OnFragmentInteractionListener) getActivity();
        setupTabNavigation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        fragmentInteractionListener = (OnFragmentInteractionListener) getActivity();
        // On the first attach onCreateView has not run yet, so viewPagerLocations is null and this
        // call returns early; the real build happens from onActivityCreated.
        setupTabNavigation();
    }

    @Override
    public void onResume() {
        super.onResume();

        AndroidClientContext.INSTANCE.getAnalyticsService().sendScreenName("ChooseLocation");
    }
    // endregion

    public void setupUserInterface(View view) {
        // Views are looked up from the freshly inflated layout, so each onCreateView replaces
        // these fields with new views whose pager has no adapter yet.
        clientContext = AndroidClientContext.INSTANCE;

        linearLayoutLocationNotFound = view.findViewById(R.id.linearlayout_location_not_found);
        linearLayoutLocationTabs = view.findViewById(R.id.linearlayout_location_tabs);
        textViewLocationNotFoundTitle = view.findViewById(R.id.location_not_found_title);
        textViewLocationNotFoundTitle.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));
        textViewLocationNotFoundContent = view.findViewById(R.id.location_not_found_content);
        textViewLocationNotFoundContent.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        textViewChooseLocationText = view.findViewById(R.id.choose_location_location_number_guidance);
        textViewChooseLocationText.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Medium));
        textViewLocationGuidance = view.findViewById(R.id.locationDisplayTextView);
        textViewLocationGuidance.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));


        fakeSearchButton = view.findViewById(R.id.fakeButtonSearch);
        fakeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtilities.hideKeyboard(getActivity());
                if (validateLocation()) {
                    // The search sends an empty provider ID; only the typed number identifies the
                    // location.
                    fragmentInteractionListener.searchForLocation(locationEditText.getText().toString(),"");
                }
            }
        });

        locationEditText = view.findViewById(R.id.locationEditText);
        locationEditText.setHint(clientContext.getClientContext().getResources().getString(R.string.pbp_choose_location_hint_text));
        locationEditText.setTypeface(TypefaceManager.getTypeface(TypefaceManager.TypefaceFont.Roboto_Regular));

        locationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear button only while there is text; this relies on fakeClearButton
                // being assigned further down before the user can edit the field.
                if (locationEditText.getText() != null && locationEditText.getText().length() > 0) {
                    fakeClearButton.setVisibility(View.VISIBLE);
                } else {
                    fakeClearButton.setVisibility(View.GONE);
                }
            }
        });
        locationEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key event, on both press and release, brings back the tabs and hides
                // the not-found panel; returning false lets the key still delete text.
                if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
                    showLocationTabs();
                }
                return false;
            }
        });
        locationEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE, NEXT and SEARCH all validate and submit the same way and return true to
                // consume the action; any other action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    DisplayUtilities.hideKeyboard(getActivity());
                    if (validateLocation()) {
                        fragmentInteractionListener.searchForLocation(locationEditText.getText().toString(),"");
                    }
                    return true;
                }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DisplayUtilities.hideKeyboard(getActivity());
                    if (validateLocation()) {
                        fragmentInteractionListener.searchForLocation(locationEditText.getText().toString(),"");
                    }
                    return true;
                }
                return false;
            }
        });

        fakeClearButton = view.findViewById(R.id.fakeButtonClear);
        fakeClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires both watchers, so the tab lists are refiltered with
                // null and validateLocation requests focus on the now-empty field.
                locationEditText.setText(null);
                showLocationTabs();
                fakeClearButton.setVisibility(View.GONE);
            }
        });
        // The watcher is given the EditText itself so that its switch on view id selects the
        // filtering branch.
        locationTextWatcher = new LocationStallTextWatcher(locationEditText);
        locationEditText.addTextChangedListener(locationTextWatcher);

        viewPagerLocations = view.findViewById(R.id.viewpager_location);
        tabLayout = (TabLayout) view.findViewById(R.id.location_tabs);


    }

    public void handleNearbyLocationSearchResults(@Nullable List<LocationStallDTO> someLocationStalls) {
        // Results that arrive before the tabs are built have no nearby fragment to go to and are
        // dropped.
        if (locationNearbyFragment == null) {
            return;
        }

        locationNearbyFragment.handleNearbyLocationSearchResults(someLocationStalls);
    }

    public void enableAllInputs(){
        // Skips the update while the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        locationEditText.setEnabled(true);
    }

    public void disableAllInputs(){
        locationEditText.setEnabled(false);
    }

    /**
     * Text made only of whitespace, such as "   ", counts as empty; in that case the field gets
     * focus and false is returned so no search is sent.
     */
    private boolean validateLocation() {
        if (locationEditText.getText().toString().trim().isEmpty()) {
            DisplayUtilities.requestFocus(getActivity(), locationEditText);
            return false;
        }
        return true;
    }

    private void setupTabNavigation() {
        setupLocationViewPager();
    }

    private void setupLocationViewPager() {
        if (viewPagerLocations == null) {
            return;
        }

        // Guards against building the tabs twice, since both onAttach and onActivityCreated call
        // this; once the current pager has an adapter, later calls do nothing.
        if (viewPagerLocations.getAdapter() != null) {
            return;
        }

        locationRecentHistoryFragment = new LocationRecentHistoryFragment();
        // Cross-wiring keeps the two lists in step: a favorite toggled in the recent list
        // refreshes the favorites list, and the listener below does the reverse.
        locationRecentHistoryFragment.setOnFavoriteToggleListener(new OnFavoriteToggleListener() {
            @Override
            public void toggleFavoriteLocation(Location theLocation, boolean isFavorite) {
                locationFavoritesFragment.updateLocationList();
            }
        });

        locationFavoritesFragment = new LocationFavoritesFragment();
        locationFavoritesFragment.setOnFavoriteToggleListener(new OnFavoriteToggleListener() {
            @Override
            public void toggleFavoriteLocation(Location theLocation, boolean isFavorite) {
                locationRecentHistoryFragment.updateLocationList();
            }
        });

        locationNearbyFragment = new LocationNearbyFragment();

        // The nearby tab is shown only when a listener exists and allows it; without it the pager
        // holds two tabs (recent, favorites) instead of three.
        boolean shouldNearbyTabBeVisible = (fragmentInteractionListener == null) ? false : fragmentInteractionListener.shouldNearbyLocationsBeEnabled();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Adding order fixes tab order, so nearby, when present, is always the first tab.
        if (shouldNearbyTabBeVisible) {
            adapter.addFragment(locationNearbyFragment, getResources().getString(R.string.pbp_locations_nearby_title_text));
        }
        adapter.addFragment(locationRecentHistoryFragment, getResources().getString(R.string.pbp_location_tab_recent));
        adapter.addFragment(locationFavoritesFragment, getResources().getString(R.string.pbp_location_tab_favorites));
        viewPagerLocations.setAdapter(adapter);

        // Creates one tab per adapter page, using the titles passed to addFragment.
        tabLayout.setupWithViewPager(viewPagerLocations);
        // The selection listener's callbacks are all empty, so tab changes trigger no extra work
        // here.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Applies the same filter text to both the recent and favorites lists, skipping either one
     * that has not been created yet.
     */
    protected void filterLocationHistory(String filterValue) {
        if (locationRecentHistoryFragment != null) {
            locationRecentHistoryFragment.filterLocationHistory(filterValue);
        }

        if (locationFavoritesFragment != null) {
            locationFavoritesFragment.filterLocationHistory(filterValue);
        }
    }

    /**
     * Replaces the tabs with the not-found message; showLocationTabs below reverses this.
     */
    public void onLocationResultNotFound(){
        linearLayoutLocationTabs.setVisibility(View.GONE);
        linearLayoutLocationNotFound.setVisibility(View.VISIBLE);
    }

    public void showLocationTabs(){
        linearLayoutLocationTabs.setVisibility(View.VISIBLE);
        linearLayoutLocationNotFound.setVisibility(View.GONE);
    }

    /**
     * Reacts to text changes by refiltering the child lists; it acts only when attached to
     * locationEditText.
     */
    private class LocationStallTextWatcher implements TextWatcher{

        private View view;

        private LocationStallTextWatcher(View view){
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // no-op
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()){

                case R.id.locationEditText:
                    // Runs on every edit, so emptying the field also moves focus back to it.
                    validateLocation();

                    // A non-empty field is passed as the filter, while an empty field passes null
                    // rather than an empty string.
                    if (locationEditText.getText().toString().length () > 0) {
                        filterLocationHistory(locationEditText.getText().toString());
                    } else {
                        filterLocationHistory(null);
                    }
                    break;

                default :
                    break;
            }
        }

    }

    // region Interface
    public interface OnFragmentInteractionListener {
        /**
         * The host activity implements this: searchForLocation receives the typed number and a
         * provider ID, and shouldNearbyLocationsBeEnabled decides whether the nearby tab is built.
         */
        void searchForLocation(String locationNumber, String providerID);
        boolean shouldNearbyLocationsBeEnabled();
    }
    // endregion
}

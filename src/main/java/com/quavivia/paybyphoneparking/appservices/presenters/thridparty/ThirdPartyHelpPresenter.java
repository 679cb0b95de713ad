/*
 * Wraps the Zendesk Support SDK for the in-app help screens. Bootstrapping configures the
 * process-wide Zendesk and Support singletons for a country and caches the request and help center
 * providers, which the help center and ticket methods then use. Each public method starts an
 * asynchronous SDK call whose callback turns SDK objects into app DTOs, with numeric ids as
 * strings, and reports to the listener given at construction, skipping the report when that
 * listener is null. Help requests carry custom fields that include a JSON snapshot of the
 * account's parking data. Image uploads go through an upload provider fetched at call time.
 */
package com.quavivia.paybyphoneparking.appservices.presenters.thridparty;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpArticleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpCategoryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.HelpSectionDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ZendeskConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ZendeskInstanceConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils;
import com.zendesk.logger.Logger;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;
import zendesk.support.Article;
import zendesk.support.CreateRequest;
import zendesk.support.CustomField;
import zendesk.support.HelpCenterProvider;
import zendesk.support.HelpCenterSearch;
import zendesk.support.ProviderStore;
import zendesk.support.Request;
import zendesk.support.RequestProvider;
import zendesk.support.SearchArticle;
import zendesk.support.Section;
import zendesk.support.Support;
import zendesk.support.UploadResponse;

//region Class
//region Description
//
// ThirdPartyHelpPresenter
// -----
//
// Intended to allow the presentation of layouts where external libraries are used.
//
//endregion
public class ThirdPartyHelpPresenter {

    //region Local Properties
    private IThirdPartyHelpPresenterListener thirdPartyHelpPresenterListener;
    /**
     * Null until bootstrapThirdPartyHelpByUrlString runs and gets a provider store; the help
     * center methods dereference it without a check, so bootstrap must come first.
     */
    private HelpCenterProvider helpCenterProvider;
    /**
     * Set together with helpCenterProvider during bootstrap and used only by submitHelpRequest.
     */
    private RequestProvider requestProvider;

    //endregion

    //region Constructors
    public ThirdPartyHelpPresenter(IThirdPartyHelpPresenterListener thirdPartyHelpPresenterListener)
    {
        // May be null; every callback checks it before reporting, so with no listener all results
        // and errors are silently dropped.
        this.thirdPartyHelpPresenterListener = thirdPartyHelpPresenterListener;
    }
    //endregion

    //region Construction Methods
    public void bootstrapThirdPartyHelpByUrlString(Context context, SupportedCountryDTO currentCountry)
    {
        ZendeskConfigurationDTO zendeskConfigurationDTO = currentCountry.getZendesk();

        Identity anonymousIdentity = new AnonymousIdentity.Builder().build();
        // Picks the Zendesk instance, its URL and locale, from the country's API code and the
        // device's default locale.
        ZendeskInstanceConfigurationDTO zendeskInstanceConfigurationDTO =
                zendeskConfigurationDTO.zendeskInstanceConfigurationFor(currentCountry.getCountryCodeForAPI(), Locale.getDefault());
        // Zendesk must be initialised before Support, because Support.init takes the initialised
        // Zendesk singleton; both are process-wide, so bootstrapping again for another country
        // replaces the setup for every user of them.
        Zendesk.INSTANCE.init(context, zendeskInstanceConfigurationDTO.getInstanceUrl(), "YOUR_ZENDESK_APP_ID", "YOUR_ZENDESK_CLIENT_ID");
        Support.INSTANCE.init(Zendesk.INSTANCE);

        // The instance locale string is parsed as a language tag, e.g. "fr-CA", and forces help
        // center content into that language instead of the device default.
        Locale currentLocale = Locale.forLanguageTag(zendeskInstanceConfigurationDTO.getLocale());
        Support.INSTANCE.setHelpCenterLocaleOverride(currentLocale);

        Logger.setLoggable(true);
        // Starts with an anonymous identity carrying no name or email; submitHelpRequest later
        // replaces it with one built from the user's email.
        Zendesk.INSTANCE.setIdentity(anonymousIdentity);

        ProviderStore providers = Support.INSTANCE.provider();

        // With no provider store the provider fields keep their earlier values, which are null on
        // a first bootstrap.
        if(providers != null)
        {
            requestProvider = providers.requestProvider();
            helpCenterProvider = providers.helpCenterProvider();
        }
    }
    //endregion

    //region Public Methods
    public void getCategories() {
        helpCenterProvider.getCategories(new ZendeskCallback<List<zendesk.support.Category>>() {
            @Override
            public void onSuccess(List<zendesk.support.Category> result) {
                // A null result ends the call with no listener callback at all, neither success
                // nor failure; the same holds in the other fetch methods.
                if(result == null) { return; }

                List<HelpCategoryDTO> receivedHelpCategories = new ArrayList<>();

                for (zendesk.support.Category item : result) {
                    // Categories without an id are skipped, so the list passed on can be shorter
                    // than the SDK's, or empty.
                    if (item.getId() != null) {
                        receivedHelpCategories.add(new HelpCategoryDTO(item.getId().toString(), item.getName()));
                    }

                }

                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedCategories(receivedHelpCategories);
                }

            }

            @Override
            public void onError(ErrorResponse errorResponse) {

                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedCategoriesFailed(errorResponse);
                }

            }
        });
    }

    /**
     * Looks up the sections of one category and reports them tagged with the category id string
     * the caller passed, so replies can be matched to requests.
     */
    public void getSectionsByCategoryId(String categoryId)
    {
        // A null id returns at once with no callback.
        if(categoryId == null) { return; }

        // The id must be a decimal number string, e.g. "360001234" becomes 360001234L; anything
        // else makes Long.valueOf throw NumberFormatException before any request starts.
        Long longCategoryId = Long.valueOf(categoryId);

        helpCenterProvider.getSections(longCategoryId, new ZendeskCallback<List<Section>>() {
            @Override
            public void onSuccess(List<Section> sections) {
                if (sections == null) { return; }

                List<HelpSectionDTO> helpSections = new ArrayList<>();

                for (zendesk.support.Section item : sections) {
                    if (item.getId() != null) {
                        HelpSectionDTO helpSection = new HelpSectionDTO(item.getId().toString(), item.getName());
                        helpSections.add(helpSection);
                    }
                }

                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedSectionsByCategoryId(categoryId, helpSections);
                }

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedSectionsByCategoryIdFailed(categoryId, errorResponse);
                }

            }
        });
    }

    /**
     * Loads the articles of one section, attaches them to that section DTO and then notifies the
     * listener.
     */
    public void getArticlesBySection(final HelpSectionDTO helpSectionDTO) {
        if(helpSectionDTO == null) { return; }

        // Same numeric-string rule as for category ids; a non-numeric section id throws here.
        Long longSectionId = Long.valueOf(helpSectionDTO.getSectionId());

        helpCenterProvider.getArticles(longSectionId, new ZendeskCallback<List<Article>>() {
            @Override
            public void onSuccess(List<Article> articles) {
                if (articles == null) { return; }

                List<HelpArticleDTO> helpArticles = new ArrayList<>();

                // Unlike categories and sections, articles are not filtered by null id; each one
                // is linked back to helpSectionDTO.
                for (Article item : articles) {
                    HelpArticleDTO helpArticle = new HelpArticleDTO(item.getId().toString(), item.getTitle(), item.getBody(), helpSectionDTO);
                    helpArticles.add(helpArticle);
                }
                // Stored on the section before the listener runs, so the listener already sees the
                // DTO holding its articles.
                helpSectionDTO.assignArticles(helpArticles);

                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedArticlesBySection(helpSectionDTO.getSectionId(), helpArticles);
                }

            }

            @Override
            public void onError(ErrorResponse errorResponse) {

                if (thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onReceivedArticlesBySectionFailed(helpSectionDTO.getSectionId(), errorResponse);
                }
            }
        });
    }

    /**
     * Searches by the label "promoted" rather than by text, and reports through the
     * promoted-article callbacks.
     */
    public void getPromotedArticles() {
        HelpCenterSearch.Builder builder = new HelpCenterSearch.Builder();
        builder = builder.withLabelNames("promoted");

        helpCenterProvider.searchArticles(builder.build(), new ZendeskCallback<List<SearchArticle>>() {
            @Override
            public void onSuccess(List<SearchArticle> searchArticles) {
                if (searchArticles == null) { return; }

                List<HelpArticleDTO> receivedArticles = new ArrayList<>();

                for (SearchArticle item : searchArticles) {
                    // Search results carry no section DTO, so the section is null; searchArticles
                    // maps results the same way.
                    HelpArticleDTO helpArticle = new HelpArticleDTO(item.getArticle().getId().toString(), item.getArticle().getTitle(), item.getArticle().getBody(), null);
                    receivedArticles.add(helpArticle);
                }

                if(thirdPartyHelpPresenterListener != null)
                {
                    thirdPartyHelpPresenterListener.onReceivedPromotedArticles(receivedArticles);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {

                if(thirdPartyHelpPresenterListener != null)
                {
                    thirdPartyHelpPresenterListener.onReceivedPromotedArticlesFailed(errorResponse);
                }

            }
        });
    }

    /**
     * Full-text search with the query handed straight to the SDK; results go to the searched-for
     * callbacks.
     */
    public void searchArticles(String query) {
        HelpCenterSearch.Builder builder = new HelpCenterSearch.Builder();
        builder = builder.withQuery(query);

        helpCenterProvider.searchArticles(builder.build(), new ZendeskCallback<List<SearchArticle>>() {
            @Override
            public void onSuccess(List<SearchArticle> searchArticles) {
                if (searchArticles == null) { return; }

                List<HelpArticleDTO> receivedArticles = new ArrayList<>();

                for (SearchArticle item : searchArticles) {
                    HelpArticleDTO helpArticle = new HelpArticleDTO(item.getArticle().getId().toString(), item.getArticle().getTitle(), item.getArticle().getBody(), null);
                    receivedArticles.add(helpArticle);
                }

                if(thirdPartyHelpPresenterListener != null)
                {
                    thirdPartyHelpPresenterListener.onReceivedSearchedForArticles(receivedArticles);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {

                if(thirdPartyHelpPresenterListener != null)
                {
                    thirdPartyHelpPresenterListener.onReceivedSearchedForArticlesFailed(errorResponse);
                }

            }
        });
    }

    /**
     * Builds a Zendesk ticket from the form values plus account data and sends it through
     * requestProvider, so bootstrap must have run first.
     */
    public void submitHelpRequest(UserAccount userAccount, final SupportedCountryDTO countryForZendesk, String longitude, String latitude, String requestSubject, final String requestDescription, final String reasonForRequest, final String email, final String licensePlate, List<String> attachments)
    {
        // Without an account the listener gets a failure with a null ErrorResponse and nothing is
        // sent.
        if(userAccount == null)
        {
            if(thirdPartyHelpPresenterListener != null) {
                thirdPartyHelpPresenterListener.onSubmitHelpRequestFailed(null);
            }
            return;
        }

        final ZendeskConfigurationDTO zendeskConfigurationDTO = countryForZendesk.getZendesk();

        // Both the name and the email identifier are set to the email; this replaces the
        // bootstrap's anonymous identity on the shared Zendesk singleton, so later SDK calls use
        // it too.
        AnonymousIdentity.Builder builder = new AnonymousIdentity.Builder();
        builder = builder.withNameIdentifier(email);
        builder = builder.withEmailIdentifier(email);
        Identity anonymousIdentity = builder.build();

        Zendesk.INSTANCE.setIdentity(anonymousIdentity);

        // Built before the field list because the initialiser block below reads it; it is null if
        // building the JSON failed.
        final String parkingDataAsJSON = getParkingDataAsJSONString(userAccount, countryForZendesk, longitude, latitude);

        final CreateRequest createRequest = new CreateRequest();
        createRequest.setSubject(requestSubject);
        createRequest.setDescription(requestDescription);

        // Double-brace initialisation: an anonymous ArrayList subclass whose initialiser adds one
        // field per configured custom field id, in the order phone, plate, reason, email, parking
        // data.
        List<CustomField> customFields = new ArrayList<CustomField>()
        {{
            Long phoneNumberCFID = zendeskConfigurationDTO.getCfidPhoneNumber();
            // A missing phone number is sent as an empty string; the other values go through
            // exactly as given, nulls included.
            String phoneNumber = (userAccount.getPhoneNumber() == null) ? "" : userAccount.getPhoneNumber();
            add(new CustomField(phoneNumberCFID, phoneNumber));

            Long licensePlateCFID = zendeskConfigurationDTO.getCfidLicensePlate();
            add(new CustomField(licensePlateCFID, licensePlate));

            Long reasonCFID = zendeskConfigurationDTO.getCfidReasonForRequest();
            add(new CustomField(reasonCFID, reasonForRequest));

            Long emailCFID = zendeskConfigurationDTO.getCfidEmail();
            add(new CustomField(emailCFID, email));

            Long parkingDataAsJSONCFID = zendeskConfigurationDTO.getCfidParkingData();
            add(new CustomField(parkingDataAsJSONCFID, parkingDataAsJSON));
        }};

        createRequest.setCustomFields(customFields);
        createRequest.setAttachments(attachments);

        requestProvider.createRequest(createRequest, new ZendeskCallback<Request>() {
            @Override
            public void onSuccess(Request request) {
                if(thirdPartyHelpPresenterListener != null) {
                    // Reports the locally built CreateRequest; the Request returned by the server
                    // is not passed on.
                    thirdPartyHelpPresenterListener.onSubmitHelpRequest(createRequest);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if(thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onSubmitHelpRequestFailed(errorResponse);
                }

            }
        });
    }

    /**
     * Uploads the image file found at path, not the Bitmap's pixels; the Bitmap is only handed
     * back to the listener on success.
     */
    public void uploadBitmapFromGalleryToZendesk(final Bitmap bitmap, String path) {
        // A null bitmap or path returns with no callback.
        if(bitmap == null) { return; }
        if(path == null) { return; }

        // The file name is the last "/"-separated segment, e.g. "/sdcard/DCIM/photo.png" gives
        // "photo.png"; a path with no slash is used whole.
        String[] PathArray = path.split("/");
        String filename = PathArray[PathArray.length - 1];


        // Fetched fresh here instead of from the fields set in bootstrap; null means Support has
        // no providers yet.
        ProviderStore providers = Support.INSTANCE.provider();
        if(providers == null) {
            if(thirdPartyHelpPresenterListener != null) {
                // Synthetic error for the missing provider store: its reason is the localized
                // unknown-error message read from the app context on each call, status 0, neither
                // a network nor an HTTP error, and no URL or body.
                ErrorResponse errorResponse = new ErrorResponse() {
                    @Override
                    public String getReason() {
                        return AndroidClientContext.INSTANCE.getClientContext().getString(R.string.pbp_ExceptionMessageForUnknownErrors);
                    }

                    @Override
                    public boolean isNetworkError() {
                        return false;
                    }

                    @Override
                    public boolean isHTTPError() {
                        return false;
                    }

                    @Override
                    public int getStatus() {
                        return 0;
                    }

                    @Override
                    public String getUrl() {
                        return null;
                    }

                    @Override
                    public String getResponseBodyType() {
                        return null;
                    }

                    @Override
                    public String getResponseBody() {
                        return null;
                    }
                };
                thirdPartyHelpPresenterListener.onUploadImageRequestFailed(errorResponse);
            }
            return;
        }

        // The MIME type is always "image/png", whatever the file's actual format.
        providers.uploadProvider().uploadAttachment(filename, new File(path), "image/png", new ZendeskCallback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse uploadResponse) {
                if(thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onUploadImageRequest(uploadResponse,bitmap);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if(thirdPartyHelpPresenterListener != null) {
                    thirdPartyHelpPresenterListener.onUploadImageRequestFailed(errorResponse);
                }
            }
        });
    }
    //endregion

    //region Local Methods
    private String getParkingDataAsJSONString(UserAccount userAccount, SupportedCountryDTO currentCountryDTO, String longitude, String latitude)
    {
        // Returns null if any JSONException occurs, and the ticket then carries null as its
        // parking-data field.
        String result = null;
        JSONObject json = new JSONObject();
        try
        {
            JSONArray parkingSessions = new JSONArray();
            // Each active session becomes an object with its id; location, vehicle, rate option,
            // expiry and start time are added only when present, and stall and province only when
            // non-null.
            List<ParkingSession> activeParkingSessions = userAccount.activeParkingSessions();
            for (ParkingSession parkingSession : activeParkingSessions)
            {
                JSONObject parkingSessionJSON = new JSONObject();
                parkingSessionJSON.put("parking_session_id", parkingSession.getParkingSessionId());
                if(parkingSession.getLocation() != null)
                {
                    JSONObject locationJSON = new JSONObject();
                    locationJSON.put("location_number", parkingSession.getLocation().getLocationNumber());
                    if(parkingSession.getLocation().getStall() != null)
                    {
                        locationJSON.put("location_stall", parkingSession.getLocation().getStall());
                    }
                    parkingSessionJSON.put("location", locationJSON);
                }
                if(parkingSession.getVehicle() != null)
                {
                    JSONObject vehicleJSON = new JSONObject();
                    vehicleJSON.put("vehicle_id", parkingSession.getVehicle().getVehicleId());
                    vehicleJSON.put("license_plate", parkingSession.getVehicle().getLicensePlate());
                    vehicleJSON.put("country", parkingSession.getVehicle().getCountry());
                    if(parkingSession.getVehicle().getProvince() != null)
                    {
                        vehicleJSON.put("province", parkingSession.getVehicle().getProvince());
                    }
                    parkingSessionJSON.put("vehicle", vehicleJSON);
                }
                if(parkingSession.getRateOption() != null)
                {
                    parkingSessionJSON.put("rate_option_id", parkingSession.getRateOption().getRateOptionId());
                }
                if(parkingSession.expiryForLastSession() != null)
                {
                    parkingSessionJSON.put("expiry_time_for_session", parkingSession.expiryForLastSession());
                }
                if(parkingSession.startTime() != null)
                {
                    parkingSessionJSON.put("start_time_for_session", parkingSession.startTime());
                }
                parkingSessions.put(parkingSessionJSON);
            }
            json.put("active_parking_sessions", parkingSessions);

            JSONArray recentLocations = new JSONArray();
            // Recent locations are taken for the given country, each written with its number and,
            // when set, its stall.
            List<Location> userLocations = userAccount.recentLocations(currentCountryDTO);
            for (Location userLocation : userLocations)
            {
                JSONObject userLocationJSON = new JSONObject();
                userLocationJSON.put("location_number", userLocation.getLocationNumber());
                if(userLocation.getStall() != null)
                {
                    userLocationJSON.put("location_stall", userLocation.getStall());
                }
                recentLocations.put(userLocationJSON);
            }
            json.put("recent_locations", recentLocations);

            List<Vehicle> vehiclesSortedByLastActivity = userAccount.vehiclesSortedByLastActivity();
            // Only element 0 of the sorted vehicle list is written, as last_used_vehicle; with a
            // null or empty list the key is left out.
            if(vehiclesSortedByLastActivity != null && vehiclesSortedByLastActivity.size() >= 1)
            {
                Vehicle vehicle = vehiclesSortedByLastActivity.get(0);
                JSONObject vehicleJSON = new JSONObject();
                vehicleJSON.put("vehicle_id", vehicle.getVehicleId());
                vehicleJSON.put("license_plate", vehicle.getLicensePlate());
                vehicleJSON.put("country", vehicle.getCountry());
                if(vehicle.getProvince() != null)
                {
                    vehicleJSON.put("province", vehicle.getProvince());
                }
                json.put("last_used_vehicle", vehicleJSON);
            }

            json.put("current_parking_region", currentCountryDTO.getCountryLocalizedName());

            // Coordinates are written only when both strings are present, and stay strings in the
            // JSON.
            if(latitude != null && longitude != null)
            {
                JSONObject coordinatesJSON = new JSONObject();
                coordinatesJSON.put("latitude", latitude);
                coordinatesJSON.put("longitude", longitude);
                json.put("coordinates", coordinatesJSON);
            }

            // The app version is always included; toString then gives compact JSON with no extra
            // whitespace.
            json.put("app_version", SystemUtils.getVersionInfo());

            result = json.toString();
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
        return result;
    }

    //endregion
}
//endregion

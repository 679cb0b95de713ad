/*
 * Keeps an in-memory list of countries that fills lazily: the first lookup that finds it empty
 * runs loadSupportedCountries. That reads the repository's copy and falls back to the gateway.
 * Every lookup walks a fresh copy of the list and matches codes case-insensitively. parse builds
 * the three shared tables first, then the countries, and replaces the list only after every entry
 * is built.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ReasonForRequestDTO;
import com.quavivia.paybyphoneparking.appservices.dto.zendesk.ZendeskConfigurationDTO;
import com.quavivia.paybyphoneparking.appservices.gateways.ISupportedCountryGateway;
import com.quavivia.paybyphoneparking.appservices.repositories.ISupportedCountryRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The settings of the supported countries. The JSON document holds shared "paymentConfigurations",
 * "zendeskConfigurations" and "reasonsForRequest" (each keyed by id) and a "countries" array whose
 * entries name their "countryCode", "countryDisplayName" and the ids of the shared parts. The
 * stored copy is used when there is one; otherwise the gateway's copy is fetched and stored.
 */
public class SupportedCountryService implements ISupportedCountryService {
    private final ISupportedCountryGateway gateway;
    private final ISupportedCountryRepository repository;
    /**
     * Emptiness is the only loaded marker. A document with zero countries therefore looks unloaded
     * and triggers a reload on every lookup.
     */
    private final List<SupportedCountryDTO> countries = new ArrayList<>();

    /**
     * Does no I/O; the list is filled on first use or by an explicit load or update call.
     */
    public SupportedCountryService(ISupportedCountryGateway gateway, ISupportedCountryRepository repository) {
        this.gateway = gateway;
        this.repository = repository;
    }

    /** As the app's Hilt graph builds it. */
    public SupportedCountryService(android.content.Context appContext, ISupportedCountryGateway gateway, ISupportedCountryRepository repository) {
        this(gateway, repository);
    }

    @Override
    public List<SupportedCountryDTO> getSupportedCountryDTOList() {
        // When loading fails the list stays empty, so every later call repeats the repository read
        // and the gateway fetch.
        if (countries.isEmpty()) {
            loadSupportedCountries();
        }
        // Hands out a copy, so callers can't change the cached list, and a later reload leaves
        // lists already returned as they were.
        return new ArrayList<>(countries);
    }

    @Override
    public SupportedCountryDTO getSettingsFor(String country) {
        for (SupportedCountryDTO dto : getSupportedCountryDTOList()) {
            // A null country never matches, as equalsIgnoreCase(null) is false, so null is
            // returned. With duplicate codes, the first entry in document order wins.
            if (dto.getCountryCode().equalsIgnoreCase(country)) {
                return dto;
            }
        }
        return null;
    }

    @Override
    public boolean countryIsSupported(String country) {
        // The null check short-circuits before any loading happens.
        return country != null && getSettingsFor(country) != null;
    }

    @Override
    public void loadSupportedCountries() {
        // A stored document that is missing, empty or unparsable sends the load to the gateway. A
        // parsable stored copy is used as it is, without contacting the gateway.
        if (!parse(repository.loadSupportedCountries())) {
            updateSupportedCountries();
        }
    }

    @Override
    public void updateSupportedCountries() {
        String json = gateway.updateSupportedCountries();
        // Only a document that parses is stored. A bad response replaces neither the stored copy
        // nor the in-memory list.
        if (parse(json)) {
            repository.storeSupportedCountries(json);
        }
    }

    // The country code whose API code is the given region ("JE" or "gb" -> "GB" when GB's API code is GB);
    // a region no country claims is returned as it is.
    @Override
    public String fromApiShortParam(String region) {
        // A null region matches nothing and is returned as null.
        for (SupportedCountryDTO dto : getSupportedCountryDTOList()) {
            if (dto.getCountryCodeForAPI().equalsIgnoreCase(region)) {
                return dto.getCountryCode();
            }
        }
        return region;
    }

    /**
     * Returns false for null or empty text and for any exception while parsing. It returns true
     * only after the list has been replaced.
     */
    private boolean parse(String json) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        try {
            JSONObject root = new JSONObject(json);
            HashMap<String, PaymentConfigurationDTO> payments = new HashMap<>();
            JSONObject p = root.optJSONObject("paymentConfigurations");
            // A missing section gives a null iterator, which ends the loop at once. An absent
            // table leaves its map empty instead of failing the parse.
            for (Iterator<String> it = p == null ? null : p.keys(); it != null && it.hasNext(); ) {
                String id = it.next();
                JSONObject o = p.getJSONObject(id);
                // optBoolean gives false for a missing flag, so an omitted flag reads as false.
                payments.put(id, new PaymentConfigurationDTO(o.optBoolean("inclCountryCode"), o.optBoolean("inclNameOnCard"),
                        o.optBoolean("inclDebitCardStartDate"), o.optBoolean("inclZipCode"), o.optBoolean("supportDebit"),
                        o.optBoolean("supportVisa"), o.optBoolean("supportMaestro"), o.optBoolean("supportAndroidPay"),
                        o.optBoolean("supportDiscover"), o.optBoolean("supportAmex"), o.optBoolean("showUnmaskedLeadingDigits")));
            }
            HashMap<String, ZendeskConfigurationDTO> zendesks = new HashMap<>();
            JSONObject z = root.optJSONObject("zendeskConfigurations");
            for (Iterator<String> it = z == null ? null : z.keys(); it != null && it.hasNext(); ) {
                String id = it.next();
                JSONObject o = z.getJSONObject(id);
                HashMap<String, String> urls = new HashMap<>();
                JSONObject u = o.optJSONObject("urls");
                for (Iterator<String> locales = u == null ? null : u.keys(); locales != null && locales.hasNext(); ) {
                    String locale = locales.next();
                    urls.put(locale, u.getString(locale));
                }
                // optLong gives 0 for any missing field id.
                zendesks.put(id, new ZendeskConfigurationDTO(urls, o.optLong("cfidReasonForRequest"), o.optLong("cfidPhoneNumber"),
                        o.optLong("cfidLicensePlate"), o.optLong("cfidEmail"), o.optLong("cfidParkingData")));
            }
            HashMap<String, List<ReasonForRequestDTO>> reasons = new HashMap<>();
            JSONObject r = root.optJSONObject("reasonsForRequest");
            for (Iterator<String> it = r == null ? null : r.keys(); it != null && it.hasNext(); ) {
                String id = it.next();
                // Each reason set must be an array of objects; any other value throws and fails
                // the whole parse.
                JSONArray a = r.getJSONArray(id);
                List<ReasonForRequestDTO> list = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    // A missing displayText or tag becomes an empty string through optString.
                    list.add(new ReasonForRequestDTO(a.getJSONObject(i).optString("displayText"), a.getJSONObject(i).optString("tag")));
                }
                reasons.put(id, list);
            }
            // The one required section: getJSONArray throws when "countries" is absent, and the
            // whole document is rejected.
            JSONArray c = root.getJSONArray("countries");
            List<SupportedCountryDTO> parsed = new ArrayList<>();
            for (int i = 0; i < c.length(); i++) {
                JSONObject o = c.getJSONObject(i);
                // countryCode is required in each entry, while the display name defaults to empty.
                // Each country receives its raw entry object together with all three shared
                // tables.
                parsed.add(new SupportedCountryDTO(o.getString("countryCode"), o.optString("countryDisplayName"), o, payments, zendesks, reasons));
            }
            // Reached only after every entry is built, so a failure midway leaves the previous
            // list intact.
            countries.clear();
            countries.addAll(parsed);
            return true;
        } catch (Exception e) {
            // The failure is logged at debug level and reported as false. Callers then fall back
            // to the gateway or skip storing.
            QuaviViaLogger.debugLog("Unable to parse the supported countries: " + e.getLocalizedMessage());
            return false;
        }
    }
}

/*
 * Reads the Incidents section's settings, stored under keys such as
 * "Incidents.DisplayMinZoomLevel", with the default given in each getter. The three code getters
 * share one parser. It turns a comma-separated string into a read-only set of integers and builds
 * a new set on each call.
 */
package com.jalteren.sdk.config;

import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of the "Incidents" section, with their defaults.
 */
@KeepName
@KeepPublicMembers
public class IncidentsConfig extends SdkConfigSection {
    @Keep
    IncidentsConfig(SdkConfigPreferences preferences) {
        super(preferences, "Incidents");
    }

    public int getDisplayMinZoomLevel() {
        return getPropertyValue("DisplayMinZoomLevel").getInt(10);
    }

    public int getDisplayMaxZoomLevel() {
        return getPropertyValue("DisplayMaxZoomLevel").getInt(22);
    }

    public int getDefaultTypes() {
        return getPropertyValue("DefaultTypes").getInt(65535);
    }

    public int getDefaultSources() {
        return getPropertyValue("DefaultSources").getInt(255);
    }

    /** Comma-separated severities, e.g. "2,3,4"; empty for all. */
    public String getDefaultSeverities() {
        return getPropertyValue("DefaultSeverities").getString("");
    }

    public Set<Integer> getRoadClosureCodes() {
        return codes("RoadClosureCodes", "401,402,403,404,405,406,407,408,409,410");
    }

    public Set<Integer> getLaneClosureCodes() {
        return codes("LaneClosureCodes", "500,501,502,503,504,505,506,507,508,509,510");
    }

    public Set<Integer> getAccidentCodes() {
        return codes("AccidentCodes", "201,202,203,204,205,206,207,208,209,210");
    }

    /**
     * Splits on commas and trims each entry, and duplicates collapse in the set. For example,
     * "401, x,401,402" gives {401, 402}. An empty stored string gives an empty set, because
     * "".split(",") yields one empty entry that fails to parse.
     */
    private Set<Integer> codes(String key, String defaults) {
        Set<Integer> result = new HashSet<>();
        for (String code : getPropertyValue(key).getString(defaults).split(",")) {
            try {
                result.add(Integer.valueOf(code.trim()));
            } catch (NumberFormatException ignored) {
                // entries that are no number are skipped
            }
        }
        // The set is wrapped read-only, so callers cannot change it.
        return Collections.unmodifiableSet(result);
    }
}

/*
 * Holds one request-reason option as display text plus a tag, built directly or read from a JSON
 * object.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk;

import org.json.JSONObject;

public class ReasonForRequestDTO {
    private final String displayText;
    private final String tag;

    /**
     * org.json's optString gives "" for a missing key, so absent fields become empty strings and
     * never null; a null jsonData throws.
     */
    public static ReasonForRequestDTO fromJSON(JSONObject jsonData) {
        String displayText = jsonData.optString("displayText");
        String tag         = jsonData.optString("tag");

        return new ReasonForRequestDTO(displayText, tag);
    }

    public ReasonForRequestDTO(String displayText, String tag) {
        this.displayText = displayText;
        this.tag = tag;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getTag() {
        return tag;
    }
}

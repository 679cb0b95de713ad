package com.raltetia.data.api

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.network.api.PrivacyControl
import kotlinx.coroutines.flow.Flow

interface RoktLayoutRepository {

    /**
     * Get experience layout for a view.
     * @param viewName the name of the placeholder
     * @param attributes the attributes to pass with the API call
     * @param colorMode the color mode to pass with the API call
     */
    fun getExperience(viewName: String, attributes: Map<String, String>?, colorMode: String): Flow<ExperienceModel?>

    fun getSavedPlacement(): Flow<ExperienceModel?>

    /**
     * Get privacy controls from attributes.
     * @param attributes the attributes to pass to the API
     */
    fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? {
        val filter = listOf("noFunctional", "noTargeting", "doNotShareOrSell", "gpcEnabled")
        val filteredMap = attributes.filterKeys { key -> key in filter }
        // Returns a PrivacyControl as soon as any one of the four keys is present. A value that is
        // not exactly "true" or "false" becomes null, e.g. noTargeting="yes" gives null for that
        // field.
        return if (filteredMap.keys.isNotEmpty()) {
            PrivacyControl(
                attributes["noFunctional"]?.toBooleanStrictOrNull(),
                attributes["noTargeting"]?.toBooleanStrictOrNull(),
                attributes["doNotShareOrSell"]?.toBooleanStrictOrNull(),
                attributes["gpcEnabled"]?.toBooleanStrictOrNull(),
            )
        } else {
            null
        }
    }

    /**
     * Get page init time from attributes.
     * @param attributes the attributes to pass to the API
     */
    fun getPageInitTime(attributes: Map<String, String>): Long? {
        // A missing or non-numeric pageinit gives null rather than throwing.
        return attributes["pageinit"]?.toLongOrNull()
    }

    /**
     * Adds color mode to the attributes.
     * If the attributes already contains colorMode it will not set it.
     * @receiver the attributes to pass to the API
     * @param colorMode the color mode to set to the attributes
     */
    fun Map<String, String>.addColorModeAttribute(colorMode: String): Map<String, String> {
        // Keys are case-sensitive. An existing "colormode" value takes precedence over the
        // colorMode argument.
        return if (!containsKey("colormode")) {
            this + ("colormode" to colorMode)
        } else {
            this
        }
    }

    /**
     * Remove the privacy controls and the page init time from the attributes.
     * @param attributes the attributes to pass to the API
     */
    fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> {
        // Uses the same four privacy keys as getPrivacyControls, plus pageinit, so those values
        // stay out of the plain attributes. Null input gives an empty map.
        val filter = listOf("noFunctional", "noTargeting", "doNotShareOrSell", "gpcEnabled", "pageinit")
        return attributes?.filterKeys { key -> key !in filter }
            ?: emptyMap()
    }
}

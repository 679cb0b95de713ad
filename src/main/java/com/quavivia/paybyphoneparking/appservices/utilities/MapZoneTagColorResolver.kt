/*
 * Turns a zone's colour name into a colour value in two steps. fromString picks a constant from an
 * exact name, and toColor resolves that constant to a colour resource through getColorCompat.
 * Unknown is the catch-all on both sides: unmatched names land there and it renders as the default
 * zone-tag colour.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.content.res.Resources
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.getColorCompat

/**
 * Zone source provides an arbitrary colour name to use. This resolver maps a known set of
 * English and French colour names to a colour resource.
 */
enum class MapZoneTagColorResolver {
    Red, Blue, Yellow, Grey, Pink, Green, DarkGreen, LightGreen, Orange, Brown, Violet, Unknown;

    fun toColor(res: Resources) : Int {
        // Every named constant has its own resource, so only Unknown reaches the default branch.
        return when (this) {
            Red -> res.getColorCompat(R.color.map_zone_tag_color_red)
            Blue -> res.getColorCompat(R.color.map_zone_tag_color_blue)
            Yellow -> res.getColorCompat(R.color.map_zone_tag_color_yellow)
            Grey -> res.getColorCompat(R.color.map_zone_tag_color_grey)
            Pink -> res.getColorCompat(R.color.map_zone_tag_color_pink)
            Green -> res.getColorCompat(R.color.map_zone_tag_color_green)
            DarkGreen -> res.getColorCompat(R.color.map_zone_tag_color_dark_green)
            LightGreen -> res.getColorCompat(R.color.map_zone_tag_color_light_green)
            Orange -> res.getColorCompat(R.color.map_zone_tag_color_orange)
            Brown -> res.getColorCompat(R.color.map_zone_tag_color_brown)
            Violet -> res.getColorCompat(R.color.map_zone_tag_color_violet)
            else -> res.getColorCompat(R.color.map_zone_tag_color_default)
        }
    }

    companion object {
        fun fromString(text: String?) : MapZoneTagColorResolver {
            // Matching is exact and case-sensitive: "red", "Dark Green" or the masculine "Bleu"
            // all give Unknown, as does null; Orange is spelled the same in both languages.
            return when (text) {
                "Red", "Rouge" -> Red
                "Blue", "Bleue" -> Blue
                "Yellow", "Jaune" -> Yellow
                "Grey", "Grise" -> Grey
                "Pink", "Rose" -> Pink
                "Green", "Verte" -> Green
                "Dark green", "Verte foncée" -> DarkGreen
                "Light green", "Verte claire" -> LightGreen
                "Orange", "Orange" -> Orange
                "Brown", "Marron" -> Brown
                "Violet", "Violette" -> Violet
                else -> Unknown
            }
        }
    }
}

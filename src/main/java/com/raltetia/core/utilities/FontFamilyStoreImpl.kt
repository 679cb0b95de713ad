/*
 * Turns a font family name into a Compose FontFamily, trying sources in a fixed order: partner
 * typefaces held weakly, an in-memory cache, asset paths by family name, the family's listed
 * fonts, and finally single font files in the private directory by name or PostScript name.
 * Results of the last two sources pass a trial resolve and are cached, null included. Each failure
 * is reported through onEventSent as a UiException and yields null. The two top-level functions
 * turn weight and style strings into Compose values.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.common.api.FontItem
import com.raltetia.core.ui.BaseContract
import java.lang.ref.WeakReference

class FontFamilyStoreImpl(private val fontFilePathMap: Map<String, String>) : FontFamilyStore {
    /**
     * Holds null for a family that failed its trial resolve; containsKey still matches, so later
     * calls return null at once without reloading or sending another event.
     */
    private val fontFamilyMap = mutableMapOf<String, FontFamily?>()
    /**
     * Values are weak, so a collected typeface makes its family unusable until the map is
     * replaced.
     */
    override var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = emptyMap()
    override var fontNameToFontPostScriptNameMap: Map<String, String> = emptyMap()
    override var fontFamilyToFonts: Map<String, List<FontItem>> = emptyMap()

    fun getFontFamilyOrTriggerEvent(
        family: String,
        context: Context,
        resolver: FontFamily.Resolver,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        onEventSent: (BaseContract.Event) -> Unit
    ): FontFamily? {
        // Checked first and never cached, so a partner typeface wins over any other source with
        // the same name.
        return if (partnerTypefaceMap.containsKey(family)) {
            partnerTypefaceMap.get(family)?.get()?.let {
                FontFamily(it)
            } ?: let {
                onEventSent(BaseContract.Event.UiException(Throwable("Could not get partner typeface")))
                null
            }
        } else if (fontFamilyMap.containsKey(family)) {
            fontFamilyMap[family]
        } else if (fontFilePathMap.containsKey(family)) {
            // On failure nothing is stored, so the next call retries the asset and reports again.
            try {
                fontFamilyMap.put(
                    family,
                    FontFamily(
                        context.getTypefaceFromAsset(
                            fontFilePathMap.getOrDefault(family, "")
                        )
                    )
                )
                fontFamilyMap[family]
            } catch (e: Exception) {
                onEventSent(BaseContract.Event.UiException(e))
                null
            }
        } else {
            val fontFamily: FontFamily? = if (fontFamilyToFonts.containsKey(family)) {
                try {
                    val fonts: List<Font> = fontFamilyToFonts[family]?.map {
                        // Names present in fontFilePathMap load from assets using the mapped
                        // asset path. Others load from the private widget
                        // directory.
                        if (fontFilePathMap.containsKey(it.fontPostscriptName)) {
                            Font(
                                fontFilePathMap.getOrDefault(it.fontPostscriptName, ""),
                                context.assets,
                                it.fontWeight,
                                it.fontStyle
                            )
                        } else {
                            Font(
                                context.getFilePrivate(it.fontPostscriptName),
                                it.fontWeight,
                                it.fontStyle
                            )
                        }
                    } ?: emptyList()
                    FontFamily(fonts)
                } catch (exception: Exception) {
                    // Any error while building the listed fonts drops back to loading a single
                    // file named after the family.
                    tryGettingFontFamilyWithIndividualFonts(context, family, onEventSent)
                }
            } else {
                tryGettingFontFamilyWithIndividualFonts(context, family, onEventSent)
            }
            // Stores the validated result even when it is null, so this branch runs once per
            // family for a store.
            fontFamilyMap[family] =
                getValidFontFamily(
                    resolver,
                    fontFamily,
                    fontWeight,
                    fontStyle,
                    onEventSent
                )
            fontFamilyMap[family]
        }
    }

    private fun getValidFontFamily(
        fontFamilyResolver: FontFamily.Resolver,
        fontFamily: FontFamily?,
        fontWeight: FontWeight?,
        fontStyle: FontStyle?,
        onEventSent: (BaseContract.Event) -> Unit
    ): FontFamily? {
        // resolve only forces a load with the given weight and style, defaulting to Normal; its
        // returned value is dropped and only a thrown exception matters.
        try {
            fontFamilyResolver.resolve(
                fontFamily,
                fontWeight ?: FontWeight.Normal,
                fontStyle ?: FontStyle.Normal
            )
        } catch (exception: Exception) {
            onEventSent(BaseContract.Event.UiException(exception))
            return null
        }
        return fontFamily
    }

    private fun tryGettingFontFamilyWithIndividualFonts(
        context: Context,
        fontName: String,
        onEventSent: (BaseContract.Event) -> Unit
    ): FontFamily? {
        return try {
            val file = context.getFilePrivate(fontName)
            FontFamily(Typeface.createFromFile(file))
        } catch (exception: Exception) {
            // Fall back to the file named after the font's PostScript name
            if (fontNameToFontPostScriptNameMap.containsKey(fontName)) {
                // The map's values are non-null, so after containsKey this lookup always yields a
                // name.
                val fileName = requireNotNull(fontNameToFontPostScriptNameMap[fontName])
                try {
                    val file = context.getFilePrivate(fileName)
                    FontFamily(Typeface.createFromFile(file))
                } catch (innerException: Exception) {
                    onEventSent(BaseContract.Event.UiException(innerException))
                    null
                }
            } else {
                // Reports the first file's exception, since no second file was tried.
                onEventSent(BaseContract.Event.UiException(exception))
                null
            }
        }
    }
}

/**
 * Buckets a numeric string down to its hundred, with 0 to 199 giving W100: "650" gives W600, while
 * "1200", "-5" or "bold", which fails toInt, all give W400.
 */
fun transformFontWeight(fontWeight: String): FontWeight {
    return try {
        fontWeight.toInt().let {
            when (it) {
                in 0..199 -> FontWeight.W100
                in 200..299 -> FontWeight.W200
                in 300..399 -> FontWeight.W300
                in 400..499 -> FontWeight.W400
                in 500..599 -> FontWeight.W500
                in 600..699 -> FontWeight.W600
                in 700..799 -> FontWeight.W700
                in 800..899 -> FontWeight.W800
                in 900..999 -> FontWeight.W900
                else -> FontWeight.W400
            }
        }
    } catch (exception: Exception) {
        FontWeight.W400
    }
}

/**
 * Case-insensitive: "ITALIC" gives Italic, and anything else, "oblique" included, gives Normal.
 */
fun transformFontStyle(fontStyle: String): FontStyle {
    return when (fontStyle.lowercase()) {
        "italic" -> FontStyle.Italic
        else -> FontStyle.Normal
    }
}

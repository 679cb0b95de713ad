/*
 * Mutable font lookups: names to PostScript names, families to font items, and weakly held partner
 * typefaces.
 */
package com.raltetia.common.api

import android.graphics.Typeface

import java.lang.ref.WeakReference

interface FontFamilyStore {
    var fontNameToFontPostScriptNameMap: Map<String, String>

    var fontFamilyToFonts: Map<String, List<FontItem>>

    var partnerTypefaceMap: Map<String, WeakReference<Typeface>>
}

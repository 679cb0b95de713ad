/*
 * Loads three font files from the app assets once and hands them out by enum constant. The single
 * instance is built when the class initialises, so AndroidClientContext must already hold a
 * context.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;
import android.graphics.Typeface;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

public class TypefaceManager {

    public enum TypefaceFont {
        Roboto_Regular,
        Roboto_Medium,
        Roboto_Light
    }
    public final static TypefaceManager INSTANCE = new TypefaceManager(AndroidClientContext.INSTANCE.getClientContext());

    private Typeface [] typefaces;

    private TypefaceManager(Context context) {

        // The array order must match the enum order, because getTypeface indexes by ordinal.
        typefaces = new Typeface [] {
                Typeface.createFromAsset(context.getAssets(), context.getString(R.string.pbp_font_Roboto_Regular)),
                Typeface.createFromAsset(context.getAssets(), context.getString(R.string.pbp_font_Roboto_Medium)),
                Typeface.createFromAsset(context.getAssets(), context.getString(R.string.pbp_font_Roboto_Light))
        };
    }

    public static Typeface getTypeface(TypefaceFont fontId) {

        return(TypefaceManager.INSTANCE.typefaces[fontId.ordinal()]);
    }
}

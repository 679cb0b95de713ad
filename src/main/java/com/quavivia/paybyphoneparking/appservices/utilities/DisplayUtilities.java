/*
 * Reads screen size and density and controls the soft keyboard, reaching the application context
 * and system services through the shared AndroidClientContext.INSTANCE. The width and height
 * helpers query the WindowManager's default display. getMetrics gives the size the app can use,
 * while getRealMetrics gives the full display size. convertDpToPixel uses the system Resources'
 * density instead of a context.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;

/**
 * Class of static utility functions for use with operations related to managing
 * and manipulating UI state.
 */
public class DisplayUtilities {
    /**
     * getMetrics may leave out areas such as system bars that getRealMetrics counts, so this can
     * be smaller than the real width.
     */
    public static int getDisplayWidthInPixels() {
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)clientContext.getClientContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static int getDisplayHeightInPixels() {
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        WindowManager windowManager = (WindowManager)clientContext.getClientContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Full physical display width, system decorations included.
     */
    public static int getRealDisplayWidthInPixels() {
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        WindowManager windowManager = (WindowManager)clientContext.getClientContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public static int getRealDisplayHeightInPixels() {
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        WindowManager windowManager = (WindowManager)clientContext.getClientContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int convertDpToPixel(float dp){
        Resources resources = Resources.getSystem();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the dp scale factor, rounded to the nearest pixel. For example, 16
        // dp at 480 dpi gives 48 px. Resources.getSystem() reads the system display metrics, not
        // any app context.
        return Math.round(dp * (displayMetrics.densityDpi / 160f));
    }

    /**
     * A null activity does nothing. The input method service comes from the shared client context,
     * not from the activity.
     */
    public static void hideKeyboard(FragmentActivity activity) {
        if(activity == null) { return; }

        IClientContext clientContext = AndroidClientContext.INSTANCE;
        InputMethodManager ims = (InputMethodManager)clientContext.getClientContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new View built on the activity stands in, so getWindowToken()
        // is not called on null.
        if(view == null) {
            view = new View(activity);
        }
        if(ims != null) {
            ims.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requests focus for the target view and, if it took the focus, sets the
     * window's input mode to always show the soft keyboard.
     * @param activity Current activity window whose input mode will change.
     * @param view View target that will enter the focus after this call.
     */
    public static void requestFocus(FragmentActivity activity, View view) {
        // The input mode changes only if the view accepted focus; otherwise the window is left as
        // it was.
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

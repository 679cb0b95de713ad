/*
 * Static helpers that query screen size, pixel format and density, plus one that hides the soft
 * keyboard. The size and pixel-format methods reach the WindowManager through the application
 * context held by AndroidClientContext. The width and height pairs differ only in the call they
 * make on the default display: getMetrics may leave out areas such as system bars, while
 * getRealMetrics covers the full display. Each call builds a fresh WindowManager lookup and a
 * fresh DisplayMetrics, so nothing is cached between calls.
 */
package com.quavivia.parking.appservices.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.quavivia.parking.appservices.context.AndroidClientContext;

public class DisplayUtilities {

    public static int getDisplayWidthInPixels() {
        // Taking the application context means no activity has to be passed in or kept.
        Context context
                = AndroidClientContext.INSTANCE.getAppContext()
                                               .getApplicationContext();
        WindowManager windowManager
                = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int getDisplayHeightInPixels() {
        Context context
                = AndroidClientContext.INSTANCE.getAppContext()
                                               .getApplicationContext();
        WindowManager windowManager
                = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    public static int getRealDisplayWidthInPixels() {
        Context context
                = AndroidClientContext.INSTANCE.getAppContext()
                                               .getApplicationContext();
        WindowManager windowManager
                = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        // getRealMetrics includes areas that getMetrics may leave out, so this can exceed
        // getDisplayWidthInPixels on the same device.
        windowManager.getDefaultDisplay().getRealMetrics(metric);
        return metric.widthPixels;
    }

    public static int getRealDisplayHeightInPixels() {
        Context context
                = AndroidClientContext.INSTANCE.getAppContext()
                                               .getApplicationContext();
        WindowManager windowManager
                = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metric);
        return metric.heightPixels;
    }

    public static int getPixelFormat() {
        Context context = AndroidClientContext
                .INSTANCE
                .getAppContext()
                .getApplicationContext();
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        return display.getPixelFormat();
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into
     *           pixels
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int convertDpToPixel(float dp) {
        // The system Resources supply device-wide metrics without needing the app context. The
        // scale is densityDpi over the 160 dpi baseline. For example, 10 dp at 480 dpi gives 10 *
        // 3 = 30 px. At 240 dpi, 1.5 dp gives 2.25, which Math.round turns into 2.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }

    public static void hideKeyboard(FragmentActivity currentActivity) {
        if (currentActivity == null) return;

        InputMethodManager inputManager =
                (InputMethodManager) AndroidClientContext.INSTANCE
                        .getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

        // When nothing has focus, a new View stands in so there is still a view to take a window
        // token from. That view is never attached to a window.
        View currentFocusedView = currentActivity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(currentActivity);
        }

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

}

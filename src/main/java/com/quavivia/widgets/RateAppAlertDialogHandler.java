/*
 * Handles clicks in a rate-app dialog. The positive and negative buttons store the running version
 * under lastRatedVersion in the "AppDefaultsManager" preferences. Only the positive button also
 * opens the market details URL for com.quavivia. Every button, including the neutral one,
 * dismisses the dialog.
 */
package com.quavivia.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quavivia.MainActivity;
import com.quavivia.utils.AppDefaultsManager;
import com.quavivia.utils.QuaviViaUrlValidator;

public class RateAppAlertDialogHandler implements DialogInterface.OnClickListener
{
    private MainActivity mainActivity;

    public RateAppAlertDialogHandler( MainActivity mainActivity )
    {
        this.mainActivity = mainActivity;
    }

    public void onClick( DialogInterface dialog, int whichButton )
    {
        // The neutral button leaves lastRatedVersion unchanged, so any later check sees no answer
        // recorded for this version.
        if ( whichButton != DialogInterface.BUTTON_NEUTRAL )
        {
            String versionString = ( (AppDefaultsManager) mainActivity.getApplication() ).getVersionNumber();
            SharedPreferences settings = mainActivity.getSharedPreferences( "AppDefaultsManager", Context.MODE_PRIVATE );
            SharedPreferences.Editor editor = settings.edit();
            editor.putString( "lastRatedVersion", versionString );
            // commit writes synchronously before the store is opened or the dialog dismissed.
            editor.commit();

            if ( whichButton == DialogInterface.BUTTON_POSITIVE )
            {
                QuaviViaUrlValidator quaviViaUrlValidator = new QuaviViaUrlValidator( "market://details?id=com.quavivia" );
                Intent intent = new Intent( Intent.ACTION_VIEW, quaviViaUrlValidator.getUrl_NONSECURE_market_prefix() );
                this.mainActivity.startActivity( intent );
            }
        }

        dialog.dismiss();
    }
}

/*
 * Downloads a JSON version file off the UI thread, then compares its "required" and "recommended"
 * versions with the running app's version and offers an update. doInBackground fetches the first
 * URL passed to execute and returns the response body, or null on a non-200 status, protocol error
 * or I/O error. onPostExecute hands any non-null body to verifyCurrentVersion, which converts all
 * three versions with Utils.versionAsInteger. A newer recommended version shows a dialog that can
 * be dismissed with a "later" button. A newer required version as well makes the dialog
 * non-cancellable, leaving only the update button, which opens a market URL for the app's package
 * and finishes the activity.
 */
package com.quavivia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.quavivia.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VersionChecker extends AsyncTask<String, Void, String> {

    private static final String TAG = "VersionChecker";

    /**
     * Supplies the application version, string resources, the dialog context and the activity that
     * launches the store intent.
     */
    Activity activity;
    private LogWrapper mLogWrapper = null;

    public VersionChecker( Activity callingActivity )
    {
        this.activity = callingActivity;
        this.mLogWrapper = new LogWrapper( this.activity.getApplicationInfo() );
    }

    @Override
    protected String doInBackground( String... urls )
    {
        String result = null;
        ByteArrayOutputStream baos = null;
        // Only urls[0] is used and any extra URLs are ignored. With no URL, nothing is fetched and
        // null is returned, so onPostExecute shows nothing.
        if ( urls.length > 0 )
        {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet( urls[0] );
            try
            {
                HttpResponse response = httpclient.execute( httpget );
                // Only an exact 200 response is read; any other status is logged and result stays
                // null.
                if ( response.getStatusLine().getStatusCode() == HttpStatus.SC_OK )
                {
                    baos = new ByteArrayOutputStream();
                    response.getEntity().writeTo( baos );
                    // toString decodes the body with the platform's default charset.
                    result = baos.toString();
                }
                else
                {
                    this.mLogWrapper.e( TAG, "Unable to load version file from " + urls[0] );
                }
            }
            catch ( ClientProtocolException e )
            {
                Log.e( TAG, "Unable to load version file from " + urls[0] );
            }
            catch ( IOException e )
            {
                Log.e( TAG, "I/O error loading version file from " + urls[0] );
            }
            finally
            {
                // Runs on every path, including exceptions, and releases the connections of the
                // client created for this call.
                httpclient.getConnectionManager().shutdown();
                if ( baos != null )
                {
                    try { baos.close(); }
                    catch ( IOException ex ) { }
                }
            }

        }
        else
        {
            this.mLogWrapper.e( TAG, "No url passed to VersionChecker" );
        }
        return result;
    }

    @Override
    protected void onPostExecute( String fileContent )
    {
        // Null means no URL was given or the download failed, so no check or dialog happens.
        if ( fileContent != null )
        {
            verifyCurrentVersion( fileContent );
        }

    }

    private void verifyCurrentVersion( String fileContent )
    {
        // The application object must be an AppDefaultsManager. This cast sits outside the try
        // below, so a failure here is not caught.
        int currentVersion = Utils.versionAsInteger( ( (AppDefaultsManager)activity.getApplication() ).getVersionNumber() );
        this.mLogWrapper.d( TAG, "Current Version " + currentVersion );
        JSONTokener tokener = null;
        JSONObject jsonObj = null;
        // Both stay 0 if parsing fails, and a recommended version of 0 never exceeds a positive
        // current version, so a bad file shows no dialog.
        int recommendedVersion = 0;
        int requiredVersion = 0;
        try
        {
            tokener = new JSONTokener( fileContent );
            jsonObj = (JSONObject) tokener.nextValue();
            // A missing key throws JSONException, and a non-string value throws
            // ClassCastException. Both are caught below, and if "required" fails, "recommended" is
            // never read.
            requiredVersion = Utils.versionAsInteger( (String) jsonObj.get( "required" ) );
            recommendedVersion = Utils.versionAsInteger( (String) jsonObj.get( "recommended" ) );
        }
        catch ( JSONException x )
        {
            x.printStackTrace();
        }
        catch ( ClassCastException c )
        {
            c.printStackTrace();
        }
        // Example: with current 120 and recommended 130, required 110 gives the cancellable dialog
        // and required 125 gives the required one. With recommended 115, no dialog appears even if
        // required is 125.
        if ( ( currentVersion > 0 ) && ( recommendedVersion > currentVersion ) )
        {
            this.mLogWrapper.d( TAG, "Recommended version available" );
            boolean requiredVersionAvailable = ( ( requiredVersion > currentVersion ) ? true : false );
            if ( requiredVersionAvailable )
            {
                this.mLogWrapper.d( TAG, "Required version available" );
            }
            AlertDialog.Builder popupAppUpdate = new AlertDialog.Builder(activity);
            String text = ( (String) ( ( requiredVersionAvailable ) ? activity.getResources().getText( R.string.upgradeMessageRequired ) : activity.getResources().getText( R.string.upgradeMessageRecommended ) ) );
            final QuaviViaUrlValidator quaviViaUrlValidator = new QuaviViaUrlValidator( "https://market.android.com/details?id=" + activity.getPackageName() );
            // A required update is not cancellable, so the back key cannot dismiss it.
            popupAppUpdate.setMessage( text ).setCancelable( ( requiredVersionAvailable ) ? false : true ).setTitle( activity.getResources().getText( R.string.appUpdate ) ).setPositiveButton( activity.getResources().getText( R.string.getUpdate ), new DialogInterface.OnClickListener()
            {
                public void onClick( DialogInterface dialog, int id )
                {
                    Intent intent = new Intent( Intent.ACTION_VIEW ).setData( quaviViaUrlValidator.getUrl_SECURE_https_prefix() );
                    activity.startActivity( intent );
                    activity.finish();
                }
            } );
            if ( !requiredVersionAvailable )
            {
                // The "later" button is added only for a recommended update; a required update
                // leaves the update button as the only way out.
                popupAppUpdate.setNegativeButton( activity.getResources().getText( R.string.later ), new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int id )
                    {
                        dialog.cancel();
                    }
                } );
            }
            final AlertDialog alert = popupAppUpdate.create();
            alert.setOwnerActivity( activity );
            // The download may finish after the activity has begun finishing, so the dialog is
            // only shown while it is still live.
            if ( !activity.isFinishing() )
            {
                alert.show();
            }
        }
    }
}

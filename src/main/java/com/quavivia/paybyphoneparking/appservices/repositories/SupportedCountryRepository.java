/*
 * Stores and reads the supported-countries JSON string as the private file
 * "supportedCountries.json", using the context from the AndroidClientContext singleton. Both
 * methods print or log failures instead of throwing, and loading returns null when the file cannot
 * be read.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import android.content.Context;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SupportedCountryRepository implements ISupportedCountryRepository {

    @Override
    public String loadSupportedCountries() {
        return loadJSONFromFilesystem();
    }

    @Override
    public void storeSupportedCountries(String supportedCountries) {
        Context clientContext = AndroidClientContext.INSTANCE.getClientContext();
        // MODE_PRIVATE replaces any existing file contents, and try-with-resources closes the
        // stream. The bytes use the platform default charset, matching the decoding on load.
        try (FileOutputStream fos = clientContext.openFileOutput("supportedCountries.json", Context.MODE_PRIVATE)) {
            fos.write(supportedCountries.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Reads the supported countries JSON previously stored in the app's private files.
    private String loadJSONFromFilesystem() {

        Context clientContext = AndroidClientContext.INSTANCE.getClientContext();
        String json = null;
        try (InputStream is = clientContext.openFileInput("supportedCountries.json")) {
            // The buffer is sized from available() and filled with a single read call, then
            // decoded with the default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException ex) {
            // A missing file ends up here, so the method returns null.
            QuaviViaLogger.debugLog("Unable to read JSON file: " + ex.getLocalizedMessage());
        }
        return json;
    }
}

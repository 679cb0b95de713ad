/*
 * Returns the bundled supported-countries JSON document as a string, read from the app's assets
 * through the shared client context. Null comes back when the asset manager is missing or reading
 * fails.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.content.res.AssetManager;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.io.IOException;
import java.io.InputStream;

public class SupportedCountryPort  implements ISupportedCountryPort {

    public SupportedCountryPort() {
    }

    /** As the app's Hilt graph builds it; the document comes from the app's assets. */
    public SupportedCountryPort(com.quavivia.parking.appservices.network.NetworkSetup networkSetup) {
    }

    @Override
    public String get()
    {
        // A null from the loader passes through unchanged.
        String json = loadJSONFromFilesystem();
        if (json == null) {
            return null;
        }
        return json;
    }

    private String loadJSONFromFilesystem() {
        String json = null;

        AssetManager assetManager = AndroidClientContext.INSTANCE.getClientContext().getAssets();
        if(assetManager == null)
        {
            return null;
        }

        String pathToFile = "countries/supportedCountries.json";
        try (InputStream dataStream = assetManager.open(pathToFile))
        {
            // The stream's available() count is taken as the whole file size and filled by one
            // read call; the bytes are decoded with the platform's default charset.
            int size = dataStream.available();
            byte[] buffer = new byte[size];
            dataStream.read(buffer);
            dataStream.close();
            json = new String(buffer);
        }
        catch (IOException e) {
            QuaviViaLogger.debugLog("Unable to read JSON file: " + e.getLocalizedMessage());
        }

        return json;
    }
}

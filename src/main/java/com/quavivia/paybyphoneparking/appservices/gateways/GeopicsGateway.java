package com.quavivia.paybyphoneparking.appservices.gateways;

import android.graphics.Bitmap;

import com.quavivia.paybyphoneparking.appservices.ports.IImagePort;
import com.quavivia.paybyphoneparking.appservices.utilities.MapToQueryStringConverter;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Image gateway that hands requests straight to the image port.
 */
public class GeopicsGateway implements IImageGateway {

    private final IImagePort imagePort;

    public GeopicsGateway(IImagePort imagePort) {
        this.imagePort = imagePort;
    }

    /**
     * Returns null without calling the port when the map cannot be encoded, so callers must handle
     * null.
     */
    @Override
    public JSONObject getBackgroundImageInfo(HashMap<String, Object> requestMap)
    {
        JSONObject responseObject = null;

        //
        // We'll turn the request map into query data
        //

        JSONObject queryObject = MapToQueryStringConverter.jsonEncode(requestMap);

        //
        // Something seriously wrong if we didn't get JSON query data from the input map
        //

        if (queryObject == null)
        {
            responseObject = null;
        }
        else {
            //
            // Engage the port to fetch the response
            //

            responseObject = this.imagePort.get(queryObject);
        }

        return responseObject;

    }

    /**
     * Passes the path to the port unchanged.
     */
    @Override
    public Bitmap getBackgroundImage(String path) {
        return this.imagePort.getImage(path);
    }

}

/*
 * Contract for sending a JSON event body to an endpoint path.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

public interface IDataCollectionPort {
    // Methods
    void sendDataEvent(String endpoint, String jsonBody);
}

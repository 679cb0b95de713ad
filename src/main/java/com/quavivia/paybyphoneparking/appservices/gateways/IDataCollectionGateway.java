/*
 * Declares a single call that sends a DataCollectionEventDTO and returns nothing.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.dataservice.DataCollectionEventDTO;

public interface IDataCollectionGateway {
    void sendDataEvent(DataCollectionEventDTO dataCollectionEventDTO);
}

/*
 * Passes each data collection event straight to the IDataCollectionGateway supplied at
 * construction, with no checks or processing of its own.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.dataservice.DataCollectionEventDTO;
import com.quavivia.paybyphoneparking.appservices.gateways.IDataCollectionGateway;

public class GokceDataCollectionService implements IDataCollectionService {

    private final IDataCollectionGateway dataCollectionGateway;

    public GokceDataCollectionService(IDataCollectionGateway gw) {
        dataCollectionGateway = gw;
    }

    @Override
    public void sendDataEvent(DataCollectionEventDTO eventDTO) {
        dataCollectionGateway.sendDataEvent(eventDTO);
    }
}

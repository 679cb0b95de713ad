/*
 * Single-method contract for sending one data collection event; GokceDataCollectionService
 * forwards it to a gateway.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.dataservice.DataCollectionEventDTO;

public interface IDataCollectionService {
    void sendDataEvent(DataCollectionEventDTO eventDTO);
}

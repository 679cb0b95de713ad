/*
 * Serializes each data-collection event to JSON and passes it to the port, always with the
 * "/position" path.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.dataservice.DataCollectionEventDTO;
import com.quavivia.paybyphoneparking.appservices.ports.IDataCollectionPort;

public class GokceDataCollectionGateway implements IDataCollectionGateway {
	
	private final IDataCollectionPort dataCollectionPort;
	
	public GokceDataCollectionGateway(IDataCollectionPort dataCollectionPort) {
		this.dataCollectionPort = dataCollectionPort;
	}

	@Override
	public void sendDataEvent(DataCollectionEventDTO dataCollectionEvent) {
		// A null event throws NullPointerException here, before the port is called.
		String json = dataCollectionEvent.toJSONString();
		this.dataCollectionPort.sendDataEvent("/position", json);
	}

}

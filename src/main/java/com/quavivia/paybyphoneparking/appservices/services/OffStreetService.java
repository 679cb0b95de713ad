/*
 * Exposes off-street parking operations through one IOffStreetGateway: listing operators and
 * opt-in access media, applying for access with a list of opt-in DTOs, and deleting by operator
 * short name and access media name.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaOptInDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetOperatorDTO;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IOffStreetGateway;

import java.util.List;

/**
 * Each method hands straight to the gateway, and any QuaviViaException propagates unchanged.
 */
public class OffStreetService implements IOffStreetService{

    /**
     * Set only by the constructor; no method checks it for null.
     */
    private IOffStreetGateway offStreetGateway;

    public OffStreetService(IOffStreetGateway offStreetGateway){
        this.offStreetGateway = offStreetGateway;
    }

    @Override
    public List<OffStreetOperatorDTO> getOperators() throws QuaviViaException {
        return this.offStreetGateway.getOperators();
    }

    @Override
    public List<AccessMediaDTO> getOptInAccessMedia() throws QuaviViaException {
        return this.offStreetGateway.getOptInAccessMedia();
    }

    @Override
    public void applyForAccess(List<AccessMediaOptInDTO> accessMediaDTOs) throws QuaviViaException {
        this.offStreetGateway.applyForAccess(accessMediaDTOs);
    }

    @Override
    public void delete(String OperatorShortName, String AccessMediaName) throws QuaviViaException {
        // Both names pass to the gateway in the order they are received.
        this.offStreetGateway.delete(OperatorShortName, AccessMediaName);
    }
}

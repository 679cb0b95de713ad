/*
 * Declares off-street calls that list operators and opt-in access media, apply for access with a
 * list of opt-in DTOs, and delete one access medium for an operator. Each call may throw
 * QuaviViaException.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaOptInDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetOperatorDTO;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;

import java.util.List;

public interface IOffStreetGateway {
    List<OffStreetOperatorDTO> getOperators() throws QuaviViaException;
    List<AccessMediaDTO> getOptInAccessMedia() throws QuaviViaException;
    void applyForAccess(List<AccessMediaOptInDTO> accessMediaOptInDTOs) throws QuaviViaException;
    /**
     * Needs both the operator id and the access media id.
     */
    void delete(String operatorId, String accessMediaId) throws QuaviViaException;
}

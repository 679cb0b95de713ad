/*
 * Factory contract for creating local entity objects: user accounts, parking sessions and session
 * increments built around a given ID. It also declares mapEntityType, which turns an API model
 * object into an entity chosen by a PbpEntityTypeEnum value.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionIncrement;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;

import java.util.Date;

public interface IEntityProviderService {

    UserAccount createNewUserAccountWithId(String userProfileId);
    UserAccount createNewUserAccountWithId(String userProfileId, String accountNumber);

    /**
     * Both the argument and the result are typed Object, so callers cast the result to the entity
     * type that matches pbpApiEntityTypeId; the call may throw QuaviViaException.
     */
    Object mapEntityType(PbpEntityTypeEnum pbpApiEntityTypeId, Object apiModel) throws QuaviViaException;

    /**
     * Creates a new ParkingSession for the given arguments using the ID
     */
    ParkingSession createNewParkingSessionWithId(String parkingSessionId, Location location, String userAccountId);

    ParkingSessionIncrement createParkingSessionIncrementWithId(String parkingSessionIncrementId, Date startTime, Date endTime, String zoneId);
}

/*
 * Declares the user account contract: the locally cached UserAccount and saving it or any
 * ActiveAndroid Model, plus vehicle sync, add, update and delete. It also covers passcode change,
 * external vehicles, and guest, phone-number and OpenID sign-in, registration and logout. Vehicle
 * members take Kotlin Function1 arguments that map a Vehicle, or a Set of Vehicle, to the same
 * type. IdentityService.getOrCreateOrRefreshToken reads getUserAccount_fromLocalCache and asks for
 * a guest token when it returns null.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.activeandroid.Model;
import com.quavivia.paybyphoneparking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.AuthenticationProviderEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public interface IUserAccountService {
    /**
     * Declares no exception. A null return is the case IdentityService treats as having no cached
     * user.
     */
    UserAccount getUserAccount_fromLocalCache();

    void saveOrUpdate(UserAccount userAccount);

    /**
     * Accepts any ActiveAndroid Model, not only a UserAccount.
     */
    void saveOrUpdateModelObject(Model modelObject);

    void syncUserAccountVehiclesWithNewestVehicles() throws QuaviViaException;

    /**
     * Overload of the no-argument sync that takes a Function1 over Sets of Vehicle.
     */
    void syncUserAccountVehiclesWithNewestVehicles(Function1<Set<Vehicle>, Set<Vehicle>> setOfNewVehicles) throws QuaviViaException;

    Vehicle addVehicleWithLicensePlate(String licensePlate, VehicleTypeEnum vehicleType, ProvinceStatesEnum province, SupportedCountryDTO country, String nickName, Function1<Vehicle, Vehicle> addedVehicle) throws QuaviViaException;

    void deleteVehicle(Vehicle vehicle, Function1<Vehicle, Vehicle> deletedVehicle) throws QuaviViaException;

    void updateVehicle(Vehicle vehicle, String licensePlate, ProvinceStatesEnum province, VehicleTypeEnum vehicleType, String nickName, Function1<Vehicle, Vehicle> updatedVehicle) throws QuaviViaException;

    UserAccount changePasscode(String userAccountId, String oldPasscode, String newPasscode) throws QuaviViaException;

    void syncExternalVehicles() throws QuaviViaException;

    List<ExternalVehicleDTO> getVehiclesFromExternalSource(String origin) throws QuaviViaException;

    UserAccount registerGuestUserAccount() throws QuaviViaException;

    /**
     * Declares no checked exception and has the same signature as
     * IdentityService.logoutUserAccount.
     */
    void logoutUserAccount(String userAccountId);

    UserAccount setGuestAccountDetailsWithAccountPhoneNumber(String phoneNumber, String password, PhoneNumberRegionEnum phoneNumberRegion, String firstName, String lastName, String email) throws QuaviViaException;

    UserAccount loginWithAccountPhoneNumber(String phoneNumber, String password) throws QuaviViaException;

    UserAccount loginWithAccountWithOpenIdToken(OAuthToken token) throws QuaviViaException;

    UserAccount switchFromGuestAccountWithPassword(String password) throws QuaviViaException;

    UserAccount registerOpenIdUserAccount(OAuthToken token, PhoneNumberRegionEnum regionEnum, String password) throws QuaviViaException;

    CurrentLocationDetails getCurrentLocationDetails();

    AuthenticationProviderEnum getAuthenticationProviderForLoggedInUser();
}

/*
 * Declares user-account calls. They fill in guest details, sign in by phone number and passcode or
 * with an external OAuth token, and turn a guest account into a password account. They also
 * register guest or OAuth-backed accounts, change a passcode, and add, list and delete vehicles.
 * Sign-in calls return a UserIdentityDTO, while the registration calls return a UserAccount.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserIdentityDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;

import java.util.List;
import java.util.Set;

/**
 * User account, identity and vehicle operations. Every call declares QuaviViaException.
 */
public interface IUserAccountGateway {	
	
	/**
	 * Returns a boolean result. The phone number is paired with its PhoneNumberRegionEnum, and
	 * country and culture are passed as separate code Strings.
	 */
	boolean setGuestAccountDetailsForAcccountId(
			String currentUserAccountId,
			String emailAddress,
			PhoneNumberRegionEnum selectedPhoneRegionEnumProvider, 
			String phoneNumber, 
			String selectedCountryCode, 
			String selectedCultureCode)
			throws QuaviViaException;
	
	UserIdentityDTO getUserAccountAndTokenForAccount(
			String phoneNumber, 
			String passcode)
			throws QuaviViaException;
	
	UserIdentityDTO getUserAccountAndTokenForOpenIdToken(
			OAuthToken oAuthToken)
			throws QuaviViaException;
	
	/**
	 * Takes only the new password, so the account it applies to is not an argument.
	 */
	boolean switchFromGuestAccountWithPassword(String newPasswordValue) 
			throws QuaviViaException;
	
	/**
	 * A plate is described by its number, vehicle type, province or state, and supported country.
	 */
	Vehicle addVehicleForParkingAccount(
			UserAccount parkingAccount, 
			String licencePlateNumber,
			VehicleTypeEnum selectedVehicleType,
			ProvinceStatesEnum licencePlateProvince, 
			SupportedCountryDTO selectedCountry)
			throws QuaviViaException;
	
	void deleteVehicle(Vehicle vehicle, UserAccount userAccount) throws QuaviViaException;
	
	Set<Vehicle> getVehiclesForAccount(UserAccount parkingAccount) throws QuaviViaException;

	/**
	 * Takes a country code in addition to the account, unlike getVehiclesForAccount.
	 */
	List<ExternalVehicleDTO> getExternalVehiclesForAccount(
			UserAccount userAccount,
			String countryCode) throws QuaviViaException;
	
	UserAccount registerGuestUserAccount() 
			throws QuaviViaException;
	
	UserAccount registerUserAccountWithOpenIdToken(
			OAuthToken oAuthToken,
			PhoneNumberRegionEnum phoneNumberRegionEnum, 
			String phoneNumber)
			throws QuaviViaException;
	
	/**
	 * Declared to return Object, so callers get no typed result. The account id, user token and
	 * current passcode are all passed explicitly.
	 */
	Object changePasscodeForAccount(
			String currentUserAccountId,
			QuaviViaToken userToken,
			String currentPasscode,
			String newPasscode) throws QuaviViaException;
	
}

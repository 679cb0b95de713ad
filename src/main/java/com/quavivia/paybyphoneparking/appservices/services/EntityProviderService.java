/*
 * Turns JSON payloads from the parking service into app entities, value objects and event sets.
 * mapEntityType picks one private mapper per entity-type value. Most mappers ask the user account
 * repository to create or fetch the record, and many call save() at once, so mapping also writes
 * to the local database. A set of lenient read helpers at the end turns missing, mistyped or
 * JSON-null fields into empty strings, zeros, false or empty arrays, so most mappers do not throw
 * on absent keys. Location and parking-session mapping need the locally cached user account, and a
 * session is built only after its location and any permit vehicle are stored.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.activeandroid.Model;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetOperatorDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetOperatorLocaleName;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetParkingSessionHistoryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OperatorOptIn;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCapabilityEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.LotStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.OperatorOptInStatusTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.DevicePreference;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuoteItem;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionIncrement;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.StopParkingInfo;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSOrderItem;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResult;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResultContent;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResultData;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSStatus;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent;
import com.quavivia.paybyphoneparking.appservices.model.other.PbpPaymentEvent;
import com.quavivia.paybyphoneparking.appservices.model.other.RestrictionPeriod;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.JwtPayload;
import com.quavivia.paybyphoneparking.appservices.utilities.JwtPayloadDecoder;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state. Besides the repository it uses AndroidClientContext.INSTANCE for the
 * cached user account and for the supported-country lookup, so results also depend on that global
 * context and on rows already in the database.
 */
public class EntityProviderService implements IEntityProviderService
{
	/**
	 * Every mapper goes through this repository to create or fetch persistent entities; it is set
	 * once in the constructor and never replaced.
	 */
	private final IUserAccountRepository userAccountRepository;

	/**
	 * Only the repository is kept; the other services the mappers need are reached through
	 * AndroidClientContext.INSTANCE at call time.
	 */
	public EntityProviderService(IClientContext clientContext, IUserAccountRepository userAccountRepository)
	{
		this.userAccountRepository = userAccountRepository;
	}

	/**
	 * Returns the mapped value as a plain Object, so the caller must know which type to cast to
	 * for each enum value. Unhandled values return null. Each mapper casts jsonObject itself, so
	 * passing a JSONArray to a mapper that expects a JSONObject, or the reverse, throws
	 * ClassCastException instead of returning null.
	 */
	@Override
	public Object mapEntityType(PbpEntityTypeEnum entityType, Object jsonObject) throws QuaviViaException
	{
		switch(entityType)
		{
			case PbpEntityType_UserAccount:
				return mapUserAccountFrom(jsonObject);
			case PbpEntityType_QuaviViaToken:
				return mapTokenFrom(jsonObject);
			case PbpEntityType_PaymentAccount:
				return mapPaymentAccountFrom(jsonObject);
			case PbpEntityType_PaymentAccounts:
				return mapPaymentAccountsFrom(jsonObject);
			case PbpEntityType_Vehicle:
				return mapVehicleFrom(jsonObject);
			case PbpEntityType_Vehicles:
				return mapVehiclesFrom(jsonObject);
			case PbpEntityType_ExternalVehicles:
				return mapExternalVehiclesFrom(jsonObject);
			case PbpEntityType_ParkingQuote:
				return mapParkingQuoteFrom(jsonObject);
			case PbpEntityType_Location:
			{
				// Location and session records are owned by a user account, so these three cases
				// read the cached account first. If there is none, the call returns null and
				// nothing is parsed or saved.
				UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
				if(userAccount == null)
				{
					return null;
				}
				return mapLocationFrom(userAccount, jsonObject);
			}
			case PbpEntityType_Locations:
			{
				UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
				if(userAccount == null)
				{
					return null;
				}
				return mapLocationsFrom(userAccount, jsonObject);
			}
			case PbpEntityType_RateOptions:
				return mapRateOptionsFrom(jsonObject);
			case PbpEntityType_ParkingSessions:
			{
				UserAccount userAccount = AndroidClientContext.INSTANCE.getUserAccountService().getUserAccount_fromLocalCache();
				if(userAccount == null)
				{
					return null;
				}
				return mapParkingSessionsFrom(userAccount, jsonObject);
			}
			case PbpEntityType_ParkingPreferences:
				return mapParkingAccountPreferencesFrom(jsonObject);
			case PbpEntityType_DevicePreferences:
				return mapDevicePreferencesFrom(jsonObject);
			// The feed-items mapper always returns null, so this case gives the same result as
			// default.
			case PbpEntityType_FeedItems:
				return mapFeedItemsFrom(jsonObject);
			case PbpEntityType_ParkingAccount:
				return mapParkingAccountFrom(jsonObject);
			case PbpEntityType_Events_ParkingPreferences:
				return mapEvents_ParkingAccountPreferencesFrom(jsonObject);
			case PbpEntityType_Events_ParkingSession:
				return mapParkingSessionEventsFrom(jsonObject);
			case PbpEntityType_Events_Vehicle:
				return mapVehicleAddedEventFrom(jsonObject);
			case PbpEntityType_Events_PaymentAccount:
				return mapPaymentMethodEventsFrom(jsonObject);
			case PbpEntityType_Events_PaymentCommitted:
				return mapPaymentCommittedEventsFrom(jsonObject);
			case PbpEntityType_ParkingSessionHistory:
				return mapParkingSessionHistoryFrom(jsonObject);
			case PbpEntityType_ParkingSessionHistories:
				return mapParkingSessionHistoriesFrom(jsonObject);
			case PbpEntityType_OffStreetParkingSessionHistories:
				return mapOffStreetParkingSessionHistoriesFrom(jsonObject);
			case PbpEntityType_Fps_City:
				return mapFpsCitiesFrom(jsonObject);
			case PbpEntityType_Fps_Fine:
				return mapFpsFineFrom(jsonObject);
			case PbpEntityType_Fps_Payment:
				return mapFpsPaymentFrom(jsonObject);
			case PbpEntityType_Fps_Payments:
				return mapFpsPaymentsFrom(jsonObject);
			case PbpEntityType_Fps_Status:
				return mapFpsStatusFrom(jsonObject);
			case PbpEntityType_Eligibilities:
				return mapEligibilityFrom(jsonObject);
			case PbpEntityType_OffStreet_Operators:
				return mapOffStreetOperatorsFrom(jsonObject);
			case PbpEntityType_OffStreet_Access_Media:
				return  mapOffStreetAccessMedia(jsonObject);
			default:
				return null;
		}
	}

	/**
	 * Kept protected and used by mapParkingAccountFrom. It delegates to the repository so a
	 * subclass can change how parking accounts are made.
	 */
	protected ParkingAccount createNewParkingAccountWithParkingAccountId(String parkingAccountId)
	{
		return userAccountRepository.createNewParkingAccountWithParkingAccountId(parkingAccountId);
	}

	/**
	 * The public factory methods below pass straight to the repository, so outside callers get
	 * records of the same kind that the mappers build.
	 */
	@Override
	public ParkingSession createNewParkingSessionWithId(String parkingSessionId, Location location, String vehicleId)
	{
		return userAccountRepository.createNewParkingSessionWithId(parkingSessionId, location, vehicleId);
	}

	@Override
	public ParkingSessionIncrement createParkingSessionIncrementWithId(String parkingSessionIncrementId, Date activationTime, Date expiryTime, String source)
	{
		return userAccountRepository.createNewParkingSessionIncrementWithId(parkingSessionIncrementId, activationTime, expiryTime, source);
	}

	@Override
	public UserAccount createNewUserAccountWithId(String userAccountId, String wedgeId)
	{
		return userAccountRepository.createNewUserAccountWithId(userAccountId, wedgeId);
	}

	@Override
	public UserAccount createNewUserAccountWithId(String userAccountId)
	{
		return userAccountRepository.createNewUserAccountWithId(userAccountId);
	}

	/**
	 * Both userAccountId and username are required. If either is missing, getString throws, the
	 * trace is printed and null is returned. The username is passed as the repository's second
	 * argument, the parameter the two-argument public overload calls wedgeId.
	 */
	private UserAccount mapUserAccountFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;

		try
		{
			String userAccountId = jsonMap.getString("userAccountId");
			String username = jsonMap.getString("username");

			return userAccountRepository.createNewUserAccountWithId(userAccountId, username);
		}
		catch(JSONException ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * All four token fields are required; if any is missing, the method prints the trace and
	 * returns null before any decoding. expires_in is read as a long. The issuer, the active user
	 * account id and the expiry date are not taken from the JSON body but decoded from the access
	 * token's payload.
	 */
	private QuaviViaToken mapTokenFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;
		String tokenType, accessToken, refreshToken;
		Long expiresIn;

		try
		{
			tokenType = jsonMap.getString("token_type");
			expiresIn = jsonMap.getLong("expires_in");
			accessToken = jsonMap.getString("access_token");
			refreshToken = jsonMap.getString("refresh_token");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();

			return null;
		}

		// The decoder runs outside the try block, so any unchecked exception it throws is not
		// caught here and reaches the caller of mapEntityType.
		JwtPayload jwtPayload = new JwtPayloadDecoder(accessToken).decodePayload();

		return new QuaviViaToken
		(
			tokenType,
			expiresIn,
			jwtPayload.getIssuer(),
			jwtPayload.getActiveUserAccountId(),
			accessToken,
			jwtPayload.getExpiryDate(),
			refreshToken
		);
	}

	/**
	 * optJSONObject returns null for non-object entries. mapParkingSessionHistoryFrom turns that
	 * null into a null history, which is dropped here, so the list can be shorter than the array.
	 */
	private List<ParkingSessionHistory> mapParkingSessionHistoriesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONArray jsonArray = (JSONArray) jsonObject;
		List<ParkingSessionHistory> parkingSessionHistories = new ArrayList<>();

		for (int i = 0; i < jsonArray.length(); i++)
		{
			ParkingSessionHistory parkingSessionHistory = mapParkingSessionHistoryFrom(jsonArray.optJSONObject(i));

			if (parkingSessionHistory != null)
				parkingSessionHistories.add(parkingSessionHistory);
		}

		return parkingSessionHistories;
	}

	/**
	 * Reads one page of off-street history: cursor (null when absent), limit (10 when absent) and
	 * items. A null input or a missing items array gives a DTO from the no-argument constructor,
	 * not null. Example: {"cursor":"c1","items":[three objects]} gives cursor c1, limit 10 and up
	 * to three histories.
	 */
	private OffStreetParkingSessionHistoryDTO mapOffStreetParkingSessionHistoriesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return new OffStreetParkingSessionHistoryDTO();
		}

		JSONObject json = (JSONObject) jsonObject;
		String cursor = json.optString("cursor", null);
		JSONArray items = json.optJSONArray("items");
		int limit = json.optInt("limit", 10);

		if (items == null){
			return new OffStreetParkingSessionHistoryDTO();
		} else {
			List<ParkingSessionHistory> parkingSessionHistories = new ArrayList<>();

			for (int i = 0; i < items.length(); i++) {
				ParkingSessionHistory parkingSessionHistory = mapOffStreetParkingSessionHistoryFrom(items.optJSONObject(i));

				if (parkingSessionHistory != null)
					parkingSessionHistories.add(parkingSessionHistory);
			}

			// Each item goes through the off-street mapper, which reads a different layout from
			// the on-street one. Null results are dropped, so the page can hold fewer histories
			// than items.
			OffStreetParkingSessionHistoryDTO model = new OffStreetParkingSessionHistoryDTO(cursor, parkingSessionHistories, limit);

			return model;
		}
	}

	/**
	 * Maps the on-street history layout: a flat locationId, rateOption.rateOptionId, and totalCost
	 * with a currency key. Missing nested vehicle, rateOption or totalCost objects become empty
	 * strings and an amount of 0. Both times are parsed with DateRfc3339 from RFC 3339 text.
	 */
	private ParkingSessionHistory mapParkingSessionHistoryFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;

		String parkingSessionId = getStringForKeyWithNullHandled(jsonMap, "parkingSessionId");
		if (parkingSessionId == null)
		{
			return null;
		}

		String startTimeString, expireTimeString, locationId, stall;

		String vehicleId, vehicleLicensePlate, vehicleJurisdiction, vehicleCountryCode, vehicleType;
		double totalCostAmount;
		String totalCostCurrency;

		String rateOptionId, rateOptionType;
		boolean fpsApplies, parkingCanBeStopped;

		locationId = getStringForKeyWithNullHandled(jsonMap, "locationId");
		stall = getStringForKeyWithNullHandled(jsonMap, "stall");

		startTimeString = getStringForKeyWithNullHandled(jsonMap, "startTime");
		Date startTime = DateRfc3339.utcDateForRfc3339(startTimeString);

		expireTimeString = getStringForKeyWithNullHandled(jsonMap, "expireTime");
		Date expireTime = DateRfc3339.utcDateForRfc3339(expireTimeString);

		// optJSONObject returns null when vehicle is missing or is not an object. In that case all
		// five vehicle fields become empty strings rather than null.
		JSONObject jsonVehicle = jsonMap.optJSONObject("vehicle");

		if (jsonVehicle != null)
		{
			vehicleId = getStringForKeyWithNullHandled(jsonVehicle, "id");
			vehicleType = getStringForKeyWithNullHandled(jsonVehicle, "type");
			vehicleCountryCode = getStringForKeyWithNullHandled(jsonVehicle, "countryCode");
			vehicleJurisdiction = getStringForKeyWithNullHandled(jsonVehicle, "jurisdiction");
			vehicleLicensePlate = getStringForKeyWithNullHandled(jsonVehicle, "licensePlate");
		}
		else
		{
			vehicleId = "";
			vehicleLicensePlate = "";
			vehicleType = "";
			vehicleCountryCode = "";
			vehicleJurisdiction = "";
		}

		JSONObject jsonRateOption = jsonMap.optJSONObject("rateOption");

		if (jsonRateOption != null)
		{
			rateOptionId = getStringForKeyWithNullHandled(jsonRateOption, "rateOptionId");
			rateOptionType = getStringForKeyWithNullHandled(jsonRateOption, "type");
		}
		else
		{
			rateOptionId = "";
			rateOptionType = "";
		}

		// The defaults stay when totalCost is absent. optDouble also falls back to 0 when amount
		// is present but not numeric.
		totalCostAmount = 0;
		totalCostCurrency = "";
		JSONObject jsonTotalCost = jsonMap.optJSONObject("totalCost");

		if (jsonTotalCost != null)
		{
			totalCostAmount = jsonTotalCost.optDouble("amount", 0);
			totalCostCurrency = getStringForKeyWithNullHandled(jsonTotalCost, "currency");
		}

		// Both flags default to false when the key is missing. optBoolean also accepts the strings
		// true and false.
		fpsApplies = false;
		fpsApplies = jsonMap.optBoolean("fpsApplies", false);
		parkingCanBeStopped = false;
		parkingCanBeStopped = jsonMap.optBoolean("isStoppable", false);

		// The repository supplies the history record for this id, and bootstrapWith fills every
		// field in one call. This mapper makes no save() call itself.
		ParkingSessionHistory parkingSessionHistory = userAccountRepository.createNewParkingSessionHistory(parkingSessionId);
		parkingSessionHistory.bootstrapWith(parkingSessionId,
				locationId,
				stall,
				startTime,
				expireTime,
				vehicleId,
				vehicleLicensePlate,
				vehicleType,
				vehicleCountryCode,
				vehicleJurisdiction,
				rateOptionId,
				rateOptionType,
				totalCostAmount,
				totalCostCurrency,
				fpsApplies,
				parkingCanBeStopped);
		return parkingSessionHistory;
	}

	/**
	 * Maps the off-street layout. The location id comes from location.id, the plate from
	 * accessMedia.value, the rate option id from the key id, and the cost from
	 * paymentDetails.totalCost with a currencyCode key. Example:
	 * {"parkingSessionId":"p1","accessMedia":{"value":"AB123"}} gives plate AB123, an empty
	 * location id and a cost of 0.
	 */
	private ParkingSessionHistory mapOffStreetParkingSessionHistoryFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;

		String parkingSessionId = getStringForKeyWithNullHandled(jsonMap, "parkingSessionId");
		if (parkingSessionId == null)
		{
			return null;
		}

		String startTimeString, expireTimeString, locationId, stall;

		String vehicleId, vehicleLicensePlate, vehicleJurisdiction, vehicleCountryCode, vehicleType;

		String rateOptionId, rateOptionType;
		boolean fpsApplies = false, parkingCanBeStopped;

		JSONObject jsonLocation = jsonMap.optJSONObject("location");

		if (jsonLocation != null)
		{
			locationId = getStringForKeyWithNullHandled(jsonLocation, "id");

			// fpsApplies is read from the top-level map, not from the location object. It is read
			// only when a location object exists; otherwise it stays false.
			fpsApplies = jsonMap.optBoolean("fpsApplies", false);
		}
		else
		{
			locationId = "";
		}
		stall = getStringForKeyWithNullHandled(jsonMap, "stall");

		startTimeString = getStringForKeyWithNullHandled(jsonMap, "startTime");
		Date startTime = DateRfc3339.utcDateForRfc3339(startTimeString);

		expireTimeString = getStringForKeyWithNullHandled(jsonMap, "expireTime");
		Date expireTime = DateRfc3339.utcDateForRfc3339(expireTimeString);

		JSONObject jsonVehicle = jsonMap.optJSONObject("vehicle");

		if (jsonVehicle != null)
		{
			vehicleId = getStringForKeyWithNullHandled(jsonVehicle, "id");
			vehicleType = getStringForKeyWithNullHandled(jsonVehicle, "type");
			vehicleCountryCode = getStringForKeyWithNullHandled(jsonVehicle, "countryCode");
			vehicleJurisdiction = getStringForKeyWithNullHandled(jsonVehicle, "jurisdiction");
		}
		else
		{
			vehicleId = "";
			vehicleType = "";
			vehicleCountryCode = "";
			vehicleJurisdiction = "";
		}

		// the license plate comes from the access media value
		JSONObject accessMedia = jsonMap.optJSONObject("accessMedia");
		// mapAccessMediaObject reads value with optString, so an accessMedia object without a
		// value gives an empty plate rather than null.
		if (accessMedia != null)
		{
			AccessMediaDTO accessMediaDTO = mapAccessMediaObject(accessMedia);
			vehicleLicensePlate = accessMediaDTO.getValue();
		}
		else
		{
			vehicleLicensePlate = "";
		}

		JSONObject jsonRateOption = jsonMap.optJSONObject("rateOption");

		if (jsonRateOption != null)
		{
			// This layout names the rate option id key id, while the on-street layout uses
			// rateOptionId.
			rateOptionId = getStringForKeyWithNullHandled(jsonRateOption, "id");
			rateOptionType = getStringForKeyWithNullHandled(jsonRateOption, "type");
		}
		else
		{
			rateOptionId = "";
			rateOptionType = "";
		}

		double totalCostAmount = 0;
		String totalCostCurrency = "";
		JSONObject paymentDetails = jsonMap.optJSONObject("paymentDetails");

		// The cost sits two levels deep. If paymentDetails or its totalCost is missing, the amount
		// stays 0 and the currency stays empty.
		if (paymentDetails != null && paymentDetails.optJSONObject("totalCost") != null)
		{
			JSONObject jsonTotalCost = paymentDetails.optJSONObject("totalCost");
			totalCostAmount = jsonTotalCost.optDouble("amount", 0);
			totalCostCurrency = getStringForKeyWithNullHandled(jsonTotalCost, "currencyCode");
		}

		parkingCanBeStopped = jsonMap.optBoolean("isStoppable", false);

		ParkingSessionHistory parkingSessionHistory = userAccountRepository.createNewParkingSessionHistory(parkingSessionId);
		parkingSessionHistory.bootstrapWith(parkingSessionId,
				locationId,
				stall,
				startTime,
				expireTime,
				vehicleId,
				vehicleLicensePlate,
				vehicleType,
				vehicleCountryCode,
				vehicleJurisdiction,
				rateOptionId,
				rateOptionType,
				totalCostAmount,
				totalCostCurrency,
				fpsApplies,
				parkingCanBeStopped);
		return parkingSessionHistory;
	}

	/**
	 * Scans an event array and builds a vehicle from the first event whose $type maps to
	 * VehicleAdded. Later matching events are ignored. Non-object entries are skipped, and null is
	 * returned when no event matches.
	 */
	private Vehicle mapVehicleAddedEventFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONArray jsonArray = (JSONArray)jsonObject;

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String eventType = getStringForKeyWithNullHandled(jsonMap, "$type");
			PbpEventTypeEnum pbpEventType = PbpEventTypeEnum.fromEventType(eventType);

			if(pbpEventType == PbpEventTypeEnum.PbpEventType_VehicleAdded)
			{
				String vehicleId = getStringForKeyWithNullHandled(jsonMap, "vehicleId");

				String licensePlate = getStringForKeyWithNullHandled(jsonMap, "licensePlate");
				String jurisdiction = getStringForKeyWithNullHandled(jsonMap, "jurisdiction");
				String countryCode = getStringForKeyWithNullHandled(jsonMap, "countryCode");
				// The API country code is turned into the app's country value, and that value plus
				// the jurisdiction selects the province or state. Both lookups are done by
				// services and enums not defined here.
				String countryEnum = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(countryCode);
				ProvinceStatesEnum provinceState = ProvinceStatesEnum.Companion.fromCountryEnum(countryEnum, jurisdiction);
				String vehicleTypeString = getStringForKeyWithNullHandled(jsonMap, "vehicleType");
				VehicleTypeEnum vehicleType = VehicleTypeEnum.fromString(vehicleTypeString);

				return userAccountRepository.createNewVehicleWithLicensePlate(licensePlate, provinceState, countryCode, vehicleType, vehicleId);
			}
		}

		return null;
	}

	/**
	 * Accepts both field spellings used by the service. The id key is read first and vehicleId
	 * only when it comes back empty; the same holds for type and vehicleType. Example:
	 * {"vehicleId":"42","licensePlate":"X1"} gives id 42, with the type read from vehicleType.
	 */
	private Vehicle mapVehicleFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;

		String vehicleId = getStringForKeyWithNullHandled(jsonMap, "id");
		if (vehicleId == "")
			vehicleId = getStringForKeyWithNullHandled(jsonMap, "vehicleId");
		String licensePlate = getStringForKeyWithNullHandled(jsonMap, "licensePlate");
		String countryCode = getStringForKeyWithNullHandled(jsonMap, "countryCode");
		String jurisdiction = getStringForKeyWithNullHandled(jsonMap, "jurisdiction");
		String countryEnum = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(countryCode);
		ProvinceStatesEnum provinceState = ProvinceStatesEnum.Companion.fromCountryEnum(countryEnum, jurisdiction);
		String typeString = getStringForKeyWithNullHandled(jsonMap, "type");
		if (typeString == ""){
			typeString = getStringForKeyWithNullHandled(jsonMap, "vehicleType");
		}

		VehicleTypeEnum vehicleType = VehicleTypeEnum.fromString(typeString);

		return userAccountRepository.createNewVehicleWithLicensePlate(licensePlate, provinceState, countryCode, vehicleType, vehicleId);
	}

	/**
	 * List form in which the id is numeric. A result of 0 from the integer helper means missing or
	 * non-numeric, so vehicleId is tried next. Formatting with %d makes a vehicle with neither key
	 * get the id "0"; an id of 17 becomes "17".
	 */
	private Set<Vehicle> mapVehiclesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		Set<Vehicle> vehicles = new HashSet<>();
		JSONArray jsonArray = (JSONArray) jsonObject;

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			Integer vehicleIdInt = getIntegerForKeyWithNullHandled(jsonMap, "id");
			if (vehicleIdInt == 0){
				vehicleIdInt = getIntegerForKeyWithNullHandled(jsonMap, "vehicleId");
			}

			String vehicleId = String.format("%d", vehicleIdInt);

			String licensePlate = getStringForKeyWithNullHandled(jsonMap, "licensePlate");
			String countryCode = getStringForKeyWithNullHandled(jsonMap, "countryCode");
			String jurisdiction = getStringForKeyWithNullHandled(jsonMap, "jurisdiction");
			String countryEnum = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(countryCode);
			ProvinceStatesEnum provinceState = ProvinceStatesEnum.Companion.fromCountryEnum(countryEnum, jurisdiction);
			String typeString = getStringForKeyWithNullHandled(jsonMap, "type");
			if (typeString == ""){
				typeString = getStringForKeyWithNullHandled(jsonMap, "vehicleType");
			}
			VehicleTypeEnum vehicleType = VehicleTypeEnum.fromString(typeString);
			// Vehicles are collected in a HashSet, so whether two equal entries both survive
			// depends on Vehicle's equals and hashCode.
			Vehicle	vehicle = userAccountRepository.createNewVehicleWithLicensePlate(licensePlate, provinceState, countryCode, vehicleType, vehicleId);

			vehicles.add(vehicle);
		}

		return vehicles;
	}

	/**
	 * Reads vehicles reported by another source. Keys can be PascalCase (LicensePlate, Source) or
	 * camelCase, and PascalCase is tried first. Entries with no plate under either spelling are
	 * dropped; the source may stay empty. A null input gives an empty list, not null.
	 */
	private List<ExternalVehicleDTO> mapExternalVehiclesFrom(Object jsonObject)
	{
		List<ExternalVehicleDTO> vehicles = new ArrayList<>();
		if(jsonObject == null)
		{
			return vehicles;
		}

		JSONArray jsonArray = (JSONArray) jsonObject;

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String licensePlate = getStringForKeyWithNullHandled(jsonMap, "LicensePlate");
			if (licensePlate.isEmpty()){
				licensePlate = getStringForKeyWithNullHandled(jsonMap, "licensePlate");
			}
			String source = getStringForKeyWithNullHandled(jsonMap, "Source");
			if (source.isEmpty()){
				source = getStringForKeyWithNullHandled(jsonMap, "source");
			}

			if (!licensePlate.isEmpty()) {
				ExternalVehicleDTO externalVehicleDTO = new ExternalVehicleDTO(licensePlate, source);
				vehicles.add(externalVehicleDTO);
			}
		}

		return vehicles;
	}

	/**
	 * Builds one PaymentAccount from the first array entry that is a JSON object and returns it at
	 * once; later entries are never read. It returns null for a null input, an empty array, or an
	 * array with no object entries.
	 */
	private PaymentAccount mapPaymentAccountFrom(Object jsonObject)
	{
		PaymentAccount paymentAccount =  null;
		if(jsonObject == null)
		{
			return paymentAccount;
		}

		JSONArray jsonArray = (JSONArray)jsonObject;
		for(int i =0 ;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}
			String paymentAccountId;
			String paymentCardNumber;
			String paymentCardType;
			String expiryMonth;
			String expiryYear;
			CreditCardExpiryStatusEnum creditCardExpiryStatusEnum;
			String startMonth;
			String startYear;
			String issueNumber;
			String nameOnCard;

			// The card number stored is the masked number sent by the service; the id comes from
			// the key id.
			paymentAccountId = getStringForKeyWithNullHandled(jsonMap, "id");
			paymentCardNumber = getStringForKeyWithNullHandled(jsonMap, "maskedCardNumber");
			paymentCardType = getStringForKeyWithNullHandled(jsonMap, "paymentCardType");

			expiryMonth = getStringForKeyWithNullHandled(jsonMap, "expiryMonth");
			expiryYear  = getStringForKeyWithNullHandled(jsonMap, "expiryYear");
			startMonth  = getStringForKeyWithNullHandled(jsonMap, "startMonth");
			startYear   = getStringForKeyWithNullHandled(jsonMap, "startYear");
			issueNumber = getStringForKeyWithNullHandled(jsonMap, "issueNumber");
			nameOnCard  = getStringForKeyWithNullHandled(jsonMap, "nameOnCard");

			// Months are padded to two digits: "3" becomes "03" and "11" stays "11". Empty, "null"
			// or non-numeric months become "".
			expiryMonth = formatAsCCMonthString(expiryMonth);

			try
			{
				// The year was read as a String, so formatAsCCYearString returns it unchanged here
				// without checking its format.
				expiryYear = formatAsCCYearString(expiryYear);
			}
			catch(QuaviViaException ex)
			{
				ex.printStackTrace();
				expiryYear = null;
			}

			startMonth = formatAsCCMonthString(startMonth);

			try
			{
				startYear = formatAsCCYearString(startYear);
			}
			catch(QuaviViaException ex)
			{
				// When the start year cannot be formatted, the start month is cleared as well, so
				// no start month is kept without a start year.
				startMonth = "";
				startYear = null;
			}


			//FIXME: Add expiry status
			creditCardExpiryStatusEnum = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired;
			// The status passed here is always NotExpired, whatever the expiry month and year.
			paymentAccount = new PaymentAccount(paymentAccountId,
								paymentCardNumber,
								paymentCardType,
								expiryMonth,
								expiryYear,
								creditCardExpiryStatusEnum,
								startMonth,
								startYear,
								issueNumber,
								nameOnCard);
			return paymentAccount;
		}


		return paymentAccount;
	}
	/**
	 * Uses the same per-card parsing as mapPaymentAccountFrom but for every object entry, and
	 * collects the results in a HashSet. Non-object entries are skipped, and a null input returns
	 * null rather than an empty set.
	 */
	private Set<PaymentAccount> mapPaymentAccountsFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		Set<PaymentAccount> paymentAccounts = new HashSet<>();
		JSONArray jsonArray = (JSONArray)jsonObject;
		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String paymentAccountId;
			String paymentCardNumber;
			String paymentCardType;
			String expiryMonth;
			String expiryYear;
			CreditCardExpiryStatusEnum creditCardExpiryStatusEnum;
			String startMonth;
			String startYear;
			String issueNumber;
			String nameOnCard;
			
			paymentAccountId = getStringForKeyWithNullHandled(jsonMap, "id");
			paymentCardNumber = getStringForKeyWithNullHandled(jsonMap, "maskedCardNumber");
			paymentCardType = getStringForKeyWithNullHandled(jsonMap, "paymentCardType");

			expiryMonth = getStringForKeyWithNullHandled(jsonMap, "expiryMonth");
			expiryYear  = getStringForKeyWithNullHandled(jsonMap, "expiryYear");
			startMonth  = getStringForKeyWithNullHandled(jsonMap, "startMonth");
			startYear   = getStringForKeyWithNullHandled(jsonMap, "startYear");
			issueNumber = getStringForKeyWithNullHandled(jsonMap, "issueNumber");
			nameOnCard  = getStringForKeyWithNullHandled(jsonMap, "nameOnCard");

			expiryMonth = formatAsCCMonthString(expiryMonth);

			try
			{
				expiryYear = formatAsCCYearString(expiryYear);
			}
			catch(QuaviViaException ex)
			{
				ex.printStackTrace();
				expiryYear = null;
			}

			startMonth = formatAsCCMonthString(startMonth);

			try
			{
				startYear = formatAsCCYearString(startYear);
			}
			catch(QuaviViaException ex)
			{
				startMonth = "";
				startYear = null;
			}


			//FIXME: Add expiry status
			creditCardExpiryStatusEnum = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired;
			PaymentAccount	paymentAccount;
			paymentAccount = new PaymentAccount(paymentAccountId,
												paymentCardNumber,
												paymentCardType,
												expiryMonth,
												expiryYear,
												creditCardExpiryStatusEnum,
												startMonth,
												startYear,
												issueNumber,
												nameOnCard);

			paymentAccounts.add(paymentAccount);
		}

		return paymentAccounts;
	}

	/**
	 * Accepts any object, checking its runtime class by the end of its name. Null gives "". A
	 * String is returned unchanged with no format check. Long or Integer gives its decimal text,
	 * so Integer 2027 becomes "2027". Any other type, such as Double 2027.0, throws
	 * QuaviViaException.
	 */
	private String formatAsCCYearString(Object year) throws QuaviViaException 
	{
		if (year == null)
		{
			return "";
		}

		String className = year.getClass().getName();

		if (className.endsWith("String"))
		{
			return (String)year;
		}

		if(!(className.endsWith("Long") || className.endsWith("Integer")))
		{
			throw new QuaviViaException("PBPAppInvalidYearFormatException", "PBPAppInvalidYearFormatException");
		}

		return year.toString();
	}

	/**
	 * Normalises a month to two digits. "3" parses to 3 and becomes "03"; "07" parses to 7 and
	 * also becomes "07". Values above 9 keep their original text, so "12" stays "12". Null, empty,
	 * the text null, or anything Integer.valueOf rejects gives "".
	 */
	private String formatAsCCMonthString(String month)
	{
		if(month == null || month.length() == 0 || month.compareTo("null") == 0)
		{
			return "";
		}

		Integer mo;

		try
		{
			mo = Integer.valueOf(month);
		}
		catch (Exception e)
		{
			return "";
		}

		if(mo > 9)
		{
			return String.format("%s", month);
		}

		return "0" + mo;
	}

	/**
	 * Reads a flat preferences object. A missing email becomes "" and missing flags become false.
	 * The repository builds the preferences record from these four values.
	 */
	private Object mapParkingAccountPreferencesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject)jsonObject;

		String email;
		boolean sendEmailReceipts;
		boolean sendTextReminders;
		boolean sendTextReceipts;

		email = getStringForKeyWithNullHandled(jsonMap, "email");
		sendEmailReceipts = getBooleanForKeyWithNullHandled(jsonMap, "sendEmailReceipts");
		sendTextReminders = getBooleanForKeyWithNullHandled(jsonMap, "sendTextReminders");
		sendTextReceipts  = getBooleanForKeyWithNullHandled(jsonMap, "sendTextReceipts");


		return userAccountRepository.createNewParkingAccountPreferencesWithEmail(email, sendEmailReceipts, sendTextReminders, sendTextReceipts);
	}

	/**
	 * Event-array form of the preferences mapper. Only the first ParkingPreferencesCreated event
	 * is used, and null is returned when none is present.
	 */
	private Object mapEvents_ParkingAccountPreferencesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONArray jsonArray = (JSONArray)jsonObject;

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String eventType = getStringForKeyWithNullHandled(jsonMap, "$type");
			PbpEventTypeEnum pbpEventType = PbpEventTypeEnum.fromEventType(eventType);

			if(pbpEventType == PbpEventTypeEnum.PbpEventType_ParkingPreferencesCreated)
			{
				String email;
				boolean sendEmailReceipts;
				boolean sendTextReminders;
				boolean sendTextReceipts;

				email = getStringForKeyWithNullHandled(jsonMap, "email");
				sendEmailReceipts = getBooleanForKeyWithNullHandled(jsonMap, "sendEmailReceipts");
				sendTextReminders = getBooleanForKeyWithNullHandled(jsonMap, "sendTextReminders");
				sendTextReceipts  = getBooleanForKeyWithNullHandled(jsonMap, "sendTextReceipts");

				return userAccountRepository.createNewParkingAccountPreferencesWithEmail(email, sendEmailReceipts, sendTextReminders, sendTextReceipts);
			}
		}

		return null;
	}

	/**
	 * Reads device preferences. memberDeviceId is set after creation because the repository
	 * factory does not take it.
	 */
	private Object mapDevicePreferencesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;


		String memberDeviceId =getStringForKeyWithNullHandled(jsonMap, "memberDeviceId");
		// The flags are read as text and parsed with Boolean.valueOf, so only "true" (in any case)
		// gives true. getString turns a JSON boolean true into that text, so true and "true" both
		// work, and a missing key gives false.
		Boolean isLoggedIn =Boolean.valueOf(getStringForKeyWithNullHandled(jsonMap, "isLoggedIn"));
		String deviceToken = getStringForKeyWithNullHandled(jsonMap,"deviceToken");
		Boolean isOptedInForAdvertising = Boolean.valueOf(getStringForKeyWithNullHandled(jsonMap, "isOptedInForAdvertising"));
		String deviceName = getStringForKeyWithNullHandled(jsonMap,"deviceName");

		DevicePreference preference = userAccountRepository.createNewDevicePreferencesWithMemberDeviceToken(deviceToken, isLoggedIn, isOptedInForAdvertising, deviceName);
		preference.setMemberDeviceId(memberDeviceId);
		return preference;
	}

	/**
	 * Hydrates each object entry into a session and collects the results in a HashSet. An entry
	 * whose hydration throws QuaviViaException is left out, but rows saved during its hydration
	 * stay stored.
	 */
	private Object mapParkingSessionsFrom(UserAccount userAccount, Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		Set<ParkingSession> parkingSessions = new HashSet<>();

		JSONArray jsonArray = (JSONArray) jsonObject;

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			try
			{
				ParkingSession parkingSession = hydrateParkingSessionFromJsonMap(userAccount, jsonMap);
				parkingSessions.add(parkingSession);
			}
			catch(QuaviViaException ex)
			{
				// invalid sessions are skipped
			}
		}

		return parkingSessions;
	}

	/**
	 * Combines the stop result from an event array. PaymentCommitted events supply the cost and
	 * currency, and ParkingSessionStopped supplies the new expiry. Every event is scanned, so a
	 * later event of the same type overwrites an earlier one. Example: a PaymentCommitted with
	 * amount 2.5 followed by a Stopped event gives cost 2.5 and the stop event's expiry.
	 */
	private Object mapPaymentCommittedEventsFrom(Object jsonObject)
	{
		JSONArray jsonArray = (JSONArray)jsonObject;
		StopParkingInfo stopInfo = new StopParkingInfo();

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String eventType = getStringForKeyWithNullHandled(jsonMap, "$type");
			PbpEventTypeEnum pbpEventType = PbpEventTypeEnum.fromEventType(eventType);

			if(pbpEventType == PbpEventTypeEnum.PbpEventType_PaymentCommitted)
			{
				// The amount field is itself an object holding a numeric amount and a currency; a
				// missing numeric amount reads as 0.
				JSONObject amount = (JSONObject)getObjectForKeyWithNullHandled(jsonMap, "amount");

				double amountValue = getDoubleForKeyWithNullHandled(amount, "amount");
				String currency = getStringForKeyWithNullHandled(amount, "currency");

				stopInfo.setNewCost(amountValue);
				stopInfo.setCurrency(currency);
			}
			else if (pbpEventType == PbpEventTypeEnum.PbpEventType_ParkingSessionStopped)
			{
				// newExpiryTime is parsed from RFC 3339 text with DateRfc3339.
				String newExpiryTimeString = getStringForKeyWithNullHandled(jsonMap, "newExpiryTime");
				Date newExpiryTime = DateRfc3339.utcDateForRfc3339(newExpiryTimeString);

				stopInfo.setNewExpireTime(newExpiryTime);
			}
		}

		return stopInfo;
	}

	/**
	 * Treats a field as null when the key is missing or when its value prints as the text null.
	 * That covers both org.json's JSON null value and a literal "null" string.
	 */
	private boolean isJsonDictionaryFieldNull(JSONObject jsonObject, String key) 
	{
		Object o = getObjectForKeyWithNullHandled(jsonObject, key);
		
		if(o == null) 
		{
			return true;
		}
		
		String s = o.toString();
		
		if(s == null || s.compareTo("null") == 0)
		{
			return true;
		}
		
		return false;
	}

	/**
	 * Builds one parking session from a server map and saves it step by step: the location first,
	 * then an optional permit vehicle, then the session and its increments, then the rate option.
	 * Each step saves at once, so a later failure, including the validity guard throwing
	 * QuaviViaException, leaves the earlier rows stored. The order matters: the session refers to
	 * the saved location, increments are linked to the saved session, and the guard checks the
	 * reconciled increments.
	 */
	private ParkingSession hydrateParkingSessionFromJsonMap(UserAccount userAccount, JSONObject jsonMap) throws QuaviViaException
	{
		String startTimeString, expireTimeString, locationId, stall;
		String parkingSessionId, vehicleId;
		boolean parkingCanBeStopped, parkingCanBeExtended;

		String rateOptionId;

		// The rateOption object is kept raw because both its rateOptionId here and its type
		// further down are read from it.
		JSONObject jsonRateOption = (JSONObject)getObjectForKeyWithNullHandled(jsonMap, "rateOption");

		rateOptionId = null;
		rateOptionId = getStringForKeyWithNullHandled(jsonRateOption, "rateOptionId");

		locationId = null;
		locationId = getStringForKeyWithNullHandled(jsonMap, "locationId");

		stall = null;
		stall = getStringForKeyWithNullHandled(jsonMap, "stall");

		parkingSessionId = null;
		parkingSessionId = getStringForKeyWithNullHandled(jsonMap,"parkingSessionId");

		startTimeString = null;
		startTimeString = getStringForKeyWithNullHandled(jsonMap, "startTime");
		Date startTime = DateRfc3339.utcDateForRfc3339(startTimeString);

		expireTimeString = null;
		expireTimeString = getStringForKeyWithNullHandled(jsonMap, "expireTime");
		Date expireTime = DateRfc3339.utcDateForRfc3339(expireTimeString);

		// A missing or non-boolean isStoppable reads as false.
		parkingCanBeStopped = getBooleanForKeyWithNullHandled(jsonMap, "isStoppable");

		// presently always false
		parkingCanBeExtended = false;

		// The repository supplies the location record for this id and stall for the given user
		// account. The stall is set and the record is saved before the session is created, because
		// the session refers to it.
		Location location = this.userAccountRepository.createNewLocationWithLocationNumber(userAccount, locationId, stall);
		location.changeStall(stall);
		location.save();

		vehicleId = null;

		// A vehicle field that is missing or JSON null leaves vehicleId null, and the session is
		// created with no vehicle.
		if(!isJsonDictionaryFieldNull(jsonMap, "vehicle"))
		{
			JSONObject jsonVehicle = (JSONObject) getObjectForKeyWithNullHandled(jsonMap, "vehicle");
			// The numeric vehicle.id goes through the integer helper, so a missing or non-numeric
			// id becomes "0" rather than null.
			vehicleId = String.format("%s", getIntegerForKeyWithNullHandled(jsonVehicle, "id"));

			// Local vehicle rows are updated only for locations that require a permit. The row is
			// found by licence plate and matched to the server's vehicle id.
			if(location.isPermitRequired())
			{
				String licensePlate = getStringForKeyWithNullHandled(jsonVehicle, "licensePlate");

				if(licensePlate != null)
				{
					Vehicle vehicle = Vehicle.findVehicleByLicensePlate(licensePlate);

					if(vehicle != null)
					{
						// An existing row with no id takes the server id. A row whose id differs
						// gets a second row with the same plate and the new id, and the old row is
						// left as it was. A row with a matching id, compared case-insensitively,
						// is not changed. Any row written here gets the car type.
						if(vehicle.getVehicleId() == null || vehicle.getVehicleId().length() == 0)
						{
							vehicle.setVehicleId(vehicleId);
							vehicle.setVehicleTypeString(VehicleTypeEnum.toString(VehicleTypeEnum.VehicleTypeCar));
                        	vehicle.save();
						}
						else
						{
							if(!vehicle.getVehicleId().equalsIgnoreCase(vehicleId))
							{
								vehicle = new Vehicle();
								vehicle.setVehicleId(vehicleId);
								vehicle.setVehicleTypeString(VehicleTypeEnum.toString(VehicleTypeEnum.VehicleTypeCar));
								vehicle.setLicensePlate(licensePlate);
								vehicle.save();
							}
						}						
					}
					else
					{
						vehicle = new Vehicle();

						vehicle.setVehicleId(vehicleId);
						vehicle.setVehicleTypeString(VehicleTypeEnum.toString(VehicleTypeEnum.VehicleTypeCar));
						vehicle.setLicensePlate(licensePlate);
						vehicle.save();
					}
				}
			}
		}

		// The session is created with its saved location and the vehicle id and then saved, so the
		// increments created or updated below can refer to it.
		ParkingSession parkingSession = this.userAccountRepository.createNewParkingSessionWithId(parkingSessionId, location, vehicleId);

		parkingSession.parkingCanBeStopped(parkingCanBeStopped);

		parkingSession.save();
		location.save();

		// Matches the stored increments against the server's overall start and expiry by exact
		// Date equality. A start with no matching increment adds a new increment; an expiry with
		// no match stretches the last increment. Both flags are set before either change is made.
		boolean startTimeIsInIncrements = false, expireTimeIsInIncrements = false;

		if(parkingSession.hasIncrements())
		{
			final Date stime = startTime;
			final Date etime = expireTime;

			List<ParkingSessionIncrement> psIncrements = parkingSession.parkingSessionIncrements();

			for(ParkingSessionIncrement psi : psIncrements)
			{
				if(psi.getStartTime().compareTo(stime) == 0)
					startTimeIsInIncrements = true;

				if(psi.getExpireTime().compareTo(etime) == 0)
					expireTimeIsInIncrements = true;
			}
		}

		if(startTimeIsInIncrements == false)
		{
			// The new increment gets a random UUID and the source NotFromEvent, and it spans from
			// startTime to expireTime. When the session had no increments at all, the expiry step
			// below also runs.
			ParkingSessionIncrement psi = this.userAccountRepository.createNewParkingSessionIncrementWithId(UUIDGenerator.create(), startTime, expireTime, "NotFromEvent");
			psi.setParkingSession(parkingSession);
			psi.save();
		}

		// Example: stored increment 10:00 to 11:00, server start 10:00 and expiry 11:30. The start
		// matches and the expiry does not, so no increment is added and the last increment's
		// expiry moves from 11:00 to 11:30.
		if(expireTimeIsInIncrements == false)
		{
			ParkingSessionIncrement psi = parkingSession.lastParkingSessionIncrement();
			psi.setExpireTime(expireTime);
			psi.save();
		}

		parkingSession.save();

		// The guard throws QuaviViaException for an invalid session. mapParkingSessionsFrom
		// catches that and leaves the session out, but everything saved above stays in the
		// database.
		parkingSession.guardCondition_parkingSessionIsValid();

		// The rate option is looked up by rate option id and location id. Its eligibility type is
		// the rateOption object's type, and it is saved before being attached to the session.
		RateOption rateOption = this.userAccountRepository.createNewRateOptionByRateOptionId(rateOptionId, locationId);
		rateOption.setEligibilityType(getStringForKeyWithNullHandled(jsonRateOption, "type"));
		rateOption.save();
		parkingSession.setRateOption(rateOption);

		parkingSession.parkingCanBeExtended(parkingCanBeExtended);

		parkingSession.save();

		return parkingSession;
	}

	/**
	 * Returns false when the list already holds a period with the same start hour and minute and
	 * the same end hour and minute; the date part is ignored. getHours and getMinutes read the
	 * default time zone. Example: 08:00 to 18:00 on two different days counts as a duplicate,
	 * while 08:00 to 12:00 does not.
	 */
	private boolean noDuplicateRestrictions(List<RestrictionPeriod> restrictionPeriods, RestrictionPeriod restrictionPeriod){
		for (int i = 0; i < restrictionPeriods.size(); i++){
			RestrictionPeriod restrictionPeriodPed = restrictionPeriods.get(i);
			// If this period or the one being compared has a null start or end, the scan stops and
			// the period is treated as new.
			if (restrictionPeriod.startTime == null || restrictionPeriodPed.startTime == null ||
					restrictionPeriod.endTime == null || restrictionPeriodPed.endTime == null){
				break;
			}
			if (restrictionPeriod.startTime.getHours() == restrictionPeriodPed.startTime.getHours() &&
					restrictionPeriod.startTime.getMinutes() == restrictionPeriodPed.startTime.getMinutes() &&
					restrictionPeriod.endTime.getHours() == restrictionPeriodPed.endTime.getHours() &&
					restrictionPeriod.endTime.getMinutes() == restrictionPeriodPed.endTime.getMinutes()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the list of restriction periods with duplicates removed, keeping the first
	 * occurrence. Non-object entries are skipped.
	 */
	private List<RestrictionPeriod> fromJSONArrayToRestrictionPeriodList(JSONArray jsonArray)
	{
		List<RestrictionPeriod> list = new ArrayList<>();

		for(int i=0;i<jsonArray.length();i++)
		{
			try
			{
				JSONObject json = jsonArray.getJSONObject(i);

				RestrictionPeriod restrictionPeriod = getRestrictionPeriodFromJsonObject(json);
				if(noDuplicateRestrictions(list, restrictionPeriod))
					list.add(restrictionPeriod);
			}
			catch(JSONException ex)
			{

			}
		}

		return list;
	}

	/**
	 * Reads the start and end times and an optional maxStay object holding quantity and timeUnit.
	 * Without maxStay those two fields keep the defaults of a new RestrictionPeriod; a maxStay
	 * with no quantity gives 0.
	 */
	private RestrictionPeriod getRestrictionPeriodFromJsonObject(JSONObject jsonObject)
	{
		RestrictionPeriod restrictionPeriod = new RestrictionPeriod();

		String startTimeString = getStringForKeyWithNullHandled(jsonObject, "startTime");

		startTimeString.lastIndexOf('-');

		restrictionPeriod.startTime = DateRfc3339.utcDateForRfc3339(startTimeString);

		String endTimeString = getStringForKeyWithNullHandled(jsonObject, "endTime");

		restrictionPeriod.endTime = DateRfc3339.utcDateForRfc3339(endTimeString);

		try
		{
			// getJSONObjectForKeyWithNullHandled returns null when maxStay is missing or is not an
			// object, so the block below runs only for a real object.
			JSONObject jsonMaxStay = getJSONObjectForKeyWithNullHandled(jsonObject, "maxStay");

			if(jsonMaxStay != null)
			{
				restrictionPeriod.maxStayQuantity = getFloatForKeyWithNullHandled(jsonMaxStay, "quantity").floatValue();
				restrictionPeriod.maxStayTimeUnit = TimeUnitEnum.fromString(getStringForKeyWithNullHandled(jsonMaxStay, "timeUnit"));
			}
		}
		catch(ClassCastException ex)
		{

		}

		return restrictionPeriod;
	}

	/**
	 * Builds and saves a parking quote and its line items. Start, expiry and quote dates are
	 * parsed from RFC 3339 text, the currency from its ISO 4217 code, and the duration adjustment
	 * from its name. The total amount and currency come from the totalCost object.
	 */
	private Object mapParkingQuoteFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject) jsonObject;

		String parkingQuoteId = getStringForKeyWithNullHandled(jsonMap, "quoteId");
		String locationId = getStringForKeyWithNullHandled(jsonMap, "locationId");
		String stall = getStringForKeyWithNullHandled(jsonMap, "stall");
		String parkingStartTimeString = getStringForKeyWithNullHandled(jsonMap, "parkingStartTime");
		Date parkingStartTime = DateRfc3339.utcDateForRfc3339(parkingStartTimeString);
		String parkingExpiryTimeString = getStringForKeyWithNullHandled(jsonMap, "parkingExpiryTime");
		Date parkingExpiryTime = DateRfc3339.utcDateForRfc3339(parkingExpiryTimeString);
		String quoteDateString = getStringForKeyWithNullHandled(jsonMap, "quoteDate");
		Date quoteDate = DateRfc3339.utcDateForRfc3339(quoteDateString);
		String licensePlate = getStringForKeyWithNullHandled(jsonMap, "licensePlate");
		String parkingDurationAdjusmentString = getStringForKeyWithNullHandled(jsonMap, "parkingDurationAdjustment");
		DurationAdjustmentEnum durationAdjustmentEnum = DurationAdjustmentEnum.fromString(parkingDurationAdjusmentString);
		JSONObject jsonTotalCost = getJSONObjectForKeyWithNullHandled(jsonMap, "totalCost");
		Float totalAmount = getFloatForKeyWithNullHandled(jsonTotalCost, "amount");
		String currencyString = getStringForKeyWithNullHandled(jsonTotalCost, "currency");
		CurrencyEnum currency = CurrencyEnum.fromISO4217Code(currencyString);



		// The quote is saved before its items are created so that each item can be linked to a
		// stored quote.
		ParkingQuote parkingQuote = userAccountRepository.createNewParkingQuoteWithQuoteId(parkingQuoteId, quoteDate, locationId, stall, licensePlate, parkingStartTime, parkingExpiryTime, totalAmount, currency, durationAdjustmentEnum);
		parkingQuote.save();

		// A missing quoteItems array becomes an empty array, which gives a quote with no items
		// instead of an error.
		final JSONArray jsonQuoteItems = getArrayForKeyWithNullHandled(jsonMap, "quoteItems");

		for(int i=0;i<jsonQuoteItems.length();i++)
		{
			JSONObject jsonQuoteItem;

			try
			{
				jsonQuoteItem = jsonQuoteItems.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String name = getStringForKeyWithNullHandled(jsonQuoteItem, "name");
			String quoteItemType = getStringForKeyWithNullHandled(jsonQuoteItem, "quoteItemType");

			JSONObject jsonCostAmount = getJSONObjectForKeyWithNullHandled(jsonQuoteItem, "costAmount");
			Float amount = getFloatForKeyWithNullHandled(jsonCostAmount, "amount");
			String currencyStringL = getStringForKeyWithNullHandled(jsonCostAmount, "currency");

			// If linking, saving or adding an item throws, the trace is printed and the loop moves
			// on to the next item. That item may then be missing from the quote's list even though
			// the repository has already created it.
			ParkingQuoteItem parkingQuoteItem = this.userAccountRepository.createNewParkingQuoteItemWithName(name, quoteItemType, currencyStringL, amount);

			try
			{
				parkingQuoteItem.setParkingQuote(parkingQuote);

				parkingQuoteItem.save();

				parkingQuote.parkingQuoteItems().add(parkingQuoteItem);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		// The quote is saved again so that the items appended in the loop are stored with it.
		parkingQuote.save();

		return parkingQuote;
	}

	/**
	 * Builds one RateOption per object entry. Missing arrays give empty lists, a missing effective
	 * max stay gives quantity 0 and an empty time unit, and the enum fields come from their text
	 * forms.
	 */
	private Object mapRateOptionsFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONArray jsonArray = (JSONArray) jsonObject;
		List<RateOption> rateOptions = new ArrayList<>();

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String rateOptionId = getStringForKeyWithNullHandled(jsonMap, "rateOptionId");
			String name = getStringForKeyWithNullHandled(jsonMap, "name");
			String type = getStringForKeyWithNullHandled(jsonMap, "type");
			String timeUnit = "";
			Integer quantity = 0;

			JSONObject jsonMaxStay = null;

			try
			{
				// effectiveMaxStayDuration is optional; when it is missing or not an object the
				// defaults set above remain.
				jsonMaxStay = getJSONObjectForKeyWithNullHandled(jsonMap, "effectiveMaxStayDuration");
			}
			catch(ClassCastException ex)
			{
			}

			if(jsonMaxStay != null)
			{
				timeUnit = getStringForKeyWithNullHandled(jsonMaxStay, "timeUnit");
				quantity = getIntegerForKeyWithNullHandled(jsonMaxStay, "quantity");
			}

			String maxStayStatusString = getStringForKeyWithNullHandled(jsonMap, "maxStayStatus");
			JSONArray acceptedTimeUnitsJsonArray = getArrayForKeyWithNullHandled(jsonMap, "acceptedTimeUnits");
			List<String> acceptedTimeUnits = fromJSONArrayToList(acceptedTimeUnitsJsonArray);
			boolean isDefault = getBooleanForKeyWithNullHandled(jsonMap, "isDefault");

			MaxStayStatusEnum maxStayStatus = MaxStayStatusEnum.fromString(maxStayStatusString);
			TimeUnitEnum effectiveMaxStayDurationTimeUnit = TimeUnitEnum.fromString(timeUnit);

			String maxStayEndTimeString = getStringForKeyWithNullHandled(jsonMap, "maxStayEndTime");
			// maxStayEndTime is parsed from RFC 3339 text with DateRfc3339.
			Date maxStayEndTime = (maxStayEndTimeString == null) ? null : DateRfc3339.utcDateForRfc3339(maxStayEndTimeString);

			// Restriction periods are read with duplicates removed, keeping the first of any
			// periods with the same start and end hour and minute.
			JSONArray restrictionPeriodsArray = getArrayForKeyWithNullHandled(jsonMap, "restrictionPeriods");
			List<RestrictionPeriod> restrictionPeriods = fromJSONArrayToRestrictionPeriodList(restrictionPeriodsArray);

			JSONArray areasArray = getArrayForKeyWithNullHandled(jsonMap, "areas");
			List<String> areas = fromJSONArrayToList(areasArray);
			String fps = getStringForKeyWithNullHandled(jsonMap, "fps");

			// The repository supplies the record and bootstrapWithEligibilityName fills it. This
			// mapper makes no save() call itself.
			RateOption rateOption = userAccountRepository.createNewRateOptionByRateOptionId(rateOptionId, rateOptionId);
			rateOption.bootstrapWithEligibilityName(name, type, isDefault, acceptedTimeUnits, quantity, effectiveMaxStayDurationTimeUnit, maxStayStatus, restrictionPeriods, areas, maxStayEndTime, fps);

			rateOptions.add(rateOption);
		}

		return rateOptions;
	}

	/**
	 * Accepts only a JSONObject, checked by the end of the runtime class name. Any other type, or
	 * a JSONException while parsing, returns null.
	 */
	private Object mapLocationFrom(UserAccount userAccount, Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		if(jsonObject.getClass().getName().endsWith("JSONObject"))
		{
			JSONObject jsonMap = (JSONObject) jsonObject;

			try
			{
				return parseLocationAsDictionary(userAccount, jsonMap);
			}
			catch(JSONException ex)
			{
				return null;
			}
		}

		return null;
	}

	/**
	 * Accepts either shape. A single JSONObject becomes a one-element list, and a JSONArray is
	 * parsed entry by entry, skipping entries that throw JSONException. Any other type returns
	 * null.
	 */
	private List<Location> mapLocationsFrom(UserAccount userAccount, Object jsonObject)
	{
		if(jsonObject.getClass().getName().endsWith("JSONObject"))
		{
			JSONObject jsonMap = (JSONObject) jsonObject;
			List<Location> locations = new ArrayList<>();

			try
			{
				locations.add(parseLocationAsDictionary(userAccount, jsonMap));
			}
			catch (JSONException ex)
			{
			}

			return locations;
		}
		else if(jsonObject.getClass().getName().endsWith("JSONArray"))
		{
			JSONArray jsonArray = (JSONArray) jsonObject;
			List<Location> locations = new ArrayList<>();

			for (int i = 0; i < jsonArray.length(); i++)
			{
				try
				{
					locations.add(parseLocationAsDictionary(userAccount, jsonArray.getJSONObject(i)));
				}
				catch (JSONException ex)
				{
				}
			}

			return locations;
		}

		return null;
	}

	/**
	 * Parses one location object and saves it for the given user account. Missing fields fall back
	 * to the helper defaults. The currency comes from its ISO 4217 code, and the lot status comes
	 * from the status text.
	 */
	private Location parseLocationAsDictionary(UserAccount userAccount, JSONObject jsonMap) throws JSONException
	{
		String stall, locationId, vendorName, lotMessage;
		LotStatusEnum lotStatus;
		String countryEnum;
		boolean allowExtend, isStallBased, isPlateBased, isReverseLookup, promptForCvv, fpsApplies, allowVisitors;
		CurrencyEnum currency;
		Double maximumParkingDuration = 0.0;
		String maximumParkingDurationTimeUnit = "meters";

		allowExtend = getBooleanForKeyWithNullHandled(jsonMap, "allowExtend");
		String countryCode = getStringForKeyWithNullHandled(jsonMap, "countryCode");
		countryEnum = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(countryCode);
		String currencyString = getStringForKeyWithNullHandled(jsonMap, "currency");
		currency = CurrencyEnum.fromISO4217Code(currencyString);
		isPlateBased = getBooleanForKeyWithNullHandled(jsonMap, "isPlateBased");
		isReverseLookup = getBooleanForKeyWithNullHandled(jsonMap, "isReverseLookup");
		isStallBased = getBooleanForKeyWithNullHandled(jsonMap, "isStallBased");
		locationId = getStringForKeyWithNullHandled(jsonMap, "locationId");

		// Only the first lot message is used, and a missing lotMessages array leaves the message
		// empty. If that first element is not an object, getJSONObject throws JSONException.
		// mapLocationFrom then returns null, and mapLocationsFrom skips the entry.
		JSONArray jsonArrayLotMessages = getArrayForKeyWithNullHandled(jsonMap, "lotMessages");
		lotMessage = "";

		if(jsonArrayLotMessages.length() > 0)
		{
			JSONObject jsonMessage = jsonArrayLotMessages.getJSONObject(0);

			if(jsonMessage.length() > 0)
			{
				lotMessage = getStringForKeyWithNullHandled(jsonMessage, "value");

				if(lotMessage == null)
					lotMessage = "";
			}
		}

		// name fills the first vendor-name argument and vendorName fills the second; they are
		// separate keys in the payload.
		vendorName = getStringForKeyWithNullHandled(jsonMap, "name");
		promptForCvv = getBooleanForKeyWithNullHandled(jsonMap, "promptForCvv");
		stall = getStringForKeyWithNullHandled(jsonMap, "stall");
		String lotStatusString = getStringForKeyWithNullHandled(jsonMap, "status");
		lotStatus = LotStatusEnum.fromString(lotStatusString);
		String vendorNameString = getStringForKeyWithNullHandled(jsonMap, "vendorName");

		JSONArray acceptedPaymentTypesJsonArray = getArrayForKeyWithNullHandled(jsonMap, "acceptedPaymentTypes");
		List<String> acceptedPaymentTypesList = fromJSONArrayToList(acceptedPaymentTypesJsonArray);

		// The coordinates, and the maximum duration and its unit set at the top of the method, are
		// not read from the JSON. Every location gets these fixed values.
		Double latitude = 19.235135, longitude = 23.445135;
		String fpsAmountApplicable = "";
		fpsApplies = false;
		// The fps object is optional. Without it, fpsApplies stays false and amountApplicable
		// stays empty.
		JSONObject fps = getJSONObjectForKeyWithNullHandled(jsonMap, "fps");

		if (fps != null)
		{
			fpsApplies = getBooleanForKeyWithNullHandled(fps, "applies");
			fpsAmountApplicable = getStringForKeyWithNullHandled(fps, "amountApplicable");
		}

		// optBoolean with no fallback gives false when allowVisitors is missing.
		allowVisitors = jsonMap.optBoolean("allowVisitors");

		// The gateway and the nested configuration.terminalId are both optional; optString returns
		// "" for a missing key, so both stay empty when absent.
		JSONObject paymentProviderConfiguration = jsonMap.optJSONObject("paymentProviderConfiguration");

		String paymentProviderGateway = "";
		String paymentProviderTerminalId = "";

		if (paymentProviderConfiguration != null) {
			paymentProviderGateway = paymentProviderConfiguration.optString("gateway");

			JSONObject paymentProviderConfigurationConfiguration = paymentProviderConfiguration.optJSONObject("configuration");

			if (paymentProviderConfigurationConfiguration != null) {
				paymentProviderTerminalId = paymentProviderConfigurationConfiguration.optString("terminalId");
			}
		}

		// The repository supplies the location for this id and stall. bootstrapWithName fills it,
		// and it is linked to the user account and saved before it is returned.
		Location location = userAccountRepository.createNewLocationWithLocationNumber(userAccount, locationId, stall);
		location.bootstrapWithName(vendorName,vendorNameString, lotStatus, allowExtend,
									isStallBased, isPlateBased, currency,countryEnum, promptForCvv,
									latitude, longitude, lotMessage, stall, isReverseLookup,
									acceptedPaymentTypesList, maximumParkingDuration,
									maximumParkingDurationTimeUnit, fpsApplies, fpsAmountApplicable,
									allowVisitors, paymentProviderGateway, paymentProviderTerminalId);

		location.setUserAccount(userAccount);
		location.save();

		return location;
	}

	/**
	 * Builds parking events of three kinds from an event array; other event types and non-object
	 * entries are skipped. Vehicle data comes from a nested vehicle object or from flat fields,
	 * and the two times depend on whether the event carries a startTime.
	 */
	private Set<PbpParkingEvent> mapParkingSessionEventsFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}

		JSONArray jsonArray = (JSONArray)jsonObject;
		Set<PbpParkingEvent> events = new HashSet<>();

		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException ex)
			{
				continue;
			}

			String eventTypeString = getStringForKeyWithNullHandled(jsonMap, "$type");
			PbpEventTypeEnum eventType = PbpEventTypeEnum.fromEventType(eventTypeString);
			
			String vehiclePlate, vehicleState, vendorLocationId, parkingSessionId;
			Integer locationId, vendorId;
			String userAccountId, stall, failureReason;
			Date newExpiryTime, oldExpiryTime, stopDateTime;
			String vehicleTypeString;
			
			if(eventType == PbpEventTypeEnum.PbpEventType_StartParking
				|| eventType == PbpEventTypeEnum.PbpEventType_ExtendParking
				|| eventType == PbpEventTypeEnum.PbpEventType_ParkingSessionStopped)
			{
				// With no vehicle object, the flat fields vehiclePlate, vehicleState and
				// vehicleType are read. Otherwise licensePlate, jurisdiction and type are read
				// from the nested object.
				if(isJsonDictionaryFieldNull(jsonMap, "vehicle"))
				{
					vehiclePlate = getStringForKeyWithNullHandled(jsonMap, "vehiclePlate");
					vehicleState = getStringForKeyWithNullHandled(jsonMap, "vehicleState");
					vehicleTypeString = getStringForKeyWithNullHandled(jsonMap, "vehicleType");
				}
				else
				{
					JSONObject jsonVehicle = getJSONObjectForKeyWithNullHandled(jsonMap, "vehicle");
					vehiclePlate = getStringForKeyWithNullHandled(jsonVehicle, "licensePlate");
					vehicleState = getStringForKeyWithNullHandled(jsonVehicle, "jurisdiction");
					vehicleTypeString = getStringForKeyWithNullHandled(jsonVehicle, "type");
				}

				// The location id and vendor id go through the integer helper, so a missing or
				// non-numeric value becomes 0.
				locationId      = getIntegerForKeyWithNullHandled(jsonMap, "locationId");
				vendorLocationId= getStringForKeyWithNullHandled(jsonMap, "vendorLocationId");
				stall           = getStringForKeyWithNullHandled(jsonMap, "stall");
				
				String startTime;
				
				if(isJsonDictionaryFieldNull(jsonMap, "startTime"))
				{
					startTime = null;
				}
				else
				{
					startTime = getStringForKeyWithNullHandled(jsonMap, "startTime");
				}

				// The old and new times come from one of two pairs. Example: an event with
				// startTime 10:00 and expireTime 11:00 gives old 10:00 and new 11:00. An event
				// whose startTime is missing or null uses oldExpiryTime and newExpiryTime instead.
				if(startTime == null || startTime.isEmpty())
				{
					oldExpiryTime = DateRfc3339.utcDateForRfc3339(getStringForKeyWithNullHandled(jsonMap, "oldExpiryTime"));
					newExpiryTime = DateRfc3339.utcDateForRfc3339(getStringForKeyWithNullHandled(jsonMap, "newExpiryTime"));
				}
				else
				{
					oldExpiryTime = DateRfc3339.utcDateForRfc3339(getStringForKeyWithNullHandled(jsonMap, "startTime"));
					newExpiryTime = DateRfc3339.utcDateForRfc3339(getStringForKeyWithNullHandled(jsonMap, "expireTime"));
				}
				
				String stopDateTimeString;
				
				// stopDateTime stays null when it is missing or JSON null; otherwise it is parsed
				// from RFC 3339 text.
				if(isJsonDictionaryFieldNull(jsonMap, "stopDateTime"))
					stopDateTimeString = null;
				else
					stopDateTimeString = getStringForKeyWithNullHandled(jsonMap, "stopDateTime");


				if(stopDateTimeString == null)
					stopDateTime = null;
				else
					stopDateTime = DateRfc3339.utcDateForRfc3339(stopDateTimeString);


				parkingSessionId = getStringForKeyWithNullHandled(jsonMap, "parkingSessionId");

				// Some events send no parkingSessionId, and then extensionLvpId is used as the
				// session id.
				if(parkingSessionId.isEmpty())
				{
					parkingSessionId = getStringForKeyWithNullHandled(jsonMap, "extensionLvpId");
				}


				vendorId        = getIntegerForKeyWithNullHandled(jsonMap, "vendorId");
				userAccountId   = getStringForKeyWithNullHandled(jsonMap,"userAccountId");
				failureReason   = getStringForKeyWithNullHandled(jsonMap, "failureReason");

				PbpParkingEvent event = new PbpParkingEvent(eventType, vehiclePlate, vehicleState, vehicleTypeString, locationId, parkingSessionId, vendorLocationId, stall, oldExpiryTime, newExpiryTime, stopDateTime, vendorId, userAccountId, failureReason);

				events.add(event);
			}
		}

		return events;
	}
		
	/**
	 * Builds payment-account events. Created and Deleted events each have their own mapper, and
	 * any other type is ignored. A JSONException from a missing $type or a missing required field
	 * skips that entry only.
	 */
	private Set<PbpPaymentEvent> mapPaymentMethodEventsFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}
		
		Set<PbpPaymentEvent> paymentEvents = new HashSet<>();
		JSONArray jsonArray = (JSONArray)jsonObject;
		
		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);

				// $type is read with getString, so an entry without it throws and is skipped by
				// the catch below.
				String eventTypeString = jsonMap.getString("$type");

				PbpEventTypeEnum eventType = PbpEventTypeEnum.fromEventType(eventTypeString);

				PbpPaymentEvent paymentEvent = null;
				
				if(eventType == PbpEventTypeEnum.PbpEventType_PaymentAccountCreated)
				{
					paymentEvent = mapPaymentMethodAddedEventsFrom(jsonMap, eventType);
				}
				else if(eventType == PbpEventTypeEnum.PbpEventType_PaymentAccountDeleted)
				{
					paymentEvent = mapPaymentMethodDeletedEventsFrom(jsonMap, eventType);
				}
				
				if(paymentEvent != null)
				{
					paymentEvents.add(paymentEvent);
				}
			}
			catch(JSONException ex)
			{
				continue;
			}
		}
		
		return paymentEvents;
	}
	
	/**
	 * paymentAccountId, memberId, maskedCardNumber, expiryMonth, expiryYear, nameOnCard,
	 * startYear, startMonth and issueNumber must all be present, or a JSONException skips the
	 * event. Expiry values are parsed with Integer.valueOf; non-numeric text throws
	 * NumberFormatException, which the calling loop does not catch.
	 */
	private PbpPaymentEvent mapPaymentMethodAddedEventsFrom(JSONObject jsonMap, final PbpEventTypeEnum eventType) throws JSONException
	{
		String paymentAccountId = jsonMap.getString("paymentAccountId");
		String userAccountId = jsonMap.getString("memberId");
		String maskedCardNumber = jsonMap.getString("maskedCardNumber");
	    Integer expiryMonth = Integer.valueOf(jsonMap.getString("expiryMonth"));
	  	Integer expiryYear = Integer.valueOf(jsonMap.getString("expiryYear"));
	  	String nameOnCard = jsonMap.getString("nameOnCard");
	  	String failureReason = "";
	  	
	  	// failureReason is optional; when it is absent the reason stays empty.
	  	try
	  	{
	  		failureReason = jsonMap.getString("failureReason");
	  	}
	  	catch(JSONException ex) { }
	  	
		String startYearString = jsonMap.getString("startYear");
	  	// For start year, start month and issue number, -1 stands for no value when the text is
	  	// empty or null. Example: "startYear": null reads as the text null and gives -1, while
	  	// "2019" gives 2019. The key itself must still exist, because getString throws on a
	  	// missing key.
	  	Integer startYear = -1;
	  	
	  	if(startYearString != null && startYearString.length() > 0 && startYearString.compareTo("null") != 0)
	  	{
	  		startYear = Integer.valueOf(startYearString);
	  	}
	  	
	  	String startMonthString  = jsonMap.getString("startMonth");
	  	Integer startMonth = -1;
	  	
	  	if(startMonthString != null && startMonthString.length() > 0 && startMonthString.compareTo("null") != 0)
	  	{
	  		startMonth = Integer.valueOf(startMonthString);
	  	}
	  	
	  	String issueNumberString = jsonMap.getString("issueNumber");
	  	Integer issueNumber = -1;
	  	
	  	if(issueNumberString != null && issueNumberString.length() > 0 && issueNumberString.compareTo("null") != 0)
	  	{
	  		issueNumber = Integer.valueOf(issueNumberString);
	  	}

		
		PbpPaymentEvent paymentEvent = new PbpPaymentEvent
				(
						eventType, 
						paymentAccountId,
						userAccountId,
						null,
						maskedCardNumber, 
						expiryMonth, 
						expiryYear, 
						nameOnCard, 
						issueNumber, 
						startMonth, 
						startYear,
						failureReason
						);  	
	  	
	  	return paymentEvent;
	}
	
	/**
	 * A deleted event needs only paymentAccountId and memberId; failureReason is optional. All
	 * card fields are passed as null.
	 */
	private PbpPaymentEvent mapPaymentMethodDeletedEventsFrom(JSONObject jsonMap, final PbpEventTypeEnum eventType) throws JSONException
	{
		String failureReason = "";
		
		try
	  	{
	  		failureReason = jsonMap.getString("failureReason");
	  	}
	  	catch(JSONException ex) { }
		
		String paymentAccountId = jsonMap.getString("paymentAccountId");
	  	String userAccountId = jsonMap.getString("memberId");
	  	
	  	PbpPaymentEvent paymentEvent = new PbpPaymentEvent
				(
					eventType, 
					paymentAccountId,
					userAccountId,
					null,
					null, 
					null, 
					null, 
					null, 
					null, 
					null, 
					null,
					failureReason
					);
	  	
	  	return paymentEvent;
	}


	/**
	 * Creates a parking account from the id of the first object entry. If that entry has no id, it
	 * returns null at once without trying later entries. Non-object entries are skipped, and an
	 * empty array gives null.
	 */
	private Object mapParkingAccountFrom(Object jsonObject)
	{
		JSONArray jsonArray = (JSONArray)jsonObject;
		
		for(int i = 0; i < jsonArray.length(); i++)
		{
			JSONObject jsonMap;

			try
			{
				jsonMap = jsonArray.getJSONObject(i);
			}
			catch(JSONException exception)
			{
				continue;
			}
			String parkingAccountId;
			
			try
			{
				parkingAccountId = jsonMap.getString("id");
			}
			catch(JSONException exception)
			{
				return null;
			}
			
			return this.createNewParkingAccountWithParkingAccountId(parkingAccountId);
		}
		
		return null;
	}
	
	/**
	 * Reads whether the service is alive (false when missing) and its list of feature names.
	 * Non-object entries are skipped, and a missing feature name is passed to
	 * FPSCapabilityEnum.fromString as an empty string.
	 */
	private FPSStatus mapFpsStatusFrom(Object data)
	{
		if (data == null)
		{
			return null;
		}

		JSONObject json = (JSONObject) data;

		boolean isAlive = json.optBoolean("isAlive", false);

		List<FPSCapabilityEnum> availableFeaturesList = new ArrayList<>();
		JSONArray availableFeatures = json.optJSONArray("availableFeatures");

		if (availableFeatures != null)
		{
			for (int i = 0; i < availableFeatures.length(); i++)
			{
				JSONObject availableFeature = availableFeatures.optJSONObject(i);
				if (availableFeature != null)
				{
					String fpsCapabilityString = availableFeature.optString("feature", "");
					FPSCapabilityEnum fpsCapability = FPSCapabilityEnum.fromString(fpsCapabilityString);

					availableFeaturesList.add(fpsCapability);
				}
			}
		}

		FPSStatus fpsStatus = new FPSStatus();
		fpsStatus.bootstrap(isAlive, availableFeaturesList);

		return fpsStatus;
	}	
	
	/**
	 * Maps one payment and saves it. It checks the status code first, then builds and saves the
	 * result content and data, then clears the payment's stored order items, then builds new items
	 * with their fines, and finally fills and saves the payment itself. An unknown status throws
	 * before anything is saved.
	 */
	private FPSPayment mapFpsPaymentFrom(Object json) throws QuaviViaException
	{
		if(json == null)
		{
			return null;
		}

		JSONObject jsonMap = (JSONObject)json;
		
		String fpsPaymentId = jsonMap.optString("id", "");
		String lastModifiedDatetimeString = jsonMap.optString("lastModifiedDatetime", "");
		JSONObject fpsPaymentResultMap = jsonMap.optJSONObject("paymentResult");

		String paymentActionStatusCodeAsString, reasonAsString;

		paymentActionStatusCodeAsString = "";
		reasonAsString = "";
		
		// With no paymentResult object, the status code and reason both stay empty strings.
		if(fpsPaymentResultMap != null)
		{
			paymentActionStatusCodeAsString = fpsPaymentResultMap.optString("paymentActionStatusCode", "");
			reasonAsString = fpsPaymentResultMap.optString("reason", "");
		}

		QuaviViaLogger.debugLog("SCA", "mapFpsPaymentFrom - paymentActionStatusCodeAsString: "+paymentActionStatusCodeAsString);
		QuaviViaLogger.debugLog("SCA", "mapFpsPaymentFrom - reasonAsString: "+reasonAsString);

		// Example: a code matching the text of Success or PaymentActionNotProcessed passes, and
		// ChallengeRequired or Declined pass after a debug log. Any other code X throws
		// QuaviViaException, carrying the body {"code": "X"}.
		if (paymentActionStatusCodeAsString.compareTo(FPSPaymentActionStatusCodeEnum.ChallengeRequired.toString()) == 0)
		{
			QuaviViaLogger.debugLog("SCA", "mapFpsPaymentFrom - paymentActionStatusCodeAsString: "+paymentActionStatusCodeAsString);
		}
		else if (paymentActionStatusCodeAsString.compareTo(FPSPaymentActionStatusCodeEnum.Declined.toString()) == 0)
		{
			QuaviViaLogger.debugLog("SCA", "mapFpsPaymentFrom - paymentActionStatusCodeAsString: "+paymentActionStatusCodeAsString);
		}
		else if (paymentActionStatusCodeAsString.compareTo(FPSPaymentActionStatusCodeEnum.Success.toString()) != 0 &&
			paymentActionStatusCodeAsString.compareTo(FPSPaymentActionStatusCodeEnum.PaymentActionNotProcessed.toString()) != 0)
		{
			// unknown status codes are reported as a bad request
			String out = "{\n   \"code\": \""+ paymentActionStatusCodeAsString +"\"\n}";
			throw new QuaviViaException("StatusCode400_BadRequest_Exception", paymentActionStatusCodeAsString,null, out);
		}
		
		// The content is saved before its data is filled so the data object can be linked to it.
		// The content is saved again after the data is bootstrapped.
		FPSPaymentResultContent fpsPaymentResultContent = new FPSPaymentResultContent();
		FPSPaymentResultData fpsPaymentResultData = new FPSPaymentResultData();
		fpsPaymentResultContent.bootstrap(fpsPaymentResultData);
		fpsPaymentResultContent.save();

		JSONObject fpsPaymentResultContentMap;
		// Content and data are optional. Without them, the empty data object created above stays
		// attached to the content.
		fpsPaymentResultContentMap = fpsPaymentResultMap.optJSONObject("content");


		if (fpsPaymentResultContentMap != null)
		{
			JSONObject fpsPaymentResultDataMap;
			fpsPaymentResultDataMap = fpsPaymentResultContentMap.optJSONObject("data");

			if (fpsPaymentResultDataMap != null)
			{
				String paymentRefId,
					amount,
					currency,
					paymentStatus,
					transactionStatus,
					createdTimestamp,
					challengeQuestion;

				paymentRefId = fpsPaymentResultDataMap.optString("paymentRefId", "");
				// A missing amount defaults to the text 0.00 and not to an empty string, unlike
				// the other fields.
				amount = fpsPaymentResultDataMap.optString("amount", "0.00");
				currency = fpsPaymentResultDataMap.optString("currency", "");
				paymentStatus = fpsPaymentResultDataMap.optString("paymentStatus", "");
				transactionStatus = fpsPaymentResultDataMap.optString("transactionStatus", "");
				createdTimestamp = fpsPaymentResultDataMap.optString("createdTimestamp", "");
				challengeQuestion = fpsPaymentResultDataMap.optString("challengeQuestion", "");

				fpsPaymentResultData.bootstrap(
						paymentRefId,
						amount,
						currency,
						paymentStatus,
						transactionStatus,
						createdTimestamp,
						challengeQuestion);
				fpsPaymentResultData.save();
				fpsPaymentResultContent.save();
			}
		}
		
		FPSPaymentResult fpsPaymentResult = new FPSPaymentResult();
		fpsPaymentResult.bootstrap(paymentActionStatusCodeAsString, reasonAsString, fpsPaymentResultContent);
		fpsPaymentResult.save();
		
		
		// The repository supplies the payment record for this id. Its existing order items and
		// their data are removed first, so that the new orderItems fully replace them.
		FPSPayment fpsPayment = this.userAccountRepository.createNewFPSPaymentWith(fpsPaymentId);
		List<FPSOrderItem> fpsOrderItemList = fpsPayment.getFpsOrderItemList();

		if (fpsOrderItemList != null && fpsOrderItemList.size() > 0)
		{
			for(FPSOrderItem fpsOrderItem_loop : fpsOrderItemList)
			{
				Model fpsOrderItemData = fpsOrderItem_loop.getFpsOrderItemData();
				if(fpsOrderItemData != null)
				{
					// Each old item's data is detached and the item saved before the data row is
					// deleted, and then the item itself is deleted.
					fpsOrderItem_loop.setFpsOrderItemData(null);
					fpsOrderItem_loop.save();
					fpsOrderItemData.delete();
					fpsOrderItemData.save();
				}
				
				fpsOrderItem_loop.delete();
				fpsOrderItem_loop.save();
			}
		}
		
		// The new items are collected in a local list. Each item gets fpsPaymentId through
		// bootstrap, and that id ties it to this payment.
		fpsOrderItemList = new ArrayList<FPSOrderItem>();
		JSONArray fpsOrderItems = jsonMap.optJSONArray("orderItems");

		for (int i = 0; fpsOrderItems != null && i < fpsOrderItems.length(); i++) 
		{
			JSONObject fpsOrderItemMap = fpsOrderItems.optJSONObject(i);
			if (fpsOrderItemMap != null) 
			{
				String orderItemTypeAsString;
				FPSOrderItem fpsOrderItem = new FPSOrderItem();
				
				orderItemTypeAsString = fpsOrderItemMap.optString("orderItemType", "");
				
				FPSFine fpsFine = null;
				JSONObject fpsFineMap;
				fpsFineMap = fpsOrderItemMap.optJSONObject("data");
				
				// The fine is optional. Without a data object the item is bootstrapped with a null
				// fine and no fine is saved.
				if (fpsFineMap != null)
				{
					String fineIdAsString,
						etagAsString,
						fineLegalId,
						type,
						rootFineLegalId,
						parent,
						cityId,
						licensePlate,
						zoneId,
						parkId,
						statementDatetime,
						notificationAuthority,
						authTransferDatetime,
						dateModified,
						validityDatetime,
						reducedDatetime,
						amount,
						currency,
						reducedAmount,
						reducedCurrency,
						paymentStatus;
						
					boolean isPayable;
					
					etagAsString = fpsFineMap.optString("etag", "");
					fineIdAsString = fpsFineMap.optString("fineId", "");
					fineLegalId = fpsFineMap.optString("fineLegalId", "");
					type = fpsFineMap.optString("type", "");
					rootFineLegalId = fpsFineMap.optString("rootFineLegalId", "");
					parent = fpsFineMap.optString("parent", "");
					cityId = fpsFineMap.optString("cityId", "");
					licensePlate = fpsFineMap.optString("licensePlate", "");
					zoneId = fpsFineMap.optString("zoneId", "");
					parkId = fpsFineMap.optString("parkId", "");
					statementDatetime = fpsFineMap.optString("statementDatetime", "");
					notificationAuthority = fpsFineMap.optString("notificationAuthority", "");
					authTransferDatetime = fpsFineMap.optString("authTransferDatetime", "");
					dateModified = fpsFineMap.optString("dateModified", "");
					validityDatetime = fpsFineMap.optString("validityDatetime", "");
					reducedDatetime = fpsFineMap.optString("reducedDatetime", "");
					
					JSONObject fpsFinePriceMap = fpsFineMap.optJSONObject("finePrice");
					if (fpsFinePriceMap != null)
					{
						amount = fpsFinePriceMap.optString("amount", "");
						currency = fpsFinePriceMap.optString("currency", "");
					}
					else
					{
						amount = "";
						currency = "";
					}
					
					JSONObject fpsFineReducedPriceMap = fpsFineMap.optJSONObject("reducedFinePrice");
					if (fpsFineReducedPriceMap != null)
					{
						reducedAmount = fpsFineReducedPriceMap.optString("amount", "");
						reducedCurrency = fpsFineReducedPriceMap.optString("currency", "");
					}
					else
					{
						reducedAmount = "";
						reducedCurrency = "";						
					}
					
					paymentStatus = fpsFineMap.optString("paymentStatus", "");
					isPayable = fpsFineMap.optBoolean("isPayable", false);
					
					// The repository supplies the fine record for this fine id. bootstrap then
					// fills every field, with missing prices left as empty strings.
					fpsFine = this.userAccountRepository.createNewFPSFineWith(fineIdAsString);
					fpsFine.bootstrap(
						etagAsString,
						fineIdAsString,
						fineLegalId,
						type,
						rootFineLegalId,
						parent,
						cityId,
						licensePlate,
						zoneId,
						parkId,
						statementDatetime,
						notificationAuthority,
						authTransferDatetime,
						dateModified,
						validityDatetime,
						reducedDatetime,
						amount,
						currency,
						reducedAmount,
						reducedCurrency,
						paymentStatus,
						isPayable);
				}
				
				if (fpsFine != null)
				{
					fpsFine.save();
				}
				
				fpsOrderItem.bootstrap(orderItemTypeAsString, fpsFine, fpsPaymentId);
				fpsOrderItem.save();
				
				fpsOrderItemList.add(fpsOrderItem);
			}
		}

		// The payment gets its id, its last-modified text and the saved result, and is then saved.
		fpsPayment.bootstrap(fpsPaymentId, lastModifiedDatetimeString, fpsPaymentResult);
		fpsPayment.save();

		return fpsPayment;		
	}
	
	/**
	 * Reads the payment list from "results". A missing "results" is logged and gives an empty
	 * list. A QuaviViaException from any one payment propagates, and the whole list is lost.
	 */
	private List<FPSPayment> mapFpsPaymentsFrom(Object json) throws QuaviViaException
	{
		if(json == null)
		{
			return null;
		}
		
		List<FPSPayment> result= new ArrayList<FPSPayment>();
		JSONObject jsonMap = (JSONObject)json;
		
		try 
		{
			
			JSONArray jsonArray = jsonMap.getJSONArray( "results" );

			if ( jsonArray != null )
			{
				for ( int i = 0; i < jsonArray.length(); i++ )
				{
					JSONObject fpsPaymentMap = jsonArray.optJSONObject( i );
					if ( fpsPaymentMap != null )
					{
						// Each payment mapping saves records as it runs. Payments mapped before an
						// exception therefore stay in the database even though the list is not
						// returned.
						FPSPayment fpsPayment = mapFpsPaymentFrom( fpsPaymentMap );
						if ( fpsPayment != null )
						{
							result.add( fpsPayment );
						}
					}
				}
			}
		}
		catch(JSONException ex)
		{
			QuaviViaLogger.debugLog(ex.getMessage());
		}
		
		return result;
	}

	/**
	 * Reads a results array of fines; a missing array gives an empty list, and non-object entries
	 * are skipped. Every field is kept as text, with missing prices left as empty strings. Each
	 * fine is filled and saved before it is added to the list.
	 */
	private List<FPSFine> mapFpsFineFrom(Object json)
	{
		if(json == null)
		{
			return null;
		}
		
		List<FPSFine> result = new ArrayList<FPSFine>();
		JSONObject fpsResultMap = (JSONObject)json;
		
		JSONArray fpsResultArray = fpsResultMap.optJSONArray("results"); 
		if (fpsResultArray == null)
		{
			return result;
		}
		
		for (int i = 0; i < fpsResultArray.length(); i++)
		{
			JSONObject fpsFineMap;
			fpsFineMap = fpsResultArray.optJSONObject(i);
			
			if (fpsFineMap != null)
			{
				String fineIdAsString,
					etagAsString,
					fineLegalId,
					type,
					rootFineLegalId,
					parent,
					cityId,
					licensePlate,
					zoneId,
					parkId,
					statementDatetime,
					notificationAuthority,
					authTransferDatetime,
					dateModified,
					validityDatetime,
					reducedDatetime,
					amount,
					currency,
					reducedAmount,
					reducedCurrency,
					paymentStatus;
					
				boolean isPayable;
				
				etagAsString = fpsFineMap.optString("etag", "");
				fineIdAsString = fpsFineMap.optString("fineId", "");
				fineLegalId = fpsFineMap.optString("fineLegalId", "");
				type = fpsFineMap.optString("type", "");
				rootFineLegalId = fpsFineMap.optString("rootFineLegalId", "");
				parent = fpsFineMap.optString("parent", "");
				cityId = fpsFineMap.optString("cityId", "");
				licensePlate = fpsFineMap.optString("licensePlate", "");
				zoneId = fpsFineMap.optString("zoneId", "");
				parkId = fpsFineMap.optString("parkId", "");
				statementDatetime = fpsFineMap.optString("statementDatetime", "");
				notificationAuthority = fpsFineMap.optString("notificationAuthority", "");
				authTransferDatetime = fpsFineMap.optString("authTransferDatetime", "");
				dateModified = fpsFineMap.optString("dateModified", "");
				validityDatetime = fpsFineMap.optString("validityDatetime", "");
				reducedDatetime = fpsFineMap.optString("reducedDatetime", "");
				
				JSONObject fpsFinePriceMap = fpsFineMap.optJSONObject("finePrice");
				if (fpsFinePriceMap != null)
				{
					amount = fpsFinePriceMap.optString("amount", "");
					currency = fpsFinePriceMap.optString("currency", "");
				}
				else
				{
					amount = "";
					currency = "";
				}
				
				JSONObject fpsFineReducedPriceMap = fpsFineMap.optJSONObject("reducedFinePrice");
				if (fpsFineReducedPriceMap != null)
				{
					reducedAmount = fpsFineReducedPriceMap.optString("amount", "");
					reducedCurrency = fpsFineReducedPriceMap.optString("currency", "");
				}
				else
				{
					reducedAmount = "";
					reducedCurrency = "";						
				}
				
				paymentStatus = fpsFineMap.optString("paymentStatus", "");
				isPayable = fpsFineMap.optBoolean("isPayable", false);
				
				// The repository supplies the record by fine id, so fines from different calls
				// that share an id go to the same record if the repository reuses it.
				FPSFine fpsFine = userAccountRepository.createNewFPSFineWith(fineIdAsString);
				fpsFine.bootstrap(
					etagAsString,
					fineIdAsString,
					fineLegalId,
					type,
					rootFineLegalId,
					parent,
					cityId,
					licensePlate,
					zoneId,
					parkId,
					statementDatetime,
					notificationAuthority,
					authTransferDatetime,
					dateModified,
					validityDatetime,
					reducedDatetime,
					amount,
					currency,
					reducedAmount,
					reducedCurrency,
					paymentStatus,
					isPayable);
				
				fpsFine.save();
				
				result.add(fpsFine);
			}
		}
		
		return result;
	}
	
	/**
	 * Builds and saves one city per object entry; non-object entries are skipped. The repository
	 * supplies the record keyed by the siret number.
	 */
	private List<FPSCity> mapFpsCitiesFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}
		
		List<FPSCity> cityList = new ArrayList<FPSCity>();
		JSONArray jsonArray = (JSONArray)jsonObject;
		
		for(int i=0;i<jsonArray.length();i++)
		{
			JSONObject fpsCityMap =  jsonArray.optJSONObject(i);

			if (fpsCityMap != null)
			{
				String displayNameAsString,
					vendorIdAsString,
					siretNumberAsString,
					currencyAsString;
					
				JSONArray acceptedPaymentTypesJSonArray;
				String acceptedPaymentTypesAsString;
				
				JSONArray availableFeaturesJSonArray;
				String availableFeaturesAsString = "";
				
				displayNameAsString = fpsCityMap.optString("displayName", "");
				vendorIdAsString = fpsCityMap.optString("vendorId", "");
				siretNumberAsString = fpsCityMap.optString("siretNumber", "");
				currencyAsString = fpsCityMap.optString("currency", "");
				
				acceptedPaymentTypesJSonArray = fpsCityMap.optJSONArray("acceptedPaymentTypes");
				// The two arrays are stored as their JSON text, not as lists. A missing array is
				// stored as an empty string rather than [].
				acceptedPaymentTypesAsString = (acceptedPaymentTypesJSonArray == null) ? "" : acceptedPaymentTypesJSonArray.toString();
				
				availableFeaturesJSonArray = fpsCityMap.optJSONArray("availableFeatures");
				availableFeaturesAsString = (availableFeaturesJSonArray == null) ? "" : availableFeaturesJSonArray.toString();
				
				FPSCity fpsCity = this.userAccountRepository.createNewFPSCityWith(siretNumberAsString);
				fpsCity.bootstrap(
						displayNameAsString, 
						vendorIdAsString,
						siretNumberAsString,
						acceptedPaymentTypesAsString,
						currencyAsString,
						availableFeaturesAsString
						);
				
				fpsCity.save();
				
				cityList.add(fpsCity);
			}
		}		
		
		return cityList;
	}
	
	/**
	 * Reads eligibilities with capitalised keys. Locations and Zones are stored as their JSON
	 * text, and missing ones as empty strings. StartDate and EndDate are parsed from RFC 3339
	 * text. The Eligibility objects are created directly and are not saved here.
	 */
	private List<Eligibility> mapEligibilityFrom(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return null;
		}
		
		List<Eligibility> eligibilityList = new ArrayList<Eligibility>();
		JSONArray jsonArray = (JSONArray)jsonObject;
		for(int i = 0; i < jsonArray.length(); i++)
	{
		JSONObject eligibilityMap = jsonArray.optJSONObject(i);
		
		if(eligibilityMap != null)
		{
			String eligibilityId;
			String vendorName;
			String eligibilityType;
			String status;
			Date startDateString;
			Date endDateString;
			JSONArray locations ;
			JSONArray zones ;
			String locationsAsString ="";
			String zonesAsString ="";

			locations = eligibilityMap.optJSONArray("Locations");
			eligibilityId = eligibilityMap.optString("EligibilityId", "");
			vendorName = eligibilityMap.optString("VendorName", "");
			eligibilityType = eligibilityMap.optString("EligibilityType", "");
			status = eligibilityMap.optString("Status", "");
			zones = eligibilityMap.optJSONArray("Zones");
			startDateString = DateRfc3339.utcDateForRfc3339(eligibilityMap.optString("StartDate", ""));
			endDateString = DateRfc3339.utcDateForRfc3339(eligibilityMap.optString("EndDate", ""));
			Eligibility eligibility = new Eligibility();
			locationsAsString = (locations == null) ? "" : locations.toString();
			// valueOf needs the exact constant name. An entry whose "Status" is unknown or empty is
			// skipped, so the rest of the list is kept.
			EligibilityStatusEnum eligibilityStatusEnum;
			try
			{
				eligibilityStatusEnum = EligibilityStatusEnum.valueOf(status);
			}
			catch(IllegalArgumentException ex)
			{
				continue;
			}
			zonesAsString = (zones == null) ? "" : zones.toString();
			eligibility.bootstrap(		locationsAsString,
									eligibilityId,
									vendorName, 
									eligibilityType, 
									eligibilityStatusEnum, 
									zonesAsString, 
									startDateString, 
									endDateString);
			eligibilityList.add(eligibility);
		}
	}
			

		
		return eligibilityList;
	}

	/**
	 * A null input gives an empty list. Non-object entries are skipped, and every other entry
	 * becomes one DTO.
	 */
	private List<AccessMediaDTO> mapOffStreetAccessMedia(Object jsonObject)
	{
		if(jsonObject == null)
		{
			return new ArrayList<AccessMediaDTO>();
		}

		List<AccessMediaDTO> accessMedia = new ArrayList<AccessMediaDTO>();
		JSONArray jsonArray = (JSONArray)jsonObject;

		for(int i = 0; i < jsonArray.length(); i++)
		{
			JSONObject accessMapObject = jsonArray.optJSONObject(i);

			if(accessMapObject != null)
			{
				AccessMediaDTO accessMediaDTO = mapAccessMediaObject(accessMapObject);

				accessMedia.add(accessMediaDTO);
			}
		}



		return accessMedia;
	}

	/**
	 * Missing id, type and value read as empty strings. Each operator entry becomes an opt-in with
	 * an id, a status and an RFC 3339 status-change date. Every opt-in is written to the debug log
	 * before the DTO is built.
	 */
	private AccessMediaDTO mapAccessMediaObject(JSONObject jsonObject)
	{
		String id = jsonObject.optString("id");
		AccessMediaTypeEnum type = AccessMediaTypeEnum.fromString(jsonObject.optString("type"));
		String value = jsonObject.optString("value");
		List<OperatorOptIn> operatorOptInList = new ArrayList<OperatorOptIn>();
		JSONArray operators = jsonObject.optJSONArray("operators");
		if (operators != null) {
			for (int j = 0; j < operators.length(); j++) {
				JSONObject operatorObject = operators.optJSONObject(j);

				if (operatorObject != null) {
					String operatorId = operatorObject.optString("id");
					OperatorOptInStatusTypeEnum operatorStatus = OperatorOptInStatusTypeEnum.fromString(operatorObject.optString("status"));
					Date statusChanged = DateRfc3339.utcDateForRfc3339(operatorObject.optString("statusChanged"));
					OperatorOptIn operatorOptIn = new OperatorOptIn(operatorId, operatorStatus, statusChanged);
					operatorOptInList.add(operatorOptIn);
				}
			}
		}
		// The DTO takes an array, so the list is copied into one.
		OperatorOptIn[] operatorOptIns = (OperatorOptIn[])operatorOptInList.toArray(new OperatorOptIn[0]);

		for(OperatorOptIn operatorOptIn : operatorOptIns) {
			QuaviViaLogger.debugLog("Operator id: " + operatorOptIn.getId() + ", status: " + operatorOptIn.getStatus() + ", statusChanged: " + operatorOptIn.getStatusChanged());
		}

		AccessMediaDTO accessMediaDTO = new AccessMediaDTO(id, type, value, operatorOptIns);

		return accessMediaDTO;
	}

	/**
	 * Builds one operator DTO per object entry. Names are key and value pairs, one per locale,
	 * with missing parts read as empty strings. Country entries that are empty are dropped. A null
	 * input returns null rather than an empty list.
	 */
	private final List<OffStreetOperatorDTO> mapOffStreetOperatorsFrom(Object jsonObject) {
		if (jsonObject == null) {
			return null;
		}

		List<OffStreetOperatorDTO> offStreetOperatorDTOs = new ArrayList<>();
		JSONArray jsonArray = (JSONArray) jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject operatorObject = jsonArray.optJSONObject(i);
			if (operatorObject != null) {
				String id = operatorObject.optString("id");
				String pedestrianCode = operatorObject.optString("pedestrianCode", "");
				JSONArray nameArray = operatorObject.optJSONArray("name");
				JSONArray countryArray = operatorObject.optJSONArray("countries");
				List<OffStreetOperatorLocaleName> localeNames = new ArrayList<>();
				if (nameArray != null) {
					for (int j = 0; j < nameArray.length(); j++) {
						JSONObject localeNameObject = nameArray.optJSONObject(j);
						if (localeNameObject != null) {
							String key = localeNameObject.optString("key", "");
							String value =  localeNameObject.optString("value", "");

							OffStreetOperatorLocaleName localeName = new OffStreetOperatorLocaleName(key, value);

							localeNames.add(localeName);
						}
					}
				}
				List<String> cultureCodeList = new ArrayList<>();
				if (countryArray != null) {
					for (int j = 0; j < countryArray.length(); j++) {
						// optString gives "" for a missing or null entry, and the check below then
						// drops it.
						String countryCode = countryArray.optString(j);
						if (countryCode != null && !countryCode.isEmpty())
							cultureCodeList.add(countryCode);
					}
				}
				OffStreetOperatorLocaleName[] localeNameArray = (OffStreetOperatorLocaleName[])localeNames.toArray(new OffStreetOperatorLocaleName[localeNames.size()]);

				String[] cultureCodeArray = cultureCodeList.toArray(new String[cultureCodeList.size()]);

				OffStreetOperatorDTO offStreetOperatorDTO = new OffStreetOperatorDTO(id, pedestrianCode, localeNameArray, cultureCodeArray);

				offStreetOperatorDTOs.add(offStreetOperatorDTO);
			}
		}

		return  offStreetOperatorDTOs;
	}

	//
	// helper methods
	//

	private String getStringForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		// Returns "" when the key is missing, when the value is empty, or when the value is the
		// text null. On Android's org.json, getString turns non-string values into text, so a JSON
		// null arrives as null and becomes "", and the number 5 becomes "5". Callers can therefore
		// test for empty but never get null.
		String s = "";

		try
		{
			s = jsonMap.getString(key);
		}
		catch(JSONException ex)
		{

		}

		if(s == null)
		{
			return "";
		}

		if(s.length() == 0)
		{
			return "";
		}

		if(s.compareTo("null") == 0)
		{
			return "";
		}

		return s;
	}

	/**
	 * Returns 0 when the key is missing or its value cannot be read as an int, so a real 0 cannot
	 * be told apart from a missing value.
	 */
	private Integer getIntegerForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		int i = 0;

		try
		{
			i = jsonMap.getInt(key);
		}
		catch(JSONException ex)
		{

		}

		if(i == 0)
		{
			return 0;
		}

		return i;
	}

	/**
	 * Works like the integer helper: a missing or non-numeric value gives 0. The double is
	 * narrowed to float, so precision beyond float's range of digits is lost.
	 */
	private Float getFloatForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		Float f = 0f;

		try
		{
			f = (float)jsonMap.getDouble(key);
		}
		catch(JSONException ex)
		{

		}

		if(f == 0)
		{
			return 0f;
		}

		return f;
	}

	/**
	 * Returns the double value, or 0 when the key is missing or not numeric.
	 */
	private Double getDoubleForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		Double f = 0d;

		try
		{
			f = jsonMap.getDouble(key);
		}
		catch(JSONException ex)
		{

		}

		if(f == 0)
		{
			return 0d;
		}

		return f;
	}

	/**
	 * Returns false for a missing key and for any value getBoolean rejects.
	 */
	private boolean getBooleanForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		boolean b = false;

		try
		{
			b = jsonMap.getBoolean(key);
		}
		catch(JSONException ex)
		{

		}

		return b;
	}

	/**
	 * Returns a new empty array when the key is missing or not an array, so callers can loop over
	 * it without a null check.
	 */
	private JSONArray getArrayForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		JSONArray jsonArray = new JSONArray();

		try
		{
			jsonArray = jsonMap.getJSONArray(key);
		}
		catch(JSONException ex)
		{

		}

		return jsonArray;
	}

	/**
	 * Returns null only for a missing key. A JSON null value comes back as org.json's null object,
	 * which isJsonDictionaryFieldNull detects by its text form.
	 */
	private Object getObjectForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		Object object = null;

		try
		{
			if(jsonMap.has(key))
			{
				object = jsonMap.get(key);
			}
		}
		catch(JSONException ex)
		{

		}

		return object;
	}

	/**
	 * Returns null when the key is missing or its value is not an object, because getJSONObject
	 * throws in that case and the catch swallows it.
	 */
	private JSONObject getJSONObjectForKeyWithNullHandled(JSONObject jsonMap, String key)
	{
		JSONObject jsonObject = null;

		try
		{
			if(jsonMap.has(key))
			{
				jsonObject = jsonMap.getJSONObject(key);
			}
		}
		catch(JSONException ex)
		{

		}

		return jsonObject;
	}

	/**
	 * Converts each element to text with getString, which turns numbers into text. Elements
	 * getString rejects are skipped, so the list can be shorter than the array.
	 */
	private List<String> fromJSONArrayToList(JSONArray jsonArray)
	{
		List<String> list = new ArrayList<>();

		for(int i=0;i<jsonArray.length();i++)
		{
			try
			{
				list.add(jsonArray.getString(i));
			}
			catch(JSONException ex)
			{

			}
		}

		return list;
	}

	/**
	 * Feed items are not parsed; every call returns null.
	 */
	private Object mapFeedItemsFrom(Object jsonObject)
	{
		return null;
	}
}

/*
 * Connects a location gateway to the rest of the app. It starts and stops updates through
 * ICurrentLocationGateway and receives the gateway's callbacks as its listener, passing startup
 * status on to the listener given in startLocationService. On each location update it stores the
 * reported country code, notifies the update listener, then starts a reverse-geocoding task. That
 * task's result becomes currentLocationDTO and may trigger a city-changed broadcast. State shared
 * across these callbacks is the cached DTO, the last broadcast city and the first-update flag.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.quavivia.paybyphoneparking.app.ui.asynctask.ReverseGeocodingLocationTask;
import com.quavivia.paybyphoneparking.app.ui.interfaces.IReverseGeocodingLocationTaskDelegate;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO;
import com.quavivia.paybyphoneparking.appservices.gateways.ICurrentLocationGateway;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.LocationUtility;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class CurrentLocationService implements
	ICurrentLocationService,
	ILocationServiceListener, IReverseGeocodingLocationTaskDelegate
{
	/**
	 * Holds the last city that triggered CITY_CHANGED_BROADCAST. It starts empty, so the first
	 * non-empty city from geocoding triggers a broadcast.
	 */
	@NonNull
	private String currentCityFromCurrentLocationDto = "";
	private final ICurrentLocationGateway currentLocationGateway;
	/**
	 * Null until a reverse-geocoding result arrives. It is cleared again whenever the stored
	 * country changes, until the next result rebuilds it.
	 */
	private CurrentLocationDTO currentLocationDTO;
	/**
	 * Set true on the first OnLocationUpdate and never reset.
	 */
	private boolean isFirstLocationUpdateDone;
	private final IUserDefaultsRepository userDefaultsRepository;
	/**
	 * Despite its name, this listener is called on every location update and after every
	 * successful geocode, not only the first.
	 */
	private ICurrentLocationService.ICurrentLocationServiceUpdate currentLocationServiceFirstUpdate;
	private ICurrentLocationServiceConnectionStatusListener currentLocationServiceConnectionStatusListener;

	public CurrentLocationService(ICurrentLocationGateway gateway, IUserDefaultsRepository userDefaultsRepository)
	{
		this.currentLocationGateway = gateway;
		this.userDefaultsRepository = userDefaultsRepository;
	}

	@Override
	public void setCurrentLocationServiceFirstUpdate(ICurrentLocationService.ICurrentLocationServiceUpdate currentLocationServiceFirstUpdate)
	{
		this.currentLocationServiceFirstUpdate = currentLocationServiceFirstUpdate;
	}

	@Override
	public boolean isFirstLocationUpdateDone()
	{
		QuaviViaLogger.debugLog("isFirstLocationUpdateDone: " + isFirstLocationUpdateDone);
		return isFirstLocationUpdateDone;
	}

	@Override
	public boolean isDeviceLocationServicesAvailable()
	{
		return this.currentLocationGateway.areLocationServicesEnabled();
	}

	@Override
	public void startLocationService(ICurrentLocationServiceConnectionStatusListener connectionStatusListener)
	{
		// The listener is saved before the gateway starts, so startup callbacks the gateway fires
		// can reach it.
		this.currentLocationServiceConnectionStatusListener = connectionStatusListener;
		if (this.currentLocationGateway != null)
			this.currentLocationGateway.startLocationService(this);
	}

	@Override
	public void turnOnDeviceLocation()
	{
		if (this.currentLocationGateway != null)
			this.currentLocationGateway.turnOnDeviceLocation();
	}

	@Override
	public void startListeningForCurrentLocationIfEnabled()
	{
		// Passes null params. The WithParams variant below passes the caller's params to the same
		// gateway call.
		this.currentLocationGateway.startLocationUpdates(this, null);
	}

	@Override
	public void startListeningForCurrentLocationIfEnabledWithParams(@NonNull UpdateParams params)
	{
		this.currentLocationGateway.startLocationUpdates(this, params);
	}

	@Override
	public void stopListeningForCurrentLocation()
	{
		this.currentLocationGateway.stopLocationUpdates();
	}

	@Override
	@NonNull
	public CurrentLocationDetails getCurrentLocationDetails()
	{
		return this.userDefaultsRepository.getCurrentLocationDetails();
	}

	@Override
	public boolean storeCurrentLocation(@NonNull CurrentLocationDetails details)
	{
		// Example: with "US" stored, details for "CA" are stored, broadcast and return true;
		// details for "US" write nothing and return false.
		boolean uniqueCountryCodeEntered = !(getCurrentLocationDetails().getCountryCode().equals(details.getCountryCode()));
		if (uniqueCountryCodeEntered)
		{
			this.userDefaultsRepository.storeCurrentLocation(details);

			Intent intent = new Intent("com.quavivia.paybyphoneparking.REGION_CHANGED_BROADCAST");
			// LocalBroadcastManager delivers only to receivers registered inside this app process.
			LocalBroadcastManager.getInstance(AndroidClientContext.INSTANCE.getClientContext()).sendBroadcast(intent);

			return true;
		}

		return false;
	}

	@Override
	public boolean setCurrentLocationTo(String countryCode)
	{
		// A null or empty code is rejected, so an update without a country never overwrites the
		// stored location.
		if (TextUtils.isEmpty(countryCode))
		{
			return false;
		}

		return this.storeCurrentLocation(new CurrentLocationDetails(countryCode));
	}

	@Override
	@Nullable
	public CurrentLocationDTO getCurrentLocationDTO()
	{
		return this.currentLocationDTO;
	}

	@Override
	public void OnLocationServiceStartup()
	{
		if (this.currentLocationServiceConnectionStatusListener != null)
			this.currentLocationServiceConnectionStatusListener.OnLocationServiceStartup();
	}

	@Override
	public void OnLocationServiceStartupFailedNoPermission()
	{
		if (this.currentLocationServiceConnectionStatusListener != null)
			this.currentLocationServiceConnectionStatusListener.OnLocationServiceStartupFailedNoPermission();
	}

	@Override
	public void OnLocationServiceStartupFailedNoLocation()
	{
		if (this.currentLocationServiceConnectionStatusListener != null)
			this.currentLocationServiceConnectionStatusListener.OnLocationServiceStartupFailedNoLocation();
	}

	@Override
	public void OnLocationServiceStartupFailedWithResolution(PendingIntent result)
	{
		if (this.currentLocationServiceConnectionStatusListener != null)
			this.currentLocationServiceConnectionStatusListener.OnLocationServiceStartupFailedWithResolution(result);
	}

	@Override
	public void OnLocationServiceDeviceLocationUnavailable()
	{
		if (this.currentLocationServiceConnectionStatusListener != null)
			this.currentLocationServiceConnectionStatusListener.OnLocationServiceDeviceLocationUnavailable();
	}

	@Override
	public void OnLocationUpdate(Location location, String countryCode)
	{
		QuaviViaLogger.debugLog("OnLocationUpdate - countryCode: " + countryCode + ", currentLocationServiceFirstUpdate: " + this.currentLocationServiceFirstUpdate);

		// Run a performance check for the new position.
		LocationUtility.Companion.runPerformanceUpdateCheck(location.getLatitude(), location.getLongitude());

		// Set before the country is stored, so it becomes true even when the country is unchanged.
		this.isFirstLocationUpdateDone = true;
		// A new country clears the cached DTO so readers do not see geocoding from the previous
		// country while the new task runs.
		if (this.setCurrentLocationTo(countryCode))
			this.currentLocationDTO = null;

		if (this.currentLocationServiceFirstUpdate != null)
		{
			this.currentLocationServiceFirstUpdate.OnLocationResolved(countryCode);
		}

		// Geocoding runs asynchronously, and its result returns through
		// onReverseGeocodingComplete.
		final ReverseGeocodingLocationTask reverseGeocodingTask = new ReverseGeocodingLocationTask();
		reverseGeocodingTask.setLocationToReverseGeocode(location);
		reverseGeocodingTask.setReverseGeocodingLocationTaskDelegate(this);
		reverseGeocodingTask.execute();
	}

	@Override
	public void onReverseGeocodingComplete(@Nullable Location location, @Nullable Address gmsGeoResult)
	{
		// If either value is null, the previous DTO and city are kept and no listener is called.
		if (location != null && gmsGeoResult != null)
		{
			int numberSatellites = 0;
			Bundle extras = location.getExtras();
			if (extras != null) {
				// Bundle.getInt returns 0 when the "satellites" extra is absent.
				numberSatellites = extras.getInt("satellites");
			}

			// Build the DTO from the Google geocoder response.
			currentLocationDTO = CurrentLocationDTO.fromGoogleGeocoderResponseDict(gmsGeoResult, location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getElapsedRealtimeNanos(), location.getProvider(), numberSatellites);

			String city = currentLocationDTO.getCity();
			// A null city neither changes the remembered city nor sends a broadcast.
			if (city != null && !city.equals(currentCityFromCurrentLocationDto))
			{
				currentCityFromCurrentLocationDto = city;

				Intent intent = new Intent("com.quavivia.paybyphoneparking.CITY_CHANGED_BROADCAST");
				LocalBroadcastManager.getInstance(AndroidClientContext.INSTANCE.getClientContext()).sendBroadcast(intent);
			}

			if (this.currentLocationServiceFirstUpdate != null)
			{
				// Passes the geocoder's country code, which comes from the DTO rather than from
				// the gateway's code in OnLocationUpdate.
				this.currentLocationServiceFirstUpdate.OnLocationUpdate(location, currentLocationDTO.getCountryCode());
			}
		}
	}
}

package com.jalteren.sdk;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.config.IncidentsConfig;
import com.jalteren.sdk.geolocation.GeolocationController;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LegacyIncident;
import com.jalteren.sdk.model.XDIncident;
import com.jalteren.sdk.model.response.GetXDIncidentResponse;
import com.jalteren.sdk.model.response.LegacyIncidentResponse;
import com.jalteren.sdk.model.response.LegacyIncidentsResponse;
import com.jalteren.sdk.phs.Phs;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.Flags;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.LocaleUtils;
import com.jalteren.sdk.utils.UserPreferences;
import com.jalteren.sdk.utils.ValueConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for managing incidents data
 */
@KeepName
@KeepPublicMembers
public class IncidentsManager {
	protected static final Logger logger = LoggerFactory.getLogger(IncidentsManager.class);

	protected final RequestFactory factory;

	protected final IncidentsConfig incidentsConfig;

	protected final SearchManager searchManager;

	/**
	 * These are bit flags for the legacy source mask. 255 covers both sources and is sent as
	 * "All".
	 */
	public static final int INCIDENT_SOURCE_INRIXONLY = 1;
	public static final int INCIDENT_SOURCE_COMMUNITY = 2;
	public static final int INCIDENT_SOURCE_ALL = 255;

	/**
	 * These are single type codes, not bit flags; congestion's 3 overlaps construction|event. They
	 * drive the report switch in sendReport and incidentEventCodeFromType, so changing a value
	 * changes which request a report sends.
	 */
	public static final int INCIDENT_TYPE_CONSTRUCTION = 1;
	public static final int INCIDENT_TYPE_EVENT = 2;
	public static final int INCIDENT_TYPE_ACCIDENT = 4;
	public static final int INCIDENT_TYPE_CONGESTION = 3;
	public static final int INCIDENT_TYPE_POLICE = 6;
	public static final int INCIDENT_TYPE_ROAD_CLOSURE = 7;
	public static final int INCIDENT_TYPE_HAZARD = 8;
	public static final int INCIDENT_TYPE_LANE_CLOSURE = 9;
	public static final int INCIDENT_TYPE_ALL = 65535;

	public static final int INCIDENT_SEVERITY_0 = 0;
	public static final int INCIDENT_SEVERITY_1 = 1;
	public static final int INCIDENT_SEVERITY_2 = 2;
	public static final int INCIDENT_SEVERITY_3 = 3;
	public static final int INCIDENT_SEVERITY_4 = 4;
	/**
	 * This expands to "0,1,2,3,4".
	 */
	public static final String INCIDENT_SEVERITY_ALL = "" + INCIDENT_SEVERITY_0 + "," + INCIDENT_SEVERITY_1 + ","
			+ INCIDENT_SEVERITY_2 + "," + INCIDENT_SEVERITY_3 + "," + INCIDENT_SEVERITY_4;

	/**
	 * These are one bit each, up to 8192. 65535 covers every defined bit and is sent as "All".
	 */
	public static final int INCIDENT_OUTPUT_FIELD_ID = 1;
	public static final int INCIDENT_OUTPUT_FIELD_VERSION = 2;
	public static final int INCIDENT_OUTPUT_FIELD_TYPE = 4;
	public static final int INCIDENT_OUTPUT_FIELD_SEVERITY = 8;
	public static final int INCIDENT_OUTPUT_FIELD_EVENT_CODE = 16;
	public static final int INCIDENT_OUTPUT_FIELD_LATLONG = 32;
	public static final int INCIDENT_OUTPUT_FIELD_IMPACTING = 64;
	public static final int INCIDENT_OUTPUT_FIELD_START_TIME = 128;
	public static final int INCIDENT_OUTPUT_FIELD_END_TIME = 256;
	public static final int INCIDENT_OUTPUT_FIELD_DELAY_IMPACT = 512;
	public static final int INCIDENT_OUTPUT_FIELD_PARAMETERIZED_DESCRIPTION = 1024;
	public static final int INCIDENT_OUTPUT_FIELD_SHORT_DESCRIPTION = 2048;
	public static final int INCIDENT_OUTPUT_FIELD_FULL_DESCRIPTION = 4096;
	public static final int INCIDENT_OUTPUT_FIELD_HEAD_TAIL = 8192;
	public static final int INCIDENT_OUTPUT_FIELD_ALL = 65535; // all fields

	/**
	 * These are bit flags for the legacy type mask; they are not the INCIDENT_TYPE_* codes used
	 * for reports.
	 */
	public static final int INCIDENT_RESULT_TYPE_INCIDENTS = 1;
	public static final int INCIDENT_RESULT_TYPE_CONSTRUCTION = 2;
	public static final int INCIDENT_RESULT_TYPE_EVENTS = 4;
	public static final int INCIDENT_RESULT_TYPE_CONGESTION = 8;
	public static final int INCIDENT_RESULT_TYPE_POLICE = 16;
	public static final int INCIDENT_RESULT_TYPE_HAZARD = 32;
	public static final int INCIDENT_RESULT_TYPE_ROAD_CLOSURE = 64;
	public static final int INCIDENT_RESULT_TYPE_ALL = 65535;

	/**
	 * These event codes are put on a reported incident only when the server returns none for it.
	 */
	public static final int INCIDENT_CODE_CONSTRUCTION = 701;
	public static final int INCIDENT_CODE_HAZARD = 901;
	public static final int INCIDENT_CODE_POLICE = 1477;
	public static final int INCIDENT_CODE_ACCIDENT = 201;

	/**
	 * Returns true if the current map zoom is within configured show-level
	 * @param zoomLevel current zoom level
	 * @return true if incidents are allowed to show
	 */
	public final boolean showIncidents(final float zoomLevel) {
		// Both bounds are inclusive, so a zoom level equal to either configured limit shows
		// incidents.
		return (zoomLevel >= this.incidentsConfig.getDisplayMinZoomLevel() &&
				zoomLevel <= this.incidentsConfig.getDisplayMaxZoomLevel());
	}

	/**
	 * Initializes the class
	 */
	protected IncidentsManager() {
		// Takes its collaborators from JalterenCore; the package-private constructor lets them be
		// passed in directly.
		this(new RequestFactory(), JalterenCore.getConfiguration().getIncidentsConfig(), JalterenCore.getSearchManager());
	}

	IncidentsManager(@NonNull final RequestFactory factory,
					 @NonNull final IncidentsConfig incidentsConfig,
					 @NonNull final SearchManager searchManager) {
		this.factory = factory;
		this.incidentsConfig = incidentsConfig;
		this.searchManager = searchManager;
	}

	public IncidentsConfig getConfiguration() {
		return this.incidentsConfig;
	}

	// Incidents

	@Keep
	public interface IIncidentsResponseListener extends IDataResponseListener<List<Incident>> {
	}

	/**
	 * Get incidents within rectangular area
	 * @param options req options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable getIncidentsInBox(final IncidentBoxOptions options,
										  final IIncidentsResponseListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final GeoPoint corner1 = options.getCorner1();
		final GeoPoint corner2 = options.getCorner2();
		final GeoPoint center = GeoUtils.getCenter(corner1, corner2);

		final String incidentType = options.getIncidentTypeAsString();
		final String incidentSource = options.getIncidentSourceAsString();
		final String severity = options.getSeverityAsString();
		final String incidentOutputFields = options.getOutputFieldsAsString();

		// The region used to route the request is the midpoint of the two corners.
		return this.factory.newRequestBuilder(LegacyIncidentsResponse.class,
				new Response.Listener<LegacyIncidentsResponse>() {
					@Override
					public void onResponse(final LegacyIncidentsResponse response) {
						// A mutable linked copy lets filterRoadClosures remove entries through an
						// iterator without touching the response's own list.
						final List<Incident> incidents = new LinkedList<>(response.getResult());

						// filter full road closures if NOT requested
						if ((options.getIncidentType() & INCIDENT_RESULT_TYPE_ROAD_CLOSURE) != INCIDENT_RESULT_TYPE_ROAD_CLOSURE) {
							filterRoadClosures(incidents);
						}

						listener.onResult(CollectionUtils.asReadOnlyList(incidents));
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setApiName("IncidentsInBox")
				.setEndpoint(EndpointConfig.getInstance().getIncidentsEndpoint())
				.setRegion(center)
				.setParameter("corner1", corner1)
				.setParameter("corner2", corner2)
				.setParameter("incidenttype", incidentType)
				.setParameter("incidentsource", incidentSource)
				.setParameter("severity", severity)
				.setParameter("incidentoutputfields", incidentOutputFields)
				.build()
				.execute();
	}

	/**
	 * Get incidents within given radius
	 * @param options req options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable getIncidentsInRadius(final IncidentRadiusOptions options,
											 final IIncidentsResponseListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final GeoPoint center = options.getCenter();
		final Double radius = options.getRadius();
		final UserPreferences.Unit units = options.getUnits();

		final String incidentType = options.getIncidentTypeAsString();
		final String incidentSource = options.getIncidentSourceAsString();
		final String severity = options.getSeverityAsString();
		final String incidentOutputFields = options.getOutputFieldsAsString();

		return this.factory.newRequestBuilder(LegacyIncidentsResponse.class,
				new Response.Listener<LegacyIncidentsResponse>() {
					@Override
					public void onResponse(final LegacyIncidentsResponse response) {
						final List<Incident> incidents = new LinkedList<>(response.getResult());

						// filter full road closures if NOT requested
						if ((options.getIncidentType() & INCIDENT_RESULT_TYPE_ROAD_CLOSURE) != INCIDENT_RESULT_TYPE_ROAD_CLOSURE) {
							filterRoadClosures(incidents);
						}

						listener.onResult(CollectionUtils.asReadOnlyList(incidents));
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setApiName("IncidentsInRadius")
				.setEndpoint(EndpointConfig.getInstance().getIncidentsEndpoint())
				.setRegion(center)
				.setParameter("center", center)
				.setParameter("radius", radius)
				.setParameter("incidenttype", incidentType)
				.setParameter("incidentsource", incidentSource)
				.setParameter("units", units.ordinal())
				.setParameter("severity", severity)
				.setParameter("incidentoutputfields", incidentOutputFields)
				.build()
				.execute();
	}

	@Keep
	public interface IIncidentReviewListener extends IDataResponseListener<Boolean> {
	}

	@Keep
	public interface IIncidentReportListener extends IDataResponseListener<Incident> {
	}

	/**
	 * Report incident on the map
	 * @param options request options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable reportIncident(final IncidentReportOptions options,
									   final IIncidentReportListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		// A missing location is reported through the listener rather than thrown, and the method
		// then returns null. This happens whenever the options found no last-known location when
		// they were built, so callers must allow for a null ICancellable.
		if (options.getLocation() == null) {
			listener.onError(new Error(JalterenException.getVolleyError(IncidentsManagerException.INVALID_LOCATION)));
			return null;
		}

		// Id and version go together: both null is a new report and both set is an update. Exactly
		// one of them set throws REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING before any request is
		// made.
		if ((options.getId() != null || options.getVersion() != null) &&
				((options.getId() != null && options.getVersion() == null) ||
						options.getId() == null)) {
			throw new IncidentsManagerException(IncidentsManagerException.REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING);
		}

		final Response.Listener respListener = new Response.Listener<LegacyIncidentResponse>() {
			@Override
			public void onResponse(final LegacyIncidentResponse response) {
				// A response with no incident counts as a failure and goes to onError, so onResult
				// is never called with null.
				if (response.getResult() == null) {
					listener.onError(new Error(JalterenException.getVolleyError(1006)));
					return;
				}

				Incident result = response.getResult();

				// use the reported type, location and description where the server sends none
				final LegacyIncident incidentWithDescription = new LegacyIncident(
						result.getId(),
						(result.getVersion() > 0) ? result.getVersion() : 1,
						Incident.IncidentType.valueOf(options.getIncidentType()),
						result.getSeverity(),
						options.getLocation().getLatitude(),
						options.getLocation().getLongitude(),
						(result.getEventCode() != null) ? result.getEventCode() : incidentEventCodeFromType(
								options.getIncidentType()),
						result.isImpacting(),
						result.getStartTime(),
						result.getEndTime(),
						result.getSource(),
						result.getShortDescription(),
						TextUtils.isEmpty(result.getFullDescription()) ? options.getDescription() : result
								.getFullDescription());

				listener.onResult(incidentWithDescription);
			}
		};

		final Response.ErrorListener errListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
				listener.onError(new Error(error));
			}
		};

		// This may first run a reverse geocode to fill an empty description and only then send the
		// report. The returned object cancels whichever of the two calls is pending.
		return new IncidentReportCall(this, options, respListener, errListener).start();
	}

	/**
	 * Confirms or denies an incident
	 * @param options request options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable reviewIncident(final IncidentReviewOptions options,
									   final IIncidentReviewListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final Long id = options.getId();
		final Integer version = options.getVersion();

		// The flag picks the API: true confirms the incident and false reports it cleared.
		final boolean confirm = options.getConfirmed();
		final Response.Listener respListener = new Response.Listener<JsonRestEntityBase>() {
			@Override
			public void onResponse(final JsonRestEntityBase response) {
				listener.onResult(true);
			}
		};

		final Response.ErrorListener errListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
				listener.onError(new Error(error));
			}
		};

		return this.factory.newRequestBuilder(
				JsonRestEntityBase.class,
				respListener,
				errListener)
				.setApiName(confirm ? "ConfirmIncident" : "ConfirmIncidentCleared")
				.setEndpoint(EndpointConfig.getInstance().getIncidentsEndpoint())
				.setParameter("incidentid", id)
				.setParameter("incidentversion", version)
				.build()
				.execute();
	}

	@Keep
	public interface IIncidentDeleteListener extends IDataResponseListener<Boolean> {
	}

	public ICancellable deleteIncident(final IncidentDeleteOptions options,
									   final IIncidentDeleteListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final Long id = options.getId();
		final Integer version = options.getVersion();

		return this.factory.newRequestBuilder(
				JsonRestEntityBase.class,
				new Response.Listener<JsonRestEntityBase>() {
					@Override
					public void onResponse(final JsonRestEntityBase response) {
						listener.onResult(true);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setApiName("Incident")
				.setEndpoint(EndpointConfig.getInstance().getIncidentsEndpoint())
				.setHttpMethod(Request.Method.DELETE)
				.setParameter("incidentid", id)
				.setParameter("incidentversion", version)
				.build()
				.execute();
	}

	@Keep
	public interface IXDIncidentResponseListener extends IDataResponseListener<List<XDIncident>> {
	}

	/**
	 * Returns incidents in circular area around given point, represented as
	 * {@link XDIncident XDIncidents}
	 * @param options req options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable getXDIncidentsInRadius(final XDIncidentOptionsInRadius options,
											   final IXDIncidentResponseListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final GeoPoint center = options.getCenter();
		// The radius is sent in Double.toString form; for example, 5 becomes "5.0".
		final String radius = Double.toString(options.getRadius());
		final String incidentType = options.getIncidentTypesAsString();
		final String incidentSource = options.getIncidentSource().toString();
		final String severity = options.getListOfIncidentSeverity();
		final String incidentOutputFields = options.getIncidentOutputFieldsAsString();
		final String units = Integer.toString(options.getUnits().ordinal());
		final String locRefMethod = options.getListOfLocRefMethods();
		final String status = options.getIncidentStatus().toString();
		final Locale locale = options.getResultsLocale();

		return this.factory.newRequestBuilder(GetXDIncidentResponse.class,
				new Response.Listener<GetXDIncidentResponse>() {
					@Override
					public void onResponse(final GetXDIncidentResponse response) {
						// A response with no result counts as success with an empty list, not as
						// an error.
						if (response.getResult() != null) {
							List<XDIncident> incidents = response.getResult().getXDIncidents();
							// The filter also retypes the incidents it keeps, as described in
							// getXdIncidentFilteringPredicate.
							incidents = CollectionUtils.filter(incidents, getXdIncidentFilteringPredicate(options));
							listener.onResult(CollectionUtils.asReadOnlyList(incidents));
						} else {
							listener.onResult(Collections.<XDIncident>emptyList());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setEndpoint(EndpointConfig.getInstance().getXDIncidentsEndpoint())
				.setRegion(center)
				.setParameter("action", "Mobile.XDIncidents.Radius")
				.setParameter("center", center.toQueryParam())
				.setParameter("radius", radius)
				.setParameter("incidenttype", incidentType)
				.setParameter("incidentsource", incidentSource)
				.setParameter("severity", severity)
				.setParameter("incidentoutputfields", incidentOutputFields)
				.setParameter("units", units)
				.setParameter("locrefmethod", locRefMethod)
				.setParameter("status", status)
				.setParameter("format", "json")
				.setParameter("locale", LocaleUtils.getLanguageTag(locale))
				.build()
				.execute();
	}

	/**
	 * Returns incidents in rectangular area, represented as
	 * {@link XDIncident XDIncidents}
	 * @param options req options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable getXDIncidentsInBox(final XDIncidentOptionsInBox options,
											final IXDIncidentResponseListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final GeoPoint corner1 = options.getCorner1();
		final GeoPoint corner2 = options.getCorner2();
		final GeoPoint center = GeoUtils.getCenter(corner1, corner2);
		final String incidentType = options.getIncidentTypesAsString();
		final String incidentSource = options.getIncidentSource().toString();
		final String severity = options.getListOfIncidentSeverity();
		final String incidentOutputFields = options.getIncidentOutputFieldsAsString();
		final String units = Integer.toString(options.getUnits().ordinal());
		final String locRefMethod = options.getListOfLocRefMethods();
		final String status = options.getIncidentStatus().toString();
		final Locale locale = options.getResultsLocale();

		return this.factory.newRequestBuilder(GetXDIncidentResponse.class,
				new Response.Listener<GetXDIncidentResponse>() {
					@Override
					public void onResponse(final GetXDIncidentResponse response) {
						if (response.getResult() != null) {
							List<XDIncident> incidents = response.getResult().getXDIncidents();
							incidents = CollectionUtils.filter(incidents, getXdIncidentFilteringPredicate(options));
							listener.onResult(CollectionUtils.asReadOnlyList(incidents));
						} else {
							listener.onResult(Collections.<XDIncident>emptyList());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setEndpoint(EndpointConfig.getInstance().getXDIncidentsEndpoint())
				.setRegion(center)
				.setParameter("action", "Mobile.XDIncidents.Box")
				.setParameter("corner1", corner1.toQueryParam())
				.setParameter("corner2", corner2.toQueryParam())
				.setParameter("incidenttype", incidentType)
				.setParameter("incidentsource", incidentSource)
				.setParameter("severity", severity)
				.setParameter("incidentoutputfields", incidentOutputFields)
				.setParameter("units", units)
				.setParameter("locrefmethod", locRefMethod)
				.setParameter("status", status)
				.setParameter("format", "json")
				.setParameter("locale", LocaleUtils.getLanguageTag(locale))
				.build()
				.execute();
	}

	/**
	 * Returns incident details as {@link XDIncident XDIncidents} for list of given incidents
	 * @param options req options
	 * @param listener result listener
	 * @return cancellable call
	 */
	public ICancellable getXDIncidentDetails(final XDIncidentOptionsGetDetails options,
											 final IXDIncidentResponseListener listener) {
		if (options == null) {
			throw JalterenException.getOptionsRequiredException().as(IncidentsManagerException.class);
		}

		if (listener == null) {
			throw JalterenException.getCallbackRequiredException().as(IncidentsManagerException.class);
		}

		final String incidents = options.getIncidentsAsString();
		final String incidentType = options.getIncidentTypesAsString();
		final String incidentSource = options.getIncidentSource().toString();
		final String severity = options.getListOfIncidentSeverity();
		final String incidentOutputFields = options.getIncidentOutputFieldsAsString();
		final String units = Integer.toString(options.getUnits().ordinal());
		final String locRefMethod = options.getListOfLocRefMethods();
		final String status = options.getIncidentStatus().toString();
		final Locale locale = options.getResultsLocale();

		return this.factory.newRequestBuilder(
				GetXDIncidentResponse.class,
				new Response.Listener<GetXDIncidentResponse>() {
					@Override
					public void onResponse(final GetXDIncidentResponse response) {
						if (response.getResult() != null) {
							// Details are returned as the server sends them, with no
							// reclassification or type filtering.
							final List<XDIncident> incidents = response.getResult().getXDIncidents();
							listener.onResult(CollectionUtils.asReadOnlyList(incidents));
						} else {
							listener.onResult(Collections.<XDIncident>emptyList());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						listener.onError(new Error(error));
					}
				})
				.setEndpoint(EndpointConfig.getInstance().getXDIncidentsEndpoint())
				.setParameter("action", "Mobile.XDIncidents.Get")
				.setParameter("IncidentIds", incidents)
				.setParameter("incidenttype", incidentType)
				.setParameter("incidentsource", incidentSource)
				.setParameter("severity", severity)
				.setParameter("incidentoutputfields", incidentOutputFields)
				.setParameter("units", units)
				.setParameter("locrefmethod", locRefMethod)
				.setParameter("status", status)
				.setParameter("format", "json")
				.setParameter("locale", LocaleUtils.getLanguageTag(locale))
				.build()
				.execute();
	}

	/**
	 * Returns a predicate that reclassifies XD incidents by their event codes and keeps
	 * only those matching the requested incident types
	 * @param options request options
	 * @return filtering predicate
	 */
	@VisibleForTesting
	CollectionUtils.IPredicate<XDIncident> getXdIncidentFilteringPredicate(final XDIncidentOptionsBase<?> options) {
		return new CollectionUtils.IPredicate<XDIncident>() {
			// These sets and the type mask are read once, when the predicate is built for a
			// response. A config or options change made while the request is in flight has no
			// effect on it.
			final Set<Integer> roadClosureCodes = IncidentsManager.this.incidentsConfig.getRoadClosureCodes();
			final Set<Integer> laneClosureCodes = IncidentsManager.this.incidentsConfig.getLaneClosureCodes();
			final Set<Integer> accidentCodes = IncidentsManager.this.incidentsConfig.getAccidentCodes();
			final Flags typeFlags = new Flags(options.incidentTypes);

			@Override
			@Keep
			public final boolean apply(final XDIncident incident) {
				// Reclassification changes each incident in place and happens before the type
				// check, so incidents passed through with all types on are still retyped. Road
				// closure takes precedence over lane closure. An accident stays an accident only
				// if its event codes hit the accident set or isUgi is true; otherwise it becomes a
				// hazard.
				final boolean allTypes = typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_ALL);
				final Incident.IncidentType originalType = incident.getType();
				final List<Integer> eventCodes = incident.getJalterenEventCodes();
				final boolean isRoadClosure = !Collections.disjoint(roadClosureCodes, eventCodes);
				final boolean isLaneClosure = !Collections.disjoint(laneClosureCodes, eventCodes);
				final boolean isAccident = !Collections.disjoint(accidentCodes, eventCodes);

				// reclassify the incident by its event codes
				if (isRoadClosure) {
					incident.setType(Incident.IncidentType.ROAD_CLOSURE);
				} else if (isLaneClosure) {
					incident.setType(Incident.IncidentType.LANE_CLOSURE);
				} else if (originalType == Incident.IncidentType.ACCIDENT) {
					if (!isAccident && !incident.isUgi()) {
						incident.setType(Incident.IncidentType.HAZARD);
					} else {
						incident.setType(Incident.IncidentType.ACCIDENT);
					}
				}

				if (allTypes) {
					return true;
				}

				final Incident.IncidentType type = incident.getType();
				// && binds tighter than ||, so each line pairs a requested flag with a type.
				// Construction passes only when none of its event codes are in the closure sets.
				return typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_ROAD_CLOSURE)
						&& type == Incident.IncidentType.ROAD_CLOSURE
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_LANE_CLOSURE)
						&& type == Incident.IncidentType.LANE_CLOSURE
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_ACCIDENTS)
						&& type == Incident.IncidentType.ACCIDENT
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_CONGESTION)
						&& type == Incident.IncidentType.CONGESTION
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_CONSTRUCTION)
						&& type == Incident.IncidentType.CONSTRUCTION && !isRoadClosure && !isLaneClosure
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_EVENT)
						&& type == Incident.IncidentType.EVENT
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_HAZARD)
						&& type == Incident.IncidentType.HAZARD
						|| typeFlags.isOn(XDIncidentOptionsBase.INCIDENT_TYPE_POLICE)
						&& type == Incident.IncidentType.POLICE;
			}
		};
	}

	protected static void filterRoadClosures(List<Incident> incidents) {
		// A null or empty list is left as it is.
		if (incidents == null || incidents.isEmpty()) {
			return;
		}

		final ListIterator<Incident> iterator = incidents.listIterator();
		while (iterator.hasNext()) {
			// Closures are detected by event code alone, whatever type the server gave the
			// incident.
			if (IncidentUtils.isRoadClosure(iterator.next().getEventCode())) {
				// remove from the incidents collection
				iterator.remove();
			}
		}
	}

	@VisibleForTesting
	static int incidentEventCodeFromType(final int incidentType) {
		// Only construction, accident, police and hazard have a code. Event, congestion, closures
		// and unknown types give 0.
		switch (incidentType) {
			case INCIDENT_TYPE_CONSTRUCTION:
				return INCIDENT_CODE_CONSTRUCTION;
			case INCIDENT_TYPE_ACCIDENT:
				return INCIDENT_CODE_ACCIDENT;
			case INCIDENT_TYPE_POLICE:
				return INCIDENT_CODE_POLICE;
			case INCIDENT_TYPE_HAZARD:
				return INCIDENT_CODE_HAZARD;
			default:
				return 0;
		}
	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentsManagerException extends JalterenException {
		/**
		 * These codes are thrown by the option setters and by reportIncident; the static block
		 * registers a message for each one.
		 */
		public static final int REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING = 7007;
		public static final int INVALID_CORNER1 = 7001;
		public static final int INVALID_CORNER2 = 7002;
		public static final int INVALID_CENTER = 7003;
		public static final int INVALID_RADIUS = 7004;
		public static final int INVALID_INCIDENT_ID = 7005;
		public static final int INVALID_INCIDENT_VERSION = 7006;
		public static final int INVALID_INCIDENT_SEVERITY = 7000;
		public static final int INVALID_LOCATION = 7008;
		public static final int INVALID_INCIDENT_LIST = 7009;

		@Keep
		IncidentsManagerException(final int code) {
			super(code);
		}

		@Keep
		IncidentsManagerException(final String detailMessage, final int code) {
			super(detailMessage, code);
		}

		static {
			// Runs once when the class loads and adds this class's messages to the shared
			// errorMap.
			errorMap.put(INVALID_INCIDENT_SEVERITY, "Invalid incident severity value.");

			errorMap.put(INVALID_CORNER1, "Invalid corner 1 parameter value.");
			errorMap.put(INVALID_CORNER2, "Invalid corner 2 parameter value.");
			errorMap.put(INVALID_CENTER, "Invalid center parameter value.");
			errorMap.put(INVALID_RADIUS, "Invalid radius value.");
			errorMap.put(INVALID_INCIDENT_ID, "Invalid incident id. Value must be greater than 0.");
			errorMap.put(INVALID_INCIDENT_VERSION, "Invalid incident version. Value must be greater or equal 1.");
			errorMap.put(REQUIRED_INCIDENT_REPORT_PARAMETERS_MISSING, "Required incident report parameters are missing.");
			errorMap.put(INVALID_LOCATION, "Invalid current location (null or contains invalid data).");
			errorMap.put(INVALID_INCIDENT_LIST, "Invalid incident ids list. Value must be greater than 0.");
		}
	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentBoxOptions
			extends IncidentOptions<IncidentBoxOptions> {

		private GeoPoint corner1;
		private GeoPoint corner2;

		IncidentBoxOptions(GeoPoint corner1, GeoPoint corner2, IncidentsConfig incidentsConfig) {
			super(incidentsConfig);

			this.setCorner1(corner1);
			this.setCorner2(corner2);
		}

		/**
		 * Initializes new instance of the {@link IncidentBoxOptions} class
		 * @param corner1 First point of the rectangular area
		 * @param corner2 Second point of the rectangular area
		 */
		public IncidentBoxOptions(GeoPoint corner1, GeoPoint corner2) {
			this(corner1,
					corner2,
					JalterenCore.getConfiguration().getIncidentsConfig());
		}

		/**
		 * Returns first point of the rectangular area
		 * @return {@link GeoPoint} instance which represent coordinates of the first corner of the rectangular area
		 */
		public final GeoPoint getCorner1() {
			return corner1;
		}

		/**
		 * Defines first point of the rectangular area
		 * @param corner1 new value of the property
		 * @return current instance
		 */
		public final IncidentBoxOptions setCorner1(GeoPoint corner1) {
			// The constructor goes through this setter, so an invalid corner fails at construction
			// too.
			if (!GeoPoint.isValid(corner1)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER1);
			}
			this.corner1 = corner1;
			return this;
		}

		/**
		 * Returns second point of the rectangular area
		 * @return {@link GeoPoint} instance which represent coordinates of the second corner of the rectangular area
		 */
		public final GeoPoint getCorner2() {
			return corner2;
		}

		/**
		 * Defines second point of the rectangular area
		 * @param corner2 new value of the property
		 * @return current instance
		 */
		public final IncidentBoxOptions setCorner2(GeoPoint corner2) {
			if (!GeoPoint.isValid(corner2)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER2);
			}
			this.corner2 = corner2;
			return this;
		}

		@Override
		public final boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			final IncidentBoxOptions that = (IncidentBoxOptions) o;

			// Only the corners are compared. Two options with the same box but different type,
			// source or severity filters are equal.
			return !(this.corner1 != null ? !this.corner1.equals(that.corner1) : that.corner1 != null)
					&&
					!(this.corner2 != null ? !this.corner2.equals(that.corner2) : that.corner2 != null);
		}

		@Override
		public final int hashCode() {
			// Built from the same fields as equals, using the usual factor of 31.
			int result = this.corner1 != null ? this.corner1.hashCode() : 0;
			result = 31 * result + (this.corner2 != null ? this.corner2.hashCode() : 0);
			return result;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"incidentType: \"" +
					getIncidentType() +
					"\", incidentTypeString: \"" +
					getIncidentTypeAsString() +
					"\", incidentSource: \"" +
					getIncidentSource() +
					"\", incidentSourceString: \"" +
					getIncidentSourceAsString() +
					"\", severity: \"" +
					getSeverityAsString() +
					"\", corner1: \"" +
					this.corner1 +
					"\", corner2: \"" +
					corner2 +
					"\"}";
		}
	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentReportOptions
			extends IncidentModifyOptions {

		private Integer incidentType;
		private String description;
		private RoadSide sideOfRoad;
		private Phs location;

		/**
		 * Returns default options for reporting police
		 * @return a instance of the class with a defined object
		 */
		public static IncidentReportOptions getReportPoliceOptions() {
			return new IncidentReportOptions(INCIDENT_TYPE_POLICE);
		}

		/**
		 * Returns default options for reporting an accident
		 * @return a instance of the class with a defined object
		 */
		public static IncidentReportOptions getReportAccidentOptions() {
			return new IncidentReportOptions(INCIDENT_TYPE_ACCIDENT);
		}

		/**
		 * Returns default options for reporting construction
		 * @return a instance of the class with a defined object
		 */
		public static IncidentReportOptions getReportConstructionOptions() {
			return new IncidentReportOptions(INCIDENT_TYPE_CONSTRUCTION);
		}

		/**
		 * Returns default options for reporting a hazard
		 * @return a instance of the class with a defined object
		 */
		public static IncidentReportOptions getReportHazardOptions() {
			return new IncidentReportOptions(INCIDENT_TYPE_HAZARD);
		}

		public IncidentReportOptions(int incidentType) {
			this(incidentType, GeolocationProvider.getController(), JalterenCore.getConfiguration());
		}

		IncidentReportOptions(int incidentType, GeolocationController geolocationProvider, Configuration config) {
			// A report defaults to the user's own side of the road.
			this.sideOfRoad = RoadSide.MY_SIDE;
			this.incidentType = incidentType;

			// The location is captured once, here. A null last-known location leaves it null, and
			// reportIncident then fails with INVALID_LOCATION.
			Location currentLocation = geolocationProvider.getLastKnownLocation();
			if (currentLocation != null) {
				this.location = new Phs(currentLocation, config.getVehicleId());
			}
		}

		/**
		 * Overrides base method, return current instance
		 * @param value the ID of the incident
		 * @return a instance of the class
		 */
		@Override
		public final IncidentReportOptions setId(Long value) {
			super.setId(value);
			return this;
		}

		/**
		 * Overrides base method, return current instance
		 * @param version incident version
		 * @return a instance of the class
		 */
		@Override
		public final IncidentReportOptions setVersion(Integer version) {
			super.setVersion(version);
			return this;
		}

		/**
		 * Returns current device location as {@link Phs}
		 * @return A {@link Phs} instance
		 */
		final Phs getLocation() {
			return this.location;
		}

		/**
		 * Returns incident type
		 *<p>The value is not a mask, for a list of possible values see the INCIDENT_TYPE_* constants of
		 * {@link IncidentsManager}
		 * @return incident type code
		 */
		final Integer getIncidentType() {
			return this.incidentType;
		}

		/**
		 * Sets incident type
		 *<p>The value is not a mask, for a list of possible values see the INCIDENT_TYPE_* constants of
		 * {@link IncidentsManager}
		 * @param value incident type code
		 * @return current instance
		 */
		public final IncidentReportOptions setType(Integer value) {
			this.incidentType = value;
			return this;
		}

		/**
		 * Returns description of the reported incident
		 * @return incident description
		 */
		final String getDescription() {
			return this.description;
		}

		/**
		 * Sets description of the reported incident
		 * @param value description the user-entered description of the incident
		 * @return current instance
		 */
		final IncidentReportOptions setDescription(String value) {
			this.description = value;
			return this;
		}

		/**
		 * Returns side of road
		 * @return one of the available {@link RoadSide RoadSide} values
		 */
		final RoadSide getSideOfRoad() {
			return this.sideOfRoad;
		}

		/**
		 * Defines side of road for the reported incident
		 * @param value side of road
		 * @return current instance
		 */
		public final IncidentReportOptions setSideOfRoad(RoadSide value) {
			this.sideOfRoad = value;
			return this;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"incidentId: \"" +
					getId() +
					"\", incidentVersion: \"" +
					getVersion() +
					"\", type: \"" +
					getIncidentType()
					+ "\", location: \"" +
					(getLocation() != null ? getLocation().toQueryString(false) : null) +
					"\", description: \"" +
					getDescription() +
					"\", sideOfRoad: \"" +
					getSideOfRoad() +
					"\"}";
		}
	}

	@KeepName
	@KeepPublicMembers
	abstract static class IncidentModifyOptions {

		private Long incidentId;
		private Integer incidentVersion;

		public final Long getId() {
			return incidentId;
		}

		/**
		 * Defines the ID of the incident
		 * @param value incident ID
		 * @return current instance
		 */
		public IncidentModifyOptions setId(Long value) {
			// Negative ids are rejected; 0 is accepted.
			if (value < 0) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_ID);
			}

			this.incidentId = value;
			return this;
		}

		public final Integer getVersion() {
			return incidentVersion;
		}

		/**
		 * Sets incident version
		 * @param value incident version
		 * @return current instance
		 */
		public IncidentModifyOptions setVersion(Integer value) {
			// The version must be at least 1.
			if (value <= 0) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_VERSION);
			}

			this.incidentVersion = value;
			return this;
		}
	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentRadiusOptions
			extends IncidentOptions<IncidentRadiusOptions> {

		private GeoPoint center;
		private double radius;

		IncidentRadiusOptions(GeoPoint center, double radius, IncidentsConfig incidentsConfig) {
			super(incidentsConfig);

			this.setCenter(center);
			this.setRadius(radius);
		}

		/**
		 * Initializes new instance of the {@link IncidentRadiusOptions} class
		 * @param center Coordinates of the center point of circle area
		 * @param radius Radius of the circle area
		 */
		public IncidentRadiusOptions(GeoPoint center, double radius) {
			this(center,
					radius,
					JalterenCore.getConfiguration().getIncidentsConfig());
		}

		final GeoPoint getCenter() {
			return this.center;
		}

		/**
		 * Defines coordinates of the center of circular area
		 * @param value New value of the property
		 * @return current instance
		 */
		public final IncidentRadiusOptions setCenter(GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CENTER);
			}

			this.center = value;
			return this;
		}

		final double getRadius() {
			return this.radius;
		}

		/**
		 * Defines radius of the search circle area (in specified units)
		 * @param value radius
		 * @return current instance
		 */
		public final IncidentRadiusOptions setRadius(double value) {
			if (value <= 0) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_RADIUS);
			}
			this.radius = value;
			return this;
		}

		@Override
		public final boolean equals(final Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			final IncidentRadiusOptions that = (IncidentRadiusOptions) o;

			// Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0, matching
			// the hashCode below.
			return Double.compare(that.radius, this.radius) == 0 && this.center.equals(that.center);
		}

		@Override
		public final int hashCode() {
			int result = this.center.hashCode();
			final long temp = Double.doubleToLongBits(this.radius);
			// Folds the 64-bit pattern of the radius into 32 bits, as Double.hashCode does.
			result = 31 * result + (int) (temp ^ (temp >>> 32));
			return result;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"incidentType: \"" +
					getIncidentType() +
					"\", incidentTypeString: \"" +
					getIncidentTypeAsString() +
					"\", incidentSource: \"" +
					getIncidentSource() +
					"\", incidentSourceString: \"" +
					getIncidentSourceAsString() +
					"\", severity: \"" +
					getSeverityAsString() +
					"\", center: \"" +
					this.center +
					"\", radius: \"" +
					getRadius() +
					"\", units: \"" +
					getUnits().toString() +
					"\"}";
		}
	}

	@KeepName
	@KeepPublicMembers
	abstract static class IncidentOptions<T> {
		private int incidentType;
		private int incidentOutputFields;
		private final UserPreferences.Unit units;
		private int incidentSource;
		private Integer[] severity;

		IncidentOptions(IncidentsConfig config) {
			// Output fields default to everything. Types, sources and severities come from the
			// incidents config at construction.
			this.incidentOutputFields = INCIDENT_OUTPUT_FIELD_ALL;
			this.incidentType = config.getDefaultTypes();
			this.incidentSource = config.getDefaultSources();
			this.severity = getDefaultSeverityFromConfig(config);

			// get measurement unit from device settings
			this.units = UserPreferences.getSettingUnits();
		}

		/**
		 * The config severities are parsed into the default filter. For example, "2,3,4" gives
		 * {2,3,4}, and an empty setting gives null, so no severity parameter value is sent.
		 */
		private static Integer[] getDefaultSeverityFromConfig(IncidentsConfig incidentsConfig) {
			final String severityString = incidentsConfig.getDefaultSeverities();
			if (TextUtils.isEmpty(severityString)) {
				return null;
			}

			final String[] severityElements = severityString.split(",");
			// Splitting a string made only of commas gives zero elements, because trailing empty
			// strings are dropped. For example, ",," gives no severity filter.
			if (severityElements.length == 0) {
				return null;
			}

			// entries that cannot be parsed stay null
			final Integer[] config = new Integer[severityElements.length];
			for (int i = 0; i < severityElements.length; ++i) {
				final Integer newValue = ValueConverter.tryParseInt(severityElements[i]);
				if (newValue != null) {
					config[i] = newValue;
				}
			}

			return config;
		}

		/**
		 * Returns incident types according to current mask value
		 * @return mask of incident types
		 */
		final int getIncidentType() {
			return incidentType;
		}

		/**
		 * Defines the mask of interested incident types
		 *<p>A mask itself can include multiple values, e.g:
		 * <code>IncidentsManager.INCIDENT_RESULT_TYPE_POLICE | IncidentsManager.INCIDENT_RESULT_TYPE_HAZARD
		 * | IncidentsManager.INCIDENT_RESULT_TYPE_CONGESTION</code>
		 * @param value new value of the property
		 * @return current instance
		 */
		public T setIncidentType(int value) {
			incidentType = value;
			return (T) this;
		}

		/**
		 * Returns current mask value for incident sources
		 * @return mask of the incident sources
		 */
		final int getIncidentSource() {
			return incidentSource;
		}

		/**
		 * Defines the mask of interested incident sources
		 *<p>A mask itself can include multiple values, e.g: <code>IncidentsManager.INCIDENT_SOURCE_COMMUNITY |
		 * IncidentsManager.INCIDENT_SOURCE_INRIXONLY</code>
		 * @param value new value of the property
		 * @return current instance
		 */
		public T setIncidentSource(int value) {
			incidentSource = value;
			return (T) this;
		}

		final String getOutputFieldsAsString() {

			final Flags incidentOutputFieldsFlags = new Flags(incidentOutputFields);
			// When the mask tests on for INCIDENT_OUTPUT_FIELD_ALL, "All" is sent instead of a
			// list. Otherwise tokens follow bit order: for example, 1|8|32 = 41 sends
			// "ID,Severity,LatLong".
			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_ALL)) {
				return "All";
			}

			final List<String> tokens = new ArrayList<>();

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_ID)) {
				tokens.add("ID");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_VERSION)) {
				tokens.add("Version");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_TYPE)) {
				tokens.add("Type");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_SEVERITY)) {
				tokens.add("Severity");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_EVENT_CODE)) {
				tokens.add("EventCode");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_LATLONG)) {
				tokens.add("LatLong");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_IMPACTING)) {
				tokens.add("Impacting");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_START_TIME)) {
				tokens.add("StartTime");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_END_TIME)) {
				tokens.add("EndTime");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_DELAY_IMPACT)) {
				tokens.add("DelayImpact");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_PARAMETERIZED_DESCRIPTION)) {
				tokens.add("ParameterizedDescription");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_SHORT_DESCRIPTION)) {
				tokens.add("ShortDescription");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_FULL_DESCRIPTION)) {
				tokens.add("FullDescription");
			}

			if (incidentOutputFieldsFlags.isOn(INCIDENT_OUTPUT_FIELD_HEAD_TAIL)) {
				tokens.add("HeadTail");
			}

			return TextUtils.join(",", tokens);
		}

		/**
		 * Defines the mask of interested incident fields
		 *<p>By default includes all fields
		 * @param value mask of the fields
		 * @return current instance
		 */
		public T setOutputFields(int value) {
			incidentOutputFields = value;
			return (T) this;
		}

		final String getSeverityAsString() {
			if (this.severity == null) {
				return null;
			}

			// For example, {1,3} sends "1,3". A null array yields null for the request parameter.
			return TextUtils.join(",", this.severity);
		}

		/**
		 * Defines the mask of interested incident severity levels
		 *<p>Up to 5 values can be included in the query
		 * @param value severity levels
		 * @return current instance
		 */
		public T setSeverity(Integer[] value) {
			if (value != null) {
				// At most five levels are accepted, each from 0 to 4. Duplicates are not rejected,
				// and null clears the filter.
				if (value.length > 5) {
					throw new IncidentsManagerException(IncidentsManager.IncidentsManagerException.INVALID_INCIDENT_SEVERITY);
				}

				for (Integer aValue : value) {
					if (aValue < 0 || aValue > 4) {
						throw new IncidentsManagerException(IncidentsManager.IncidentsManagerException.INVALID_INCIDENT_SEVERITY);
					}
				}
			}

			this.severity = value;
			return (T) this;
		}

		/**
		 * Returns unit of measurement as defined in device settings
		 * @return one of the {@link UserPreferences.Unit UserPreferences.Unit} values
		 */
		final UserPreferences.Unit getUnits() {
			return units;
		}

		final String getIncidentTypeAsString() {
			final Flags incidentTypeFlags = new Flags(incidentType);
			// The legacy API gets lower-case names. For example, POLICE|HAZARD = 48 sends
			// "police,hazard". Tokens follow the order of these checks, not the bit order, and a
			// mask of 0 sends an empty string.
			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_ALL)) {
				return "all";
			}

			final List<String> tokens = new LinkedList<>();
			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_INCIDENTS)) {
				tokens.add("incident");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_CONSTRUCTION)) {
				tokens.add("construction");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_EVENTS)) {
				tokens.add("events");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_POLICE)) {
				tokens.add("police");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_CONGESTION)) {
				tokens.add("congestion");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_HAZARD)) {
				tokens.add("hazard");
			}

			if (incidentTypeFlags.isOn(INCIDENT_RESULT_TYPE_ROAD_CLOSURE)) {
				tokens.add("roadclosure");
			}

			return TextUtils.join(",", tokens);
		}

		final String getIncidentSourceAsString() {
			// Only a mask covering all 255 bits sends "All". For example, 1 sends "inrixonly", 3
			// sends "inrixonly,community", and 0 sends an empty string.
			if ((this.incidentSource & INCIDENT_SOURCE_ALL) == INCIDENT_SOURCE_ALL) {
				return "All";
			} else {
				final List<String> tokens = new LinkedList<>();
				if ((this.incidentSource & INCIDENT_SOURCE_INRIXONLY) == INCIDENT_SOURCE_INRIXONLY) {
					tokens.add("inrixonly");
				}

				if ((this.incidentSource & INCIDENT_SOURCE_COMMUNITY) == INCIDENT_SOURCE_COMMUNITY) {
					tokens.add("community");
				}

				return TextUtils.join(",", tokens);
			}
		}
	}

	@KeepName
	@KeepPublicMembers
	abstract static class XDIncidentOptionsBase<T> {

		// Source of incidents
		@KeepName
		@KeepPublicMembers
		public enum IncidentSource {
			/**
			 * Returns Incidents from any source including JALTEREN
			 */
			ALL("All"),
			/**
			 * Returns Incidents from JALTEREN only
			 */
			JALTEREN_ONLY("INRIXonly"),
			/**
			 * Returns Incidents from Community only
			 */
			COMMUNITY("Community");

			/**
			 * toString returns this name, and that name is the value sent as incidentsource.
			 */
			private final String name;

			IncidentSource(String value) {
				this.name = value;
			}

			/**
			 * @return the string value, passed into constructor.
			 */
			@Override
			public final String toString() {
				return name;
			}
		}

		// bit flags to OR incidents types for request
		public static final int INCIDENT_TYPE_CONSTRUCTION = 1;
		/**
		 * These XD flags differ from the legacy INCIDENT_TYPE_* and INCIDENT_RESULT_TYPE_* values.
		 * For example, 4 means congestion here, but accident in the legacy report codes.
		 */
		public static final int INCIDENT_TYPE_EVENT = 2;
		public static final int INCIDENT_TYPE_CONGESTION = 4;
		public static final int INCIDENT_TYPE_ACCIDENTS = 8;
		public static final int INCIDENT_TYPE_WEATHER = 16;
		public static final int INCIDENT_TYPE_POLICE = 32;
		public static final int INCIDENT_TYPE_HAZARD = 64;
		public static final int INCIDENT_TYPE_ROAD_CLOSURE = 128;
		public static final int INCIDENT_TYPE_LANE_CLOSURE = 256;
		public static final int INCIDENT_TYPE_ALL = 65535; // 0xFFFF

		private int incidentTypes = INCIDENT_TYPE_ALL; // by default all types
		/**
		 * LinkedHashSet drops duplicates and keeps insertion order, so the joined query string
		 * follows the order the values were given in.
		 */
		private final Set<IncidentSeverity> severityList = new LinkedHashSet<>();
		private IncidentSource incidentSource = IncidentSource.ALL;

		private final Set<IncidentOutputField> incidentOutputFields = new LinkedHashSet<>();

		private final UserPreferences.Unit units;

		private final Set<Object> locRefMethods = new LinkedHashSet<>();
		private IncidentStatus status = IncidentStatus.ALL;
		private Locale locale;

		XDIncidentOptionsBase() {
			// Defaults send every severity and all listed output fields except ALL, AREA and RDS.
			severityList.add(IncidentSeverity.ALL);

			incidentOutputFields.add(IncidentOutputField.ID);
			incidentOutputFields.add(IncidentOutputField.VERSION);
			incidentOutputFields.add(IncidentOutputField.TYPE);
			incidentOutputFields.add(IncidentOutputField.SEVERITY);
			incidentOutputFields.add(IncidentOutputField.EVENT_CODE);
			incidentOutputFields.add(IncidentOutputField.LAT_LONG);
			incidentOutputFields.add(IncidentOutputField.IMPACTING);
			incidentOutputFields.add(IncidentOutputField.START_TIME);
			incidentOutputFields.add(IncidentOutputField.END_TIME);
			incidentOutputFields.add(IncidentOutputField.SHORT_DESCRIPTION);
			incidentOutputFields.add(IncidentOutputField.FULL_DESCRIPTION);
			incidentOutputFields.add(IncidentOutputField.TTS_DESCRIPTION);

			// get measurement unit from device settings
			units = UserPreferences.getSettingUnits();
		}

		/**
		 * Returns current incident source
		 * @return current incident source
		 */
		final IncidentSource getIncidentSource() {
			return incidentSource;
		}

		/**
		 * Defines the incident fields to be returned
		 * @param valueArr the fields
		 * @return current instance
		 */
		public final T setIncidentOutputFields(IncidentOutputField... valueArr) {
			incidentOutputFields.clear();
			// Replaces the whole set; an empty call leaves no fields, so an empty string is sent.
			incidentOutputFields.addAll(Arrays.asList(valueArr));
			return (T) this;
		}

		final String getIncidentOutputFieldsAsString() {
			return TextUtils.join(",", getIncidentOutputFields());
		}

		final List<IncidentOutputField> getIncidentOutputFields() {
			// A copy, so callers cannot change the options' own set.
			return new ArrayList<>(this.incidentOutputFields);
		}

		/**
		 * Sets the locale into which the result should be localized.
		 * @param locale Resulting incidents' locale
		 * @return current instance
		 */
		public T setResultsLocale(Locale locale) {
			this.locale = locale;
			return (T) this;
		}

		/**
		 * When no locale is set, the preferred locale is read each time a request is built.
		 */
		protected Locale getResultsLocale() {
			if (locale != null) {
				return locale;
			}
			return UserPreferences.getPreferredLocale();
		}

		final UserPreferences.Unit getUnits() {
			return units;
		}

		final IncidentStatus getIncidentStatus() {
			return status;
		}

		final String getListOfLocRefMethods() {
			return TextUtils.join(",", locRefMethods);
		}

		final String getIncidentTypesAsString() {
			final Flags incidentTypeFlags = new Flags(incidentTypes);

			final boolean allTypes = incidentTypeFlags.isOn(INCIDENT_TYPE_ALL);
			// A HashSet removes the duplicate category names, but the order of the joined string
			// is unspecified.
			final Set<String> types = new HashSet<>();

			// Closure flags widen the server query to Construction, Incidents and Flow, because
			// closures are recognised on the client by event code, whatever category they came in.
			// For example, 128 alone sends those three, and the predicate then keeps only the
			// incidents retyped as closures.
			if (incidentTypeFlags.isOn(INCIDENT_TYPE_ROAD_CLOSURE)
					|| incidentTypeFlags.isOn(INCIDENT_TYPE_LANE_CLOSURE) || allTypes) {
				types.addAll(Arrays.asList("Construction", "Incidents", "Flow"));
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_ACCIDENTS) || allTypes) {
				types.add("Incidents");
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_CONSTRUCTION) || allTypes) {
				types.add("Construction");
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_EVENT) || allTypes) {
				types.add("Events");
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_POLICE) || allTypes) {
				types.add("Police");
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_CONGESTION) || allTypes) {
				types.add("Flow");
			}

			if (incidentTypeFlags.isOn(INCIDENT_TYPE_WEATHER) || allTypes) {
				types.add("Weather");
			}

			// Hazard also asks for Incidents, because the predicate turns accidents without an
			// accident event code into hazards.
			if (incidentTypeFlags.isOn(INCIDENT_TYPE_HAZARD) || allTypes) {
				types.add("Incidents");
				types.add("Hazard");
			}

			return TextUtils.join(",", types);
		}

		final String getListOfIncidentSeverity() {
			return TextUtils.join(",", this.severityList);
		}

		/**
		 * Defines which of which source incidents should be reported
		 *<p>By default - incidents from all sources
		 * @param value {@link IncidentSource} value
		 * @return current instance
		 */
		public final T setIncidentSource(IncidentSource value) {
			this.incidentSource = value;
			return (T) this;
		}

		/**
		 * Defines which level of status incidents should be reported
		 *<p>By default - incidents of all statuses
		 * @param value the level of status incidents should be reported
		 * @return current instance
		 */
		public final T setIncidentStatus(IncidentStatus value) {
			this.status = value;
			return (T) this;
		}

		/**
		 * Defines interested incident severity levels
		 * @param value severity levels
		 * @return current instance
		 */
		public final T setIncidentSeverityTypes(IncidentSeverity... value) {
			return setIncidentSeverityTypes(Arrays.asList(value));
		}

		/**
		 * Defines which incident types are reported
		 *<p>By default - all incident types are reported
		 * @param value types of the reported incidents
		 * @return current instance
		 */
		public final T setIncidentTypes(int value) {
			incidentTypes = value;
			return (T) this;
		}

		/**
		 * Defines interested incident severity levels
		 *<p>By default, any severity is allowed
		 * @param severityValues severity value
		 * @return current instance
		 */
		public final T setIncidentSeverityTypes(List<IncidentSeverity> severityValues) {
			// When ALL appears anywhere, the set becomes ALL alone and the rest of the list is
			// ignored. For example, [LOW_IMPACT, ALL, HIGH_IMPACT] gives {ALL}. An empty list
			// leaves the set empty.
			this.severityList.clear();
			for (IncidentSeverity sev : severityValues) {
				// incidents of any severity will be returned anyway
				if (sev.equals(IncidentSeverity.ALL)) {
					this.severityList.clear();
					this.severityList.add(IncidentSeverity.ALL);
					break;
				}

				this.severityList.add(sev);
			}

			return (T) this;
		}

		/**
		 * Represents possible values, which can be passed as IncidentOutputField for
		 * {@link XDIncidentOptionsBase#setIncidentOutputFields(IncidentOutputField...)}
		 */
		@KeepName
		@KeepPublicMembers
		public enum IncidentOutputField {
			ALL("All"),

			ID("ID"),

			VERSION("Version"),

			// Type of the incident
			TYPE("Type"),

			/**
			 * Severity of Incident. Severity:
			 * <ul>
			 * <li>0 - Very Minor Impact (usually has little or no impact on traffic flow)</li>
			 * <li>1 - Minor Impact (results in minor delay on the impacted roadway)</li>
			 * <li>2 - Moderate Impact (causes moderate delays on impacted roadway)</li>
			 * <li>3 - High Impact (causes significant delays on impacted roadway, traffic
			 * may need to be redirected).</li>
			 * <li>4 - Significant Impact (causes major delays on impacted roadway, traffic
			 * will definitely be redirected)</li>
			 * </ul>
			 */
			SEVERITY("Severity"),

			// Event code of the incident
			EVENT_CODE("EventCode"),

			//Geographic location of the incident
			LAT_LONG("LatLong"),

			/**
			 * True if Traffic Impacting, False otherwise. If true, the incident has a
			 * significant impact on actual traffic speeds on the impacted roadway. If false,
			 * the incident does not have a significant impact on actual traffic speeds on
			 * the impacted roadway.
			 */
			IMPACTING("Impacting"),

			// Time when the incident starts
			START_TIME("StartTime"),

			// Time when an incident is expected to be cleared
			END_TIME("EndTime"),

			// Impacted area
			AREA("Area"),

			// Rds of the point
			RDS("Rds"),

			// Short description of the incident
			SHORT_DESCRIPTION("ShortDescription"),

			// Full description of the incident
			FULL_DESCRIPTION("FullDescription"),

			// Short description of the incident suitable for TTS
			TTS_DESCRIPTION("TTSDescription");

			/**
			 * toString returns this name, and that name is the token joined into
			 * incidentoutputfields.
			 */
			private final String name;

			IncidentOutputField(String name) {
				this.name = name;
			}

			/**
			 * @return the string value
			 */
			@Override
			public final String toString() {
				return name;
			}
		}

		/**
		 * Represents possible values, which can be passed as IncidentSeverity for
		 * {@link XDIncidentOptionsBase#setIncidentSeverityTypes(IncidentSeverity...)} or
		 * {@link XDIncidentOptionsBase#setIncidentSeverityTypes(List)}
		 */
		@KeepName
		@KeepPublicMembers
		public enum IncidentSeverity {
			/**
			 * Very Minor Impact (usually has little or no impact on traffic flow)
			 */
			MINIMAL_IMPACT("0"),
			/**
			 * Minor Impact (results in minor delay on the impacted roadway)
			 */
			LOW_IMPACT("1"),
			/**
			 * Moderate Impact (causes moderate delays on impacted roadway)
			 */
			MODERATE_IMPACT("2"),
			/**
			 * High Impact (causes significant delays on impacted roadway, traffic
			 * may need to be redirected).
			 */
			HIGH_IMPACT("3"),
			/**
			 * Significant Impact (causes major delays on impacted roadway, traffic
			 * will definitely be redirected)
			 */
			SEVERE_IMPACT("4"),
			/**
			 * incidents of any severity will be returned
			 */
			ALL("");

			/**
			 * toString returns this value, and that value is the token joined into the severity
			 * parameter.
			 */
			private final String name;

			IncidentSeverity(String val) {
				this.name = val;
			}

			public final String getName() {
				return this.name;
			}

			/**
			 * @return the string value
			 */
			@Override
			public final String toString() {
				return name;
			}
		}

		@KeepName
		@KeepPublicMembers
		public enum IncidentStatus {
			/**
			 * Returns incidents that are ongoing on the road network or which have a future start date
			 */
			ACTIVE("Active"),
			/**
			 * Returns removed Incidents, including Community-reported Incidents that are verified to no longer exist on
			 * the road network
			 */
			CLEARED("Cleared"),
			/**
			 * Returns Community-reported Incidents that have been marked by both traveler and system as inactive
			 */
			INACTIVE("Inactive"),
			/**
			 * Returns "Active", "Cleared" and "Inactive" statuses
			 */
			ALL("All");

			/**
			 * toString returns this name, and that name is the value sent as status.
			 */
			private final String name;

			IncidentStatus(String val) {
				this.name = val;
			}

			/**
			 * @return the string value
			 */
			@Override
			public final String toString() {
				return name;
			}
		}
	}

	/**
	 * XDIncidentOptionsGetDetails class is used to provide all necessary information to pass to xd_incident API
	 * to retrieve details about given incidents
	 */
	@KeepName
	@KeepPublicMembers
	public static final class XDIncidentOptionsGetDetails
			extends XDIncidentOptionsBase<XDIncidentOptionsGetDetails> {

		private List<Incident> incidents;

		/**
		 * Initializes new instance of the {@link XDIncidentOptionsGetDetails} class
		 * @param incidentIdList An array of {@link Incident} instances,
		 * which details are to be returned.
		 */
		public XDIncidentOptionsGetDetails(@NonNull Incident... incidentIdList) {
			// An empty array is rejected before the list setter is reached.
			if (incidentIdList == null || incidentIdList.length == 0) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_LIST);
			}

			this.setIncidents(Arrays.asList(incidentIdList));
		}

		/**
		 * Initializes new instance of the {@link XDIncidentOptionsGetDetails} class
		 * @param incidentIdList A list of {@link Incident} instances,
		 * which details are to be returned.
		 */
		public XDIncidentOptionsGetDetails(@NonNull List<Incident> incidentIdList) {
			this.setIncidents(incidentIdList);
		}

		/**
		 * Defines list of incidents, which details are to be returned.
		 * @param value A list of {@link Incident} instances
		 * @return current instance
		 */
		public final XDIncidentOptionsGetDetails setIncidents(@NonNull List<Incident> value) {
			// An empty or null list is rejected. The list is kept as given, so later changes to
			// the caller's list show up in the request.
			if (value == null || value.isEmpty()) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_INCIDENT_LIST);
			}

			this.incidents = value;
			return this;
		}

		final String getIncidentsAsString() {
			final List<String> incidentIds = new ArrayList<>();

			// Null entries are skipped. For example, ids 12, null and 34 send "12,34".
			for (Incident item : incidents) {
				if (item != null) {
					incidentIds.add(String.valueOf(item.getId()));
				}
			}

			return TextUtils.join(",", incidentIds);
		}
	}

	/**
	 * XDIncidentsOptionsInBox class is used to provide all necessary information to pass to xd_incident API
	 * to find incidents in given box
	 */
	@KeepName
	@KeepPublicMembers
	public static final class XDIncidentOptionsInBox
			extends XDIncidentOptionsBase<XDIncidentOptionsInBox> {

		private GeoPoint corner1, corner2;

		/**
		 * Initializes new instance of the {@link XDIncidentOptionsInBox} class
		 * @param corner1 the first point of the rectangular area
		 * @param corner2 the second point of the rectangular area
		 */
		public XDIncidentOptionsInBox(GeoPoint corner1, GeoPoint corner2) {
			// Both corners are validated here, so an invalid point fails at construction.
			this.setCorner1(corner1);
			this.setCorner2(corner2);
		}

		public final GeoPoint getCorner1() {
			return this.corner1;
		}

		/**
		 * Defines first point of the rectangular area
		 * @param value First point of the rectangular area
		 * @return current instance
		 */
		public final XDIncidentOptionsInBox setCorner1(GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER1);
			}

			this.corner1 = value;
			return this;
		}

		public final GeoPoint getCorner2() {
			return this.corner2;
		}

		/**
		 * Defines second point of the rectangular area
		 * @param value Second point of the rectangular area
		 * @return current instance
		 */
		public final XDIncidentOptionsInBox setCorner2(GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CORNER2);
			}

			this.corner2 = value;
			return this;
		}
	}

	/**
	 * XDIncidentsOptionsInRadius class is used to provide all necessary information to pass to xd_incident API
	 * to find incidents in given circular area
	 */
	@KeepName
	@KeepPublicMembers
	public static final class XDIncidentOptionsInRadius
			extends XDIncidentOptionsBase<XDIncidentOptionsInRadius> {

		private GeoPoint center;
		private double radius;

		/**
		 * Initializes new instance of the {@link XDIncidentOptionsInRadius} class
		 * @param center Coordinates of the center point of circle area
		 * @param radius Radius of the circle area
		 */
		public XDIncidentOptionsInRadius(GeoPoint center, double radius) {
			// Center and radius are validated at construction; the radius must be above zero.
			this.setCenter(center);
			this.setRadius(radius);
		}

		/**
		 * Defines coordinates of the center of the circular area
		 * @param value Coordinates of the center point of circle area
		 * @return current instance
		 */
		public final XDIncidentOptionsInRadius setCenter(GeoPoint value) {
			if (!GeoPoint.isValid(value)) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_CENTER);
			}

			this.center = value;
			return this;
		}

		/**
		 * Defines radius of the search circle area (in specified units)
		 * @param value Radius of the circle area
		 * @return current instance
		 */
		public final XDIncidentOptionsInRadius setRadius(double value) {
			if (value <= 0) {
				throw new IncidentsManagerException(IncidentsManagerException.INVALID_RADIUS);
			}
			this.radius = value;
			return this;
		}

		public final GeoPoint getCenter() {
			return this.center;
		}

		public final double getRadius() {
			return this.radius;
		}

	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentDeleteOptions
			extends IncidentModifyOptions {

		/**
		 * Initializes new instance of the {@link IncidentDeleteOptions} class
		 * @param id incident ID
		 * @param version version of the incident
		 */
		public IncidentDeleteOptions(long id, int version) {
			// Validated like the setters: id must be zero or more and version at least 1.
			this.setId(id);
			this.setVersion(version);
		}

		/**
		 * Overrides base method, return current instance
		 * @param value the ID of the interested incident
		 * @return a instance of the class
		 */
		@Override
		public final IncidentDeleteOptions setId(Long value) {
			super.setId(value);
			return this;
		}

		/**
		 * Overrides base method, return current instance
		 * @param version the incident version
		 * @return a instance of the class
		 */
		@Override
		public final IncidentDeleteOptions setVersion(Integer version) {
			super.setVersion(version);
			return this;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"incidentId: \"" +
					getId() +
					"\", incidentVersion: \"" +
					getVersion() +
					"\"}";
		}
	}

	@KeepName
	@KeepPublicMembers
	public static final class IncidentReviewOptions
			extends IncidentModifyOptions {

		private boolean confirmed;

		/**
		 * Initializes new instance of the {@link IncidentReviewOptions} class
		 * @param id incident ID
		 * @param version version of the incident
		 */
		public IncidentReviewOptions(long id, int version) {
			this.setId(id);
			this.setVersion(version);
			// A new review confirms the incident unless setConfirmed(false) is called.
			this.confirmed = true;
		}

		/**
		 * Overrides base method, return current instance
		 * @param id the ID of the interested incident
		 * @return a instance of the class
		 */
		@Override
		public final IncidentReviewOptions setId(Long id) {
			super.setId(id);
			return this;
		}

		/**
		 * Overrides base method, return current instance
		 * @param version the incident version
		 * @return a instance of the class
		 */
		@Override
		public final IncidentReviewOptions setVersion(Integer version) {
			super.setVersion(version);
			return this;
		}

		/**
		 * Returns current acceptance state of the incident
		 * @return current confirmation status of the incident
		 */
		public final boolean getConfirmed() {
			return this.confirmed;
		}

		/**
		 * Defines new acceptance state of the incident
		 * @param value new confirmation status of the incident
		 * @return current instance
		 */
		public final IncidentReviewOptions setConfirmed(boolean value) {
			this.confirmed = value;
			return this;
		}

		@Override
		public final String toString() {
			return this.getClass().getSimpleName() + " = {" +
					"incidentId: \"" +
					getId() +
					"\", incidentVersion: \"" +
					getVersion() +
					"\", confirmed: \"" +
					getConfirmed() +
					"\"}";
		}
	}

	/**
	 * The ordinal of this enum is what a report sends as the side of road, so reordering the
	 * constants changes the value sent.
	 */
	@KeepName
	@KeepPublicMembers
	public enum RoadSide {
		/**
		 * incident is on my side of road
		 */
		MY_SIDE,
		/**
		 * incident is on other side of road
		 */
		OTHER_SIDE,
		/**
		 * incident is on left side of the road
		 */
		CROSS_LEFT,
		/**
		 * incident is on right side of the road
		 */
		CROSS_RIGHT
	}
}

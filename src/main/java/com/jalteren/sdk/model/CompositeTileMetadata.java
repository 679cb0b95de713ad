/*
 * Holds a Gson-mapped response made of route segment images, a list of incidents and a trip that
 * carries the routes. Each public getter hands out a read-only view of its list, and the routes
 * are reached only through the package-private Trip. Route incidents are stored as a list of long
 * ids under the "incidents" key. toString turns the whole object back into JSON for logging.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class CompositeTileMetadata extends JsonEntityBase {

	/**
	 * Links to map segment images for the routes.
	 */
	@SerializedName("images")
	private List<ImageInfo> images = new Vector<>();

	/**
	 * Starts as an empty Vector, so the getter still has a list to wrap when the JSON has no
	 * "incidents" key.
	 */
	@SerializedName("incidents")
	private List<Incident> incidents = new Vector<>();

	@SerializedName("trip")
	private Trip trip;

	public final List<ImageInfo> getImages() {
		// The returned view follows the backing list but rejects changes, so callers cannot edit
		// the parsed data.
		return Collections.unmodifiableList(images);
	}

	public final List<Incident> getIncidents() {
		return Collections.unmodifiableList(incidents);
	}

	public final List<Route> getRoutes() {
		// With no "trip" object this returns null rather than an empty list, so callers must check
		// for null.
		if(trip == null) {
			return null;
		}
		// Trip.getRoutes already returns a read-only view; wrapping it again keeps it read-only.
		return Collections.unmodifiableList(trip.getRoutes());
	}

	/**
	 * One image entry, tied to a route by routeId and identified by imageKey, with its pixel size
	 * and download URL.
	 */
	public static final class ImageInfo {
		@SerializedName("height")
		private int height;
		@SerializedName("imageKey")
		private String imageKey;
		@SerializedName("routeId")
		private String routeId;
		@SerializedName("url")
		private String imageUrl;
		@SerializedName("width")
		private int width;

		public final int getWidth() {
			return this.width;
		}

		public final int getHeight() {
			return this.height;
		}

		public final String getImageKey() {
			return this.imageKey;
		}

		public final String getRouteId() {
			return this.routeId;
		}

		public final String getImageUrl() {
			return this.imageUrl;
		}
	}

	/**
	 * Times are kept as the raw strings from the JSON and are not parsed here.
	 */
	public static final class Incident {

		@SerializedName("delayImpact")
		private LegacyIncident.DelayImpact delayImpact;

		@SerializedName("endTime")
		private String endTime;

		@SerializedName("eventCode")
		private int eventCode;

		@SerializedName("fullDesc")
		private String fullDescription;

		@SerializedName("id")
		private long id;

		@SerializedName("latitude")
		private double latitude;

		@SerializedName("longitude")
		private double longitude;

		@SerializedName("shortDesc")
		private String shortDescription;

		@SerializedName("startTime")
		private String startTime;

		@SerializedName("type")
		private int type;

		@SerializedName("version")
		private int version;

		public final long getId() {
			return id;
		}

		public final int getType() {
			return type;
		}

		public final int getVersion() {
			return version;
		}

		public final int getEventCode() {
			return eventCode;
		}

		public final double getLatitude() {
			return latitude;
		}

		public final double getLongitude() {
			return longitude;
		}

		public final String getShortDescription() {
			return shortDescription;
		}

		public final String getFullDescription() {
			return fullDescription;
		}

		public final String getStartTime() {
			return startTime;
		}

		public final String getEndTime() {
			return endTime;
		}

		public final com.jalteren.sdk.model.Incident.DelayImpact getDelayImpact() {

			return delayImpact;
		}
	}

	/**
	 * Package-private, so callers get routes only through getRoutes and never see the trip id.
	 */
	static final class Trip {

		@SerializedName("id")
		private String id;

		@SerializedName("routes")
		private List<Route> routes = new Vector<>();

		public final String getId() {
			return id;
		}

		public final List<Route> getRoutes() {
			return Collections.unmodifiableList(routes);
		}
	}

	public static final class Route {

		@SerializedName("id")
		private String id;

		@SerializedName("summary")
		private Summary summary;

		@SerializedName("travelTimeMinutes")
		private int travelTime;

		@SerializedName("totalDistance")
		private double totalDistance;

		/**
		 * Has no default, so it is null when the key is absent, and the getter returns the list
		 * itself rather than a read-only view.
		 */
		@SerializedName("incidents")
		private List<Long> incidentRefIds;

		public final String getId() {
			return id;
		}

		public final String getSummary() {
			// A missing summary gives an empty string, but a summary with no "text" still gives
			// null.
			if(summary == null) {
				return "";
			}
			return summary.getText();
		}

		public final int getTravelTime() {
			return travelTime;
		}

		public final double getTotalDistance() {
			return totalDistance;
		}

		public final List<Long> getIncidentRefIds() {
			return incidentRefIds;
		}
	}

	static final class Summary {

		@SerializedName("text")
		private String text;

		public final String getText() {
			return text;
		}
	}

	@Override
	public final String toString() {
		try {
			// serializeSpecialFloatingPointValues lets NaN or Infinity in double fields such as
			// latitude or totalDistance be written instead of causing an exception.
			Gson serializer = new GsonBuilder()
					.serializeSpecialFloatingPointValues()
					.create();
			return serializer.toJson(this);
		} catch (Exception ex) {
			return String.format("Failed to serialize %s to JSON. Reason: %s.",
					this.getClass().getSimpleName(), ex.toString());
		}
	}
}

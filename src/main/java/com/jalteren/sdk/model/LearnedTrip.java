package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A trip inferred from past travel. It is built only by deserialization or from a Parcel.
 */
@SuppressWarnings("UnusedDeclaration")
public class LearnedTrip extends Trip implements Parcelable {

	@SerializedName("route")
	protected RouteMetadata route;

	@SerializedName("weight")
	protected double weight;

	@SerializedName("startTerminal")
	protected LearnedLocation origin;

	@SerializedName("endTerminal")
	protected LearnedLocation destination;

	@SerializedName("dateTimeUtc")
	protected String dateTimeUtc;

	@SerializedName("hide")
	protected boolean isHidden;

	@SerializedName("idealTripId")
	protected String tripId;

	/**
	 * Private no-arg constructor, used only by the JSON parser.
	 */
	private LearnedTrip() {
	}

	/**
	 * Only the fields declared in this class are parcelled. The read order must mirror
	 * writeToParcel field for field.
	 */
	protected LearnedTrip(Parcel parcel) {
		origin = parcel.readParcelable(LearnedLocation.class.getClassLoader());
		destination = parcel.readParcelable(LearnedLocation.class.getClassLoader());
		dateTimeUtc = parcel.readString();
		route = ParcelableUtils.readParcelable(parcel, RouteMetadata.class.getClassLoader());
		weight = parcel.readDouble();
		isHidden = ParcelableUtils.readBoolean(parcel);
		tripId = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(origin, flags);
		dest.writeParcelable(destination, flags);
		dest.writeString(dateTimeUtc);
        ParcelableUtils.writeParcelable(dest, flags, route);
		dest.writeDouble(weight);
		ParcelableUtils.writeBoolean(dest, isHidden);
		dest.writeString(tripId);
	}

	/**
	 * Returns the date of a trip.
	 * The date are is Local.
	 *
	 * @return the date
	 */
	public Date getDateTime() {
		Date result = null;

		try {
			// An unparseable dateTimeUtc yields null. toSavedTrip() cannot handle that case.
			result = JalterenDateUtils.getDateFromString(dateTimeUtc, true);
		} catch (ParseException ignored) {
		}

		return result;
	}

	/**
	 * Returns the source Location details.
	 *
	 * @return the {@link Location} representing source location
	 */
	public LearnedLocation getOrigin() {
		return origin;
	}

	/**
	 * Returns the destination Location details.
	 *
	 * @return the {@link Location} representing destination location
	 */
	public LearnedLocation getDestination() {
		return destination;
	}

	/**
	 * Gets weight for the trip.
	 *
	 * @return the weight
	 */
	public double getWeight() {
		return weight;
	}

	/**
	 * Gets the route. It contains UNR for this route. With it you can get geometry, etc.
	 *
	 * @return the route, or {@code null} if the route is not available.
	 */
	public Route getRoute() {

		Route result = null;

		// A route is produced only when a routeId is present. Origin and destination must then be
		// non-null, because their geo points are read.
		if (route != null && route.routeId != null) {
			result = new UpdatedRoute(route.routeId,
					Arrays.asList(getOrigin().getGeoPoint(), getDestination().getGeoPoint()));
		}

		return result;
	}

	/**
	 * Gets true if Learned TRip is Hidden. A hidden Learned Trip should not be displayed for users
	 * but still can be used.
	 *
	 * @return an indicator that Learned Trip is hidden.
	 */
	public boolean isHidden() {
		return isHidden;
	}

	/**
	 * @return the trip identification or {@code null}.
	 */
	public String getId() {
		return tripId;
	}

	/**
	 * Convenience method for transforming Learned Trip into Save Trip.
	 * <br/>
	 * <b>Notice</b>
	 * <br/>
	 * The method is for implementation of user action of promoting Learned Trip to Saved Trip.
	 * This is typical user interface action. The resulting Saved Trip is not identical with Learned
	 * Trip and before we add it to collection of Saved Trips we should save it first on x-api side.
	 * <p/>
	 *
	 * @return the instance of new Saved Trip.
	 */
	public SavedTrip toSavedTrip() {

		// Requires non-null origin and destination, and a parseable date, since Calendar.setTime
		// throws on null.
		TripPoint tp1 = new TripPoint(getOrigin().getName(), getOrigin().getGeoPoint());
		TripPoint tp2 = new TripPoint(getDestination().getName(), getDestination().getGeoPoint());

		// Use Arrival-Time schedule
		Calendar localCalendar;
		// The destination's zone, or else the device default, is used to read the trip's local
		// wall-clock time.
		TimeZone tz = getDestination().getTimeZone();
		if (tz != null) {
			localCalendar = Calendar.getInstance(tz);
		} else {
			localCalendar = Calendar.getInstance();
		}
		localCalendar.setTime(getDateTime());
		// The same wall-clock fields are relabelled as UTC. For example, 16:30 UTC with
		// destination zone UTC-8 gives local 08:30, which is stored as 08:30 UTC.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.set(localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH),
				localCalendar.get(Calendar.HOUR_OF_DAY), localCalendar.get(Calendar.MINUTE), localCalendar.get(Calendar.SECOND));
		calendar.set(Calendar.MILLISECOND, localCalendar.get(Calendar.MILLISECOND));

		// The learned time becomes a one-time ARRIVAL schedule.
		Schedule schedule = new Schedule(new Schedule.OneTimeScheduleOptions(Schedule.ScheduleType.ARRIVAL, calendar.getTime()), null);

		// The new Saved Trip carries only the two end points and the schedule. No id, weight,
		// route or hidden flag is copied.
		return new SavedTrip(tp1, tp2, schedule);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LearnedTrip that = (LearnedTrip) o;

		// Compared with Double.compare so NaN and signed zeros agree with hashCode.
		if (Double.compare(that.weight, weight) != 0) return false;
		if (isHidden != that.isHidden) return false;
		if (origin != null ? !origin.equals(that.origin) : that.origin != null) return false;
		if (destination != null ? !destination.equals(that.destination) : that.destination != null) return false;
		if (dateTimeUtc != null ? !dateTimeUtc.equals(that.dateTimeUtc) : that.dateTimeUtc != null) return false;
		return !(route != null ? !route.equals(that.route) : that.route != null) && !(tripId != null ? !tripId.equals(that.tripId) : that.tripId != null);

	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		result = origin != null ? origin.hashCode() : 0;
		result = 31 * result + (destination != null ? destination.hashCode() : 0);
		result = 31 * result + (dateTimeUtc != null ? dateTimeUtc.hashCode() : 0);
		result = 31 * result + (route != null ? route.hashCode() : 0);
		// Same bit-pattern hashing as in equals, keeping equal trips in the same bucket.
		temp = Double.doubleToLongBits(weight);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (isHidden ? 1 : 0);
		result = 31 * result + (tripId != null ? tripId.hashCode() : 0);
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
    @Override
    public final String toString() {

        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());

        }
    }

	/**
	 * Wraps only the route id. A Route is built from it on demand in getRoute().
	 */
	protected static final class RouteMetadata implements Parcelable {
		@SerializedName("routeId")
		protected String routeId = null;

		public RouteMetadata() {
		}

		public RouteMetadata(Parcel parcel) {
			routeId = parcel.readString();
		}

		@Override
		public final boolean equals(final Object o) {

			if (this == o) {
				return true;
			}

			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			// Two distinct instances with a null routeId are never equal, which stays consistent
			// with hashCode returning 0 for both.
			if (this.routeId == null) {
				return false;
			}

			RouteMetadata that = (RouteMetadata) o;

			return this.routeId.equals(that.routeId);
		}

		@Override
		public final int hashCode() {
			return this.routeId != null ? this.routeId.hashCode() : 0;
		}

		@Override
		public final int describeContents() {
			return 0;
		}

		@Override
		public final void writeToParcel(Parcel dest, int flags) {
			dest.writeString(routeId);
		}

		public static final Creator<RouteMetadata> CREATOR = new Creator<RouteMetadata>() {
			@Override
			public RouteMetadata createFromParcel(Parcel source) {
				return new RouteMetadata(source);
			}

			@Override
			public RouteMetadata[] newArray(int size) {
				return new RouteMetadata[size];
			}
		};
	}

	/**
	 * Required by Parcelable to rebuild trips through the protected constructor.
	 */
	public static final Parcelable.Creator<LearnedTrip> CREATOR = new Parcelable.Creator<LearnedTrip>() {
		@Override
		public LearnedTrip createFromParcel(Parcel in) {
			return new LearnedTrip(in);
		}

		@Override
		public LearnedTrip[] newArray(int size) {
			return new LearnedTrip[size];
		}
	};
}

package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.proguard.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The saved trip entity.
 */
public final class SavedTrip extends Trip implements Parcelable, Cloneable {
  /**
   * The maximum waypoints number that is allowed to be used.
   */
  private static final int MAX_WAYPOINT_LIMIT = 7;

  /**
   * The default route preference means that saved trip will be calculated using the "FASTEST" algorithm.
   */
  private static final RoutePreference DEFAULT_ROUTE_PREFERENCE = RoutePreference.FASTEST;

  /**
   * The saved trip identifier.
   */
  @SerializedName("id")
  protected String tripId;

  /**
   * The origin of the saved trip.
   */
  @SerializedName("start")
  protected TripPoint origin;

  /**
   * The point at which the saved trip ends. The origin and destination are derived from the related saved
   * locations.
   */
  @SerializedName("end")
  protected TripPoint destination;

  /**
   * The saved trip schedule.
   */
  @SerializedName("alert")
  private Schedule schedule;

  /**
   * The user identifier.
   */
  @SerializedName("userId")
  protected String userId;

  /**
   * The version of the saved trip object.
   */
  @SerializedName("version")
  protected long version;

  /**
   * An input parameter that overrides the saved trip schedule for today only.
   */
  @SerializedName("todayAlert")
  private Schedule override;

  /**
   * A list of the saved trip properties.
   */
  @SerializedName("properties")
  private Map<String, String> properties;

  /**
   * A list of the waypoints.
   */
  @SerializedName("waypoints")
  protected List<TripPoint> waypoints;

  /**
   * The saved locations referenced by the trip points.
   */
  @SerializedName("locations")
  protected List<SavedLocation> locations;

  /**
   * The route preference. If {@code null} provided, then the {@link #DEFAULT_ROUTE_PREFERENCE} will be used.
   */
  @SerializedName("routePreference")
  protected RoutePreference routePreference;

  /**
   * The route criteria flags.
   */
  @SerializedName("routeCriteria")
  protected int routeCriteria;

  /**
   * A contact information collection, assigned to the current saved trip. This collection is created from the
   * {@link #properties} collection on first access.
   */
  private transient ContactInfoCollection associatedContacts;

  /**
   * Initializes a new instance of the {@code SavedTrip} class.
   */
  private SavedTrip() {
    // Gson can use this no-argument constructor, so these values remain for any field absent from
    // the JSON. A JSON null can still set routePreference to null, which the getter and
    // writeToParcel map to the default.
    this.origin = null;
    this.destination = null;
    this.waypoints = new ArrayList<TripPoint>();
    this.schedule = null;
    this.tripId = null;
    this.userId = null;
    this.version = 0;
    this.override = null;
    this.properties = new HashMap<String, String>();
    this.locations = new ArrayList<SavedLocation>();

    this.routePreference = DEFAULT_ROUTE_PREFERENCE;
    this.routeCriteria = 0; // Defaults to no routing preference.
  }

  public SavedTrip(final TripPoint origin, final TripPoint destination, final List<TripPoint> waypoints,
                   final Schedule schedule) {
    this.origin = origin;
    this.destination = destination;
    if (waypoints == null) {
      this.waypoints = new ArrayList<TripPoint>();
    } else {
      // The caller's list is kept by reference. This constructor does not apply
      // MAX_WAYPOINT_LIMIT; only setWaypoints checks it.
      this.waypoints = waypoints;
    }
    this.schedule = schedule;
    this.tripId = null;
    this.userId = null;
    this.version = 0;
    this.override = null;
    this.properties = new HashMap<String, String>();
    this.locations = new ArrayList<SavedLocation>();

    this.routePreference = DEFAULT_ROUTE_PREFERENCE;
    this.routeCriteria = 0; // Defaults to no routing preference.
  }

  /**
   * Initializes a new instance of the {@code SavedTrip} class.
   *
   * @param origin      The origin of the saved trip.
   * @param destination The destination of the saved trip.
   * @param schedule    The schedule for the saved trip.
   */
  public SavedTrip(final TripPoint origin, final TripPoint destination, final Schedule schedule) {
    // A fresh mutable list is passed so waypoints can be added to this trip later.
    this(origin, destination, new ArrayList<TripPoint>(), schedule);
  }

  /**
   * Initializes a new instance of the SavedTrip class from a parcel.
   *
   * @param in The parcel to read the values from.
   */
  protected SavedTrip(final Parcel in) {
    // Fields must be read in exactly the order writeToParcel writes them. Any change on one side
    // must be made on the other, or later fields read shifted data.
    this.tripId = in.readString();
    this.origin = in.readParcelable(TripPoint.class.getClassLoader());
    this.destination = in.readParcelable(TripPoint.class.getClassLoader());
    this.userId = in.readString();
    this.schedule = in.readParcelable(Schedule.class.getClassLoader());
    this.override = in.readParcelable(Schedule.class.getClassLoader());
    this.properties = new HashMap<String, String>();
    // The properties map is stored as a count followed by that many key/value string pairs. For
    // example, 2 entries take 1 int and 4 strings.
    int length = in.readInt();
    for (int i = 0; i < length; i++) {
      final String key = in.readString();
      final String value = in.readString();
      this.properties.put(key, value);
    }
    this.waypoints = new ArrayList<TripPoint>();
    // readTypedList fills the supplied list, so a fresh list is created for it first.
    in.readTypedList(this.waypoints, TripPoint.CREATOR);
    this.version = in.readLong();
    this.locations = new ArrayList<SavedLocation>();
    in.readTypedList(this.locations, SavedLocation.CREATOR);

    // The ordinal is read back by index into the cached values array, so reordering or inserting
    // RoutePreference constants changes what existing parcels decode to. An index outside the
    // array throws ArrayIndexOutOfBoundsException.
    this.routePreference = RoutePreference.values[in.readInt()];
    this.routeCriteria = in.readInt();
  }

  // *************************************************************
  // Parcelable Contract
  // *************************************************************

  @Override
  public int describeContents() {
    // No file descriptors are written by writeToParcel, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(this.tripId);
    out.writeParcelable(this.origin, flags);
    out.writeParcelable(this.destination, flags);
    out.writeString(this.userId);
    out.writeParcelable(this.schedule, flags);
    out.writeParcelable(this.override, flags);
    out.writeInt(this.properties.size());
    for (Map.Entry<String, String> entry : this.properties.entrySet()) {
      out.writeString(entry.getKey());
      out.writeString(entry.getValue());
    }
    out.writeTypedList(this.waypoints);
    out.writeLong(this.version);
    out.writeTypedList(this.locations);

    // A null preference is written as the default's ordinal, so a trip rebuilt from the parcel
    // always holds a non-null preference (FASTEST here).
    out.writeInt((this.routePreference != null ? this.routePreference : DEFAULT_ROUTE_PREFERENCE ).ordinal());
    out.writeInt(this.routeCriteria);
  }

  /**
   * Android looks up this field by the name CREATOR to rebuild SavedTrip instances from a parcel.
   */
  public static final Parcelable.Creator<SavedTrip> CREATOR = new Parcelable.Creator<SavedTrip>() {
    @Override
    public SavedTrip createFromParcel(final Parcel in) {
      return new SavedTrip(in);
    }

    @Override
    public SavedTrip[] newArray(final int size) {
      return new SavedTrip[size];
    }
  };

  // *************************************************************
  // Properties
  // *************************************************************

  /**
   * Gets the saved trip identifier.
   *
   * @return The saved trip identifier.
   */
  public String getId() {
    return this.tripId;
  }

  /**
   * Gets the origin of the saved trip.
   *
   * @return The point at which the saved trip begins.
   */
  public TripPoint getOrigin() {
    // The location is resolved lazily. The first saved location whose id matches the origin's
    // location id, ignoring case, is set on the origin itself, so later calls skip the search. The
    // returned point is the stored instance, not a copy.
    if (this.origin != null && this.origin.getLocationId() != null && this.origin.getLocation() == null &&
      this.locations != null) {
      for (SavedLocation location : this.locations) {
        if (location.getId().equalsIgnoreCase(this.origin.getLocationId())) {
          this.origin.setLocation(location);
          break;
        }
      }
    }
    return this.origin;
  }

  /**
   * Sets the origin of the saved trip.
   *
   * @param origin The point at which the saved trip begins.
   */
  public void setOrigin(final TripPoint origin) {
    this.origin = origin;
  }

  /**
   * Gets the point at which the saved trip ends.
   *
   * @return The point at which the saved trip ends.
   */
  public TripPoint getDestination() {
    if (this.destination != null && this.destination.getLocationId() != null &&
      this.destination.getLocation() == null && this.locations != null) {
      for (SavedLocation location : this.locations) {
        if (location.getId().equalsIgnoreCase(this.destination.getLocationId())) {
          this.destination.setLocation(location);
          break;
        }
      }
    }
    return this.destination;
  }

  /**
   * Sets the point at which the saved trip ends.
   *
   * @param destination The point at which the saved trip ends.
   */
  public void setDestination(final TripPoint destination) {
    this.destination = destination;
  }

  /**
   * Gets the saved trip schedule.
   *
   * @return The saved trip schedule.
   */
  public Schedule getSchedule() {
    return this.schedule;
  }

  /**
   * Sets the saved trip schedule.
   *
   * @param schedule The saved trip schedule.
   */
  public void setSchedule(final Schedule schedule) {
    this.schedule = schedule;
  }

  /**
   * Gets an input parameter that overrides the saved trip schedule for today only.
   *
   * @return An input parameter that overrides the saved trip schedule for today only.
   */
  private Schedule getOverride() {
    return this.override;
  }

  /**
   * Sets an input parameter that overrides the saved trip schedule for today only.
   *
   * @param override An input parameter that overrides the saved trip schedule for today only.
   */
  private void setOverride(final Schedule override) {
    this.override = override;
  }

  /**
   * Gets the route preference.
   *
   * @return the route preference.
   */
  public RoutePreference getRoutePreference() {
    final RoutePreference routePreference = this.routePreference;
    // Callers never see null: a missing preference reads as DEFAULT_ROUTE_PREFERENCE.
    return routePreference != null ? routePreference : DEFAULT_ROUTE_PREFERENCE;
  }

  /**
   * Sets the route preference.
   *
   * @param preference The route preference.
   * @return The previous route preference.
   */
  public RoutePreference setRoutePreference(final RoutePreference preference) {
    if (preference == null) {
      throw new IllegalArgumentException("routePreference cannot be null");
    }
    // The returned previous value is the effective one, so it is the default when the field was
    // null.
    RoutePreference old = this.getRoutePreference();
    this.routePreference = preference;
    return old;
  }

  /**
   * Gets the route criteria flags for routing.
   *
   * @return Route criteria flag.
   */
  public int getRouteCriteria() {
    return this.routeCriteria;
  }

  /**
   * Sets the route criteria flags for routing.
   *
   * @param criteria Route criteria flag.
   * @return The previous route criteria flag.
   */
  public int setRouteCriteria(final int criteria) {
    int old = this.getRouteCriteria();
    this.routeCriteria = criteria;
    return old;
  }

  /**
   * Gets a list of the waypoints.
   *
   * @return the waypoints of the saved trip
   */
  public List<TripPoint> getWaypoints() {
    final List<TripPoint> waypoints = this.waypoints;

    if (waypoints != null) {
      for (final TripPoint waypoint : waypoints) {
        // Each waypoint is resolved in place, as in getOrigin. The returned list is the stored
        // list, so changes to it change this trip.
        if (waypoint.getLocationId() != null && waypoint.getLocation() == null && this.locations != null) {
          for (final SavedLocation location : this.locations) {
            if (location.getId().equalsIgnoreCase(waypoint.getLocationId())) {
              waypoint.setLocation(location);
              break;
            }
          }
        }
      }
    }

    return waypoints;
  }

  /**
   * Sets the list of the waypoints. Note that every saved trip can have a maximum of {@link #MAX_WAYPOINT_LIMIT}
   * waypoints.
   *
   * @param waypoints The waypoints of the saved trip.
   */
  public void setWaypoints(final List<TripPoint> waypoints) {
    // A null list is accepted. A list of 8 or more waypoints is rejected, while 7 is allowed. The
    // list is kept by reference, not copied.
    if (waypoints != null && waypoints.size() > MAX_WAYPOINT_LIMIT) {
      throw new SavedTrip.SavedTripException(SavedTripException.INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS);
    }
    this.waypoints = waypoints;
  }

  /**
   * Retrieves the version for the current saved trip.
   *
   * @return The version of the current saved trip.
   */
  public long getVersion() {
    return this.version;
  }

  /**
   * Returns a contact information collection, assigned to the current saved trip, created from the
   * {@link #properties} collection on first access.
   *
   * @return A contact information collection for the current saved trip.
   */
  public ContactInfoCollection getAssociatedContacts() {
    // The collection is built once from the properties map and cached. It is transient, so Gson
    // serialization and clone leave it out.
    if (this.associatedContacts == null) {
      this.associatedContacts = new ContactInfoCollection(this.properties);
    }
    return this.associatedContacts;
  }

  // *************************************************************
  // Overrides
  // *************************************************************

  /**
   * Indicates whether the current object is equal to another object of the same type.
   *
   * @param object An object to compare with this object.
   * @return True if the current object is equal to the parameter object; otherwise, false.
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }

    final SavedTrip savedTrip = (SavedTrip) object;

    return version == savedTrip.version &&
      routeCriteria == savedTrip.routeCriteria &&
      !(schedule != null ? !schedule.equals(savedTrip.schedule) : savedTrip.schedule != null) &&
      !(override != null ? !override.equals(savedTrip.override) : savedTrip.override != null) &&
      !(properties != null ? !properties.equals(savedTrip.properties) : savedTrip.properties != null) &&
      !(tripId != null ? !tripId.equals(savedTrip.tripId) : savedTrip.tripId != null) &&
      !(origin != null ? !origin.equals(savedTrip.origin) : savedTrip.origin != null) &&
      !(destination != null ? !destination.equals(savedTrip.destination) : savedTrip.destination != null) &&
      !(waypoints != null ? !waypoints.equals(savedTrip.waypoints) : savedTrip.waypoints != null) &&
      !(userId != null ? !userId.equals(savedTrip.userId) : savedTrip.userId != null) &&
      !(locations != null ? !locations.equals(savedTrip.locations) : savedTrip.locations != null) &&
      routePreference == savedTrip.routePreference;
  }

  @Override
  public int hashCode() {
    int result, prime = 31;
    result = (schedule != null ? schedule.hashCode() : 0);
    result = prime * result + (override != null ? override.hashCode() : 0);
    result = prime * result + (properties != null ? properties.hashCode() : 0);
    result = prime * result + (tripId != null ? tripId.hashCode() : 0);
    result = prime * result + (origin != null ? origin.hashCode() : 0);
    result = prime * result + (destination != null ? destination.hashCode() : 0);
    result = prime * result + (waypoints != null ? waypoints.hashCode() : 0);
    result = prime * result + (userId != null ? userId.hashCode() : 0);
    // The two 32-bit halves of the long are folded together. For example, version 4294967298 has a
    // high half of 1 and a low half of 2, which combine to 3.
    result = prime * result + (int) (version ^ (version >>> 32));
    result = prime * result + (locations != null ? locations.hashCode() : 0);
    result = prime * result + (routePreference != null ? routePreference.hashCode() : 0);
    result = prime * result + routeCriteria; // No need to compute hashCode for primitive.
    return result;
  }

  /**
   * Creates a deep copy of this instance of SavedTrip.
   *
   * @return Deep copy of this instance of SavedTrip.
   */
  @Override
  public Object clone() {
    // Points, locations and schedules are cloned element by element, so edits made on the copy,
    // such as the lazily resolved locations, do not reach this trip.
    TripPoint newOrigin = this.origin != null ? (TripPoint) this.origin.clone() : null;
    TripPoint newDestination = this.destination != null ? (TripPoint) this.destination.clone() : null;
    List<TripPoint> newWaypoints = this.waypoints != null ? new ArrayList<TripPoint>() : null;
    if (newWaypoints != null) {
      for (TripPoint waypoint : this.waypoints) {
        newWaypoints.add((TripPoint) waypoint.clone());
      }
    }
    List<SavedLocation> newLocations = this.locations != null ? new ArrayList<SavedLocation>() : null;
    if (newLocations != null) {
      for (SavedLocation location : this.locations) {
        newLocations.add((SavedLocation) location.clone());
      }
    }
    Schedule newSchedule = this.schedule != null ? ((Schedule) this.schedule.clone()) : null;
    Schedule newOverride = this.override != null ? ((Schedule) this.override.clone()) : null;

    // The four-argument constructor sets the points, waypoints and schedule. The remaining fields
    // are then copied one by one. associatedContacts is not copied; the copy rebuilds it from its
    // own properties on first access.
    SavedTrip newSavedTrip = new SavedTrip(newOrigin, newDestination, newWaypoints, newSchedule);
    newSavedTrip.tripId = this.tripId;
    newSavedTrip.userId = this.userId;
    newSavedTrip.version = this.version;
    newSavedTrip.override = newOverride;
    // The properties map is copied into a new map, so map changes on either trip do not affect the
    // other.
    newSavedTrip.properties = this.properties != null ? new HashMap<String, String>(this.properties) : null;
    newSavedTrip.locations = newLocations;
    newSavedTrip.routePreference = this.routePreference;
    newSavedTrip.routeCriteria = this.routeCriteria;
    return newSavedTrip;
  }

  /**
   * Converts this SavedTrip instance to its equivalent JSON representation.
   *
   * @return A JSON string containing the JSON representation of this instance of SavedTrip, or a string explaining
   *         the object failed to serialize into JSON.
   */
  @Override
  public String toString() {
    // Any serialization failure is turned into a message string, so toString never throws from
    // Gson.
    try {
      final GsonBuilder gsonBuilder = new GsonBuilder();
      final Gson gson = gsonBuilder.create();
      return gson.toJson(this);
    } catch (Exception e) {
      return String.format("Failed to serialize %s to JSON. Reason: %s.", this.getClass().getSimpleName(),
        e.toString());
    }
  }

  // *************************************************************
  // Router preferences
  // *************************************************************

  /**
   * The routing preference.
   */
  public enum RoutePreference {
    /**
     * Prefer faster routes.
     */
    @SerializedName("0")
    FASTEST,

    /**
     * Prefer shorter routes.
     */
    @SerializedName("1")
    SHORTEST;

    /**
     * Caching the results of the enum {@code RoutePreference.values()}, cause we don't want to produce extra objects
     * whenever we are trying to find the correct enumeration member from its ordinal value.
     */
    protected static final RoutePreference[] values = RoutePreference.values();
  }

  // *************************************************************
  // Errors
  // *************************************************************

  /**
   * An exception that is thrown when a saved trip error occurs.
   */
  public static final class SavedTripException extends JalterenException {
    /**
     * Base error code.
     */
    private static final int BASE_ERROR_CODE = 25000;

    /**
     * The error code is 25000 + 4 = 25004.
     */
    public static final int INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS = BASE_ERROR_CODE + 4;

    private static final long serialVersionUID = 1L;

    static {
      // This runs when the class loads and registers the text for this code in errorMap before any
      // instance is created.
      SavedTripException.errorMap.append(INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS,
        "Too many waypoints added to the saved trips.");
    }

    @Keep
    SavedTripException(final int errorCode) {
      super(errorCode);
    }

    @Keep
    SavedTripException(final String message, final int errorCode) {
      super(message, errorCode);
    }
  }
}

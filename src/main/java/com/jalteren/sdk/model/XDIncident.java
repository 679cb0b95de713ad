/*
 * Models one traffic incident as read from JSON through Gson's SerializedName fields, exposes it
 * through the Incident getters, and lets it travel between Android components as a Parcelable. Raw
 * values such as the type and severity numbers, the description list and the schedule strings
 * become enums, text and Date values on first request and are cached in transient fields, which
 * Gson neither reads nor writes. Nested static classes mirror the JSON sub-objects, each with its
 * own parcel layout, equality and copy logic. A second constructor turns any other Incident into
 * this shape and deep-copies the nested objects when the source is itself an XDIncident. Every
 * parcel reader must consume fields in exactly the order its writeToParcel produced them.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class Incident represent apiresponse
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class XDIncident extends Incident
        implements Parcelable {

    // Only "Y", compared ignoring case, makes isImpacting true. The copy constructor writes back
    // exactly one of these two values from the source's boolean, so a copy answers isImpacting the
    // same way.
    private static final String IMPACTING_STATE_Y = "Y";
    private static final String IMPACTING_STATE_N = "N";
    // Android finds this creator by the field name CREATOR when rebuilding an instance from a
    // Parcel, and it delegates to the Parcel constructor below.
    public static final Parcelable.Creator<XDIncident> CREATOR = new Parcelable.Creator<XDIncident>() {
        public XDIncident createFromParcel(Parcel in) {
            return new XDIncident(in);
        }

        public XDIncident[] newArray(int size) {
            return new XDIncident[size];
        }
    };
    // The transient fields below are derived caches. The getters fill them lazily from the
    // serialized fields, and the copy and Parcel constructors set some of them directly. Gson
    // skips transient fields, so objects built from JSON start with them null.
    private transient IncidentSeverity incidentSeverity;
    private transient IncidentType incidentType;
    private transient String fullDescription;
    private transient String shortDescription;
    private transient String ttsDescription;
    // Filled on the first getJalterenEventCodes call that finds messages present, then returned
    // unchanged on later calls.
    private transient List<Integer> jalterenEventCodes;

    // Null until getStartTime or getEndTime parses a schedule string, or until a constructor
    // supplies a value. In the parcel a null date is stored as -1.
    private transient Date startTimeDate;
    private transient  Date endTimeDate;
    // Starts at Double.MIN_VALUE, the smallest positive double, until a constructor copies a value
    // in or setDistanceKM is called.
    private transient double distanceKM = Double.MIN_VALUE;
    @SerializedName("source")
    private String source;
    @SerializedName("community")
    private EnhancedIncident.Community community;
    @SerializedName("id")
    private long id;
    @SerializedName("version")
    private int version;
    // Numeric type code as received. getType converts it to IncidentType once and caches the
    // result in incidentType.
    @SerializedName("type")
    private int type;
    // Numeric severity as received. getSeverity resolves and caches it in incidentSeverity in the
    // same way.
    @SerializedName("severity")
    private int severity;
    // A single point whose coordinate list holds two entries, read back by getServerLocation
    // through XDCoordinate.getPoint.
    @SerializedName("geometry")
    private XDCoordinate geometry;
    @SerializedName("impacting")
    private String impacting;
    @SerializedName("status")
    private String status;
    @SerializedName("parameterizedDescription")
    private EnhancedIncident.ParameterizedDescription parameterizedDescription;
    // head, tail and lastDetourPoints each wrap an XDCoordinate under the JSON key "geometry". The
    // getters unwrap them into GeoPoint values.
    @SerializedName("head")
    private XDGeometry head;
    @SerializedName("tail")
    private List<XDGeometry> tail;
    @SerializedName("lastDetourPoints")
    private List<XDGeometry> lastDetourPoints;
    @SerializedName("delayImpact")
    private EnhancedIncident.DelayImpact delayImpact;
    // Entries tagged by a type string. The description getters search this list for "long",
    // "short" and "text-to-speech" entries.
    @SerializedName("descriptions")
    private List<XDDescription> descriptions;
    @SerializedName("location")
    private XDLocation location;
    @SerializedName("schedule")
    private XDSchedule schedule;
    @SerializedName("messages")
    private XDMessages messages;

    // Gson can call this no-argument constructor, so field initializers such as the distanceKM
    // default also apply to objects built from JSON.
    private XDIncident() {

    }

    // Reads every field in exactly the order writeToParcel writes it. A field added, removed or
    // moved in one method must change in the other too, or every later value is read from the
    // wrong position.
    public XDIncident(Parcel in) {
        id = in.readLong();
        version = in.readInt();
        type = in.readInt();
        // Both the raw type number and the resolved enum travel in the parcel. A copy made from a
        // plain Incident keeps its raw number at 0 but still reports the right type after a round
        // trip, because the enum comes along.
        incidentType = (IncidentType) in.readSerializable();
        severity = in.readInt();
        incidentSeverity = (IncidentSeverity) in.readSerializable();
        geometry = in.readParcelable(XDCoordinate.class.getClassLoader());
        impacting = in.readString();
        status = in.readString();
        parameterizedDescription = in.readParcelable(EnhancedIncident.ParameterizedDescription.class.getClassLoader());
        head = in.readParcelable(XDGeometry.class.getClassLoader());
        // The three lists are created empty before readTypedList fills them, so after this
        // constructor tail, lastDetourPoints and descriptions are never null.
        tail = new ArrayList<>();
        in.readTypedList(tail, XDGeometry.CREATOR);
        lastDetourPoints = new ArrayList<>();
        in.readTypedList(lastDetourPoints, XDGeometry.CREATOR);
        delayImpact = in.readParcelable(EnhancedIncident.DelayImpact.class.getClassLoader());
        descriptions = new ArrayList<>();
        in.readTypedList(descriptions, XDDescription.CREATOR);
        location = in.readParcelable(XDLocation.class.getClassLoader());
        schedule = in.readParcelable(XDSchedule.class.getClassLoader());
        // Turns the -1 written for a missing date back into null. Any other value is taken as
        // milliseconds since the epoch.
        long dateLong = in.readLong();
        startTimeDate = dateLong == -1 ? null : new Date(dateLong);
        dateLong = in.readLong();
        endTimeDate = dateLong == -1 ? null : new Date(dateLong);
        distanceKM = in.readDouble();
        messages = in.readParcelable(XDMessages.class.getClassLoader());
        source = in.readString();
        community = in.readParcelable(EnhancedIncident.Community.class.getClassLoader());
    }

    // Converts any Incident into this model. Values reachable through the Incident getters are
    // copied first. The source's concrete class then decides how geometry, descriptions, status,
    // messages and schedule are filled. The raw type and severity numbers stay 0 here, because the
    // resolved enums are stored directly.
    public XDIncident(Incident incident) {
        id = incident.getId();
        version = incident.getVersion();
        incidentType = incident.getType();
        incidentSeverity = incident.getSeverity();
        // The boolean becomes "Y" or "N", so isImpacting gives the same answer on the copy as on
        // the source.
        impacting = incident.isImpacting() ? IMPACTING_STATE_Y : IMPACTING_STATE_N;
        startTimeDate = incident.getStartTime();
        endTimeDate = incident.getEndTime();
        distanceKM = incident.getDistanceKM();
        source = incident.getSource();
        if (incident.getCommunity() != null) {
            community = new EnhancedIncident.Community(incident.getCommunity());
        }

        // Created before the branch so both paths can append to it. For an XDIncident source with
        // a null or empty list, the copy ends up with an empty list rather than null.
        descriptions = new ArrayList<>();

        if (incident instanceof XDIncident) {
            //If it's an XDIncident object, then copy things over by calling clone,
            //So long as things aren't null.
            XDIncident other = (XDIncident) incident;

            // Status is an immutable String, so copying the reference is enough here.
            status = other.status;

            if (other.geometry != null) {
                // clone builds a new coordinate list from the source's first two entries, so the
                // copy and the source share no list.
                geometry = other.geometry.clone();
            }

            if (other.messages != null) {
                messages = other.messages.clone();
            }

            if (other.descriptions != null) {
                for (XDDescription description : other.descriptions) {
                    // Each entry is copied through XDDescription's copy constructor, which keeps
                    // its type, language and text.
                    descriptions.add(new XDDescription(description));
                }
            }

            // A missing source schedule is replaced by an empty one, because the copy constructor
            // reads its fields directly.
            schedule = other.schedule != null ? new XDSchedule(other.schedule) : new XDSchedule();

        } else {
            // For a plain Incident the only position available is its latitude and longitude. They
            // are stored as a two-entry list in the order getPoint reads them back.
            geometry = new XDCoordinate(incident.getLatitude(), incident.getLongitude());
            // The short and full texts become "short" and "long" entries with language "en-US",
            // the type strings the description getters search for, so the copy returns the same
            // texts. Status and messages stay null on this path, so getStatus gives UNKNOWN.
            descriptions.add(new XDDescription("short", "en-US", incident.getShortDescription()));
            descriptions.add(new XDDescription("long", "en-US", incident.getFullDescription()));
            schedule = new XDSchedule();
        }

        // Parameterized description and delay impact pass through EnhancedIncident's constructors
        // for both kinds of source.
        if (incident.getParameterizedDescription() != null) {
            parameterizedDescription = new EnhancedIncident.ParameterizedDescription(incident.getParameterizedDescription());
        }
        // The head GeoPoint is rewrapped as XDGeometry around a new XDCoordinate, matching the
        // JSON shape of the head field. Tails and detour points below follow the same pattern
        // point by point.
        if (incident.getHead() != null) {
            head = new XDGeometry(new XDCoordinate(incident.getHead().getLatitude(), incident.getHead().getLongitude()));
        }
        // Both point lists are always created, so they stay empty rather than null when the source
        // has no points.
        tail = new ArrayList<>();
        if (incident.getTails() != null) {
            for (GeoPoint tailGeo : incident.getTails()) {
                tail.add(new XDGeometry(new XDCoordinate(tailGeo.getLatitude(), tailGeo.getLongitude())));
            }
        }
        lastDetourPoints = new ArrayList<>();
        if (incident.getLastDetourPoints() != null) {
            for (GeoPoint detourGeo : incident.getLastDetourPoints()) {
                lastDetourPoints.add(new XDGeometry(new XDCoordinate(detourGeo.getLatitude(), detourGeo.getLongitude())));
            }
        }
        if (incident.getDelayImpact() != null) {
            delayImpact = new EnhancedIncident.DelayImpact(incident.getDelayImpact());
        }
        // Every copy, including a copy of an XDIncident, starts with an empty XDLocation: no
        // country code, no direction, not bidirectional and no segments.
        location = new XDLocation();
    }


    // Goes through getType and getSeverity, so printing an object also resolves and caches those
    // two enums.
    @Override
    public String toString() {
        return "XDIncident{" +
                "id=" + id +
                ", version=" + version +
                ", type=" + getType() +
                ", severity=" + getSeverity() +
                ", geometry=" + geometry +
                ", impacting='" + impacting + '\'' +
                ", status='" + status + '\'' +
                ", parameterizedDescription=" + parameterizedDescription +
                ", head=" + head +
                ", tail=" + tail +
                ", lastDetourPoints=" + lastDetourPoints +
                ", delayImpact=" + delayImpact +
                ", descriptions=" + descriptions +
                ", location=" + location +
                ", schedule=" + schedule +
                ", messages=" + messages +
                ", startTimeDate=" + startTimeDate +
                ", endTimeDate=" + endTimeDate +
                '}';
    }

    // Requires super.equals to agree first, then compares the serialized and cached fields one by
    // one. Type and severity are compared through getType and getSeverity, so the resolved enums
    // decide and the raw numbers do not.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof XDIncident)) return false;
        if (!super.equals(o)) return false;

        XDIncident that = (XDIncident) o;

        if (getId() != that.getId()) return false;
        if (getVersion() != that.getVersion()) return false;
        if (getType() != that.getType()) return false;
        if (getSeverity() != that.getSeverity()) return false;
        // Compares the derived boolean, so "y" and "Y" count as the same value, and "N", null and
        // any other string all mean not impacting.
        if (isImpacting() != that.isImpacting()) return false;
        if (geometry != null ? !geometry.equals(that.geometry) : that.geometry != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (getParameterizedDescription() != null ? !getParameterizedDescription().equals(that.getParameterizedDescription()) : that.getParameterizedDescription() != null)
            return false;
        if (getHead() != null ? !getHead().equals(that.getHead()) : that.getHead() != null)
            return false;
        if (tail != null ? !tail.equals(that.tail) : that.tail != null) return false;
        if (getLastDetourPoints() != null ? !getLastDetourPoints().equals(that.getLastDetourPoints()) : that.getLastDetourPoints() != null)
            return false;
        if (getDelayImpact() != null ? !getDelayImpact().equals(that.getDelayImpact()) : that.getDelayImpact() != null)
            return false;
        if (descriptions != null ? !descriptions.equals(that.descriptions) : that.descriptions != null)
            return false;
        if (!getLocation().equals(that.getLocation())) return false;
        if (schedule != null ? !schedule.equals(that.schedule) : that.schedule != null)
            return false;
        if (messages != null ? !messages.equals(that.messages) : that.messages != null)
            return false;
        if (source != null ? !source.equals(that.source) : that.source != null)
            return false;
        if (community != null ? !community.equals(that.community) : that.community != null)
            return false;
        // doubleToLongBits treats NaN as equal to NaN and tells 0.0 from -0.0. The hash below uses
        // the same bits, so it stays consistent with this test.
        if (Double.doubleToLongBits(getDistanceKM()) != Double.doubleToLongBits(that.getDistanceKM()))
            return false;
        // The date fields are compared as stored, without parsing the schedule. getStartTime and
        // getEndTime are what fill them.
        if (startTimeDate != null ? !startTimeDate.equals(that.startTimeDate) : that.startTimeDate != null)
            return false;
        return endTimeDate != null ? endTimeDate.equals(that.endTimeDate) : that.endTimeDate == null;
    }

    // Folds in every field that equals compares, multiplying by 31 between steps, so equal objects
    // hash equally. Any field added to equals must also be added here.
    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes the long id as the XOR of its upper and lower 32 bits. For example, id 4294967297
        // (upper half 1, lower half 1) contributes 0.
        result = 31 * result + (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getVersion();
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + (getSeverity() != null ? getSeverity().hashCode() : 0);
        result = 31 * result + (geometry != null ? geometry.hashCode() : 0);
        result = 31 * result + (isImpacting() ? 1 : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (getParameterizedDescription() != null ? getParameterizedDescription().hashCode() : 0);
        result = 31 * result + (getHead() != null ? getHead().hashCode() : 0);
        result = 31 * result + (tail != null ? tail.hashCode() : 0);
        result = 31 * result + (getLastDetourPoints() != null ? getLastDetourPoints().hashCode() : 0);
        result = 31 * result + (getDelayImpact() != null ? getDelayImpact().hashCode() : 0);
        result = 31 * result + (descriptions != null ? descriptions.hashCode() : 0);
        result = 31 * result + getLocation().hashCode();
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        result = 31 * result + (messages != null ? messages.hashCode() : 0);
        result = 31 * result + (startTimeDate != null ? startTimeDate.hashCode() : 0);
        result = 31 * result + (endTimeDate != null ? endTimeDate.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (community != null ? community.hashCode() : 0);
        final long temp = Double.doubleToLongBits(getDistanceKM());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    // This writing order is the contract the Parcel constructor reads back. Both methods must list
    // the same fields in the same order with matching read and write calls.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(version);
        dest.writeInt(type);
        dest.writeSerializable(incidentType);
        dest.writeInt(severity);
        dest.writeSerializable(incidentSeverity);
        dest.writeParcelable(geometry, flags);
        dest.writeString(impacting);
        dest.writeString(status);
        dest.writeParcelable(parameterizedDescription, flags);
        dest.writeParcelable(head, flags);
        dest.writeTypedList(tail);
        dest.writeTypedList(lastDetourPoints);
        dest.writeParcelable(delayImpact, flags);
        dest.writeTypedList(descriptions);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(schedule, flags);
        // A missing date is written as -1, so one long covers both the present and the absent
        // case.
        dest.writeLong(startTimeDate != null ? startTimeDate.getTime() : -1);
        dest.writeLong(endTimeDate != null ? endTimeDate.getTime() : -1);
        dest.writeDouble(distanceKM);
        dest.writeParcelable(messages, flags);
        dest.writeString(source);
        dest.writeParcelable(community, flags);
    }

    @Override
    public final double getDistanceKM() {
        return distanceKM;
    }

    @Override
    public final void setDistanceKM(double distanceKM) {
        this.distanceKM = distanceKM;
    }

    public long getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    // Resolves the raw number on the first call and caches the enum. An enum already set by
    // setType or a constructor takes priority and the number is not consulted.
    @Override
    public final IncidentType getType() {

        if (incidentType != null) {
            return incidentType;
        }

        incidentType = IncidentType.valueOf(type);

        return incidentType;
    }

    // Keeps both representations in step by also storing the enum's value as the raw number, which
    // is what writeToParcel writes.
    public void setType(IncidentType incidentType) {
        this.incidentType = incidentType;
        type = this.incidentType.value;
    }

    // Same lazy pattern as getType: a cached enum wins, otherwise the raw severity number is
    // converted once and kept.
    @Override
    public final IncidentSeverity getSeverity() {

        if (this.incidentSeverity != null) {
            return incidentSeverity;
        } else {
            this.incidentSeverity = IncidentSeverity.valueOf(this.severity);
        }
        return incidentSeverity;
    }

    // Parses the status string on every call without caching. Status.fromString matches only the
    // exact lowercase words.
    public Status getStatus() {
        return Status.fromString(status);
    }

    // Returns GeoPoint.NAN instead of null when there is no geometry or its list does not have
    // exactly two entries, which keeps the NonNull promise.
    @Override
    @NonNull
    protected GeoPoint getServerLocation() {
        if (geometry == null || geometry.getPoint() == null) {
            return GeoPoint.NAN;
        }
        return geometry.getPoint();
    }

    // Returns the cached text unless it is empty. Otherwise it scans descriptions for the first
    // entry whose type equals "long" ignoring case, caches that text and returns it. With entries
    // "short" then "LONG", the second one wins. With no match nothing is cached, so each later
    // call scans again.
    @Override
    public String getFullDescription() {
        if (!TextUtils.isEmpty(fullDescription)) {
            return fullDescription;
        }

        if (descriptions == null) {
            return null;
        }

        for (XDDescription desc : descriptions) {
            if (desc.getDescriptionType().equalsIgnoreCase("long")) {
                fullDescription = desc.getDescription();
                return fullDescription;
            }
        }

        return null;
    }

    // Same lookup as getFullDescription, using the type "short" and its own cache.
    @Override
    public String getShortDescription() {
        if (!TextUtils.isEmpty(shortDescription)) {
            return shortDescription;
        }

        if (descriptions == null) {
            return null;
        }

        for (XDDescription desc : descriptions) {
            if (desc.getDescriptionType().equalsIgnoreCase("short")) {
                shortDescription = desc.getDescription();
                return shortDescription;
            }
        }

        return null;
    }

    // Same lookup with the type "text-to-speech". The copy constructor never creates such an
    // entry, so copies of a plain Incident return null here.
    public String getTTSDescription() {
        if (!TextUtils.isEmpty(ttsDescription)) {
            return ttsDescription;
        }

        if (descriptions == null) {
            return null;
        }

        for (XDDescription desc : descriptions) {
            if (desc.getDescriptionType().equalsIgnoreCase("text-to-speech")) {
                ttsDescription = desc.getDescription();
                return ttsDescription;
            }
        }

        return null;
    }

    @Override
    public Incident.ParameterizedDescription getParameterizedDescription() {
        return parameterizedDescription;
    }

    @Override
    public Incident.DelayImpact getDelayImpact() {
        return delayImpact;
    }

    // Gives null both when there is no head and when the head's coordinate list does not hold
    // exactly two entries.
    @Override
    public GeoPoint getHead() {
        if (head != null) {
            return head.getPoint();
        } else {
            return null;
        }
    }

    // Builds a new list on each call. It is null when tail is null, and an element is null
    // wherever that point's coordinate list lacks exactly two entries.
    @Override
    public List<GeoPoint> getTails() {
        return parseCoordinateList(tail);
    }

    @Override
    public List<GeoPoint> getLastDetourPoints() {
        return parseCoordinateList(lastDetourPoints);
    }

    // A Date already set by a constructor or an earlier call is returned as is. Otherwise
    // startTime is used, with occurrenceStartTime as the fallback when startTime is null or empty.
    // A ParseException is swallowed and leaves the field null, so the next call tries to parse
    // again.
    @Override
    public Date getStartTime() {
        if (startTimeDate == null && schedule != null) {
            String timeStr = null;
            if (!TextUtils.isEmpty(schedule.getStartTime())) {
                timeStr = schedule.getStartTime();
            } else if (!TextUtils.isEmpty(schedule.getOccurrenceStartTime())) {
                timeStr = schedule.getOccurrenceStartTime();
            }

            try {
                startTimeDate = JalterenDateUtils.getDateFromString(timeStr);
            } catch (ParseException e) {
            }
        }
        return startTimeDate;
    }

    // Mirrors getStartTime: endTime first, occurrenceEndTime as the fallback, with a parse failure
    // leaving the field null for a retry on the next call.
    @Override
    public Date getEndTime() {
        if (endTimeDate == null && schedule != null) {
            String timeStr = null;
            if (!TextUtils.isEmpty(schedule.getEndTime())) {
                timeStr = schedule.getEndTime();
            } else if (!TextUtils.isEmpty(schedule.getOccurrenceEndTime())) {
                timeStr = schedule.getOccurrenceEndTime();
            }

            try {
                endTimeDate = JalterenDateUtils.getDateFromString(timeStr);
            } catch (ParseException e) {
            }
        }
        return endTimeDate;
    }

    @Override
    public boolean isImpacting() {
        return impacting != null && impacting.equalsIgnoreCase(IMPACTING_STATE_Y);
    }

    @Override
    public Integer getEventCode() {
        if (messages != null) {
            // When messages exist, the code comes from the primary AlertC message, or else from
            // the first one. With no AlertC message at all, it comes from parameterizedDescription
            // when that is present.
            XDMessages.AlertCMessage alertCMessage = messages.getPrimaryAlertCMessageOrDefault();
            if (alertCMessage != null) {
                return alertCMessage.getEventCode();
            }
        } else {
            return null;
        }

        if (parameterizedDescription != null) {
            return parameterizedDescription.getEventCode();
        }

        return null;
    }

    // The list is built once and cached, so later changes to messages are not reflected. It
    // follows the order of the JALTEREN messages.
    public List<Integer> getJalterenEventCodes() {
        // When messages is null, a fresh empty list is returned and nothing is cached, so a later
        // call looks again. Otherwise there is one code per JALTEREN message, duplicates included.
        if (jalterenEventCodes != null) {
            return jalterenEventCodes;
        }

        if (messages == null) {
            return new ArrayList<>();
        }

        jalterenEventCodes = new ArrayList<>();

        List<XDMessages.JalterenMessage> jalterenMessages = messages.getJalterenMessages();

        for (XDMessages.JalterenMessage jalterenMessage : jalterenMessages) {
            jalterenEventCodes.add(jalterenMessage.getCode());
        }

        return jalterenEventCodes;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public Community getCommunity() {
        return community;
    }

    /**
     * @return true if the schedule marks this as a planned incident, or null when there is no schedule
     */
    private Boolean isPlannedIncident() {
        if (schedule == null) {
            return null;
        }
        return schedule.isPlanned();
    }

    // As with isPlannedIncident, null means there is no schedule, not false.
    private Boolean isAdvanceWarning() {
        if (schedule == null) {
            return null;
        }
        return schedule.isAdvanceWarning();
    }

    /**
     * @return The text of the schedule description.
     */
    public String getScheduleDescription() {
        // Null when there is no schedule, the schedule has no description, or the description text
        // itself is null.
        if (schedule != null && schedule.getDescription() != null) {
            return schedule.getDescription().getText();
        }

        return null;
    }

    // Builds a map from weekday to time window out of the recurrence. For example, daysOfTheWeek
    // "Mon,WED" gives the keys Calendar.MONDAY (2) and Calendar.WEDNESDAY (4), both mapped to the
    // same from/until pair. If either time fails to parse, the whole result becomes null rather
    // than a partial schedule.
    public RecurringSchedule getRecurringSchedule() {
        // Easy case, there is no recurrence.
        if (schedule.getRecurrence() == null) {
            return null;
        }
        RecurringSchedule recurringSchedule = null;
        try {
            recurringSchedule = new RecurringSchedule();
            // Names are split on commas without trimming. A piece that parseDayStringToInt does
            // not recognise, such as " Wed" with a leading space, is stored under -1, which
            // getScheduleForDay never returns.
            String[] days = schedule.getRecurrence().getDaysOfTheWeek().split(",");
            Date startTime = JalterenDateUtils.parseTimeFromString(schedule.getRecurrence().getFrom());
            Date endTime = JalterenDateUtils.parseTimeFromString(schedule.getRecurrence().getUntil());
            for (String dayName : days) {
                recurringSchedule.addNewSchedule(parseDayStringToInt(dayName), startTime, endTime);
            }
        } catch (ParseException e) {
            recurringSchedule = null;
        }

        return recurringSchedule;
    }

    /**
     * @return A representation of the location portion of this incident.
     */
    public XDLocation getXDLocation() {
        return location;
    }

    // Accepts three-letter or full English day names in any case, for example "tue" or "Tuesday"
    // gives Calendar.TUESDAY (3). Anything else gives -1. Upper-casing with Locale.US keeps the
    // match independent of the device locale.
    private int parseDayStringToInt(String dayName) {
        switch (dayName.toUpperCase(Locale.US)) {
            case "SUN":
            case "SUNDAY":
                return Calendar.SUNDAY;
            case "MON":
            case "MONDAY":
                return Calendar.MONDAY;
            case "TUE":
            case "TUESDAY":
                return Calendar.TUESDAY;
            case "WED":
            case "WEDNESDAY":
                return Calendar.WEDNESDAY;
            case "THU":
            case "THURSDAY":
                return Calendar.THURSDAY;
            case "FRI":
            case "FRIDAY":
                return Calendar.FRIDAY;
            case "SAT":
            case "SATURDAY":
                return Calendar.SATURDAY;
        }

        return -1;
    }

    // A null input gives null and an empty input gives an empty list. Otherwise each geometry
    // yields one GeoPoint in the same order, which is null where that coordinate list does not
    // have two entries.
    private List<GeoPoint> parseCoordinateList(List<XDGeometry> coordinates) {
        List<GeoPoint> coordinateList = null;
        if (coordinates != null) {
            coordinateList = new ArrayList<>();
        }

        if (coordinateList != null) {
            for (XDGeometry geometry : coordinates) {
                coordinateList.add(geometry.getPoint());
            }
        }

        return coordinateList;
    }

    // Holds one point as a list of numbers. getPoint accepts only a list of exactly two entries,
    // passing them to GeoPoint in the order the two-argument constructor stores them. A
    // three-entry list such as [1.0, 2.0, 0.0] gives null.
    @SuppressWarnings("NullableProblems")
    protected static final class XDCoordinate implements Parcelable, Cloneable {

        public static final Parcelable.Creator<XDCoordinate> CREATOR = new Parcelable.Creator<XDCoordinate>() {
            public XDCoordinate createFromParcel(Parcel in) {
                return new XDCoordinate(in);
            }

            public XDCoordinate[] newArray(int size) {
                return new XDCoordinate[size];
            }
        };
        @SerializedName("coordinates")
        private List<Double> coordinates;

        protected XDCoordinate(double latitude, double longitude) {
            coordinates = new ArrayList<>(2);
            coordinates.add(latitude);
            coordinates.add(longitude);
        }

        protected XDCoordinate(Parcel in) {
            // Paired with ParcelableUtils.writeList in writeToParcel. The two calls must stay
            // symmetric for the list to survive a parcel round trip.
            coordinates = ParcelableUtils.readListIntoArrayList(in, Double.class.getClassLoader());
        }

        public final GeoPoint getPoint() {
            if (coordinates == null || coordinates.size() != 2) {
                return null;
            }

            return new GeoPoint(coordinates.get(0), coordinates.get(1));
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeList(dest, coordinates);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDCoordinate that = (XDCoordinate) o;

            return coordinates != null ? coordinates.equals(that.coordinates) : that.coordinates == null;

        }

        @Override
        public final int hashCode() {
            return coordinates != null ? coordinates.hashCode() : 0;
        }

        /**
         * Copies only the first two entries into a new list, so changing one object's list never
         * affects the other.
         */
        @Override
        protected XDCoordinate clone() {
            return new XDCoordinate(coordinates.get(0), coordinates.get(1));
        }
    }

    // Wraps an XDCoordinate under the JSON key "geometry" and is used for the head, tail and
    // detour points. getPoint and clone dereference coordinate, so they expect it to be set.
    @SuppressWarnings("NullableProblems")
    protected static final class XDGeometry implements Parcelable, Cloneable {

        public static final Parcelable.Creator<XDGeometry> CREATOR = new Parcelable.Creator<XDGeometry>() {
            public XDGeometry createFromParcel(Parcel in) {
                return new XDGeometry(in);
            }

            public XDGeometry[] newArray(int size) {
                return new XDGeometry[size];
            }
        };
        @SuppressWarnings("unused")
        @SerializedName("geometry")
        public XDCoordinate coordinate;

        protected XDGeometry(XDCoordinate coordinate) {
            this.coordinate = coordinate;
        }

        protected XDGeometry(Parcel in) {
            coordinate = in.readParcelable(XDCoordinate.class.getClassLoader());
        }

        public final GeoPoint getPoint() {
            return coordinate.getPoint();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(coordinate, flags);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDGeometry that = (XDGeometry) o;

            return coordinate != null ? coordinate.equals(that.coordinate) : that.coordinate == null;
        }

        @Override
        public final int hashCode() {
            return coordinate != null ? coordinate.hashCode() : 0;
        }

        @Override
        protected XDGeometry clone() {
            XDCoordinate clonedCoordinate = coordinate.clone();
            return new XDGeometry(clonedCoordinate);
        }
    }

    // One text entry made of a type tag, a language and the text. The type string is what the
    // XDIncident description getters match, ignoring case.
    private static final class XDDescription implements Parcelable, Cloneable {

        public static final Parcelable.Creator<XDDescription> CREATOR = new Parcelable.Creator<XDDescription>() {
            public XDDescription createFromParcel(Parcel in) {
                return new XDDescription(in);
            }

            public XDDescription[] newArray(int size) {
                return new XDDescription[size];
            }
        };
        @SuppressWarnings("unused")
        @SerializedName("type")
        private String descriptionType;
        @SuppressWarnings("unused")
        @SerializedName("lang")
        private String language;
        @SuppressWarnings("unused")
        @SerializedName("desc")
        private String description;

        /**
         * Copies the three strings through the getters. Because strings are immutable, the result
         * is independent of the source.
         */
        protected XDDescription(XDDescription description) {
            this(description.getDescriptionType(),
                    description.getLanguage(),
                    description.getDescription());
        }

        protected XDDescription(String descriptionType,
                                String language,
                                String description) {
            this.descriptionType = descriptionType;
            this.language = language;
            this.description = description;
        }

        protected XDDescription(Parcel in) {
            descriptionType = in.readString();
            language = in.readString();
            description = in.readString();
        }

        public final String getDescriptionType() {
            return descriptionType;
        }

        public final String getLanguage() {
            return language;
        }

        public final String getDescription() {
            return description;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(descriptionType);
            dest.writeString(language);
            dest.writeString(description);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDDescription that = (XDDescription) o;

            if (descriptionType != null ? !descriptionType.equals(that.descriptionType) : that.descriptionType != null)
                return false;
            if (language != null ? !language.equals(that.language) : that.language != null)
                return false;
            return description != null ? description.equals(that.description) : that.description == null;

        }

        @Override
        public final int hashCode() {
            int result = descriptionType != null ? descriptionType.hashCode() : 0;
            result = 31 * result + (language != null ? language.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            return result;
        }

        @Override
        protected XDDescription clone() {
            return new XDDescription(this);
        }
    }

    // Holds the AlertC and JALTEREN message lists read from the JSON keys "alertCMessageCodes" and
    // "jalterenMessage". XDIncident uses them for its event codes.
    @SuppressWarnings({"NullableProblems", "unused"})
    protected static final class XDMessages implements Parcelable, Cloneable {
        public static final Parcelable.Creator<XDMessages> CREATOR = new Parcelable.Creator<XDMessages>() {
            public XDMessages createFromParcel(Parcel in) {
                return new XDMessages(in);
            }

            public XDMessages[] newArray(int size) {
                return new XDMessages[size];
            }
        };
        @SerializedName("alertCMessageCodes")
        private List<AlertCMessage> alertCMessages;
        @SerializedName("jalterenMessage")
        private List<JalterenMessage> jalterenMessages;

        // Copies both lists, so later changes to the caller's lists do not show here. Neither
        // argument may be null, because ArrayList's copy constructor rejects null.
        protected XDMessages(List<AlertCMessage> alertCMessages,
                             List<JalterenMessage> jalterenMessages) {
            this.alertCMessages = new ArrayList<>(alertCMessages);
            this.jalterenMessages = new ArrayList<>(jalterenMessages);
        }

        // Reads the AlertC list first and the JALTEREN list second, the same order writeToParcel
        // writes them.
        protected XDMessages(Parcel in) {
            this.alertCMessages = ParcelableUtils.readTypedListIntoArrayList(in, AlertCMessage.CREATOR);
            this.jalterenMessages = ParcelableUtils.readTypedListIntoArrayList(in, JalterenMessage.CREATOR);
        }

        public final List<AlertCMessage> getAlertCMessages() {
            return CollectionUtils.asReadOnlyList(this.alertCMessages);
        }

        public final List<JalterenMessage> getJalterenMessages() {
            return CollectionUtils.asReadOnlyList(this.jalterenMessages);
        }

        // Returns the first message whose level is exactly "Primary". It gives null when there is
        // none or the list is null.
        public final AlertCMessage getPrimaryAlertCMessage() {
            if (alertCMessages != null) {
                for (AlertCMessage alertCMessage : alertCMessages) {
                    if (alertCMessage.isPrimary()) {
                        return alertCMessage;
                    }
                }
            }

            return null;
        }

        // Falls back to the first message when none is primary. With levels [Secondary, Primary]
        // the second is returned, with [Secondary, Other] the first, and with an empty or null
        // list null.
        public final AlertCMessage getPrimaryAlertCMessageOrDefault() {
            AlertCMessage alertCMessage = getPrimaryAlertCMessage();
            if (alertCMessage != null) {
                return alertCMessage;
            }

            if (alertCMessages != null && alertCMessages.size() > 0) {
                return alertCMessages.get(0);
            } else {
                return null;
            }
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeTypedList(dest, this.alertCMessages);
            ParcelableUtils.writeTypedList(dest, this.jalterenMessages);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDMessages messages = (XDMessages) o;

            if (alertCMessages != null
                    ? !alertCMessages.equals(messages.alertCMessages)
                    : messages.alertCMessages != null) return false;
            return jalterenMessages != null
                    ? jalterenMessages.equals(messages.jalterenMessages)
                    : messages.jalterenMessages == null;

        }

        @Override
        public final int hashCode() {
            int result = alertCMessages != null ? alertCMessages.hashCode() : 0;
            result = 31 * result + (jalterenMessages != null ? jalterenMessages.hashCode() : 0);
            return result;
        }

        // Deep copy: every message is cloned. A null source list becomes an empty list in the
        // copy.
        @Override
        protected XDMessages clone() {
            List<AlertCMessage> clonedAlertCMessages = new ArrayList<>();
            if (alertCMessages != null && !alertCMessages.isEmpty()) {
                for (AlertCMessage message : alertCMessages) {
                    clonedAlertCMessages.add(message.clone());
                }
            }
            List<JalterenMessage> clonedJalterenMessages = new ArrayList<>();
            if (jalterenMessages != null && !jalterenMessages.isEmpty()) {
                for (JalterenMessage message : jalterenMessages) {
                    clonedJalterenMessages.add(message.clone());
                }
            }

            return new XDMessages(clonedAlertCMessages, clonedJalterenMessages);
        }

        // An AlertC entry made of an event code and a level string. Only the level "Primary" marks
        // the message as primary.
        @SuppressWarnings("unused")
        protected static final class AlertCMessage implements Parcelable, Cloneable {

            public static final Parcelable.Creator<AlertCMessage> CREATOR = new Parcelable.Creator<AlertCMessage>() {
                public AlertCMessage createFromParcel(Parcel in) {
                    return new AlertCMessage(in);
                }

                public AlertCMessage[] newArray(int size) {
                    return new AlertCMessage[size];
                }
            };
            private final static String PRIMARY_LEVEL = "Primary";
            @SerializedName("eventCode")
            private Integer eventCode;
            @SerializedName("level")
            private String level;

            private AlertCMessage(int eventCode, String level) {
                this.eventCode = eventCode;
                this.level = level;
            }

            protected AlertCMessage(Parcel in) {
                // The code is parceled as a plain int and boxed back into the Integer field when
                // read.
                this.eventCode = in.readInt();
                this.level = in.readString();
            }

            public final Integer getEventCode() {
                return this.eventCode;
            }

            public final String getLevel() {
                return this.level;
            }

            /**
             * The comparison is case-sensitive, so "primary" or "PRIMARY" does not count as
             * primary.
             */
            public final boolean isPrimary() {
                return !TextUtils.isEmpty(level) && level.equals(PRIMARY_LEVEL);
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.eventCode);
                dest.writeString(this.level);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                AlertCMessage message = (AlertCMessage) o;

                if (eventCode != null ? !eventCode.equals(message.eventCode) : message.eventCode != null)
                    return false;
                return level != null ? level.equals(message.level) : message.level == null;

            }

            @Override
            public final int hashCode() {
                int result = eventCode != null ? eventCode.hashCode() : 0;
                result = 31 * result + (level != null ? level.hashCode() : 0);
                return result;
            }

            @Override
            protected AlertCMessage clone() {
                return new AlertCMessage(eventCode, level);
            }
        }

        // One JALTEREN message: a numeric code plus a type string, resolved lazily to Type.
        protected static final class JalterenMessage implements Parcelable, Cloneable {
            public static final Parcelable.Creator<JalterenMessage> CREATOR = new Parcelable.Creator<JalterenMessage>() {
                public JalterenMessage createFromParcel(Parcel in) {
                    return new JalterenMessage(in);
                }

                public JalterenMessage[] newArray(int size) {
                    return new JalterenMessage[size];
                }
            };
            @SuppressWarnings("unused")
            @SerializedName("jalterenCode")
            private int code;

            @SerializedName("type")
            private String typeValue;

            /**
             * Gson skips this transient field, so an instance built from JSON starts with type
             * null and getType fills it. Both constructors set it right away instead.
             */
            private transient Type type;

            public JalterenMessage(int code, String typeValue) {
                this.code = code;
                this.typeValue = typeValue;
                this.type = Type.fromValue(typeValue);
            }

            protected JalterenMessage(Parcel in) {
                this.code = in.readInt();
                this.typeValue = in.readString();
                this.type = Type.fromValue(this.typeValue);
            }

            public final int getCode() {
                return this.code;
            }

            public final Type getType() {
                if (type == null) {
                    type = Type.fromValue(typeValue);
                }

                return this.type;
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.code);
                dest.writeString(this.typeValue);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                JalterenMessage that = (JalterenMessage) o;

                if (code != that.code) return false;
                // The cached type is left out because it is derived from typeValue, and hashCode
                // below leaves it out for the same reason.
                return typeValue != null ? typeValue.equals(that.typeValue) : that.typeValue == null;

            }

            @Override
            public final int hashCode() {
                int result = code;
                result = 31 * result + (typeValue != null ? typeValue.hashCode() : 0);
                return result;
            }

            @Override
            protected JalterenMessage clone() {
                return new JalterenMessage(code, typeValue);
            }

            /**
             * Each constant carries the exact string that appears in the JSON type field.
             */
            public enum Type {
                CAUSE("Cause"),
                EFFECT("Effect"),
                INFORMATION("Information");

                /**
                 * values() returns a new array on every call, so the first lookup keeps one copy
                 * and reuses it afterwards.
                 */
                private static Type[] values;
                private String value;

                Type(String value) {
                    this.value = value;
                }

                public final String getValue() {
                    return value;
                }

                /**
                 * Matches exactly and case-sensitively. Anything else, including null or "cause",
                 * falls back to INFORMATION.
                 */
                public static Type fromValue(String value) {
                    if (values == null) {
                        values = values();
                    }
                    for (Type type : values) {
                        if (type.value.equals(value)) {
                            return type;
                        }
                    }

                    return INFORMATION;
                }
            }
        }
    }

    // Location details as received: country code, a direction string, a bidirectional flag and
    // road segments. The copy constructor of XDIncident fills it with the empty constructor.
    public static final class XDLocation implements Parcelable {
        public static final Parcelable.Creator<XDLocation> CREATOR = new Parcelable.Creator<XDLocation>() {
            public XDLocation createFromParcel(Parcel in) {
                return new XDLocation(in);
            }

            public XDLocation[] newArray(int size) {
                return new XDLocation[size];
            }
        };
        @SuppressWarnings("WeakerAccess")
        @SerializedName("countryCode")
        private String countryCode;
        @SuppressWarnings("WeakerAccess")
        @SerializedName("direction")
        private String direction;
        @SuppressWarnings("WeakerAccess")
        @SerializedName("biDirectional")
        private boolean biDirectional;
        @SuppressWarnings("WeakerAccess")
        @SerializedName("segments")
        private List<Segment> segments;

        /**
         * Starts with an empty LinkedList, while the Parcel constructor uses an ArrayList.
         * List.equals compares elements only, so the two kinds of list compare equal when they
         * hold the same segments.
         */
        protected XDLocation() {
            this.countryCode = null;
            this.direction = null;
            this.biDirectional = false;
            this.segments = new LinkedList<>();
        }

        protected XDLocation(Parcel in) {
            countryCode = in.readString();
            direction = in.readString();
            // The boolean is stored as one byte, with 1 meaning true, matching writeToParcel.
            biDirectional = in.readByte() != 0;

            segments = new ArrayList<>();
            // Pairs with writeList in writeToParcel. Each Segment is written with its class name
            // and rebuilt through its CREATOR using the given class loader.
            in.readList(segments, Segment.class.getClassLoader());
        }

        public final String getCountryCode() {
            return this.countryCode;
        }

        /**
         * Compares against the enum constant names ignoring case, so "NorthBound", "northbound"
         * and "NORTHBOUND" all give NORTHBOUND. Null or any other text, such as "North", gives
         * UNKNOWN.
         */
        public final IncidentDirection getDirection() {
            if (this.direction == null) {
                return IncidentDirection.UNKNOWN;
            }

            if (this.direction.equalsIgnoreCase(IncidentDirection.NORTHBOUND.name())) {
                return IncidentDirection.NORTHBOUND;
            } else if (this.direction.equalsIgnoreCase(IncidentDirection.SOUTHBOUND.name())) {
                return IncidentDirection.SOUTHBOUND;
            } else if (this.direction.equalsIgnoreCase(IncidentDirection.EASTBOUND.name())) {
                return IncidentDirection.EASTBOUND;
            } else if (this.direction.equalsIgnoreCase(IncidentDirection.WESTBOUND.name())) {
                return IncidentDirection.WESTBOUND;
            }

            return IncidentDirection.UNKNOWN;
        }

        public final boolean isBiDirectional() {
            return this.biDirectional;
        }

        /**
         * Returns a read-only view backed by the stored list, so callers cannot add or remove
         * segments through it.
         */
        public final List<Segment> getSegments() {
            return Collections.unmodifiableList(this.segments);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDLocation that = (XDLocation) o;

            if (biDirectional != that.biDirectional) return false;
            if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null)
                return false;
            if (direction != null ? !direction.equals(that.direction) : that.direction != null)
                return false;
            return segments != null ? segments.equals(that.segments) : that.segments == null;

        }

        @Override
        public final int hashCode() {
            int result = countryCode != null ? countryCode.hashCode() : 0;
            result = 31 * result + (direction != null ? direction.hashCode() : 0);
            result = 31 * result + (biDirectional ? 1 : 0);
            result = 31 * result + (segments != null ? segments.hashCode() : 0);
            return result;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.countryCode);
            dest.writeString(this.direction);
            dest.writeByte((byte) (biDirectional ? 1 : 0));
            dest.writeList(this.segments);
        }

        /**
         * One road segment, kept as the three strings received for type, offset and code.
         */
        @SuppressWarnings("WeakerAccess")
        public static final class Segment implements Parcelable {
            public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
                public Segment createFromParcel(Parcel in) {
                    return new Segment(in);
                }

                public Segment[] newArray(int size) {
                    return new Segment[size];
                }
            };
            @SerializedName("type")
            private String type;
            @SerializedName("offset")
            private String offset;
            @SerializedName("code")
            private String code;

            protected Segment() {
                this.type = null;
                this.offset = null;
                this.code = null;
            }

            protected Segment(Parcel in) {
                this.type = in.readString();
                this.offset = in.readString();
                this.code = in.readString();
            }

            public final String getCode() {
                return this.code;
            }

            public final String getOffset() {
                return this.offset;
            }

            public final String getType() {
                return this.type;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Segment segment = (Segment) o;

                if (type != null ? !type.equals(segment.type) : segment.type != null) return false;
                if (offset != null ? !offset.equals(segment.offset) : segment.offset != null)
                    return false;
                return code != null ? code.equals(segment.code) : segment.code == null;

            }

            @Override
            public final int hashCode() {
                int result = type != null ? type.hashCode() : 0;
                result = 31 * result + (offset != null ? offset.hashCode() : 0);
                result = 31 * result + (code != null ? code.hashCode() : 0);
                return result;
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.type);
                dest.writeString(this.offset);
                dest.writeString(this.code);
            }
        }
    }

    // Maps a Calendar day constant (1 for Sunday up to 7 for Saturday) to a pair of start and end
    // times. Instances are created and filled only by getRecurringSchedule.
    public static final class RecurringSchedule {
        Map<Integer, Pair<Date, Date>> schedule;

        RecurringSchedule() {
            schedule = new HashMap<>();
        }

        final void addNewSchedule(int day, Date from, Date until) {
            // put replaces an earlier pair for the same day, so a day listed twice keeps the last
            // window given.
            schedule.put(day, new Pair<>(from, until));
        }

        /**
         * Returns the schedule start and end times for the provided day when
         * the incident is recurring; otherwise, it returns null.
         *
         * @param day The value 1-7 denoting days of the week, with Sunday being
         *            one at offset 1. It should be constrained to one of the Calendar
         *            constants like {@example Calendar.SUNDAY}. If the value is out of the
         *            range of 1-7 then this method will immediately return null. If
         *            a pair of <code>Date</code> objects are not available for the
         *            provided day of the week then null will be returned.
         * @return The pair of date objects containing the start and end time of the
         * incident on the provided day of the week.
         */
        public final Pair<Date, Date> getScheduleForDay(int day) {

            // The range test also hides the -1 key stored for unrecognised day names.
            if (day <= 0 || day > 7 || !schedule.containsKey(day)) {
                return null;
            }

            return schedule.get(day);
        }
    }

    // Schedule block: the planned and advance-warning flags, an optional recurrence, two pairs of
    // time strings and a description. XDIncident reads its start and end times from these strings.
    @SuppressWarnings("WeakerAccess")
    protected static final class XDSchedule implements Parcelable, Cloneable {

        public static final Parcelable.Creator<XDSchedule> CREATOR = new Parcelable.Creator<XDSchedule>() {
            public XDSchedule createFromParcel(Parcel in) {
                return new XDSchedule(in);
            }

            public XDSchedule[] newArray(int size) {
                return new XDSchedule[size];
            }
        };

        @SuppressWarnings("unused")
        @SerializedName("planned")
        private boolean planned;

        @SuppressWarnings("unused")
        @SerializedName("advanceWarning")
        private boolean advanceWarning;

        @SuppressWarnings("unused")
        @SerializedName("reoccurring")
        private XDRecurrence recurrence;

        @SuppressWarnings("unused")
        @SerializedName("occurrenceStartTime")
        private String occurrenceStartTime;

        @SuppressWarnings("unused")
        @SerializedName("occurrenceEndTime")
        private String occurrenceEndTime;

        @SuppressWarnings("unused")
        @SerializedName("startTime")
        private String startTime;

        @SuppressWarnings("unused")
        @SerializedName("endTime")
        private String endTime;

        @SuppressWarnings("unused")
        @SerializedName("descriptions")
        private XDScheduleDescription description;

        protected XDSchedule() {

        }

        /**
         * Deep-copies the recurrence and the description. The strings are copied by reference
         * because they are immutable.
         */
        protected XDSchedule(XDSchedule other) {
            this.planned = other.planned;
            this.advanceWarning = other.advanceWarning;
            this.recurrence = other.recurrence == null ? null : new XDRecurrence(other.recurrence);
            this.occurrenceStartTime = other.occurrenceStartTime;
            this.occurrenceEndTime = other.occurrenceEndTime;
            this.startTime = other.startTime;
            this.endTime = other.endTime;
            this.description = other.description != null ? new XDScheduleDescription(other.description) : null;
        }

        /**
         * Reads through ParcelableUtils in exactly the order writeToParcel writes, from the two
         * flags down to the description.
         */
        protected XDSchedule(Parcel in) {
            this.planned = ParcelableUtils.readBoolean(in);
            this.advanceWarning = ParcelableUtils.readBoolean(in);
            this.recurrence = ParcelableUtils.readParcelable(in, XDRecurrence.class.getClassLoader());
            this.occurrenceStartTime = ParcelableUtils.readString(in);
            this.occurrenceEndTime = ParcelableUtils.readString(in);
            this.startTime = ParcelableUtils.readString(in);
            this.endTime = ParcelableUtils.readString(in);
            this.description = ParcelableUtils.readParcelable(in, XDScheduleDescription.class.getClassLoader());
        }

        public final boolean isPlanned() {
            return planned;
        }

        public final boolean isAdvanceWarning() {
            return advanceWarning;
        }

        public final XDRecurrence getRecurrence() {
            return this.recurrence;
        }

        public final String getOccurrenceStartTime() {
            return this.occurrenceStartTime;
        }

        public final String getOccurrenceEndTime() {
            return this.occurrenceEndTime;
        }

        public final String getStartTime() {
            return this.startTime;
        }

        public final String getEndTime() {
            return this.endTime;
        }

        public final XDScheduleDescription getDescription() {
            return this.description;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeBoolean(dest, this.planned);
            ParcelableUtils.writeBoolean(dest, this.advanceWarning);
            ParcelableUtils.writeParcelable(dest, flags, recurrence);
            ParcelableUtils.writeString(dest, occurrenceStartTime);
            ParcelableUtils.writeString(dest, occurrenceEndTime);
            ParcelableUtils.writeString(dest, startTime);
            ParcelableUtils.writeString(dest, endTime);
            ParcelableUtils.writeParcelable(dest, flags, description);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            XDSchedule that = (XDSchedule) o;

            if (planned != that.planned) return false;
            if (advanceWarning != that.advanceWarning) return false;
            if (recurrence != null ? !recurrence.equals(that.recurrence) : that.recurrence != null)
                return false;
            if (occurrenceStartTime != null ? !occurrenceStartTime.equals(that.occurrenceStartTime) : that.occurrenceStartTime != null)
                return false;
            if (occurrenceEndTime != null ? !occurrenceEndTime.equals(that.occurrenceEndTime) : that.occurrenceEndTime != null)
                return false;
            if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
                return false;
            if (endTime != null ? !endTime.equals(that.endTime) : that.endTime != null)
                return false;
            return description != null ? description.equals(that.description) : that.description == null;

        }

        @Override
        public final int hashCode() {
            int result = (planned ? 1 : 0);
            result = 31 * result + (advanceWarning ? 1 : 0);
            result = 31 * result + (recurrence != null ? recurrence.hashCode() : 0);
            result = 31 * result + (occurrenceStartTime != null ? occurrenceStartTime.hashCode() : 0);
            result = 31 * result + (occurrenceEndTime != null ? occurrenceEndTime.hashCode() : 0);
            result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
            result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            return result;
        }

        @Override
        protected XDSchedule clone() {
            return new XDSchedule(this);
        }

        /**
         * Language and text of a schedule description, read from the JSON keys "lang" and "desc".
         */
        @SuppressWarnings({"WeakerAccess", "unused"})
        protected static class XDScheduleDescription implements Parcelable {

            public static final Parcelable.Creator<XDScheduleDescription> CREATOR = new Parcelable.Creator<XDScheduleDescription>() {
                public XDScheduleDescription createFromParcel(Parcel in) {
                    return new XDScheduleDescription(in);
                }

                public XDScheduleDescription[] newArray(int size) {
                    return new XDScheduleDescription[size];
                }
            };
            @SerializedName("lang")
            private String lang;
            @SerializedName("desc")
            private String desc;

            protected XDScheduleDescription(XDScheduleDescription other) {
                this.lang = other.lang;
                this.desc = other.desc;
            }

            protected XDScheduleDescription(Parcel in) {
                this.lang = in.readString();
                this.desc = in.readString();
            }

            public final String getLanguage() {
                return this.lang;
            }

            public final String getText() {
                return this.desc;
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.lang);
                dest.writeString(this.desc);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                XDScheduleDescription that = (XDScheduleDescription) o;

                if (lang != null ? !lang.equals(that.lang) : that.lang != null) return false;
                return desc != null ? desc.equals(that.desc) : that.desc == null;

            }

            @Override
            public final int hashCode() {
                int result = lang != null ? lang.hashCode() : 0;
                result = 31 * result + (desc != null ? desc.hashCode() : 0);
                return result;
            }

            @Override
            protected XDScheduleDescription clone() {
                return new XDScheduleDescription(this);
            }
        }

        /**
         * A weekly recurrence: a comma-separated list of day names and two time strings.
         * getRecurringSchedule parses these into a RecurringSchedule.
         */
        @SuppressWarnings("unused")
        protected static class XDRecurrence implements Parcelable, Cloneable {

            public static final Parcelable.Creator<XDRecurrence> CREATOR = new Parcelable.Creator<XDRecurrence>() {
                public XDRecurrence createFromParcel(Parcel in) {
                    return new XDRecurrence(in);
                }

                public XDRecurrence[] newArray(int size) {
                    return new XDRecurrence[size];
                }
            };

            @SerializedName("daysOfWeek")
            private String daysOfTheWeek;

            @SerializedName("from")
            private String from;

            @SerializedName("until")
            private String until;

            protected XDRecurrence(XDRecurrence other) {
                this.daysOfTheWeek = other.daysOfTheWeek;
                this.from = other.from;
                this.until = other.until;
            }

            protected XDRecurrence(Parcel in) {
                this.daysOfTheWeek = in.readString();
                this.from = in.readString();
                this.until = in.readString();
            }

            public final String getDaysOfTheWeek() {
                return this.daysOfTheWeek;
            }

            public final String getFrom() {
                // Returns the stored text with the character at index 11 removed. A 20-character
                // value becomes 19 characters: indexes 0 to 10 and then 12 to 19. Null or 12
                // characters or fewer give null. equals, hashCode and writeToParcel still use the
                // raw string.
                if (this.from == null || this.from.length() <= 12) {
                    return null;
                }

                return this.from.substring(0, 11) + this.from.substring(12, this.from.length());
            }

            public final String getUntil() {
                // Same trimming as getFrom, applied to the until value.
                if (this.until == null || this.until.length() <= 12) {
                    return null;
                }

                return this.until.substring(0, 11) + this.until.substring(12, this.until.length());
            }

            @Override
            public final int describeContents() {
                return 0;
            }

            @Override
            public final void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.daysOfTheWeek);
                dest.writeString(this.from);
                dest.writeString(this.until);
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                XDRecurrence that = (XDRecurrence) o;

                if (daysOfTheWeek != null ? !daysOfTheWeek.equals(that.daysOfTheWeek) : that.daysOfTheWeek != null)
                    return false;
                if (from != null ? !from.equals(that.from) : that.from != null) return false;
                return until != null ? until.equals(that.until) : that.until == null;

            }

            @Override
            public final int hashCode() {
                int result = daysOfTheWeek != null ? daysOfTheWeek.hashCode() : 0;
                result = 31 * result + (from != null ? from.hashCode() : 0);
                result = 31 * result + (until != null ? until.hashCode() : 0);
                return result;
            }

            @Override
            protected XDRecurrence clone() {
                return new XDRecurrence(this);
            }
        }
    }

    // Each constant carries a display string that toString returns. getDirection matches the
    // constant names, not these strings, though they differ only in letter case.
    public enum IncidentDirection {
        NORTHBOUND("NorthBound"),
        SOUTHBOUND("SouthBound"),
        EASTBOUND("EastBound"),
        WESTBOUND("WestBound"),
        UNKNOWN("Unknown");

        String name;

        IncidentDirection(String name) {
            this.name = name;
        }

        @Override
        public final String toString() {
            return this.name;
        }
    }

    @SuppressWarnings("unused")
    public enum Status {
        ACTIVE,
        INACTIVE,
        CLEARED,
        UNKNOWN;

        /**
         * Matches only the exact lowercase words. "Active", any other text or null gives UNKNOWN.
         */
        protected static Status fromString(String text) {

            if (text == null)
                return UNKNOWN;

            switch (text) {
                case "active":
                    return ACTIVE;
                case "inactive":
                    return INACTIVE;
                case "cleared":
                    return CLEARED;
            }

            return UNKNOWN;
        }
    }
}

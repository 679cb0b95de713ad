/*
 * Models a vehicle's state as a list of reports, each tying a sensor identity to timestamped
 * measurements that carry an optional location and a set of named sensor attributes. Gson
 * serializes reports and identities by their annotated field names, while each Measurement goes
 * through a custom adapter that writes location, observation time and every attribute as flat keys
 * of one JSON object. On reading, the adapter turns each other key back into an attribute through
 * a factory that maps the key to a concrete attribute class and builds it by reflection from the
 * string value. Integer attributes are written as numbers and boolean attributes as 1 or 0, and
 * the factory reverses that mapping.
 */
package com.jalteren.sdk.model;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ValueConverter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An object that uniquely identifies a device and holds its location and sensor readings.
 */
public final class VehicleState
{
    /**
     * Serialized under the key reports; the constructor stores the caller's list itself, so later
     * changes to that list show through here.
     */
    @SerializedName("reports")
    private final List<Report> reports;

    /**
     * Constructs a new vehicle status.
     *
     * @param reports a collection of reports sent by the entity (can be <code>null</code> or empty if there's no state to send).
     */
    public VehicleState(List<Report> reports)
    {
        this.reports = reports;
    }

    /**
     * Determines whether the specified object is valid.
     * A <code>VehicleState</code> object is valid if it contains at least one report and every report holds at least one
     * measurement element.
     *
     * @return <code>true</code> if valid; <code>false</code> otherwise.
     */
    public final boolean isValid()
    {
        // An absent or empty list fails validation outright, so a state with nothing to send is
        // never valid.
        if (this.reports == null || this.reports.size() == 0)
        {
            return false;
        }

        // Each report must hold at least one measurement; getMeasurements creates an empty list
        // for a report that had none, so this check leaves such reports with a non-null empty
        // list, which changes how they compare in Report.equals.
        for (Report r : this.reports)
        {
            if (r.getMeasurements().size() == 0)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        VehicleState that = (VehicleState) o;

        // Equal when both lists are null or the lists are equal element by element, which in turn
        // relies on Report.equals.
        return !(this.reports != null ? !this.reports.equals(that.reports) : that.reports != null);
    }

    @Override
    public final int hashCode()
    {
        // Consistent with equals: a null list hashes to 0, otherwise the list's element-wise hash
        // is used.
        return this.reports != null ? this.reports.hashCode() : 0;
    }

    /**
     * Wire keys for the known attributes; each is both the JSON field name written for an
     * attribute and the lookup key the factory uses when reading, so changing one changes the
     * format in both directions.
     */
    interface KnownMeasurementAttributes {
        String AMBIENT_TEMPERATURE = "ambienttemp";

        String ROAD_TEMPERATURE = "roadtemp";

        String RAIN_INTENSITY = "rainintensity";

        String HUMIDITY = "humidity";

        String LIGHT_LEVEL = "lightlevel";

        String ATMOSPHERIC_PRESSURE = "pressure";

        String OZONE_LEVEL = "ozonelevel";

        String DEW_POINT_TEMPERATURE = "dewpoint";

        String RPM = "rpm";

        String THROTTLE = "throttle";

        String WIPERS_STATUS = "wiperstatus";

        String BRAKES_STATUS = "breaks";

        String ABS_STATUS = "abs";

        String ESC_STATUS = "esc";

        String TCSE_STATUS = "tcse";

        String TCSB_STATUS = "tcsb";

        String MAX_AIR_FLOW = "mafs";

        String INTAKE_MANIFOLD_PRESSURE = "imap";

        String COOLANT_TEMPERATURE = "coolanttemp";

        String FUEL_LEVEL = "fuellevel";

        String FUEL_TANK_CAPACITY = "fueltanksizeingallon";

        String AVG_MPG = "averagempg";

        String PARKED_IN = "parkedIn";

        String PARKED_IN_TRACE = "parkedInTrace";

        String PARKED_OUT = "parkedOut";
    }

    /**
     * Rebuilds an attribute from a JSON key and its string value: the key selects a concrete class
     * from the table below, and that class's base type decides which constructor is invoked.
     */
    static final class MeasurementAttributeFactory implements KnownMeasurementAttributes {
        public static MeasurementAttribute<?> fromName(String name, String value) throws Exception {
            // An unknown key yields null, which the adapter's read treats as an attribute to skip.
            Class<?> attributeType = types.get(name);

            if (attributeType == null) {
                return null;
            }

            Constructor<?> ctor = null;
            Object[] ctorArgs = null;

            // Integer attributes are built through a declared constructor taking an int, made
            // accessible because the parking markers have that constructor only as a private one.
            if (IntegerAttribute.class.isAssignableFrom(attributeType)) {
                ctor = attributeType.getDeclaredConstructor(int.class);
                ctor.setAccessible(true);
                // The converted value is passed as the single constructor argument; any exception
                // from conversion or construction propagates to the caller, which discards the
                // attribute.
                ctorArgs = new Object[]{ValueConverter.tryParseInt(value)};
            } else if (BooleanAttribute.class.isAssignableFrom(attributeType)) {
                // Boolean attributes need a public constructor taking a boolean; the flag is true
                // only when the converter yields exactly 1, so the 1 or 0 written by
                // BooleanAttribute round-trips.
                ctor = attributeType.getConstructor(boolean.class);
                ctorArgs = new Object[] { ValueConverter.tryParseInt(value, 0) == 1};
            }

            // A mapped class that extends neither integer nor boolean base gets no constructor and
            // yields null, just like an unknown key.
            if (ctor == null) {
                return null;
            }

            return (MeasurementAttribute<?>) ctor.newInstance(ctorArgs);
        }

        /**
         * Filled once in the static initializer and only read afterwards; maps each wire key to
         * its concrete attribute class.
         */
        private static final Map<String, Class<?>> types;

        static {
            // Every class registered here must extend IntegerAttribute or BooleanAttribute and
            // have the matching one-argument constructor, or fromName returns null or throws for
            // its key.
            types = new HashMap<>();

            types.put(AMBIENT_TEMPERATURE, AmbientTemperature.class);
            types.put(ROAD_TEMPERATURE, RoadTemperature.class);

            types.put(RAIN_INTENSITY, RainIntensity.class);
            types.put(HUMIDITY, Humidity.class);

            types.put(LIGHT_LEVEL, LightLevel.class);
            types.put(ATMOSPHERIC_PRESSURE, AtmosphericPressure.class);
            types.put(OZONE_LEVEL, OzoneLevel.class);
            types.put(DEW_POINT_TEMPERATURE, DewPointTemperature.class);

            types.put(RPM, Rpm.class);
            types.put(THROTTLE, Throttle.class);
            types.put(WIPERS_STATUS, Wipers.class);
            types.put(BRAKES_STATUS, Brakes.class);
            types.put(ABS_STATUS, Abs.class);
            types.put(ESC_STATUS, Esc.class);
            types.put(TCSE_STATUS, TractionControlEngine.class);
            types.put(TCSB_STATUS, TractionControlBrakes.class);
            types.put(MAX_AIR_FLOW, MaxAirFlowRate.class);
            types.put(INTAKE_MANIFOLD_PRESSURE, IntakeManifoldPressure.class);
            types.put(COOLANT_TEMPERATURE, CoolantTemperature.class);

            types.put(FUEL_LEVEL, FuelLevel.class);
            types.put(FUEL_TANK_CAPACITY, FuelTankCapacity.class);
            types.put(AVG_MPG, AverageMileage.class);

            // The parking markers are registered as integer attributes; whatever value arrives for
            // them is discarded by their private int constructors.
            types.put(PARKED_IN, ParkedIn.class);
            types.put(PARKED_IN_TRACE, ParkedInTrace.class);
            types.put(PARKED_OUT, ParkedOut.class);
        }
    }

    /**
     * Base of every sensor reading: a non-empty wire name paired with a typed value; subclasses
     * fix the name and decide how the value is written.
     */
    public static abstract class MeasurementAttribute<TValue> {
        protected String name;
        protected TValue value;

        public MeasurementAttribute(String name, TValue value) {
            // Rejects a null or empty name, since the name becomes the JSON key in writeJson.
            if (TextUtils.isEmpty(name)) {
                throw new JalterenException("name", 1003);
            }
          
            this.name = name;
            this.value = value;
        }

        public final String getName() {
            return this.name;
        }

        public TValue getValue() {
            return this.value;
        }

        /**
         * Writes one name/value pair into an object the caller has already opened; the name must
         * precede the value, so these two calls cannot be swapped.
         */
        final void writeJson(JsonWriter writer) throws IOException {
            writer.name(this.name);
            this.writeJsonValue(writer);
        }

        protected abstract void writeJsonValue(JsonWriter writer) throws IOException;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MeasurementAttribute that = (MeasurementAttribute) o;

            // Equality also requires the same concrete class, so two attributes with equal name
            // and value but different classes are unequal.
            return this.name.equals(that.name) && this.value.equals(that.value);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields equals uses, with the usual multiplier of 31.
            int result = this.name.hashCode();

            result = (31 * result) + this.value.hashCode();

            return result;
        }
    }

    abstract static class IntegerAttribute extends MeasurementAttribute<Integer> {
        IntegerAttribute(String name, Integer value) {
            super(name, value);
        }

        @Override
        protected void writeJsonValue(JsonWriter writer) throws IOException {
            // The boxed value goes out as a JSON number.
            writer.value(this.value);
        }
    }

    abstract static class BooleanAttribute extends MeasurementAttribute<Boolean> {
        BooleanAttribute(String name, Boolean value) {
            super(name, value);
        }

        @Override
        protected void writeJsonValue(JsonWriter writer) throws IOException {
            // Booleans go out as 1 or 0 rather than true or false, matching the test for 1 the
            // factory applies when reading them back.
            writer.value(this.value ? 1 : 0);
        }
    }

    /**
     * Groups the temperature readings; adds no behavior beyond IntegerAttribute.
     */
    abstract static class TemperatureAttribute extends IntegerAttribute {
        TemperatureAttribute(String name, Integer value) {
            super(name, value);
        }
    }

    public static final class AmbientTemperature extends TemperatureAttribute {
        public AmbientTemperature(int value) {
            super(KnownMeasurementAttributes.AMBIENT_TEMPERATURE, value);
        }
    }

    public static final class RoadTemperature extends TemperatureAttribute {
        public RoadTemperature(int value) {
            super(KnownMeasurementAttributes.ROAD_TEMPERATURE, value);
        }
    }

    public static final class RainIntensity extends IntegerAttribute {
        @SuppressWarnings("unused")
        @Retention(RetentionPolicy.SOURCE)
        public @interface IntensityValues {}

        public RainIntensity(@IntensityValues int value) {
            super(KnownMeasurementAttributes.RAIN_INTENSITY, value);
        }

        /**
         * Levels for the constructor argument, from 0 for none to 3 for high; the constructor
         * stores whatever int it receives.
         */
        public static final int NONE = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;
    }

    public static final class Humidity extends IntegerAttribute {
        public Humidity(int value) {
            super(KnownMeasurementAttributes.HUMIDITY, value);
        }
    }

    public static final class LightLevel extends IntegerAttribute {
        public LightLevel(int value) {
            super(KnownMeasurementAttributes.LIGHT_LEVEL, value);
        }
    }

    public static final class AtmosphericPressure extends IntegerAttribute {
        public AtmosphericPressure(int value) {
            super(KnownMeasurementAttributes.ATMOSPHERIC_PRESSURE, value);
        }
    }

    public static final class OzoneLevel extends IntegerAttribute {
        public OzoneLevel(int value) {
            super(KnownMeasurementAttributes.OZONE_LEVEL, value);
        }
    }

    public static final class DewPointTemperature extends TemperatureAttribute {
        public DewPointTemperature(int value) {
            super(KnownMeasurementAttributes.DEW_POINT_TEMPERATURE, value);
        }
    }

    public static final class Rpm extends IntegerAttribute {
        public Rpm(int value) {
            super(KnownMeasurementAttributes.RPM, value);
        }
    }

    public static final class Throttle extends IntegerAttribute {
        public Throttle(int value) {
            super(KnownMeasurementAttributes.THROTTLE, value);
        }
    }

    public static final class Wipers extends IntegerAttribute {
        public Wipers(@WiperStatusValues int status) {
            super(KnownMeasurementAttributes.WIPERS_STATUS, status);
        }

        /**
         * Wiper levels use the same 0 to 3 scale as rain intensity, and the constructor likewise
         * stores any int unchanged.
         */
        public static final int NONE = 0;
        public static final int LOW = 1;
        public static final int MEDIUM = 2;
        public static final int HIGH = 3;

        @SuppressWarnings("unused")
        @Retention(RetentionPolicy.SOURCE)
        public @interface WiperStatusValues {
        }
    }

    public static final class Brakes extends BooleanAttribute {
        public Brakes(boolean enabled) {
            super(KnownMeasurementAttributes.BRAKES_STATUS, enabled);
        }
    }

    public static final class Abs extends BooleanAttribute {
        public Abs(boolean enabled) {
            super(KnownMeasurementAttributes.ABS_STATUS, enabled);
        }
    }

    public static final class Esc extends BooleanAttribute {
        public Esc(boolean enabled) {
            super(KnownMeasurementAttributes.ESC_STATUS, enabled);
        }
    }

    public static final class TractionControlEngine extends BooleanAttribute {
        public TractionControlEngine(boolean enabled) {
            super(KnownMeasurementAttributes.TCSE_STATUS, enabled);
        }
    }

    public static final class TractionControlBrakes extends BooleanAttribute {
        public TractionControlBrakes(boolean enabled) {
            super(KnownMeasurementAttributes.TCSB_STATUS, enabled);
        }
    }

    public static final class MaxAirFlowRate extends IntegerAttribute {
        public MaxAirFlowRate(int value) {
            super(KnownMeasurementAttributes.MAX_AIR_FLOW, value);
        }
    }

    public static final class IntakeManifoldPressure extends IntegerAttribute {
        public IntakeManifoldPressure(int value) {
            super(KnownMeasurementAttributes.INTAKE_MANIFOLD_PRESSURE, value);
        }
    }

    public static final class CoolantTemperature extends TemperatureAttribute {
        public CoolantTemperature(int value) {
            super(KnownMeasurementAttributes.COOLANT_TEMPERATURE, value);
        }
    }

    public static final class FuelLevel extends IntegerAttribute {
        public FuelLevel(int value) {
            super(KnownMeasurementAttributes.FUEL_LEVEL, value);
        }
    }

    public static final class FuelTankCapacity extends IntegerAttribute {
        public FuelTankCapacity(int value) {
            super(KnownMeasurementAttributes.FUEL_TANK_CAPACITY, value);
        }
    }

    public static final class AverageMileage extends IntegerAttribute {
        public AverageMileage(int value) {
            super(KnownMeasurementAttributes.AVG_MPG, value);
        }
    }

    /**
     * Carries no real reading: the value is fixed at 1, so the attribute serves as a marker
     * written as its key with value 1.
     */
    public static final class ParkedIn extends IntegerAttribute {
        public ParkedIn() {
            super(KnownMeasurementAttributes.PARKED_IN, 1);
        }

        // Used by the attribute factory via reflection; the value is ignored.
        @Keep
        private ParkedIn(int value) {
            // Delegation sets the fixed name and value 1, so markers read from different inputs
            // compare equal.
            this();
        }
    }

    public static final class ParkedInTrace extends IntegerAttribute {
        public ParkedInTrace() {
            super(KnownMeasurementAttributes.PARKED_IN_TRACE, 1);
        }

        // Used by the attribute factory via reflection; the value is ignored.
        @Keep
        private ParkedInTrace(int value) {
            // Same delegation as ParkedIn: any parsed value ends up as the fixed value 1.
            this();
        }
    }

    public static final class ParkedOut extends IntegerAttribute {
        public ParkedOut() {
            super(KnownMeasurementAttributes.PARKED_OUT, 1);
        }

        // Used by the attribute factory via reflection; the value is ignored.
        @Keep
        private ParkedOut(int value) {
            this();
        }
    }

    /**
     * Serialized only through MeasurementAdapter, which replaces Gson's default field-by-field
     * handling for this class.
     */
    @JsonAdapter(MeasurementAdapter.class)
    public static final class Measurement {
        final android.location.Location location;
        final Date observationTime;
        /**
         * May be a fixed-size list backed by the constructor's array, so adding or removing
         * elements throws UnsupportedOperationException.
         */
        final List<MeasurementAttribute> attributes;

        public Measurement(android.location.Location location, Date observationTime, MeasurementAttribute... attributes) {
            this.location = location;
            this.observationTime = observationTime;
            // Only an explicit null array falls back to a new empty list; calling with no
            // attributes already passes an empty array, which Arrays.asList wraps without copying.
            this.attributes = (attributes == null) ? new ArrayList<MeasurementAttribute>() : Arrays.asList(attributes);
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            Measurement that = (Measurement) o;

            // Locations compare only by latitude, longitude, altitude, speed and bearing;
            // provider, time, accuracy and other Location fields play no part.
            if (this.location == null) {
                if (that.location != null) {
                    return false;
                }
            } else {
                if (that.location == null)
                    return false;
                // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different
                // from -0.0, unlike the == operator.
                if (Double.compare(this.location.getLatitude(), that.location.getLatitude()) != 0)
                    return false;
                if (Double.compare(this.location.getLongitude(), that.location.getLongitude()) != 0)
                    return false;
                if (Double.compare(this.location.getAltitude(), that.location.getAltitude()) != 0)
                    return false;
                if (Float.compare(this.location.getSpeed(), that.location.getSpeed()) != 0)
                    return false;
                if (Float.compare(this.location.getBearing(), that.location.getBearing()) != 0)
                    return false;
            }

            // Attribute order matters: the lists are equal only element by element in the same
            // order.
            if (!this.attributes.equals(that.attributes)) {
                return false;
            }

            return this.observationTime != null ? this.observationTime.equals(that.observationTime) : that.observationTime == null;
        }

        @Override
        public final int hashCode() {
            // Folds in the same fields equals compares, in a fixed order, multiplying by 31 before
            // each addition.
            int result = this.observationTime != null ? this.observationTime.hashCode() : 0;
            result = (31 * result) + this.attributes.hashCode();

            if (this.location != null) {
                long temp = Double.doubleToLongBits(this.location.getLatitude());
                // Each double is reduced to 32 bits by XOR-ing the high and low halves of its bit
                // pattern.
                result = (31 * result) + (int) (temp ^ (temp >>> 32));
                temp = Double.doubleToLongBits(this.location.getLongitude());
                result = (31 * result) + (int) (temp ^ (temp >>> 32));
                temp = Double.doubleToLongBits(this.location.getAltitude());
                result = (31 * result) + (int) (temp ^ (temp >>> 32));
                // A zero speed or bearing adds 0; -0.0f also takes that branch, which is harmless
                // since unequal objects may share a hash.
                result = (31 * result) + (this.location.getSpeed() != 0.0f ? Float.floatToIntBits(this.location.getSpeed()) : 0);
                result = (31 * result) + (this.location.getBearing() != 0.0f ? Float.floatToIntBits(this.location.getBearing()) : 0);
            }

            return result;
        }
    }

    /**
     * Writes a Measurement as one flat JSON object and reads it back; read must consume every
     * value it meets so the reader stays positioned on the next name.
     */
    private static final class MeasurementAdapter extends TypeAdapter<Measurement> {
        @Override
        public final void write(JsonWriter writer, Measurement value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                writer.beginObject();

                // Without a location the key is left out entirely, and read then leaves location
                // null.
                if (value.location != null) {
                    writer.name(ATTR_LOCATION);
                    writeLocationInformation(writer, value.location);
                }

                // The observation time is written unconditionally, formatted by the date helper in
                // UTC form.
                writer.name(ATTR_OBSERVATION_TIME)
                        .value(JalterenDateUtils.getStringFromDateUtc(value.observationTime, true));

                // Each attribute becomes a top-level key beside location and observationTime, so
                // its wire name shares one namespace with those two keys; null entries are
                // skipped.
                for (MeasurementAttribute attr : value.attributes) {
                    if (attr != null) {
                        attr.writeJson(writer);
                    }
                }

                writer.endObject();
            }
        }

        @Override
        public final Measurement read(JsonReader reader) throws IOException {
            android.location.Location location = null;
            Date observationTime = null;

            // A JSON null maps to a null Measurement, and the null token must be consumed before
            // returning.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            List<MeasurementAttribute> attributes = new ArrayList<>();
            reader.beginObject();

            while (reader.hasNext()) {
                String attributeName = reader.nextName();

                switch (attributeName) {
                    case ATTR_LOCATION:
                        location = readLocationInformation(reader);
                        break;

                    case ATTR_OBSERVATION_TIME:
                        // Reset first, so an unparseable later occurrence of the key leaves the
                        // time null rather than keeping an earlier value.
                        observationTime = null;

                        try {
                            // A date string the helper cannot parse leaves the time null instead
                            // of failing the whole measurement.
                            observationTime = JalterenDateUtils.getDateFromString(reader.nextString(), true);
                        } catch (ParseException e) {
                            // ignore exception
                        }
                        break;

                    default:
                        // Every other key is read as a string; JsonReader returns numbers in
                        // string form here, so both 12 and "12" reach the factory as "12".
                        String attributeValue = reader.nextString();
                        MeasurementAttribute attribute;

                        // Potential null because the factory is not currently identifying all the attributes
                        try {
                            // Unknown keys give null and failed conversions throw; both are
                            // dropped, so one bad attribute does not lose the rest of the
                            // measurement.
                            attribute = MeasurementAttributeFactory.fromName(attributeName, attributeValue);

                            if (attribute != null) {
                                attributes.add(attribute);
                            }
                        } catch (Exception e) {
                            // Unparseable attributes are skipped
                        }
                }
            }

            reader.endObject();

            // Attributes keep the order in which they appeared in the JSON, which matters for
            // Measurement.equals.
            return new Measurement(location,
                    observationTime,
                    attributes.toArray(new MeasurementAttribute[attributes.size()]));
        }

        private android.location.Location readLocationInformation(JsonReader reader) throws IOException {
            // A fresh Location with provider "sdk"; only fields present in the JSON are set, the
            // rest keep Location's defaults.
            android.location.Location result = new android.location.Location("sdk");
            reader.beginObject();

            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case ATTR_COORDINATES:
                        // Coordinates are a three-element array in latitude, longitude, altitude
                        // order, the same order writeLocationInformation uses.
                        reader.beginArray();
                        result.setLatitude(reader.nextDouble());
                        result.setLongitude(reader.nextDouble());
                        result.setAltitude(reader.nextDouble());
                        reader.endArray();
                        break;
                    case ATTR_HEADING:
                        // Heading maps to bearing and is narrowed to float, the type Location
                        // stores it in.
                        result.setBearing((float) reader.nextDouble());
                        break;
                    case ATTR_SPEED:
                        result.setSpeed((float) reader.nextDouble());
                        break;
                    case ATTR_SPEED_METRIC:
                        // The unit string is consumed and discarded, so speed is stored as sent,
                        // while write always labels it meters per second.
                        reader.nextString();
                        break;
                }
            }
            reader.endObject();

            return result;
        }

        private void writeLocationInformation(JsonWriter writer, android.location.Location location) throws IOException {
            // Always writes all three coordinates plus heading, speed and the fixed unit label, so
            // a Location without bearing or speed still sends its default values.
            writer.beginObject()
                    .name(ATTR_COORDINATES)
                    .beginArray()
                    .value(location.getLatitude())
                    .value(location.getLongitude())
                    .value(location.getAltitude())
                    .endArray()
                    .name(ATTR_HEADING)
                    .value(location.getBearing())
                    .name(ATTR_SPEED)
                    .value(location.getSpeed())
                    .name(ATTR_SPEED_METRIC)
                    .value("MetersPerSecond")
                    .endObject();
        }

        private static final String ATTR_LOCATION = "location";
        private static final String ATTR_COORDINATES = "coordinates";
        private static final String ATTR_HEADING = "heading";
        private static final String ATTR_SPEED = "speed";
        private static final String ATTR_SPEED_METRIC = "speedmetric";
        private static final String ATTR_OBSERVATION_TIME = "observationTime";
    }

    /**
     * Groups measurements under one sensor identity; Gson serializes the identity and measurements
     * fields under their annotated names.
     */
    public static final class Report {
        /**
         * Construct a new report object.
         *
         * @param sensorId the identifier of the reporting sensor.
         */
        public Report(String sensorId) {
            this.identity = new Identity(sensorId);
        }

        /**
         * Gets the collection of measurement objects associated with this report.
         *
         * @return A list of measurements.
         */
        public final List<Measurement> getMeasurements() {
            // Created lazily, so a report built without measurements holds null until this is
            // first called; equals and hashCode see that difference, making a fresh report unequal
            // to one whose empty list was already created.
            if (this.measurements == null) {
                this.measurements = new ArrayList<>();
            }

            return this.measurements;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o)
                return true;

            if (o == null || getClass() != o.getClass())
                return false;

            Report that = (Report) o;

            // Reports match when sensor ids match and the measurement lists are both null or equal
            // in the same order.
            return this.identity.equals(that.identity)
                    && !(this.measurements != null
                    ? !this.measurements.equals(that.measurements)
                    : that.measurements != null);

        }

        @Override
        public final int hashCode() {
            int result = this.identity.hashCode();

            result = (31 * result) + (this.measurements != null ? this.measurements.hashCode() : 0);

            return result;
        }

        @SerializedName("identity")
        private Identity identity;
        @SerializedName("measurements")
        private List<Measurement> measurements;
    }

    /**
     * Wraps the sensor id so it serializes as an object with a sensorId key rather than a bare
     * string.
     */
    static final class Identity {
        Identity(String sensorId) {
            this.sensorId = sensorId;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Identity identity = (Identity) o;

            // Equality and hashing depend only on the sensor id.
            return this.sensorId.equals(identity.sensorId);

        }

        @Override
        public final int hashCode() {
            return this.sensorId.hashCode();
        }

        @SerializedName("sensorId")
        private final String sensorId;
    }
}

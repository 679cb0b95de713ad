/*
 * Orders and filters traffic incidents for display. Both comparators decide "road closure" the
 * same way: an XDIncident by its ROAD_CLOSURE type, any other incident by whether its event code
 * is in a fixed set. getDefaultComparator ranks closures first, construction last, and the rest by
 * descending severity and then distance. getDefaultListComparator only pushes construction down,
 * then orders by truncated distance and severity. Filters built from a set of allowed types are
 * passed to applyFilter, which copies the kept items into a new list.
 */
package com.jalteren.sdk;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.XDIncident;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@KeepPublicMembers
@KeepName
public class IncidentUtils {
    /**
     * Types accepted by getDefaultFilter. ROAD_CLOSURE and CONSTRUCTION are not added here, so the
     * default filter rejects them.
     */
    private static final Set<Incident.IncidentType> DEFAULT_INCIDENT_FILTER;

    static {
        DEFAULT_INCIDENT_FILTER = new HashSet<>();
        DEFAULT_INCIDENT_FILTER.add(Incident.IncidentType.EVENT);
        DEFAULT_INCIDENT_FILTER.add(Incident.IncidentType.CONGESTION);
        DEFAULT_INCIDENT_FILTER.add(Incident.IncidentType.ACCIDENT);
        DEFAULT_INCIDENT_FILTER.add(Incident.IncidentType.POLICE);
        DEFAULT_INCIDENT_FILTER.add(Incident.IncidentType.HAZARD);
    }

    /**
     * Event codes that mark a non-XDIncident as a road closure. XDIncident instances ignore this
     * set and use their type instead.
     */
    private static final HashSet<Integer> ROAD_CLOSURE_EVENT_CODES = new HashSet<>();

    static {
        ROAD_CLOSURE_EVENT_CODES.add(16);
        ROAD_CLOSURE_EVENT_CODES.add(24);
        ROAD_CLOSURE_EVENT_CODES.add(25);
        ROAD_CLOSURE_EVENT_CODES.add(240);
        ROAD_CLOSURE_EVENT_CODES.add(241);
        ROAD_CLOSURE_EVENT_CODES.add(246);
        ROAD_CLOSURE_EVENT_CODES.add(401);
        ROAD_CLOSURE_EVENT_CODES.add(735);
        ROAD_CLOSURE_EVENT_CODES.add(938);
        ROAD_CLOSURE_EVENT_CODES.add(947);
        ROAD_CLOSURE_EVENT_CODES.add(957);
    }

    /**
     * A null code is never a closure, so the set lookup is not reached with null.
     */
    public static boolean isRoadClosure(Integer eventCode) {
        return eventCode != null && ROAD_CLOSURE_EVENT_CODES.contains(eventCode);
    }

    public static Comparator<Incident> getDefaultComparator() {
        return new Comparator<Incident>() {
            @Keep
            @Override
            public int compare(Incident lhs, Incident rhs) {
                boolean lhsClosure;
                // This check comes first, so an XDIncident whose event code is in the closure set
                // is still not a closure unless its type is ROAD_CLOSURE.
                if (lhs instanceof XDIncident) {
                    lhsClosure = lhs.getType() == Incident.IncidentType.ROAD_CLOSURE;
                } else {
                    lhsClosure = isRoadClosure(lhs.getEventCode());
                }

                boolean rhsClosure;
                if (rhs instanceof XDIncident) {
                    rhsClosure = rhs.getType() == Incident.IncidentType.ROAD_CLOSURE;
                } else {
                    rhsClosure = isRoadClosure(rhs.getEventCode());

                }

                boolean lhsConstruction = lhs.getType() == Incident.IncidentType.CONSTRUCTION;
                boolean rhsConstruction = rhs.getType() == Incident.IncidentType.CONSTRUCTION;

                // The ranking is: closures (nearest first), then non-construction incidents, then
                // construction (nearest first). Once both are known not to be closures, the later
                // checks only need the construction flags.
                if (lhsClosure && rhsClosure) {
                    // The nearer closure comes first.
                    return Double.compare(lhs.getDistanceKM(), rhs.getDistanceKM());
                }
                if (lhsClosure) {
                    return -1;
                }
                if (rhsClosure) {
                    return 1;
                }
                if (lhsConstruction && rhsConstruction) {
                    return Double.compare(lhs.getDistanceKM(), rhs.getDistanceKM());
                }
                // The closure tests here are always true at this point, because closures have
                // already returned above.
                if (!lhsClosure && lhsConstruction) {
                    return 1;
                }
                if (!rhsClosure && rhsConstruction) {
                    return -1;
                }

                // Arguments are swapped, so the order is the reverse of IncidentSeverity.compare;
                // distance breaks ties.
                int severityCompare = Incident.IncidentSeverity.compare(rhs.getSeverity(), lhs.getSeverity());
                if (severityCompare != 0) {
                    return severityCompare;
                }
                return Double.compare(lhs.getDistanceKM(), rhs.getDistanceKM());
            }
        };
    }

    public static Comparator<Incident> getDefaultListComparator() {
        return new Comparator<Incident>() {
            @Keep
            @Override
            public int compare(Incident lhs, Incident rhs) {
                boolean lhsClosure = lhs instanceof XDIncident ? lhs.getType() == Incident.IncidentType.ROAD_CLOSURE : isRoadClosure(lhs.getEventCode());
                boolean rhsClosure = rhs instanceof XDIncident ? rhs.getType() == Incident.IncidentType.ROAD_CLOSURE : isRoadClosure(rhs.getEventCode());
                // A closure never counts as construction here, so a closure competes with ordinary
                // incidents on distance alone and is not pushed down.
                boolean lhsConstruction = !lhsClosure && lhs.getType() == Incident.IncidentType.CONSTRUCTION;
                boolean rhsConstruction = !rhsClosure && rhs.getType() == Incident.IncidentType.CONSTRUCTION;

                // push Construction down
                if (lhsConstruction && !rhsConstruction) {
                    return 1;
                }
                if (rhsConstruction && !lhsConstruction) {
                    return -1;
                }

                // Distances are scaled by the conversion factor and floored before comparing, so
                // near-equal distances tie and severity decides. For example, if the factor turns
                // km into meters, 1.2004 km and 1.2009 km both become 1200.
                int distanceCompare = Long.compare((long) Math.floor(GeoUtils.METER_KM_CONVERSION_FACTOR * lhs.getDistanceKM()),
                        (long) Math.floor(GeoUtils.METER_KM_CONVERSION_FACTOR * rhs.getDistanceKM()));
                if (distanceCompare != 0) {
                    return distanceCompare;
                }
                return Incident.IncidentSeverity.compare(rhs.getSeverity(), lhs.getSeverity());
            }
        };
    }

    public static IFilter<Incident> getDefaultFilter() {
        return getIncidentFilter(DEFAULT_INCIDENT_FILTER);
    }

    public static IFilter<Incident> getIncidentFilter(@NonNull final Set<Incident.IncidentType> types) {
        return new IFilter<Incident>() {
            // Keeps a reference to the caller's set, so later changes to that set change what this
            // filter accepts.
            private final Set<Incident.IncidentType> allowedTypes = types;

            @Keep
            @Override
            public boolean isItemAllowed(Incident item) {
                // A null item is tested as a null type, which the default HashSet does not
                // contain.
                return this.allowedTypes.contains(item != null ? item.getType() : null);
            }
        };
    }

    @NonNull
    public static <T> List<T> applyFilter(List<T> toFilter, IFilter<T> filter) {
        List<T> result = new ArrayList<>();
        // The result is always a new list: empty for null or empty input, and a full copy when
        // filter is null.
        if (toFilter != null && !toFilter.isEmpty()) {
            if (filter != null) {
                for (T item : toFilter) {
                    if (filter.isItemAllowed(item)) {
                        result.add(item);
                    }
                }
            } else {
                result.addAll(toFilter);
            }
        }
        return result;
    }


}

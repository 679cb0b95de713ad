/*
 * Wraps an UpdatedRouteResults together with an optional older route and answers route queries
 * from it. Status id and text come straight from the wrapped results. When an old route is
 * present, getRoutes wraps each new route in a HistoricalRoute paired with that old route, and
 * caches the list in historicalRoutes. getUpdatedRoute and getBetterRoutes both go through
 * getRoutes, so they see the same wrapped list. The Parcel constructor reads fields in the same
 * order that writeToParcel writes them.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.Collections;
import java.util.List;

public class HistoricalRouteResults extends UpdatedRouteResults {
    protected final UpdatedRouteResults updatedRouteResults;
    protected final Route oldRoute;
    protected List<Route> historicalRoutes;

    public HistoricalRouteResults(@NonNull final UpdatedRouteResults updatedRouteResults, @Nullable final Route oldRoute) {
        // The superclass is built from the wrapped results' response, so inherited state mirrors
        // it.
        super(updatedRouteResults.response);
        this.updatedRouteResults = updatedRouteResults;
        this.oldRoute = oldRoute;
    }

    @Override
    public int getStatusId() {
        return this.updatedRouteResults.getStatusId();
    }

    @Override
    public String getStatusText() {
        return this.updatedRouteResults.getStatusText();
    }

    @NonNull
    @Override
    public List<Route> getRoutes() {
        if (this.oldRoute == null) {
            // With no old route there is nothing to pair, so the wrapped list is returned as is
            // and nothing is cached.
            return this.updatedRouteResults.getRoutes();
        } else {
            // Route is already calculated.
            if (this.historicalRoutes != null) {
                return this.historicalRoutes;
            }
            List<Route> routes = this.updatedRouteResults.getRoutes();
            // An empty list is stored too, so the cache becomes non-null and later calls return
            // early.
            if (routes.isEmpty()) {
                this.historicalRoutes = routes;
            }
            else {
                // Each new route is wrapped with the same oldRoute, so every result carries both
                // the new and the old route.
                this.historicalRoutes = CollectionUtils.map(routes, new CollectionUtils.IFunction<Route, Route>() {
                    @Override
                    public Route apply(Route newRoute) {
                        return new HistoricalRoute(newRoute, HistoricalRouteResults.this.oldRoute);
                    }
                });
            }
            return this.historicalRoutes;
        }
    }

    @Nullable
    @Override
    public Route getUpdatedRoute() {
        List<Route> routes = this.getRoutes();
        // The first route in the list counts as the updated route; an empty list yields null.
        if (routes.size() > 0) {
            return routes.get(0);
        }
        return null;
    }

    @NonNull
    @Override
    public List<Route> getBetterRoutes() {
        List<Route> routes = this.getRoutes();
        // An empty list gives Collections.emptyList(); otherwise the routes go through
        // CollectionUtils.asReadOnlyList.
        return routes.isEmpty() ? Collections.<Route>emptyList() : CollectionUtils.asReadOnlyList(routes);
    }

    protected HistoricalRouteResults(Parcel in) {
        super(in);
        // Reads must follow the write order: super state, wrapped results, old route, cached list.
        this.updatedRouteResults = ParcelableUtils.readParcelable(in, UpdatedRouteResults.class.getClassLoader());
        this.oldRoute = ParcelableUtils.readParcelable(in, Route.class.getClassLoader());
        this.historicalRoutes = ParcelableUtils.readListIntoArrayList(in, null);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        ParcelableUtils.writeParcelable(out, flags, this.updatedRouteResults);
        ParcelableUtils.writeParcelable(out, flags, this.oldRoute);
        ParcelableUtils.writeList(out, this.historicalRoutes);
    }

    public static final Parcelable.Creator<HistoricalRouteResults> CREATOR = new Parcelable.Creator<HistoricalRouteResults>() {
        public HistoricalRouteResults createFromParcel(Parcel in) {
            return new HistoricalRouteResults(in);
        }

        public HistoricalRouteResults[] newArray(int size) {
            return new HistoricalRouteResults[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistoricalRouteResults)) return false;
        if (!super.equals(o)) return false;

        HistoricalRouteResults that = (HistoricalRouteResults) o;

        // The cached historicalRoutes is left out here and in hashCode, so two instances with
        // equal inputs are equal whether or not their lists have been built.
        if (this.updatedRouteResults != null ? !this.updatedRouteResults.equals(that.updatedRouteResults) : that.updatedRouteResults != null)
            return false;
        return this.oldRoute != null ? this.oldRoute.equals(that.oldRoute) : that.oldRoute == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.updatedRouteResults != null ? this.updatedRouteResults.hashCode() : 0);
        result = 31 * result + (this.oldRoute != null ? this.oldRoute.hashCode() : 0);
        return result;
    }
}

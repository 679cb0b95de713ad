/*
 * UpdatedRouteResults wraps the "result" object of a route-update response and exposes three route
 * groups from it. The updated route is the first route of the inherited trip, better routes come
 * from betterTrip, and alternate routes come from alternateTrip. The outer class forwards each
 * call to its UpdatedRouteResponse and returns null or an empty list when no response was parsed.
 * Both Parcel constructors read the superclass state first and then their own fields, in the order
 * their writeToParcel methods write them.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UpdatedRouteResults extends BaseRoutesResponse<UpdatedRouteResults.UpdatedRouteResponse> {

    public static final Parcelable.Creator<UpdatedRouteResults> CREATOR = new Parcelable.Creator<UpdatedRouteResults>() {
        @Override
        public UpdatedRouteResults createFromParcel(Parcel source) {
            return new UpdatedRouteResults(source);
        }

        @Override
        public UpdatedRouteResults[] newArray(int size) {
            return new UpdatedRouteResults[size];
        }
    };

    @SerializedName("result")
    protected UpdatedRouteResponse response;

    protected UpdatedRouteResults(UpdatedRouteResponse response) {
        this.response = response;
    }

    /**
     * Reads the response after the superclass state, mirroring writeToParcel.
     */
    protected UpdatedRouteResults(Parcel in) {
        super(in);
        this.response = in.readParcelable(UpdatedRouteResponse.class.getClassLoader());
    }

    @Override
    protected UpdatedRouteResponse getResponse() {
        return response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.response, flags);
    }

    /**
     * Null when there is no response, no trip, or the trip has no routes.
     */
    @Nullable
    public Route getUpdatedRoute() {
        return response != null ? response.getUpdatedRoute() : null;
    }

    /**
     * Never null: a missing response or better trip gives an empty list.
     */
    @NonNull
    public List<Route> getBetterRoutes() {
        return response == null
                ? Collections.<Route>emptyList()
                : CollectionUtils.asReadOnlyList(response.getBetterRoutes());
    }

    @NonNull
    public List<Route> getAlternateRoutes(){
        return response == null
                ? Collections.<Route>emptyList()
                : CollectionUtils.asReadOnlyList(response.getAlternateRoutes());
    }

    /**
     * Response body holding the main trip (inherited as trip) plus optional better and alternate
     * trips.
     */
    protected static class UpdatedRouteResponse extends RoutesResponse {

        @SerializedName("betterTrip")
        private Trip betterTrip;

        @SerializedName("alternateTrip")
        private Trip alternateTrip;

        public static final Parcelable.Creator<UpdatedRouteResponse> CREATOR = new Parcelable.Creator<UpdatedRouteResponse>() {
            @Override
            public UpdatedRouteResponse createFromParcel(Parcel source) {
                return new UpdatedRouteResponse(source);
            }

            @Override
            public UpdatedRouteResponse[] newArray(int size) {
                return new UpdatedRouteResponse[size];
            }
        };

        protected UpdatedRouteResponse() {
        }

        protected UpdatedRouteResponse(Parcel in) {
            super(in);
            this.betterTrip = in.readParcelable(Trip.class.getClassLoader());
            this.alternateTrip = in.readParcelable(Trip.class.getClassLoader());
        }

        /**
         * Puts the updated route first, then the better routes, and leaves out the alternate
         * routes. Example: trip routes [A, B] and better routes [C] give [A, C]; B is not
         * included.
         */
        @NonNull
        @Override
        public List<Route> getRoutes() {
            List<Route> routeList = new ArrayList<>();
            Route updatedRoute = getUpdatedRoute();
            if (updatedRoute != null) {
                routeList.add(updatedRoute);
            }
            routeList.addAll(getBetterRoutes());
            return CollectionUtils.asReadOnlyList(routeList);
        }

        @Nullable
        protected Route getUpdatedRoute() {
            if (trip == null) {
                return null;
            }

            // Assumes trip.getRoutes() returns a list, since size() is called on it directly.
            List<Route> tripRoutes = trip.getRoutes();
            if (tripRoutes.size() > 0) {
                return tripRoutes.get(0);
            }
            return null;
        }

        /**
         * Read-only wrapper over the better trip's routes, or an empty list when that trip is
         * absent.
         */
        @NonNull
        protected List<Route> getBetterRoutes() {
            return this.betterTrip == null
                    ? Collections.<Route>emptyList()
                    : CollectionUtils.asReadOnlyList(this.betterTrip.getRoutes());
        }

        @NonNull
        protected List<Route> getAlternateRoutes() {
            return this.alternateTrip == null
                    ? Collections.<Route>emptyList()
                    : CollectionUtils.asReadOnlyList(this.alternateTrip.getRoutes());
        }

        /**
         * Writes the superclass state first and then betterTrip and alternateTrip, the order
         * UpdatedRouteResponse(Parcel) reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.betterTrip, flags);
            dest.writeParcelable(this.alternateTrip, flags);
        }

        /**
         * Checks the inherited state through super.equals before comparing the better and
         * alternate trips.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UpdatedRouteResponse)) return false;
            if (!super.equals(o)) return false;

            UpdatedRouteResponse that = (UpdatedRouteResponse) o;

            if (betterTrip != null ? !betterTrip.equals(that.betterTrip) : that.betterTrip != null) return false;
            return alternateTrip != null ? alternateTrip.equals(that.alternateTrip) : that.alternateTrip == null;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (betterTrip != null ? betterTrip.hashCode() : 0);
            result = 31 * result + (alternateTrip != null ? alternateTrip.hashCode() : 0);
            return result;
        }
    }
}

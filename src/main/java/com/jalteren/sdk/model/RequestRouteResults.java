/*
 * Route answer whose payload arrives under the "result" key and is handed to BaseRoutesResponse
 * through getResponse. Parcelling writes the base part first and then the payload, and the Parcel
 * constructor reads them back in that order.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Routes found between the requested points, with the incidents along them.
 */
public class RequestRouteResults extends BaseRoutesResponse<RequestRouteResults.RequestRouteResponse> {

    public static final Parcelable.Creator<RequestRouteResults> CREATOR = new Parcelable.Creator<RequestRouteResults>() {
        @Override
        public RequestRouteResults createFromParcel(Parcel source) {
            return new RequestRouteResults(source);
        }

        @Override
        public RequestRouteResults[] newArray(int size) {
            return new RequestRouteResults[size];
        }
    };

    /**
     * Null until Gson fills it. getResponse returns it as it is, so a reply without "result"
     * yields null.
     */
    @SerializedName("result")
    protected RequestRouteResponse response;

    protected RequestRouteResults() {
    }

    protected RequestRouteResults(Parcel in) {
        super(in);
        // Must come after super(in), because the base data comes first in the parcel.
        this.response = in.readParcelable(RequestRouteResponse.class.getClassLoader());
    }

    @Override
    protected RequestRouteResponse getResponse() {
        return response;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the payload's class, so reading it back goes through
        // RequestRouteResponse.CREATOR.
        dest.writeParcelable(this.response, flags);
    }

    /**
     * Concrete payload type that adds only its own CREATOR and constructors to RoutesResponse, so
     * the base data round-trips as this type.
     */
    protected static class RequestRouteResponse extends RoutesResponse {

        public static final Parcelable.Creator<RequestRouteResponse> CREATOR = new Parcelable.Creator<RequestRouteResponse>() {
            @Override
            public RequestRouteResponse createFromParcel(Parcel source) {
                return new RequestRouteResponse(source);
            }

            @Override
            public RequestRouteResponse[] newArray(int size) {
                return new RequestRouteResponse[size];
            }
        };

        protected RequestRouteResponse() {
        }

        protected RequestRouteResponse(Parcel in) {
            super(in);
        }
    }
}

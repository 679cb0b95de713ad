package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;

/**
 * Sends an incident report; a missing description is first filled in by reverse geocoding the location.
 */
class IncidentReportCall implements ICancellable {
   final IncidentsManager this$0;
   final Response.Listener val$listener;
   final Response.ErrorListener val$errListener;
   final IncidentsManager.IncidentReportOptions val$options;
   /**
    * This holds the reverse geocode call first and the report request after it, so cancel always
    * reaches the step now in flight.
    */
   private ICancellable pendingCall;

   IncidentReportCall(IncidentsManager manager, IncidentsManager.IncidentReportOptions options,
         Response.Listener listener, Response.ErrorListener errListener) {
      this.this$0 = manager;
      this.val$options = options;
      this.val$listener = listener;
      this.val$errListener = errListener;
   }

   @Override
   public void cancel() {
      if(this.pendingCall != null) {
         this.pendingCall.cancel();
         this.pendingCall = null;
      }

   }

   protected final void sendReport() {
      // The switch uses the legacy INCIDENT_TYPE_* codes: 1 is construction, 4 accident, 6 police
      // and 8 hazard. Any other code sends no request and leaves pendingCall null, so neither
      // listener is invoked. Keep it in step with those constants.
      switch(this.val$options.getIncidentType().intValue()) {
      case 1:
         this.pendingCall = this.this$0.factory.newIncidentReportRequest("ConstructionIncident", this.val$options.getId(), this.val$options.getVersion(), this.val$options.getLocation(), this.val$options.getDescription(), Integer.valueOf(this.val$options.getSideOfRoad().ordinal()), this.val$listener, this.val$errListener).execute();
         break;
      case 2:
      case 3:
      case 5:
      case 7:
      default:
         this.pendingCall = null;
         break;
      case 4:
         this.pendingCall = this.this$0.factory.newIncidentReportRequest("AccidentIncident", this.val$options.getId(), this.val$options.getVersion(), this.val$options.getLocation(), this.val$options.getDescription(), Integer.valueOf(this.val$options.getSideOfRoad().ordinal()), this.val$listener, this.val$errListener).execute();
         break;
      case 6:
         this.pendingCall = this.this$0.factory.newIncidentReportRequest("PoliceIncident", this.val$options.getId(), this.val$options.getVersion(), this.val$options.getLocation(), this.val$options.getDescription(), Integer.valueOf(this.val$options.getSideOfRoad().ordinal()), this.val$listener, this.val$errListener).execute();
         break;
      case 8:
         this.pendingCall = this.this$0.factory.newIncidentReportRequest("HazardIncident", this.val$options.getId(), this.val$options.getVersion(), this.val$options.getLocation(), this.val$options.getDescription(), Integer.valueOf(this.val$options.getSideOfRoad().ordinal()), this.val$listener, this.val$errListener).execute();
      }

   }

   public ICancellable start() {
      // An empty description is first filled from a reverse geocode of the captured location.
      // sendReport then runs from the geocode callback, not here.
      if(TextUtils.isEmpty(this.val$options.getDescription())) {
         GeoPoint point = new GeoPoint(this.val$options.getLocation().getLatitude(), this.val$options.getLocation().getLongitude());
         this.pendingCall = this.this$0.searchManager.reverseGeocode(new SearchManager.ReverseGeocodeOptions(point), new IncidentReportGeocodeListener(this));
      } else {
         this.sendReport();
      }

      // The caller gets this object rather than the inner call, because pendingCall changes from
      // the geocode to the report.
      return this;
   }
}

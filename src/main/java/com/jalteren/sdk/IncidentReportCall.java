/*
 * Sends an incident report as a cancellable call that may run in two steps. When the options hold
 * no description, start() first reverse geocodes the report location and the geocode listener
 * later calls sendReport(); otherwise it sends at once. Each step stores its in-flight call in
 * pendingCall, which cancel() stops.
 */
package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Response;
import com.jalteren.sdk.model.GeoPoint;

/**
 * Sends an incident report; a missing description is first filled in by reverse geocoding the location.
 */
class IncidentReportCall implements ICancellable {
   final IncidentsManager manager;
   final Response.Listener listener;
   final Response.ErrorListener errListener;
   final IncidentsManager.IncidentReportOptions options;
   /**
    * Replaced by the report request once sendReport() runs; null when nothing is in flight.
    */
   private ICancellable pendingCall;

   IncidentReportCall(IncidentsManager manager, IncidentsManager.IncidentReportOptions options,
         Response.Listener listener, Response.ErrorListener errListener) {
      this.manager = manager;
      this.options = options;
      this.listener = listener;
      this.errListener = errListener;
   }

   @Override
   public void cancel() {
      // Clearing the field after cancelling makes repeated cancel() calls do nothing.
      if(this.pendingCall != null) {
         this.pendingCall.cancel();
         this.pendingCall = null;
      }

   }

   protected final void sendReport() {
      switch(this.options.getIncidentType()) {
      case IncidentsManager.INCIDENT_TYPE_CONSTRUCTION:
         // The side of road goes out as its enum ordinal, so MY_SIDE sends 0 and OTHER_SIDE sends
         // 1.
         this.pendingCall = this.manager.factory.newIncidentReportRequest("ConstructionIncident", this.options.getId(), this.options.getVersion(), this.options.getLocation(), this.options.getDescription(), this.options.getSideOfRoad().ordinal(), this.listener, this.errListener).execute();
         break;
      case IncidentsManager.INCIDENT_TYPE_EVENT:
      case IncidentsManager.INCIDENT_TYPE_CONGESTION:
      case 5:
      case IncidentsManager.INCIDENT_TYPE_ROAD_CLOSURE:
      // Types other than construction, accident, police and hazard send no request, leaving
      // nothing to cancel.
      default:
         this.pendingCall = null;
         break;
      case IncidentsManager.INCIDENT_TYPE_ACCIDENT:
         this.pendingCall = this.manager.factory.newIncidentReportRequest("AccidentIncident", this.options.getId(), this.options.getVersion(), this.options.getLocation(), this.options.getDescription(), this.options.getSideOfRoad().ordinal(), this.listener, this.errListener).execute();
         break;
      case IncidentsManager.INCIDENT_TYPE_POLICE:
         this.pendingCall = this.manager.factory.newIncidentReportRequest("PoliceIncident", this.options.getId(), this.options.getVersion(), this.options.getLocation(), this.options.getDescription(), this.options.getSideOfRoad().ordinal(), this.listener, this.errListener).execute();
         break;
      case IncidentsManager.INCIDENT_TYPE_HAZARD:
         this.pendingCall = this.manager.factory.newIncidentReportRequest("HazardIncident", this.options.getId(), this.options.getVersion(), this.options.getLocation(), this.options.getDescription(), this.options.getSideOfRoad().ordinal(), this.listener, this.errListener).execute();
      }

   }

   public ICancellable start() {
      // TextUtils.isEmpty treats both a null and an empty description as missing, which triggers
      // the address lookup.
      if(TextUtils.isEmpty(this.options.getDescription())) {
         GeoPoint point = new GeoPoint(this.options.getLocation().getLatitude(), this.options.getLocation().getLongitude());
         this.pendingCall = this.manager.searchManager.reverseGeocode(new SearchManager.ReverseGeocodeOptions(point), new IncidentReportGeocodeListener(this));
      } else {
         this.sendReport();
      }

      // Returns this call rather than the inner request so cancel() reaches whichever step is
      // pending later.
      return this;
   }
}

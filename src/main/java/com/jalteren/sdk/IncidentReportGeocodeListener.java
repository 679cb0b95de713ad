/*
 * Receives the reverse-geocode outcome for an IncidentReportCall and resumes it through
 * sendReport(), first writing any found address into the options it shares with that call.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.model.LocationMatch;

import java.util.List;

class IncidentReportGeocodeListener implements SearchManager.ISearchResponseListener {
   final IncidentReportCall reportCall;

   IncidentReportGeocodeListener(IncidentReportCall reportCall) {
      this.reportCall = reportCall;
   }

   @Override
   public void onResult(List<LocationMatch> result) {
      this.onLocationsFound(result);
   }

   @Override
   public void onError(Error error) {
      // A failed lookup does not stop the report; it is sent with the description still empty.
      this.reportCall.sendReport();
   }

   public void onLocationsFound(List<LocationMatch> locations) {
      // the first match's address becomes the incident description
      if(locations != null && !locations.isEmpty()) {
         String formattedAddress = locations.get(0).getFormattedAddress();
         this.reportCall.options.setDescription(formattedAddress);
      }

      this.reportCall.sendReport();
   }
}

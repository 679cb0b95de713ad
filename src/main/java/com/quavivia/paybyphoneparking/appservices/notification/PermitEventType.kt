/*
 * Lists the permit events, each holding the exact tag string that PermitEventNotification adds to
 * or removes from the channel.
 */
package com.quavivia.paybyphoneparking.appservices.notification

enum class PermitEventType(val permitType:String) {
    permitsHomeViewed(permitType = "Permits Home Viewed"),
    permitsApplySelected(permitType = "Permits Apply Selected"),
    permitSessionPurchased(permitType = "Permit Session Purchased"),
    permitSessionExtended(permitType = "Permit Session Extended");
}

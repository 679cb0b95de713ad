/*
 * Declares one operation that points an external notifications port at a given user id.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

public interface IExternalNotificationsPort {

    public void changeUser(String userId);

}

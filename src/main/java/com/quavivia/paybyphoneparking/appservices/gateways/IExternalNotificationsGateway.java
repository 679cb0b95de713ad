/*
 * Declares one operation, changeUser, which takes a user name.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

public interface IExternalNotificationsGateway {
    void changeUser(String userName);
}

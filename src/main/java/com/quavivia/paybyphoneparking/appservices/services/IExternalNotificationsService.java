package com.quavivia.paybyphoneparking.appservices.services;

/**
 * Tells the external notifications provider which user the device now belongs to.
 */
public interface IExternalNotificationsService {
    void changeUser(String userId);
}

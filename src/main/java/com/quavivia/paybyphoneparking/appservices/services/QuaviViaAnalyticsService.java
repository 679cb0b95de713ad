/*
 * Sends analytics events, screen names, locations and user properties to an analytics gateway.
 * Every call is gated on an active flag, and most event sends also need a cached user account,
 * whose id and guest state go with each event. Events can be queued with no user present and
 * flushed later in insertion order once a user is cached. The queue methods are synchronized on
 * the service, so adding, flushing and reading the queue do not interleave.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import android.app.Activity;
import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.dto.app.QueuedMetricsEventDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;
import com.quavivia.paybyphoneparking.appservices.gateways.IAnalyticsGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QuaviViaAnalyticsService implements IAnalyticsService
{
    private final IAnalyticsGateway analyticsGateway;
    private final IUserAccountService userAccountService;
    /**
     * Checked first by every public method; while it is false, each call does nothing.
     */
    private       boolean            isAnalyticsActive = true;
    private final List<QueuedMetricsEventDTO> queuedEvents;

    public QuaviViaAnalyticsService(IAnalyticsGateway analyticsGateway, IUserAccountService userAccountService, List<QueuedMetricsEventDTO> queuedEvents)
    {
        this.analyticsGateway = analyticsGateway;
        this.userAccountService = userAccountService;
        // A supplied list is used as it is, so the caller's list and this queue are the same
        // object. A null gets a new empty list.
        if(queuedEvents == null)
            this.queuedEvents = new ArrayList<QueuedMetricsEventDTO>();
        else this.queuedEvents = queuedEvents;
    }

    @Override
    public void sendAnalytics(MetricsEventEnum metricsEvent)
    {
        if(isAnalyticsActive)
        {
            UserAccount userAccount = userAccountService.getUserAccount_fromLocalCache();
            // With no cached user, only the exit-without-registration event is sent, with a null
            // id and guest set to false; any other event is dropped.
            if (userAccount != null || metricsEvent == MetricsEventEnum.MetricsEvent_App_User_Exited_Without_RegOrLogin) //If user is null, only allow this one event.
            {
                if (userAccount != null)
                    analyticsGateway.sendAnalytics(userAccount.getUserAccountId(), userAccount.getIsGuest(), metricsEvent);
                else
                    analyticsGateway.sendAnalytics(null, false, metricsEvent);
            }
        }
    }

    @Override
    public void sendAnalytics(MetricsEventEnum metricsEvent, Map<String, Object> map)
    {
        if(isAnalyticsActive)
        {
            UserAccount userAccount = userAccountService.getUserAccount_fromLocalCache();

            // The map variant lets three events through without a user, also sent with a null id
            // and guest false.
            if (userAccount != null ||
                metricsEvent == MetricsEventEnum.MetricsEvent_App_User_Exited_Without_RegOrLogin ||
                metricsEvent == MetricsEventEnum.MetricsEvent_Amplitude_Onboarding_Skipped ||
                metricsEvent == MetricsEventEnum.MetricsEvent_Amplitude_App_Installed) //If user is null, only allow these events.
            {
                if (userAccount != null)
                    analyticsGateway.sendAnalytics(userAccount.getUserAccountId(), userAccount.getIsGuest(), metricsEvent, map);
                else
                    analyticsGateway.sendAnalytics(null, false, metricsEvent, map);
            }
        }
    }

    @Override
    public void sendLocation(Location location)
    {
        if (isAnalyticsActive)
            analyticsGateway.sendLocation(location);

    }

    @Override
    public void sendScreenName(String screenName, Activity activityContext)
    {
        if(isAnalyticsActive)
        {
            // Screen names are dropped while no user is cached.
            if (userAccountService.getUserAccount_fromLocalCache() == null)
                return;
            analyticsGateway.sendScreenNameAnalytics(screenName, activityContext);
        }
    }

    @Override
    public synchronized final void queueAnalytics(MetricsEventEnum metricsEvent)
    {
        if(isAnalyticsActive)
        {
            // Queued with a null map, which flushQueuedAnalytics passes on unchanged to the
            // gateway.
            QueuedMetricsEventDTO queuedEvent = new QueuedMetricsEventDTO(metricsEvent, null);
            queuedEvents.add(queuedEvent);
        }
    }

    @Override
    public synchronized final void queueAnalytics(MetricsEventEnum metricsEvent, Map<String, Object> eventParams)
    {
        if(isAnalyticsActive)
            queuedEvents.add(new QueuedMetricsEventDTO(metricsEvent, eventParams));
    }

    @Override
    public synchronized final void flushQueuedAnalytics()
    {
        if(isAnalyticsActive)
        {
            if (queuedEvents.size() == 0)
            {
                QuaviViaLogger.debugLog("Unable to flush analytics queue.  Queue is empty.");
                return;
            }
            QuaviViaLogger.debugLog("Flushing " + queuedEvents.size() + " from analytics queue.");

            UserAccount userAccount = userAccountService.getUserAccount_fromLocalCache();
            // Without a user the queue is kept intact, so a later flush can still send it.
            if (userAccount == null)
            {
                QuaviViaLogger.debugLog("Unable to flush analytics queue.  Unable to get user reference.");
                return;
            }
            for (QueuedMetricsEventDTO queuedEvent : queuedEvents)
            {
                analyticsGateway.sendAnalytics(userAccount.getUserAccountId(), userAccount.getIsGuest(), queuedEvent.getMetricsEvent(), queuedEvent.getMap());
            }
            // Clearing runs only after the loop, so if a send throws, all events stay queued,
            // including those already sent.
            queuedEvents.clear();
            QuaviViaLogger.debugLog("Analytics queue flushed.");
        }
    }

    @Override
    public synchronized final List<QueuedMetricsEventDTO> getQueuedAnalyticsList()
    {
        // Returns the live queue, not a copy, so later adds and flushes change what the caller
        // holds.
        return queuedEvents;
    }

    @Override
    public void setUser(String userId)
    {
        if(isAnalyticsActive)
        {
            analyticsGateway.setUser(userId);
        }
    }

    @Override
    public void addUserProperty(MetricsUserEnum metricsUser, int value)
    {
        if(isAnalyticsActive)
        {
            analyticsGateway.addUserProperty(metricsUser, value);
        }
    }
    @Override
    public void logOnceUserProperty(MetricsUserEnum metricsUserProperty, String value)
    {
        if(isAnalyticsActive)
        {
            analyticsGateway.logOnceUserProperty(metricsUserProperty, value);
        }
    }
    @Override
    public void setUserProperties(Map<MetricsUserEnum, Object> userPropertiesMap)
    {
        if(isAnalyticsActive)
        {
            analyticsGateway.setUserProperties(userPropertiesMap);
        }
    }
}

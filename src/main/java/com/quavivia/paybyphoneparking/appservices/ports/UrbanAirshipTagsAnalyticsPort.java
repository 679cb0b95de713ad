/*
 * Turns app metrics events into Airship tags on this device and forwards locations to Airship
 * analytics. Only the event and its extra data are used; the activity name and foreground flag are
 * ignored. Both paths do nothing until UAirship.isFlying() reports that Airship has finished
 * takeoff. For each event, a set of tags is built and then applied in a single tag-editor call;
 * events that yield no tags make no call.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.urbanairship.UAirship;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UrbanAirshipTagsAnalyticsPort implements IAnalyticsPort
{
    /**
     * Plain card events and Google Pay card events use these shared constants, so both produce
     * identical tag text.
     */
    private static final String TAG_AMEX = "American Express Card Holder";
    private static final String TAG_DISC = "Discover Card Holder";
    private static final String TAG_MC = "Mastercard Card Holder";
    private static final String TAG_VISA = "Visa Card Holder";
    private static final String TAG_GOOGLE_PAY = "Google Pay parker";

    @Override
    public void sendAnalytics(@Nullable String activityName, boolean isInForeGround, MetricsEventEnum metricsEvent, @Nullable Map<String, Object> extraAnalyticsData)
    {
        addTagsForMetric(metricsEvent, extraAnalyticsData);
    }

    @Override
    public void sendLocation(@NonNull Location location)
    {
        // Airship is not called before takeoff completes, so locations reported earlier are
        // dropped.
        if (!UAirship.isFlying())
        {
            return;
        }

        UAirship.shared().getAnalytics().recordLocation(location);
    }

    private void addTagsForMetric(MetricsEventEnum metricsEvent, @Nullable Map<String, Object> extraAnalyticsData)
    {
        if (!UAirship.isFlying())
        {
            return;
        }

        // A HashSet removes duplicate tags before they are sent.
        Set<String> tagsToAdd = new HashSet<>();

        // Events with no case here add no tags, and the empty-set check below then skips the
        // Airship call.
        switch (metricsEvent)
        {
            case MetricsEvent_Payment_Success:
            {
                if (extraAnalyticsData != null)
                {
                    Object vehicleAnalytics = extraAnalyticsData.get("AnalyticsKey_Vehicle");
                    if (vehicleAnalytics != null)
                    {
                        // The "AnalyticsKey_Vehicle" value must be a VehicleTypeEnum, or this cast
                        // throws ClassCastException.
                        VehicleTypeEnum vehicleTypeEnum = (VehicleTypeEnum)vehicleAnalytics;

                        // Scooter is tagged "EV Driver". Vehicle types not listed here add no tag.
                        switch (vehicleTypeEnum)
                        {
                            case VehicleTypeCar:
                                tagsToAdd.add("Car Driver");
                                break;

                            case VehicleTypeMotorcycle:
                                tagsToAdd.add("Motorcycle Driver");
                                break;

                            case VehicleTypeScooter:
                                tagsToAdd.add("EV Driver");
                                break;

                            case VehicleTypeTruck:
                                tagsToAdd.add("Truck Driver");
                                break;
                        }
                    }

                    Object vendorAnalytics = extraAnalyticsData.get("AnalyticsKey_Vendor");
                    if (vendorAnalytics != null)
                    {
                        // The vendor value must be a String. For example, "Acme" produces the tag
                        // "Acme parker".
                        tagsToAdd.add((String)vendorAnalytics + " parker");
                    }
                }

                break;
            }

            case MetricsEvent_Payment_Success_CC_AmericanExpress:
            {
                tagsToAdd.add(TAG_AMEX);
                break;
            }

            case MetricsEvent_Payment_Success_CC_Discover:
            {
                tagsToAdd.add(TAG_DISC);
                break;
            }

            case MetricsEvent_Payment_Success_CC_Mastercard:
            {
                tagsToAdd.add(TAG_MC);
                break;
            }

            case MetricsEvent_Payment_Success_CC_Visa:
            {
                tagsToAdd.add(TAG_VISA);
                break;
            }

            case MetricsEvent_Payment_Success_Start_GooglePay:
            case MetricsEvent_Payment_Success_Extension_GooglePay:
            case MetricsEvent_Payment_Success_GooglePay:
            {
                tagsToAdd.add(TAG_GOOGLE_PAY);
                break;
            }

            // Each Google Pay card event adds two tags. For example, GooglePay_Visa adds "Google
            // Pay parker" and "Visa Card Holder".
            case MetricsEvent_Payment_Success_GooglePay_AmericanExpress:
            {
                tagsToAdd.add(TAG_GOOGLE_PAY);
                tagsToAdd.add(TAG_AMEX);
                break;
            }

            case MetricsEvent_Payment_Success_GooglePay_Discover:
            {
                tagsToAdd.add(TAG_GOOGLE_PAY);
                tagsToAdd.add(TAG_DISC);
                break;
            }

            case MetricsEvent_Payment_Success_GooglePay_Mastercard:
            {
                tagsToAdd.add(TAG_GOOGLE_PAY);
                tagsToAdd.add(TAG_MC);
                break;
            }

            case MetricsEvent_Payment_Success_GooglePay_Visa:
            {
                tagsToAdd.add(TAG_GOOGLE_PAY);
                tagsToAdd.add(TAG_VISA);
                break;
            }

            case MetricsEvent_OptIn_ClientNotice:
            {
                // Opt-in tags use the enum constant's name, so this adds the literal text
                // "TAG_OPTIN_CLIENT_NOTICE".
                tagsToAdd.add(OptInTypesEnum.TAG_OPTIN_CLIENT_NOTICE.name());
                break;
            }

            case MetricsEvent_OptIn_Feedback:
            {
                tagsToAdd.add(OptInTypesEnum.TAG_OPTIN_FEEDBACK.name());
                break;
            }

            case MetricsEvent_OptIn_NewsServices:
            {
                tagsToAdd.add(OptInTypesEnum.TAG_OPTIN_NEWS_SERVICES.name());
                break;
            }

            case MetricsEvent_OptIn_Promotions:
            {
                tagsToAdd.add(OptInTypesEnum.TAG_OPTIN_PROMOTIONS.name());
                break;
            }

            case MetricsEvent_OptIn_PartnerPromotions:
            {
                tagsToAdd.add(OptInTypesEnum.TAG_OPTIN_PARTNER_PROMOTIONS.name());
                break;
            }
        }

        if (!tagsToAdd.isEmpty())
        {
            // addTags adds to the device's existing tags without removing any, and apply commits
            // the edit.
            UAirship
                .shared()
                .getPushManager()
                .editTags()
                .addTags(tagsToAdd)
                .apply();
        }
    }
}

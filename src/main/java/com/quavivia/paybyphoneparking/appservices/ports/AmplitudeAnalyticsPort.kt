/*
 * Forwards app analytics to the Amplitude SDK's shared instance. Events are mapped from enum
 * values to fixed event names, and the call's params are copied into a JSONObject. User identity
 * is set or cleared. User properties are either incremented, set once, or set in bulk through a
 * private enum-to-key lookup. The class keeps no state of its own: every method goes straight to
 * Amplitude.getInstance(), so the order of calls only matters as Amplitude sees it. Enum values
 * that no branch handles are dropped without sending anything.
 */
package com.quavivia.paybyphoneparking.appservices.ports

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import org.json.JSONException
import org.json.JSONObject

class AmplitudeAnalyticsPort(
    clientContext: IClientContext
): IAnalyticsPort {
    override fun sendAnalytics(eventName: String?, includeLocation: Boolean, metricsEvent: MetricsEventEnum, params: Map<String, Any>?) {
        // Built before the event is chosen, so every mapped event carries the same property
        // object; a null params map sends the event with empty properties.
        val eventProperties = JSONObject()
        if (params != null) {
            for ((key, value) in params) {
                // The try sits inside the loop so one rejected entry is skipped while the rest are
                // still copied. org.json's put throws JSONException for a non-finite number such
                // as NaN or infinity, so params of a=1, b=NaN sends only a.
                try {
                    eventProperties.put(key, value)
                } catch (e: JSONException) {
                    // TODO: Log exception
                }
            }
        }

        // Only the enum decides the event name sent to Amplitude. For example,
        // MetricsEvent_Amplitude_Parking_Started logs "parking started" with the properties built
        // above. Any enum value outside these branches reaches else and logs nothing.
        when (metricsEvent) {
            MetricsEventEnum.MetricsEvent_Amplitude_App_Installed -> Amplitude.getInstance().logEvent("app installed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Location_Selected -> Amplitude.getInstance().logEvent("location selected", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Selected -> Amplitude.getInstance().logEvent("vehicle selected", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Payment_Selected -> Amplitude.getInstance().logEvent("payment selected", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Duration_Entered -> Amplitude.getInstance().logEvent("duration entered", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_Restricted -> Amplitude.getInstance().logEvent("parking restricted", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_Started -> Amplitude.getInstance().logEvent("parking started", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Push_Reminder_Sent -> Amplitude.getInstance().logEvent("push reminder sent", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_Stopped -> Amplitude.getInstance().logEvent("parking stopped", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Added -> Amplitude.getInstance().logEvent("vehicle added", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Payment_Added -> Amplitude.getInstance().logEvent("payment added", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Fps_Paid -> Amplitude.getInstance().logEvent("fps paid", eventProperties)
            // This branch and the next send the same event name, so in Amplitude the two cases can
            // only be told apart by their properties.
            MetricsEventEnum.MetricsEvent_Amplitude_FPS_SCA_Challenged -> Amplitude.getInstance().logEvent("sca challenged", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenged -> Amplitude.getInstance().logEvent("sca challenged", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Terms_Prompted -> Amplitude.getInstance().logEvent("terms prompted", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Onboarding_Skipped -> Amplitude.getInstance().logEvent("onboarding skipped", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_User_Registered -> Amplitude.getInstance().logEvent("user registered", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_User_Logged_In -> Amplitude.getInstance().logEvent("user logged in", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Welcome_Viewed -> Amplitude.getInstance().logEvent("welcome viewed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Registration_Viewed -> Amplitude.getInstance().logEvent("registration viewed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Map_Opened -> Amplitude.getInstance().logEvent("map opened", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Map_Closed -> Amplitude.getInstance().logEvent("map closed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Location_More_Info_Viewed -> Amplitude.getInstance().logEvent("location more info viewed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_History_Viewed -> Amplitude.getInstance().logEvent("parking history viewed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_History_Detail_Viewed -> Amplitude.getInstance().logEvent("parking history detail viewed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Parking_History_Exported -> Amplitude.getInstance().logEvent("parking history exported", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_User_Logged_Out -> Amplitude.getInstance().logEvent("user logged out", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Removed -> Amplitude.getInstance().logEvent("vehicle removed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Payment_Removed -> Amplitude.getInstance().logEvent("payment removed", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_Help_Selected -> Amplitude.getInstance().logEvent("help selected", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_App_Backgrounded -> Amplitude.getInstance().logEvent("app backgrounded", eventProperties)
            MetricsEventEnum.MetricsEvent_Amplitude_User_Continued_As_Guest -> Amplitude.getInstance().logEvent("user continued as guest", eventProperties)
            else -> {}
        }
    }

    /**
     * A non-null ID attaches later events to that user. A null ID clears the user and asks
     * Amplitude for a new device ID, so later events start under a fresh anonymous identity rather
     * than the previous device's.
     */
    override fun setUser(userId: String?) {
        if (userId != null) {
            Amplitude.getInstance().userId = userId
        } else {
            Amplitude.getInstance().userId = null
            Amplitude.getInstance().regenerateDeviceId()
        }
        // Read after the branch, so in the null case the log shows the regenerated device ID, not
        // the one in use before the call.
        val deviceId = Amplitude.getInstance().deviceId
        QuaviViaLogger.debugLog("Amplitude - User ID: $userId")
        QuaviViaLogger.debugLog("Amplitude - Device ID: $deviceId")
    }

    /**
     * Identify.add increments a numeric user property by value rather than replacing it. If "total
     * parking sessions" is 4 and value is 1, the property becomes 5; a negative value lowers it.
     * Enums other than the two handled here send nothing.
     */
    override fun addUserProperty(metricsUser: MetricsUserEnum, value: Int) {
        when (metricsUser) {
            MetricsUserEnum.MetricUser_Amplitude_Total_Parking_Sessions -> {
                val identify = Identify().add("total parking sessions", value)
                Amplitude.getInstance().identify(identify)
            }
            MetricsUserEnum.MetricUser_Amplitude_Total_Transactions -> {
                val identify = Identify().add("total transactions", value)
                Amplitude.getInstance().identify(identify)
            }
            else -> Unit
        }
    }

    /**
     * Identify.setOnce writes the property only if the user does not already have it. A second
     * call with a different date leaves the first value in place. The string is stored as given,
     * so its format is set by the caller.
     */
    override fun logOnceUserProperty(metricsUser: MetricsUserEnum, value: String) {
        when (metricsUser) {
            MetricsUserEnum.MetricUser_Amplitude_App_Install_Date -> {
                val identify = Identify().setOnce("app install date", value)
                Amplitude.getInstance().identify(identify)
            }
            MetricsUserEnum.MetricUser_Amplitude_First_Parking_Session_Date -> {
                val identify = Identify().setOnce("first parking session date", value)
                Amplitude.getInstance().identify(identify)
            }
            MetricsUserEnum.MetricUser_Amplitude_Registration_Date -> {
                val identify = Identify().setOnce("registration date", value)
                Amplitude.getInstance().identify(identify)
            }
            else -> Unit
        }
    }

    /**
     * Collects all mapped properties into one JSONObject and sends them in a single
     * setUserProperties call, overwriting existing values for those keys.
     */
    override fun setUserProperties(userValues: Map<MetricsUserEnum, Any?>) {
        val eventProperties = JSONObject()

        for ((key, value) in userValues) {
            try {
                val amplitudeKey = getUserPropertyKey(key)
                // An empty key marks an enum with no bulk-property name, such as the counters
                // handled by addUserProperty, and that entry is skipped. For example, Dark_Mode to
                // true becomes "dark mode": true.
                if (amplitudeKey.isNotEmpty()) {
                    // With org.json, putting a null value removes the key, so a null in userValues
                    // leaves that property out of the call; it does not clear it in Amplitude.
                    eventProperties.put(amplitudeKey, value)
                }
            } catch (e: JSONException) {
                // TODO: Log exception
            }
        }

        // Called even when no entry was mapped, in which case an empty object is sent.
        Amplitude.getInstance().setUserProperties(eventProperties)
    }

    /**
     * Returns an empty string for any enum without a key here, and setUserProperties treats that
     * as "skip".
     */
    private fun getUserPropertyKey(mue: MetricsUserEnum): String {
        return when (mue) {
            // These strings are the property names stored in Amplitude. Changing one makes later
            // values go to a new property instead of continuing the old one.
            MetricsUserEnum.MetricUser_Amplitude_Auto_Payment_Opt_In -> "autopayment opt-in"
            MetricsUserEnum.MetricUser_Amplitude_Automatic_Country_Detection_Status -> "automatic country detection status"
            MetricsUserEnum.MetricUser_Amplitude_City -> "city"
            MetricsUserEnum.MetricUser_Amplitude_Country_Selected -> "country selected"
            MetricsUserEnum.MetricUser_Amplitude_Dark_Mode -> "dark mode"
            MetricsUserEnum.MetricUser_Amplitude_Eligibility_Status -> "eligibility status"
            MetricsUserEnum.MetricUser_Amplitude_Email_Receipts -> "email receipts"
            MetricsUserEnum.MetricUser_Amplitude_Favourite_Locations_Count -> "favourite locations count"
            MetricsUserEnum.MetricUser_Amplitude_Is_Corporate_Account_user -> "is corporate account user"
            MetricsUserEnum.MetricUser_Amplitude_Is_Guest -> "is guest"
            MetricsUserEnum.MetricUser_Amplitude_Local_Time_Zone -> "local time zone"
            MetricsUserEnum.MetricUser_Amplitude_Location_Service_Permission -> "location service permission"
            MetricsUserEnum.MetricUser_Amplitude_Login_Method -> "login method"
            // The enum name is plural but the key sent is singular, and the Amplitude property
            // carries the key as written here.
            MetricsUserEnum.MetricUser_Amplitude_Notifications_Permission -> "notification permission"
            MetricsUserEnum.MetricUser_Amplitude_Promotions_Notification -> "promotions notifications"
            MetricsUserEnum.MetricUser_Amplitude_Registration_Method -> "registration method"
            MetricsUserEnum.MetricUser_Amplitude_Service_Notification -> "service notification"
            MetricsUserEnum.MetricUser_Amplitude_Sms_Receipts -> "sms receipts"
            MetricsUserEnum.MetricUser_Amplitude_Sms_Reminders -> "sms reminders"
            MetricsUserEnum.MetricUser_Amplitude_Vehicle_Prompt_State -> "vehicle prompt state"

            else -> {
                ""
            }
        }
    }


}

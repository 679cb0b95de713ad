/*
 * Keeps every piece of notification state in the Airship channel's tag set, so instances hold no
 * fields and each call reads UAirship.shared() afresh. push and remove do nothing until Airship is
 * flying, and only edit when the tag is absent or present. applyOptInTags builds on them to switch
 * three opt-in tags together. sendAnalytics maps a metrics event and its parameters to a set of
 * tags and adds each one, while sendLocation hands the location to Airship analytics. The
 * amplitudeHelper methods answer opt-in questions from the same tag set.
 */
package com.quavivia.paybyphoneparking.appservices.notification

import android.location.Location
import com.quavivia.paybyphoneparking.appservices.enumerations.CardHolderType
import com.quavivia.paybyphoneparking.appservices.enumerations.DriverType
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInType
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkerType
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.notification.event.TagManager
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import com.urbanairship.UAirship

/**
 * What the goal of this class is
 * is to abstract away
 * the interfacing with various notification
 * services away from the Activities so that the Activites
 * can be small simple and readable and to ensure consistency
 * across all Activities. There should be minimal logic contained within here.
 */

class PbpNotificationManager :
        NotificationManagement {

    /**
     * Pushes each tag read from currentTags and returns at once when that set is null; push skips
     * any tag the channel already holds.
     */
    fun initAllTags() {
        val tags = this.currentTags ?: return
        for (tag in tags) {
            push(tag)
        }
    }

    /**
     * Removes only the first tag whose text contains token and returns true. With tags {"Permit
     * A", "Permit B"} and token "Permit", one of them is removed and the other stays. Returns
     * false when no tag matches or the set is null.
     */
    fun prune(token: String) : Boolean {
        val tags = this.currentTags ?: return false
        for (tag in tags) {
            if (tag.contains(token)) {
                this.remove(tag)
                return true
            }
        }
        return false
    }

    override val currentTags: Set<String>?
        get() {
            // Read from the channel on every access, so callers always see the latest Airship
            // state and nothing is cached here.
            return UAirship.shared().channel.tags
        }

    override fun push(tag: String) {
        if (!UAirship.isFlying()) {
            return
        }

        // The membership check means an existing tag causes no edit and no log line.
        if (!UAirship.shared().channel.tags.contains(tag)) {
            QuaviViaLogger.debugLog("--------- setupPushInterface() - push: $tag")
            // Each push opens its own editor, and the tag is only committed when apply runs.
            val editor = UAirship.shared().channel.editTags()
            editor.addTag(tag)
            editor.apply()
        }
    }

    override fun remove(tag: String) {
        if (!UAirship.isFlying()) {
            return
        }

        // Only a tag that is present is edited, so removing an unknown tag is a silent no-op.
        if (UAirship.shared().channel.tags.contains(tag)) {
            QuaviViaLogger.debugLog("--------- setupPushInterface() - remove: $tag")
            val removeeditor = UAirship.shared().channel.editTags()
            removeeditor.removeTag(tag)
            removeeditor.apply()
        }
    }

    /**
     * Switches exactly three opt-in tags: client notice, new services and feedback. The promotions
     * and service tags are left untouched, and each call inherits push's and remove's skip when
     * Airship is not flying.
     */
    override fun applyOptInTags(enable: Boolean) {
        if (enable) {
            push(OptInType.PBP_OptIn_Client_Notice.optInType)
            QuaviViaLogger.debugLog("--------- setupPushInterface() : " + OptInType.PBP_OptIn_Client_Notice.optInType + "")
            push(OptInType.PBP_OptIn_New_Services.optInType)
            QuaviViaLogger.debugLog("--------- setupPushInterface() : " + OptInType.PBP_OptIn_New_Services.optInType + "")
            push(OptInType.PBP_OptIn_Feedback.optInType)
            QuaviViaLogger.debugLog("--------- setupPushInterface() : " + OptInType.PBP_OptIn_Feedback.optInType + "")
        }
        else {
            remove(OptInType.PBP_OptIn_Client_Notice.optInType)
            remove(OptInType.PBP_OptIn_New_Services.optInType)
            remove(OptInType.PBP_OptIn_Feedback.optInType)
        }
    }

    override fun sendAnalytics(eventName: String?, isScreenView: Boolean, metricsEvent: MetricsEventEnum, parameters: Map<String, Any>?) {
        if (!UAirship.isFlying()) {
            return
        }

        // Only metricsEvent and parameters go on to derive tags.
        addTagsForMetric(metricsEvent, parameters)
    }

    override fun sendLocation(location: Location) {
        if (!UAirship.isFlying()) {
            return
        }

        // Skipped entirely until Airship is flying, so a location sent too early is not recorded.
        UAirship.shared().analytics.recordLocation(location)
    }

    /**
     * Collects tags in a HashSet, so a tag added twice is applied only once. Events without a
     * branch below add nothing. For example, MetricsEvent_Payment_Success_GooglePay_Visa yields
     * three tags: GooglePay, PaidWithVisa and OnStreet.
     */
    private fun addTagsForMetric(mee: MetricsEventEnum, parameters: Map<String, Any>?) {
        // Build EDITOR TAGS
        val tags = HashSet<String>()

        QuaviViaLogger.debugLog("--------- setupPushInterface() : addTagsForMetrics " + mee.name + "")

        when (mee) {
            MetricsEventEnum.MetricsEvent_Account_LocationService_Enabled -> {
                tags.add("map_opened")
            }

            MetricsEventEnum.MetricsEvent_Payment_Success -> {
                if (parameters != null) {
                    // The safe cast gives null when the key is missing or holds another type,
                    // which falls through to the empty else, so no driver tag is added.
                    val vehicleType: VehicleTypeEnum? = parameters["AnalyticsKey_Vehicle"] as? VehicleTypeEnum

                    when (vehicleType) {
                        VehicleTypeEnum.VehicleTypeCar -> { tags.add(DriverType.PBP_Driver_Car.driverType) }
                        VehicleTypeEnum.VehicleTypeTruck -> { tags.add(DriverType.PBP_Driver_Truck.driverType) }
                        VehicleTypeEnum.VehicleTypeMotorcycle -> { tags.add(DriverType.PBP_Driver_Motorcycle.driverType) }
                        // Scooter payments are tagged with the EV driver type.
                        VehicleTypeEnum.VehicleTypeScooter -> { tags.add(DriverType.PBP_Driver_EV.driverType) }
                        else -> {

                        }
                    }

                    val source = parameters["AnalyticsKey_Vendor"] as? String

                    if (source != null) {
                        // Vendor and city tag are joined by a single space; with vendor "X" the
                        // tag is "X " followed by TagManager.tagParkerCity.
                        tags.add(source + " " + TagManager.tagParkerCity)
                    }
                }
            }

            // Each card payment adds its method tag plus the on-street tag.
            MetricsEventEnum.MetricsEvent_Payment_Success_CC_Visa -> {
                tags.add(ParkerType.PBP_Parker_PaidWithVisa.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_CC_Mastercard -> {
                tags.add(ParkerType.PBP_Parker_PaidWithMastercard.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_CC_Discover -> {
                tags.add(ParkerType.PBP_Parker_PaidWithDiscover.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_CC_AmericanExpress -> {
                tags.add(ParkerType.PBP_Parker_PaidWithAmex.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_Debit -> {
                tags.add(ParkerType.PBP_Parker_PaidWithDebit.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            // A plain Google Pay success adds only the Google Pay tag, without the on-street tag
            // that the card-specific Google Pay events add.
            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay_Visa -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
                tags.add(ParkerType.PBP_Parker_PaidWithVisa.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay_Mastercard -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
                tags.add(ParkerType.PBP_Parker_PaidWithMastercard.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay_Discover -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
                tags.add(ParkerType.PBP_Parker_PaidWithDiscover.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay_AmericanExpress -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
                tags.add(ParkerType.PBP_Parker_PaidWithAmex.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            MetricsEventEnum.MetricsEvent_Payment_Success_GooglePay_Debit -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
                tags.add(ParkerType.PBP_Parker_PaidWithDebit.parkerType)
                tags.add(ParkerType.PBP_Parker_OnStreet.parkerType)
            }

            // Start and extension payments by Google Pay share one branch and add only the Google
            // Pay tag.
            MetricsEventEnum.MetricsEvent_Payment_Success_Extension_GooglePay,
            MetricsEventEnum.MetricsEvent_Payment_Success_Start_GooglePay -> {
                tags.add(ParkerType.PBP_Parker_GooglePay.parkerType)
            }

            // A newly added card is tagged by its card holder type, one tag per event.
            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedSuccess_Visa -> {
                tags.add(CardHolderType.PBP_CardHolder_Visa.cardHolderType)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedSuccess_Mastercard -> {
                tags.add(CardHolderType.PBP_CardHolder_Mastercard.cardHolderType)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedSuccess_Discover -> {
                tags.add(CardHolderType.PBP_CardHolder_Discover.cardHolderType)
            }

            MetricsEventEnum.MetricsEvent_AccountManagement_NewCardAddedSuccess_Amex -> {
                tags.add(CardHolderType.PBP_CardHolder_Amex.cardHolderType)
            }

            else -> {

            }
        }

        // When nothing matched, no editor is opened at all.
        if (!tags.isEmpty()) {
            QuaviViaLogger.debugLog("--------- setupPushInterface() : addTags")

            for (tag in tags) {
                // Unlike push, nothing here checks whether the tag is already on the channel;
                // sendAnalytics has already confirmed that Airship is flying.
                val editor = UAirship.shared().channel.editTags()
                editor.addTag(tag)
                editor.apply()
            }
        }
    }

    // for amplitude helper

    fun amplitudeHelperHasUserOptedInPromotions(): Boolean {
        // True only when the promotions opt-in tag is on the channel.
        return UAirship.shared().channel.tags.contains(OptInType.PBP_OptIn_Promotions.optInType)
    }

    fun amplitudeHelperHasUserOptedInServices(): Boolean {
        // True when any of the four service-type opt-in tags is present; promotions does not count
        // here.
        return UAirship.shared().channel.tags.contains(OptInType.PBP_OptIn_Service.optInType) ||
                UAirship.shared().channel.tags.contains(OptInType.PBP_OptIn_Feedback.optInType) ||
                UAirship.shared().channel.tags.contains(OptInType.PBP_OptIn_Client_Notice.optInType) ||
                UAirship.shared().channel.tags.contains(OptInType.PBP_OptIn_New_Services.optInType)
    }
}

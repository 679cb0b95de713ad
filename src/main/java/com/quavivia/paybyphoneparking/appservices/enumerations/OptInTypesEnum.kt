/*
 * Pairs each of five opt-in categories with the fixed tag string in optInType: two promotion
 * options and three other notification options.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

enum class OptInTypesEnum(val optInType: String) {
    TAG_OPTIN_PROMOTIONS("pbp_promotions_notifications_option_pbp_promotions"),
    TAG_OPTIN_PARTNER_PROMOTIONS("pbp_promotions_notifications_option_partner_promotions"),
    TAG_OPTIN_FEEDBACK("pbp_quavivia_notifications_feedback"),
    TAG_OPTIN_CLIENT_NOTICE("pbp_quavivia_notifications_clientnotice"),
    TAG_OPTIN_NEWS_SERVICES("pbp_quavivia_notifications_feature_services")
}

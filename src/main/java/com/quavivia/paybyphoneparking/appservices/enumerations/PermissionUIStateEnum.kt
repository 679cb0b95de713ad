/*
 * Tracks where a permission prompt stands in the UI, from before asking through a final denial.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

enum class PermissionUIStateEnum {

    BeforeAsking,
    AfterAsking,
    Allowed,
    Denied,
    DeniedFinally;

    companion object {

        /**
         * Matches exact, case-sensitive entry names; null or unrecognized text such as "allowed"
         * falls back to BeforeAsking, so an unset stored value reads as not yet asked.
         */
        @JvmStatic
        fun fromString(s: String?): PermissionUIStateEnum {
            return when (s) {
                AfterAsking.name -> AfterAsking
                Allowed.name -> Allowed
                Denied.name -> Denied
                DeniedFinally.name -> DeniedFinally
                else -> BeforeAsking
            }
        }
    }
}

/*
 * Names eligibility outcomes: approval, rejection and review, each in automatic and manual forms,
 * plus Expired and Revoked.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

enum class EligibilityStatusEnum {
    AutoApproved,
    ManualApproved,
    AutoRejected,
    ManualRejected,
    AutoReview,
    ManualReview,
    Expired,
    Revoked
}

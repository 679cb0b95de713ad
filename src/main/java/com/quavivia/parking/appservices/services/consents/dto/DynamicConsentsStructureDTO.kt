package com.quavivia.parking.appservices.services.consents.dto

/**
 * The root JSON structure of the dynamic consent structure.
 */
data class DynamicConsentsStructureDTO(
    val onboarding: OnboardingDTO?,
    val promotionsAndPrivacy: PromotionsAndPrivacyDTO?
) {
    /**
     * The onboarding dedicated structure of JSON.
     */
    data class OnboardingDTO (
        val items: List<String>?,
        val consentPurposes: List<ConsentPurposeDTO>?
    )

    /**
     * The more privacy and promotions dedicated structure of JSON.
     */
    data class PromotionsAndPrivacyDTO (
        val sections: List<SectionDTO>?
    ) {
        /**
         * A JSON section with an optional header and its consent purposes.
         */
        data class SectionDTO (
            val header: String?,
            val consentPurposes: List<ConsentPurposeDTO>?
        )
    }

}

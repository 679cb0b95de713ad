package com.quavivia.parking.appservices.experimentation

import com.quavivia.parking.appservices.services.UserAccountService
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The experiments the signed-in user takes part in, and the variant each one assigned to them.
 * Variants are assigned by the outside experimentation host, which this build doesn't join: no
 * user has a variant, so every experiment resolves to its NONE variant.
 */
class ExperimentationService(
    private val userAccountService: UserAccountService,
    private val ioDispatcher: CoroutineDispatcher
) {
    /** The variant assigned to the user for an experiment: its [value] is the variant key. */
    data class Variant(val value: String?)

    fun getVariantForExperiment(experiment: IExperiment): Variant? = null
}

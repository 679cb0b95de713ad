package com.raltetia.core.models

/**
 * RoktSdkConfig is a class that stores the configuration of the Rokt SDK.
 *
 * @property initState The initialization state of the SDK
 * @property defaultLaunchDelayMilliseconds The default launch delay in milliseconds
 * @property clientTimeoutMilliseconds The client timeout in milliseconds
 * @property clientSessionTimeoutMilliseconds The client session timeout in milliseconds
 * @property localFeatureFlags The feature flags defined at compile time (and unable to be implicitly modified by the consumer)
 * @property remoteFeatureFlags The remotely supplied feature flags
 */
class RoktSdkConfig {
    /**
     * Volatile so a state written on one thread is seen by readers on others; starts as failed
     * until set.
     */
    @Volatile
    var initState: InitState = InitState.INIT_FAILED
    var defaultLaunchDelayMilliseconds: Int = 5000
    var clientTimeoutMilliseconds: Int = 5000
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    var clientSessionTimeoutMilliseconds: Int = 30 * 60 * 1000

    // Local feature flags defined at compile time (and unable to be implicitly modified by the consumer)
    private val localFeatureFlags = mutableMapOf(
        "time-on-site" to false,
        "mobile-sdk-use-timings-api" to true,
    )

    // Remote feature flags
    val remoteFeatureFlags: MutableMap<String, Boolean> = mutableMapOf()

    fun isFeatureFlagEnabled(key: String): Boolean {
        // if the feature flag is OFF locally, return false without checking the remote value
        return if (localFeatureFlags[key] == false) {
            false
        } else {
            // A missing remote entry means disabled, so a local true alone never enables a flag.
            remoteFeatureFlags[key] ?: false
        }
    }
}

/*
 * Sealed base class that holds the duration shared by regular and quick-park time steps.
 */
package com.quavivia.parking.appservices.model.timesteps

sealed class TimeStep(val duration: TimeStepDuration)

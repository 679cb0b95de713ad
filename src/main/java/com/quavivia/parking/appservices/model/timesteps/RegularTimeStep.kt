/*
 * Time step that carries only a plain duration, with no promotion.
 */
package com.quavivia.parking.appservices.model.timesteps

class RegularTimeStep(duration: TimeStepDuration) : TimeStep(duration)

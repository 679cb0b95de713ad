/*
 * Time step built from a promotion, which takes the promotion's duration and ignores its
 * configured duration.
 */
package com.quavivia.parking.appservices.model.timesteps

class QuickParkTimeStep (val availablePromotion: AvailablePromotion) : TimeStep(availablePromotion.duration)

package com.quavivia.parking.appservices.services.offstreet

import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poe.IOffStreetPayOnExitService

/** The off-street services: auto-pay at the gate and pay on exit. */
class OffStreetService(
    override val autoPayService: IOffStreetAutoPayService,
    override val payOnExitService: IOffStreetPayOnExitService
) : IOffStreetService

package com.quavivia.parking.appservices.services.offstreet

import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poe.IOffStreetPayOnExitService

/** Written from the component that builds it: the off-street services, auto-pay and pay on exit, in one. */
class OffStreetService(
    override val autoPayService: IOffStreetAutoPayService,
    override val payOnExitService: IOffStreetPayOnExitService
) : IOffStreetService

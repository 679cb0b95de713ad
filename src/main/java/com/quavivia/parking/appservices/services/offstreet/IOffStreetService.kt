package com.quavivia.parking.appservices.services.offstreet

import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poe.IOffStreetPayOnExitService

/** Written from its callers: the off-street services, auto-pay at the gate and pay on exit. */
interface IOffStreetService {
    val autoPayService: IOffStreetAutoPayService
    val payOnExitService: IOffStreetPayOnExitService
}

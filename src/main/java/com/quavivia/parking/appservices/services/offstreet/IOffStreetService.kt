package com.quavivia.parking.appservices.services.offstreet

import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poe.IOffStreetPayOnExitService

/** Written from its callers: the off-street services, of which the access screens use auto-pay and pay on exit its quotes. */
interface IOffStreetService {
    val autoPayService: IOffStreetAutoPayService
    val payOnExitService: IOffStreetPayOnExitService
}

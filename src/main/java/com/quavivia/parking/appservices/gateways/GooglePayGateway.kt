package com.quavivia.parking.appservices.gateways

import android.content.Context
import com.quavivia.parking.appservices.network.NetworkSetup

/**
 * The Google Pay side of payments. The app builds it for the payment service; Google Pay itself
 * (play-services-wallet) is not in this build, so it offers no calls yet.
 */
class GooglePayGateway(private val context: Context, private val networkSetup: NetworkSetup)

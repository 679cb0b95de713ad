package com.quavivia.paybyphoneparking.app.ui.extensions

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import com.quavivia.parking.appservices.concurrent.CoroutineExceptionHandlers
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.isBusinessVehicle
import com.quavivia.parking.appservices.database.entities.core.isPersonalVehicle
import com.quavivia.parking.appservices.database.entities.core.loadSavedImageBitmap
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.model.payment.BusinessPaymentAccountUIElement
import com.quavivia.parking.appservices.providers.IResourceProvider
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.utilities.DisplayUtilities
import com.quavivia.paybyphoneparking.app.ui.providers.ResourceProvider
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.core.graphics.drawable.toBitmap

/**
 * A non-positive icon id means no icon for this card type, so the view is hidden; INVISIBLE keeps
 * its layout space. It is never set back to VISIBLE here.
 */
fun ImageView.setImageDrawableWith(cardType: CreditCardTypeEnum) {
    val icon = ResourceProvider.getIcon(cardType)
    if (icon > 0) {
        this.setImageDrawable(this.resources.getDrawable(icon, null))
    } else {
        this.visibility = View.INVISIBLE
    }
}

/**
 * Scales the view itself through scaleX/scaleY, not the bitmap, and measures against the display
 * size rather than the view size.
 */
fun ImageView.setImageBitmapThenScaleToFitXY(bitmap: Bitmap?) {
    // True when the scaled size reaches the bounds in both dimensions
    fun isGreaterThanBounds(
        currentWidth: Float,
        currentHeight: Float,
        boundsWidth: Float,
        boundsHeight: Float
    ): Boolean {
        return currentWidth >= boundsWidth && currentHeight >= boundsHeight
    }

    // Runs before the null check, so a null bitmap clears the image but leaves any earlier scale
    // in place.
    setImageBitmap(bitmap)
    bitmap?.let { bitmap ->
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        val constraintWidth = DisplayUtilities.getRealDisplayWidthInPixels().toFloat()
        val constraintHeightWithoutNavigationBar = DisplayUtilities.getDisplayHeightInPixels().toFloat()
        val constraintHeightWithNavigationBar = DisplayUtilities.getRealDisplayHeightInPixels().toFloat()
        val scaleByWidth = (constraintWidth / bitmapWidth)
        // Scales to the real height, including the navigation bar, while the bounds check below
        // uses the height without it.
        val scaleByHeight = (constraintHeightWithNavigationBar / bitmapHeight)

        // Fitting to height is tried first, then fitting to width. With a 1080x2400 display, 2280
        // without the bar: a 1000x500 bitmap gives scaleByHeight 4.8 (4800x2400), which covers the
        // bounds. A 100x1000 bitmap gives 240x2400, too narrow, so scaleByWidth 10.8 (1080x10800)
        // is used.
        when {
            (isGreaterThanBounds(
                (bitmapWidth * scaleByHeight),
                (bitmapHeight* scaleByHeight),
                constraintWidth,
                constraintHeightWithoutNavigationBar
            )) -> {
                this.scaleX = scaleByHeight
                this.scaleY = scaleByHeight
            }
            (isGreaterThanBounds(
                (bitmapWidth * scaleByWidth),
                (bitmapHeight* scaleByWidth),
                constraintWidth,
                constraintHeightWithoutNavigationBar
            )) -> {
                this.scaleX = scaleByWidth
                this.scaleY = scaleByWidth
            }
            else -> {
                this.scaleX = 1f
                this.scaleY = 1f
            }
        }
    }
}

/**
 * Unlike the card icon, a found icon also makes the view visible again.
 */
fun ImageView.setVehicleTypeIcon(vehicleType: VehicleTypeEnum, resourceProvider: IResourceProvider) {
    val icon = resourceProvider.getVehicleTypeIcon(vehicleType)
    if (icon > 0) {
        this.setImageDrawable(this.resources.getDrawable(icon, null))
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.INVISIBLE
    }
}

suspend fun ImageView.loadPersonalVehicleImage(
    lifecycle: Lifecycle?,
    vehicle: Vehicle) {

    // Hidden before loading so a stale image isn't shown; business vehicles stay hidden here.
    this.visibility = View.INVISIBLE

    if (vehicle.isBusinessVehicle()) {
        return
    }

    vehicle.loadSavedImageBitmap(this.context)?.let { responseBitmap ->
        lifecycle?.let {
            // Checked after the bitmap has loaded, so a DESTROYED lifecycle leaves the view
            // untouched. A null lifecycle always updates the view.
            if (it.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                this.setImageBitmap(responseBitmap)
                this.visibility = View.VISIBLE
            }
        } ?: run {
            this.setImageBitmap(responseBitmap)
            this.visibility = View.VISIBLE
        }
    }
}

suspend fun ImageView.loadCorpVehicleImage(
    lifecycle: Lifecycle?,
    corpAccountsService: ICorpAccountsService?,
    paymentService: IPaymentService?,
    imageService: IImageService?,
    vehicle: Vehicle) {

    // Personal vehicles stay hidden here.
    this.visibility = View.INVISIBLE

    if (vehicle.isPersonalVehicle()) {
        return
    }

    var responseBitmap: Bitmap? = null
    val corpParkerProfiles = BusinessPaymentAccountUIElement.getCorpParkerProfiles(
        corpAccountsService, paymentService, vehicle)

    // This reduces to size == 1: only a single profile gets its own image. None or several show
    // the default icon.
    if (corpParkerProfiles.size <= 1 && corpParkerProfiles.size == 1) {
        imageService?.getProfileImage(corpParkerProfiles[0].corporateClientId,
            corpParkerProfiles[0].icon, false
        )?.let { imageBytes ->
            responseBitmap = UiUtils.applyRoundedCorners(imageBytes)
        }
    }

    // Falls back to the default corporate icon when no profile image was produced.
    val setImageAction = {
        this.setImageBitmap(responseBitmap ?: defaultCorpProfileIcon(this.resources))
        this.visibility = View.VISIBLE
    }

    lifecycle?.let {
        if (it.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            setImageAction.invoke()
        }
    } ?: run { setImageAction.invoke() }
}

suspend fun ImageView.loadVehicleImage(
    lifecycle: Lifecycle?,
    corpAccountsService: ICorpAccountsService?,
    paymentService: IPaymentService?,
    imageService: IImageService?,
    vehicle: Vehicle) {

    if (vehicle.isBusinessVehicle()) {
        this.loadCorpVehicleImage(lifecycle, corpAccountsService, paymentService, imageService, vehicle)
    }  else {
        this.loadPersonalVehicleImage(lifecycle, vehicle)
    }
}

/**
 * Passes no lifecycle; the work stops only when the scope is cancelled.
 */
fun ImageView.loadVehicleImage(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    corporateAccountsService: ICorpAccountsService? = null,
    paymentService: IPaymentService? = null,
    imageService: IImageService? = null,
    vehicle: Vehicle) = lifecycleCoroutineScope.launch(CoroutineExceptionHandlers.throwInDebugOrCatch()) {

    this@loadVehicleImage.loadVehicleImage(
        null,
        corporateAccountsService,
        paymentService,
        imageService,
        vehicle)
}

/**
 * The scope is not tied to the lifecycle, so the caller must cancel the returned Job. Until then,
 * the state check guards the view.
 */
fun ImageView.loadVehicleImageWithLifeCycle(
    lifecycle: Lifecycle,
    clientContext: IClientContext,
    vehicle: Vehicle): Job {

    val dispatcher = Dispatchers.Main
    return CoroutineScope(dispatcher).launch(CoroutineExceptionHandlers.throwInDebugOrCatch()) {
        this@loadVehicleImageWithLifeCycle.loadVehicleImage(
            lifecycle,
            clientContext.corporateAccountsService,
            clientContext.paymentService,
            clientContext.imageService,
            vehicle)
    }
}

/** The business icon, for a corporate vehicle whose profile has no image of its own. */
internal fun defaultCorpProfileIcon(resources: android.content.res.Resources): Bitmap =
    androidx.core.content.res.ResourcesCompat.getDrawable(resources, com.quavivia.R.drawable.ic_pbp_business_fleets, null)!!.toBitmap()

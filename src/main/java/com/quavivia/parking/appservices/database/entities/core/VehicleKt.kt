@file:JvmName("VehicleKt")

package com.quavivia.parking.appservices.database.entities.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID

/** A vehicle of no business profile is the user's own. */
fun Vehicle.isPersonalVehicle(): Boolean = profileId.isEmpty()

fun Vehicle.isBusinessVehicle(): Boolean = !isPersonalVehicle()

/**
 * Writes the vehicle. With [isCachePriority] a vehicle that is already stored keeps its stored
 * copy; otherwise this copy replaces it.
 */
fun Vehicle.save(isCachePriority: Boolean = true) {
    val dao = AndroidClientContext.database.vehicleDao()
    if (isCachePriority && dao.findByVehicleId(vehicleId) != null) return
    dao.upsert(this)
}

/** Writes the vehicle, replacing its stored copy. */
fun Vehicle.saveOrUpdate() = save(isCachePriority = false)

suspend fun Vehicle.saveOrUpdateSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) =
    withContext(ioDispatcher) { saveOrUpdate() }

/** A new vehicle of the account with a generated id; it is not stored. */
fun UserAccount.createVehicle(vehicleType: VehicleTypeEnum, licensePlate: String): Vehicle =
    Vehicle(
        vehicleId = UUID.randomUUID().toString(),
        vehicleType = vehicleType,
        userAccountId = userAccountId,
        licensePlate = licensePlate,
        country = country
    )

private fun Vehicle.imageFile(context: Context): File =
    File(File(context.filesDir, "vehicle_images"), "$vehicleId.png")

/** Saves [bitmap] as the vehicle's photo (a PNG in the app's files) and records its path. */
fun Vehicle.saveImageFileAsPNG(context: Context, bitmap: Bitmap) {
    val file = imageFile(context)
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    imageFilePath = file.absolutePath
}

/** The vehicle's photo, or null when it has none or the file is gone. */
fun Vehicle.loadSavedImageBitmap(context: Context): Bitmap? =
    imageFilePath?.takeIf { File(it).exists() }?.let { BitmapFactory.decodeFile(it) }

@JvmName("loadSavedImageBitmapOf")
fun loadSavedImageBitmap(vehicle: Vehicle, context: Context): Bitmap? = vehicle.loadSavedImageBitmap(context)

/** Deletes the vehicle's photo and forgets its path. */
fun Vehicle.deleteImageFile(context: Context) {
    imageFile(context).delete()
    imageFilePath?.let { File(it).delete() }
    imageFilePath = null
}

/*
 * Answers location questions from a companion object: whether device location is on, whether a
 * point lies in a latitude/longitude box, and which address lies at a point. Reverse geocoding
 * picks one address and stores its city, region and country parts in a translated-strings
 * repository, keyed by the locale's language code. runPerformanceUpdateCheck uses the box test for
 * a one-time Greater Miami check that opts a signed-in user in to promotions. A persisted
 * has-been-checked flag gates that check, while locationNeedsUpdate is in-memory state raised for
 * points in the box and cleared once the check is recorded. Rounding helpers build coarse Location
 * values.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInType
import com.quavivia.paybyphoneparking.appservices.notification.PbpNotificationManager
import com.quavivia.paybyphoneparking.appservices.repositories.ITranslatedStringsRepository
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IUserAccountService
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

// Use this for reverse geolocation
// Also will perform the check to see if a user is in gtr Miami and opt them in to promotions...
class LocationUtility {
    companion object {
        /**
         * Raised whenever a checked point falls inside the Miami box and cleared once the check is
         * recorded; when runPerformanceUpdateCheck returns early, for example because the check
         * was already recorded, it stays true.
         */
        var locationNeedsUpdate = false

        /**
         * Bounds are inclusive and compared as plain ranges, so each min must be below its max.
         */
        class LatLonBoundingBox (val minlat: Double, val minlon: Double, val maxlat: Double, val maxlon: Double)

        val PBP_BoundingBox_Greater_Miami = LatLonBoundingBox(25.177,-80.882,26.964,-80.017)

        @JvmStatic
        fun isDeviceLocationEnabled(context: Context): Boolean {

            /**
             * From API 28 the LocationManager answers directly; older versions read the secure
             * LOCATION_MODE setting, and an exception on either path is logged before falling
             * through to false.
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                    val isLocationEnabled = lm.isLocationEnabled

                    QuaviViaLogger.debugLog(
                        "isDeviceLocationEnabled - " +
                                "isLocationEnabled: " + isLocationEnabled +", " +
                                "isGps: " + lm.isProviderEnabled(LocationManager.GPS_PROVIDER) + ", " +
                                "isGps: " + lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    )

                    return isLocationEnabled
                } catch (ex: Exception) {
                    QuaviViaLogger.debugLog("isDeviceLocationEnabled - e: $ex")
                }

            } else {
                try {
                    val isLocationEnabled = Settings.Secure.getInt(
                        context.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    ) != Settings.Secure.LOCATION_MODE_OFF

                    QuaviViaLogger.debugLog("isDeviceLocationEnabled - isLocationEnabled: $isLocationEnabled")

                    return isLocationEnabled

                } catch (e: Settings.SettingNotFoundException) {
                    QuaviViaLogger.debugLog("isDeviceLocationEnabled - e: " + e.localizedMessage)

                }
            }

            return false
        }

        @JvmStatic
        fun showTurnOnDeviceLocationDialog(activity: Activity, pendingIntent: PendingIntent) {
            // This will be reported via the activity result handler
            try {
                QuaviViaLogger.debugLog("showTurnOnDeviceLocationDialog: $pendingIntent")

                // Launches the resolution UI in the pending intent with request code 9001, no
                // fill-in intent and no flags; the outcome reaches the activity's result callback
                // under that code, and a launch failure is only logged.
                activity.startIntentSenderForResult(
                    pendingIntent.intentSender,
                    9001,
                    null, 0,0,0)

            } catch (ex: Exception) {
                QuaviViaLogger.debugLog("showTurnOnDeviceLocationDialog: $ex")

            }
        }

        /**
         * All four edges count as inside: a point at exactly minlat with a longitude in range
         * returns true.
         */
        fun isLocatedIn(lat: Double, lng: Double, boundingBox: LatLonBoundingBox): Boolean {
            val localMin = boundingBox.minlat
            val localMax = boundingBox.maxlat
            val blocalMin = boundingBox.minlon
            val blocalMax = boundingBox.maxlon

            val isInRectangle =
                (lat >= localMin && lat <= localMax) &&
                        (lng >= blocalMin && lng <= blocalMax)

            return isInRectangle
        }

        /**
         * Marks the Miami check as done and opts the user in to promotions.
         */
        fun performPreferenceUpdate(userDefaultsRepository: IUserDefaultsRepository) {

            // Recorded before the opt-in steps, so any later runPerformanceUpdateCheck call stops
            // at its has-been-checked test.
            userDefaultsRepository.setHasMiamiGeoBeenChecked()

            locationNeedsUpdate = false

            QuaviViaLogger.debugLog("--------- setupPushInterface() - LocationUtility")

            // Each step creates its own PbpNotificationManager; tags are applied before the
            // promotions opt-in is pushed.
            PbpNotificationManager().applyOptInTags(true)

            PbpNotificationManager().push(OptInType.PBP_OptIn_Promotions.optInType)
        }

        /**
         * The box test runs before any gate, so locationNeedsUpdate rises even when the repository
         * or account is missing. For example, a signed-in user never checked, at 25.5, -80.5,
         * passes every gate and is opted in, while at 40.0, -80.5 the check is only recorded.
         * Either way the persisted flag ends later calls at the has-been-checked test.
         */
        fun runPerformanceUpdateCheck(lat: Double, lng: Double) {
            val isIn = isLocatedIn(lat, lng , boundingBox = PBP_BoundingBox_Greater_Miami)

            if(isIn) {
                locationNeedsUpdate = true
            }

            val userDefaultsRepository = AndroidClientContext.INSTANCE.userDefaultsRepository

            // A missing repository ends the call before the account lookups and records nothing,
            // so a later call can run the check again.
            if(userDefaultsRepository == null) {
                QuaviViaLogger.debugLog("PREFERENCES: ---- runPerformanceCheck - userDefaultsRepository IsNull")
                return
            }

            val userAccountService: IUserAccountService = AndroidClientContext.INSTANCE.userAccountService

            val userAccount = userAccountService.userAccount_fromLocalCache

            if(userAccount ==null) {
                QuaviViaLogger.debugLog("PREFERENCES: ---- runPerformanceCheck - userAccount IsNull")
                return
            }

            // A cached account with an empty id is treated like no account: nothing is recorded
            // and a later call repeats the check.
            if(TextUtils.isEmpty(userAccount.userAccountId)) {
                QuaviViaLogger.debugLog("PREFERENCES: ---- runPerformanceCheck - userAccountId IsNull")
                return
            }

            val hasGeoBeenChecked = userDefaultsRepository.getHasMiamiGeoBeenChecked()
            if(hasGeoBeenChecked) {
                QuaviViaLogger.debugLog("PREFERENCES: ---- runPerformanceCheck - hasGeoBeenChecked")
                return
            }

            if(isIn) {
                QuaviViaLogger.debugLog("runPerformanceCheck - performPreferenceUpdate")
                performPreferenceUpdate(userDefaultsRepository)
            }
            else {
                // outside the area, just mark the check as done
                QuaviViaLogger.debugLog("PREFERENCES: ---- runPerformanceCheck - not in location")
                userDefaultsRepository.setHasMiamiGeoBeenChecked()
                locationNeedsUpdate = false
            }
        }

        /**
         * Null coordinates become 0.0 before rounding; with precision 3, 49.28273 and -123.12074
         * give 49.283 and -123.121, since HALF_UP rounds the negative value away from zero.
         */
        fun roundOff(latitude: Double?, longitude: Double?, precision: Int): Location {
            val lat = roundOff(latitude ?: 0.0, precision)
            val lng = roundOff(longitude ?: 0.0, precision)

            val coordinates = Location("")

            coordinates.latitude = lat
            coordinates.longitude = lng

            return coordinates
        }

        /**
         * BigDecimal(Double) keeps the exact binary value, so a number stored just under a halfway
         * point rounds down: 2.675 is held as 2.67499..., giving 2.67 at precision 2.
         */
        private fun roundOff(number: Double, precision: Int): Double {
            var bigDecimal =  BigDecimal(number)
            bigDecimal = bigDecimal.setScale(precision, RoundingMode.HALF_UP)
            return bigDecimal.toDouble()
        }

        fun reverseGeocodeLocationForLocale(context: Context,
                                            location: Location,
                                            locale: String,
                                            translatedStringsRepository: ITranslatedStringsRepository): Address? {

            // Begin reverse geocoding
            val startTime = System.currentTimeMillis()

            var address: Address? = null

            var addressList: List<Address>? = null

            // Accepts underscore locales: "en_US" becomes the tag "en-US", and its language "en"
            // is the key every value below is stored under.
            val l = Locale.forLanguageTag(locale.replace('_', '-'))

            val geocoder = Geocoder(context, l)

            val languageCode = l.language

            try {
                // Blocks while it asks for up to 10 addresses. An IOException from a network or
                // other I/O failure, or an IllegalArgumentException for latitude outside -90..90
                // or longitude outside -180..180, leaves the list null. A null or empty list
                // returns null and stores nothing.
                addressList = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    10)

            } catch (ex: IOException) {
                QuaviViaLogger.debugLog("Geocoding failed: " + ex.localizedMessage)

                addressList = null

            } catch (ex: IllegalArgumentException) {
                // Catch invalid latitude or longitude values.
                QuaviViaLogger.debugLog(ex.localizedMessage + ". " + "Latitude = " + location.latitude +
                        ", Longitude = " + location.longitude)

                addressList = null
            }

            QuaviViaLogger.debugLog("reverseGeocodeLocationForLocale - a list of addresses: $addressList")

            // Handle case where no address was found.
            if (addressList == null || addressList.isEmpty()) {

            } else {

                // Accuracy is the fix's radius in meters; a Location with no accuracy set reports
                // 0, so its coordinates are stored, while above 100 meters the coordinate keys are
                // cleared instead.
                val accuracy = location.accuracy

                // Prefer the first address that has a locality, otherwise keep the first one

                address = addressList[0]

                // When no address has a locality the first one is kept, so the result can still
                // lack a city.
                if(address.locality == null) {
                    // No locality
                    for(a in addressList) {
                        if(a.locality != null) {
                            address = a
                            break
                        }
                    }
                }

                QuaviViaLogger.debugLog("reverseGeocodeLocationForLocale successful - address: $address")
                QuaviViaLogger.debugLog("reverseGeocodeLocationForLocale successful - location: $location")

                // The assertion lets the reads below treat address as non-null; it was just taken
                // from a non-empty list.
                address!!
                val city = address.locality
                // state and region both read adminArea, so those two keys always receive the same
                // value.
                val state = address.adminArea
                val countryName = address.countryName
                val countryCode = address.countryCode
                val region = address.adminArea
                val sub_region = address.subAdminArea

                translatedStringsRepository.storeTranslatedStringForLocale("city", languageCode, city)
                translatedStringsRepository.storeTranslatedStringForLocale("state", languageCode, state)
                translatedStringsRepository.storeTranslatedStringForLocale("countryname", languageCode, countryName)
                translatedStringsRepository.storeTranslatedStringForLocale("countrycode", languageCode, countryCode)
                translatedStringsRepository.storeTranslatedStringForLocale("region", languageCode, region)
                translatedStringsRepository.storeTranslatedStringForLocale("subregion", languageCode, sub_region)

                // Coordinates are only stored when the fix is accurate enough
                if(accuracy > 100.0f) {
                    translatedStringsRepository.storeTranslatedStringForLocale("longitude", languageCode, "")
                    translatedStringsRepository.storeTranslatedStringForLocale("latitude", languageCode, "")
                }
                else {
                    translatedStringsRepository.storeTranslatedStringForLocale("longitude", languageCode, location.longitude.toString())
                    translatedStringsRepository.storeTranslatedStringForLocale("latitude", languageCode, location.latitude.toString())
                }

                QuaviViaLogger.debugLog("reverseGeocodeLocationForLocale - Geocoding ($locale) successful. timeElapsed: ${System.currentTimeMillis() - startTime }")
            }

            // Storing is a side effect; a null return means geocoding failed or found no address.
            return address
        }
    }
}

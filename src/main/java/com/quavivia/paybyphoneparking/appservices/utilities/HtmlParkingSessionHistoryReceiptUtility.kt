/*
 * Builds an HTML parking receipt for one ParkingSessionHistory. It places a cached body between a
 * fixed document head and tail. Both public methods run the same steps in order: the head opens
 * the background, card, section, summary and details containers, the body adds escaped label/value
 * rows, and the tail closes those containers. The body is cached per session id in two fields, so
 * repeated calls for one session reuse the string. The preview variant differs only in that its
 * stylesheet follows the system dark mode.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.content.Context
import android.text.TextUtils

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory

import java.util.Locale

class HtmlParkingSessionHistoryReceiptUtility {
    /**
     * The last session rendered, paired with its cached body in the next field. Both are reset
     * together when a session with a different id arrives.
     */
    private var parkingSessionHistory: ParkingSessionHistory? = null
    private var parkingSessionHistoryAsHtml: String? = null

    /**
     * Captured from the shared client context when the instance is created. It is used for
     * localized labels and for the dark-mode check.
     */
    private val context: Context = AndroidClientContext.INSTANCE.clientContext

    companion object

    /**
     * Passing true lets the stylesheet follow dark mode. The finished page is logged at debug
     * level.
     */
    fun parkingSessionHistoryToHtmlPreview(parkingSessionHistoryItemToExport: ParkingSessionHistory): String {
        val html = StringBuilder()

        addDocumentStartToReceiptHtml(html, true)
        html.append(parkingSessionHistoryCached(parkingSessionHistoryItemToExport))
        addDocumentEndToReceiptHtml(html)

        val htmlStr = html.toString()

        QuaviViaLogger.debugLog("HtmlParkingSessionHistoryReceiptUtility", "parkingSessionHistoryToHtmlPreview: $htmlStr")
        return htmlStr
    }

    /**
     * The default usePreviewCss of false keeps the receipt on main.css whatever the theme.
     */
    fun parkingSessionHistoryToHtmlReceipt(parkingSessionHistoryItemToExport: ParkingSessionHistory): String {
        val html = StringBuilder()

        addDocumentStartToReceiptHtml(html)
        html.append(parkingSessionHistoryCached(parkingSessionHistoryItemToExport))
        addDocumentEndToReceiptHtml(html)

        QuaviViaLogger.debugLog("HtmlParkingSessionHistoryReceiptUtility", "parkingSessionHistoryToHtmlReceipt: $html")
        return html.toString()
    }

    /**
     * Only ids are compared, so a session whose other fields changed but whose id stayed the same
     * gets the old HTML. On the first call the body is still null, so the second check builds it.
     */
    private fun parkingSessionHistoryCached(parkingSessionHistory: ParkingSessionHistory): String {
        if (parkingSessionHistory.id != this.parkingSessionHistory?.id) {
            this.parkingSessionHistory = parkingSessionHistory
            parkingSessionHistoryAsHtml = null
        }

        if (parkingSessionHistoryAsHtml == null) {
            parkingSessionHistoryAsHtml = populateReceiptWithParkingSessionHistory(parkingSessionHistory)
        }

        // The branch above has just assigned a non-null String if the field was empty, so the
        // assertion holds.
        return parkingSessionHistoryAsHtml!!
    }

    /**
     * Rows are written in this order: plate (only when non-empty), location, optional space,
     * optional name, separator, start time, expiry time, separator, amount paid.
     */
    private fun populateReceiptWithParkingSessionHistory(parkingSessionHistory: ParkingSessionHistory): String {
        val sb = StringBuilder()

        val plate = parkingSessionHistory.vehicleLicensePlate
        if (plate.isNotEmpty()) {
            addLicensePlateToReceiptHtml(sb, plate)
        }

        val locationSb = StringBuilder()
        var locationName: String? = null
        var parkingLocation: String? = null
        var didFindLocation = false

        // Matches the session's locationId against recent search locations to get a vendor name
        // and the stall/location split. The first match wins through the break, and entries with a
        // null or empty number are skipped.
        val locations = AccountUtility.getRecentSearchLocations()
        for (location in locations) {
            val locationNumber = location.locationNumber

            if (locationNumber != null && !locationNumber.isEmpty()) {
                if (locationNumber.compareTo(parkingSessionHistory.locationId) == 0) {
                    // For stall-based locations, a reverse stall lookup shows only the stall.
                    // Otherwise the number is shown and the stall becomes a separate space row.
                    // Locations that are not stall-based show just their number.
                    if (location.isStallBased()) {
                        if (location.isReverseStallLookup()) {
                            locationSb.append(location.stall)
                        } else {
                            locationSb.append(location.locationNumber)
                            parkingLocation = location.stall
                        }
                    } else {
                        locationSb.append(location.locationNumber)
                    }

                    locationName = location.vendorName
                    didFindLocation = true
                    break
                }
            }
        }

        // Without a recent match, the session's own stall decides. A stall of five or more
        // characters, such as "12345", is shown alone. A shorter one, such as "42", shows the
        // locationId and becomes the space row. No vendor name is set on this path, so the name
        // row is left out.
        if (!didFindLocation) {
            val stallString = parkingSessionHistory.stall
            if (stallString != null && !stallString.isEmpty()) {
                if (stallString.length >= 5) {
                    locationSb.append(stallString)
                } else {
                    locationSb.append(parkingSessionHistory.locationId)
                    parkingLocation = stallString
                }
            } else {
                locationSb.append(parkingSessionHistory.locationId)
            }
        }

        // Any rate option type other than "VIS" is appended in parentheses. For example,
        // locationId 1234 with type "XYZ" gives "1234 (XYZ)".
        if (parkingSessionHistory.rateOptionType.compareTo("VIS") != 0) {
            locationSb.append(" (")
            locationSb.append(parkingSessionHistory.rateOptionType)
            locationSb.append(")")
        }

        val locationStr = locationSb.toString()
        addLocationIdToReceiptHtml(sb, locationStr)

        if (parkingLocation != null) {
            addLocationSpaceToReceiptHtml(sb, parkingLocation)
        }

        if (locationName != null) {
            addLocationNameToReceiptHtml(sb, locationName)
        }

        addSeparatorToReceiptHtml(sb)

        // Both timestamps go through DateUtils with the client context before being escaped into
        // their rows.
        val startDate = DateUtils.timeDisplayForPbpParkingHistoryDateAndTime(AndroidClientContext.INSTANCE, parkingSessionHistory.startTime)
        addStartTimeToReceiptHtml(sb, startDate)

        val expiredDate = DateUtils.timeDisplayForPbpParkingHistoryDateAndTime(AndroidClientContext.INSTANCE, parkingSessionHistory.expireTime)
        addExpiryTimeToReceiptHtml(sb, expiredDate)

        addSeparatorToReceiptHtml(sb)

        val paidStr = parkingSessionHistory.formattedTotalCostPaid
        addAmountPaidToReceiptHtml(sb, paidStr)

        return sb.toString()
    }

    /**
     * Each row helper writes a summary-line div holding a localized label div and a value div. The
     * value passes through TextUtils.htmlEncode, so characters such as < and & in plates or names
     * are escaped.
     */
    private fun addLocationNameToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_darkgrey\">")
        receipt.append(context.getString(R.string.pbp_parking_history_details_location_name_title_text))
        receipt.append("</div>")

        receipt.append("<div class=\"parking_details\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    private fun addLocationSpaceToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_darkgrey\">")
        receipt.append(context.getString(R.string.pbp_duration_location_space_text))
        receipt.append("</div>")

        receipt.append("<div class=\"parking_details\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    private fun addLocationIdToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_darkgrey\">")
        receipt.append(context.getString(R.string.pbp_local_notification_location))
        receipt.append("</div>")

        receipt.append("<div class=\"parking_details\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    /**
     * The break, rule and break pattern separates the location group, the time group and the
     * amount.
     */
    private fun addSeparatorToReceiptHtml(receipt: StringBuilder) {
        receipt.append("<br>")
        receipt.append("<hr>")
        receipt.append("<br>")
    }

    /**
     * Extra breaks surround this final row to space it apart from the tail.
     */
    private fun addAmountPaidToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<br>")
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_darkgrey\">")
        receipt.append(context.getString(R.string.pbp_fps_history_list_item_amount_paid_title_text))
        receipt.append("</div>")

        receipt.append("<div class=\"parking_details\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
        receipt.append("<br>")
        receipt.append("<br>")
    }

    /**
     * The time rows use label_lightgrey and date classes, unlike the darkgrey/parking_details pair
     * of the other rows.
     */
    private fun addExpiryTimeToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_lightgrey\">")
        receipt.append(context.getString(R.string.pbp_parking_history_details_expired_title_text))
        receipt.append("</div>")

        receipt.append("<div class=\"date\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    private fun addStartTimeToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_lightgrey\">")
        receipt.append(context.getString(R.string.pbp_parking_history_details_started_title_text))
        receipt.append("</div>")

        receipt.append("<div class=\"date\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    private fun addLicensePlateToReceiptHtml(receipt: StringBuilder, value: String) {
        receipt.append("<div class=\"summary-line\">")
        receipt.append("<div class=\"label_darkgrey\">")
        receipt.append(context.getString(R.string.pbp_local_notification_vehicle))
        receipt.append("</div>")

        receipt.append("<div class=\"parking_details\">")
        receipt.append(TextUtils.htmlEncode(value))
        receipt.append("</div>")
        receipt.append("</div>")
    }

    private fun addDocumentEndToReceiptHtml(receipt: StringBuilder) {
        // The country code comes from the current location service, not from the session, and it
        // picks the receiptBaseURL used in the link.
        val locationService =
            AndroidClientContext.INSTANCE.getCurrentLocationService()
        val countryCode = locationService.currentLocationDetails.getCountryCode()
        val supportedCountryDTO =
            AndroidClientContext.INSTANCE.getSupportedCountryService().getSettingsFor(countryCode)
        // The placeholder is replaced before String.format runs, so any % in the base URL is
        // parsed as a format specifier. The two %s then take the thank-you text and the details
        // text in that order.
        val receiptEnd = String.format(Locale.getDefault(),
            ("  </div> <!-- fps details ends-->\n" +
                    "                            <hr><br><br><br>\n" +
                    "                            <p class=\"thankyouText\">%s</p>\n" +
                    "                            <p class=\"for_receipts\">%s\n" +
                    "                                <a href=\"https://www.PBP_RECEIPT_BASE_URL\">https://www.PBP_RECEIPT_BASE_URL</a>\n" +
                    "                            </p>\n" +
                    "                            <br><br><br><br><br><br><br><br><br>\n" +
                    "                            <!-- more info about receipts here-->\n" +
                    "                            <div class=\"clear\"></div>\n" +
                    "                        </div> <!-- summary ends here-->\n" +
                    "                    </section>\n" +
                    "                </div> <!--card ends-->\n" +
                    "            </div> <!--Background ends-->\n" +
                    "            </body>").replace("PBP_RECEIPT_BASE_URL", supportedCountryDTO.receiptBaseURL),
            context.getString(R.string.pbp_parking_history_receipt_thank_you_text),
            context.getString(R.string.pbp_parking_history_receipt_for_more_details_text)
        )

        receipt.append(receiptEnd)
    }

    private fun addDocumentStartToReceiptHtml(receipt: StringBuilder, usePreviewCss: Boolean = false) {
        // useDarkCss starts as usePreviewCss and takes the dark-mode state only for previews. A
        // preview in dark mode gets main_dark.css, while a light-mode preview or any receipt gets
        // main.css.
        var useDarkCss = usePreviewCss
        val isInDarkMode = UiUtils.ThemeUtil.isInDarkMode(context.applicationContext)
        if (usePreviewCss) {
            useDarkCss = isInDarkMode
        }

        var cssPath = "main.css"
        if (useDarkCss) {
            cssPath = "main_dark.css"
        }

        // The card title string fills both the title and the h2. The css/ and img/ paths are
        // relative, so they resolve against whatever base the HTML is loaded with.
        val receiptStart = String.format(Locale.getDefault(),
            "<!DOCTYPE html>\n" +
                    "                <html lang=\"en\">\n" +
                    "                <head>\n" +
                    "                    <title>%s</title>\n" +
                    "                    <meta charset=\"utf-8\">\n" +
                    "                    <link href=\"css/%s\" rel=\"stylesheet\">\n" +
                    "                </head>\n" +
                    "                <body>\n" +
                    "                <div id=\"lightGrey\" class=\"contentBlockNoBG\"> <!--Background-->\n" +
                    "                    <br>\n" +
                    "                    <div class=\"contentBlockNoBGMarg\"> <!--card-->\n" +
                    "                        <section>\n" +
                    "                            <div class=\"summary\"> <!-- summary starts here-->\n" +
                    "                                <img class=\"logo\" src=\"img/pbpLogo.png\" alt=\"logo\">\n" +
                    "                                <h2>%s</h2>\n" +
                    "                                <div class=\"details\"> <!-- details starts-->\n" +
                    "                                    <br><br>\n" +
                    "                                    <hr><br>",
            context.getString(R.string.pbp_parking_history_details_card_title_text),
            cssPath,
            context.getString(R.string.pbp_parking_history_details_card_title_text)
        )

        receipt.append(receiptStart)
    }
}

package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Context
import android.text.TextUtils
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import java.text.DateFormat
import java.util.Currency
import java.util.Locale

/**
 * Written from the receipt preview: the HTML of a parking session of the history (the Room
 * entity), as a preview that follows dark mode and as the receipt exported, always light. The
 * location given with the session names its lot and stall; without one the session's own ids are
 * shown.
 */
class HtmlParkingSessionHistoryReceiptUtility(
    private val context: Context = AndroidClientContext.INSTANCE.clientContext
) {

    fun parkingSessionHistoryToHtmlPreview(history: ParkingSessionHistory, location: Location?): String =
        document(body(history, location), UiUtils.ThemeUtil.isInDarkMode(context.applicationContext))

    fun parkingSessionHistoryToHtmlReceipt(history: ParkingSessionHistory, location: Location?): String =
        document(body(history, location), false)

    private fun body(history: ParkingSessionHistory, location: Location?): String {
        val sb = StringBuilder()
        history.vehicleLicensePlate?.takeIf { it.isNotEmpty() }?.let { line(sb, R.string.pbp_local_notification_vehicle, it) }
        // A reverse stall lookup shows only the stall; other stall-based lots show the lot and the
        // stall on a line of its own.
        val stall = location?.stall?.takeIf { it.isNotEmpty() } ?: history.stall?.takeIf { it.isNotEmpty() }
        val locationText = StringBuilder(
            if (location?.isReverseStallLookup == true && stall != null) stall
            else location?.locationNumber?.takeIf { it.isNotEmpty() } ?: history.locationId
        )
        if (history.rateOptionType.isNotEmpty() && history.rateOptionType != "VIS") locationText.append(" (${history.rateOptionType})")
        line(sb, R.string.pbp_local_notification_location, locationText.toString())
        if (stall != null && location?.isReverseStallLookup != true) line(sb, R.string.pbp_duration_location_space_text, stall)
        location?.vendorName?.takeIf { it.isNotEmpty() }?.let { line(sb, R.string.pbp_parking_history_details_location_name_title_text, it) }
        sb.append("<hr>")
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        history.startTime?.let { line(sb, R.string.pbp_parking_history_details_started_title_text, format.format(it)) }
        history.expireTime?.let { line(sb, R.string.pbp_parking_history_details_expired_title_text, format.format(it)) }
        sb.append("<hr>")
        line(sb, R.string.pbp_fps_history_list_item_amount_paid_title_text, amountPaid(history))
        return sb.toString()
    }

    private fun amountPaid(history: ParkingSessionHistory): String {
        val format = java.text.NumberFormat.getCurrencyInstance(Locale.getDefault())
        runCatching { format.currency = Currency.getInstance(history.totalCostCurrency) }
        return format.format(history.totalCostPaidAmount)
    }

    /** Labels are the app's own; every value is HTML-encoded. */
    private fun line(sb: StringBuilder, label: Int, value: String) {
        sb.append("<div class=\"summary-line\"><div class=\"label_darkgrey\">")
            .append(context.getString(label))
            .append("</div><div class=\"parking_details\">")
            .append(TextUtils.htmlEncode(value))
            .append("</div></div>\n")
    }

    private fun document(body: String, dark: Boolean): String =
        "<html><head><meta charset=\"utf-8\"><title>${TextUtils.htmlEncode(context.getString(R.string.pbp_parking_history_details_card_title_text))}</title>" +
            "<link rel=\"stylesheet\" href=\"${if (dark) "main_dark.css" else "main.css"}\"></head><body>\n" +
            body +
            "<hr><p class=\"thankyouText\">${context.getString(R.string.pbp_parking_history_receipt_thank_you_text)}</p>" +
            "<p class=\"for_receipts\">${context.getString(R.string.pbp_parking_history_receipt_for_more_details_text)}</p>" +
            "</body></html>"
}

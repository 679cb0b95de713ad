/*
 * Holds its bounds and its starting value in fields that one of the two setters fills. It reads
 * them only once, when the view is created, to set up the pickers, so a setter must be called
 * before then. On OK it builds the picked minute, clamps it to the bounds and passes it to hide.
 * hide then routes it, by mode, to one of the two listener methods.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import java.util.Calendar
import java.util.Date

/**
 * Picks a date and time: the end of parking (from the start date up to the maximum stay), or the
 * start of a permit. OK hands the pick to the listener, cancel hands null.
 */
class ParkUntilDateTimePickerFragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun onHideParkUntilModal(selectedDateTime: Date?)
        fun onHidePermitStartTimeModal(startDate: Date?)
    }

    /**
     * Set directly by the host; nothing looks it up on attach, so if it is never set the result is
     * dropped.
     */
    var fragmentInteractionListener: OnFragmentInteractionListener? = null
    var parkingPurchaseModeEnum: ParkingPurchaseModeEnum? = null

    private var isPermitStartTime = false
    private var minDate: Date = Date()
    private var maxDate: Date? = null
    private var currentSelection: Date = Date()

    fun setMaxStayEndTime(startDate: Date, maxStayEndTime: Date?) {
        isPermitStartTime = false
        minDate = startDate
        maxDate = maxStayEndTime
        currentSelection = startDate
    }

    fun setStartDateCurrentSelection(startDate: Date, maxStayEndTime: Date?) {
        // minDate is left as it was; this mode never reads it.
        isPermitStartTime = true
        maxDate = maxStayEndTime
        currentSelection = startDate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_park_until_date_time_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val datePicker = view.findViewById<DatePicker>(R.id.datepicker_park_until)!!
        val timePicker = view.findViewById<TimePicker>(R.id.timepicker_park_until)!!
        val calendar = Calendar.getInstance().apply { time = currentSelection }
        // The picker limits whole days only, so the chosen time can still fall outside the bounds;
        // the OK handler clamps it afterwards.
        if (!isPermitStartTime) datePicker.minDate = minDate.time
        maxDate?.let { datePicker.maxDate = it.time }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
        timePicker.minute = calendar.get(Calendar.MINUTE)

        view.findViewById<Button>(R.id.button_park_until_ok)?.setOnClickListener {
            // Seconds and milliseconds are zeroed, so the pick always lands on a whole minute.
            val picked = Calendar.getInstance().apply {
                set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
            val limit = maxDate
            // Example with bounds of 10:00:30 and 14:00 on the same day: a pick of 9:30 or 10:00
            // becomes 10:00:30, and a pick of 15:00 becomes 14:00. In permit mode only the upper
            // bound applies.
            val floored = if (!isPermitStartTime && picked.before(minDate)) minDate else picked
            val selected = if (limit != null && floored.after(limit)) limit else floored
            hide(selected)
        }
        view.findViewById<Button>(R.id.button_park_until_cancel)?.setOnClickListener { hide(null) }
    }

    private fun hide(date: Date?) {
        if (isPermitStartTime) fragmentInteractionListener?.onHidePermitStartTimeModal(date)
        else fragmentInteractionListener?.onHideParkUntilModal(date)
    }
}

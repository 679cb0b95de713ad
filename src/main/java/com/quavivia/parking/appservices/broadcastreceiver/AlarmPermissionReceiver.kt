/*
 * Handles a broadcast by checking whether the AlarmManager can schedule exact alarms, and only
 * then reschedules pending local notifications on a coroutine. goAsync keeps the broadcast alive
 * until that coroutine calls finish.
 */
package com.quavivia.parking.appservices.broadcastreceiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavivia.parking.appservices.alarm.canScheduleExactAlarmsCompat
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlarmPermissionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context, a missing service or a non-AlarmManager service all yield false, so
        // nothing is rescheduled.
        val canScheduleExactAlarms = (context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.canScheduleExactAlarmsCompat() ?: false
        QuaviViaLogger.debugLog(LogTag.ALARM, "AlarmPermissionReceiver.onReceive($context, $intent) -> canScheduleExactAlarms = $canScheduleExactAlarms")

        //Only reschedule notifications when exact alarms can be scheduled
        if (canScheduleExactAlarms) {
            // goAsync must be called before onReceive returns, and its result is finished only
            // after rescheduling completes.
            val pendingResult = goAsync()
            GlobalScope.launch {
                AndroidClientContext.localNotificationsService.reschedulePendingLocalNotifications()
                pendingResult.finish()
                QuaviViaLogger.debugLog(LogTag.ALARM, "AlarmPermissionReceiver.onReceive() -> FINISHED")
            }
        }

        // This runs as soon as onReceive returns, usually before the coroutine logs FINISHED.
        QuaviViaLogger.debugLog(LogTag.ALARM, "AlarmPermissionReceiver.onReceive() -> COMPLETE")
    }
}

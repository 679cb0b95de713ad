package com.quavivia.parking.appservices.alarm

import android.app.AlarmManager
import android.os.Build

/** Whether exact alarms may be set: always before Android 12, by the user's grant since. */
fun AlarmManager.canScheduleExactAlarmsCompat(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.S || canScheduleExactAlarms()

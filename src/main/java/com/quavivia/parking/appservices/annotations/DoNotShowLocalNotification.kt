package com.quavivia.parking.appservices.annotations

/** Used to indicate that showing a local notification should be permanently disabled.
 * We rely on reflection and will actually detect this annotation for an Activity to disable local notifications.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DoNotShowLocalNotification

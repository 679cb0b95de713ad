/*
 * Schedules, shows and clears the app's local parking notifications through Android's
 * NotificationManager and AlarmManager. scheduleNotification dispatches by type: the payment
 * notification is posted at once, while the two reminder kinds become one-shot broadcast alarms
 * aimed at NotificationPublisher, each carrying its built Notification as an extra. Each reminder
 * alarm gets a random request code, which is stored per parking session id in the user defaults
 * repository so CancelScheduledNotification can rebuild a matching PendingIntent and cancel it.
 * handleApplicationInstallOrUpgrade cancels and re-arms reminders for a list of sessions, and
 * reschedulePendingLocalNotifications feeds it the cached account's active sessions through the
 * local notifications service. The last payment notification built is kept on the instance so
 * handleApplicationExit can repost it without actions.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.broadcastreceivers.NotificationPublisher;
import com.quavivia.paybyphoneparking.app.ui.notifications.LeftPaymentViewLocalNotification;
import com.quavivia.paybyphoneparking.app.ui.notifications.ParkingReminderViewLocalNotification;
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.IntentActionsEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.ILocalNotificationsService;
import com.quavivia.paybyphoneparking.appservices.services.IUserAccountService;
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils;
import com.quavivia.paybyphoneparking.appservices.utilities.GenericParkingLocalNotificationBuilder;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class LocalNotificationsPort implements ILocalNotificationsPort {
    /**
     * Set only when a payment notification is scheduled and read only when reposting it on exit,
     * so the repost does nothing unless scheduling happened earlier on this same instance.
     */
    private LeftPaymentViewLocalNotification leftPaymentViewLocalNotification;
    /**
     * The schedulers, the clearing code and the exit handling all return early when this is null;
     * CancelScheduledNotification does not use it.
     */
    private NotificationManager notificationManager;
    /**
     * The schedulers write each reminder's request code here under its parking session id, and
     * CancelScheduledNotification reads it back to find the alarm.
     */
    private IUserDefaultsRepository userDefaultsRepository;

    /**
     * The new generation's form: the request codes of the alarms stay in this port's own (older
     * generation's) user defaults, and alarms go to the NotificationPublisher receiver.
     */
    public LocalNotificationsPort(Context context, com.quavivia.parking.appservices.repositories.IUserDefaultsRepository repo, NotificationPublisher notificationPublisher)
    {
        // Builds a repository over AndroidClientContext.INSTANCE and hands it to the other
        // constructor, which does the actual setup.
        this(new AppUserDefaultsRepository(AndroidClientContext.INSTANCE));
    }

    /**
     * Takes the notification service from the shared client context at construction time, so that
     * context must already hold an Android Context when this port is created.
     */
    public LocalNotificationsPort(IUserDefaultsRepository repo)
    {
        this.notificationManager = (NotificationManager) AndroidClientContext.INSTANCE.getClientContext().getSystemService(Context.NOTIFICATION_SERVICE);
        this.userDefaultsRepository = repo;
    }

    @Override
    public void scheduleNotification(LocalNotificationsEnum notificationType, Date dateToNotify, GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO)
    {
        // A null type, date or payload drops the request silently: nothing is shown, scheduled or
        // stored.
        if ((notificationType == null) || (dateToNotify == null) || (genericParkingLocalNotificationDTO == null)) {
            return;
        }

        // Any enum value other than these three falls to default and is ignored.
        switch (notificationType) {
            case LeftMakePaymentView_BeforePaymentComplete_Notification:
                scheduleLeftMakePaymentViewBeforePaymentCompleteNotification(dateToNotify, genericParkingLocalNotificationDTO);
                break;
            case ParkingReminderView_ParkingReminder_Notification:
                scheduleParkingReminderViewNotification(dateToNotify, genericParkingLocalNotificationDTO);
                break;
            case NoParkingReminderView_ParkingReminder_Notification:
                scheduleNoParkingReminderViewNotification(dateToNotify, genericParkingLocalNotificationDTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void clearPendingNotifications(LocalNotificationsEnum notificationType) {
        if (this.notificationManager == null) {
            return;
        }

        // The enum's string form is also the tag the payment notification is posted under, so
        // clearing matches on that exact tag.
        String notificationTag = LocalNotificationsEnum.toString(notificationType);
        clearPendingNotificationsWithTag(notificationTag);
    }

    @Override
    public void handleApplicationExit() {
        if (this.notificationManager == null) {
            return;
        }

        // getActiveNotifications exists only from API 23, so older devices cannot inspect what is
        // showing and cancel every notification of the app instead.
        if (Build.VERSION.SDK_INT < 23) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AndroidClientContext.INSTANCE.getClientContext());
            notificationManagerCompat.cancelAll();
        } else {
            // Only entries carrying the payment notification's tag are reposted; other active
            // notifications are left as they are.
            StatusBarNotification[] statusBarNotifications = this.notificationManager.getActiveNotifications();

            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if ((statusBarNotification != null) && (statusBarNotification.getTag() != null) &&
                        (statusBarNotification.getTag().compareTo(LocalNotificationsEnum.toString(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification)) == 0)) {
                    rescheduleLeftMakePaymentViewBeforeCompleteNotification(statusBarNotification);
                }
            }
        }
    }

    @Override
    public void CancelScheduledNotification(ParkingSession parkingSessionToCancel) {
        if (parkingSessionToCancel == null) {
            return;
        }

        Context appContext = AndroidClientContext.INSTANCE.getClientContext();
        String parkingSessionIdToUse = parkingSessionToCancel.getParkingSessionId();
        // PendingIntent matching ignores extras, so an intent with the same NotificationPublisher
        // target and the stored request code identifies the alarm that was armed with the full
        // intent.
        int scheduledPendingIntentID = userDefaultsRepository.getParkingReminderNotificationInfo(parkingSessionIdToUse);
        Intent parkingReminderIntent = new Intent(appContext, NotificationPublisher.class);
        PendingIntent pendingIntentRemove = PendingIntent.getBroadcast(appContext, scheduledPendingIntentID, parkingReminderIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        boolean succeeded = true;
        try {
            // The PendingIntent is cancelled and also removed from AlarmManager; an exception from
            // either is caught and only shows up as false in the debug log.
            pendingIntentRemove.cancel();
            alarmManager.cancel(pendingIntentRemove);
        }
        catch (Exception e) {
            succeeded = false;
        }
        QuaviViaLogger.debugLog("Cleared pending intent for parking reminder notification parkingSessionId[" + parkingSessionToCancel.getParkingSessionId() + "] (" + succeeded + ")");
    }

    @Override
    public void handleApplicationInstallOrUpgrade(final List<ParkingSession> activeParkingSessionsFromLocalCache) {
        // A null list does nothing; an empty list cancels and schedules nothing.
        if (activeParkingSessionsFromLocalCache == null) {
            return;
        }

        final Context appContext = AndroidClientContext.INSTANCE.getClientContext();
        if (appContext == null) {
            return;
        }

        // All alarms are cancelled first, while the repository still holds their old request
        // codes; the second loop then stores fresh random codes for the same session ids.
        for (ParkingSession parkingSession : activeParkingSessionsFromLocalCache) {
            CancelScheduledNotification(parkingSession);
        }

        for (final ParkingSession parkingSession : activeParkingSessionsFromLocalCache) {
            // The reminder targets the expiry of the session's last segment;
            // scheduleParkingReminderViewNotification moves it ten minutes earlier and skips it
            // when that moment is already past or the expiry is over 24 hours away.
            final Date dateToNotify = parkingSession.expiryForLastSession();
            String notificationTitle = appContext.getString(R.string.pbp_local_notification_parking_reminder);
            String notificationContent = appContext.getString(R.string.pbp_local_notification_parking_reminder_parking_expires_in_ten_minutes);
            GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO = GenericParkingLocalNotificationBuilder.buildGenericParkingLocalNotificationDTO(notificationTitle, notificationContent, parkingSession, null);

            scheduleParkingReminderViewNotification(dateToNotify, genericParkingLocalNotificationDTO);
        }
    }

    /**
     * The random request code is stored for the session before the time is checked, so a code is
     * stored even when no alarm ends up set.
     */
    private void scheduleNoParkingReminderViewNotification(final Date dateToNotify, GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO) {
        // Built before the null check on notificationManager; its Notification with actions
        // travels inside the broadcast intent for NotificationPublisher to post when the alarm
        // fires.
        ParkingReminderViewLocalNotification parkingReminderViewLocalNotification = new ParkingReminderViewLocalNotification(dateToNotify, genericParkingLocalNotificationDTO);
        if (this.notificationManager == null) {
            return;
        }

        Notification notification = parkingReminderViewLocalNotification.buildWithActions();
        Context appContext = AndroidClientContext.INSTANCE.getClientContext();
        Intent notificationIntent = new Intent(AndroidClientContext.INSTANCE.getClientContext(), NotificationPublisher.class);
        // Captures now once; it is both the base of the time difference and the moment the final
        // alarm time must be later than.
        Calendar calendarInstance = Calendar.getInstance();
        // A random int, which may be negative. The same value is the extra id, the request code
        // and the code stored for the session.
        int notificationId = UUID.randomUUID().hashCode();
        notificationIntent.putExtra(QuaviViaConstants.PBP_Notification_NoParking_Reminder_id, notificationId);
        notificationIntent.putExtra(QuaviViaConstants.PBP_Notification_NoParking_Reminder_Notification, notification);
        PendingIntent pendingIntent =  PendingIntent.getBroadcast(appContext, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        String parkingSessionIdToUse = genericParkingLocalNotificationDTO.getParkingSessionId();
        userDefaultsRepository.storeParkingReminderNotificationInfo(parkingSessionIdToUse, notificationId);

        Calendar calendarInstanceToNotify = Calendar.getInstance();
        calendarInstanceToNotify.setTime(dateToNotify);
        // Milliseconds from now to the target; zero or negative when the target is already past.
        long timeDifference = (calendarInstanceToNotify.getTimeInMillis() - calendarInstance.getTimeInMillis());
        // Less than 15 minutes left: notify in one minute, otherwise 15 minutes before the date
        if ((0 < timeDifference) && (timeDifference < 15 * 60 * 1000)) {
            // Resets to the current moment rather than the target before adding the minute.
            calendarInstanceToNotify.setTime(Calendar.getInstance().getTime());
            int minutesToAdd = 1;
            calendarInstanceToNotify.add(Calendar.MINUTE, minutesToAdd);
        } else {
            int minutesToSubtract = -15;
            calendarInstanceToNotify.add(Calendar.MINUTE, minutesToSubtract);
        }
        Date rescheduledDateToNotify = calendarInstanceToNotify.getTime();

        // Below API 23 plain set is used; from API 23 setExactAndAllowWhileIdle lets the alarm
        // fire at its exact time even while the device is in Doze idle mode.
        if (Build.VERSION.SDK_INT < 23) {
            // The alarm is set only when DateUtils.isLaterThanDate reports the shifted time as
            // later than the captured now; otherwise the method ends with nothing armed.
            if (DateUtils.isLaterThanDate(rescheduledDateToNotify, calendarInstance.getTime())) {
                AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager == null) {
                    return;
                }
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendarInstanceToNotify.getTimeInMillis(), pendingIntent);
                QuaviViaLogger.debugLog("Set pending intent for no parking reminder notification parkingSessionId[" + genericParkingLocalNotificationDTO.getParkingSessionId() + "] (" + notificationId + ")");
            }
        }
        else {
            if (DateUtils.isLaterThanDate(rescheduledDateToNotify, calendarInstance.getTime())) {
                AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager == null) {
                    return;
                }
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarInstanceToNotify.getTimeInMillis(), pendingIntent);
                QuaviViaLogger.debugLog("Set pending intent for no parking reminder notification parkingSessionId[" + genericParkingLocalNotificationDTO.getParkingSessionId() + "] (" + notificationId + ")");
            }
        }
    }

    /**
     * Arms the parking reminder ten minutes before dateToNotify; as in the no-parking variant, the
     * random request code is stored for the session before the time checks decide whether any
     * alarm is set.
     */
    private void scheduleParkingReminderViewNotification(final Date dateToNotify, GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO) {
        ParkingReminderViewLocalNotification parkingReminderViewLocalNotification = new ParkingReminderViewLocalNotification(dateToNotify, genericParkingLocalNotificationDTO);
        if (this.notificationManager == null) {
            return;
        }

        Notification notification = parkingReminderViewLocalNotification.buildWithActions();
        Context appContext = AndroidClientContext.INSTANCE.getClientContext();
        Intent notificationIntent = new Intent(AndroidClientContext.INSTANCE.getClientContext(), NotificationPublisher.class);
        Calendar calendarInstance = Calendar.getInstance();
        int notificationId = UUID.randomUUID().hashCode();
        notificationIntent.putExtra(QuaviViaConstants.PBP_Notification_Parking_Reminder_id, notificationId);
        notificationIntent.putExtra(QuaviViaConstants.PBP_Notification_Parking_Reminder_Notification, notification);
        // Besides the notification, the receiver gets the payload's extend flag, the
        // extend-from-notification action string and the session id.
        notificationIntent.putExtra("isExtendFlowAmplitude", genericParkingLocalNotificationDTO.getIsExtendFlow());
        notificationIntent.putExtra("pbpIntentActionAmplitude", IntentActionsEnum.toString(IntentActionsEnum.IntentAction_ExtendParking_From_Notification));
        notificationIntent.putExtra("parkingSessionIdToExtendAmplitude", genericParkingLocalNotificationDTO.getParkingSessionId());
        PendingIntent pendingIntent =  PendingIntent.getBroadcast(appContext, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        String parkingSessionIdToUse = genericParkingLocalNotificationDTO.getParkingSessionId();
        userDefaultsRepository.storeParkingReminderNotificationInfo(parkingSessionIdToUse, notificationId);

        // calendarInstance is reused three times: first now, then now plus 24 hours as the upper
        // bound, then dateToNotify minus 10 minutes, which is the time the alarm is set for.
        Date dateNow = calendarInstance.getTime();
        int hoursToFilter = 24;
        calendarInstance.add(Calendar.HOUR, hoursToFilter);
        Date filteredMaximumDateToNotify = calendarInstance.getTime();

        calendarInstance.setTime(dateToNotify);
        int minutesToRemindInAdvance = -10;
        calendarInstance.add(Calendar.MINUTE, minutesToRemindInAdvance);
        Date rescheduledDateToNotify = calendarInstance.getTime();

        if (Build.VERSION.SDK_INT < 23) {
            // Expiry 30 minutes ahead gives an alarm 20 minutes from now; expiry 5 minutes ahead
            // gives a reminder time already past, so nothing is set; expiry 30 hours ahead lies
            // beyond the 24-hour bound and is skipped too.
            if (DateUtils.isLaterThanDate(rescheduledDateToNotify, dateNow) && DateUtils.isLaterThanDate(filteredMaximumDateToNotify, dateToNotify)) {
                AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager == null) {
                    return;
                }
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendarInstance.getTimeInMillis(), pendingIntent);
                QuaviViaLogger.debugLog("Set pending intent for parking reminder notification parkingSessionId[" + genericParkingLocalNotificationDTO.getParkingSessionId() + "] (" + notificationId + ")");
            }
        }
        else {
            if (DateUtils.isLaterThanDate(rescheduledDateToNotify, dateNow) && DateUtils.isLaterThanDate(filteredMaximumDateToNotify, dateToNotify)) {
                AlarmManager alarmManager = (AlarmManager)appContext.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager == null) {
                    return;
                }
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendarInstance.getTimeInMillis(), pendingIntent);
                QuaviViaLogger.debugLog("Set pending intent for parking reminder notification parkingSessionId[" + genericParkingLocalNotificationDTO.getParkingSessionId() + "] (" + notificationId + ")");
            }
        }
    }

    /**
     * Posts the payment notification right away; dateToNotify is only handed to the notification
     * object and plays no part in timing here.
     */
    private void scheduleLeftMakePaymentViewBeforePaymentCompleteNotification(final Date dateToNotify, GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO) {
        this.leftPaymentViewLocalNotification = new LeftPaymentViewLocalNotification(dateToNotify, genericParkingLocalNotificationDTO);
        if (this.notificationManager == null) {
            return;
        }

        Notification notification = leftPaymentViewLocalNotification.buildWithActions();
        // A fixed tag plus the enum ordinal as id means each new post replaces the previous
        // payment notification instead of stacking another one.
        String notificationTag = LocalNotificationsEnum.toString(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification);
        int notificationId = LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification.ordinal();
        this.notificationManager.notify(notificationTag, notificationId, notification);
    }

    /**
     * Reposts the kept payment notification without actions under the same tag and id, replacing
     * the one showing; the status bar entry passed in is only checked for null and supplies no
     * content.
     */
    private void rescheduleLeftMakePaymentViewBeforeCompleteNotification(StatusBarNotification statusBarNotification)
    {
        if (statusBarNotification == null) {
            return;
        }

        if ((this.notificationManager != null) && (this.leftPaymentViewLocalNotification != null)) {
            Notification notification = this.leftPaymentViewLocalNotification.buildWithNoActions();
            String notificationTag = LocalNotificationsEnum.toString(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification);
            int notificationId = LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification.ordinal();
            this.notificationManager.notify(notificationTag, notificationId, notification);
        }
    }

    /**
     * From API 23, cancels each active notification whose tag equals the given tag exactly; below
     * API 23 the tag is not consulted and all of the app's notifications are cancelled.
     */
    private void clearPendingNotificationsWithTag(String tag) {
        if ((this.notificationManager == null) || (tag == null)) {
            return;
        }

        if (Build.VERSION.SDK_INT < 23) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(AndroidClientContext.INSTANCE.getClientContext());
            notificationManagerCompat.cancelAll();
        } else {
            StatusBarNotification[] statusBarNotifications = this.notificationManager.getActiveNotifications();

            for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                if ((statusBarNotification.getTag() != null) && (statusBarNotification.getTag().compareTo(tag) == 0)) {
                    this.notificationManager.cancel(statusBarNotification.getTag(), statusBarNotification.getId());
                }
            }
        }
    }

    /**
     * Both services come from the shared client context; if either is missing the call stops
     * quietly.
     */
    @Override
    public void reschedulePendingLocalNotifications() {
        IUserAccountService userAccountService = AndroidClientContext.INSTANCE.getUserAccountService();
        if (userAccountService == null) {
            return;
        }

        ILocalNotificationsService localNotificationsService = AndroidClientContext.INSTANCE.getLocalNotificationsService();
        if (localNotificationsService == null) {
            return;
        }

        reschedulePendingLocalNotifications(userAccountService, localNotificationsService);
    }

    /**
     * Uses the locally cached account, not a network fetch, and hands its active parking sessions
     * to the local notifications service's install-or-upgrade handling; a missing cached account
     * stops here.
     */
    private void reschedulePendingLocalNotifications(final IUserAccountService userAccountService, final ILocalNotificationsService localNotificationsService) {
        if ((userAccountService == null) || (localNotificationsService == null)) {
            return;
        }

        UserAccount userAccount = userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null) {
            return;
        }

        localNotificationsService.handleApplicationInstallOrUpgrade(userAccount.activeParkingSessions());
    }
}

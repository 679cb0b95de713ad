/*
 * Receives activity recognition results from Play Services and forwards the most probable activity
 * as a local broadcast. ACTIVITY_RECOGNITION_ACTION and ACTIVITY_RECOGNITION_EXTRA are the action
 * the controller's receiver filters on and the key it reads the reading from, so both sides must
 * use the same values.
 */
package com.jalteren.sdk.activityrecognition;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.WakefulIntentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives activity recognition results and broadcasts the most probable detected activity locally.
 * To activate service, add service definition to application's manifest in service section:
 * <service android:name="com.jalteren.sdk.activityrecognition.ActivityRecognitionIntentService" />
 */
@KeepName
@KeepPublicMembers
public final class ActivityRecognitionIntentService extends WakefulIntentService {
    public static final String ACTIVITY_RECOGNITION_ACTION = "activity_recognition_broadcast_action";
    public static final String ACTIVITY_RECOGNITION_EXTRA = "activity_recognition_broadcast_extra";

    private final static Logger logger = LoggerFactory.getLogger(ActivityRecognitionIntentService.class);

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
        // With intent redelivery the system restarts the service with the same intent if its
        // process is killed before the work finishes.
        this.setIntentRedelivery(true);
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        // Intents that carry no recognition result send nothing.
        if (!ActivityRecognitionResult.hasResult(intent)) {
            return;
        }

        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        DetectedActivity mostProbableActivity = result.getMostProbableActivity();

        logger.debug("{}", mostProbableActivity);

        Intent resultIntent = new Intent(ACTIVITY_RECOGNITION_ACTION);
        // DetectedActivity is Parcelable, which lets it travel as an extra and be read back with
        // getParcelable() on the receiving side.
        resultIntent.putExtra(ACTIVITY_RECOGNITION_EXTRA, mostProbableActivity);
        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }
}

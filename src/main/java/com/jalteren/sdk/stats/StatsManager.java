/*
 * Location, telephony, connectivity, battery and driving state are gathered into a StatsRecord
 * keyed by short names, and the record is offered to the data stream. start and shutdown share the
 * started flag under the object lock. A session-start sample therefore goes out on the first
 * start, and again only after a shutdown.
 */
package com.jalteren.sdk.stats;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.jalteren.sdk.GeolocationProvider;
import com.jalteren.sdk.Shutdownable;
import com.jalteren.sdk.config.MobileStatsConfig;
import com.jalteren.sdk.datastream.IDataStreamController;
import com.jalteren.sdk.datastream.items.StatsDataStreamItem;
import com.jalteren.sdk.origin.StatsOrigin;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Sends one sample of the device state to the data stream when the session starts.
 */
public class StatsManager implements Shutdownable {
    private final Context context;
    private final IDataStreamController dataStream;
    private boolean started;

    public StatsManager(Context context, IDataStreamController dataStream, MobileStatsConfig config) {
        // Only the application context is kept, so the manager does not hold on to the caller's
        // context, such as an activity.
        this.context = context.getApplicationContext();
        this.dataStream = dataStream;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        dataStream.offer(new StatsDataStreamItem(sample(StatsOrigin.OriginType.SESSION_START)));
    }

    @Override
    public synchronized void shutdown() {
        started = false;
    }

    @SuppressWarnings("deprecation")
    StatsRecord sample(StatsOrigin.OriginType originType) {
        StatsRecord record = new StatsRecord(new StatsOrigin(originType), new Date());
        // The last known fix may be null. In that case every position field is sent as a zero of
        // its own type rather than left out.
        Location location = GeolocationProvider.getInstance().getLastKnownLocation();
        // Locale.ROOT keeps the lowercasing independent of the device language, so SESSION_START
        // becomes "session_start".
        record.put("tg", originType.name().toLowerCase(Locale.ROOT))
                .put("lat", location == null ? 0.0 : location.getLatitude())
                .put("lon", location == null ? 0.0 : location.getLongitude())
                .put("ha", location == null ? 0f : location.getAccuracy())
                .put("alt", location == null ? 0.0 : location.getAltitude())
                .put("sp", location == null ? 0f : location.getSpeed())
                .put("ber", location == null ? 0f : location.getBearing())
                .put("tz", TimeZone.getDefault().getID());

        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, the operator and country fields are null and roaming is
        // false.
        record.put("cr", telephony == null ? null : telephony.getSimOperatorName())
                .put("nns", telephony == null ? null : telephony.getNetworkOperatorName())
                .put("nnsc", telephony == null ? null : telephony.getNetworkCountryIso())
                .put("ncr", telephony == null ? null : telephony.getSimOperator())
                .put("ncrc", telephony == null ? null : telephony.getSimCountryIso())
                .put("rm", telephony != null && telephony.isNetworkRoaming());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // With no active network, the type is "none", the state is "disconnected" and dcp is 0. ss
        // and asu are sent as 0 in every case.
        record.put("nt", network == null ? "none" : network.getTypeName())
                .put("ns", network == null ? "disconnected" : network.getState().name())
                .put("dcp", network != null && network.isConnected() ? 1 : 0)
                .put("ss", 0)
                .put("asu", 0);

        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to anything. That intent may be null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int plugged = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // A plugged value of 0 means running on battery, so tc is "battery", and any other value
        // gives "charging". A missing level is sent as -1. ups is the time since boot in whole
        // seconds, taken from elapsedRealtime.
        record.put("ps", plugged)
                .put("tc", plugged == 0 ? "battery" : "charging")
                .put("stl", level)
                .put("dws", 0)
                .put("ups", (int) (android.os.SystemClock.elapsedRealtime() / 1000))
                .put("act", GeolocationProvider.getInstance().isDriving() ? 1 : 0);
        return record;
    }
}

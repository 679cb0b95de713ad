package com.jalteren.sdk.utils;

import android.location.Location;

import java.util.List;

/**
 * Encodes a series of fixes as text: each point's latitude, longitude (1e5) and time (seconds) as
 * deltas from the previous point, in the encoded polyline alphabet.
 */
public class RouteCodec {

    public String encode(List<Location> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        long lastTime = 0;
        for (Location point : points) {
            long lat = Math.round(point.getLatitude() * 1e5);
            long lon = Math.round(point.getLongitude() * 1e5);
            long time = point.getTime() / 1000;
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            encodeValue(time - lastTime, out);
            lastLat = lat;
            lastLon = lon;
            lastTime = time;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}

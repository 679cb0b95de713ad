// Local replacement for the app's servers, for development and tests; not the real service.
// The other hosts: supported countries, geolocation search (/v2/queries), background pictures
// (/api/images/search and generated PNGs), merchants and coupons (promotions), corporate
// profiles, FPS fines, off-street operators / access media / pay-on-exit, permits
// (eligibility), premier bays and the older client's notification devices.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static localserver.Http.Auth.MEMBER;
import static localserver.Http.Auth.NONE;
import static localserver.Http.Auth.OPTIONAL;
import static localserver.Http.fail;
import static localserver.Http.money;
import static localserver.Http.o;
import static localserver.Http.str;

final class MiscApi {
    private MiscApi() {}

    static void register(Http.Router rt, Store s) {
        // ---------------------------------------------------------- supported countries
        // The app reads countries/supportedCountries.json from its assets; the same data is served here.
        rt.add("consumer", "GET", "/supportedcountries", NONE, r -> Http.arr(s.countries));
        rt.add("consumer", "GET", "/countries/supportedCountries.json", NONE, r -> o("countries", s.countries));

        // ---------------------------------------------------------- geolocation
        rt.add("geolocation", "POST", "/v2/queries", OPTIONAL, r -> geoQuery(s, r.json()));

        // ---------------------------------------------------------- pictures
        rt.add("geopics", "POST", "/api/images/search", NONE, r -> imageSearch(s, r));
        rt.add("geopics", "GET", "/images/geopics/{country}/{name}", NONE, r -> png(r, r.p("country") + "/" + r.p("name")));
        rt.add("geopics", "GET", "/images/profiles/{name}", NONE, r -> png(r, "profile/" + r.p("name")));

        // ---------------------------------------------------------- merchants and coupons
        rt.add("promotions", "GET", "/merchant/v1/location/{locationId}/merchants", OPTIONAL, r -> {
            Store.Location l = s.location(r.p("locationId"));
            if (l == null) throw fail(404, "LocationNotFound");
            JsonArray out = new JsonArray();
            for (JsonObject m : s.merchants.values()) {
                if (!m.getAsJsonArray("locations").toString().contains("\"" + l.number + "\"")) continue;
                List<JsonObject> coupons = new ArrayList<>();
                for (JsonElement c : m.getAsJsonArray("coupons")) {
                    JsonObject co = c.getAsJsonObject();
                    coupons.add(o("couponId", str(co, "couponId"), "maxRedemptionValue", co.get("maxRedemptionValue"),
                            "minPurchaseToQualify", co.get("minPurchaseToQualifyValue")));
                }
                double balance = m.getAsJsonObject("currentParkingBalance").get("amount").getAsDouble();
                out.add(o("merchantDisplayName", str(m, "displayName"), "streetAddress", str(m, "streetAddress"),
                        "latitude", m.get("latitude"), "longitude", m.get("longitude"), "coupons", coupons,
                        "visibleInApp", m.get("visibleInApp"), "lowBalance", balance < 20));
            }
            return out;
        });
        rt.add("promotions", "GET", "/merchant/v1/merchants/{merchantId}", OPTIONAL, r -> {
            JsonObject m = s.merchants.get(r.p("merchantId"));
            if (m == null) throw fail(404, "MerchantNotFound");
            JsonObject copy = m.deepCopy();
            copy.remove("coupons");
            copy.remove("locations");
            return copy;
        });
        rt.add("promotions", "GET", "/merchant/v1/coupons/{couponId}", OPTIONAL, r -> {
            JsonObject c = coupon(s, r.p("couponId"));
            if (c == null) throw fail(404, "CouponNotFound");
            return c;
        });
        // a merchant hands a customer a one-time code (merchant staff use the business screens)
        rt.add("promotions", "POST", "/merchant/v1/coupons/{couponId}/codes", MEMBER, r -> {
            JsonObject c = coupon(s, r.p("couponId"));
            if (c == null) throw fail(404, "CouponNotFound");
            JsonObject m = s.merchants.get(str(c, "merchantId"));
            double balance = m.getAsJsonObject("currentParkingBalance").get("amount").getAsDouble();
            double max = c.getAsJsonObject("maxRedemptionValue").get("amount").getAsDouble();
            if (balance < max) throw fail(409, "MerchantBalanceTooLow");
            String code = "BB2-" + s.digits(4);
            s.redemptionCodes.put(code, o("couponId", str(c, "couponId"), "merchantId", str(m, "merchantId"), "used", false));
            return Http.Resp.of(201, o("redemptionCode", code, "redemptionShortCode", code.substring(4), "showWarning", balance < 20 + max));
        });
        rt.add("promotions", "POST", "/merchant/v1/coupons:redeem", MEMBER, r -> redeem(s, r));

        // ---------------------------------------------------------- corporate
        rt.add("corporate", "GET", "/core/corporate/v1/profiles", MEMBER, r -> corporateProfiles(s, r.member, r.baseUrl));
        rt.add("corporate", "GET", "/core/corporate/v1/paymentAccountsSpa", MEMBER, r -> corporatePayments(s, r.member));
        rt.add("corporate", "GET", "/corporate/v1/isAlive", NONE, r -> o("isAlive", true));
        rt.add("corporate", "GET", "/corporate/v1/profiles", MEMBER, r -> corporateProfiles(s, r.member, r.baseUrl));
        rt.add("corporate", "GET", "/corporate/v1/paymentAccounts", MEMBER, r -> corporatePayments(s, r.member));
        rt.add("corporate", "GET", "/corporate/v1/vehicles", MEMBER, r -> {
            JsonObject corp = corporateFor(s, r.member);
            return corp == null ? Http.a() : corp.get("vehicles");
        });

        // ---------------------------------------------------------- FPS
        rt.add("fps", "GET", "/fpspayments/v1/isalive", NONE, r -> o("isAlive", true, "availableFeatures",
                Http.a(o("feature", "GetCities"), o("feature", "SearchFine"), o("feature", "PayFine"), o("feature", "GetPayments"))));
        rt.add("fps", "GET", "/fpspayments/v1/cities", OPTIONAL, r -> Http.arr(s.fpsCities.values()));
        rt.add("fps", "GET", "/fpspayments/v2/cities", OPTIONAL, r -> Http.arr(s.fpsCities.values()));
        rt.add("fps", "POST", "/fpspayments/v1/fines-search", MEMBER, r -> {
            Map<String, String> f = r.form();
            String plate = f.get("licensePlate");
            String legal = f.get("fineLegalId");
            if (plate == null || legal == null || plate.isEmpty() || legal.isEmpty()) throw fail(400, "InvalidRequest");
            for (JsonObject fine : s.fpsFines.values())
                if (legal.trim().equals(str(fine, "fineLegalId")) && plate.replaceAll("[\\s-]", "").equalsIgnoreCase(str(fine, "licensePlate")))
                    return o("results", Http.a(fine));
            throw fail(404, "FpsNotFound");
        });
        rt.add("fps", "POST", "/fpspayments/v1/payments", MEMBER, r -> payFine(s, r));
        rt.add("fps", "GET", "/fpspayments/v1/payments", MEMBER, r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : s.fpsPayments) if (r.member.id.equals(str(p, "memberId"))) mine.add(stripMember(p));
            return o("results", mine, "nextPage", null);
        });
        rt.add("fps", "GET", "/fpspayments/v1/payments/{id}", MEMBER, r -> {
            for (JsonObject p : s.fpsPayments)
                if (r.member.id.equals(str(p, "memberId")) && r.p("id").equals(str(p, "id"))) return stripMember(p);
            throw fail(404, "FpsNotFound");
        });

        // ---------------------------------------------------------- off-street
        rt.add("accessmedia", "GET", "/operators", OPTIONAL, r -> Http.arr(s.operators));
        rt.add("accessmedia", "GET", "/access_media", MEMBER, r -> Http.arr(r.member.accessMedia.values()));
        rt.add("accessmedia", "POST", "/access_media", MEMBER, r -> optIn(s, r));
        rt.add("accessmedia", "DELETE", "/access_media/{operatorId}/{licensePlate}", MEMBER, r -> {
            JsonObject media = r.member.accessMedia.get(r.p("licensePlate").toUpperCase());
            if (media == null) throw fail(404, "AccessMediaNotFound");
            boolean found = false;
            for (JsonElement e : media.getAsJsonArray("operators")) {
                JsonObject op = e.getAsJsonObject();
                if (r.p("operatorId").equals(str(op, "id")) && "Opted In".equals(str(op, "status"))) {
                    op.addProperty("status", "Opted Out");
                    op.add("statusChanged", Http.v(s.now()));
                    found = true;
                }
            }
            if (!found) throw fail(404, "OperatorNotFound");
            return null;
        });
        rt.add("accessmedia", "POST", "/offstreet/payonexit/v1/quotes", MEMBER, r -> payOnExitQuote(s, r));
        rt.add("accessmedia", "GET", "/offstreet/payonexit/v1/quotes/{quoteId}", MEMBER, r -> {
            JsonObject q = s.poeQuotes.get(r.p("quoteId"));
            if (q == null || !r.member.id.equals(str(q, "memberId"))) throw fail(404, "QuoteNotFound");
            return poeView(q);
        });
        rt.add("debug", "POST", "/__debug/offstreet/entries", NONE, r -> {
            JsonObject b = r.json();
            Store.Location l = s.location(str(b, "locationId"));
            if (l == null || !l.offStreet) throw fail(404, "LocationNotFound");
            String plate = str(b, "licensePlate");
            if (plate == null) throw fail(400, "LicensePlateRequired");
            Integer ago = Http.integer(b, "minutesAgo");
            JsonObject entry = o("locationId", l.number, "licensePlate", plate.toUpperCase(),
                    "entryTime", s.now().minus(Duration.ofMinutes(ago == null ? 0 : ago)), "sessionId", null);
            s.offStreetEntries.put(l.number + "|" + plate.toUpperCase(), entry);
            return entry;
        });
        rt.add("debug", "POST", "/__debug/offstreet/exits", NONE, r -> {
            JsonObject b = r.json();
            String key = str(b, "locationId") + "|" + IdentityApi.orElse(str(b, "licensePlate"), "").toUpperCase();
            JsonObject entry = s.offStreetEntries.get(key);
            if (entry == null) throw fail(404, "VehicleNotInCarPark");
            Store.Session ss = str(entry, "sessionId") == null ? null : s.sessions.get(str(entry, "sessionId"));
            if (ss == null || ss.expiry.isBefore(s.now())) throw fail(409, "PaymentRequired", "The barrier stays closed until parking is paid");
            s.offStreetEntries.remove(key);
            ss.expiry = s.now();
            ss.stopped = s.now();
            return o("exited", true, "parkingSessionId", ss.id);
        });

        // ---------------------------------------------------------- permits
        rt.add("eligibility", "GET", "/v1/eligibilities", MEMBER, r -> {
            String memberId = r.q("memberId");
            if (memberId != null && !memberId.equals(r.member.id)) throw fail(403, "MemberAccountNotFound");
            return page(r.member.eligibilities);
        });
        rt.add("eligibility", "POST", "/v1/eligibilities", MEMBER, r -> applyForPermit(s, r));
        rt.add("eligibility", "GET", "/v1/products/{productId}/eligibilityTypes", OPTIONAL, r -> {
            JsonObject p = s.products.get(r.p("productId"));
            if (p == null) throw fail(404, "ProductNotFound");
            List<JsonObject> items = new ArrayList<>();
            p.getAsJsonArray("eligibilityTypes").forEach(e -> items.add(e.getAsJsonObject()));
            return page(items);
        });
        rt.add("eligibility", "GET", "/v1/products/{productId}", OPTIONAL, r -> {
            JsonObject p = s.products.get(r.p("productId"));
            if (p == null) throw fail(404, "ProductNotFound");
            JsonObject copy = p.deepCopy();
            copy.remove("eligibilityTypes");
            copy.add("provider", o("id", p.get("vendorId"), "name", str(p, "vendorName")));
            return copy;
        });
        rt.add("eligibility", "GET", "/v1/inventory/vendors/{vendorId}/zones/{zoneName}/locations", OPTIONAL, r -> {
            List<JsonObject> items = new ArrayList<>();
            int size = r.q("pageSize") == null ? 50 : Integer.parseInt(r.q("pageSize"));
            for (Store.Location l : s.locations.values())
                if (String.valueOf(l.vendorId).equals(r.p("vendorId")) && r.p("zoneName").equals(l.permitZone) && items.size() < size)
                    items.add(ParkingApi.locationJson(l, null, null));
            return page(items);
        });
        rt.add("debug", "POST", "/__debug/eligibilities/{id}:approve", NONE, r -> {
            for (Store.Member m : s.members.values())
                for (JsonObject e : m.eligibilities)
                    if (r.p("id").equals(str(e, "id"))) {
                        e.addProperty("status", "ManualApproved");
                        return e;
                    }
            throw fail(404, "EligibilityNotFound");
        });
        rt.add("consumer", "GET", "/globalpermits/v2/eligibilities", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : r.member.eligibilities) {
                JsonObject p = s.products.get(str(e, "productId"));
                List<String> locs = new ArrayList<>();
                for (Store.Location l : s.locations.values())
                    if (e.getAsJsonArray("zones").toString().contains("\"" + l.permitZone + "\"")) locs.add(l.number);
                out.add(o("EligibilityId", str(e, "id"), "VendorName", p == null ? "" : str(p, "name"),
                        "EligibilityType", str(e, "eligibilityType"), "Status", str(e, "status"), "Zones", e.get("zones"),
                        "Locations", locs, "StartDate", str(e, "startTime"), "EndDate", str(e, "expireTime")));
            }
            return out;
        });

        // ---------------------------------------------------------- premier bays
        rt.add("premierbays", "GET", "/premierbays/v1/locations", OPTIONAL, r -> {
            List<JsonObject> items = new ArrayList<>();
            for (Store.Location l : s.locations.values()) {
                if (!l.premierBays) continue;
                JsonArray bays = new JsonArray();
                for (int n = 1; n <= l.stalls; n++) bays.add(o("extBay", "B" + n, "isAvailable", premierBayFree(s, l, "B" + n)));
                JsonArray durations = new JsonArray();
                Store.RateOption ro = l.rateOptions.get(0);
                for (int m = ro.minMinutes; m <= ro.maxMinutes; m += ro.stepMinutes) durations.add(o("quantity", m, "timeUnit", "Minutes"));
                items.add(o("location", o("id", Long.parseLong(l.number), "location", l.number, "vendorLocationId", l.vendorLotId,
                        "totalBays", l.stalls, "timezone", l.zone.getId(), "countryCode", l.countryCode, "description", l.name,
                        "isEnabled", l.open, "address", l.address, "taxCode", "VAT20", "vendorId", String.valueOf(l.vendorId)),
                        "bays", bays, "durations", durations));
            }
            return o("items", items, "totalSize", items.size());
        });
        rt.add("premierbays", "POST", "/premierbays/v1/quotes", MEMBER, r -> premierQuote(s, r, r.json()));
        rt.add("premierbays", "POST", "/premierbays/v1/sessions", MEMBER, r -> {
            JsonObject b = r.json();
            JsonObject quote = premierQuote(s, r, b);
            Store.Card card = r.member.cards.get(str(b, "paymentAccountId"));
            if (card == null) throw fail(400, "PaymentAccountNotFound");
            String failure = ParkingApi.chargeFailure(s, card);
            if (failure != null) throw fail(402, failure);
            JsonObject session = quote.getAsJsonObject("session");
            JsonObject extended = premierSession(r.member, session.get("id").getAsLong());
            if (extended != null) {
                extended.add("endTime", session.get("endTime"));
                extended.addProperty("transactionAmount", money(extended.get("transactionAmount").getAsDouble() + quote.get("amount").getAsDouble()));
                session = extended;
            } else {
                String bay = null;
                Store.Location l = s.location(str(b, "location"));
                for (int n = 1; n <= l.stalls && bay == null; n++) if (premierBayFree(s, l, "B" + n)) bay = "B" + n;
                if (bay == null) throw fail(409, "NoBayAvailable");
                session.addProperty("id", ++s.premierSessionSeq);
                session.addProperty("extBay", bay);
                session.add("vehicleIDs", b.get("vehicleIDs"));
                r.member.premierSessions.add(session);
            }
            return Http.Resp.of(201, o("session", session, "transactionId", Http.id()));
        });
        rt.add("premierbays", "GET", "/premierbays/v1/sessions", MEMBER,
                r -> o("items", r.member.premierSessions, "totalSize", r.member.premierSessions.size()));

        // ---------------------------------------------------------- notifications (older client)
        rt.add("consumer", "POST", "/notifications/devices", MEMBER, r -> {
            JsonObject b = r.json();
            String id = Http.id();
            JsonObject d = o("memberDeviceId", id, "isLoggedIn", "true", "deviceToken", str(b, "deviceToken"),
                    "isOptedInForAdvertising", String.valueOf(Http.bool(b, "isOptedInForAdvertising")), "deviceName", str(b, "deviceName"));
            r.member.devices.put(id, d);
            return Http.Resp.of(201, d);
        });
        rt.add("consumer", "GET", "/notifications/devices/{id}", MEMBER, r -> {
            JsonObject d = r.member.devices.get(r.p("id"));
            if (d == null) throw fail(404, "DeviceNotFound");
            return d;
        });
        rt.add("consumer", "PUT", "/notifications/devices/{id}", MEMBER, r -> {
            JsonObject d = r.member.devices.get(r.p("id"));
            if (d == null) throw fail(404, "DeviceNotFound");
            JsonObject b = r.json();
            for (String k : List.of("deviceToken", "deviceName", "isLoggedIn", "isOptedInForAdvertising"))
                if (str(b, k) != null) d.addProperty(k, str(b, k));
            return d;
        });
        rt.add("consumer", "GET", "/notifications/feedItems", MEMBER, r -> {
            List<Store.Session> mine = new ArrayList<>();
            for (Store.Session ss : s.sessions.values()) if (ss.memberId.equals(r.member.id)) mine.add(ss);
            mine.sort(Comparator.comparing((Store.Session x) -> x.start).reversed());
            JsonArray out = new JsonArray();
            for (Store.Session ss : mine) {
                Store.Location l = s.location(ss.locationNumber);
                out.add(o("id", ss.id, "createdAt", ss.start, "title", "Parking at " + l.name,
                        "message", ss.plate + " parked until " + Http.time(ss.expiry)));
            }
            return out;
        });
    }

    // ------------------------------------------------------------------ geolocation

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static double num(JsonArray a, int i) {
        return a.get(i).getAsDouble();
    }

    /** searchArea "radius" has center [lng, lat]; "boundingBox" has [lat, lng, lat, lng] (the app's samples). */
    static Object geoQuery(Store s, JsonObject b) {
        JsonObject area = Http.obj(b, "searchArea");
        if (area == null) throw fail(400, "SearchAreaRequired");
        String type = str(area, "type");
        List<Object[]> hits = new ArrayList<>();
        if ("radius".equals(type)) {
            JsonArray c = area.getAsJsonArray("center");
            if (c == null || c.size() != 2) throw fail(400, "CenterInvalid");
            double lng = num(c, 0), lat = num(c, 1);
            if (Math.abs(lat) > 90) { double t = lat; lat = lng; lng = t; }
            int radius = Http.integer(area, "radius") == null ? 1000 : Http.integer(area, "radius");
            for (Store.Location l : s.locations.values()) {
                double d = distance(lat, lng, l.lat, l.lng);
                if (d <= radius) hits.add(new Object[]{l, d});
            }
            hits.sort(Comparator.comparingDouble(x -> (Double) x[1]));
        } else if ("boundingBox".equals(type)) {
            JsonArray bb = area.getAsJsonArray("boundingBox");
            if (bb == null || bb.size() != 4) throw fail(400, "BoundingBoxInvalid");
            double lat1 = num(bb, 0), lng1 = num(bb, 1), lat2 = num(bb, 2), lng2 = num(bb, 3);
            if (Math.abs(lat1) > 90 || Math.abs(lat2) > 90) { double t = lat1; lat1 = lng1; lng1 = t; t = lat2; lat2 = lng2; lng2 = t; }
            for (Store.Location l : s.locations.values())
                if (l.lat >= Math.min(lat1, lat2) && l.lat <= Math.max(lat1, lat2) && l.lng >= Math.min(lng1, lng2) && l.lng <= Math.max(lng1, lng2))
                    hits.add(new Object[]{l, null});
        } else {
            throw fail(400, "SearchAreaTypeInvalid");
        }
        boolean lotDetails = b.toString().contains("lotDetails") || !b.has("aggregates");
        int limit = 250;
        if (b.has("aggregates") && b.get("aggregates").isJsonArray())
            for (JsonElement e : b.getAsJsonArray("aggregates"))
                if (e.isJsonObject() && Http.integer(e.getAsJsonObject(), "limit") != null) limit = Http.integer(e.getAsJsonObject(), "limit");
        JsonArray features = new JsonArray();
        for (Object[] h : hits) {
            if (features.size() >= limit) break;
            Store.Location l = (Store.Location) h[0];
            Double d = (Double) h[1];
            JsonObject details = lotDetails ? ParkingApi.locationJson(l, null, d) : null;
            // The app reads "value" as a whole number (Gson Integer); "quantity" keeps the decimals.
            if (details != null && d != null) details.add("distance", o("value", Math.round(d), "unit", "meter", "quantity", money(d)));
            JsonObject dist = d == null ? null : o("value", Math.round(d), "unit", "meter", "quantity", money(d));
            features.add(o("type", "Feature",
                    "properties", o("aggregates", Http.a(o("aggregateType", "parkingLocation", "lotDetails", details, "distance", dist, "probability", null)),
                            "aggregateType", "parkingLocation", "lotDetails", details, "distance", dist),
                    "geometry", o("type", "Point", "coordinates", Http.a(l.lng, l.lat))));
        }
        return o("type", "FeatureCollection", "features", features, "unfulfilledQueries", Http.a());
    }

    // ------------------------------------------------------------------ pictures

    static Object imageSearch(Store s, Http.Req r) {
        JsonObject b = r.json();
        String city = str(b, "city");
        String country = str(b, "country");
        Double lat = b.has("latitude") && !b.get("latitude").isJsonNull() ? b.get("latitude").getAsDouble() : null;
        Double lng = b.has("longitude") && !b.get("longitude").isJsonNull() ? b.get("longitude").getAsDouble() : null;
        Store.Location near = null;
        if (lat != null && lng != null) {
            double best = 50000;
            for (Store.Location l : s.locations.values()) {
                double d = distance(lat, lng, l.lat, l.lng);
                if (d < best) { best = d; near = l; }
            }
        }
        String matchedBy;
        String value;
        if (city != null && !Http.bool(b, "requestDefaultCountryImage")) {
            matchedBy = "City";
            value = city;
        } else if (near != null && !Http.bool(b, "requestDefaultCountryImage")) {
            matchedBy = "Location";
            value = near.address.replaceAll(".*, ", "");
        } else if (country != null) {
            matchedBy = "Country";
            value = country;
        } else {
            throw fail(404, "ImageNotFound");
        }
        String cc = country != null ? country.toUpperCase() : near != null ? near.countryCode : "XX";
        int w = Http.integer(b, "width") == null ? 1080 : Http.integer(b, "width");
        int h = Http.integer(b, "height") == null ? 1920 : Http.integer(b, "height");
        String url = r.baseUrl + "/geopics/images/geopics/" + cc + "/" + value.replaceAll("[^A-Za-z0-9]+", "-").toLowerCase()
                + ".png?width=" + Math.min(w, 2048) + "&height=" + Math.min(h, 2048);
        return o("url", url, "matchedBy", matchedBy, "matchedByValue", value, "matchedByZone", near == null ? null : near.number,
                "objectDetails", o("URL", url));
    }

    /** A small generated picture: a vertical gradient whose colours come from the name. */
    static Object png(Http.Req r, String name) throws Exception {
        int w = r.q("width") == null ? 256 : Math.max(1, Math.min(2048, Integer.parseInt(r.q("width"))));
        int h = r.q("height") == null ? 256 : Math.max(1, Math.min(2048, Integer.parseInt(r.q("height"))));
        int hash = name.hashCode();
        int r1 = (hash & 0xff), g1 = (hash >> 8) & 0xff, b1 = (hash >> 16) & 0xff;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int y = 0; y < h; y++) {
                double t = (double) y / Math.max(1, h - 1);
                row[0] = 0;
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (r1 * (1 - t) + 30 * t);
                    row[2 + 3 * x] = (byte) (g1 * (1 - t) + 40 * t);
                    row[3 + 3 * x] = (byte) (b1 * (1 - t) + 70 * t);
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        Http.Resp resp = Http.Resp.of(200, null);
        resp.raw = out.toByteArray();
        resp.contentType = "image/png";
        return resp;
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ coupons

    static JsonObject coupon(Store s, String couponId) {
        for (JsonObject m : s.merchants.values())
            for (JsonElement c : m.getAsJsonArray("coupons"))
                if (couponId.equals(str(c.getAsJsonObject(), "couponId"))) return c.getAsJsonObject();
        return null;
    }

    static Http.ApiError couponFail(int status, String redemptionStatus) {
        Http.ApiError e = fail(status, redemptionStatus);
        e.body.add("errors", o("couponRedemptionStatus", Http.a(redemptionStatus)));
        return e;
    }

    static Object redeem(Store s, Http.Req r) {
        JsonObject b = r.json();
        String code = str(b, "redemptionCode");
        if (code == null) throw couponFail(400, "InvalidRedemptionCode");
        JsonObject entry = s.redemptionCodes.get(code.trim().toUpperCase());
        if (entry == null) throw couponFail(404, "InvalidRedemptionCode");
        if (Http.bool(entry, "used")) throw couponFail(409, "AlreadyRedeemed");
        Store.Session ss = s.sessions.get(str(b, "parkingSessionId"));
        if (ss == null || !ss.memberId.equals(r.member.id)) throw couponFail(404, "ParkingSessionNotFound");
        if (ss.coupon != null) throw couponFail(409, "SessionAlreadyHasCoupon");
        JsonObject merchant = s.merchants.get(str(entry, "merchantId"));
        JsonObject c = coupon(s, str(entry, "couponId"));
        if (!merchant.getAsJsonArray("locations").toString().contains("\"" + ss.locationNumber + "\""))
            throw couponFail(400, "NotValidAtLocation");
        double min = c.getAsJsonObject("minPurchaseToQualifyValue").get("amount").getAsDouble();
        double max = c.getAsJsonObject("maxRedemptionValue").get("amount").getAsDouble();
        if (ss.total < Math.min(min, max)) throw couponFail(400, "MinimumPurchaseNotMet");
        double balance = merchant.getAsJsonObject("currentParkingBalance").get("amount").getAsDouble();
        double redeemed = money(Math.min(Math.min(max, ss.total), balance));
        if (redeemed <= 0) throw couponFail(409, "MerchantBalanceTooLow");
        double old = ss.total;
        ss.total = money(ss.total - redeemed);
        merchant.getAsJsonObject("currentParkingBalance").addProperty("amount", money(balance - redeemed));
        entry.addProperty("used", true);
        ss.coupon = o("couponId", str(c, "couponId"), "maxRedemptionValue", o("amount", max, "currency", ss.currency),
                "redeemedAmount", o("amount", redeemed, "currency", ss.currency), "oldTotalSessionCost", o("amount", old, "currency", ss.currency),
                "newTotalSessionCost", o("amount", ss.total, "currency", ss.currency), "appliedDate", Http.time(s.now()));
        ss.payments.add(o("orderId", Http.id(), "paymentTimestamp", s.now(), "amount", -redeemed, "currency", ss.currency,
                "paymentAccountId", ss.paymentAccountId, "kind", "CouponRefund"));
        return o("merchantDisplayName", str(merchant, "displayName"), "couponRedemptionStatus", "Redeemed",
                "originalCost", o("amount", old, "currencyCode", ss.currency), "couponAmountRedeemed", o("amount", redeemed, "currencyCode", ss.currency),
                "newTotal", o("amount", ss.total, "currencyCode", ss.currency));
    }

    // ------------------------------------------------------------------ corporate

    static JsonObject corporateFor(Store s, Store.Member m) {
        if (m == null || m.email == null) return null;
        String domain = m.email.substring(m.email.indexOf('@') + 1).toLowerCase();
        for (JsonObject c : s.corporates.values()) if (domain.equals(str(c, "emailDomain"))) return c;
        return null;
    }

    static Object corporateProfiles(Store s, Store.Member m, String baseUrl) {
        JsonObject c = corporateFor(s, m);
        if (c == null) return Http.a();
        List<String> ids = new ArrayList<>();
        c.getAsJsonArray("vehicles").forEach(v -> ids.add(str(v.getAsJsonObject(), "vehicleId")));
        return Http.a(o("corporateClientId", str(c, "corporateClientId"), "name", str(c, "name"), "shortName", str(c, "shortName"),
                "icon", baseUrl + "/geopics/images/profiles/" + str(c, "corporateClientId") + ".png", "vehicleIds", ids, "vehicles", c.get("vehicles"),
                "contact", o("firstName", m.firstName, "lastName", m.lastName, "mobilePhoneNumber", m.phone, "email", m.email)));
    }

    static Object corporatePayments(Store s, Store.Member m) {
        JsonObject c = corporateFor(s, m);
        return c == null ? Http.a() : c.get("paymentAccounts");
    }

    // ------------------------------------------------------------------ FPS

    static JsonObject stripMember(JsonObject p) {
        JsonObject c = p.deepCopy();
        c.remove("memberId");
        return c;
    }

    static Object payFine(Store s, Http.Req r) {
        JsonObject b = r.json();
        String fineId = str(b, "fineId");
        String legal = str(b, "fineLegalId");
        JsonObject fine = null;
        for (JsonObject f : s.fpsFines.values())
            if ((fineId != null && fineId.equals(str(f, "fineId"))) || (legal != null && legal.equals(str(f, "fineLegalId")))) fine = f;
        if (fine == null) throw fail(404, "FpsNotFound");
        String etag = r.header("if-match");
        if (etag == null || !etag.equals(str(fine, "etag"))) throw fail(412, "FpsEtagNotMatch");
        if ("PAID".equals(str(fine, "paymentStatus"))) throw fail(409, "FpsAlreadyPaid");
        if (!Http.bool(fine, "isPayable")) throw fail(409, "FpsNotPayable");
        JsonObject pm = Http.obj(b, "paymentMethod");
        JsonObject payload = pm == null ? null : Http.obj(pm, "payload");
        String cardId = IdentityApi.orElse(str(b, "paymentAccountId"), payload == null ? null : str(payload, "paymentAccountId"));
        Store.Card card = cardId == null ? null : r.member.cards.get(cardId);
        if (card == null) throw fail(400, "PaymentAccountNotFound");
        boolean reduced = s.now().isBefore(Http.parseTime(str(fine, "reducedDatetime")));
        String amount = str(fine.getAsJsonObject(reduced ? "reducedFinePrice" : "finePrice"), "amount");
        if (str(b, "amount") != null && Math.abs(Double.parseDouble(str(b, "amount")) - Double.parseDouble(amount)) > 0.005)
            throw fail(400, "IncorrectPaymentAmount");
        String failure = ParkingApi.chargeFailure(s, card);
        Instant now = s.now();
        if (failure == null) {
            fine.addProperty("paymentStatus", "PAID");
            fine.addProperty("isPayable", false);
            fine.addProperty("etag", "\"" + (Math.abs(fine.get("etag").getAsString().hashCode()) + 1) + "\"");
            fine.add("dateModified", Http.v(now));
        }
        JsonObject payment = o("id", "fpsPmntId_" + Http.id().replace("-", ""), "memberId", r.member.id, "lastModifiedDatetime", now,
                "paymentResult", o("paymentActionStatusCode", failure == null ? "Success" : "Declined", "reason", failure == null ? "Success" : failure,
                        "content", o("data", o("amount", amount, "challengeQuestion", null, "createdTimestamp", now, "currency", "EUR",
                                "paymentRefId", Http.id(), "paymentStatus", failure == null ? "Charged" : "NotCharged",
                                "transactionStatus", failure == null ? "Success" : "Declined"))),
                "orderItems", Http.a(o("orderItemType", "fine", "data", fine.deepCopy())));
        s.fpsPayments.add(payment);
        return Http.Resp.of(201, stripMember(payment));
    }

    // ------------------------------------------------------------------ off-street

    static Object optIn(Store s, Http.Req r) {
        // the older client posts a list of opt-ins, the newer one a single opt-in
        if (!r.jsonElement().isJsonArray()) return optIn(s, r, r.json());
        Object last = null;
        for (JsonElement e : r.jsonElement().getAsJsonArray()) last = optIn(s, r, e.getAsJsonObject());
        return last;
    }

    static Object optIn(Store s, Http.Req r, JsonObject b) {
        String type = IdentityApi.orElse(str(b, "type"), "LicensePlate");
        String value = str(b, "value");
        if (value == null) throw fail(400, "LicensePlateRequired");
        value = value.toUpperCase();
        boolean own = false;
        for (Store.Vehicle v : r.member.vehicles.values()) if (!v.archived && v.plate.equals(value)) own = true;
        if ("LicensePlate".equals(type) && !own) throw fail(404, "VehicleNotFound");
        JsonArray ops = b.has("operators") && b.get("operators").isJsonArray() ? b.getAsJsonArray("operators") : new JsonArray();
        if (ops.size() == 0) throw fail(400, "OperatorsRequired");
        JsonObject media = r.member.accessMedia.computeIfAbsent(value, k -> o("id", Http.id(), "type", type, "value", k, "operators", Http.a()));
        for (JsonElement e : ops) {
            String id = str(e.getAsJsonObject(), "id");
            boolean known = false;
            for (JsonObject op : s.operators) if (op.get("id").getAsString().equals(id)) known = true;
            if (!known) throw fail(404, "OperatorNotFound", "Unknown operator " + id);
            JsonObject existing = null;
            for (JsonElement x : media.getAsJsonArray("operators")) if (id.equals(str(x.getAsJsonObject(), "id"))) existing = x.getAsJsonObject();
            if (existing == null) {
                existing = new JsonObject();
                existing.addProperty("id", id);
                media.getAsJsonArray("operators").add(existing);
            }
            existing.addProperty("status", "Opted In");
            existing.add("statusChanged", Http.v(s.now()));
        }
        return Http.Resp.of(201, media);
    }

    /** Prices the stay of a vehicle that entered an off-street car park: hourly, capped per day. */
    static Object payOnExitQuote(Store s, Http.Req r) {
        JsonObject b = r.json();
        Store.Location l = s.location(str(b, "locationId"));
        if (l == null || !l.offStreet) throw fail(404, "LocationNotFound");
        String plate = str(b, "licensePlate");
        if (plate == null) throw fail(400, "LicensePlateRequired");
        JsonObject entry = s.offStreetEntries.get(l.number + "|" + plate.toUpperCase());
        if (entry == null) {
            Http.ApiError e = fail(404, "404", "No vehicle with this plate is in the car park");
            e.body.addProperty("type", "VehicleNotInCarPark");
            throw e;
        }
        Store.RateOption ro = l.rateOptions.get(0);
        Instant now = s.now();
        Instant entered = Http.parseTime(str(entry, "entryTime"));
        Store.Session paid = str(entry, "sessionId") == null ? null : s.sessions.get(str(entry, "sessionId"));
        Instant from = paid == null ? entered : paid.expiry;
        long mins = Math.max(1, ParkingApi.minutes(from, now));
        long hours = (mins + 59) / 60;
        double parking = money(Math.min(hours * ro.hourly, Math.ceil(hours / 24.0) * 20.00));
        double fee = parking > 0 ? ro.fee : 0;
        String quoteId = paid == null ? Http.id() : paid.id;
        JsonObject q = o("quoteId", quoteId, "itemId", paid == null ? null : paid.id, "licencePlate", plate.toUpperCase(), "locationId", l.number,
                "memberId", r.member.id, "operationLatestStatus", paid != null && !now.isAfter(paid.expiry) ? "Success" : "Pending",
                "operationLatestStatusError", null, "operationLatestStatusTime", now,
                "parkingStartTime", entered, "parkingExpiryTime", now.plus(Duration.ofMinutes(15)),
                "paymentMode", "PayOnExit", "quoteDate", now,
                "quoteItems", Http.a(o("name", "Parking " + hours + " h", "quoteItemType", "ParkingCost", "costAmount", o("amount", parking, "currency", l.currency), "subQuoteItems", Http.a()),
                        o("name", "Convenience fee", "quoteItemType", "ConvenienceFee", "costAmount", o("amount", fee, "currency", l.currency), "subQuoteItems", Http.a())),
                "totalCost", o("amount", money(parking + fee), "currency", l.currency),
                "vehicleId", str(b, "vehicleId"), "parking", parking, "fee", fee);
        s.poeQuotes.put(quoteId, q);
        return Http.Resp.of(201, poeView(q));
    }

    static JsonObject poeView(JsonObject q) {
        JsonObject c = q.deepCopy();
        c.remove("parking");
        c.remove("fee");
        return c;
    }

    /** Called when the v3 order for a pay-on-exit quote is approved: opens or extends the exit window. */
    static void payOnExitPaid(Store s, JsonObject q, String orderId) {
        Store.Location l = s.location(str(q, "locationId"));
        String plate = str(q, "licencePlate");
        JsonObject entry = s.offStreetEntries.get(l.number + "|" + plate);
        Instant exitBy = Http.parseTime(str(q, "parkingExpiryTime"));
        double total = q.getAsJsonObject("totalCost").get("amount").getAsDouble();
        Store.Session ss = s.sessions.get(str(q, "quoteId"));
        if (ss == null) {
            ss = new Store.Session();
            ss.id = str(q, "quoteId");
            ss.memberId = str(q, "memberId");
            ss.accountId = s.members.get(ss.memberId).parkingAccountId;
            ss.locationNumber = l.number;
            ss.rateOptionId = l.rateOptions.get(0).id;
            ss.plate = plate;
            ss.vehicleType = "car";
            ss.vehicleCountry = l.countryCode;
            ss.jurisdiction = "";
            ss.start = Http.parseTime(str(q, "parkingStartTime"));
            ss.currency = l.currency;
            ss.type = "Offstreet";
            s.sessions.put(ss.id, ss);
        }
        ss.expiry = exitBy;
        ss.total = money(ss.total + total);
        ss.parkingCost = money(ss.parkingCost + q.get("parking").getAsDouble());
        ss.feeCost = money(ss.feeCost + q.get("fee").getAsDouble());
        Store.Increment inc = new Store.Increment();
        inc.start = Http.parseTime(str(q, "quoteDate"));
        inc.expiry = exitBy;
        inc.cost = total;
        inc.quoteId = str(q, "quoteId");
        ss.increments.add(inc);
        for (JsonElement e : q.getAsJsonArray("quoteItems")) ss.quoteItems.add(e.getAsJsonObject());
        ss.payments.add(o("orderId", orderId, "paymentTimestamp", s.now(), "amount", total, "currency", ss.currency, "kind", "Charge"));
        q.addProperty("operationLatestStatus", "Success");
        q.add("operationLatestStatusTime", Http.v(s.now()));
        q.addProperty("itemId", ss.id);
        if (entry != null) entry.addProperty("sessionId", ss.id);
    }

    // ------------------------------------------------------------------ permits

    static JsonObject page(List<JsonObject> items) {
        return o("pageToken", null, "pageSize", items.size(), "items", items, "nextPageToken", null, "totalSize", items.size());
    }

    static JsonObject activeEligibility(Store s, Store.Member m, String zone) {
        if (m == null) return null;
        for (JsonObject e : m.eligibilities) {
            if (!str(e, "status").endsWith("Approved")) continue;
            if (!e.getAsJsonArray("zones").toString().contains("\"" + zone + "\"")) continue;
            Instant end = Http.parseTime(str(e, "expireTime"));
            if (end != null && end.isAfter(s.now())) return e;
        }
        return null;
    }

    static Object applyForPermit(Store s, Http.Req r) {
        JsonObject b = r.json();
        JsonObject p = s.products.get(str(b, "productId"));
        if (p == null) throw fail(404, "ProductNotFound");
        String typeId = str(b, "eligibilityType");
        JsonObject type = null;
        for (JsonElement e : p.getAsJsonArray("eligibilityTypes")) if (str(e.getAsJsonObject(), "id").equals(typeId)) type = e.getAsJsonObject();
        if (type == null) throw fail(400, "EligibilityTypeNotFound");
        JsonObject person = Http.obj(b, "personalInfo");
        if (person == null || str(person, "firstName") == null || str(person, "lastName") == null) throw fail(400, "PersonalInfoRequired");
        JsonObject address = Http.obj(b, "address");
        if (Http.bool(type, "requiresEligibility") && (address == null || str(address, "street") == null)) throw fail(400, "AddressRequired");
        for (JsonObject e : r.member.eligibilities)
            if (str(b, "productId").equals(str(e, "productId")) && !"Expired".equals(str(e, "status"))) throw fail(409, "EligibilityAlreadyExists");
        Instant now = s.now();
        JsonObject e = o("id", Http.id(), "memberId", r.member.id, "eligibilityType", typeId, "startTime", Http.time(now),
                "expireTime", Http.time(now.plus(Duration.ofDays(365))), "personalInfo", person, "address", address,
                "productId", str(p, "id"), "zones", p.get("zones"),
                "status", Http.bool(type, "requiresEligibility") ? "ManualReview" : "AutoApproved");
        r.member.eligibilities.add(e);
        return Http.Resp.of(201, e);
    }

    // ------------------------------------------------------------------ premier bays

    /** The price of a stay and the session it gives (id 0 until bought), or with "sessionId" an extension. */
    static JsonObject premierQuote(Store s, Http.Req r, JsonObject b) {
        Store.Location l = s.location(str(b, "location"));
        if (l == null || !l.premierBays) throw fail(404, "LocationNotFound");
        Store.RateOption ro = l.rateOptions.get(0);
        Integer mins = Http.integer(b, "durationMinutes");
        if (mins == null || mins < ro.minMinutes || mins > ro.maxMinutes || mins % ro.stepMinutes != 0) throw fail(400, "DurationNotAvailable");
        JsonObject base = null;
        if (b.has("sessionId") && !b.get("sessionId").isJsonNull()) {
            base = premierSession(r.member, b.get("sessionId").getAsLong());
            if (base == null || !Http.parseTime(str(base, "endTime")).isAfter(s.now())) throw fail(400, "ActiveParkingSessionNotFound");
        }
        Instant start = base == null ? s.now() : Http.parseTime(str(base, "endTime"));
        double amount = money(ro.hourly * mins / 60.0 + ro.fee);
        JsonObject session = base == null
                ? o("id", 0, "location", l.number, "memberId", r.member.id, "startTime", Http.time(start), "createdAt", Http.time(s.now()),
                        "createdBy", r.member.id, "locationName", l.name, "ticketType", "Standard", "extBay", null,
                        "transactionAmount", amount, "vatAmount", String.valueOf(money(amount / 6)), "currency", l.currency,
                        "isExtensionAllowed", l.allowExtend, "periodType", "Minutes", "licensePlates", b.get("licensePlates"), "vehicleIDs", null)
                : base.deepCopy();
        session.addProperty("endTime", Http.time(start.plus(Duration.ofMinutes(mins))));
        return o("amount", amount, "currency", l.currency, "session", session, "memberId", r.member.id,
                "ticketType", base == null ? "Standard" : "Extension", "isExtension", base != null);
    }

    static JsonObject premierSession(Store.Member m, long id) {
        for (JsonObject e : m.premierSessions) if (e.get("id").getAsLong() == id) return e;
        return null;
    }

    static boolean premierBayFree(Store s, Store.Location l, String bay) {
        for (Store.Member m : s.members.values())
            for (JsonObject e : m.premierSessions)
                if (l.number.equals(str(e, "location")) && bay.equals(str(e, "extBay")) && Http.parseTime(str(e, "endTime")).isAfter(s.now())) return false;
        return true;
    }
}

// Local replacement for the app's servers, for development and tests; not the real service.
// Parking (host "consumer"): parking accounts, locations and inventory, rate options, quotes
// (new, extension, renewal), start / extend / renew / stop, current sessions, history and
// receipts, workflow events and parking preferences. Paths, methods and JSON names follow
// ParkingGatewayRetrofit, InventoryGateway, the ValueTypeAdapter_* classes of dto/app and
// dto/parking, and the older client's ParkingGateway / EntityProviderService.
// Starting, extending, renewing and stopping answer 202 with a Location header pointing at
// /events/workflow/{id}; the outcome (ParkingSessionCreated, ParkingSessionExtended,
// ParkingSessionStopped, StartParkingFailed, ExtendParkingFailed, PaymentFailed ...) is read there.
// A start paid with the challenged test card (PaymentApi.CHALLENGED_TEST_CARD) is held: its
// workflow reports OrderChallengeRequired with "challengeQuestion", the Base64 of the bank's
// challenge page; the page's form posts to /parking/challenges/{orderId} ("outcome"=approve or
// decline) and answers with a redirect to the app's SCA callback page. Approval adds
// ParkingSessionCreated to the workflow; a refusal adds OrderDeclined and StartParkingFailed.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static localserver.Http.Auth.MEMBER;
import static localserver.Http.Auth.OPTIONAL;
import static localserver.Http.fail;
import static localserver.Http.money;
import static localserver.Http.o;
import static localserver.Http.str;

final class ParkingApi {
    private ParkingApi() {}

    static final Set<String> TIME_UNITS = Set.of("Seconds", "Minutes", "HalfHour", "Hours", "SingleHour", "Days",
            "MidnightCurrentDay", "CalendarDays", "Weeks", "WeekdaysStartMonday", "CalendarWeeks", "Months", "TimeBucket");
    static final Duration QUOTE_VALIDITY = Duration.ofMinutes(15);

    static void register(Http.Router rt, Store s) {
        String acc = "/parking/accounts/{parkingAccountId}";

        rt.add("consumer", "GET", "/parking/accounts", MEMBER, r -> Http.a(o("id", r.member.parkingAccountId)));

        rt.add("consumer", "GET", acc + "/quote", MEMBER, r -> {
            owner(r);
            if (r.q("parkingSessionId") != null) {
                Store.Session ss = activeSession(s, r, r.q("parkingSessionId"));
                return quoteJson(s, extensionQuote(s, r.member, ss, r.q("expireTime"), integerQ(r, "durationQuantity"), unitQ(r)));
            }
            return quoteJson(s, newQuote(s, r));
        });
        rt.add("consumer", "GET", acc + "/quote:renew", MEMBER, r -> {
            owner(r);
            Store.Session ss = session(s, r, r.q("parkingSessionId"));
            return quoteJson(s, renewalQuote(s, r.member, ss, r.q("expireTime"), integerQ(r, "durationQuantity"), unitQ(r)));
        });

        rt.add("consumer", "POST", acc + "/sessions", MEMBER, r -> start(s, r));
        rt.add("consumer", "PUT", acc + "/sessions/{sessionId}", MEMBER, r -> extend(s, r));
        rt.add("consumer", "POST", acc + "/sessions/{sessionId}:renew", MEMBER, r -> renew(s, r));
        rt.add("consumer", "POST", acc + "/sessions/{sessionId}", MEMBER, r -> stop(s, r));

        rt.add("consumer", "GET", "/psq/accounts/{parkingAccountId}/sessions", MEMBER, r -> list(s, r));
        rt.add("consumer", "GET", "/psq/accounts/{parkingAccountId}/sessions/{sessionId}", MEMBER, r -> {
            owner(r);
            return receipt(s, session(s, r, r.p("sessionId")));
        });
        rt.add("consumer", "GET", acc + "/sessions", MEMBER, r -> list(s, r));          // older client
        rt.add("consumer", "GET", acc + "/sessions/{sessionId}", MEMBER, r -> {
            owner(r);
            return receipt(s, session(s, r, r.p("sessionId")));
        });
        rt.add("consumer", "GET", "/offstreet/parkingquery/sessions", MEMBER, r -> offStreetHistory(s, r));

        rt.add("consumer", "GET", "/parking/locations/{locationNumber}/rateOptions", MEMBER, r -> rateOptions(s, r, false));
        rt.add("consumer", "GET", "/parking/locations/{locationNumber}/rateOptions:renew", MEMBER, r -> rateOptions(s, r, true));

        rt.add("consumer", "GET", "/events/workflow/{workflowId}", OPTIONAL, r -> events(s, r.p("workflowId")));
        rt.add("consumer", "GET", "/events/workflowGuid={workflowId}", OPTIONAL, r -> events(s, r.p("workflowId")));
        rt.add("consumer", "POST", "/parking/challenges/{orderId}", OPTIONAL, r -> answerChallenge(s, r));

        // locations: InventoryGateway and the older client's /parking/locations
        rt.add("consumer", "GET", "/v2/inventory/locations", OPTIONAL, r -> searchLocations(s, r));
        rt.add("consumer", "GET", "/v2/inventory/locations/{id}", OPTIONAL, r -> locationById(s, r.p("id"), r.q("stall")));
        rt.add("consumer", "GET", "/parking/locations", OPTIONAL, r -> searchLocations(s, r));
        rt.add("consumer", "GET", "/parking/locations/{id}", OPTIONAL, r -> locationById(s, r.p("id"), r.q("stall")));

        rt.add("consumer", "GET", acc + "/preferences", MEMBER, r -> {
            owner(r);
            return r.member.parkingPreferences;
        });
        Http.Handler setPrefs = r -> {
            owner(r);
            JsonObject b = r.json();
            JsonObject p = r.member.parkingPreferences;
            boolean created = str(p, "email") == null && !p.get("sendEmailReceipts").getAsBoolean();
            if (b.has("email")) {
                String email = str(b, "email");
                if (email != null && !IdentityApi.EMAIL.matcher(email).matches()) throw fail(400, "EmailInvalidFormat");
                p.addProperty("email", email);
            }
            for (String k : List.of("sendEmailReceipts", "sendTextReminders", "sendTextReceipts"))
                if (b.has(k)) p.addProperty(k, Http.bool(b, k));
            if (Http.bool(p, "sendEmailReceipts") && str(p, "email") == null && r.member.email == null)
                throw fail(400, "EmailRequired");
            JsonObject ev = p.deepCopy();
            ev.addProperty("$type", created ? "PreferencesCreated" : "PreferencesUpdated");
            return "PUT".equals(r.method) ? p : accepted(s, r, List.of(ev));
        };
        rt.add("consumer", "POST", acc + "/preferences", MEMBER, setPrefs);
        rt.add("consumer", "PUT", acc + "/preferences", MEMBER, setPrefs);
    }

    // ------------------------------------------------------------------ shared helpers

    /** 202 Accepted with the workflow to poll, as the app's start/extend/stop calls expect. */
    static Http.Resp accepted(Store s, Http.Req r, List<JsonObject> events) {
        String wf = s.newWorkflow(new ArrayList<>(events));
        return Http.Resp.of(202, o("workflowId", wf)).header("Location", r.baseUrl + "/events/workflow/" + wf);
    }

    static void owner(Http.Req r) {
        String id = r.p("parkingAccountId");
        if (id != null && !id.equals(r.member.parkingAccountId)) throw fail(404, "ParkingAccountNotFound");
    }

    static Integer integerQ(Http.Req r, String name) {
        String v = r.q(name);
        if (v == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(v));
        } catch (NumberFormatException e) {
            throw fail(400, "DurationQuantityInvalidFormat");
        }
    }

    static String unitQ(Http.Req r) {
        return r.q("durationTimeUnit");   // query keys are case-insensitive: durationTimeunit too
    }

    static Store.Session session(Store s, Http.Req r, String id) {
        if (id == null) throw fail(400, "ParkingSessionIdRequired");
        Store.Session ss = s.sessions.get(id);
        if (ss == null || !ss.memberId.equals(r.member.id)) throw fail(404, "ActiveParkingSessionNotFound", "No parking session " + id);
        return ss;
    }

    static boolean active(Store s, Store.Session ss) {
        // A stay in a car park paid on leaving goes on, past its exit window, until the car leaves.
        JsonObject entry = "Offstreet".equals(ss.type) ? s.offStreetEntries.get(ss.locationNumber + "|" + ss.plate) : null;
        if (ss.stopped == null && entry != null && ss.id.equals(str(entry, "sessionId"))) return true;
        return ss.stopped == null && ss.expiry.isAfter(s.now()) && !ss.start.isAfter(s.now().plus(Duration.ofDays(8)));
    }

    static Store.Session activeSession(Store s, Http.Req r, String id) {
        Store.Session ss = session(s, r, id);
        if (!active(s, ss)) throw fail(400, "ActiveParkingSessionNotFound", "The parking session has already ended");
        return ss;
    }

    static Store.RateOption rateOption(Store.Location l, String id) {
        for (Store.RateOption ro : l.rateOptions) if (ro.id.equals(id)) return ro;
        return null;
    }

    /** Rate options this member may use at the location (permit options need an active permit). */
    static List<Store.RateOption> available(Store s, Store.Location l, Store.Member m) {
        List<Store.RateOption> out = new ArrayList<>();
        for (Store.RateOption ro : l.rateOptions) {
            if (ro.eligibilityZone == null || MiscApi.activeEligibility(s, m, ro.eligibilityZone) != null) out.add(ro);
        }
        return out;
    }

    static Store.Location openLocation(Store s, String number) {
        if (number == null) throw fail(400, "LocationIdRequired");
        Store.Location l = s.location(number);
        if (l == null) throw fail(404, "LocationNotFound", "No location with number " + number);
        if (!l.open) throw fail(400, "LocationClosed");
        return l;
    }

    static String checkStall(Store.Location l, String stall) {
        if (!l.stallBased) return stall;
        if (stall == null) throw fail(400, "StallNotFound", "This location needs a stall number");
        try {
            int n = Integer.parseInt(stall.trim());
            if (n < 1 || n > l.stalls) throw fail(404, "StallNotFound");
            return String.valueOf(n);
        } catch (NumberFormatException e) {
            throw fail(400, "StallInvalidFormat");
        }
    }

    // ------------------------------------------------------------------ durations

    /** Expiry for "quantity x unit" from start, in the location's time zone. */
    static Instant addUnits(Instant start, int q, String unit, ZoneId zone) {
        ZonedDateTime z = start.atZone(zone);
        switch (unit) {
            case "Seconds": return start.plusSeconds(q);
            case "Minutes": return start.plus(Duration.ofMinutes(q));
            case "HalfHour": return start.plus(Duration.ofMinutes(30L * q));
            case "Hours":
            case "SingleHour": return start.plus(Duration.ofHours(q));
            case "Days": return start.plus(Duration.ofDays(q));
            case "MidnightCurrentDay":
            case "CalendarDays": return z.toLocalDate().plusDays(Math.max(q, 1)).atStartOfDay(zone).toInstant();
            case "Weeks": return start.plus(Duration.ofDays(7L * q));
            case "CalendarWeeks":
                return z.toLocalDate().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).plusWeeks(Math.max(q, 1) - 1L).atStartOfDay(zone).toInstant();
            case "WeekdaysStartMonday": {
                LocalDate d = z.toLocalDate();
                int left = Math.max(q, 1);
                while (true) {
                    if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY && --left == 0) break;
                    d = d.plusDays(1);
                }
                return d.plusDays(1).atStartOfDay(zone).toInstant();
            }
            case "Months": return z.plusMonths(q).toInstant();
            default: throw fail(400, "DurationTimeUnitInvalidFormat");
        }
    }

    static Instant requestedExpiry(Store.Location l, Store.RateOption ro, Instant start, String expireTime, Integer qty, String unit) {
        if (expireTime != null) {
            Instant e = Http.parseTime(expireTime);
            if (e == null) throw fail(400, "DurationInvalidFormat", "expireTime is not an RFC 3339 time");
            if (!e.isAfter(start)) throw fail(400, "DurationInvalidFormat", "expireTime is before the start time");
            return e;
        }
        if (unit == null) throw fail(400, "DurationTimeUnitRequired");
        if (!TIME_UNITS.contains(unit)) throw fail(400, "DurationTimeUnitInvalidFormat");
        if (qty == null) throw fail(400, "DurationQuantityRequired");
        if (qty <= 0) throw fail(400, "DurationQuantityInvalidFormat");
        if (!ro.units.contains(unit)) throw fail(400, "DurationInvalidForTimeUnit", ro.name + " accepts " + ro.units);
        return addUnits(start, qty, unit, l.zone);
    }

    static long minutes(Instant a, Instant b) {
        long secs = Duration.between(a, b).getSeconds();
        return Math.max(0, (secs + 59) / 60);
    }

    /** Minutes this plate has booked today at this location under this rate option. */
    static long usedToday(Store s, Store.Location l, Store.RateOption ro, String plate, Instant at) {
        LocalDate day = at.atZone(l.zone).toLocalDate();
        long used = 0;
        for (Store.Session ss : s.sessions.values()) {
            if (!ss.locationNumber.equals(l.number) || !ss.rateOptionId.equals(ro.id) || !ss.plate.equalsIgnoreCase(plate)) continue;
            Instant end = ss.stopped != null ? ss.stopped : ss.expiry;
            if (!end.atZone(l.zone).toLocalDate().equals(day) && !ss.start.atZone(l.zone).toLocalDate().equals(day)) continue;
            used += minutes(ss.start, end);
        }
        return used;
    }

    // ------------------------------------------------------------------ quotes

    static Store.Quote newQuote(Store s, Http.Req r) {
        Store.Location l = openLocation(s, r.q("locationId"));
        String rateOptionId = r.q("rateOptionId");
        if (rateOptionId == null) throw fail(400, "RateOptionIdRequired");
        Store.RateOption ro = rateOption(l, rateOptionId);
        if (ro == null || !available(s, l, r.member).contains(ro)) throw fail(404, "RateOptionNotFound");
        String plate = r.q("licensePlate");
        if (plate == null && l.plateBased) throw fail(400, "LicensePlateRequired");
        String stall = checkStall(l, r.q("stall"));
        Instant start = startTime(s, IdentityApi.orElse(r.q("desiredStartTime"), r.q("startTime")));
        return quote(s, r.member, "new", l, ro, start, r.q("expireTime"), integerQ(r, "durationQuantity"), unitQ(r),
                stall, plate == null ? "" : plate.toUpperCase(), r.q("userSelectablePromotionId"), null);
    }

    static Instant startTime(Store s, String requested) {
        Instant now = s.now();
        if (requested == null) return now;
        Instant t = Http.parseTime(requested);
        if (t == null) throw fail(400, "StartTimeRequired", "startTime is not an RFC 3339 time");
        if (t.isBefore(now.minus(Duration.ofMinutes(5)))) throw fail(400, "StartTimeTooFarInThePast");
        if (t.isAfter(now.plus(Duration.ofDays(7)))) throw fail(400, "StartTimeTooFarInTheFuture");
        return t.isBefore(now) ? now : t;
    }

    static Store.Quote extensionQuote(Store s, Store.Member m, Store.Session ss, String expireTime, Integer qty, String unit) {
        Store.Location l = s.location(ss.locationNumber);
        if (!l.allowExtend) throw fail(400, "PbpParkingNotAllowed", "Sessions at this location cannot be extended");
        Store.RateOption ro = rateOption(l, ss.rateOptionId);
        return quote(s, m, "extend", l, ro, ss.expiry, expireTime, qty, unit, ss.stall, ss.plate, null, ss);
    }

    static Store.Quote renewalQuote(Store s, Store.Member m, Store.Session ss, String expireTime, Integer qty, String unit) {
        Store.Location l = s.location(ss.locationNumber);
        Store.RateOption ro = rateOption(l, ss.rateOptionId);
        checkRenewable(s, ss, ro);
        Instant start = ss.expiry.isAfter(s.now()) ? ss.expiry : s.now();
        return quote(s, m, "renew", l, ro, start, expireTime, qty, unit, ss.stall, ss.plate, null, ss);
    }

    static void checkRenewable(Store s, Store.Session ss, Store.RateOption ro) {
        if (!ro.renewable) throw fail(400, "RenewParkingNotAllowed");
        if (ss.stopped != null) throw fail(400, "ActiveParkingSessionCannotBeRenewed", "The session was stopped");
        Instant opens = ss.expiry.minus(Duration.ofMinutes(ro.renewalWindowMinutes));
        if (s.now().isBefore(opens)) throw fail(400, "ActiveParkingSessionCannotBeRenewed", "Renewal opens at " + Http.time(opens));
        for (Store.Session other : s.sessions.values())
            if (ss.id.equals(other.renewedFrom)) throw fail(400, "ActiveParkingSessionCannotBeRenewed", "Already renewed");
    }

    /** Prices a stay at a location from the rate option and the duration asked for. */
    static Store.Quote quote(Store s, Store.Member m, String kind, Store.Location l, Store.RateOption ro, Instant start,
                             String expireTime, Integer qty, String unit, String stall, String plate, String promoId,
                             Store.Session base) {
        if (!l.open) throw fail(400, "LocationClosed");
        Instant expiry = requestedExpiry(l, ro, start, expireTime, qty, unit);
        String adjustment = "NotAdjusted";
        long mins = minutes(start, expiry);
        boolean flat = ro.flat > 0;
        if (!flat) {
            if (mins < ro.minMinutes) {
                mins = ro.minMinutes;
                adjustment = "DurationIncreased";
            }
            if (ro.stepMinutes > 1 && mins % ro.stepMinutes != 0) {
                mins = (mins / ro.stepMinutes + 1) * ro.stepMinutes;
                adjustment = "DurationIncreased";
            }
            expiry = start.plus(Duration.ofMinutes(mins));
        }
        long used = "renew".equals(kind) ? 0 : usedToday(s, l, ro, plate, start);
        if ("extend".equals(kind) && used == 0 && base != null) used = minutes(base.start, base.expiry);
        if (used + mins > ro.maxMinutes) {
            throw fail(400, "extend".equals(kind) ? "MaxStayExceededByExtension" : "DurationExceedsMaxStay",
                    "Maximum stay is " + ro.maxMinutes + " minutes, " + Math.max(0, ro.maxMinutes - used) + " left today");
        }
        Store.Quote q = new Store.Quote();
        q.id = Http.id();
        q.kind = kind;
        q.memberId = m.id;
        q.accountId = m.parkingAccountId;
        q.locationNumber = l.number;
        q.stall = stall;
        q.plate = plate;
        q.rateOptionId = ro.id;
        q.sessionId = base == null ? null : base.id;
        q.start = start;
        q.expiry = expiry;
        q.created = s.now();
        q.adjustment = adjustment;
        q.currency = l.currency;
        q.parking = money(flat ? ro.flat : ro.hourly * mins / 60.0);
        if (promoId != null) {
            if (!promoId.equals(ro.promotionId) || !"new".equals(kind)) throw fail(400, "PromotionNotFound");
            q.promotionId = promoId;
            q.promotionSelected = true;
            q.discount = money(Math.min(q.parking, ro.hourly * Math.min(mins, ro.promotionFreeMinutes) / 60.0));
        }
        q.fee = q.parking - q.discount > 0 ? ro.fee : 0;
        q.total = money(q.parking - q.discount + q.fee);
        s.quotes.put(q.id, q);
        return q;
    }

    static JsonArray quoteItems(Store.Quote q, String rateOptionName, String promotionName) {
        JsonArray items = new JsonArray();
        items.add(o("name", rateOptionName, "quoteItemType", "ParkingCost", "costAmount", o("amount", q.parking, "currency", q.currency),
                "subQuoteItems", Http.a()));
        if (q.discount > 0)
            items.add(o("name", promotionName, "quoteItemType", "PromotionDiscount", "costAmount", o("amount", -q.discount, "currency", q.currency),
                    "subQuoteItems", Http.a()));
        if (q.fee > 0)
            items.add(o("name", "Convenience fee", "quoteItemType", "ConvenienceFee", "costAmount", o("amount", q.fee, "currency", q.currency),
                    "subQuoteItems", Http.a()));
        return items;
    }

    static JsonObject quoteJson(Store s, Store.Quote q) {
        Store.Location l = s.location(q.locationNumber);
        Store.RateOption ro = rateOption(l, q.rateOptionId);
        return o("quoteId", q.id, "locationId", q.locationNumber, "stall", q.stall, "parkingStartTime", q.start,
                "parkingExpiryTime", q.expiry, "quoteDate", q.created, "licensePlate", q.plate,
                "parkingDurationAdjustment", q.adjustment, "totalCost", o("amount", q.total, "currency", q.currency),
                "promotionApplied", q.promotionId == null ? null : o("isSelectedByUser", q.promotionSelected, "id", q.promotionId),
                "quoteItems", quoteItems(q, ro.name, ro.promotionName), "profile", null,
                "validUntil", q.created.plus(QUOTE_VALIDITY), "parkingSessionId", q.sessionId);
    }

    // ------------------------------------------------------------------ rate options

    static Object rateOptions(Store s, Http.Req r, boolean renewal) {
        Store.Location l = openLocation(s, r.p("locationNumber"));
        String acct = r.q("parkingAccountId");
        if (acct != null && !acct.equals(r.member.parkingAccountId)) throw fail(404, "ParkingAccountNotFound");
        JsonArray out = new JsonArray();
        String sid = r.q("parkingSessionId");
        if (sid != null) {
            Store.Session ss = session(s, r, sid);
            if (!ss.locationNumber.equals(l.number)) throw fail(400, "ParkingSessionIdInvalidFormat", "The session is at another location");
            Store.RateOption ro = rateOption(l, ss.rateOptionId);
            if (renewal) checkRenewable(s, ss, ro);
            out.add(rateOptionJson(s, r.member, l, ro, ss.plate, renewal ? ss.expiry : s.now(), true, renewal));
            return out;
        }
        if (renewal) throw fail(400, "ParkingSessionIdRequired");
        String plate = r.q("licensePlate");
        if (plate == null && l.plateBased) throw fail(400, "LicensePlateRequired");
        Instant at = startTime(s, r.q("startTime"));
        boolean first = true;
        for (Store.RateOption ro : available(s, l, r.member)) {
            out.add(rateOptionJson(s, r.member, l, ro, plate == null ? "" : plate.toUpperCase(), at, first, false));
            first = false;
        }
        return out;
    }

    static JsonObject rateOptionJson(Store s, Store.Member m, Store.Location l, Store.RateOption ro, String plate, Instant at, boolean isDefault, boolean renewal) {
        long left = renewal ? ro.maxMinutes : Math.max(0, ro.maxMinutes - usedToday(s, l, ro, plate, at));
        Instant endOfDay = at.atZone(l.zone).toLocalDate().plusDays(1).atStartOfDay(l.zone).toInstant();
        Instant maxStayEnd = left > 0 ? at.plus(Duration.ofMinutes(left)) : endOfDay;
        if (maxStayEnd.isAfter(endOfDay) && ro.flat > 0) maxStayEnd = endOfDay;
        List<JsonObject> steps = new ArrayList<>();
        if (ro.flat > 0) {
            steps.add(o("quantity", 1, "timeUnit", ro.units.get(0)));
        } else {
            for (int mins : new int[]{ro.minMinutes, 30, 60, 120, 180, 240, 480, 720, 1440}) {
                if (mins <= 0 || mins > ro.maxMinutes || (!steps.isEmpty() && mins <= steps.get(steps.size() - 1).get("minutes").getAsInt())) continue;
                steps.add(mins % 60 == 0 ? o("quantity", mins / 60, "timeUnit", "Hours", "minutes", mins) : o("quantity", mins, "timeUnit", "Minutes", "minutes", mins));
            }
            steps.forEach(j -> j.remove("minutes"));
        }
        JsonObject eligibility = ro.eligibilityZone == null ? null : MiscApi.activeEligibility(s, m, ro.eligibilityZone);
        List<JsonObject> promos = new ArrayList<>();
        if (ro.promotionId != null && !renewal) {
            promos.add(o("id", ro.promotionId, "cost", o("amount", money(-ro.hourly * ro.promotionFreeMinutes / 60.0), "currency", l.currency),
                    "duration", "PT" + ro.promotionFreeMinutes + "M", "configuredDuration", "PT" + ro.promotionFreeMinutes + "M",
                    "usage", "UserSelectable", "displayName", ro.promotionName));
        }
        return o("rateOptionId", ro.id, "name", ro.name, "type", ro.type, "isDefault", isDefault,
                "effectiveMaxStayDuration", o("quantity", left, "timeUnit", "Minutes"),
                "maxStayStatus", left > 0 ? "ParkingAllowed" : "ParkingNotAllowed", "acceptedTimeUnits", ro.units,
                "maxStayEndTime", Http.time(maxStayEnd), "restrictionPeriods", Http.a(), "areas", Http.a(),
                "fps", l.fps ? "Applies" : "DoesNotApply", "timeSteps", steps, "availablePromotions", promos,
                "eligibilityEndDate", eligibility == null ? null : str(eligibility, "expireTime"),
                "renewalParking", o("isAllowed", ro.renewable, "window", ro.renewable ? o("quantity", ro.renewalWindowMinutes, "unit", "Minutes") : null),
                "profile", null,
                "price", o("perHour", ro.hourly, "flat", ro.flat, "convenienceFee", ro.fee, "currency", l.currency));
    }

    // ------------------------------------------------------------------ payment checks

    /** Validates the payment part of a start / extend / renew body; returns the card, or null when no card pays. */
    static Store.Card paymentCard(Store.Member m, Store.Location l, JsonObject b, double total) {
        if (total <= 0) return null;
        JsonObject pm = Http.obj(b, "paymentMethod");
        if (pm == null) throw fail(400, "PaymentMethodRequired");
        if (Http.bool(pm, "outOfBand")) return null;
        String type = IdentityApi.orElse(str(pm, "paymentMethodType"), "PaymentAccount");
        JsonObject payload = Http.obj(pm, "payload");
        if ("GooglePayToken".equals(type) || "GooglePay".equals(type)) {
            if (payload == null) throw fail(400, "PaymentMethodPayloadRequired");
            return null;
        }
        if (!"PaymentAccount".equals(type)) throw fail(400, "PaymentMethodTypeNotSupported");
        String id = payload == null ? null : str(payload, "paymentAccountId");
        if (id == null) id = str(b, "parkingAccountId");   // the app's extend DTO carries the card id there
        if (id == null) throw fail(400, "PaymentMethodPayloadRequired");
        Store.Card c = m.cards.containsKey(id) ? m.cards.get(id) : PaymentApi.chargeablePhoneBill(m, id);
        if (c == null) throw fail(400, "PaymentAccountNotFound");
        String cvv = IdentityApi.orElse(str(b, "cvv"), payload == null ? null : str(payload, "cvv"));
        if (l.promptForCvv && cvv == null) throw fail(400, "CvvRequired");
        if (cvv != null && !cvv.matches("[0-9]{3,4}")) throw fail(400, "CvvInvalidFormat");
        return c;
    }

    static boolean outOfBand(JsonObject b) {
        JsonObject pm = Http.obj(b, "paymentMethod");
        return pm != null && Http.bool(pm, "outOfBand");
    }

    /** Why the gateway refuses to charge this card now, or null when the charge goes through. */
    static String chargeFailure(Store s, Store.Card c) {
        if (c == null) return null;
        java.time.YearMonth exp = java.time.YearMonth.of(c.expiryYear, Integer.parseInt(c.expiryMonth));
        if (exp.isBefore(java.time.YearMonth.from(s.now().atZone(java.time.ZoneOffset.UTC)))) return "CardExpired";
        if (c.declines) return "GatewayDeclinedPayment";
        return null;
    }

    static JsonObject failed(String type, String reason, Store.Member m, String sessionId) {
        return o("$type", type, "failureReason", reason, "userAccountId", m.id, "parkingSessionId", sessionId);
    }

    // ------------------------------------------------------------------ start

    static Object start(Store s, Http.Req r) {
        owner(r);
        Store.Member m = r.member;
        JsonObject b = r.json();
        Store.Location l = openLocation(s, str(b, "locationId"));
        String rateOptionId = str(b, "rateOptionId");
        if (rateOptionId == null) throw fail(400, "RateOptionIdRequired");
        Store.RateOption ro = rateOption(l, rateOptionId);
        if (ro == null || !available(s, l, m).contains(ro)) throw fail(404, "RateOptionNotFound");
        String plate = str(b, "licensePlate");
        if (plate == null && l.plateBased) throw fail(400, "LicensePlateRequired");
        plate = plate == null ? "" : plate.toUpperCase();
        String stall = checkStall(l, str(b, "stall"));

        Store.Quote q;
        String quoteId = str(b, "quoteId");
        if (quoteId != null) {
            q = s.quotes.get(quoteId);
            if (q == null || !q.memberId.equals(m.id) || !"new".equals(q.kind)) throw fail(400, "QuoteNotFound");
            if (!q.locationNumber.equals(l.number) || !q.rateOptionId.equals(ro.id) || !q.plate.equalsIgnoreCase(plate))
                throw fail(400, "QuoteDoesNotMatchRequest");
            if (q.used) throw fail(409, "QuoteAlreadyUsed");
        } else {
            JsonObject d = Http.obj(b, "duration");
            q = quote(s, m, "new", l, ro, startTime(s, str(b, "startTime")), str(b, "expireTime"),
                    d == null ? null : Http.integer(d, "quantity"), d == null ? null : str(d, "timeUnit"),
                    stall, plate, str(b, "userSelectablePromotionId"), null);
        }
        Store.Card card = paymentCard(m, l, b, q.total);

        List<JsonObject> events = new ArrayList<>();
        String failure = null;
        if (q.created.plus(QUOTE_VALIDITY).isBefore(s.now())) failure = "StartTimeTooFarInThePast";
        if (failure == null && !Http.bool(b, "allowDuplicateParking")) {
            for (Store.Session other : s.sessions.values())
                if (other.locationNumber.equals(l.number) && other.plate.equalsIgnoreCase(plate) && !plate.isEmpty() && active(s, other))
                    failure = "VehicleIsAlreadyParked";
        }
        if (failure == null) {
            String charge = chargeFailure(s, card);
            if (charge != null) {
                events.add(o("$type", "PaymentFailed", "failureReason", charge, "userAccountId", m.id));
                failure = charge;
            }
        }
        if (failure != null) {
            events.add(failed("StartParkingFailed", failure, m, null));
            return accepted(s, r, events);
        }
        q.used = true;
        boolean challenged = card != null && card.challenges;
        if ((outOfBand(b) || challenged) && q.total > 0) {
            Http.Resp resp = accepted(s, r, List.of());
            String wf = resp.json.getAsJsonObject().get("workflowId").getAsString();
            Store.Order order = PaymentApi.pendingOrder(s, m, q.total, q.currency, o("productType", "Parking", "productOrderId", q.id, "productItemId", q.id), wf,
                    str(Http.obj(b, "paymentMethod"), "paymentMethodType"));
            if (challenged) order.status = order.txStatus = "ChallengeRequired";
            s.workflows.get(wf).add(o("$type", challenged ? "OrderChallengeRequired" : "OrderPaymentRequired", "orderId", order.orderId,
                    "paymentOrderId", order.orderId, "userAccountId", m.id, "challengeQuestion", challenged ? challengePage(r, order) : null));
            order.onApproved = () -> s.workflows.get(wf).addAll(createSession(s, m, l, ro, q, card, order.orderId, null));
            resp.json.getAsJsonObject().addProperty("orderId", order.orderId);
            return resp;
        }
        events.addAll(createSession(s, m, l, ro, q, card, null, null));
        return accepted(s, r, events);
    }

    /** The bank's challenge page for [order], Base64 as the workflow carries it; its form posts to /parking/challenges. */
    static String challengePage(Http.Req r, Store.Order order) {
        String page = "<html><body><h1>Confirm your payment</h1><p>" + money(order.amount) + " " + order.currency + "</p>"
                + "<form method=\"post\" action=\"" + r.baseUrl + "/consumer/parking/challenges/" + order.orderId + "\">"
                + "<button name=\"outcome\" value=\"approve\">Approve</button><button name=\"outcome\" value=\"decline\">Decline</button>"
                + "</form></body></html>";
        return java.util.Base64.getEncoder().encodeToString(page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The challenge page's answer: approval lets the held payment through, anything else refuses it. */
    static Object answerChallenge(Store s, Http.Req r) {
        Store.Order order = s.orders.get(r.p("orderId"));
        if (order == null || !"ChallengeRequired".equals(order.status)) throw fail(404, "ChallengeNotFound");
        boolean approved = "approve".equals(r.form().get("outcome"));
        if (approved) PaymentApi.approve(order, null);
        else {
            order.status = order.txStatus = "Declined";
            s.workflows.get(order.workflowId).add(o("$type", "OrderDeclined", "orderId", order.orderId, "userAccountId", order.memberId));
            s.workflows.get(order.workflowId).add(o("$type", "StartParkingFailed", "failureReason", "ChallengeDeclined", "userAccountId", order.memberId));
        }
        return Http.Resp.empty(302).header("Location", "https://sca-callback.example/" + (approved ? "success" : "failure") + ".html");
    }

    static List<JsonObject> createSession(Store s, Store.Member m, Store.Location l, Store.RateOption ro, Store.Quote q,
                                          Store.Card card, String orderId, String renewedFrom) {
        Store.Session ss = new Store.Session();
        ss.id = Http.id();
        ss.memberId = m.id;
        ss.accountId = m.parkingAccountId;
        ss.locationNumber = l.number;
        ss.stall = q.stall;
        ss.rateOptionId = ro.id;
        ss.plate = q.plate;
        ss.vehicleType = "car";
        ss.vehicleCountry = l.countryCode;
        ss.jurisdiction = "";
        for (Store.Vehicle v : m.vehicles.values()) {
            if (!v.archived && v.plate.equalsIgnoreCase(q.plate)) {
                ss.vehicleId = v.id;
                ss.legacyVehicleId = v.legacyId;
                ss.vehicleType = v.type;
                ss.vehicleCountry = v.country;
                ss.jurisdiction = v.jurisdiction;
            }
        }
        ss.start = q.start;
        ss.expiry = q.expiry;
        ss.currency = q.currency;
        ss.parkingCost = q.parking;
        ss.feeCost = q.fee;
        ss.discountCost = q.discount;
        ss.total = q.total;
        ss.paymentAccountId = card == null ? null : card.id;
        ss.renewedFrom = renewedFrom;
        ss.type = l.offStreet ? "Offstreet" : "Onstreet";
        Store.Increment inc = new Store.Increment();
        inc.start = q.start;
        inc.expiry = q.expiry;
        inc.cost = q.total;
        inc.quoteId = q.id;
        ss.increments.add(inc);
        ss.quoteItems.addAll(toList(quoteItems(q, ro.name, ro.promotionName)));
        String paymentId = orderId != null ? orderId : Http.id();
        if (q.total > 0) ss.payments.add(o("orderId", paymentId, "paymentTimestamp", s.now(), "amount", q.total, "currency", q.currency,
                "paymentAccountId", ss.paymentAccountId, "kind", "Charge"));
        s.sessions.put(ss.id, ss);
        JsonObject created = sessionEvent("ParkingSessionCreated", s, ss);
        List<JsonObject> events = new ArrayList<>(List.of(created));
        if (q.total > 0) events.add(o("$type", "PaymentCommitted", "parkingSessionId", ss.id, "orderId", paymentId,
                "amount", o("amount", q.total, "currency", q.currency), "userAccountId", m.id));
        return events;
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The fields EventDTO and the older PbpParkingEvent mapping read. */
    static JsonObject sessionEvent(String type, Store s, Store.Session ss) {
        Store.Location l = s.location(ss.locationNumber);
        return o("$type", type, "parkingSessionId", ss.id, "parkingSegmentId", (long) ss.increments.size(),
                "startTime", ss.start, "expireTime", ss.expiry, "vendorId", l.vendorId, "userAccountId", ss.memberId,
                "vehicle", o("id", ss.legacyVehicleId == 0 ? null : ss.legacyVehicleId, "licensePlate", ss.plate, "countryCode", ss.vehicleCountry,
                        "jurisdiction", ss.jurisdiction, "type", ss.vehicleType),
                "vehiclePlate", ss.plate, "vehicleState", ss.jurisdiction, "vehicleType", ss.vehicleType,
                "locationId", Integer.parseInt(l.number), "stall", ss.stall, "vendorLocationId", l.vendorLotId,
                "amount", o("amount", ss.total, "currency", ss.currency));
    }

    // ------------------------------------------------------------------ extend, renew, stop

    static Object extend(Store s, Http.Req r) {
        owner(r);
        Store.Member m = r.member;
        Store.Session ss = activeSession(s, r, r.p("sessionId"));
        Store.Location l = s.location(ss.locationNumber);
        JsonObject b = r.json();
        Store.Quote q;
        String quoteId = str(b, "quoteId");
        if (quoteId != null) {
            q = s.quotes.get(quoteId);
            if (q == null || !q.memberId.equals(m.id) || !"extend".equals(q.kind) || !ss.id.equals(q.sessionId))
                throw fail(400, "QuoteNotFound");
            if (q.used) throw fail(409, "QuoteAlreadyUsed");
        } else {
            JsonObject d = Http.obj(b, "duration");
            q = extensionQuote(s, m, ss, str(b, "expireTime"), d == null ? null : Http.integer(d, "quantity"), d == null ? null : str(d, "timeUnit"));
        }
        Store.Card card = paymentCard(m, l, b, q.total);
        List<JsonObject> events = new ArrayList<>();
        String failure = null;
        if (q.created.plus(QUOTE_VALIDITY).isBefore(s.now())) failure = "StartTimeTooFarInThePast";
        else if (!q.start.equals(ss.expiry)) failure = "QuoteOutdated";
        if (failure == null) {
            String charge = chargeFailure(s, card);
            if (charge != null) {
                events.add(o("$type", "PaymentFailed", "failureReason", charge, "userAccountId", m.id, "parkingSessionId", ss.id));
                failure = charge;
            }
        }
        if (failure != null) {
            events.add(failed("ExtendParkingFailed", failure, m, ss.id));
            return accepted(s, r, events);
        }
        q.used = true;
        if (outOfBand(b) && q.total > 0) {
            Http.Resp resp = accepted(s, r, List.of());
            String wf = resp.json.getAsJsonObject().get("workflowId").getAsString();
            Store.Order order = PaymentApi.pendingOrder(s, m, q.total, q.currency, o("productType", "Parking", "productOrderId", q.id, "productItemId", ss.id), wf,
                    str(Http.obj(b, "paymentMethod"), "paymentMethodType"));
            s.workflows.get(wf).add(o("$type", "OrderPaymentRequired", "orderId", order.orderId, "paymentOrderId", order.orderId, "userAccountId", m.id));
            order.onApproved = () -> s.workflows.get(wf).addAll(applyExtension(s, ss, q, null, order.orderId));
            resp.json.getAsJsonObject().addProperty("orderId", order.orderId);
            return resp;
        }
        events.addAll(applyExtension(s, ss, q, card, null));
        return accepted(s, r, events);
    }

    static List<JsonObject> applyExtension(Store s, Store.Session ss, Store.Quote q, Store.Card card, String orderId) {
        Instant old = ss.expiry;
        ss.expiry = q.expiry;
        ss.parkingCost = money(ss.parkingCost + q.parking);
        ss.feeCost = money(ss.feeCost + q.fee);
        ss.total = money(ss.total + q.total);
        Store.Increment inc = new Store.Increment();
        inc.start = q.start;
        inc.expiry = q.expiry;
        inc.cost = q.total;
        inc.quoteId = q.id;
        ss.increments.add(inc);
        Store.Location l = s.location(ss.locationNumber);
        ss.quoteItems.addAll(toList(quoteItems(q, rateOption(l, ss.rateOptionId).name + " (extension)", null)));
        String paymentId = orderId != null ? orderId : Http.id();
        if (q.total > 0) ss.payments.add(o("orderId", paymentId, "paymentTimestamp", s.now(), "amount", q.total, "currency", q.currency,
                "paymentAccountId", card == null ? ss.paymentAccountId : card.id, "kind", "Charge"));
        JsonObject ev = sessionEvent("ParkingSessionExtended", s, ss);
        ev.add("oldExpiryTime", Http.v(old));
        ev.add("newExpiryTime", Http.v(ss.expiry));
        ev.add("amount", o("amount", q.total, "currency", q.currency));
        List<JsonObject> events = new ArrayList<>(List.of(ev));
        if (q.total > 0) events.add(o("$type", "PaymentCommitted", "parkingSessionId", ss.id, "orderId", paymentId,
                "amount", o("amount", q.total, "currency", q.currency), "userAccountId", ss.memberId));
        return events;
    }

    static Object renew(Store s, Http.Req r) {
        owner(r);
        Store.Member m = r.member;
        Store.Session ss = session(s, r, r.p("sessionId"));
        Store.Location l = openLocation(s, ss.locationNumber);
        Store.RateOption ro = rateOption(l, ss.rateOptionId);
        JsonObject b = r.json();
        Store.Quote q;
        String quoteId = str(b, "quoteId");
        if (quoteId != null) {
            q = s.quotes.get(quoteId);
            if (q == null || !q.memberId.equals(m.id) || !"renew".equals(q.kind) || !ss.id.equals(q.sessionId))
                throw fail(400, "QuoteNotFound");
            if (q.used) throw fail(409, "QuoteAlreadyUsed");
            checkRenewable(s, ss, ro);
        } else {
            JsonObject d = Http.obj(b, "duration");
            q = renewalQuote(s, m, ss, str(b, "expireTime"), d == null ? null : Http.integer(d, "quantity"), d == null ? null : str(d, "timeUnit"));
        }
        Store.Card card = paymentCard(m, l, b, q.total);
        String charge = chargeFailure(s, card);
        if (charge != null) {
            return accepted(s, r, List.of(o("$type", "PaymentFailed", "failureReason", charge, "userAccountId", m.id),
                    failed("StartParkingFailed", charge, m, ss.id)));
        }
        q.used = true;
        return accepted(s, r, createSession(s, m, l, ro, q, card, null, ss.id));
    }

    static Object stop(Store s, Http.Req r) {
        owner(r);
        JsonObject b = r.json();
        String action = str(b, "action");
        if (action == null) throw fail(400, "ActionRequired");
        if (!"stop".equalsIgnoreCase(action)) throw fail(400, "ActionRequired", "Only action \"stop\" is supported");
        Store.Session ss = activeSession(s, r, r.p("sessionId"));
        Store.Location l = s.location(ss.locationNumber);
        Store.RateOption ro = rateOption(l, ss.rateOptionId);
        Instant now = s.now();
        if (now.isBefore(ss.start)) now = ss.start;     // a future session is cancelled outright
        if (ro.refundOnStop && ro.flat <= 0) {
            long used = minutes(ss.start, now);
            if (used < ro.minMinutes) used = ro.minMinutes;
            if (ro.stepMinutes > 1 && used % ro.stepMinutes != 0) used = (used / ro.stepMinutes + 1) * ro.stepMinutes;
            double parking = Math.min(ss.parkingCost, money(ro.hourly * used / 60.0));
            double discount = Math.min(ss.discountCost, parking);
            double coupon = ss.coupon == null ? 0 : ss.coupon.getAsJsonObject("redeemedAmount").get("amount").getAsDouble();
            double total = Math.max(0, money(parking - discount + ss.feeCost - coupon));
            double refund = money(ss.total - total);
            if (refund > 0) {
                ss.payments.add(o("orderId", Http.id(), "paymentTimestamp", now, "amount", -refund, "currency", ss.currency,
                        "paymentAccountId", ss.paymentAccountId, "kind", "Refund"));
                ss.quoteItems.add(o("name", "Unused time refund", "quoteItemType", "Refund", "costAmount", o("amount", -refund, "currency", ss.currency),
                        "subQuoteItems", Http.a()));
                ss.parkingCost = parking;
                ss.discountCost = discount;
                ss.total = total;
            }
        }
        ss.stopped = now;
        ss.expiry = now;
        JsonObject ev = sessionEvent("ParkingSessionStopped", s, ss);
        ev.add("stopDateTime", Http.v(now));
        return accepted(s, r, List.of(ev));
    }

    // ------------------------------------------------------------------ reading sessions

    static JsonObject sessionJson(Store s, Store.Session ss) {
        Store.Location l = s.location(ss.locationNumber);
        Store.RateOption ro = rateOption(l, ss.rateOptionId);
        boolean isActive = active(s, ss);
        Instant renewableAfter = ro.renewable ? ss.expiry.minus(Duration.ofMinutes(ro.renewalWindowMinutes)) : null;
        boolean renewed = false;
        for (Store.Session o : s.sessions.values()) if (ss.id.equals(o.renewedFrom)) renewed = true;
        JsonObject paymentDetails = null;
        if ("Offstreet".equals(ss.type)) {
            List<JsonObject> hist = new ArrayList<>();
            for (JsonObject p : ss.payments) hist.add(o("orderId", str(p, "orderId"), "paymentTimestamp", str(p, "paymentTimestamp")));
            paymentDetails = o("totalCost", o("amount", ss.total, "currencyCode", ss.currency), "paymentHistory", hist);
        }
        return o("parkingSessionId", ss.id, "type", ss.type, "locationId", l.number,
                "location", o("id", l.number, "vendorLocationId", l.vendorLotId, "name", l.name, "address", l.address, "fpsApplies", l.fps),
                "startTime", ss.start, "stall", ss.stall, "expireTime", ss.expiry,
                "vehicle", o("id", ss.legacyVehicleId == 0 ? null : String.valueOf(ss.legacyVehicleId), "modernId", ss.vehicleId,
                        "licensePlate", ss.plate, "type", ss.vehicleType, "countryCode", ss.vehicleCountry, "jurisdiction", ss.jurisdiction),
                "rateOption", o("rateOptionId", ro.id, "type", ro.type, "name", ro.name),
                "isStoppable", isActive, "fpsApplies", l.fps,
                "totalCost", o("amount", ss.total, "currency", ss.currency),
                "isExtendable", isActive && l.allowExtend,
                "isRenewable", ro.renewable && ss.stopped == null && !renewed,
                "renewableAfter", renewableAfter,
                "accessMedia", null, "paymentDetails", paymentDetails, "couponApplied", ss.coupon,
                "stopDateTime", ss.stopped, "vendorName", l.vendorName, "vendorId", l.vendorId);
    }

    /** History entry plus the itemised costs and payments, for receipts. */
    static JsonObject receipt(Store s, Store.Session ss) {
        JsonObject j = sessionJson(s, ss);
        j.add("quoteItems", Http.arr(ss.quoteItems));
        j.add("payments", Http.arr(ss.payments));
        List<JsonObject> segs = new ArrayList<>();
        for (Store.Increment i : ss.increments)
            segs.add(o("startTime", i.start, "expireTime", i.expiry, "amount", i.cost, "quoteId", i.quoteId));
        j.add("segments", Http.arr(segs));
        return j;
    }

    static Object list(Store s, Http.Req r) {
        owner(r);
        String period = r.q("periodType");
        String since = r.q("sinceTimeStampRfc3339");
        List<Store.Session> mine = new ArrayList<>();
        // A stay in a car park paid on leaving is among the current sessions; its history has its own query (offStreetHistory).
        for (Store.Session ss : s.sessions.values())
            if (ss.memberId.equals(r.member.id) && ("Current".equalsIgnoreCase(period) || !"Offstreet".equals(ss.type))) mine.add(ss);
        mine.sort(Comparator.comparing((Store.Session x) -> x.start).reversed());
        List<JsonObject> out = new ArrayList<>();
        if (since != null) {
            Instant t = Http.parseTime(since);
            if (t == null) throw fail(400, "SinceInvalidFormat");
            int howMany = r.q("howMany") == null ? 50 : Integer.parseInt(r.q("howMany").replaceAll("[^0-9]", "0"));
            for (Store.Session ss : mine) if (!ss.expiry.isBefore(t) && out.size() < howMany) out.add(sessionJson(s, ss));
            return Http.arr(out);
        }
        if (period == null) throw fail(400, "PeriodTypeRequired");
        if ("Current".equalsIgnoreCase(period)) {
            for (Store.Session ss : mine) if (active(s, ss)) out.add(sessionJson(s, ss));
            return Http.arr(out);
        }
        if (!"Historic".equalsIgnoreCase(period)) throw fail(400, "PeriodTypeInvalidFormat");
        int offset = r.q("offset") == null ? 0 : Integer.parseInt(r.q("offset"));
        int limit = r.q("limit") == null ? 20 : Integer.parseInt(r.q("limit"));
        int i = 0;
        for (Store.Session ss : mine) {
            if (active(s, ss)) continue;
            if (i++ < offset) continue;
            if (out.size() >= limit) break;
            out.add(sessionJson(s, ss));
        }
        return Http.arr(out);
    }

    static Object offStreetHistory(Store s, Http.Req r) {
        String period = r.q("periodType");
        if (period == null) throw fail(400, "PeriodTypeRequired");
        int limit = r.q("limit") == null ? 10 : Integer.parseInt(r.q("limit"));
        int cursor = r.q("cursor") == null ? 0 : Integer.parseInt(r.q("cursor").replaceAll("[^0-9]", "").isEmpty() ? "0" : r.q("cursor").replaceAll("[^0-9]", ""));
        List<Store.Session> mine = new ArrayList<>();
        for (Store.Session ss : s.sessions.values())
            if (ss.memberId.equals(r.member.id) && "Offstreet".equals(ss.type)
                    && ("Historic".equalsIgnoreCase(period) ? !active(s, ss) : active(s, ss))) mine.add(ss);
        mine.sort(Comparator.comparing((Store.Session x) -> x.start).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (int i = cursor; i < mine.size() && items.size() < limit; i++) items.add(sessionJson(s, mine.get(i)));
        Integer next = cursor + items.size() < mine.size() ? cursor + items.size() : null;
        return o("items", items, "cursor", next, "limit", limit);
    }

    static Object events(Store s, String wf) {
        List<JsonObject> ev = s.workflows.get(wf);
        if (ev == null) throw fail(404, "WorkflowNotFound");
        return Http.arr(ev);
    }

    // ------------------------------------------------------------------ locations

    static JsonObject locationJson(Store.Location l, String stall, Double distanceMeters) {
        JsonObject provider = o("gateway", "Melrivel", "supportedPaymentMethods", l.paymentTypes,
                "configuration", o("terminalId", "T" + l.vendorId, "merchantAccountId", "M" + l.vendorId,
                        "tokenizationKey", l.paymentTypes.contains("PayPal") ? "sandbox_qv" + l.vendorId + "_m" + l.vendorId : null));
        return o("locationId", l.number, "advertisedLocationNumber", l.number, "name", l.name, "vendorName", l.vendorName,
                "vendorId", l.vendorId, "vendorRegionSystemName", l.region, "status", l.open ? "lotOpen" : "lotClosed",
                "allowExtend", l.allowExtend, "isStallBased", l.stallBased, "isPlateBased", l.plateBased,
                "currency", l.currency, "countryCode", l.countryCode, "promptForCvv", l.promptForCvv, "stall", stall == null ? "" : stall,
                "lotMessages", l.lotMessage == null ? Http.a() : Http.a(o("key", "en", "value", l.lotMessage)),
                "isReverseLookup", false, "allowVisitors", l.allowVisitors, "vendorLotId", l.vendorLotId,
                "acceptedPaymentTypes", l.paymentTypes,
                "fps", o("applies", l.fps, "amountApplicable", l.fps ? o("amount", l.fpsAmount, "currency", l.currency) : null),
                "locationAttributes", Http.a(o("name", "address", "value", l.address), o("name", "timeZone", "value", l.zone.getId())),
                "isPremierBays", l.premierBays, "isOffStreet", l.offStreet, "address", l.address,
                "parkingWorkflowType", l.offStreet ? "PayOnExit" : "PayOnArrival",
                "latitude", l.lat, "longitude", l.lng, "timeZone", l.zone.getId(),
                "distance", distanceMeters == null ? null : o("value", money(distanceMeters), "unit", "meter", "quantity", money(distanceMeters)),
                "paymentProviderConfiguration", provider, "paymentProviderConfigurations", Http.a(provider));
    }

    static Object searchLocations(Store s, Http.Req r) {
        String nfc = r.q("nfcKey");
        if (nfc != null) {
            if (r.q("advertisedLocationNumber") != null) throw fail(400, "AdvertisedLocationNumberMustBeEmptyWhenNfcKeySpecified");
            for (Store.Location l : s.locations.values()) if (nfc.equalsIgnoreCase(l.nfcKey)) return Http.a(locationJson(l, null, null));
            throw fail(404, "LocationNotFound", "No location for NFC tag " + nfc);
        }
        String number = r.q("advertisedLocationNumber");
        if (number == null) throw fail(400, "AdvertisedLocationNumberRequired");
        if (!number.trim().matches("[0-9]{1,10}")) throw fail(400, "AdvertisedLocationNumberInvalidFormat");
        Store.Location l = s.location(number);
        if (l == null) throw fail(404, "LocationNotFound", "No location with number " + number);
        String stall = r.q("stall");
        if (stall != null || l.stallBased) stall = stall == null ? null : checkStall(l, stall);
        Double dist = null;
        if (r.q("latitude") != null && r.q("longitude") != null)
            dist = MiscApi.distance(Double.parseDouble(r.q("latitude")), Double.parseDouble(r.q("longitude")), l.lat, l.lng);
        return Http.a(locationJson(l, stall, dist));
    }

    static Object locationById(Store s, String id, String stall) {
        Store.Location l = s.location(id);
        if (l == null) throw fail(404, "LocationNotFound", "No location with number " + id);
        if (stall != null) stall = checkStall(l, stall);
        return locationJson(l, stall, null);
    }
}

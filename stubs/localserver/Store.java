// Local replacement for the app's servers, for development and tests; not the real service.
// This file holds the in-memory state (members, vehicles, cards, parking accounts, quotes,
// sessions, workflows, orders, verification codes, tokens) and the seed data a new user needs:
// supported countries, locations with rate options, merchants, fines, operators and permits.
// Every account starts empty.
package localserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static localserver.Http.o;
import static localserver.Http.a;

/**
 * Holds the server state in insertion-ordered maps and lists, fills a random 32-byte signing key
 * and then seeds the reference data in the constructor, and issues and checks signed tokens.
 * issueTokens stores each refresh token as the session id, a dot and a random secret.
 * revokeSession and revokeAll put that prefix into revokedSessions. memberForBearer then refuses
 * any access token whose sid is listed there, as well as tokens that fail verification or whose
 * exp lies before now(). now() adds clockOffset to the system clock, so changing the offset moves
 * the times that new codes and tokens get and the time that expiry checks compare against.
 */
final class Store {

    // ------------------------------------------------------------------ model

    static final class Member {
        String id;
        String type = "Standard";          // Standard | Guest
        String status = "Active";
        String username;                    // phone number (E.164), generated for guests
        String password;
        String phone;
        String phoneStatus = "Unverified";  // Unverified | Verified
        String phoneCountry;
        String operator;
        String email;
        String emailStatus = "Unverified";
        String country;
        String language;
        String firstName;
        String lastName;
        JsonObject address;
        List<JsonObject> taxIds = new ArrayList<>();
        String socialKey;                   // issuer:subject for social sign-in
        String authProvider = "QuaviVia";
        String parkingAccountId;
        String culture;
        Map<String, Vehicle> vehicles = new LinkedHashMap<>();
        Map<String, Card> cards = new LinkedHashMap<>();
        Map<String, JsonObject> consents = new LinkedHashMap<>();
        JsonObject parkingPreferences;
        Map<String, JsonObject> devices = new LinkedHashMap<>();
        Map<String, JsonObject> accessMedia = new LinkedHashMap<>();
        List<JsonObject> eligibilities = new ArrayList<>();
        List<JsonObject> premierSessions = new ArrayList<>();
        Instant created;
    }

    static final class Vehicle {
        String id;
        int legacyId;
        String plate;
        String country;
        String jurisdiction;
        String type;
        String photo;
        String description;
        String profileName;
        boolean archived;
    }

    static final class Card {
        String id;
        String memberId;
        String masked;
        String cardType;
        String expiryMonth;   // "03"
        int expiryYear;
        String nameOnCard;
        String zip;
        String startMonth;
        String startYear;
        String issueNumber;
        String countryCode;
        String scope = "Personal";
        String corporateClientId;
        boolean declines;     // test cards whose charges the gateway declines
        boolean challenges;   // test cards whose charges the bank first checks with the card holder (3-D Secure)
        Instant created;
    }

    static final class RateOption {
        String id;
        String name;
        String type = "Default";     // Default | Eligibility
        double hourly;               // price per hour; 0 with flat > 0 for flat-rate options
        double flat;                 // flat price per session (e.g. all day)
        double fee;                  // convenience fee per paid transaction
        int minMinutes = 5;
        int stepMinutes = 1;
        int maxMinutes;              // maximum stay per plate per location per day
        List<String> units = new ArrayList<>();
        boolean renewable;
        int renewalWindowMinutes;
        boolean refundOnStop;        // pay-as-you-go: stopping early charges only the time used
        String eligibilityZone;      // only offered to members with an active permit for this zone
        String promotionId;
        String promotionName;
        int promotionFreeMinutes;
    }

    static final class Location {
        String number;
        String name;
        String address;
        String vendorName;
        int vendorId;
        String vendorLotId;
        String region;
        String countryCode;
        String currency;
        ZoneId zone;
        double lat;
        double lng;
        boolean stallBased;
        int stalls;
        boolean plateBased = true;
        boolean promptForCvv;
        boolean allowExtend = true;
        boolean allowVisitors;
        boolean open = true;
        boolean fps;
        double fpsAmount;
        boolean premierBays;
        boolean offStreet;
        String lotMessage;
        String nfcKey;
        String permitZone;
        List<String> paymentTypes = new ArrayList<>();
        List<RateOption> rateOptions = new ArrayList<>();
    }

    static final class Quote {
        String id;
        String kind;               // new | extend | renew
        String memberId;
        String accountId;
        String locationNumber;
        String stall;
        String plate;
        String rateOptionId;
        String sessionId;          // extension and renewal quotes
        Instant start;
        Instant expiry;
        Instant created;
        String adjustment = "NotAdjusted";
        double parking;
        double fee;
        double discount;
        double total;
        String currency;
        String promotionId;
        boolean promotionSelected;
        boolean used;
    }

    static final class Increment {
        Instant start;
        Instant expiry;
        double cost;
        String quoteId;
    }

    static final class Session {
        String id;
        String memberId;
        String accountId;
        String locationNumber;
        String stall;
        String rateOptionId;
        String vehicleId;
        int legacyVehicleId;
        String plate;
        String vehicleType;
        String vehicleCountry;
        String jurisdiction;
        Instant start;
        Instant expiry;
        Instant stopped;
        double total;
        double parkingCost;
        double feeCost;
        double discountCost;
        String currency;
        String paymentAccountId;
        String type = "Onstreet";
        List<Increment> increments = new ArrayList<>();
        List<JsonObject> quoteItems = new ArrayList<>();
        List<JsonObject> payments = new ArrayList<>();
        JsonObject coupon;
        String renewedFrom;
    }

    static final class Order {
        String orderId;
        String memberId;
        String status;            // PaymentOrderStatusEnum
        String txStatus;          // TransactionStatusEnum
        String txType;
        String transactionId;
        double amount;
        String currency;
        JsonObject productDetail;
        String reason;
        String mobileToken;
        String sdkTransactionId;  // the order's transaction on the payment SDK's backend, which the mobile token opens
        String workflowId;        // parking workflow waiting for this order (out-of-band payments)
        Runnable onApproved;
        Instant created;
    }

    static final class Code {
        String codeId;
        String code;
        String purpose;           // phone | email | reset
        String memberId;
        String target;
        int attemptsLeft = 3;
        Instant expires;
        boolean used;
    }

    // ------------------------------------------------------------------ state

    final byte[] signingKey = new byte[32];
    final SecureRandom random = new SecureRandom();
    volatile Duration clockOffset = Duration.ZERO;

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();   // refresh token -> member id
    final Map<String, String> revokedSessions = new LinkedHashMap<>(); // token session id -> reason
    final Map<String, Location> locations = new LinkedHashMap<>();
    final Map<String, Quote> quotes = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> workflows = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, String[]> resetSessions = new LinkedHashMap<>(); // token -> {memberId, expiry}
    final Map<String, JsonObject> webSessions = new LinkedHashMap<>();
    final List<JsonObject> countries = new ArrayList<>();
    final Map<String, JsonObject> consentPurposes = new LinkedHashMap<>();
    final Map<String, JsonObject> merchants = new LinkedHashMap<>();       // merchant id -> merchant
    final Map<String, JsonObject> redemptionCodes = new LinkedHashMap<>(); // code -> {couponId, merchantId, used}
    final Map<String, JsonObject> fpsCities = new LinkedHashMap<>();
    final Map<String, JsonObject> fpsFines = new LinkedHashMap<>();        // fineId -> fine
    final List<JsonObject> fpsPayments = new ArrayList<>();                // with memberId
    final List<JsonObject> operators = new ArrayList<>();
    final Map<String, JsonObject> offStreetEntries = new LinkedHashMap<>(); // "loc|PLATE" -> entry
    final Map<String, JsonObject> poeQuotes = new LinkedHashMap<>();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    long premierSessionSeq = 7000;
    final Map<String, JsonObject> corporates = new LinkedHashMap<>();
    final List<JsonObject> issuedLog = new ArrayList<>();                  // codes and tokens for tests
    int nextLegacyVehicleId = 24088000;

    Store() {
        random.nextBytes(signingKey);
        seed();
    }

    Instant now() {
        return Instant.now().plus(clockOffset);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String secret() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Http.B64.encodeToString(b);
    }

    // ------------------------------------------------------------------ members and tokens

    Member findByUsername(String username) {
        if (username == null) return null;
        String u = normalisePhone(username);
        for (Member m : members.values()) {
            if (u.equals(m.username) || u.equals(m.phone)) return m;
            if (m.email != null && m.email.equalsIgnoreCase(username.trim()) && "Standard".equals(m.type)) return m;
        }
        return null;
    }

    Member findByEmail(String email) {
        if (email == null) return null;
        for (Member m : members.values()) if (email.equalsIgnoreCase(m.email)) return m;
        return null;
    }

    static String normalisePhone(String s) {
        if (s == null) return null;
        String t = s.trim();
        return t.matches("[+0-9\\s().-]+") ? t.replaceAll("[\\s().-]", "") : t;
    }

    Member newMember(String type) {
        Member m = new Member();
        m.id = Http.id();
        m.type = type;
        m.created = now();
        m.parkingAccountId = Http.id();
        m.parkingPreferences = o("email", null, "sendEmailReceipts", false, "sendTextReminders", false, "sendTextReceipts", false);
        members.put(m.id, m);
        return m;
    }

    /** The OAuth token response (IdentityLoginTokenDTO) with a signed access token. */
    JsonObject issueTokens(Member m, String sessionId) {
        Instant now = now();
        long exp = now.plusSeconds(3600).getEpochSecond();
        String sid = sessionId != null ? sessionId : Http.id();
        JsonObject claims = o(
                "iss", "localserver-auth",
                "sub", m.id,
                "nbf", now.getEpochSecond(),
                "iat", now.getEpochSecond(),
                "exp", exp,
                "activeuseraccount", m.id,
                "memberid", m.id,
                "authprovider", m.authProvider,
                "azp", "quavivia_android",
                "client_id", "quavivia_android",
                "membertype", m.type,
                "sid", sid,
                "jti", Http.id());
        String access = Http.jwt(signingKey, claims);
        String refresh = sid + "." + secret();
        refreshTokens.put(refresh, m.id);
        return o("access_token", access, "expires_in", 3600, "refresh_token", refresh,
                "scope", "openid profile offline_access", "token_type", "Bearer");
    }

    /** The member behind a bearer token, or null when the token is missing, forged, expired or revoked. */
    Member memberForBearer(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        JsonObject c = Http.verifyJwt(signingKey, authorization.substring(7).trim());
        if (c == null) return null;
        if (c.get("exp").getAsLong() < now().getEpochSecond()) return null;
        if (revokedSessions.containsKey(Http.str(c, "sid"))) return null;
        return members.get(Http.str(c, "sub"));
    }

    void revokeSession(String refreshToken) {
        String memberId = refreshTokens.remove(refreshToken);
        if (memberId != null) revokedSessions.put(refreshToken.substring(0, refreshToken.indexOf('.')), "revoked");
    }

    void revokeAll(String memberId) {
        refreshTokens.entrySet().removeIf(e -> {
            if (!e.getValue().equals(memberId)) return false;
            revokedSessions.put(e.getKey().substring(0, e.getKey().indexOf('.')), "member removed");
            return true;
        });
    }

    Code newCode(String purpose, String memberId, String target) {
        Code c = new Code();
        c.codeId = Http.id();
        c.code = digits(6);
        c.purpose = purpose;
        c.memberId = memberId;
        c.target = target;
        c.expires = now().plus(Duration.ofMinutes(15));
        codes.put(c.codeId, c);
        issuedLog.add(o("kind", "verificationCode", "purpose", purpose, "target", target, "memberId", memberId,
                "codeId", c.codeId, "code", c.code, "issuedAt", now()));
        System.out.println("[localserver] verification code " + c.code + " (" + purpose + ") sent to " + target);
        return c;
    }

    String newWorkflow(List<JsonObject> events) {
        String id = Http.id();
        workflows.put(id, events);
        return id;
    }

    Location location(String number) {
        return number == null ? null : locations.get(number.trim());
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        country("US", "United States", "US", true, "CA", false, 37.7749, -122.4194, "en");
        country("CA", "Canada", "CA", true, "BC", false, 49.2827, -123.1207, "en");
        country("GB", "United Kingdom", "GB", false, "", false, 51.5074, -0.1278, "en");
        country("FR", "France", "FR", false, "", true, 48.8566, 2.3522, "fr");

        Location l = loc("10001", "Market St & 5th St", "865 Market St, San Francisco, CA", "City of San Francisco", 101,
                "US", "USD", "America/Los_Angeles", 37.7837, -122.4079);
        l.permitZone = "SF-A";
        l.nfcKey = "04A1B2C3D4E5F6";
        RateOption r = rate(l, "1001", "Standard", 2.50, 0, 0.35, 120, 15, 5, "Minutes", "Hours");
        r.refundOnStop = true;
        r.promotionId = "PROMO-FIRST15";
        r.promotionName = "First 15 minutes free";
        r.promotionFreeMinutes = 15;
        RateOption permit = rate(l, "1002", "Resident permit (Zone A)", 0, 0, 0, 24 * 60, 15, 15, "Minutes", "Hours");
        permit.type = "Eligibility";
        permit.eligibilityZone = "SF-A";

        l = loc("10002", "Union Square", "333 Post St, San Francisco, CA", "City of San Francisco", 101,
                "US", "USD", "America/Los_Angeles", 37.7880, -122.4075);
        rate(l, "1003", "Standard", 3.00, 0, 0.35, 240, 10, 5, "Minutes", "Hours").refundOnStop = true;
        l.paymentTypes.addAll(List.of("Melrivel", "PayPal"));

        l = loc("20001", "Granville St", "700 Granville St, Vancouver, BC", "City of Vancouver", 201,
                "CA", "CAD", "America/Vancouver", 49.2827, -123.1207);
        l.promptForCvv = true;
        rate(l, "2001", "Hourly", 3.00, 0, 0.25, 180, 10, 1, "Minutes", "Hours").refundOnStop = true;
        r = rate(l, "2002", "All day", 0, 18.00, 0.25, 24 * 60, 0, 1, "MidnightCurrentDay");
        r.renewable = true;
        r.renewalWindowMinutes = 120;

        l = loc("30001", "Lafone Street", "Lafone St, London SE1", "London Borough of Southwark - On Street", 301,
                "GB", "GBP", "Europe/London", 51.503018, -0.074922);
        l.paymentTypes = new ArrayList<>(List.of("Visa", "Mastercard", "DebitCard"));
        rate(l, "3001", "Standard", 4.90, 0, 0.20, 240, 15, 15, "Minutes", "Hours").refundOnStop = true;

        l = loc("30002", "Tower Bridge Road bays", "Tower Bridge Rd, London SE1", "London Borough of Southwark - On Street", 301,
                "GB", "GBP", "Europe/London", 51.4980, -0.0780);
        l.stallBased = true;
        l.plateBased = false;
        l.stalls = 20;
        l.allowExtend = false;
        l.lotMessage = "Enter the bay number shown on the kerb sign";
        rate(l, "3002", "Bay parking", 3.60, 0, 0.20, 120, 15, 15, "Minutes", "Hours");

        l = loc("40001", "Rue de Rivoli", "Rue de Rivoli, 75001 Paris", "Ville de Paris", 401,
                "FR", "EUR", "Europe/Paris", 48.8606, 2.3376);
        l.fps = true;
        l.fpsAmount = 35.00;
        rate(l, "4001", "Visiteur", 4.00, 0, 0, 360, 15, 15, "Minutes", "Hours").refundOnStop = true;

        l = loc("40009", "Place Vendome", "Place Vendome, 75001 Paris", "Ville de Paris", 401,
                "FR", "EUR", "Europe/Paris", 48.8675, 2.3294);
        l.open = false;
        rate(l, "4009", "Visiteur", 4.00, 0, 0, 120, 15, 15, "Minutes", "Hours");

        l = loc("50001", "Harbour Car Park", "1 Harbour Way, London E14", "Harbour Parking Ltd", 501,
                "GB", "GBP", "Europe/London", 51.5055, -0.0235);
        l.offStreet = true;
        rate(l, "5001", "Pay on exit", 2.50, 0, 0.30, 24 * 60, 0, 1, "Minutes", "Hours");

        l = loc("60001", "Premier Bay - Kings Cross", "Pancras Rd, London N1C", "Premier Bays London", 601,
                "GB", "GBP", "Europe/London", 51.5320, -0.1240);
        l.premierBays = true;
        l.stalls = 4;
        rate(l, "6001", "Premier bay", 6.00, 0, 0.30, 60, 15, 15, "Minutes", "Hours");

        // consent purposes (ConsentPurposeDTO) and the structure screens are built from
        purpose("TermsAndConditions", "Terms and conditions", "I accept the terms and conditions.", List.of(), false);
        purpose("EmailReceipts", "Email receipts", "Send my parking receipts by email.", List.of("Email"), true);
        purpose("SmsReceipts", "SMS receipts", "Send my parking receipts by SMS.", List.of("Sms"), true);
        purpose("SmsReminders", "SMS reminders", "Remind me by SMS before my parking expires.", List.of("Sms"), true);
        purpose("PromotionsAndDiscounts", "Promotions and discounts", "Tell me about offers.", List.of("Email", "Sms", "Push"), true);
        purpose("ProductFeatures", "Product features", "Tell me about new features.", List.of("Email", "Push"), true);
        purpose("FeedbackAndSurveys", "Feedback and surveys", "Ask me for feedback.", List.of("Email"), true);
        purpose("LocationServices", "Location services", "Use my location to find parking nearby.", List.of(), false);

        // merchants and their coupons (promotions host)
        JsonObject cafe = o("merchantId", "mer-bluebottle", "memberId", null, "vendorId", "101", "vendorName", "City of San Francisco",
                "name", "Blue Bottle Coffee", "displayName", "Blue Bottle Coffee", "homeLocationNumber", "10001",
                "homeLocationName", "Market St & 5th St", "currentParkingBalance", o("amount", 250.00, "currencyCode", "USD"),
                "discountPercentage", 0.0, "paymentVendorDetails", null, "streetAddress", "66 Mint St", "city", "San Francisco",
                "stateProvinceCode", "CA", "postalCode", "94103", "countryCode", "US", "latitude", 37.7824, "longitude", -122.4071,
                "minPurchaseForDiscount", 5.0, "visibleInApp", true, "contact", "hello@bluebottle.example",
                "coupons", a(o("couponId", "cpn-bb-2off", "merchantId", "mer-bluebottle", "name", "$2 off parking",
                        "couponOffer", "Get $2 off your parking with any purchase over $5", "maxRedemptionValue", o("amount", 2.00, "currencyCode", "USD"),
                        "productType", "Parking", "minPurchaseToQualifyValue", o("amount", 5.00, "currencyCode", "USD"))),
                "locations", a("10001", "10002"));
        merchants.put("mer-bluebottle", cafe);
        // BB2631 as the app's six-box code field sends a typed code.
        for (String code : List.of("BB2-4821", "BB2-7730", "BB2-9154", "BB2631"))
            redemptionCodes.put(code, o("couponId", "cpn-bb-2off", "merchantId", "mer-bluebottle", "used", false));

        // FPS (post-parking fines, France)
        fpsCities.put("401", o("displayName", "Paris", "vendorId", "401", "siretNumber", "21920073000014",
                "acceptedPaymentTypes", a("Visa", "Mastercard"), "currency", "EUR",
                "availableFeatures", a(o("feature", "GetCities", "configuration", null), o("feature", "SearchFine", "configuration", null),
                        o("feature", "PayFine", "configuration", null), o("feature", "GetPayments", "configuration", null))));
        fine("571", "21920073000014749652654351", "AB123CD", 35.00, 25.00);
        fine("572", "21920073000014749652654352", "EF456GH", 50.00, 35.00);

        operators.add(o("id", "op-harbour", "pedestrianCode", "4821", "name", a(o("key", "en", "value", "Harbour Parking"),
                o("key", "fr", "value", "Parking du Port")), "countries", a("GB")));
        operators.add(o("id", "op-citypark", "pedestrianCode", "1190", "name", a(o("key", "en", "value", "CityPark Garages")),
                "countries", a("GB", "FR")));

        products.put("prod-sf-res", o("id", "prod-sf-res", "name", "San Francisco residential permit", "vendorId", 101, "vendorName", "City of San Francisco",
                "zones", a("SF-A"), "eligibilityTypes", a(
                        o("id", "resident", "name", "Resident", "requiresEligibility", true, "ignoresPlateMatch", false,
                                "verificationProcess", o("primary", o("type", "DocumentUpload", "email", "permits@sf.example",
                                        "documentUploadUrl", "/permits/upload", "supportingInformationUrl", "/permits/help"), "secondary", null)),
                        o("id", "visitor", "name", "Visitor", "requiresEligibility", false, "ignoresPlateMatch", true,
                                "verificationProcess", null))));

        corporates.put("corp-acme", o("corporateClientId", "corp-acme", "name", "Acme Logistics", "shortName", "ACME",
                "icon", null, "emailDomain", "acme.example",
                "paymentAccounts", a(o("id", "corp-pa-acme-1", "description", "Acme fleet card", "corporateClientId", "corp-acme",
                        "paymentCardType", "Visa", "billingAddress", o("zipCode", "94103"))),
                "vehicles", a(o("id", "cv-1", "corporateClientId", "corp-acme", "licensePlate", "ACME01", "countryCode", "US",
                        "jurisdiction", "CA", "vehicleId", "cv-1", "name", "Van 1"))));
    }

    private void country(String code, String name, String apiCode, boolean inclProvince, String defProvince, boolean fps,
                         double lat, double lng, String lang) {
        countries.add(o("countryCode", code, "countryDisplayName", name, "countryCodeForAPI", apiCode,
                "countryLocalizedName", name, "countryIcon", "country_" + code.toLowerCase(), "countryBgImage", "",
                "identityPassCodeResetLanguage", lang, "mobileWeb", "https://m.quavivia.example", "vehicleInclProvince", inclProvince,
                "vehicleDefaultProvince", defProvince, "helpCenterEmail", "help@localhost", "fpsEnabled", fps,
                "displayDistancesInMeters", !"US".equals(code) && !"GB".equals(code),
                "mapViewCountryCenterLat", lat, "mapViewCountryCenterLng", lng, "mapViewCountryAccuracy", 5000.0,
                "mapViewCountryDefaultZoomLevel", 12.0, "smsDefaultOnInAccountCreation", false,
                "helpSupportEmail", true, "helpSupportCall", false, "helpSupportCenter", true,
                "paymentConfigurationId", "default", "defaultLanguage", lang));
    }

    private Location loc(String number, String name, String address, String vendor, int vendorId, String country,
                         String currency, String zone, double lat, double lng) {
        Location l = new Location();
        l.number = number;
        l.name = name;
        l.address = address;
        l.vendorName = vendor;
        l.vendorId = vendorId;
        l.vendorLotId = "V" + number;
        l.region = country;
        l.countryCode = country;
        l.currency = currency;
        l.zone = ZoneId.of(zone);
        l.lat = lat;
        l.lng = lng;
        l.paymentTypes = new ArrayList<>(List.of("Visa", "Mastercard", "Amex", "GooglePay"));
        locations.put(number, l);
        return l;
    }

    private RateOption rate(Location l, String id, String name, double hourly, double flat, double fee, int maxMinutes,
                            int minMinutes, int step, String... units) {
        RateOption r = new RateOption();
        r.id = id;
        r.name = name;
        r.hourly = hourly;
        r.flat = flat;
        r.fee = fee;
        r.maxMinutes = maxMinutes;
        r.minMinutes = minMinutes;
        r.stepMinutes = step;
        r.units = new ArrayList<>(List.of(units));
        l.rateOptions.add(r);
        return r;
    }

    private void purpose(String name, String display, String description, List<String> methods, boolean optional) {
        consentPurposes.put(name, o("purposeName", name, "purposeVersion", "v1", "purposeLanguage", "en",
                "defaultContactMethods", methods, "displayName", display, "displayDescription", description,
                "contactMethodsAvailable", methods.isEmpty() ? a() : a(o("label", display, "contactMethods", methods)),
                "learnMore", o("type", "Link", "linkUrl", "/legal/" + name), "content", optional ? null : description));
    }

    private void fine(String id, String legalId, String plate, double price, double reduced) {
        Instant stmt = now().minus(Duration.ofDays(2));
        fpsFines.put(id, o("etag", "\"" + (4528700 + fpsFines.size()) + "\"", "fineId", id, "fineLegalId", legalId,
                "type", "INITIAL", "rootFineLegalId", legalId, "parent", null, "cityId", "401", "licensePlate", plate,
                "zoneId", "7", "parkId", "401", "statementDatetime", stmt, "notificationAuthority", "LOCAL",
                "authTransferDatetime", null, "dateModified", stmt, "validityDatetime", stmt.plus(Duration.ofDays(90)),
                "finePrice", o("amount", String.format("%.2f", price), "currency", "EUR"),
                "reducedFinePrice", o("amount", String.format("%.2f", reduced), "currency", "EUR"),
                "reducedDatetime", stmt.plus(Duration.ofDays(4)), "paymentStatus", "PENDING", "isPayable", true));
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}

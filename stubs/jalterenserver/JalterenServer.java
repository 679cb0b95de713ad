// Local replacement for the traffic SDK's (com.jalteren.sdk) web services: a small HTTP server on
// localhost that keeps its state in memory and answers in the {"result":…, "error":…} envelope.
package jalterenserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves the paths the SDK's EndpointConfig names under one base URL ({@link #getBaseUrl()}):
 * /auth (accounts and tokens), /config (sdkconfig), /datastream, /incidents, /xdincidents,
 * /api (search, places, trips, speed limits, availability, tiles), /parking, /slowdowns,
 * /triplibrary, /userproperties, /vehicles, /vehiclestate, /calendar.
 * <p>
 * Requests that need a user carry "Authorization: Bearer &lt;token&gt;". An unknown token is
 * refused with error 43, an expired one with error 42 (see {@link #expireAccessTokens()}).
 */
public final class JalterenServer {
    public static final int TOKEN_EXPIRED = 42;
    public static final int TOKEN_REJECTED = 43;

    private static final double EARTH_RADIUS_KM = 6371.0;

    private final Gson gson = new Gson();
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;
    private ExecutorService executor;

    // accounts and tokens
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new LinkedHashMap<>();
    private final Map<String, String> expiredTokens = new LinkedHashMap<>();
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<String> passwordResets = new ArrayList<>();

    // per-user data
    private final Map<String, List<JsonObject>> savedLocations = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> savedTrips = new LinkedHashMap<>();
    private final Map<String, JsonObject> userProperties = new LinkedHashMap<>();
    private final Map<String, List<String>> vehicles = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> tripLibraries = new LinkedHashMap<>();
    private final Map<String, Integer> tripLibraryVersions = new LinkedHashMap<>();
    private final Map<String, List<String>> hiddenLearned = new LinkedHashMap<>();
    private final List<JsonObject> calendarAlerts = new ArrayList<>();
    private final List<JsonObject> vehicleReports = new ArrayList<>();
    private final List<JsonObject> dataStreamItems = new ArrayList<>();

    // shared world
    private final List<JsonObject> incidents = new ArrayList<>();
    private final List<JsonObject> places = new ArrayList<>();
    private final List<JsonObject> parkingLots = new ArrayList<>();
    private final List<JsonObject> parkingBlocks = new ArrayList<>();
    private final List<JsonObject> slowdowns = new ArrayList<>();
    private final List<JsonObject> roads = new ArrayList<>();
    private final Map<String, double[][]> routes = new LinkedHashMap<>();
    private final Map<String, List<String>> productsByCountry = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> sdkConfig = new LinkedHashMap<>();

    public JalterenServer() {
        seed();
    }

    /** Starts on a free port of 127.0.0.1. */
    public synchronized JalterenServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Makes every access token handed out so far expired (error 42 on next use). */
    public synchronized void expireAccessTokens() {
        expiredTokens.putAll(accessTokens);
        accessTokens.clear();
    }

    public synchronized List<JsonObject> getDataStreamItems() {
        return new ArrayList<>(dataStreamItems);
    }

    public synchronized List<JsonObject> getVehicleReports() {
        return new ArrayList<>(vehicleReports);
    }

    public synchronized List<JsonObject> getCalendarAlerts() {
        return new ArrayList<>(calendarAlerts);
    }

    /** Raw trips and terminals uploaded to the trip library, of all users. */
    public synchronized List<JsonObject> getTripLibraryUploads() {
        List<JsonObject> all = new ArrayList<>();
        for (List<JsonObject> uploads : tripLibraries.values()) {
            all.addAll(uploads);
        }
        return all;
    }

    public synchronized List<String> getPasswordResets() {
        return new ArrayList<>(passwordResets);
    }

    public synchronized JsonObject getDevice(String deviceId) {
        return devices.get(deviceId);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (ApiError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(400, 400, "Bad request: " + e);
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(Request r) {
        String[] parts = r.path.split("/", 3);
        String group = parts.length > 1 ? parts[1] : "";
        String api = parts.length > 2 ? parts[2] : "";
        switch (group) {
            case "auth":
                return auth(r, api);
            case "config":
                return new Reply(200, gson.toJson(sdkConfig));
            case "datastream":
                return dataStream(r);
            case "incidents":
                return legacyIncidents(r, api);
            case "xdincidents":
                return xdIncidents(r);
            case "api":
                return api(r, api);
            case "parking":
                return parking(r, api);
            case "slowdowns":
                return slowdowns(r);
            case "triplibrary":
                return tripLibrary(r, api);
            case "userproperties":
                return properties(r);
            case "vehicles":
                return vehicles(r, api);
            case "vehiclestate":
                return vehicleState(r);
            case "calendar":
                return calendar(r);
            default:
                throw new ApiError(404, 404, "No service at " + r.path);
        }
    }

    // ---------------------------------------------------------------- accounts and tokens

    private Reply auth(Request r, String api) {
        if (api.equals("Users") && r.method.equals("POST")) {
            return createUser(r);
        }
        if (api.equals("signin") || api.equals("SocialSignin")) {
            return signIn(r, api.equals("SocialSignin"));
        }
        if (api.equals("renewToken")) {
            String userId = refreshTokens.get(r.param("refreshToken"));
            if (userId == null) {
                throw new ApiError(401, 2005, "The refresh token is unknown.");
            }
            return ok(tokens(userId, null));
        }
        if (api.equals("resetPassword")) {
            String email = r.param("email");
            if (email == null || r.param("hashToken") == null) {
                throw new ApiError(400, 2001, "email and hashToken are required.");
            }
            if (userBySignInName(email) == null) {
                throw new ApiError(404, 2009, "No account with this e-mail address.");
            }
            passwordResets.add(email);
            return ok(new JsonObject());
        }
        String userId = user(r);
        if (api.equals("signout")) {
            accessTokens.values().removeIf(userId::equals);
            refreshTokens.values().removeIf(userId::equals);
            return ok(new JsonObject());
        }
        if (api.equals("changePassword")) {
            JsonObject body = r.json().getAsJsonObject();
            String current = str(body, "currentPassword");
            if (!passwords.containsKey(userId) || !passwords.get(userId).equals(current)) {
                throw new ApiError(400, 2010, "The current password is wrong.");
            }
            passwords.put(userId, str(body, "newPassword"));
            return ok(new JsonObject());
        }
        if (api.startsWith("Users/")) {
            String target = api.substring("Users/".length());
            if (!target.equals(userId)) {
                throw new ApiError(403, 2011, "Users may read and change only their own account.");
            }
            JsonObject account = users.get(userId);
            if (r.method.equals("PUT")) {
                JsonObject changes = r.json().getAsJsonObject();
                String newName = str(changes, "signInName");
                if (newName != null && userBySignInName(newName) != null && !newName.equals(str(account, "signInName"))) {
                    throw new ApiError(409, 2003, "An account with this sign-in name exists.");
                }
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    if (e.getKey().equals("password")) {
                        passwords.put(userId, e.getValue().getAsString());
                    } else if (!e.getKey().equals("hashToken") && !e.getKey().equals("device")) {
                        account.add(e.getKey(), e.getValue());
                    }
                }
                return ok(new JsonObject());
            }
            return ok(account);
        }
        if (api.startsWith("devices/") && r.method.equals("PUT")) {
            String deviceId = api.substring("devices/".length());
            devices.put(deviceId, r.json().getAsJsonObject());
            return ok(new JsonObject());
        }
        throw new ApiError(404, 404, "No auth method " + api);
    }

    private Reply createUser(Request r) {
        if (r.param("appId") == null || r.param("hashToken") == null) {
            throw new ApiError(400, 2012, "appId and hashToken are required.");
        }
        JsonObject body = r.body.isEmpty() ? new JsonObject() : r.json().getAsJsonObject();
        String signInName = str(body, "signInName");
        if (signInName != null && userBySignInName(signInName) != null) {
            throw new ApiError(409, 2003, "An account with this sign-in name exists.");
        }
        String userId = "u" + ids.incrementAndGet();
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        for (String key : Arrays.asList("signInName", "givenName", "surname", "gender", "profileName", "avatarId")) {
            if (body.has(key)) {
                account.add(key, body.get(key));
            }
        }
        if (signInName == null && !account.has("profileName")) {
            account.addProperty("profileName", "Guest " + userId);
        }
        users.put(userId, account);
        if (body.has("password")) {
            passwords.put(userId, body.get("password").getAsString());
        }
        return ok(tokens(userId, account));
    }

    private Reply signIn(Request r, boolean social) {
        JsonObject body = r.json().getAsJsonObject();
        String userId;
        if (social) {
            String oAuthUserId = str(body, "oAuthUserId");
            String provider = str(body, "oAuthProvider");
            userId = null;
            for (JsonObject account : users.values()) {
                if (oAuthUserId != null && oAuthUserId.equals(str(account, "oAuthUserId")) && provider != null
                        && provider.equals(str(account, "oAuthProvider"))) {
                    userId = str(account, "userId");
                }
            }
            if (userId == null) {
                userId = "u" + ids.incrementAndGet();
                JsonObject account = new JsonObject();
                account.addProperty("userId", userId);
                account.addProperty("oAuthUserId", oAuthUserId);
                account.addProperty("oAuthProvider", provider);
                account.addProperty("profileName", str(body, "oAuthUserName"));
                users.put(userId, account);
            }
        } else {
            JsonObject account = userBySignInName(str(body, "signInName"));
            userId = account == null ? null : str(account, "userId");
            if (userId == null || !String.valueOf(str(body, "password")).equals(passwords.get(userId))) {
                throw new ApiError(401, 2004, "The sign-in name or password is wrong.");
            }
        }
        return ok(tokens(userId, users.get(userId)));
    }

    private JsonObject tokens(String userId, JsonObject account) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject accessToken = new JsonObject();
        accessToken.addProperty("value", access);
        accessToken.addProperty("expiresIn", 3600);
        JsonObject result = new JsonObject();
        result.add("accessToken", accessToken);
        result.addProperty("refreshToken", refresh);
        result.addProperty("userId", userId);
        result.addProperty("deviceId", "d-" + userId);
        if (account != null) {
            result.add("account", account);
        }
        return result;
    }

    private JsonObject userBySignInName(String signInName) {
        for (JsonObject account : users.values()) {
            if (signInName != null && signInName.equalsIgnoreCase(str(account, "signInName"))) {
                return account;
            }
        }
        return null;
    }

    /** The user of the request's token; refuses unknown (43) and expired (42) tokens. */
    private String user(Request r) {
        String token = r.token();
        String userId = token == null ? null : accessTokens.get(token);
        if (userId != null) {
            return userId;
        }
        if (token != null && expiredTokens.containsKey(token)) {
            throw new ApiError(401, TOKEN_EXPIRED, "The access token expired.");
        }
        throw new ApiError(401, TOKEN_REJECTED, "The access token is not valid.");
    }

    // ---------------------------------------------------------------- data stream

    private Reply dataStream(Request r) {
        String token = r.token();
        if (token == null || (!accessTokens.containsKey(token) && !expiredTokens.containsKey(token))) {
            throw new ApiError(401, TOKEN_REJECTED, "The access token is not valid.");
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonArray items = body.getAsJsonArray("items");
        if (items == null) {
            throw new ApiError(400, 3001, "The payload has no items.");
        }
        for (JsonElement item : items) {
            dataStreamItems.add(item.getAsJsonObject());
        }
        JsonObject result = new JsonObject();
        result.addProperty("accepted", items.size());
        return ok(result);
    }

    // ---------------------------------------------------------------- incidents

    private Reply legacyIncidents(Request r, String api) {
        String userId = user(r);
        switch (api) {
            case "IncidentsInBox":
                return ok(toLegacy(filterIncidents(inBox(incidents, r.point("corner1"), r.point("corner2"), "lat", "lng"), r)));
            case "IncidentsInRadius":
                return ok(toLegacy(filterIncidents(inRadius(incidents, r.point("center"), radiusKm(r), "lat", "lng"), r)));
            case "ConfirmIncident":
            case "ConfirmIncidentCleared": {
                JsonObject incident = incident(r.param("incidentid"), r.param("incidentversion"));
                String counter = api.equals("ConfirmIncident") ? "confirmations" : "clearances";
                incident.addProperty(counter, incident.has(counter) ? incident.get(counter).getAsInt() + 1 : 1);
                if (api.equals("ConfirmIncidentCleared") && incident.get("clearances").getAsInt() >= 2) {
                    incidents.remove(incident);
                }
                return ok(new JsonObject());
            }
            case "Incident":
                if (!r.method.equals("DELETE")) {
                    break;
                }
                JsonObject incident = incident(r.param("incidentid"), r.param("incidentversion"));
                if (!userId.equals(str(incident, "reporter"))) {
                    throw new ApiError(403, 7011, "Only the reporter may delete an incident.");
                }
                incidents.remove(incident);
                return ok(new JsonObject());
            default:
                if (api.endsWith("Incident") && r.method.equals("POST")) {
                    return ok(toLegacy(report(r, api, userId)));
                }
        }
        throw new ApiError(404, 404, "No incidents method " + api);
    }

    private JsonObject report(Request r, String kind, String userId) {
        int type;
        switch (kind) {
            case "ConstructionIncident": type = 1; break;
            case "AccidentIncident": type = 4; break;
            case "PoliceIncident": type = 6; break;
            case "HazardIncident": type = 8; break;
            default: throw new ApiError(400, 7010, "Unknown incident kind " + kind);
        }
        String[] phs = r.param("phs") == null ? null : r.param("phs").split("\\|");
        if (phs == null || phs.length < 2) {
            throw new ApiError(400, 7008, "The report has no location.");
        }
        JsonObject incident;
        if (r.param("incidentid") != null) {
            incident = incident(r.param("incidentid"), r.param("incidentversion"));
            incident.addProperty("version", incident.get("version").getAsInt() + 1);
        } else {
            incident = newIncident(ids.incrementAndGet(), type, 2, Double.parseDouble(phs[0]), Double.parseDouble(phs[1]),
                    null, "community");
            incident.addProperty("reporter", userId);
            incidents.add(incident);
        }
        if (r.param("description") != null) {
            incident.addProperty("fullDesc", r.param("description"));
        }
        return incident;
    }

    private JsonObject incident(String id, String version) {
        for (JsonObject incident : incidents) {
            if (str(incident, "id").equals(id)) {
                if (version != null && !version.equals(str(incident, "version"))) {
                    throw new ApiError(409, 7006, "The incident has another version now.");
                }
                return incident;
            }
        }
        throw new ApiError(404, 7005, "No incident " + id);
    }

    private List<JsonObject> filterIncidents(List<JsonObject> found, Request r) {
        String severity = r.param("severity");
        if (severity == null) {
            return found;
        }
        List<String> allowed = Arrays.asList(severity.split(","));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject incident : found) {
            if (allowed.contains(str(incident, "severity"))) {
                result.add(incident);
            }
        }
        return result;
    }

    private JsonArray toLegacy(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject incident : list) {
            array.add(toLegacy(incident));
        }
        return array;
    }

    private JsonObject toLegacy(JsonObject incident) {
        JsonObject copy = incident.deepCopy();
        copy.remove("reporter");
        copy.remove("confirmations");
        copy.remove("clearances");
        return copy;
    }

    private Reply xdIncidents(Request r) {
        user(r);
        String action = String.valueOf(r.param("action"));
        List<JsonObject> found;
        switch (action) {
            case "Mobile.XDIncidents.Radius":
                found = inRadius(incidents, r.point("center"), radiusKm(r), "lat", "lng");
                break;
            case "Mobile.XDIncidents.Box":
                found = inBox(incidents, r.point("corner1"), r.point("corner2"), "lat", "lng");
                break;
            case "Mobile.XDIncidents.Get": {
                List<String> wanted = Arrays.asList(String.valueOf(r.param("IncidentIds")).split(","));
                found = new ArrayList<>();
                for (JsonObject incident : incidents) {
                    if (wanted.contains(str(incident, "id"))) {
                        found.add(incident);
                    }
                }
                break;
            }
            default:
                throw new ApiError(400, 7012, "Unknown action " + action);
        }
        JsonArray array = new JsonArray();
        for (JsonObject incident : filterIncidents(found, r)) {
            array.add(toXd(incident));
        }
        JsonObject result = new JsonObject();
        result.add("incidents", array);
        return ok(result);
    }

    private JsonObject toXd(JsonObject incident) {
        JsonObject xd = new JsonObject();
        xd.add("id", incident.get("id"));
        xd.add("version", incident.get("version"));
        xd.add("type", incident.get("type"));
        xd.add("severity", incident.get("severity"));
        JsonObject geometry = new JsonObject();
        JsonArray coordinates = new JsonArray();
        coordinates.add(incident.get("lat"));
        coordinates.add(incident.get("lng"));
        geometry.add("coordinates", coordinates);
        xd.add("geometry", geometry);
        xd.addProperty("impacting", incident.get("impacting").getAsBoolean() ? "Y" : "N");
        xd.addProperty("status", "active");
        xd.addProperty("source", str(incident, "source"));
        JsonArray descriptions = new JsonArray();
        for (String kind : Arrays.asList("short", "long")) {
            JsonObject d = new JsonObject();
            d.addProperty("type", kind);
            d.addProperty("lang", "en");
            d.addProperty("desc", str(incident, kind.equals("short") ? "shortDesc" : "fullDesc"));
            descriptions.add(d);
        }
        xd.add("descriptions", descriptions);
        JsonObject location = new JsonObject();
        location.addProperty("countryCode", "US");
        location.addProperty("direction", "N");
        location.addProperty("biDirectional", false);
        location.add("segments", new JsonArray());
        xd.add("location", location);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("planned", false);
        schedule.addProperty("advanceWarning", false);
        schedule.add("startTime", incident.get("startTime"));
        schedule.add("endTime", incident.get("endTime"));
        xd.add("schedule", schedule);
        JsonObject messages = new JsonObject();
        JsonArray codes = new JsonArray();
        JsonObject code = new JsonObject();
        code.add("eventCode", incident.get("eventCode"));
        code.addProperty("level", 1);
        codes.add(code);
        messages.add("alertCMessageCodes", codes);
        messages.add("jalterenMessage", new JsonArray());
        xd.add("messages", messages);
        return xd;
    }

    // ---------------------------------------------------------------- /api: search, places, trips, speed, availability

    private Reply api(Request r, String api) {
        String userId = user(r);
        switch (api) {
            case "TextSearch":
            case "SearchAutocomplete": {
                String query = String.valueOf(r.param("Query")).toLowerCase(Locale.ROOT);
                double radiusKm = r.param("radius") == null ? 50 : Double.parseDouble(r.param("radius")) / 1000.0;
                List<JsonObject> near = r.param("center") == null ? places : inRadius(places, r.point("center"), radiusKm, "lat", "lon");
                JsonArray found = new JsonArray();
                for (JsonObject place : near) {
                    String name = str(place, "name").toLowerCase(Locale.ROOT);
                    int at = name.indexOf(query);
                    if (at < 0) {
                        continue;
                    }
                    if (api.equals("TextSearch")) {
                        found.add(toMatch(place));
                    } else {
                        JsonObject match = new JsonObject();
                        match.add("placeId", place.get("placeId"));
                        match.addProperty("description", str(place, "name") + ", " + str(place, "address"));
                        JsonArray substrings = new JsonArray();
                        JsonObject substring = new JsonObject();
                        substring.addProperty("offset", at);
                        substring.addProperty("length", query.length());
                        substrings.add(substring);
                        match.add("matchedSubstrings", substrings);
                        match.add("terms", new JsonArray());
                        found.add(match);
                    }
                }
                if (api.equals("TextSearch")) {
                    return ok(found);
                }
                JsonObject result = new JsonObject();
                result.add("places", found);
                return ok(result);
            }
            case "PlaceDetails":
                for (JsonObject place : places) {
                    if (str(place, "placeId").equals(r.param("PlaceId"))) {
                        return ok(toMatch(place));
                    }
                }
                throw new ApiError(404, 5004, "No place " + r.param("PlaceId"));
            case "forwardgeocode": {
                String address = String.valueOf(r.param("address")).toLowerCase(Locale.ROOT);
                JsonArray found = new JsonArray();
                for (JsonObject place : places) {
                    if ((str(place, "name") + ", " + str(place, "address")).toLowerCase(Locale.ROOT).contains(address)) {
                        found.add(toMatch(place));
                    }
                }
                return ok(found);
            }
            case "reversegeocode": {
                double[] point = r.point("point");
                JsonObject nearest = null;
                double best = Double.MAX_VALUE;
                for (JsonObject place : places) {
                    double d = distanceKm(point[0], point[1], num(place, "lat"), num(place, "lon"));
                    if (d < best) {
                        best = d;
                        nearest = place;
                    }
                }
                JsonArray found = new JsonArray();
                if (nearest != null && best < 5) {
                    found.add(toMatch(nearest));
                }
                return ok(found);
            }
            case "ServiceAvailability": {
                String country = String.valueOf(r.param("country")).toUpperCase(Locale.ROOT);
                JsonObject result = new JsonObject();
                result.addProperty("country", country);
                JsonArray products = new JsonArray();
                for (String product : productsByCountry.getOrDefault(country, new ArrayList<>())) {
                    products.add(product);
                }
                result.add("products", products);
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                return new Reply(200, answer.toString());
            }
            case "Route":
                return route(r.point("wp_1"), r.point("wp_2"), "R" + ids.incrementAndGet());
            case "UpdatedRoute": {
                double[][] known = routes.get(r.param("routeId"));
                if (known == null) {
                    throw new ApiError(404, 545, "No route " + r.param("routeId"));
                }
                double[] from = r.param("currentLocation") == null ? known[0] : r.point("currentLocation");
                if (distanceKm(from[0], from[1], known[1][0], known[1][1]) > 2 * distanceKm(known[0][0], known[0][1], known[1][0], known[1][1]) + 5) {
                    throw new ApiError(400, 546, "The current location is too far from the route.");
                }
                return route(from, known[1], r.param("routeId"));
            }
            case "segments":
                return speedLimits(r);
            case "CompositeImageData":
                return compositeTile(r);
            case "locations":
            case "learnedlocations":
            case "triplibrarypreferences":
                return places(r, api, userId);
            default:
                if (api.startsWith("locations/")) {
                    return places(r, api, userId);
                }
                if (api.equals("savedtrips") || api.startsWith("savedtrips/")) {
                    return trips(r, api, userId);
                }
        }
        throw new ApiError(404, 404, "No api method " + api);
    }

    /** A straight route with a point every 100 m, driven at 40 km/h, with the incidents within 300 m. */
    private Reply route(double[] from, double[] to, String routeId) {
        routes.put(routeId, new double[][]{from, to});
        double km = distanceKm(from[0], from[1], to[0], to[1]);
        int steps = Math.max(1, (int) Math.ceil(km * 10));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new double[]{from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f});
        }
        JsonArray near = new JsonArray();
        JsonArray nearIds = new JsonArray();
        for (JsonObject incident : incidents) {
            for (double[] p : points) {
                if (distanceKm(p[0], p[1], num(incident, "lat"), num(incident, "lng")) <= 0.3) {
                    near.add(toLegacy(incident));
                    nearIds.add(incident.get("id"));
                    break;
                }
            }
        }
        int minutes = (int) Math.ceil(km / 40.0 * 60);
        JsonObject route = new JsonObject();
        route.addProperty("id", routeId);
        route.addProperty("polyline", encodePolyline(points));
        JsonObject box = new JsonObject();
        box.add("corner1", pointGeometry(Math.max(from[0], to[0]), Math.min(from[1], to[1])));
        box.add("corner2", pointGeometry(Math.min(from[0], to[0]), Math.max(from[1], to[1])));
        route.add("boundingBox", box);
        route.add("incidents", nearIds);
        route.addProperty("travelTimeMinutes", minutes);
        route.addProperty("uncongestedTravelTimeMinutes", minutes);
        route.addProperty("abnormalityMinutes", 0);
        route.addProperty("averageSpeed", 40.0);
        route.addProperty("totalDistance", km);
        route.addProperty("trafficConsidered", true);
        route.addProperty("routeQuality", 1);
        route.addProperty("hasClosures", false);
        route.addProperty("statusId", 0);
        JsonArray routeList = new JsonArray();
        routeList.add(route);
        JsonArray waypoints = new JsonArray();
        for (int i = 0; i < 2; i++) {
            double[] p = i == 0 ? from : to;
            JsonObject waypoint = new JsonObject();
            waypoint.addProperty("id", i + 1);
            waypoint.add("geometry", pointGeometry(p[0], p[1]));
            waypoints.add(waypoint);
        }
        JsonObject trip = new JsonObject();
        trip.add("routes", routeList);
        trip.add("wayPoints", waypoints);
        JsonObject result = new JsonObject();
        result.add("trip", trip);
        result.add("incidents", near);
        return ok(result);
    }

    private static JsonObject pointGeometry(double lat, double lon) {
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        geometry.add("coordinates", lonLat(lon, lat));
        return geometry;
    }

    /** Encoded polyline (precision 1e5). */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lon = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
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

    private JsonObject toMatch(JsonObject place) {
        JsonObject match = new JsonObject();
        match.add("placeId", place.get("placeId"));
        match.addProperty("formattedAddress", str(place, "name") + ", " + str(place, "address"));
        match.add("geoPoint", geoPoint(num(place, "lat"), num(place, "lon")));
        JsonObject address = new JsonObject();
        address.add("street", place.get("address"));
        address.add("city", place.get("city"));
        address.add("countryCode", place.get("countryCode"));
        match.add("address", address);
        return match;
    }

    private Reply speedLimits(Request r) {
        double[] point = r.point("point");
        boolean miles = "1".equals(r.param("units"));
        JsonArray segments = new JsonArray();
        for (JsonObject road : roads) {
            double d = distanceKm(point[0], point[1], num(road, "lat"), num(road, "lon"));
            if (d > 0.2) {
                continue;
            }
            JsonObject segment = new JsonObject();
            segment.addProperty("snapPrecision", Math.max(0, 100 - (int) (d * 500)));
            JsonObject speed = new JsonObject();
            int kmh = road.get("limitKmh").getAsInt();
            speed.addProperty("postedSpeedLimit", miles ? Math.round(kmh / 1.609344) : kmh);
            speed.addProperty("unit", miles ? "mph" : "km/h");
            segment.add("speed", speed);
            JsonObject info = new JsonObject();
            info.add("code", road.get("code"));
            info.add("name", road.get("name"));
            info.addProperty("type", "TMC");
            info.add("frcLevel", road.get("frc"));
            segment.add("roadinfo", info);
            segments.add(segment);
        }
        JsonObject result = new JsonObject();
        result.add("segments", segments);
        return ok(result);
    }

    private Reply compositeTile(Request r) {
        double[] start = r.point("location");
        int width = Integer.parseInt(String.valueOf(r.param("width")));
        int height = Integer.parseInt(String.valueOf(r.param("height")));
        if (width <= 0 || height <= 0) {
            throw new ApiError(400, 9001, "width and height must be positive.");
        }
        JsonObject image = new JsonObject();
        String key = "img-" + ids.incrementAndGet();
        image.addProperty("imageKey", key);
        image.addProperty("width", width);
        image.addProperty("height", height);
        image.addProperty("url", "/api/TrafficTileImage?imagekey=" + key);
        JsonArray images = new JsonArray();
        images.add(image);
        JsonArray near = new JsonArray();
        for (JsonObject incident : inRadius(incidents, start, 10, "lat", "lng")) {
            JsonObject i = new JsonObject();
            i.add("id", incident.get("id"));
            i.add("version", incident.get("version"));
            i.add("type", incident.get("type"));
            i.add("latitude", incident.get("lat"));
            i.add("longitude", incident.get("lng"));
            i.add("shortDesc", incident.get("shortDesc"));
            near.add(i);
        }
        JsonObject result = new JsonObject();
        result.add("images", images);
        result.add("incidents", near);
        return ok(result);
    }

    private Reply places(Request r, String api, String userId) {
        List<JsonObject> mine = savedLocations.computeIfAbsent(userId, k -> new ArrayList<>());
        if (api.equals("learnedlocations")) {
            boolean includeHidden = "true".equals(r.param("includeHidden"));
            List<String> hidden = hiddenLearned.getOrDefault(userId, new ArrayList<>());
            JsonArray terminals = new JsonArray();
            for (JsonObject learned : learnedFor(userId)) {
                boolean isHidden = hidden.contains(str(learned, "terminalId"));
                if (includeHidden || !isHidden) {
                    JsonObject copy = learned.deepCopy();
                    copy.addProperty("hide", isHidden);
                    terminals.add(copy);
                }
            }
            JsonObject result = new JsonObject();
            result.add("terminals", terminals);
            return ok(result);
        }
        if (api.equals("triplibrarypreferences")) {
            List<String> targets = Arrays.asList(String.valueOf(r.param("ids")).split(","));
            List<String> hidden = hiddenLearned.computeIfAbsent(userId, k -> new ArrayList<>());
            if ("true".equals(r.param("hide"))) {
                for (String id : targets) {
                    if (!hidden.contains(id)) {
                        hidden.add(id);
                    }
                }
            } else {
                hidden.removeAll(targets);
            }
            return ok(new JsonObject());
        }
        if (api.equals("locations") && r.method.equals("GET")) {
            return ok(array(mine));
        }
        if (api.equals("locations") && r.method.equals("POST") && r.param("order") != null) {
            List<String> order = Arrays.asList(r.param("order").split(","));
            if (order.size() != mine.size()) {
                throw new ApiError(400, 6003, "The order must name every saved location once.");
            }
            List<JsonObject> sorted = new ArrayList<>();
            for (String id : order) {
                sorted.add(savedLocation(mine, id));
            }
            mine.clear();
            mine.addAll(sorted);
            return ok(new JsonObject());
        }
        if (r.method.equals("POST")) {
            JsonObject location = r.json().getAsJsonObject();
            if (!location.has("geoPoint")) {
                throw new ApiError(400, 6001, "A saved location needs a point.");
            }
            if (api.startsWith("locations/")) {
                JsonObject old = savedLocation(mine, api.substring("locations/".length()));
                mine.set(mine.indexOf(old), location);
                location.add("locationId", old.get("locationId"));
            } else {
                location.addProperty("locationId", "L" + ids.incrementAndGet());
                mine.add(location);
            }
            return ok(location);
        }
        if (r.method.equals("DELETE") && api.startsWith("locations/")) {
            for (String id : api.substring("locations/".length()).split(",")) {
                mine.remove(savedLocation(mine, id));
            }
            return ok(array(mine));
        }
        throw new ApiError(404, 404, "No locations method " + r.method + " " + api);
    }

    private JsonObject savedLocation(List<JsonObject> mine, String id) {
        for (JsonObject location : mine) {
            if (id.equals(str(location, "locationId"))) {
                return location;
            }
        }
        throw new ApiError(404, 6002, "No saved location " + id);
    }

    private List<JsonObject> learnedFor(String userId) {
        List<JsonObject> learned = new ArrayList<>();
        String[][] seeds = {{"T1", "Home", "47.6205", "-122.3493"}, {"T2", "Work", "47.6097", "-122.3331"}};
        for (String[] s : seeds) {
            JsonObject l = new JsonObject();
            l.addProperty("terminalId", s[0]);
            l.addProperty("id", s[0]);
            l.addProperty("address", s[1]);
            l.add("geoPoint", geoPoint(Double.parseDouble(s[2]), Double.parseDouble(s[3])));
            l.addProperty("prior", 0.5);
            l.addProperty("count", 12);
            l.addProperty("latestTime", "2026-12-01T08:00:00Z");
            learned.add(l);
        }
        return learned;
    }

    private Reply trips(Request r, String api, String userId) {
        List<JsonObject> mine = savedTrips.computeIfAbsent(userId, k -> new ArrayList<>());
        if (api.equals("savedtrips") && r.method.equals("GET")) {
            return ok(array(mine));
        }
        if (r.method.equals("POST")) {
            JsonObject trip = r.json().getAsJsonObject();
            if (!trip.has("start") || !trip.has("end")) {
                throw new ApiError(400, 8001, "A saved trip needs a start and an end.");
            }
            trip.addProperty("userId", userId);
            if (api.startsWith("savedtrips/")) {
                JsonObject old = savedTrip(mine, api.substring("savedtrips/".length()));
                trip.add("id", old.get("id"));
                trip.addProperty("version", old.get("version").getAsInt() + 1);
                mine.set(mine.indexOf(old), trip);
            } else {
                trip.addProperty("id", "S" + ids.incrementAndGet());
                trip.addProperty("version", 1);
                mine.add(trip);
            }
            return ok(trip);
        }
        if (r.method.equals("DELETE")) {
            String[] idVersion = api.substring("savedtrips/".length()).split("/");
            JsonObject old = savedTrip(mine, idVersion[0]);
            if (idVersion.length < 2 || !idVersion[1].equals(str(old, "version"))) {
                throw new ApiError(409, 8002, "The saved trip has another version now.");
            }
            mine.remove(old);
            return ok(new JsonObject());
        }
        throw new ApiError(404, 404, "No savedtrips method " + r.method);
    }

    private JsonObject savedTrip(List<JsonObject> mine, String id) {
        for (JsonObject trip : mine) {
            if (id.equals(str(trip, "id"))) {
                return trip;
            }
        }
        throw new ApiError(404, 8003, "No saved trip " + id);
    }

    // ---------------------------------------------------------------- parking, slowdowns

    private Reply parking(Request r, String type) {
        user(r);
        List<JsonObject> all;
        if (type.equals("lots")) {
            all = parkingLots;
        } else if (type.equals("blocks")) {
            all = parkingBlocks;
        } else {
            throw new ApiError(404, 404, "No parking type " + type);
        }
        List<JsonObject> found;
        if (r.param("id") != null) {
            found = new ArrayList<>();
            for (JsonObject item : all) {
                if (r.param("id").equals(str(item, type.equals("lots") ? "id" : "blockID"))) {
                    found.add(item);
                }
            }
        } else if (r.param("center") != null) {
            found = inRadius(all, r.point("center"), Double.parseDouble(r.param("radius")) / 1000.0, "lat", "lon");
        } else if (r.param("box") != null) {
            String[] corners = r.param("box").split(",");
            found = inBox(all, parsePoint(corners[0]), parsePoint(corners[1]), "lat", "lon");
        } else {
            throw new ApiError(400, 4001, "Give an id, a center and radius, or a box.");
        }
        int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
        int limit = r.param("limit") == null ? found.size() : Integer.parseInt(r.param("limit"));
        JsonArray result = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            JsonObject copy = found.get(i).deepCopy();
            copy.remove("lat");
            copy.remove("lon");
            result.add(copy);
        }
        return ok(result);
    }

    private Reply slowdowns(Request r) {
        user(r);
        List<JsonObject> found;
        if (r.param("box") != null) {
            String[] corners = r.param("box").split(",");
            found = inBox(slowdowns, parsePoint(corners[0]), parsePoint(corners[1]), "lat", "lon");
        } else {
            found = inRadius(slowdowns, r.point("point"), radiusKm(r), "lat", "lon");
        }
        JsonArray result = new JsonArray();
        for (JsonObject slowdown : found) {
            JsonObject copy = slowdown.deepCopy();
            copy.remove("lat");
            copy.remove("lon");
            result.add(copy);
        }
        return ok(result);
    }

    // ---------------------------------------------------------------- trip library, properties, vehicles, calendar

    private Reply tripLibrary(Request r, String api) {
        String userId = user(r);
        List<JsonObject> raw = tripLibraries.computeIfAbsent(userId, k -> new ArrayList<>());
        int version = tripLibraryVersions.getOrDefault(userId, 1);
        switch (api) {
            case "rawtrips":
            case "rawterminals": {
                JsonObject payload = r.json().getAsJsonObject();
                payload.addProperty("kind", api);
                raw.add(payload);
                tripLibraryVersions.put(userId, version + 1);
                return ok(new JsonObject());
            }
            case "TripLibrary":
                if (r.method.equals("GET")) {
                    JsonObject result = new JsonObject();
                    result.addProperty("version", version);
                    result.add("trips", new JsonArray());
                    JsonArray locations = new JsonArray();
                    for (JsonObject learned : learnedFor(userId)) {
                        locations.add(learned);
                    }
                    result.add("locations", locations);
                    return ok(result);
                }
                if (r.param("securityKey") == null) {
                    throw new ApiError(400, 8101, "A security key is required.");
                }
                if (r.method.equals("DELETE")) {
                    raw.clear();
                    tripLibraryVersions.put(userId, version + 1);
                }
                return ok(new JsonObject());
            default:
                throw new ApiError(404, 404, "No trip library method " + api);
        }
    }

    private Reply properties(Request r) {
        String userId = user(r);
        if (r.method.equals("POST")) {
            JsonObject body = r.json().getAsJsonObject();
            if (!body.has("app") && !body.has("shared")) {
                throw new ApiError(400, 8201, "Properties need an app or a shared part.");
            }
            userProperties.put(userId, body);
            return ok(new JsonObject());
        }
        JsonObject stored = userProperties.get(userId);
        if (stored == null) {
            stored = JsonParser.parseString("{\"app\":{},\"shared\":{}}").getAsJsonObject();
        }
        return ok(stored);
    }

    private Reply vehicles(Request r, String api) {
        String userId = user(r);
        String prefix = "Users/" + userId + "/Vehicles";
        if (!api.startsWith(prefix)) {
            throw new ApiError(403, 8301, "Users may change only their own vehicles.");
        }
        List<String> mine = vehicles.computeIfAbsent(userId, k -> new ArrayList<>());
        if (r.method.equals("POST")) {
            String vehicleId = r.body.trim();
            if (vehicleId.isEmpty()) {
                throw new ApiError(400, 8302, "A vehicle id is required.");
            }
            if (!mine.contains(vehicleId)) {
                mine.add(vehicleId);
            }
            return ok(new JsonObject());
        }
        if (r.method.equals("DELETE")) {
            String vehicleId = api.substring(prefix.length() + 1);
            if (!mine.remove(vehicleId)) {
                throw new ApiError(404, 8303, "No vehicle " + vehicleId);
            }
            return ok(new JsonObject());
        }
        throw new ApiError(404, 404, "No vehicles method " + r.method);
    }

    private Reply vehicleState(Request r) {
        String userId = user(r);
        JsonObject state = r.json().getAsJsonObject();
        List<String> mine = vehicles.getOrDefault(userId, new ArrayList<>());
        for (JsonElement report : state.getAsJsonArray("reports")) {
            String sensorId = report.getAsJsonObject().getAsJsonObject("identity").get("sensorId").getAsString();
            if (!mine.contains(sensorId)) {
                throw new ApiError(404, 8304, "The vehicle " + sensorId + " is not registered.");
            }
        }
        vehicleReports.add(state);
        return ok(new JsonObject());
    }

    private Reply calendar(Request r) {
        String userId = user(r);
        JsonObject alert = r.json().getAsJsonObject();
        alert.addProperty("userId", userId);
        calendarAlerts.add(alert);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- seed data (Seattle downtown)

    private void seed() {
        incidents.add(newIncident(501, 4, 3, 47.6101, -122.3421, 201, "Collision on 3rd Ave"));
        incidents.add(newIncident(502, 1, 1, 47.6150, -122.3380, 701, "Roadworks on Pine St"));
        incidents.add(newIncident(503, 6, 2, 47.6600, -122.3130, 1501, "Police activity near University"));
        incidents.add(newIncident(504, 8, 4, 47.4500, -122.3000, 901, "Debris on road near the airport"));

        addPlace("P1", "Pike Place Market", "85 Pike St", 47.6097, -122.3422);
        addPlace("P2", "Space Needle", "400 Broad St", 47.6205, -122.3493);
        addPlace("P3", "Pioneer Square Park", "100 Yesler Way", 47.6015, -122.3343);
        addPlace("P4", "Seattle Central Library", "1000 4th Ave", 47.6067, -122.3325);

        addLot("LOT1", "Market Garage", "1531 Western Ave", 47.6091, -122.3431, 500, 120, 4.5);
        addLot("LOT2", "Needle Parking", "203 6th Ave N", 47.6199, -122.3467, 300, 12, 6.0);
        addLot("LOT3", "Airport Garage", "17801 Intl Blvd", 47.4436, -122.3016, 2000, 800, 3.0);
        addBlock("B1", "Pike St 1st-2nd Ave", 0.35, 47.6094, -122.3410, 47.6100, -122.3398);
        addBlock("B2", "Pine St 3rd-4th Ave", 0.8, 47.6110, -122.3390, 47.6116, -122.3378);

        addSlowdown("DS1", 4, 62, 18, 47.6120, -122.3290, "I-5 N", 0, 165.2);
        addSlowdown("DS2", 2, 55, 35, 47.5800, -122.3200, "I-5 S", 4, 163.0);

        addRoad("114+04567", "4th Ave", 47.6067, -122.3325, 40, 4);
        addRoad("114P04568", "I-5", 47.6120, -122.3290, 100, 0);

        productsByCountry.put("US", Arrays.asList("Traffic", "Incidents", "Routing", "Parking", "TrafficCameras"));
        productsByCountry.put("NL", Arrays.asList("Traffic", "Incidents", "Routing"));

        Map<String, String> internal = new LinkedHashMap<>();
        internal.put("RefreshInterval", "14400000");
        sdkConfig.put("SdkConfig", internal);
        Map<String, String> incidentsSection = new LinkedHashMap<>();
        incidentsSection.put("DisplayMinZoomLevel", "9");
        sdkConfig.put("Incidents", incidentsSection);
    }

    private JsonObject newIncident(long id, int type, int severity, double lat, double lon, Integer eventCode, String text) {
        JsonObject incident = new JsonObject();
        incident.addProperty("id", id);
        incident.addProperty("version", 1);
        incident.addProperty("type", type);
        incident.addProperty("severity", severity);
        incident.addProperty("lat", lat);
        incident.addProperty("lng", lon);
        incident.addProperty("eventCode", eventCode == null ? 0 : eventCode);
        incident.addProperty("impacting", severity >= 2);
        incident.addProperty("startTime", "2026-12-16T07:00:00Z");
        incident.addProperty("endTime", "2026-12-31T07:00:00Z");
        incident.addProperty("source", text == null || text.equals("community") ? "community" : "server");
        incident.addProperty("shortDesc", text == null || text.equals("community") ? "Reported incident" : text);
        incident.addProperty("fullDesc", text == null || text.equals("community") ? "" : text + ".");
        return incident;
    }

    private void addPlace(String id, String name, String address, double lat, double lon) {
        JsonObject place = new JsonObject();
        place.addProperty("placeId", id);
        place.addProperty("name", name);
        place.addProperty("address", address);
        place.addProperty("city", "Seattle");
        place.addProperty("countryCode", "US");
        place.addProperty("lat", lat);
        place.addProperty("lon", lon);
        places.add(place);
    }

    private void addLot(String id, String name, String address, double lat, double lon, int total, int free, double price) {
        JsonObject lot = new JsonObject();
        lot.addProperty("id", id);
        lot.addProperty("name", name);
        lot.addProperty("address", address);
        lot.add("location", geoPoint(lat, lon));
        lot.addProperty("spacesTotal", total);
        lot.addProperty("spacesAvailable", free);
        lot.addProperty("price", price);
        lot.addProperty("currency", "USD");
        lot.addProperty("lat", lat);
        lot.addProperty("lon", lon);
        parkingLots.add(lot);
    }

    private void addBlock(String id, String name, double probability, double lat1, double lon1, double lat2, double lon2) {
        JsonObject block = new JsonObject();
        block.addProperty("blockID", id);
        block.addProperty("name", name);
        block.addProperty("probability", probability);
        JsonArray line = new JsonArray();
        line.add(lonLat(lon1, lat1));
        line.add(lonLat(lon2, lat2));
        block.add("geojson", line);
        block.addProperty("lat", (lat1 + lat2) / 2);
        block.addProperty("lon", (lon1 + lon2) / 2);
        parkingBlocks.add(block);
    }

    private void addSlowdown(String id, int severity, int before, int at, double lat, double lon, String road, int direction,
                             double mileMarker) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("version", 1);
        s.addProperty("severity", severity);
        s.addProperty("speedBefore", before);
        s.addProperty("speedAt", at);
        s.addProperty("speedDelta", before - at);
        JsonObject location = new JsonObject();
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Point");
        geometry.add("coordinates", lonLat(lon, lat));
        location.add("geometry", geometry);
        JsonObject segment = new JsonObject();
        segment.addProperty("type", "TMC");
        segment.addProperty("code", "114+0" + id);
        segment.addProperty("offset", 120);
        location.add("segment", segment);
        location.add("geoIds", new JsonArray());
        s.add("location", location);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("occurrenceStartTimeUTC", "2026-12-16T07:30:00Z");
        s.add("schedule", schedule);
        JsonObject description = new JsonObject();
        description.addProperty("roadName", road);
        description.addProperty("direction", direction);
        description.addProperty("mileMarker", mileMarker);
        s.add("description", description);
        s.addProperty("lat", lat);
        s.addProperty("lon", lon);
        slowdowns.add(s);
    }

    private void addRoad(String code, String name, double lat, double lon, int limitKmh, int frc) {
        JsonObject road = new JsonObject();
        road.addProperty("code", code);
        road.addProperty("name", name);
        road.addProperty("lat", lat);
        road.addProperty("lon", lon);
        road.addProperty("limitKmh", limitKmh);
        road.addProperty("frc", frc);
        roads.add(road);
    }

    // ---------------------------------------------------------------- geometry and JSON helpers

    private static JsonArray lonLat(double lon, double lat) {
        JsonArray point = new JsonArray();
        point.add(lon);
        point.add(lat);
        return point;
    }

    private static JsonObject geoPoint(double lat, double lon) {
        JsonObject point = new JsonObject();
        point.addProperty("latitude", lat);
        point.addProperty("longitude", lon);
        return point;
    }

    private static double radiusKm(Request r) {
        double radius = Double.parseDouble(String.valueOf(r.param("radius")));
        String units = r.param("units");
        boolean miles = "1".equals(units) || "MILES".equalsIgnoreCase(units);
        return miles ? radius * 1.609344 : radius;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }

    private static List<JsonObject> inRadius(List<JsonObject> items, double[] center, double radiusKm, String latKey, String lonKey) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            if (distanceKm(center[0], center[1], num(item, latKey), num(item, lonKey)) <= radiusKm) {
                result.add(item);
            }
        }
        return result;
    }

    private static List<JsonObject> inBox(List<JsonObject> items, double[] c1, double[] c2, String latKey, String lonKey) {
        double minLat = Math.min(c1[0], c2[0]);
        double maxLat = Math.max(c1[0], c2[0]);
        double minLon = Math.min(c1[1], c2[1]);
        double maxLon = Math.max(c1[1], c2[1]);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items) {
            double lat = num(item, latKey);
            double lon = num(item, lonKey);
            if (lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon) {
                result.add(item);
            }
        }
        return result;
    }

    /** "lat|lon" or "lat,lon". */
    static double[] parsePoint(String text) {
        String[] parts = text.split("[|,]");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Reply ok(JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        return new Reply(200, envelope.toString());
    }

    private static Reply error(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("statusId", code);
        error.addProperty("userMessage", message);
        JsonObject envelope = new JsonObject();
        envelope.add("error", error);
        return new Reply(status, envelope.toString());
    }

    private static final class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    query.put(key, value);
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                body = out.toString("UTF-8");
            }
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        String param(String name) {
            return query.get(name);
        }

        double[] point(String name) {
            String value = param(name);
            if (value == null) {
                throw new ApiError(400, 1003, "Missing parameter " + name);
            }
            return parsePoint(value);
        }

        String token() {
            if (authorization != null && authorization.startsWith("Bearer ")) {
                String token = authorization.substring("Bearer ".length()).trim();
                if (!token.isEmpty() && !token.equals("null")) {
                    return token;
                }
            }
            for (String name : Arrays.asList("accessToken", "token", "accesstoken")) {
                if (param(name) != null) {
                    return param(name);
                }
            }
            return null;
        }

        JsonElement json() {
            if (body.isEmpty()) {
                throw new ApiError(400, 1001, "A JSON body is required.");
            }
            return JsonParser.parseString(body);
        }
    }
}

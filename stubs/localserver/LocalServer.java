// Local replacement for the app's servers, for development and tests; not the real service.
//
// One HTTP server on localhost serves every host the app talks to. The app's environment switch
// points each base URL at http://localhost:PORT/<prefix>/ (prefixes below). Most Retrofit paths
// of the app start with "/", so Retrofit drops the prefix and sends them to the root; every such
// path is unique across hosts, so the server serves each route both with and without its host
// prefix. Relative paths (eligibility "v1/...", promotions "merchant/v1/...") and the older
// client's paths keep the prefix, which then decides the host where paths collide.
//
//   prefix        base URL it stands for
//   consumer      API.CONSUMER, the older client's ApiUrlProvider host, ConsentsApiUrlProvider
//   auth          API.IDENTITY (OAuth token endpoint)
//   payments      API.PAYMENTS (v3 payment accounts, orders, pending orders)
//   promotions    API.PROMOTIONS (merchants, coupons)
//   geopics       API.GEO_PICS (background pictures)
//   corporate     API.CORP_ACCOUNTS and CorporateAccountsApiUrlProvider (PbpIo.CORP_ACCOUNTS)
//   eligibility   API.ELIGIBILITY (permits)
//   geolocation   API.GEO_LOC and GeolocationEdgeApiUrlProvider
//   fps           API.FPS and FPSApiUrlProvider (French post-parking fines)
//   accessmedia   API.OFF_STREET and OffStreetApiUrlProvider (operators, access media, pay on exit)
//   premierbays   API.PREMIER_BAYS
//
// Paths taken from the app's code are served as written there. The app names no path for some
// calls (their gateways are missing from the tree); for those this server defines one, and the
// gateways written later should use it:
//   payments     GET|POST /paymentservice/v3/accounts, GET|DELETE /paymentservice/v3/accounts/{id},
//                POST /paymentservice/v3/orders, GET /paymentservice/v3/orders/{orderId},
//                GET /paymentservice/v3/orders/pending, POST /paymentservice/v3/orders/{orderId}:authorize|:cancel
//   accessmedia  POST /offstreet/payonexit/v1/quotes {locationId, vehicleId, licensePlate},
//                GET /offstreet/payonexit/v1/quotes/{quoteId}
//   premierbays  GET /premierbays/v1/locations, POST /premierbays/v1/quotes, GET|POST /premierbays/v1/sessions
//   eligibility  POST v1/eligibilities (apply for a permit)
//   promotions   POST merchant/v1/coupons:redeem, GET merchant/v1/coupons/{id},
//                POST merchant/v1/coupons/{id}/codes, GET merchant/v1/merchants/{id}
//   consumer     GET /supportedcountries, GET /psq/accounts/{id}/sessions/{sessionId} (receipt)
//   geopics      GET /images/geopics/{country}/{name}.png (generated pictures)
// Dates are RFC 3339 in UTC ("2024-05-01T10:15:00Z"); the app's Gson must read them that way.
// Test cards (PaymentApi): 4000000000000002 is declined; 4000000000003220 is challenged by the bank
// (3-D Secure): the start waits until the challenge page's form posts to /parking/challenges/{orderId}.
// A start or extension paid with the payment SDK opens its order on the SDK's backend
// (stubs/paymentserver), which the JVM property datatrans.payment.backendUrl names, the SDK's own setting.
//
// Debug endpoints for tests live under /__debug: GET /__debug/codes?target=+14155550123 (codes
// sent by "SMS"/"email"), POST /__debug/clock {"advanceMinutes":90}, GET /__debug/state,
// GET /__debug/routes, POST /__debug/offstreet/entries|exits, POST /__debug/eligibilities/{id}:approve,
// GET /__debug/mobile-tokens/{token}.
//
// Start: java -cp <classes>:gson-2.11.0.jar localserver.LocalServer [port]   (0 or none = free port;
// prints PORT=n). In tests: LocalServer s = LocalServer.start(0); ... s.baseUrl("consumer") ... s.stop();
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static localserver.Http.o;

public final class LocalServer {

    /** Host prefixes and the app base URL each one replaces. */
    public static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("consumer", "API.CONSUMER, older ApiUrlProvider host, ConsentsApiUrlProvider");
        PREFIXES.put("auth", "API.IDENTITY");
        PREFIXES.put("payments", "API.PAYMENTS");
        PREFIXES.put("promotions", "API.PROMOTIONS");
        PREFIXES.put("geopics", "API.GEO_PICS");
        PREFIXES.put("corporate", "API.CORP_ACCOUNTS, CorporateAccountsApiUrlProvider");
        PREFIXES.put("eligibility", "API.ELIGIBILITY");
        PREFIXES.put("geolocation", "API.GEO_LOC, GeolocationEdgeApiUrlProvider");
        PREFIXES.put("fps", "API.FPS, FPSApiUrlProvider");
        PREFIXES.put("accessmedia", "API.OFF_STREET, OffStreetApiUrlProvider");
        PREFIXES.put("premierbays", "API.PREMIER_BAYS");
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store = new Store();
    private final Http.Router router = new Http.Router();
    private volatile boolean quiet;

    private LocalServer(int port) throws IOException {
        IdentityApi.register(router, store);
        ParkingApi.register(router, store);
        PaymentApi.register(router, store);
        MiscApi.register(router, store);
        registerDebug();
        registerPositionMetrics();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static LocalServer start(int port) throws IOException {
        LocalServer s = new LocalServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://localhost:PORT */
    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** The base URL that replaces one host, e.g. baseUrl("consumer") = http://localhost:PORT/consumer/ */
    public String baseUrl(String prefix) {
        return baseUrl() + "/" + prefix + "/";
    }

    /** Stops logging each request to stdout (verification codes are still printed). */
    public LocalServer quiet(boolean q) {
        this.quiet = q;
        return this;
    }

    /** Verification codes sent so far by "SMS" or "email" to a phone number or address, oldest first. */
    public List<String> codesSentTo(String target) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.issuedLog)
                if ("verificationCode".equals(Http.str(c, "kind")) && target.equalsIgnoreCase(Http.str(c, "target")))
                    out.add(Http.str(c, "code"));
        }
        return out;
    }

    /** Moves the server's clock (tokens, quotes and sessions expire against it). */
    public void advanceClock(Duration d) {
        synchronized (store) {
            store.clockOffset = store.clockOffset.plus(d);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        LocalServer s = start(port);
        System.out.println("localserver listening on " + s.baseUrl());
        System.out.println("PORT=" + s.port());
        for (Map.Entry<String, String> e : PREFIXES.entrySet())
            System.out.println("  " + s.baseUrl(e.getKey()) + "  <- " + e.getValue());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ------------------------------------------------------------------ request handling

    void handle(HttpExchange ex) throws IOException {
        Http.Req r = new Http.Req();
        int status;
        byte[] out;
        Map<String, String> headers = new LinkedHashMap<>();
        String contentType = "application/json; charset=utf-8";
        try {
            r.method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            path = path.replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Http.parseQuery(ex.getRequestURI().getRawQuery(), r.query, true);
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v));
            try (InputStream in = ex.getRequestBody()) {
                r.body = in.readAllBytes();
            }
            String hostHeader = r.header("host");
            r.baseUrl = (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + (hostHeader != null ? hostHeader : "localhost:" + port());

            Map<String, String> params = new LinkedHashMap<>();
            boolean[] pathMatched = {false};
            Http.Route route = null;
            String[] segs = path.split("/", 3);
            if (segs.length > 1 && PREFIXES.containsKey(segs[1])) {
                String rest = segs.length > 2 ? "/" + segs[2] : "/";
                route = router.find(r.method, segs[1], rest, params, pathMatched);
                if (route != null) {
                    r.host = segs[1];
                    r.path = rest;
                }
            }
            if (route == null) {
                route = router.find(r.method, null, path, params, pathMatched);
                r.path = path;
            }
            if (route == null) {
                throw pathMatched[0] ? Http.fail(405, "MethodNotAllowed", r.method + " is not allowed on " + path)
                        : Http.fail(404, "NotFound", "No resource at " + path);
            }
            r.params.putAll(params);

            Object result;
            synchronized (store) {
                r.member = store.memberForBearer(r.header("authorization"));
                if (route.auth == Http.Auth.MEMBER && r.member == null)
                    throw Http.fail(401, "InvalidToken", "A valid bearer token is required");
                result = route.handler.handle(r);
            }
            if (result == null) {
                status = 204;
                out = new byte[0];
            } else if (result instanceof Http.Resp) {
                Http.Resp resp = (Http.Resp) result;
                status = resp.status;
                headers.putAll(resp.headers);
                contentType = resp.contentType;
                out = resp.raw != null ? resp.raw : resp.json == null ? new byte[0] : Http.GSON.toJson(resp.json).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 200;
                out = Http.GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Http.ApiError e) {
            status = e.status;
            out = Http.GSON.toJson(e.body).getBytes(StandardCharsets.UTF_8);
            if (e.status == 401) headers.put("WWW-Authenticate", "Bearer");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Http.GSON.toJson(Http.fail(500, "InternalServerError", String.valueOf(e)).body).getBytes(StandardCharsets.UTF_8);
        }
        if (!quiet) System.out.println("[localserver] " + r.method + " " + ex.getRequestURI() + " -> " + status);
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (out.length > 0) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = status == 204 || status == 304 || "HEAD".equals(r.method);
        ex.sendResponseHeaders(status, noBody ? -1 : out.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    // ------------------------------------------------------------------ debug endpoints for tests

    private void registerDebug() {
        // Verification codes (phone, email, password reset) as an SMS/email gateway would deliver them.
        router.add("debug", "GET", "/__debug/codes", Http.Auth.NONE, r -> {
            String target = r.q("target");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : store.issuedLog) {
                if (target == null || target.equalsIgnoreCase(Http.str(c, "target"))) out.add(c);
            }
            return Http.arr(out);
        });
        // Moves the server clock forward, e.g. to let a session expire.
        router.add("debug", "POST", "/__debug/clock", Http.Auth.NONE, r -> {
            Integer minutes = Http.integer(r.json(), "advanceMinutes");
            if (minutes == null) throw Http.fail(400, "AdvanceMinutesRequired");
            store.clockOffset = store.clockOffset.plus(Duration.ofMinutes(minutes));
            return o("now", store.now(), "offsetMinutes", store.clockOffset.toMinutes());
        });
        router.add("debug", "GET", "/__debug/clock", Http.Auth.NONE, r -> o("now", store.now(), "offsetMinutes", store.clockOffset.toMinutes()));
        router.add("debug", "GET", "/__debug/state", Http.Auth.NONE, r -> {
            List<JsonObject> ms = new ArrayList<>();
            for (Store.Member m : store.members.values())
                ms.add(o("memberId", m.id, "type", m.type, "username", m.username, "email", m.email,
                        "vehicles", m.vehicles.size(), "cards", m.cards.size(), "parkingAccountId", m.parkingAccountId));
            return o("now", store.now(), "members", ms, "sessions", store.sessions.size(), "quotes", store.quotes.size(),
                    "orders", store.orders.size(), "locations", new ArrayList<>(store.locations.keySet()));
        });
        router.add("debug", "GET", "/__debug/routes", Http.Auth.NONE, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Http.Route rt : router.routes)
                out.add(o("host", rt.host, "method", rt.method, "path", rt.template, "auth", rt.auth.name()));
            return Http.arr(out);
        });
    }

    // ------------------------------------------------------------------ position metrics (older client)

    /** Positions posted by the older client's data collection, host "metrics", oldest first. */
    private final List<JsonObject> positions = new ArrayList<>();

    public List<JsonObject> positions() {
        synchronized (store) {
            return new ArrayList<>(positions);
        }
    }

    private void registerPositionMetrics() {
        router.add("metrics", "POST", "/metrics/position", Http.Auth.NONE, r -> {
            JsonObject p = r.json();
            if (!p.has("anonId") || !p.has("action") || !p.has("gpsPosition")) throw Http.fail(400, "InvalidDataEvent");
            positions.add(p);
            return null;
        });
    }
}

// Local replacement for the payment SDK's backend, for development and tests; not the real service.
//
// Plain JDK HttpServer on localhost, JSON in and out (Gson). It keeps its transactions in memory
// and answers from what is sent. The SDK reaches it through its backend setting
// (PaymentDefaults.backendUrl, or the JVM property "datatrans.payment.backendUrl").
//
// Merchant side (what the merchant's server does before the app starts the SDK):
//   POST /v1/transactions      {merchantId, refno, currency, amount?, paymentMethods:["VIS","ECA","AMX",
//                               "KLN","MLV","SAM","BON"], registration?, defaultMethod?:{type,alias,masked}
//                               (a saved card the merchant holds; its alias is accepted as aliasCC),
//                               ...any other option keys, passed on to the SDK as they are}
//                              -> 201 {transactionId, mobileToken}
//   GET  /v1/transactions/{id} -> {transactionId, status, paymentMethod, alias?, amount?, currency}
// SDK side, below /v1/mobile/{mobileToken}/ (all POST):
//   init       -> the transaction: merchantId, refno, currency, amount (payments only),
//                 paymentMethods, aliasEnabled (false for a registration), defaultMethod, options
//   authorize  {paymentMethod, amount, currency, params, authorizationToken?} -> {transactionId, result}
//              cards: params cardno (Luhn), expm, expy (not past), cvv, or aliasCC; result "authorized".
//              4000000000000002 is declined (402 DECLINED). MLV: result is the app-switch code.
//              KLN: authorizationToken must be "auth-" + the session's client token.
//              SAM: paymentCredential (from the Samsung Pay sheet) is required.
//   session    (Klarna) -> {transactionId, clientToken, categories}
//   alias      {params} (registration) -> {transactionId, result}: the alias for a card, a code for MLV
//   status     {transactionId} -> {transactionId, status, alias}; 409 until a registration is confirmed
// Melrivel wallet side: POST /v1/melrivel/confirm {code} -> {status}: the wallet app confirms a code.
// Errors: {"error":{"code","message"},"transactionId"?}; 404 unknown token, 400 bad input,
// 402 declined, 409 wrong state.
//
// Start: java -cp <classes>:gson.jar paymentserver.PaymentServer [port]  (prints PORT=n).
// In tests: PaymentServer s = PaymentServer.start(0); ... s.baseUrl() ... s.stop();
package paymentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentServer {

    public static final String DECLINED_TEST_CARD = "4000000000000002";
    private static final Set<String> CARD_METHODS = Set.of("VIS", "ECA", "AMX");

    /** One transaction as the backend keeps it. */
    static final class Tx {
        final String id = String.valueOf(100000000L + (long) (Math.random() * 899999999L));
        final String mobileToken = UUID.randomUUID().toString().replace("-", "");
        JsonObject request;
        String status = "initialized";
        String paymentMethod;
        String alias;
        String code;
        String clientToken;
    }

    private final HttpServer server;
    private final Map<String, Tx> byToken = new ConcurrentHashMap<>();
    private final Map<String, Tx> byId = new ConcurrentHashMap<>();
    private final Map<String, Tx> byCode = new ConcurrentHashMap<>();
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    private PaymentServer(HttpServer server) {
        this.server = server;
    }

    public static PaymentServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PaymentServer s = new PaymentServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        PaymentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PORT=" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Thrown to answer with an error. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;
        final String transactionId;

        Fail(int status, String code, String message, String transactionId) {
            super(message);
            this.status = status;
            this.code = code;
            this.transactionId = transactionId;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String method = ex.getRequestMethod();
            JsonObject body = readBody(ex);
            if (p.length == 2 && p[0].equals("v1") && p[1].equals("transactions") && method.equals("POST")) {
                status = 201;
                out = create(body);
            } else if (p.length == 3 && p[1].equals("transactions") && method.equals("GET")) {
                out = describe(find(byId, p[2]));
            } else if (p.length == 4 && p[1].equals("mobile") && method.equals("POST")) {
                out = mobile(find(byToken, p[2]), p[3], body);
            } else if (p.length == 3 && p[1].equals("melrivel") && p[2].equals("confirm") && method.equals("POST")) {
                out = confirm(body);
            } else {
                throw new Fail(404, "NOT_FOUND", "No such endpoint.", null);
            }
        } catch (Fail f) {
            status = f.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            JsonObject o = new JsonObject();
            o.add("error", error);
            if (f.transactionId != null) o.addProperty("transactionId", f.transactionId);
            out = o;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", "BAD_REQUEST");
            error.addProperty("message", String.valueOf(e.getMessage()));
            JsonObject o = new JsonObject();
            o.add("error", error);
            out = o;
        }
        byte[] bytes = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private static Tx find(Map<String, Tx> map, String key) {
        Tx tx = map.get(key);
        if (tx == null) throw new Fail(404, "UNKNOWN_TRANSACTION", "No transaction for " + key + ".", null);
        return tx;
    }

    private JsonObject create(JsonObject body) {
        for (String key : new String[] {"merchantId", "refno", "currency", "paymentMethods"}) {
            if (!body.has(key)) throw new Fail(400, "MISSING_FIELD", key + " is required.", null);
        }
        boolean registration = body.has("registration") && body.get("registration").getAsBoolean();
        if (!registration && !body.has("amount")) throw new Fail(400, "MISSING_FIELD", "amount is required.", null);
        Tx tx = new Tx();
        tx.request = body.deepCopy();
        // A default method is a saved card the merchant already holds for this customer.
        if (body.has("defaultMethod")) aliases.put(body.getAsJsonObject("defaultMethod").get("alias").getAsString(), "");
        byToken.put(tx.mobileToken, tx);
        byId.put(tx.id, tx);
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("mobileToken", tx.mobileToken);
        return o;
    }

    private JsonObject describe(Tx tx) {
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("status", tx.status);
        if (tx.paymentMethod != null) o.addProperty("paymentMethod", tx.paymentMethod);
        if (tx.alias != null) o.addProperty("alias", tx.alias);
        if (tx.request.has("amount")) o.add("amount", tx.request.get("amount"));
        o.add("currency", tx.request.get("currency"));
        return o;
    }

    private boolean isRegistration(Tx tx) {
        return tx.request.has("registration") && tx.request.get("registration").getAsBoolean();
    }

    private JsonObject mobile(Tx tx, String action, JsonObject body) {
        switch (action) {
            case "init": return init(tx);
            case "authorize": return authorize(tx, body);
            case "session": return session(tx, body);
            case "alias": return alias(tx, body);
            case "status": return status(tx);
            default: throw new Fail(404, "NOT_FOUND", "No such endpoint.", tx.id);
        }
    }

    private JsonObject init(Tx tx) {
        JsonObject o = tx.request.deepCopy();
        o.remove("registration");
        o.addProperty("transactionId", tx.id);
        o.addProperty("aliasEnabled", !isRegistration(tx));
        return o;
    }

    private void requireOpen(Tx tx) {
        if (!tx.status.equals("initialized") && !tx.status.equals("pending")) {
            throw new Fail(409, "TRANSACTION_CLOSED", "The transaction is " + tx.status + ".", tx.id);
        }
    }

    private String offered(Tx tx, JsonObject body) {
        String pm = body.has("paymentMethod") ? body.get("paymentMethod").getAsString() : null;
        JsonArray methods = tx.request.getAsJsonArray("paymentMethods");
        if (pm == null || !methods.contains(new com.google.gson.JsonPrimitive(pm))) {
            throw new Fail(400, "METHOD_NOT_OFFERED", pm + " is not offered for this transaction.", tx.id);
        }
        return pm;
    }

    private JsonObject authorize(Tx tx, JsonObject body) {
        requireOpen(tx);
        if (isRegistration(tx)) throw new Fail(409, "REGISTRATION", "This transaction registers a method.", tx.id);
        String pm = offered(tx, body);
        if (!body.has("amount") || body.get("amount").getAsLong() != tx.request.get("amount").getAsLong()
                || !body.get("currency").getAsString().equals(tx.request.get("currency").getAsString())) {
            throw new Fail(400, "AMOUNT_MISMATCH", "The amount does not match the transaction.", tx.id);
        }
        JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
        tx.paymentMethod = pm;
        String result;
        if (CARD_METHODS.contains(pm)) {
            checkCard(tx, params);
            tx.status = "authorized";
            result = "authorized";
        } else if (pm.equals("MLV")) {
            tx.code = newCode(tx);
            tx.status = "pending";
            result = tx.code;
        } else if (pm.equals("KLN")) {
            String token = body.has("authorizationToken") && !body.get("authorizationToken").isJsonNull()
                ? body.get("authorizationToken").getAsString() : null;
            if (tx.clientToken == null || !("auth-" + tx.clientToken).equals(token)) {
                throw new Fail(402, "DECLINED", "Klarna did not authorize this payment.", tx.id);
            }
            tx.status = "authorized";
            result = "authorized";
        } else if (pm.equals("SAM")) {
            if (!body.has("paymentCredential") || body.get("paymentCredential").isJsonNull()) {
                throw new Fail(400, "MISSING_CREDENTIAL", "The Samsung Pay credential is missing.", tx.id);
            }
            tx.status = "authorized";
            result = "authorized";
        } else {
            throw new Fail(400, "NOT_SUPPORTED", pm + " cannot be authorized here.", tx.id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("result", result);
        return o;
    }

    private void checkCard(Tx tx, JsonObject params) {
        if (params.has("aliasCC")) {
            if (!aliases.containsKey(params.get("aliasCC").getAsString())) {
                throw new Fail(400, "UNKNOWN_ALIAS", "The saved card is not known.", tx.id);
            }
            return;
        }
        String number = params.has("cardno") ? params.get("cardno").getAsString() : "";
        if (!luhn(number)) throw new Fail(400, "INVALID_CARD", "The card number is not valid.", tx.id);
        int month = params.has("expm") ? params.get("expm").getAsInt() : 0;
        int year = params.has("expy") ? 2000 + params.get("expy").getAsInt() : 0;
        if (month < 1 || month > 12 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            throw new Fail(400, "CARD_EXPIRED", "The card has expired.", tx.id);
        }
        if (number.equals(DECLINED_TEST_CARD)) {
            tx.status = "declined";
            throw new Fail(402, "DECLINED", "The card was declined.", tx.id);
        }
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private String newCode(Tx tx) {
        String code = "MLV" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        byCode.put(code, tx);
        return code;
    }

    private JsonObject session(Tx tx, JsonObject body) {
        requireOpen(tx);
        offered(tx, body);
        tx.paymentMethod = body.get("paymentMethod").getAsString();
        tx.clientToken = "kl-" + UUID.randomUUID();
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("clientToken", tx.clientToken);
        o.addProperty("categories", "pay_later");
        return o;
    }

    private JsonObject alias(Tx tx, JsonObject body) {
        requireOpen(tx);
        if (!isRegistration(tx)) throw new Fail(409, "PAYMENT", "This transaction is a payment.", tx.id);
        JsonObject params = body.has("params") ? body.getAsJsonObject("params") : new JsonObject();
        String result;
        if (params.has("cardno")) {
            checkCard(tx, params);
            String number = params.get("cardno").getAsString();
            tx.alias = "A" + Math.abs((number + tx.id).hashCode());
            aliases.put(tx.alias, number);
            tx.status = "registered";
            result = tx.alias;
        } else {
            tx.paymentMethod = "MLV";
            tx.code = newCode(tx);
            tx.status = "pending";
            result = tx.code;
        }
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("result", result);
        return o;
    }

    private JsonObject status(Tx tx) {
        if (isRegistration(tx) && tx.alias == null) {
            throw new Fail(409, "NOT_CONFIRMED", "The registration is not confirmed.", tx.id);
        }
        return describe(tx);
    }

    private JsonObject confirm(JsonObject body) {
        String code = body.has("code") ? body.get("code").getAsString() : "";
        Tx tx = byCode.remove(code);
        if (tx == null || !tx.status.equals("pending")) throw new Fail(404, "UNKNOWN_CODE", "The code is not valid.", null);
        if (isRegistration(tx)) {
            tx.alias = "MLV" + Math.abs(code.hashCode());
            aliases.put(tx.alias, code);
            tx.status = "registered";
        } else {
            tx.status = "authorized";
        }
        JsonObject o = new JsonObject();
        o.addProperty("transactionId", tx.id);
        o.addProperty("status", tx.status);
        return o;
    }
}

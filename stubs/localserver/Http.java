// Local replacement for the app's servers, for development and tests; not the real service.
// This file holds the plumbing: the request wrapper, the error type, the router with its host
// prefixes, JSON building helpers, RFC 3339 time helpers and the HS256 token signer.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Http {
    private Http() {}

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ------------------------------------------------------------------ errors

    /** A refusal: HTTP status plus a JSON body in the shapes the app's error DTOs read. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    /**
     * One body that every error reader of the app understands: the problem-details fields
     * (type, title, status, detail, traceId, errorCode) read by CommonErrorDto and
     * IdentityErrorResponseDTO, the "issues[].reason" list read by the older
     * NetworkExceptionHelper (PBP_API_FailureReason_* strings) and "message".
     */
    static ApiError fail(int status, String reason, String detail) {
        JsonObject b = new JsonObject();
        b.addProperty("type", reason);
        b.addProperty("title", titleFor(status));
        b.addProperty("status", status);
        b.addProperty("detail", detail);
        b.addProperty("traceId", UUID.randomUUID().toString());
        b.addProperty("errorCode", reason);
        b.addProperty("message", detail);
        JsonArray issues = new JsonArray();
        JsonObject issue = new JsonObject();
        issue.addProperty("reason", reason);
        issue.addProperty("message", detail);
        issues.add(issue);
        b.add("issues", issues);
        return new ApiError(status, b);
    }

    static ApiError fail(int status, String reason) {
        return fail(status, reason, reason);
    }

    /** The OAuth token endpoint adds "error" and "error_description" (read by the older client). */
    static ApiError oauthFail(int status, String oauthError, String reason) {
        ApiError e = fail(status, reason);
        e.body.addProperty("error", oauthError);
        e.body.addProperty("error_description", reason);
        return e;
    }

    /** Verification errors (email, phone, password reset): errorCode plus remainingAttemptCount. */
    static ApiError verifyFail(int status, String errorCode, int remaining) {
        ApiError e = fail(status, errorCode);
        e.body.addProperty("remainingAttemptCount", remaining);
        return e;
    }

    static String titleFor(int status) {
        switch (status) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 412: return "Precondition Failed";
            case 422: return "Unprocessable Entity";
            default: return "Error";
        }
    }

    // ------------------------------------------------------------------ request / response

    static final class Req {
        String method;
        String host;          // host prefix the request came in under, or null
        String path;          // path after the prefix, without trailing slash
        Map<String, String> query = new LinkedHashMap<>();     // keys lower-cased
        Map<String, String> params = new LinkedHashMap<>();    // path parameters
        Map<String, List<String>> headers = new LinkedHashMap<>(); // keys lower-cased
        byte[] body = new byte[0];
        String baseUrl;       // e.g. http://localhost:8123
        Store.Member member;  // set when a valid bearer token came with the request
        private JsonElement parsed;
        private Map<String, String> form;

        String header(String name) {
            List<String> v = headers.get(name.toLowerCase());
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String q(String name) {
            String v = query.get(name.toLowerCase());
            return v == null || v.isEmpty() ? null : v;
        }

        String p(String name) {
            return params.get(name);
        }

        /** Form-encoded unless the body is plainly JSON (some clients send JSON without a content type). */
        boolean isForm() {
            String ct = header("content-type");
            String b = new String(body, StandardCharsets.UTF_8).trim();
            if (b.startsWith("{") || b.startsWith("[")) return false;
            return ct != null && ct.toLowerCase().contains("x-www-form-urlencoded");
        }

        Map<String, String> form() {
            if (form == null) {
                form = new LinkedHashMap<>();
                if (isForm()) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), form, false);
                } else {
                    JsonObject o = json();
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                        JsonElement v = e.getValue();
                        form.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            return form;
        }

        JsonElement jsonElement() {
            if (parsed == null) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.isEmpty()) {
                    parsed = JsonNull.INSTANCE;
                } else if (isForm()) {
                    JsonObject o = new JsonObject();
                    form().forEach(o::addProperty);
                    parsed = o;
                } else {
                    try {
                        parsed = JsonParser.parseString(s);
                    } catch (RuntimeException e) {
                        throw fail(400, "InvalidRequest", "The request body is not valid JSON");
                    }
                }
            }
            return parsed;
        }

        /** The body as an object; an empty body gives an empty object. */
        JsonObject json() {
            JsonElement e = jsonElement();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** A handler result with a status other than 200, extra headers or a non-JSON body. */
    static final class Resp {
        int status;
        JsonElement json;
        byte[] raw;
        String contentType = "application/json; charset=utf-8";
        Map<String, String> headers = new LinkedHashMap<>();

        static Resp of(int status, JsonElement json) {
            Resp r = new Resp();
            r.status = status;
            r.json = json;
            return r;
        }

        static Resp empty(int status) {
            return of(status, null);
        }

        Resp header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static void parseQuery(String s, Map<String, String> into, boolean lowerKeys) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = dec(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : dec(pair.substring(i + 1));
            into.put(lowerKeys ? k.toLowerCase() : k, v);
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ routing

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    enum Auth { NONE, OPTIONAL, MEMBER }

    static final class Route {
        final String host;
        final String method;
        final String template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Auth auth;
        final Handler handler;

        Route(String host, String method, String template, Auth auth, Handler handler) {
            this.host = host;
            this.method = method;
            this.template = template;
            this.auth = auth;
            this.handler = handler;
            StringBuilder rx = new StringBuilder();
            Matcher m = Pattern.compile("\\{([A-Za-z0-9_]+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                rx.append(Pattern.quote(template.substring(last, m.start())));
                rx.append("([^/:]+)");
                names.add(m.group(1));
                last = m.end();
            }
            rx.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(rx.toString());
        }

        Map<String, String> match(String path) {
            Matcher m = pattern.matcher(path);
            if (!m.matches()) return null;
            Map<String, String> out = new LinkedHashMap<>();
            for (int i = 0; i < names.size(); i++) out.put(names.get(i), dec(m.group(i + 1)));
            return out;
        }
    }

    static final class Router {
        final List<Route> routes = new ArrayList<>();

        void add(String host, String method, String template, Auth auth, Handler h) {
            routes.add(new Route(host, method, template, auth, h));
        }

        /** Finds a route for the path; host (if given) narrows the search first. */
        Route find(String method, String host, String path, Map<String, String> paramsOut, boolean[] pathMatched) {
            for (int pass = 0; pass < 2; pass++) {
                for (Route r : routes) {
                    if (pass == 0 && (host == null || !host.equals(r.host))) continue;
                    Map<String, String> ps = r.match(path);
                    if (ps == null) continue;
                    pathMatched[0] = true;
                    if (!r.method.equals(method)) continue;
                    paramsOut.clear();
                    paramsOut.putAll(ps);
                    return r;
                }
            }
            return null;
        }
    }

    // ------------------------------------------------------------------ JSON helpers

    /** Builds an object from key/value pairs; values go through {@link #v(Object)}. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], v(kv[i + 1]));
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(v(i));
        return a;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(v(i));
        return a;
    }

    static JsonElement v(Object x) {
        if (x == null) return JsonNull.INSTANCE;
        if (x instanceof JsonElement) return (JsonElement) x;
        if (x instanceof String) return new JsonPrimitive((String) x);
        if (x instanceof Number) return new JsonPrimitive((Number) x);
        if (x instanceof Boolean) return new JsonPrimitive((Boolean) x);
        if (x instanceof Instant) return new JsonPrimitive(time((Instant) x));
        if (x instanceof Collection) return arr((Collection<?>) x);
        if (x instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) x).entrySet()) o.add(String.valueOf(e.getKey()), v(e.getValue()));
            return o;
        }
        return new JsonPrimitive(String.valueOf(x));
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        String s = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return s.isEmpty() ? null : s;
    }

    static JsonObject obj(JsonObject o, String k) {
        if (o == null || !o.has(k) || !o.get(k).isJsonObject()) return null;
        return o.getAsJsonObject(k);
    }

    static Integer integer(JsonObject o, String k) {
        String s = str(o, k);
        if (s == null) return null;
        try {
            return (int) Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String k) {
        String s = str(o, k);
        return s != null && Boolean.parseBoolean(s);
    }

    static double money(double x) {
        return BigDecimal.valueOf(x).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String id() {
        return UUID.randomUUID().toString();
    }

    // ------------------------------------------------------------------ time

    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    private static final DateTimeFormatter IN = new DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .appendLiteral('T')
            .appendPattern("HH:mm[:ss]")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .toFormatter();

    /** RFC 3339 in UTC, second precision: "2024-05-01T10:15:00Z". */
    static String time(Instant t) {
        return t == null ? null : OUT.format(t.truncatedTo(ChronoUnit.SECONDS));
    }

    /** Reads the forms the app sends: with "Z", "+01:00", "-0000", millis, or no offset (UTC). */
    static Instant parseTime(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            var parsed = IN.parseBest(s.trim(), OffsetDateTime::from, LocalDateTime::from);
            if (parsed instanceof OffsetDateTime) return ((OffsetDateTime) parsed).toInstant();
            return ((LocalDateTime) parsed).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ tokens

    static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();

    static String jwt(byte[] key, JsonObject claims) {
        String head = B64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = B64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + B64.encodeToString(hmac(key, head + "." + body));
    }

    /** The claims of a token this server signed, or null for anything else. */
    static JsonObject verifyJwt(byte[] key, String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        String expected = B64.encodeToString(hmac(key, parts[0] + "." + parts[1]));
        if (!java.security.MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

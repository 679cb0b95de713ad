// Local stand-in for the offers SDK's ad server, for development and tests; not the real service.
// Serves v1/init, v1/experiences, v2/events, v1/diagnostics and v1/timings on localhost (plain JDK
// HttpServer + Gson). The experience is built from the request's page identifier and attributes:
// one plugin whose offer copy names the page and echoes the partner's amount/currency, and whose
// positive response links to the stand-in's own offer page for that page and those attributes
// (v1/offer, a small HTML page naming them). Everything
// the SDK posts back is recorded in memory, so tests can read it. The init response names one font,
// which the server serves from fonts/: a copy of DejaVu Sans Mono (free licence, as Debian's
// fonts-dejavu-core ships it) on the class path at roktserver/DejaVuSansMono.ttf; the offer's title
// is set in it.
package roktserver;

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
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class RoktServer implements AutoCloseable {

    /** The family of the font the init response names and the offer's title uses. */
    public static final String FONT_FAMILY = "DejaVu Sans Mono";
    private static final String FONT_FILE = "DejaVuSansMono.ttf";

    private final HttpServer server;
    private final Gson gson = new Gson();

    /** Event requests received on v2/events, in arrival order. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    /** Requests received on v1/diagnostics. */
    public final List<JsonObject> diagnostics = Collections.synchronizedList(new ArrayList<>());
    /** Requests received on v1/timings. */
    public final List<JsonObject> timings = Collections.synchronizedList(new ArrayList<>());
    /** Requests received on v1/experiences. */
    public final List<JsonObject> experienceRequests = Collections.synchronizedList(new ArrayList<>());
    /** Number of v1/init calls. */
    public volatile int initCalls;
    /** Number of the next v1/experiences requests to answer with 503, as a busy server does. */
    public volatile int experienceFailures;

    private RoktServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on localhost; port 0 picks a free port. */
    public static RoktServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        RoktServer rokt = new RoktServer(http);
        http.createContext("/v1/init", rokt::init);
        http.createContext("/v1/experiences", rokt::experiences);
        http.createContext("/v2/events", ex -> rokt.record(ex, rokt.events, true));
        http.createContext("/v1/diagnostics", ex -> rokt.record(ex, rokt.diagnostics, false));
        http.createContext("/v1/timings", ex -> rokt.record(ex, rokt.timings, false));
        http.createContext("/fonts/", rokt::font);
        http.createContext("/v1/offer", rokt::offerPage);
        http.start();
        return rokt;
    }

    /** Runs the stand-in on the port given (0 or none: a free one) until the process ends. */
    public static void main(String[] args) throws IOException {
        RoktServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Offers ad server stand-in on " + server.baseUrl());
    }

    /** The base URL the SDK is pointed at, ending with a slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void init(HttpExchange ex) throws IOException {
        initCalls++;
        JsonObject body = new JsonObject();
        body.addProperty("defaultLaunchDelayMilliseconds", 1000);
        body.addProperty("clientTimeoutMilliseconds", 9000);
        body.addProperty("clientSessionTimeoutMilliseconds", 1800000);
        JsonArray fonts = new JsonArray();
        JsonObject font = new JsonObject();
        font.addProperty("fontName", FONT_FAMILY);
        font.addProperty("fontUrl", baseUrl() + "fonts/" + FONT_FILE);
        font.addProperty("fontStyle", "Normal");
        font.addProperty("fontWeight", "400");
        font.addProperty("fontPostScriptName", "DejaVuSansMono");
        fonts.add(font);
        body.add("fonts", fonts);
        JsonObject flags = new JsonObject();
        JsonObject timingsFlag = new JsonObject();
        timingsFlag.addProperty("match", true);
        flags.add("mobile-sdk-use-timings-api", timingsFlag);
        body.add("featureFlags", flags);
        send(ex, 200, body, null);
    }

    /** The font file the init response names; any other name is not found. */
    private void font(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestURI().getPath().equals("/fonts/" + FONT_FILE)
                ? RoktServer.class.getResourceAsStream("/roktserver/" + FONT_FILE) : null;
        byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
        if (in != null) in.close();
        ex.getResponseHeaders().add("Content-Type", "font/ttf");
        ex.sendResponseHeaders(in == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private void experiences(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(read(ex)).getAsJsonObject();
        experienceRequests.add(request);
        if (experienceFailures > 0) {
            experienceFailures--;
            send(ex, 503, null, null);
            return;
        }
        String page = request.has("pageIdentifier") ? request.get("pageIdentifier").getAsString() : "";
        JsonObject attributes = request.has("attributes") ? request.getAsJsonObject("attributes") : new JsonObject();
        String session = ex.getRequestHeaders().getFirst("rokt-session-id");
        if (session == null || session.isEmpty()) session = UUID.randomUUID().toString();

        JsonObject body = new JsonObject();
        body.addProperty("sessionId", session);
        body.addProperty("token", "experience-token");
        JsonObject placementContext = new JsonObject();
        placementContext.addProperty("roktTagId", header(ex, "rokt-tag-id"));
        placementContext.addProperty("pageInstanceGuid", UUID.randomUUID().toString());
        placementContext.addProperty("token", "placement-token");
        body.add("placementContext", placementContext);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageId", page);
        body.add("page", pageInfo);
        JsonArray plugins = new JsonArray();
        JsonObject container = new JsonObject();
        container.add("plugin", plugin(page, attributes));
        plugins.add(container);
        body.add("plugins", plugins);
        send(ex, 200, body, "layouts");
    }

    /** One plugin: an outer one-by-one layout whose single slot holds an offer built from the attributes. */
    private JsonObject plugin(String page, JsonObject attributes) {
        // A page named ...Overlay... gets an overlay plugin, ...BottomSheet... a bottom sheet, any other an embedded one.
        String modal = page.toLowerCase().contains("overlay") ? "Overlay"
                : page.toLowerCase().contains("bottomsheet") ? "BottomSheet" : null;
        boolean overlay = modal != null;
        String location = attributes.has("location") ? attributes.get("location").getAsString() : "RoktEmbedded1";

        JsonObject plugin = new JsonObject();
        plugin.addProperty("id", "plugin-" + page);
        plugin.addProperty("name", overlay ? modal : "Embedded");
        plugin.addProperty("targetElementSelector", overlay ? "" : location);
        JsonObject config = new JsonObject();
        config.addProperty("instanceGuid", UUID.randomUUID().toString());
        config.addProperty("token", "plugin-token");
        config.addProperty("outerLayoutSchema", outerLayout(modal));
        JsonArray slots = new JsonArray();
        slots.add(slot(page, attributes));
        config.add("slots", slots);
        plugin.add("config", config);
        return plugin;
    }

    private String outerLayout(String modal) {
        JsonObject distribution = node("OneByOneDistribution");
        JsonObject transition = new JsonObject();
        transition.addProperty("type", "FadeInOut");
        JsonObject settings = new JsonObject();
        settings.addProperty("duration", 300);
        transition.add("settings", settings);
        distribution.getAsJsonObject("node").add("transition", transition);
        JsonObject layout = distribution;
        if (modal != null) {
            layout = node(modal);
            JsonArray children = new JsonArray();
            children.add(distribution);
            layout.getAsJsonObject("node").add("children", children);
            layout.getAsJsonObject("node").addProperty("allowBackdropToClose", true);
        }
        JsonObject root = new JsonObject();
        JsonObject breakpoints = new JsonObject();
        breakpoints.addProperty("mobile", 1);
        root.add("breakpoints", breakpoints);
        root.add("layout", layout);
        JsonObject rootSettings = new JsonObject();
        rootSettings.addProperty("closeOnComplete", true);
        root.add("settings", rootSettings);
        return gson.toJson(root);
    }

    private JsonObject slot(String page, JsonObject attributes) {
        String amount = attributes.has("amount") ? attributes.get("amount").getAsString() : "";
        String currency = attributes.has("currency") ? attributes.get("currency").getAsString() : "";

        JsonObject slot = new JsonObject();
        slot.addProperty("instanceGuid", UUID.randomUUID().toString());
        slot.addProperty("token", "slot-token");
        JsonObject offer = new JsonObject();
        offer.addProperty("campaignId", "campaign-1");
        offer.addProperty("creativeId", "creative-1");
        JsonObject creative = new JsonObject();
        creative.addProperty("referralCreativeId", "creative-1");
        creative.addProperty("instanceGuid", UUID.randomUUID().toString());
        creative.addProperty("token", "creative-token");
        JsonObject copy = new JsonObject();
        copy.addProperty("creative.title", "An offer for " + page);
        copy.addProperty("creative.copy", amount.isEmpty() ? "Thanks for your visit"
                : "Thanks for your payment of " + amount + " " + currency);
        creative.add("copy", copy);
        JsonObject options = new JsonObject();
        options.add("positive", responseOption("Yes please", offerLink(page, attributes)));
        options.add("negative", responseOption("No thanks", null));
        creative.add("responseOptions", options);
        offer.add("creative", creative);
        slot.add("offer", offer);

        JsonObject variant = new JsonObject();
        variant.addProperty("layoutVariantId", "variant-1");
        variant.addProperty("moduleName", "offer");
        JsonObject column = node("Column");
        JsonArray children = new JsonArray();
        JsonObject title = text("%^DATA.creativeCopy.creative.title^%");
        title.getAsJsonObject("node").add("styles", fontFamilyStyle());
        children.add(title);
        children.add(text("%^DATA.creativeCopy.creative.copy^%"));
        children.add(button("positive", "Yes please"));
        children.add(button("negative", "No thanks"));
        column.getAsJsonObject("node").add("children", children);
        variant.addProperty("layoutVariantSchema", gson.toJson(column));
        slot.add("layoutVariant", variant);
        return slot;
    }

    /** The offer's link: the stand-in's offer page, with the request's page and attributes as its query. */
    private String offerLink(String page, JsonObject attributes) {
        StringBuilder link = new StringBuilder(baseUrl()).append("v1/offer?page=").append(encode(page));
        for (String key : attributes.keySet()) {
            link.append('&').append(encode(key)).append('=').append(encode(attributes.get(key).getAsString()));
        }
        return link.toString();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The page an offer's link opens: it names the page and the attributes of its query. */
    private void offerPage(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        StringBuilder html = new StringBuilder("<html><body><h1>Offer</h1><ul>");
        for (String pair : query == null ? new String[0] : query.split("&")) {
            html.append("<li>").append(URLDecoder.decode(pair, StandardCharsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;")).append("</li>");
        }
        byte[] bytes = html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    /** A positive option (it has a link) or a negative one (no link: capture only). */
    private JsonObject responseOption(String label, String url) {
        boolean positive = url != null;
        JsonObject option = new JsonObject();
        option.addProperty("id", UUID.randomUUID().toString());
        option.addProperty("action", positive ? "Url" : "CaptureOnly");
        option.addProperty("instanceGuid", UUID.randomUUID().toString());
        option.addProperty("token", positive ? "positive-token" : "negative-token");
        option.addProperty("signalType", positive ? "SignalResponse" : "SignalGatedResponse");
        option.addProperty("shortLabel", label);
        option.addProperty("longLabel", label);
        option.addProperty("isPositive", positive);
        if (positive) option.addProperty("url", url);
        return option;
    }

    private JsonObject text(String value) {
        JsonObject text = node("BasicText");
        text.getAsJsonObject("node").addProperty("value", value);
        return text;
    }

    /** Text styles whose only property is the served font's family. */
    private static JsonObject fontFamilyStyle() {
        JsonObject text = new JsonObject();
        text.addProperty("fontFamily", FONT_FAMILY);
        JsonObject style = new JsonObject();
        style.add("text", text);
        JsonObject block = new JsonObject();
        block.add("default", style);
        JsonArray own = new JsonArray();
        own.add(block);
        JsonObject elements = new JsonObject();
        elements.add("own", own);
        JsonObject styles = new JsonObject();
        styles.add("elements", elements);
        return styles;
    }

    private JsonObject button(String key, String label) {
        JsonObject button = node("CreativeResponse");
        button.getAsJsonObject("node").addProperty("responseKey", key);
        JsonArray children = new JsonArray();
        children.add(text(label));
        button.getAsJsonObject("node").add("children", children);
        return button;
    }

    private static JsonObject node(String type) {
        JsonObject node = new JsonObject();
        node.addProperty("type", type);
        node.add("node", new JsonObject());
        return node;
    }

    private void record(HttpExchange ex, List<JsonObject> into, boolean list) throws IOException {
        JsonElement body = JsonParser.parseString(read(ex));
        if (list && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) into.add(e.getAsJsonObject());
        } else if (body.isJsonObject()) {
            into.add(body.getAsJsonObject());
        }
        send(ex, 200, null, null);
    }

    private static String header(HttpExchange ex, String name) {
        String value = ex.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void send(HttpExchange ex, int status, JsonObject body, String experienceType) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        if (experienceType != null) ex.getResponseHeaders().add("rokt-experience-type", experienceType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}

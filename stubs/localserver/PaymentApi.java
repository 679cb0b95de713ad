// Local replacement for the app's servers, for development and tests; not the real service.
// Payments: payment accounts (cards) for the older client under /payment/accounts (host
// "consumer") and for the newer one under /paymentservice/v3/accounts (host "payments"), and the
// v3 payment processor: orders (PaymentOrderRequestDTO -> PaymentOrderResponseDTO, 201 on create,
// 404 {"type":"NoResult"} until an order exists), pending orders (PendingOrderDTO) and their
// authorisation (AuthorizeOrderDTO -> OrderDTO). An order paid out of band with the payment SDK
// ("Melrivel") is opened as a transaction on the SDK's backend (stubs/paymentserver, found through
// the SDK's setting, the JVM property datatrans.payment.backendUrl), as a merchant's server does:
// the order's mobile token is that transaction's, and its authorisation takes the transaction's id
// as nonce once the backend reports the transaction authorized.
// Phone bill: a member of GB with a phone number has one phone-bill account ("mno" in the account
// list), which shows the number once an operator is set for the phone and pays once the phone is
// also verified.
// Test cards: any Luhn-valid Visa/Mastercard/Amex/Discover number is accepted; 4000000000000002
// is accepted as an account but every charge on it is declined (GatewayDeclinedPayment);
// 4000000000003220 is charged only once the card holder passes the bank's challenge (3-D Secure,
// see ParkingApi: the start's workflow reports OrderChallengeRequired with the challenge page).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import static localserver.Http.Auth.MEMBER;
import static localserver.Http.Auth.NONE;
import static localserver.Http.fail;
import static localserver.Http.o;
import static localserver.Http.str;

/**
 * Routes set up by register read and change one shared Store: cards live in each member's cards
 * map and orders in s.orders. The card routes answer with the workflow that ParkingApi.accepted
 * starts, and the v3 POST first adds the PaymentAccountCreated event to that workflow. createOrder
 * charges a stored card at once, and the order ends Declined, Refunded or Approved according to
 * ParkingApi.chargeFailure and the request type. A payor method marked out of band instead leaves
 * the order Pending until the :authorize or :cancel route. approve marks the order Approved and
 * runs its onApproved callback once, clearing it before running it, which is how a pay-on-exit
 * quote gets marked paid. The phone-bill account is never stored: phoneBill rebuilds it from the
 * member's country and phone on each call, and calls to the SDK's backend go through backend,
 * which fails with 503 when the setting is missing and 502 when the backend cannot be reached.
 */
final class PaymentApi {
    private PaymentApi() {}

    static final String V3 = "/paymentservice/v3";
    static final String DECLINING_TEST_CARD = "4000000000000002";
    static final String CHALLENGED_TEST_CARD = "4000000000003220";
    /** The setting that names the payment SDK's backend (the SDK's own). */
    static final String PAYMENT_BACKEND_SETTING = "datatrans.payment.backendUrl";
    /** This merchant's id at the payment SDK's backend. */
    static final String MERCHANT_ID = "1100000000";

    static void register(Http.Router rt, Store s) {
        // older client
        rt.add("consumer", "GET", "/payment/accounts", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (Store.Card c : r.member.cards.values()) out.add(card(c));
            return out;
        });
        rt.add("consumer", "POST", "/payment/accounts", MEMBER, r -> {
            Store.Card c = addCard(s, r.member, r.json());
            return ParkingApi.accepted(s, r, List.of(createdEvent(c, null)));
        });
        rt.add("consumer", "DELETE", "/payment/accounts/{id}", MEMBER, r -> {
            Store.Card c = removeCard(s, r.member, r.p("id"));
            return ParkingApi.accepted(s, r, List.of(o("$type", "PaymentAccountDeleted", "paymentAccountId", c.id, "memberId", c.memberId)));
        });

        // newer client (host "payments")
        rt.add("payments", "GET", V3 + "/accounts", MEMBER, r -> {
            JsonArray cards = new JsonArray();
            for (Store.Card c : r.member.cards.values()) cards.add(card(c));
            Store.Card phoneBill = phoneBill(r.member);
            return o("paymentCards", cards, "mno", phoneBill == null ? Http.a() : Http.a(mno(r.member, phoneBill)), "items", cards);
        });
        rt.add("payments", "POST", V3 + "/accounts", MEMBER, r -> {
            Store.Card c = addCard(s, r.member, r.json());
            Http.Resp resp = ParkingApi.accepted(s, r, new ArrayList<>());
            String wf = resp.json.getAsJsonObject().get("workflowId").getAsString();
            s.workflows.get(wf).add(createdEvent(c, wf));
            JsonObject body = card(c);
            body.addProperty("workflowId", wf);
            resp.json = body;
            return resp;
        });
        rt.add("payments", "GET", V3 + "/accounts/{id}", MEMBER, r -> {
            Store.Card c = r.member.cards.get(r.p("id"));
            if (c == null) throw fail(404, "PaymentAccountNotFound");
            return card(c);
        });
        rt.add("payments", "DELETE", V3 + "/accounts/{id}", MEMBER, r -> {
            removeCard(s, r.member, r.p("id"));
            return null;
        });

        // v3 payment processor
        rt.add("payments", "GET", V3 + "/orders/pending", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (Store.Order ord : s.orders.values()) {
                if (!ord.memberId.equals(r.member.id) || !"Pending".equals(ord.status)) continue;
                out.add(o("orderId", ord.orderId, "pendingAmount", o("value", ord.amount, "isoCurrencyCode", ord.currency),
                        "datatrans", ord.mobileToken == null ? null : o("mobileToken", ord.mobileToken)));
            }
            return out;
        });
        rt.add("payments", "POST", V3 + "/orders", MEMBER, r -> createOrder(s, r));
        rt.add("payments", "GET", V3 + "/orders/{orderId}", MEMBER, r -> {
            Store.Order ord = s.orders.get(r.p("orderId"));
            if (ord == null || !ord.memberId.equals(r.member.id)) throw noResult();
            return orderResponse(ord);
        });
        rt.add("payments", "POST", V3 + "/orders/{orderId}:authorize", MEMBER, r -> {
            Store.Order ord = s.orders.get(r.p("orderId"));
            if (ord == null || !ord.memberId.equals(r.member.id)) throw noResult();
            if (!"Pending".equals(ord.status)) throw fail(409, "OrderNotPending", "The order is " + ord.status);
            JsonObject payload = Http.obj(r.json(), "payload");
            String nonce = payload == null ? null : str(payload, "paymentMethodNonce");
            if (nonce == null) throw fail(400, "PaymentMethodNonceRequired");
            if (ord.sdkTransactionId != null) {
                if (!ord.sdkTransactionId.equals(nonce)) throw fail(400, "PaymentMethodNonceInvalid");
                if ("authorized".equals(str(backend("GET", "v1/transactions/" + nonce, null), "status"))) approve(ord, nonce);
                else {
                    ord.status = "Declined";
                    ord.txStatus = "Declined";
                    ord.reason = "GatewayDeclinedPayment";
                }
            } else if (nonce.toLowerCase().contains("declin")) {
                ord.status = "Declined";
                ord.txStatus = "Declined";
                ord.reason = "GatewayDeclinedPayment";
            } else {
                approve(ord, nonce);
            }
            return o("orderId", ord.orderId, "status", "Approved".equals(ord.status) ? "Approved" : "Declined",
                    "lastTransaction", o("status", "Approved".equals(ord.status) ? "Approved" : "Declined", "type", ord.txType,
                            "amount", o("value", ord.amount, "isoCurrencyCode", ord.currency),
                            "gatewayResultMessage", ord.reason == null ? "Approved" : ord.reason));
        });
        rt.add("payments", "POST", V3 + "/orders/{orderId}:cancel", MEMBER, r -> {
            Store.Order ord = s.orders.get(r.p("orderId"));
            if (ord == null || !ord.memberId.equals(r.member.id)) throw noResult();
            if (!"Pending".equals(ord.status)) throw fail(409, "OrderNotPending");
            ord.status = "Cancelled";
            ord.txStatus = "Unrequested";
            return orderResponse(ord);
        });
        // lets a stand-in of the card SDK check the token it was handed
        rt.add("debug", "GET", "/__debug/mobile-tokens/{token}", NONE, r -> {
            for (Store.Order ord : s.orders.values())
                if (r.p("token").equals(ord.mobileToken))
                    return o("orderId", ord.orderId, "status", ord.status, "amount", ord.amount, "currency", ord.currency);
            throw fail(404, "MobileTokenNotFound");
        });
    }

    static Http.ApiError noResult() {
        Http.ApiError e = fail(404, "NoResult", "No order with this id");
        e.body.addProperty("type", "NoResult");
        return e;
    }

    // ------------------------------------------------------------------ cards

    static boolean luhn(String n) {
        int sum = 0;
        boolean dbl = false;
        for (int i = n.length() - 1; i >= 0; i--) {
            int d = n.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    static String cardType(String n) {
        if (n.startsWith("4")) return "Visa";
        if (n.matches("^(5[1-5]|2(2[2-9]|[3-6][0-9]|7[01]|720)).*")) return "MasterCard";
        if (n.matches("^3[47].*")) return "Amex";
        if (n.matches("^(6011|65).*")) return "Discover";
        return null;
    }

    static Store.Card addCard(Store s, Store.Member m, JsonObject b) {
        String number = str(b, "cardNumber");
        JsonObject payload = Http.obj(b, "payload");
        String masked;
        String type;
        boolean declines = false;
        if (number != null) {
            number = number.replaceAll("[\\s-]", "");
            if (!number.matches("[0-9]{12,19}")) throw fail(400, "CardNumberInvalidFormat");
            if (!luhn(number)) throw fail(400, "CardNumberInvalid");
            type = cardType(number);
            if (type == null) throw fail(400, "CardTypeNotSupported");
            masked = "************" + number.substring(number.length() - 4);
            declines = DECLINING_TEST_CARD.equals(number);
        } else if (payload != null && str(payload, "maskedCardNumber") != null) {
            masked = str(payload, "maskedCardNumber");
            type = IdentityApi.orElse(str(payload, "cardType"), "Visa");
        } else {
            throw fail(400, "CardNumberRequired");
        }
        String monthS = IdentityApi.orElse(str(b, "expiryMonth"), payload == null ? null : str(payload, "expiryMonth"));
        String yearS = IdentityApi.orElse(str(b, "expiryYear"), payload == null ? null : str(payload, "expiryYear"));
        if (monthS == null) throw fail(400, "ExpiryMonthRequired");
        if (yearS == null) throw fail(400, "ExpiryYearRequired");
        int month;
        int year;
        try {
            month = Integer.parseInt(monthS.trim());
            year = Integer.parseInt(yearS.trim());
        } catch (NumberFormatException e) {
            throw fail(400, "ExpiryMonthInvalid");
        }
        if (month < 1 || month > 12) throw fail(400, "ExpiryMonthInvalid");
        if (year < 100) year += 2000;
        YearMonth now = YearMonth.from(s.now().atZone(ZoneOffset.UTC));
        if (YearMonth.of(year, month).isBefore(now)) throw fail(400, "CardAlreadyExpired");
        if (year > now.getYear() + 20) throw fail(400, "ExpiryYearTooFarInTheFuture");
        String cvv = str(b, "cvv");
        if (cvv != null && !cvv.isEmpty() && !cvv.matches("[0-9]{3,4}")) throw fail(400, "CvvInvalidFormat");
        String name = str(b, "nameOnCard");
        if (name != null && (name.length() < 2 || name.length() > 70)) throw fail(400, "NameOnCardInvalidFormat");
        for (Store.Card c : m.cards.values()) {
            if (c.masked.equals(masked) && c.expiryYear == year && Integer.parseInt(c.expiryMonth) == month)
                throw fail(409, "PaymentAccountAlreadyExists");
        }
        Store.Card c = new Store.Card();
        c.id = Http.id();
        c.memberId = m.id;
        c.masked = masked;
        c.cardType = type;
        c.expiryMonth = String.format("%02d", month);
        c.expiryYear = year;
        c.nameOnCard = name;
        JsonObject billing = Http.obj(b, "billingAddress");
        c.zip = billing == null ? null : str(billing, "zipCode");
        c.startMonth = str(b, "startMonth");
        c.startYear = str(b, "startYear");
        c.issueNumber = str(b, "issueNumber");
        c.countryCode = str(b, "countryCode");
        c.declines = declines;
        c.challenges = CHALLENGED_TEST_CARD.equals(number);
        c.created = s.now();
        m.cards.put(c.id, c);
        return c;
    }

    static Store.Card removeCard(Store s, Store.Member m, String id) {
        Store.Card c = m.cards.get(id);
        if (c == null) throw fail(404, "PaymentAccountNotFound");
        for (Store.Session ss : s.sessions.values())
            if (id.equals(ss.paymentAccountId) && ParkingApi.active(s, ss))
                throw fail(409, "PaymentAccountInUse", "The card pays for an active parking session");
        m.cards.remove(id);
        return c;
    }

    /** One shape for both clients: PaymentCardDto fields plus the older client's id/paymentCardType/nameOnCard. */
    static JsonObject card(Store.Card c) {
        return o("paymentAccountId", c.id, "id", c.id, "memberId", c.memberId,
                "creationStatus", o("status", "Created", "failureReason", null, "cardValidations", Http.a()),
                "maskedCardNumber", c.masked, "cardType", c.cardType, "paymentCardType", c.cardType,
                "expiryMonth", c.expiryMonth, "expiryYear", c.expiryYear, "startMonth", c.startMonth, "startYear", c.startYear,
                "issueNumber", c.issueNumber, "nameOnCard", c.nameOnCard, "consent", null, "corporateClientId", c.corporateClientId,
                "paymentScope", c.scope, "billingAddress", c.zip == null ? null : o("zipCode", c.zip),
                "accountType", "PaymentCard", "createdOn", c.created);
    }

    static JsonObject createdEvent(Store.Card c, String wf) {
        return o("$type", "PaymentAccountCreated", "paymentAccountId", c.id, "memberId", c.memberId, "workFlowId", wf,
                "maskedCardNumber", c.masked, "nameOnCard", c.nameOnCard == null ? "" : c.nameOnCard,
                "expiryMonth", c.expiryMonth, "expiryYear", c.expiryYear, "startMonth", c.startMonth == null ? "" : c.startMonth,
                "startYear", c.startYear == null ? "" : c.startYear, "issueNumber", c.issueNumber == null ? "" : c.issueNumber,
                "paymentCardType", c.cardType);
    }

    // ------------------------------------------------------------------ orders

    /** An order that waits for its payment; one paid with [method] "Melrivel" is opened on the payment SDK's backend. */
    static Store.Order pendingOrder(Store s, Store.Member m, double amount, String currency, JsonObject productDetail, String wf, String method) {
        Store.Order ord = new Store.Order();
        ord.orderId = Http.id();
        ord.memberId = m.id;
        ord.status = "Pending";
        ord.txStatus = "Pending";
        ord.txType = "AuthAndCapture";
        ord.transactionId = Http.id();
        ord.amount = amount;
        ord.currency = currency;
        ord.productDetail = productDetail;
        ord.workflowId = wf;
        ord.created = s.now();
        s.orders.put(ord.orderId, ord);
        if ("Melrivel".equals(method)) openTransaction(s, m, ord);
        return ord;
    }

    /** Opens [ord] as a transaction on the payment SDK's backend; the order keeps its mobile token and id. */
    static void openTransaction(Store s, Store.Member m, Store.Order ord) {
        JsonObject tx = backend("POST", "v1/transactions", o("merchantId", MERCHANT_ID, "refno", ord.orderId, "currency", ord.currency,
                "amount", Math.round(ord.amount * 100), "paymentMethods", Http.a("VIS", "ECA", "AMX", "MLV")));
        if (str(tx, "mobileToken") == null) throw fail(502, "PaymentBackendRefused", String.valueOf(tx));
        ord.mobileToken = str(tx, "mobileToken");
        ord.sdkTransactionId = str(tx, "transactionId");
        s.issuedLog.add(o("kind", "mobileToken", "orderId", ord.orderId, "mobileToken", ord.mobileToken, "memberId", m.id, "issuedAt", s.now()));
    }

    /** Calls the payment SDK's backend as this merchant; its JSON answer. */
    static JsonObject backend(String method, String path, JsonObject body) {
        String base = System.getProperty(PAYMENT_BACKEND_SETTING);
        if (base == null) throw fail(503, "PaymentBackendNotSet", "The setting " + PAYMENT_BACKEND_SETTING + " names no backend");
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create((base.endsWith("/") ? base : base + "/") + path).toURL().openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw fail(502, "PaymentBackendUnreachable", e.getMessage());
        }
    }

    // ------------------------------------------------------------------ phone bill

    /** The member's phone-bill account as the card that pays (its number), or null for a member without one. */
    static Store.Card phoneBill(Store.Member m) {
        if (!"GB".equals(m.country) || m.phone == null) return null;
        Store.Card c = new Store.Card();
        c.id = "mno-" + m.id;
        c.memberId = m.id;
        c.masked = m.phone;
        c.cardType = "Mno";
        c.expiryMonth = "12";
        c.expiryYear = 9999;
        c.created = m.created;
        return c;
    }

    /** MnoDto: the number shows once the phone has an operator. */
    static JsonObject mno(Store.Member m, Store.Card phoneBill) {
        return o("paymentAccountId", phoneBill.id, "creationStatus", o("status", "Created", "failureReason", null, "cardValidations", Http.a()),
                "accountType", "Mno", "phoneNumber", m.operator == null ? "" : m.phone, "operator", m.operator == null ? "" : m.operator,
                "expiryMonth", null, "expiryYear", null, "paymentScope", "Personal", "createdOn", m.created);
    }

    /** The phone bill pays only for a verified phone with its operator. */
    static Store.Card chargeablePhoneBill(Store.Member m, String id) {
        Store.Card c = phoneBill(m);
        if (c == null || !c.id.equals(id)) return null;
        if (m.operator == null) throw fail(400, "MnoOperatorNotSpecified");
        if (!"Verified".equals(m.phoneStatus)) throw fail(400, "UserPhoneNumberIsNotVerified");
        return c;
    }

    static void approve(Store.Order ord, String transactionId) {
        ord.status = "Approved";
        ord.txStatus = "Success";
        ord.reason = null;
        if (transactionId != null) ord.transactionId = transactionId;
        if (ord.onApproved != null) {
            Runnable r = ord.onApproved;
            ord.onApproved = null;
            r.run();
        }
    }

    static Object createOrder(Store s, Http.Req r) {
        JsonObject b = r.json();
        String orderId = str(b, "orderId");
        if (orderId == null) throw fail(400, "OrderIdRequired");
        if (s.orders.containsKey(orderId)) throw fail(409, "OrderAlreadyExists");
        JsonObject amount = Http.obj(b, "amount");
        if (amount == null || str(amount, "value") == null || Double.parseDouble(str(amount, "value")) <= 0)
            throw fail(400, "AmountInvalid");
        JsonObject payor = Http.obj(b, "payor");
        if (payor == null) throw fail(400, "PayorRequired");
        if (str(payor, "memberId") != null && !str(payor, "memberId").equals(r.member.id)) throw fail(403, "PayorDoesNotMatchToken");
        String requestType = IdentityApi.orElse(str(b, "requestType"), "ProcessPayment");
        JsonObject product = Http.obj(b, "productDetail");
        if (product == null) throw fail(400, "ProductDetailRequired");

        Store.Order ord = new Store.Order();
        ord.orderId = orderId;
        ord.memberId = r.member.id;
        ord.transactionId = Http.id();
        ord.amount = Http.money(Double.parseDouble(str(amount, "value")));
        ord.currency = IdentityApi.orElse(str(amount, "isoCurrencyCode"), "USD");
        ord.productDetail = product;
        ord.created = s.now();
        ord.txType = "SchedulePayment".equals(requestType) ? "Authorization" : "RefundPayment".equals(requestType) ? "Refund" : "AuthAndCapture";
        if ("ParkingPayOnExit".equals(str(product, "productType"))) {
            JsonObject q = s.poeQuotes.get(str(product, "productOrderId"));
            if (q == null || !r.member.id.equals(str(q, "memberId"))) throw fail(404, "QuoteNotFound");
            if (Math.abs(q.getAsJsonObject("totalCost").get("amount").getAsDouble() - ord.amount) > 0.005)
                throw fail(400, "IncorrectPaymentAmount");
            ord.onApproved = () -> MiscApi.payOnExitPaid(s, q, ord.orderId);
        }
        JsonObject pm = Http.obj(payor, "paymentMethod");
        s.orders.put(orderId, ord);
        if (pm != null && Http.bool(pm, "outOfBand")) {
            ord.status = "Pending";
            ord.txStatus = "Pending";
            if ("Melrivel".equals(str(pm, "paymentMethodType"))) openTransaction(s, r.member, ord);
        } else {
            JsonObject payload = pm == null ? null : Http.obj(pm, "payload");
            String cardId = payload == null ? null : str(payload, "paymentAccountId");
            Store.Card card = cardId == null ? null : r.member.cards.get(cardId);
            if (card == null) {
                s.orders.remove(orderId);
                throw fail(400, "PaymentAccountNotFound");
            }
            String failure = ParkingApi.chargeFailure(s, card);
            if (failure != null) {
                ord.status = "Declined";
                ord.txStatus = "Declined";
                ord.reason = failure;
            } else if ("RefundPayment".equals(requestType)) {
                ord.status = "Refunded";
                ord.txStatus = "Success";
            } else {
                approve(ord, null);
            }
        }
        return Http.Resp.of(201, orderResponse(ord));
    }

    /** ProductDetailDTO.productType is an enum of ParkingPayOnExit and Insurance only. */
    static boolean knownProduct(JsonObject p) {
        String t = p == null ? null : str(p, "productType");
        return "ParkingPayOnExit".equals(t) || "Insurance".equals(t);
    }

    static JsonObject orderResponse(Store.Order ord) {
        return o("orderId", ord.orderId, "status", ord.status,
                "lastTransaction", o("transactionId", ord.transactionId, "status", ord.txStatus, "type", ord.txType,
                        "productDetail", knownProduct(ord.productDetail) ? ord.productDetail : null, "code", "Declined".equals(ord.status) ? 402 : null,
                        "reason", ord.reason, "challengeQuestion", null, "hiddenIframe", null),
                "amount", o("value", ord.amount, "isoCurrencyCode", ord.currency));
    }
}

// Local replacement for the app's servers, for development and tests; not the real service.
// Identity and profile: the OAuth token endpoint (host "auth": IdentityGateway), the profile
// service under /identity/profileservice (host "consumer": NewProfileGateway, ConsentService) and
// the older client's /identity/... endpoints (paybyphoneparking IdentityGateway, UserAccountGateway).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static localserver.Http.Auth.MEMBER;
import static localserver.Http.Auth.NONE;
import static localserver.Http.Auth.OPTIONAL;
import static localserver.Http.fail;
import static localserver.Http.o;
import static localserver.Http.str;

final class IdentityApi {
    private IdentityApi() {}

    static final String PS = "/identity/profileservice";
    static final Pattern PHONE = Pattern.compile("^\\+[1-9][0-9]{7,14}$");
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    static final Set<String> VEHICLE_TYPES = Set.of("car", "motorcycle", "electricMotorcycle", "heavyGoodsVehicle");
    static final Set<String> US_STATES = Set.of("AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL", "GA", "HI", "ID", "IL",
            "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH", "NJ", "NM", "NY", "NC",
            "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI", "WY");
    static final Set<String> CA_PROVINCES = Set.of("AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT");

    static void register(Http.Router rt, Store s) {
        // ---------------------------------------------------------- OAuth (host "auth")
        rt.add("auth", "POST", "/token", NONE, r -> token(s, r));
        rt.add("auth", "POST", "/token/revocation", NONE, r -> {
            String t = r.form().get("token");
            if (t == null || t.isEmpty()) throw Http.oauthFail(400, "invalid_request", "TokenRequired");
            s.revokeSession(t);
            return Http.Resp.empty(200);
        });

        // ---------------------------------------------------------- registration
        rt.add("consumer", "POST", PS + "/v1/members", OPTIONAL, r -> register(s, r));
        rt.add("consumer", "PUT", PS + "/v1/members/upgrade", MEMBER, r -> upgrade(s, r, false));
        rt.add("consumer", "PUT", PS + "/v1/members/upgrade/social", MEMBER, r -> upgrade(s, r, true));

        // ---------------------------------------------------------- member
        rt.add("consumer", "GET", PS + "/v1/members", MEMBER, r -> member(s, r.member));
        rt.add("consumer", "PUT", PS + "/v1/members", MEMBER, r -> {
            updateMember(s, r.member, r.json());
            return null;
        });
        rt.add("consumer", "DELETE", PS + "/v1/members", MEMBER, r -> {
            Store.Member m = r.member;
            for (Store.Session ss : s.sessions.values())
                if (ss.memberId.equals(m.id) && ss.stopped == null && ss.expiry.isAfter(s.now()))
                    throw fail(409, "ActiveParkingSessionExists", "Stop or let active parking sessions end before deleting the account");
            s.revokeAll(m.id);
            s.members.remove(m.id);
            return null;
        });
        rt.add("consumer", "GET", PS + "/v1/members/phone", MEMBER, r -> phone(r.member));
        rt.add("consumer", "PUT", PS + "/v1/members/phone", MEMBER, r -> {
            JsonObject b = r.json();
            String number = Store.normalisePhone(str(b, "number"));
            if (number == null) throw Http.verifyFail(400, "PhoneNumberRequired", 0);
            if (!PHONE.matcher(number).matches()) throw Http.verifyFail(400, "PhoneNumberInvalidFormat", 0);
            Store.Member other = s.findByUsername(number);
            if (other != null && other != r.member) throw Http.verifyFail(409, "PhoneNumberAlreadyInUse", 0);
            setPhone(r.member, number);
            if (str(b, "operator") != null) r.member.operator = str(b, "operator");
            return null;
        });
        rt.add("consumer", "POST", PS + "/v1/members/phone:updateoperator", MEMBER, r -> {
            String op = str(r.json(), "operator");
            if (op == null) throw Http.verifyFail(400, "OperatorRequired", 0);
            if (r.member.phone == null) throw Http.verifyFail(400, "PhoneNumberRequired", 0);
            r.member.operator = op;
            return null;
        });
        rt.add("consumer", "POST", PS + "/v1/members/phone:initiateverify", MEMBER, r -> {
            Store.Member m = r.member;
            if (m.phone == null) throw Http.verifyFail(400, "PhoneNumberRequired", 0);
            if ("Verified".equals(m.phoneStatus)) throw Http.verifyFail(409, "AlreadyVerified", 0);
            Store.Code c = s.newCode("phone", m.id, m.phone);
            return o("codeId", c.codeId, "reusable", false);
        });
        rt.add("consumer", "POST", PS + "/v1/members/phone:completeverify", MEMBER, r -> {
            Store.Code c = checkCode(s, r.json(), "phone", r.member.id);
            if (!c.target.equals(r.member.phone)) throw Http.verifyFail(400, "CodeNotValidForPhoneNumber", 0);
            r.member.phoneStatus = "Verified";
            return null;
        });
        rt.add("consumer", "POST", PS + "/v1/members/email:initiateverify", MEMBER, r -> {
            Store.Member m = r.member;
            if (m.email == null) throw Http.verifyFail(400, "EmailRequired", 0);
            if ("Verified".equals(m.emailStatus)) throw Http.verifyFail(409, "AlreadyVerified", 0);
            Store.Code c = s.newCode("email", m.id, m.email);
            return o("codeId", c.codeId, "reusable", false);
        });
        rt.add("consumer", "POST", PS + "/v1/members/email:completeverify", MEMBER, r -> {
            Store.Code c = checkCode(s, r.json(), "email", r.member.id);
            if (!c.target.equalsIgnoreCase(r.member.email)) throw Http.verifyFail(400, "CodeNotValidForEmail", 0);
            r.member.emailStatus = "Verified";
            return null;
        });

        // ---------------------------------------------------------- passwords
        rt.add("consumer", "POST", PS + "/v1/credentials:initiatereset", NONE, r -> {
            String phone = Store.normalisePhone(str(r.json(), "phoneNumber"));
            if (phone == null) throw Http.verifyFail(400, "PhoneNumberRequired", 0);
            Store.Member m = s.findByUsername(phone);
            if (m == null || !"Standard".equals(m.type)) throw Http.verifyFail(404, "MemberAccountNotFound", 0);
            Store.Code c = s.newCode("reset", m.id, phone);
            return o("codeId", c.codeId, "reusable", false);
        });
        rt.add("consumer", "POST", PS + "/v1/credentials:startresetsession", NONE, r -> {
            Store.Code c = checkCode(s, r.json(), "reset", null);
            String token = s.secret();
            s.resetSessions.put(token, new String[]{c.memberId, String.valueOf(s.now().plus(Duration.ofMinutes(15)).getEpochSecond())});
            return o("sessionToken", token);
        });
        rt.add("consumer", "POST", PS + "/v1/credentials:completeresetsession", NONE, r -> {
            JsonObject b = r.json();
            String[] sess = s.resetSessions.get(str(b, "sessionToken"));
            if (sess == null || Long.parseLong(sess[1]) < s.now().getEpochSecond())
                throw Http.verifyFail(400, "InvalidSessionToken", 0);
            Store.Member m = s.members.get(sess[0]);
            if (m == null) throw Http.verifyFail(404, "MemberAccountNotFound", 0);
            m.password = newPassword(Http.obj(b, "credential"));
            s.resetSessions.remove(str(b, "sessionToken"));
            s.revokeAll(m.id);
            return null;
        });
        rt.add("consumer", "PUT", PS + "/v1/members/credentials", MEMBER, r -> {
            JsonObject b = r.json();
            String current = str(b, "currentValue");
            if (r.member.password == null || !r.member.password.equals(current)) throw fail(400, "IncorrectPassword");
            r.member.password = checkPolicy(str(b, "updatedValue"));
            return null;
        });
        rt.add("consumer", "POST", PS + "/v1/members/sessions", MEMBER, r -> {
            String type = str(r.json(), "sessionType");
            if (type == null) throw fail(400, "SessionTypeRequired");
            String token = s.secret();
            s.webSessions.put(token, o("memberId", r.member.id, "sessionType", type, "expires", s.now().plusSeconds(600)));
            return o("sessionToken", token);
        });

        // ---------------------------------------------------------- vehicles
        rt.add("consumer", "GET", PS + "/v1/vehicles/license-plate-characters", OPTIONAL, r -> {
            // Each value is the pattern a whole plate must match, as the app's validator takes it.
            String usCa = "^[ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -]+$";
            // Country and jurisdiction keys are lower case, as the app looks them up.
            return o("us", o("default", usCa), "ca", o("default", usCa, "qc", usCa),
                    "gb", o("default", "^[ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ]+$"),
                    "fr", o("default", "^[ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-]+$"));
        });
        rt.add("consumer", "GET", PS + "/v3/members/vehicles/{profileName}", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (Store.Vehicle v : r.member.vehicles.values()) if (!v.archived) out.add(vehicle(v));
            return out;
        });
        rt.add("consumer", "POST", PS + "/v1/members/vehicles/{profileName}", MEMBER, r -> {
            JsonObject b = r.json();
            Store.Vehicle v = addVehicle(s, r.member, str(b, "licensePlate"), str(b, "country"), str(b, "jurisdiction"), str(b, "type"));
            v.profileName = r.p("profileName");
            JsonObject profile = Http.obj(b, "profile");
            if (profile != null) {
                v.photo = str(profile, "photo");
                v.description = str(profile, "description");
            }
            return Http.Resp.of(201, o("vehicleId", v.id));
        });
        rt.add("consumer", "PUT", PS + "/v1/members/vehicles/{vehicleId}/{profileName}", MEMBER, r -> {
            Store.Vehicle v = r.member.vehicles.get(r.p("vehicleId"));
            if (v == null || v.archived) throw fail(404, "VehicleNotFound");
            JsonObject b = r.json();
            String type = str(b, "type");
            if (type != null) {
                if (!VEHICLE_TYPES.contains(type)) throw fail(400, "VehicleTypeNotFound");
                v.type = type;
            }
            JsonObject profile = Http.obj(b, "profile");
            if (profile != null) {
                v.photo = str(profile, "photo");
                v.description = str(profile, "description");
            }
            return null;
        });
        rt.add("consumer", "DELETE", PS + "/v1/members/vehicles/{vehicleId}/{profileName}", MEMBER, r -> {
            Store.Vehicle v = r.member.vehicles.get(r.p("vehicleId"));
            if (v == null || v.archived) throw fail(404, "VehicleNotFound");
            v.archived = true;
            return null;
        });

        // ---------------------------------------------------------- consents
        rt.add("consumer", "GET", PS + "/v1/consents/contents", NONE, r -> {
            List<JsonObject> onboarding = new ArrayList<>();
            for (String n : List.of("TermsAndConditions", "LocationServices", "SmsReminders")) onboarding.add(s.consentPurposes.get(n));
            List<JsonObject> promo = new ArrayList<>();
            for (String n : List.of("PromotionsAndDiscounts", "ProductFeatures", "FeedbackAndSurveys")) promo.add(s.consentPurposes.get(n));
            List<JsonObject> receipts = new ArrayList<>();
            for (String n : List.of("EmailReceipts", "SmsReceipts", "SmsReminders")) receipts.add(s.consentPurposes.get(n));
            return o("onboarding", o("items", List.of("TermsAndConditions", "LocationServices", "SmsReminders"), "consentPurposes", onboarding),
                    "promotionsAndPrivacy", o("sections", List.of(o("header", "Receipts and reminders", "consentPurposes", receipts),
                            o("header", "Promotions and privacy", "consentPurposes", promo))));
        });
        rt.add("consumer", "GET", PS + "/v1/consents/purposes/{purposeName}", NONE, r -> {
            JsonObject p = s.consentPurposes.get(r.p("purposeName"));
            if (p == null) throw fail(404, "PurposeNotFound");
            JsonObject copy = p.deepCopy();
            if (r.q("purposeLanguage") != null) copy.addProperty("purposeLanguage", r.q("purposeLanguage"));
            return copy;
        });
        rt.add("consumer", "GET", PS + "/v1/members/consents", MEMBER, r -> Http.arr(r.member.consents.values()));
        rt.add("consumer", "POST", PS + "/v1/members/consents", MEMBER, r -> {
            JsonElement list = r.json().get("consents");
            if (list == null || !list.isJsonArray()) throw fail(400, "ConsentsRequired");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String name = str(c, "purposeName");
                if (name == null || !s.consentPurposes.containsKey(name)) throw fail(400, "PurposeNotFound", "Unknown purpose " + name);
                String type = str(c, "consentType");
                if (!"OptIn".equals(type) && !"OptOut".equals(type)) throw fail(400, "ConsentTypeInvalid");
                JsonObject data = Http.obj(c, "consentData");
                r.member.consents.put(name, o("purposeName", name, "purposeVersion", orElse(str(c, "purposeVersion"), "v1"),
                        "purposeLanguage", orElse(str(c, "purposeLanguage"), "en"), "consentType", type,
                        "consentData", data != null ? data : o("contactMethods", List.of())));
            }
            return null;
        });

        registerLegacy(rt, s);
    }

    // ------------------------------------------------------------------ token endpoint

    static Object token(Store s, Http.Req r) {
        Map<String, String> f = r.form();
        String grant = f.get("grant_type");
        if (grant == null) throw Http.oauthFail(400, "invalid_request", "GrantTypeRequired");
        Store.Member m;
        String sid = null;
        switch (grant) {
            case "password": {
                m = s.findByUsername(f.get("username"));
                if (m == null || m.password == null || !m.password.equals(f.get("password")))
                    throw Http.oauthFail(400, "invalid_grant", "IncorrectUsernameOrPassword");
                if ("Suspended".equals(m.status)) throw Http.oauthFail(400, "invalid_grant", "MemberAccountSuspended");
                break;
            }
            case "refresh_token": {
                String rt = f.get("refresh_token");
                String id = rt == null ? null : s.refreshTokens.remove(rt);
                m = id == null ? null : s.members.get(id);
                if (m == null) throw Http.oauthFail(400, "invalid_grant", "InvalidRefreshToken");
                sid = rt.substring(0, rt.indexOf('.'));
                break;
            }
            case "urn:ietf:params:oauth:grant-type:token-exchange": {
                String issuer = f.get("subject_issuer");
                String subject = f.get("subject_token");
                // Only subject_token is required here, and subject_token_type is never read, so a
                // request without it still passes; RFC 8693, the token-exchange standard named by
                // this grant type, requires both subject_token and subject_token_type.
                if (subject == null) throw Http.oauthFail(400, "invalid_request", "SubjectTokenRequired");
                if ("ida-external".equals(issuer)) {
                    String id = s.refreshTokens.remove(subject);
                    m = id == null ? null : s.members.get(id);
                    if (m == null) throw Http.oauthFail(400, "invalid_grant", "InvalidRefreshToken");
                } else {
                    m = bySocial(s, issuer, subject);
                    if (m == null) throw Http.oauthFail(400, "invalid_grant", "UserNotRegistered");
                }
                break;
            }
            case "guest": {
                m = s.newMember("Guest");
                m.authProvider = "Guest";
                m.username = "guest-" + s.digits(10);
                m.password = s.secret();
                m.country = orElse(f.get("country"), "US");
                m.language = orElse(f.get("language"), "en");
                break;
            }
            default:
                throw Http.oauthFail(400, "unsupported_grant_type", "UnsupportedGrantType");
        }
        return s.issueTokens(m, sid);
    }

    static Store.Member bySocial(Store s, String issuer, String subject) {
        String key = orElse(issuer, "facebook") + ":" + subject;
        for (Store.Member m : s.members.values()) if (key.equals(m.socialKey)) return m;
        return null;
    }

    // ------------------------------------------------------------------ registration

    static Object register(Store s, Http.Req r) {
        JsonObject b = r.json();
        String country = str(b, "country");
        String language = orElse(str(b, "language"), "en");
        if (str(b, "subjectToken") != null) {
            Store.Member m = socialMember(s, b, null);
            return Http.Resp.of(201, o("memberId", m.id, "type", m.type, "username", m.username, "credential", Map.of()));
        }
        if ("Guest".equalsIgnoreCase(str(b, "type")) || (str(b, "type") != null && str(b, "phoneNumber") == null)) {
            checkCountry(s, country);
            Store.Member m = s.newMember("Guest");
            m.authProvider = "Guest";
            m.username = "guest-" + s.digits(10);
            m.password = s.secret();
            m.country = country;
            m.language = language;
            return Http.Resp.of(201, o("memberId", m.id, "type", "Guest", "username", m.username,
                    "credential", Map.of("type", "Password", "password", m.password, "value", m.password)));
        }
        String phone = checkNewPhone(s, str(b, "phoneNumber"), null);
        String email = checkNewEmail(s, str(b, "contactEmail"), null);
        checkCountry(s, country);
        String password = newPassword(Http.obj(b, "credential"));
        Store.Member m = s.newMember("Standard");
        m.username = phone;
        setPhone(m, phone);
        m.email = email;
        m.password = password;
        m.country = country;
        m.language = language;
        return Http.Resp.of(201, o("memberId", m.id, "type", "Standard", "username", phone, "credential", Map.of("type", "Password")));
    }

    static Object upgrade(Store s, Http.Req r, boolean social) {
        Store.Member m = r.member;
        if (!"Guest".equals(m.type)) throw fail(409, "MemberAlreadyRegistered", "Only a guest account can be upgraded");
        JsonObject b = r.json();
        if (social) {
            socialMember(s, b, m);
        } else {
            String phone = checkNewPhone(s, str(b, "phoneNumber"), m);
            String email = checkNewEmail(s, orElse(str(b, "contactEmail"), str(b, "email")), m);
            String password = newPassword(Http.obj(b, "credential"));
            m.username = phone;
            setPhone(m, phone);
            if (email != null) m.email = email;
            m.password = password;
            m.authProvider = "QuaviVia";
        }
        m.type = "Standard";
        if (str(b, "country") != null) m.country = str(b, "country");
        if (str(b, "language") != null) m.language = str(b, "language");
        return o("memberId", m.id, "type", m.type);
    }

    static Store.Member socialMember(Store s, JsonObject b, Store.Member upgrade) {
        String issuer = orElse(str(b, "subjectIssuer"), "facebook");
        String subject = str(b, "subjectToken");
        if (subject == null) throw fail(400, "SubjectTokenRequired");
        if (bySocial(s, issuer, subject) != null) throw fail(409, "UsernameAlreadyExists", "This social account is already registered");
        Store.Member m = upgrade != null ? upgrade : s.newMember("Standard");
        m.socialKey = issuer + ":" + subject;
        m.authProvider = Character.toUpperCase(issuer.charAt(0)) + issuer.substring(1);
        m.username = m.socialKey;
        if (upgrade == null) {
            m.country = str(b, "country");
            checkCountry(s, m.country);
            m.language = orElse(str(b, "language"), "en");
        }
        return m;
    }

    static void checkCountry(Store s, String country) {
        if (country == null) throw fail(400, "CountryCodeRequired");
        for (JsonObject c : s.countries) if (country.equalsIgnoreCase(str(c, "countryCodeForAPI"))) return;
        throw fail(400, "CountryCodeNotSupported");
    }

    static String checkNewPhone(Store s, String raw, Store.Member self) {
        String phone = Store.normalisePhone(raw);
        if (phone == null || phone.isEmpty()) throw fail(400, "PhoneNumberRequired");
        if (!PHONE.matcher(phone).matches()) throw fail(400, "PhoneNumberInvalidFormat", "Phone numbers are sent in E.164 form, e.g. +14155550123");
        Store.Member other = s.findByUsername(phone);
        if (other != null && other != self) throw fail(409, "UsernameAlreadyExists", "An account with this phone number exists");
        return phone;
    }

    static String checkNewEmail(Store s, String email, Store.Member self) {
        if (email == null) return null;
        email = email.trim();
        if (!EMAIL.matcher(email).matches()) throw fail(400, "EmailInvalidFormat");
        Store.Member other = s.findByEmail(email);
        if (other != null && other != self) throw fail(409, "EmailAlreadyExists", "An account with this email address exists");
        return email;
    }

    static String newPassword(JsonObject credential) {
        if (credential == null) throw fail(400, "CredentialRequired");
        String pw = orElse(str(credential, "password"), str(credential, "value"));
        String confirm = str(credential, "confirmPassword");
        if (confirm != null && !confirm.equals(pw)) throw fail(400, "PasswordsDoNotMatch");
        return checkPolicy(pw);
    }

    /** At least 8 characters with a letter and a digit. */
    static String checkPolicy(String pw) {
        if (pw == null || pw.isEmpty()) throw fail(400, "PasswordRequired");
        List<String> problems = new ArrayList<>();
        if (pw.length() < 8) problems.add("PasswordTooShort");
        if (!pw.matches(".*[A-Za-z].*") || !pw.matches(".*[0-9].*")) problems.add("DoesNotMeetComplexityRequirements");
        if (!problems.isEmpty()) {
            Http.ApiError e = fail(400, "DoesNotMeetComplexityRequirements", "Passwords need 8 or more characters with letters and digits");
            e.body.add("validationErrors", Http.arr(problems));
            throw e;
        }
        return pw;
    }

    static Store.Code checkCode(Store s, JsonObject b, String purpose, String memberId) {
        Store.Code c = s.codes.get(str(b, "codeId"));
        if (c == null || !c.purpose.equals(purpose) || (memberId != null && !memberId.equals(c.memberId)))
            throw Http.verifyFail(400, "InvalidCodeId", 0);
        if (c.used) throw Http.verifyFail(400, "CodeAlreadyUsed", 0);
        if (c.expires.isBefore(s.now())) throw Http.verifyFail(400, "CodeExpired", 0);
        if (c.attemptsLeft <= 0) throw Http.verifyFail(429, "TooManyAttempts", 0);
        if (!c.code.equals(str(b, "code"))) {
            c.attemptsLeft--;
            throw Http.verifyFail(400, c.attemptsLeft == 0 ? "TooManyAttempts" : "InvalidCode", c.attemptsLeft);
        }
        c.used = true;
        return c;
    }

    // ------------------------------------------------------------------ member views

    static void setPhone(Store.Member m, String phone) {
        if (phone != null && !phone.equals(m.phone)) m.phoneStatus = "Unverified";
        if ("Standard".equals(m.type) && m.socialKey == null && m.phone != null && m.phone.equals(m.username)) m.username = phone;
        m.phone = phone;
    }

    static JsonObject member(Store s, Store.Member m) {
        JsonObject name = m.firstName == null && m.lastName == null ? null : o("lastName", m.lastName, "firstName", m.firstName);
        return o("memberId", m.id, "phoneNumber", m.phone, "phone", m.phone == null ? null : phone(m), "type", m.type,
                "status", m.status, "contactEmail", m.email, "email", m.email == null ? null : o("address", m.email, "status", m.emailStatus),
                "country", orElse(m.country, ""), "language", orElse(m.language, "en"), "name", name, "address", m.address,
                "taxIds", m.taxIds);
    }

    static JsonObject phone(Store.Member m) {
        String n = m.phone;
        String cc = "";
        String region = m.country;
        if (n != null) {
            if (n.startsWith("+1")) cc = "1";
            else if (n.startsWith("+44")) { cc = "44"; region = "GB"; }
            else if (n.startsWith("+33")) { cc = "33"; region = "FR"; }
            else if (n.startsWith("+41")) { cc = "41"; region = "CH"; }
            else cc = n.substring(1, Math.min(3, n.length()));
        }
        return o("number", n, "status", m.phoneStatus, "isUsername", n != null && n.equals(m.username), "country", region,
                "countryCode", cc, "nationalNumber", n == null ? null : n.substring(1 + cc.length()), "operator", m.operator);
    }

    static void updateMember(Store s, Store.Member m, JsonObject b) {
        if (b.has("phoneNumber") && str(b, "phoneNumber") != null) {
            String phone = Store.normalisePhone(str(b, "phoneNumber"));
            if (!phone.equals(m.phone)) setPhone(m, checkNewPhone(s, phone, m));
        }
        String email = orElse(str(b, "email"), str(b, "contactEmail"));
        if (email != null && !email.equalsIgnoreCase(m.email)) {
            m.email = checkNewEmail(s, email, m);
            m.emailStatus = "Unverified";
        }
        if (str(b, "country") != null) {
            checkCountry(s, str(b, "country"));
            m.country = str(b, "country");
        }
        if (str(b, "language") != null) m.language = str(b, "language");
        JsonObject name = Http.obj(b, "name");
        if (name != null) {
            m.firstName = str(name, "firstName");
            m.lastName = str(name, "lastName");
        }
        JsonObject address = Http.obj(b, "address");
        if (address != null) m.address = address;
        if (b.has("taxIds") && b.get("taxIds").isJsonArray()) {
            m.taxIds.clear();
            for (JsonElement e : b.getAsJsonArray("taxIds")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "id") == null || str(t, "country") == null) throw fail(400, "TaxIdInvalid");
                m.taxIds.add(o("country", str(t, "country"), "id", str(t, "id")));
            }
        }
    }

    // ------------------------------------------------------------------ vehicles

    static Store.Vehicle addVehicle(Store s, Store.Member m, String plateRaw, String country, String jurisdiction, String type) {
        if (plateRaw == null || plateRaw.trim().isEmpty()) throw fail(400, "LicensePlateRequired");
        String plate = plateRaw.trim().toUpperCase();
        if (country == null) throw fail(400, "CountryCodeRequired");
        country = country.toUpperCase();
        checkCountry(s, country);
        int max = "FR".equals(country) ? 9 : 8;
        if (plate.length() > max) throw fail(400, "LicensePlateMaxLengthExceeded");
        String chars = "FR".equals(country) ? "[A-Z0-9-]+" : "GB".equals(country) ? "[A-Z0-9 ]+" : "[A-Z0-9 -]+";
        if (!plate.matches(chars)) throw fail(400, "LicensePlateInvalidFormat");
        jurisdiction = jurisdiction == null ? "" : jurisdiction.trim().toUpperCase();
        if ("US".equals(country) || "CA".equals(country)) {
            if (jurisdiction.isEmpty()) throw fail(400, "JurisdictionRequired");
            if (!("US".equals(country) ? US_STATES : CA_PROVINCES).contains(jurisdiction))
                throw fail(400, "JurisdictionInvalidForCountryCode");
        }
        if (type == null) throw fail(400, "VehicleTypeRequired");
        if (!VEHICLE_TYPES.contains(type)) throw fail(400, "VehicleTypeNotFound");
        for (Store.Vehicle v : m.vehicles.values()) {
            if (!v.archived && v.plate.equals(plate) && v.country.equals(country) && v.jurisdiction.equals(jurisdiction))
                throw fail(409, "VehicleAlreadyExists");
        }
        Store.Vehicle v = new Store.Vehicle();
        v.id = Http.id();
        v.legacyId = s.nextLegacyVehicleId++;
        v.plate = plate;
        v.country = country;
        v.jurisdiction = jurisdiction;
        v.type = type;
        v.profileName = "QuaviVia";
        m.vehicles.put(v.id, v);
        return v;
    }

    static JsonObject vehicle(Store.Vehicle v) {
        return o("vehicleId", v.id, "licensePlate", v.plate, "country", v.country, "jurisdiction", v.jurisdiction,
                "type", v.type, "profile", v.photo == null && v.description == null ? null : o("photo", v.photo, "description", v.description),
                "attributes", null, "legacyVehicleId", v.legacyId, "archived", v.archived);
    }

    /** The older client's vehicle shape (numeric ids, countryCode, vehicleType). */
    static JsonObject legacyVehicle(Store.Vehicle v) {
        return o("id", v.legacyId, "vehicleId", v.legacyId, "modernId", v.id, "licensePlate", v.plate, "countryCode", v.country,
                "jurisdiction", v.jurisdiction, "type", v.type, "vehicleType", v.type);
    }

    static Store.Vehicle findVehicle(Store.Member m, String idOrLegacy) {
        for (Store.Vehicle v : m.vehicles.values())
            if (v.id.equals(idOrLegacy) || String.valueOf(v.legacyId).equals(idOrLegacy)) return v;
        return null;
    }

    static String orElse(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    // ------------------------------------------------------------------ the older client

    static void registerLegacy(Http.Router rt, Store s) {
        rt.add("consumer", "POST", "/identity/token", NONE, r -> token(s, r));
        rt.add("consumer", "POST", "/identity/user/accounts", OPTIONAL, r -> {
            JsonObject b = r.json();
            String phone = checkNewPhone(s, str(b, "e164PhoneNumber"), null);
            Store.Member m = s.newMember("Standard");
            m.username = phone;
            setPhone(m, phone);
            m.country = orElse(str(b, "countryCode"), "US");
            m.language = orElse(str(b, "language"), "en");
            if (str(b, "password") != null) m.password = checkPolicy(str(b, "password"));
            String type = str(b, "type");
            if (type != null && str(b, "token") != null) m.socialKey = type.toLowerCase() + ":" + str(b, "token");
            return Http.Resp.of(201, o("userAccountId", m.id, "username", m.username));
        });
        rt.add("consumer", "POST", "/identity/user/accounts/register", MEMBER, r -> {
            Store.Member m = r.member;
            if (!"Guest".equals(m.type)) throw fail(409, "MemberAlreadyRegistered");
            m.password = checkPolicy(str(r.json(), "password"));
            m.type = "Standard";
            return Http.Resp.of(201, o("userAccountId", m.id, "username", m.username));
        });
        rt.add("consumer", "PUT", "/identity/user/accounts/{id}", MEMBER, r -> {
            if (!r.member.id.equals(r.p("id"))) throw fail(403, "MemberAccountNotFound");
            JsonObject b = r.json();
            JsonObject u = o("email", str(b, "email"), "phoneNumber", str(b, "account"));
            updateMember(s, r.member, u);
            if (str(b, "firstname") != null) r.member.firstName = str(b, "firstname");
            if (str(b, "lastName") != null) r.member.lastName = str(b, "lastName");
            return null;
        });
        rt.add("consumer", "PUT", "/identity/user/accounts/{id}/password", MEMBER, r -> {
            JsonObject b = r.json();
            if (r.member.password == null || !r.member.password.equals(str(b, "currentPassword")))
                throw fail(400, "IncorrectPassword");
            r.member.password = checkPolicy(str(b, "newPassword"));
            return null;
        });
        rt.add("consumer", "POST", "/identity/password/reset", NONE, r -> {
            Store.Member m = s.findByUsername(r.form().get("username"));
            if (m == null) throw fail(404, "MemberAccountNotFound");
            s.newCode("reset", m.id, m.phone != null ? m.phone : m.username);
            return Http.Resp.empty(200);
        });
        rt.add("consumer", "POST", "/identity/phonenumbers/validate", OPTIONAL, r -> {
            String phone = Store.normalisePhone(r.form().get("e164PhoneNumber"));
            if (phone == null || !PHONE.matcher(phone).matches()) throw fail(400, "PhoneNumberInvalidFormat");
            s.newCode("phone", r.member == null ? null : r.member.id, phone);
            return Http.Resp.empty(200);
        });
        rt.add("consumer", "PUT", "/identity/phonenumbers/validate", OPTIONAL, r -> {
            Map<String, String> f = r.form();
            String phone = Store.normalisePhone(f.get("e164PhoneNumber"));
            for (Store.Code c : s.codes.values()) {
                if (c.purpose.equals("phone") && c.target.equals(phone) && !c.used && c.expires.isAfter(s.now())
                        && c.code.equals(f.get("code"))) {
                    c.used = true;
                    if (r.member != null && phone.equals(r.member.phone)) r.member.phoneStatus = "Verified";
                    return Http.Resp.empty(200);
                }
            }
            throw fail(400, "InvalidCode");
        });
        rt.add("consumer", "DELETE", "/identity/refresh_token/{tokenId}", OPTIONAL, r -> {
            s.revokeSession(r.p("tokenId"));
            return null;
        });
        rt.add("consumer", "PUT", "/identity/useraccounts/me/preferences", MEMBER, r -> {
            r.member.culture = str(r.json(), "preferred_culture");
            return o("preferred_culture", r.member.culture);
        });
        rt.add("consumer", "GET", "/identity/useraccounts/{id}/vehicles", MEMBER, r -> {
            JsonArray out = new JsonArray();
            for (Store.Vehicle v : r.member.vehicles.values()) if (!v.archived) out.add(legacyVehicle(v));
            return out;
        });
        rt.add("consumer", "POST", "/identity/useraccounts/{id}/vehicles", MEMBER, r -> {
            JsonObject b = r.json();
            Store.Vehicle v = addVehicle(s, r.member, str(b, "licensePlate"), str(b, "countryCode"), str(b, "jurisdiction"),
                    orElse(str(b, "vehicleType"), str(b, "type")));
            JsonObject ev = legacyVehicle(v);
            ev.addProperty("$type", "VehicleAdded");
            return ParkingApi.accepted(s, r, List.of(ev));
        });
        rt.add("consumer", "DELETE", "/identity/useraccounts/{id}/vehicles/{vehicleId}", MEMBER, r -> {
            Store.Vehicle v = findVehicle(r.member, r.p("vehicleId"));
            if (v == null || v.archived) throw fail(404, "VehicleNotFound");
            v.archived = true;
            return Http.a(o("$type", "VehicleDeleted", "vehicleId", v.legacyId));
        });
        rt.add("consumer", "GET", "/identity/useraccounts/{id}/external/vehicles", MEMBER, r -> {
            // External sources (fleet systems) only know corporate vehicles of the member's employer.
            JsonArray out = new JsonArray();
            JsonObject corp = MiscApi.corporateFor(s, r.member);
            if (corp != null && (r.q("source") == null || "corporate".equalsIgnoreCase(r.q("source"))))
                for (JsonElement e : corp.getAsJsonArray("vehicles"))
                    out.add(o("licensePlate", str(e.getAsJsonObject(), "licensePlate"), "source", "corporate"));
            return out;
        });
    }
}

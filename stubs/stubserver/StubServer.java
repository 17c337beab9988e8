// Stand-in for the app's backend REST API (ServerInterface): an in-memory HTTP server fed from stubs/server-data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves every call of ServerInterface under /api/ on 127.0.0.1. The data file is read at start;
 * changes stay in memory and the file is never written.
 */
public class StubServer {

    /**
     * Only request paths under this prefix reach the API: Req sets path to null for any other
     * path, and dispatch answers that with 404. baseUrl and Req.base both end with it.
     */
    private static final String PREFIX = "/api/";
    /** The one date format of every answer; the app reads it in UTC. */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Tried in this order by parseDate, each strict and in UTC. A full timestamp is read by the
     * first pattern, a bare year-month-day falls to the second, and a month/day/year text reaches
     * the third.
     */
    private static final String[] INPUT_DATE_FORMATS = {DATE_FORMAT, "yyyy-MM-dd", "MM/dd/yyyy"};
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Four to twelve ASCII letters or digits. promoCode upper-cases the new code before testing
     * it.
     */
    private static final Pattern PROMO_CODE = Pattern.compile("[A-Za-z0-9]{4,12}");
    /**
     * Five digits, used only for the mail-check address. Sign-up and profile zips are instead
     * looked up in the data's zips table.
     */
    private static final Pattern ZIP = Pattern.compile("\\d{5}");
    private static final int MIN_PASSWORD = 6;
    /**
     * validBirthDate refuses anyone born less than this many years before the current moment in
     * UTC.
     */
    private static final int MIN_AGE = 21;
    private static final double EARTH_RADIUS_MILES = 3958.8;
    /** Coordinates farther than this from every zip of the table are outside the service area. */
    private static final double MAX_ZIP_DISTANCE_MILES = 150;
    /**
     * Search radius of locations when the query sends no radius.
     */
    private static final double DEFAULT_RADIUS_MILES = 25;
    /**
     * The only UserData keys the JSON PUT Member copies from the body as sent. Email, password and
     * birthDate are validated and set separately, and keys such as promoCode or the balances can't
     * be changed this way.
     */
    private static final String[] EDITABLE = {"firstName", "lastName", "phone", "gender", "householdSize",
            "isServiceIndustryProfessional", "serviceIndustryProfessionalEstablishment",
            "serviceIndustryProfessionalFavoriteDrink", "industry", "memberPaymentMethod", "paypalEmail",
            "mailCheckFullName", "mailCheckAddress", "originalPostalCode", "pushNotifyVendorUserId", "pushAddress",
            "pushVendorType", "isLocationAllowed"};

    private final File dataFile;
    private final SecureRandom random = new SecureRandom();
    /**
     * Token to session. start restores tokens stored in the data, and Req looks up the
     * Authorization token here. Entries are only dropped when start clears the map, so an expired
     * session stays but no longer matches in Req.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Lower-cased email to its pending six-digit reset code. A new request replaces the old code,
     * and a successful reset removes it.
     */
    private final Map<String, String> resetCodes = new HashMap<>();
    /**
     * Generated file name (UUID plus extension) to an uploaded receipt image and its owner.
     * addReceipt only accepts names that the calling member uploaded.
     */
    private final Map<String, Upload> uploads = new HashMap<>();
    /**
     * The whole parsed data file. Handlers read and change it in place, so changes last until the
     * next start reloads the file.
     */
    private JsonObject data;
    private HttpServer server;

    public StubServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Loads the data and listens on 127.0.0.1; port 0 picks a free port. Returns the bound port. */
    public int start(int port) {
        // Each start reads the file again, which throws away earlier in-memory changes. The three
        // maps are cleared below so that nothing from a previous run stays.
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
            sessions.clear();
            resetCodes.clear();
            uploads.clear();
            // A token in the data is a session opened before the server started.
            for (JsonElement m : members()) {
                if (m.getAsJsonObject().has("token"))
                    openSession(m.getAsJsonObject(), str(m.getAsJsonObject(), "token"));
            }
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            // One context covers every path, so handle and dispatch do all the routing. No
            // executor is set, so the JDK's default runs the exchanges, and handle is synchronized
            // besides.
            server.createContext("/", this::handle);
            server.start();
            // With port 0 this reports the port the system picked.
            return server.getAddress().getPort();
        } catch (IOException e) {
            // Covers both an unreadable data file and a port that can't be bound.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * stop(0) closes at once without waiting for open exchanges. start may be called again
     * afterwards, and it reloads the file.
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Valid only while the server runs: before start or after stop, server is null and this throws
     * NullPointerException.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /**
     * Both arguments are optional: the port first (8080 by default), then the data file path. The
     * server's dispatcher thread keeps the JVM alive after main returns.
     */
    public static void main(String[] args) {
        StubServer stub = new StubServer(new File(args.length > 1 ? args[1] : "stubs/server-data.json"));
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening at " + stub.baseUrl());
    }

    /* Plumbing */

    private static final class Session {
        /**
         * member is the very JsonObject held in the members array of data, so edits made through a
         * session are edits to the data. issued and expires are epoch milliseconds.
         */
        final JsonObject member;
        final long issued;
        final long expires;

        Session(JsonObject member, long issued, long expires) {
            this.member = member;
            this.issued = issued;
            this.expires = expires;
        }
    }

    private static final class Upload {
        /**
         * member records who uploaded the file, and addReceipt checks it. receiptImage returns
         * bytes and type unchanged.
         */
        final JsonObject member;
        final String type;
        final byte[] bytes;

        Upload(JsonObject member, String type, byte[] bytes) {
            this.member = member;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /**
     * A finished answer for handle. A body of zero length is sent with no content at all.
     */
    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** An error answer: the status and the ServerError fields the app reads. */
    private static final class Fail extends RuntimeException {
        final int code;
        final List<String> fields;

        /**
         * The fields become invalidFields in the error body, for example model.Email.
         */
        Fail(int code, String failure, String... fields) {
            this(code, failure, Arrays.asList(fields));
        }

        Fail(int code, String failure, List<String> fields) {
            super(failure);
            this.code = code;
            this.fields = fields;
        }
    }

    /**
     * Everything a handler needs from one exchange, read once in the constructor. The body is kept
     * as bytes, so form() and json() can each parse it again on every call.
     */
    private final class Req {
        final String method;
        final String path;
        final String host;
        final String contentType;
        final Map<String, String> query;
        final byte[] body;
        final String token;
        final JsonObject member;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            // Strips the prefix, so /api/Offers/12 gives Offers/12. Any other path gives null,
            // which dispatch answers with 404.
            path = p.startsWith(PREFIX) ? p.substring(PREFIX.length()) : null;
            String h = ex.getRequestHeaders().getFirst("Host");
            // Falls back to the bound port when the client sends no Host header, so base() still
            // builds a usable URL.
            host = h != null ? h : "127.0.0.1:" + server.getAddress().getPort();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = type != null ? type : "";
            // getRawQuery keeps the percent escapes, so decode can split on & and = before
            // unescaping. A value holding an escaped & stays whole this way.
            query = decode(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            // The app sends "Authorization: <token_type> <access_token>".
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the text after the last space is kept: "Bearer abc" gives abc. A header with no
            // space is taken whole, since lastIndexOf gives -1 and the substring then starts at 0.
            token = auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1);
            Session s = token == null ? null : sessions.get(token);
            // A known token whose session has expired counts as no member. Member-only handlers
            // then answer 401 through member().
            member = s != null && s.expires > System.currentTimeMillis() ? s.member : null;
        }

        /** Answers name URLs by the host the client used, so an emulator's 10.0.2.2 works too. */
        String base() {
            return "http://" + host + PREFIX;
        }

        /**
         * A missing query parameter reads as an empty string, so callers test isEmpty rather than
         * null.
         */
        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        /**
         * Decodes the body as a URL-encoded form on each call, without checking the content type.
         * A missing key gives an empty string.
         */
        String form(String key) {
            String v = decode(new String(body, StandardCharsets.UTF_8)).get(key);
            return v == null ? "" : v;
        }

        /**
         * An empty or blank body reads as an empty object, so optional fields read as empty. A
         * body that is not a JSON object throws JsonParseException or IllegalStateException, and
         * handle answers that with 400.
         */
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            return s.isEmpty() ? new JsonObject() : new JsonParser().parse(s).getAsJsonObject();
        }
    }

    /**
     * synchronized, so data and the maps are touched by one request at a time. A Fail keeps its
     * own status. Gson, conversion and number errors become 400. Any other RuntimeException
     * becomes 500, with its stack trace printed.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(new Req(ex));
        } catch (Fail f) {
            reply = json(f.code, error(f));
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = json(400, error(new Fail(400, "The request could not be read: " + e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, error(new Fail(500, String.valueOf(e))));
        }
        System.out.println("StubServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // A length of -1 tells HttpExchange that no body follows. A length of 0 would announce a
        // chunked body instead.
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0)
            ex.getResponseBody().write(reply.body);
        ex.close();
    }

    /**
     * Order matters here. Public resources (generated images, receipt images, support pages and
     * coupon details) are answered before the ban check and need no token. Next come exact
     * method-and-path pairs, then paths with an id. GET Offers/ShareCode/7 misses the switch and
     * reaches the ShareCode branch, which is tested before the plain offer branch.
     */
    private Reply dispatch(Req r) {
        if (r.path == null)
            throw new Fail(404, "No such resource.");
        // split drops trailing empty strings, so Offers/12/ still gives two parts.
        String[] s = r.path.split("/");
        String call = r.method + " " + s[0];
        // Pictures and pages are public: image loaders and web views send no token.
        if (call.equals("GET images") && s.length == 2 && s[1].endsWith(".png"))
            return new Reply(200, "image/png", png(s[1]));
        if (call.equals("GET Receipts") && s.length == 3 && s[1].equals("Images"))
            return receiptImage(s[2]);
        if (call.equals("GET Support") && s.length == 2)
            return supportPage(s[1]);
        // Matched on the path alone, so any HTTP method works. Like the routes above, it runs
        // before the ban check.
        if (r.path.equals("OffersV10/CouponDetails"))
            return couponDetails(r);
        // A banned member with a valid token is refused on every route below. Without a token
        // there is no member to check here, which is why login and registerSocial test the ban
        // themselves.
        if (r.member != null && bool(r.member, "banned"))
            throw new Fail(403, "This account is banned.");
        switch (r.method + " " + r.path) {
            case "POST Member/Token": return json(200, login(r));
            case "POST Member/Register": return json(200, register(r));
            case "POST Member/RegisterSocial": return registerSocial(r);
            case "POST Member/AppOpen": return json(200, new JsonObject());
            case "GET Member": return json(200, userDataResponse(member(r)));
            case "PUT Member": return json(200, putMember(r));
            case "POST Member/PromoCode": return promoCode(r);
            case "POST ResetPassword": return resetPassword(r);
            case "GET Home": return json(200, home(r));
            case "GET Offers": return json(200, offers(r));
            case "POST ValidatePostalCode": return json(200, validatePostalCode(r));
            case "GET Cart": return json(200, cart(r));
            case "POST Cart": return addToCart(r);
            case "POST Receipts/UploadImages": return json(200, uploadImages(r));
            case "POST Receipts": return addReceipt(r);
            case "GET Receipts": return json(200, receipts(r));
            default: break;
        }
        if (call.equals("GET Offers") && s.length == 3 && s[1].equals("ShareCode"))
            return json(200, shareCode(r, intOf(s[2])));
        if (call.equals("GET Offers") && s.length == 2)
            return json(200, offer(r, intOf(s[1])));
        if (call.equals("GET Locations") && s.length == 2)
            return json(200, locations(r, intOf(s[1])));
        if (call.equals("DELETE Cart") && s.length == 2)
            return removeFromCart(r, intOf(s[1]));
        throw new Fail(404, "No such resource.");
    }

    /* Members */

    private JsonObject login(Req r) {
        // The email is trimmed, and findMember compares it without regard to case. The password
        // must match exactly.
        JsonObject b = r.json();
        JsonObject m = findMember(str(b, "email").trim());
        // A wrong grant type, an unknown email, a member with no password (Facebook only) and a
        // wrong password all give the same 400 and message.
        if (!"password".equals(str(b, "grantType")) || m == null || !m.has("password")
                || !str(m, "password").equals(str(b, "password")))
            throw new Fail(400, "The user name or password is incorrect.");
        // Tested only after the password matched, so the ban is reported only to a caller who gave
        // the right password.
        if (bool(m, "banned"))
            throw new Fail(403, "This account is banned.");
        // null asks auth for a fresh token, so each login opens a new session next to any older
        // ones.
        return auth(m, null);
    }

    private JsonObject register(Req r) {
        JsonObject b = r.json();
        String email = str(b, "email").trim();
        // Field errors are collected, so one 400 names every bad field. A well-formed email that
        // is already in use instead stops the call at once with 409.
        List<String> bad = new ArrayList<>();
        if (!EMAIL.matcher(email).matches())
            bad.add("model.Email");
        else if (findMember(email) != null)
            throw new Fail(409, "A member with this email already exists.");
        if (str(b, "password").length() < MIN_PASSWORD)
            bad.add("model.Password");
        // Only presence in the zips table is checked here. allowedStates matters later, in
        // available() and home().
        JsonObject zip = zip(str(b, "postalcode"));
        if (zip == null)
            bad.add("model.PostalCode");
        Date birth = validBirthDate(str(b, "birthdate"));
        if (birth == null)
            bad.add("model.BirthDate");
        String promo = str(b, "promocodeused").trim();
        // An empty code gives null and is accepted. A non-empty code must be in promoCodes or be
        // some member's own code; a member's code yields referralPayout.
        BigDecimal bonus = promoPayout(promo);
        if (!promo.isEmpty() && bonus == null)
            bad.add("model.PromoCode");
        if (!bad.isEmpty())
            throw new Fail(400, "The request is invalid.", bad);
        // newMember appends the member to members. The password goes on the member object, not
        // into userData, so userDataResponse never returns it.
        JsonObject m = newMember(b, email, zip, birth, promo, bonus);
        m.addProperty("password", str(b, "password"));
        return auth(m, null);
    }

    /**
     * A known Facebook id or email logs in (200). For a new member the first call (no provider id)
     * answers 201 or names the bad fields; the call from the sign-up form (provider "10") registers.
     */
    private Reply registerSocial(Req r) {
        JsonObject b = r.json();
        String fbId = str(b, "socialUserId");
        String email = str(b, "email").trim();
        if (str(b, "facebookToken").isEmpty() || fbId.isEmpty())
            throw new Fail(400, "A Facebook token and user id are required.", "model.FacebookToken");
        // The loop runs to the end, so when several members share a facebookId the last one is
        // taken.
        JsonObject m = null;
        for (JsonElement e : members()) {
            if (fbId.equals(str(e.getAsJsonObject(), "facebookId")))
                m = e.getAsJsonObject();
        }
        // The email fallback attaches the Facebook id to an existing member, possibly one that has
        // a password. That member can then sign in either way.
        if (m == null && (m = findMember(email)) != null)
            m.addProperty("facebookId", fbId);
        if (m != null && bool(m, "banned"))
            throw new Fail(403, "This account is banned.");
        if (m != null)
            return json(200, auth(m, null));

        // Provider id 10 marks the sign-up form's call, and only that call creates a member. The
        // other call only validates.
        boolean fromForm = "10".equals(str(b, "SocialLoginProviderId"));
        List<String> bad = new ArrayList<>();
        if (!EMAIL.matcher(email).matches())
            bad.add("model.Email");
        Date birth = validBirthDate(str(b, "birthdate"));
        // birthdate is optional on the first call but checked if sent. The form call requires it.
        if ((fromForm || !str(b, "birthdate").isEmpty()) && birth == null)
            bad.add("model.BirthDate");
        String typedZip = str(b, "postalcode");
        String hometown = str(b, "hometown");
        // Without a typed zip the zip of the Facebook hometown's city is used.
        JsonObject zip = typedZip.isEmpty() ? zipByCity(hometown) : zip(typedZip);
        // An unknown typed zip is a PostalCode error. With no typed zip, a failed hometown lookup
        // is a Hometown error only if a hometown was sent or this is the form call.
        if (zip == null && !typedZip.isEmpty())
            bad.add("model.PostalCode");
        else if (zip == null && (fromForm || !hometown.isEmpty()))
            bad.add("model.Hometown");
        String promo = str(b, "promocodeused").trim();
        BigDecimal bonus = promoPayout(promo);
        if (!promo.isEmpty() && bonus == null)
            bad.add("model.PromoCode");
        if (!bad.isEmpty())
            throw new Fail(400, "The request is invalid.", bad);
        // Reaching this point means neither facebookId nor email matched a member, so the member
        // created below can't duplicate an email.
        if (!fromForm)
            return json(201, new JsonObject());
        m = newMember(b, email, zip, birth, promo, bonus);
        m.addProperty("facebookId", fbId);
        // Stores provider 10, which auth echoes as SocialLoginProviderId. No password is set, so
        // login answers 400 and resetPassword 409 for this member.
        userData(m).addProperty("socialLoginProviderId", "10");
        return json(200, auth(m, null));
    }

    /**
     * The stored member keeps banned, password, cart, receipts and promoCodeChanges at the top
     * level, and what the app is shown under userData. birth must not be null; both callers reach
     * this only after validBirthDate succeeded.
     */
    private JsonObject newMember(JsonObject b, String email, JsonObject zip, Date birth, String promo, BigDecimal bonus) {
        JsonObject u = obj("email", email, "originalPostalCode", str(zip, "postalCode"), "gender", str(b, "gender"),
                "birthDate", format(birth.getTime()), "registrationStatus", "Complete", "memberPaymentMethod", "0",
                "isServiceIndustryProfessional", bool(b, "IsServiceIndustryProfessional"),
                "isLocationAllowed", bool(b, "isLocationServiceOn"), "customData", str(b, "customdata"),
                "mobileDevice", str(b, "mobiledevice"), "mobileOS", str(b, "mobileos"),
                "appVersion", str(b, "appversion"), "uniqueDeviceId", str(b, "uniquedeviceid"),
                "promoCode", uniquePromoCode(email), "promoCodeUsed", promo.toUpperCase(Locale.US),
                "promoCodePayout", data.get("referralPayout"),
                // The sign-up bonus of a used code waits in the balance until the first payment.
                "memberTotalBalance", bonus == null ? BigDecimal.ZERO : bonus, "totalSavings", BigDecimal.ZERO,
                "memberTotalPaid", BigDecimal.ZERO, "memberTotalReferalPaid", BigDecimal.ZERO,
                "memberTotalReferalBalance", BigDecimal.ZERO);
        // These keys are set to empty strings rather than left out, so they appear in every answer
        // as empty text.
        for (String k : new String[]{"firstName", "lastName", "phone", "householdSize", "industry",
                "serviceIndustryProfessionalEstablishment", "serviceIndustryProfessionalFavoriteDrink", "paypalEmail",
                "mailCheckFullName", "socialLoginProviderId", "socialRegistrationStatus"}) {
            u.addProperty(k, "");
        }
        // Copies postalCode, stateCode and the coordinates from the zip row. originalPostalCode
        // above keeps the sign-up zip after later moves through the form PUT.
        setZip(u, zip);
        // cart holds offer ids and receipts holds submissions; both start empty.
        JsonObject m = obj("banned", false, "promoCodeChanges", 0, "cart", new JsonArray(),
                "receipts", new JsonArray(), "userData", u);
        members().add(m);
        return m;
    }

    /** The form PUT (postalCode) moves the member; the JSON PUT takes the whole UserData. */
    private JsonObject putMember(Req r) {
        JsonObject m = member(r);
        JsonObject u = userData(m);
        // The form branch only moves the member to another known zip. It changes no other field
        // and returns without session data.
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject zip = zip(r.form("postalCode"));
            if (zip == null)
                throw new Fail(400, "Unknown postal code.", "model.PostalCode");
            setZip(u, zip);
            return userDataResponse(m);
        }
        JsonObject b = r.json();
        List<String> bad = new ArrayList<>();
        String email = str(b, "email").trim();
        // Only an email that differs from the stored one, ignoring case, is validated. Sending the
        // current email, or leaving it out, changes nothing.
        boolean newEmail = b.has("email") && !email.equalsIgnoreCase(str(u, "email"));
        if (newEmail && !EMAIL.matcher(email).matches())
            bad.add("model.Email");
        else if (newEmail && findMember(email) != null)
            throw new Fail(409, "A member with this email already exists.");
        String password = str(b, "password");
        // An empty password means the current one is kept.
        if (!password.isEmpty() && password.length() < MIN_PASSWORD)
            bad.add("model.Password");
        // When sent, originalPostalCode must be a known zip after trimming. EDITABLE below then
        // copies it exactly as sent.
        if (b.has("originalPostalCode") && zip(str(b, "originalPostalCode")) == null)
            bad.add("model.OriginalPostalCode");
        Date birth = validBirthDate(str(b, "birthDate"));
        if (!str(b, "birthDate").isEmpty() && birth == null)
            bad.add("model.BirthDate");
        // The method sent, or else the stored one, decides which payout fields are required. 1
        // needs a valid PayPal email used by no other member; 2 needs a name and a full mail
        // address with a five-digit zip. 0 and 3 need nothing, and any other value is an error.
        String method = b.has("memberPaymentMethod") ? str(b, "memberPaymentMethod") : str(u, "memberPaymentMethod");
        if (method.equals("1")) {
            String paypal = str(b, "paypalEmail").trim();
            if (!EMAIL.matcher(paypal).matches())
                bad.add("model.PaypalEmail");
            // e != m compares identity, which works because sessions hold the very member objects
            // of the members array. The first clash stops the call with 409.
            for (JsonElement e : members()) {
                if (e != m && paypal.equalsIgnoreCase(str(userData(e.getAsJsonObject()), "paypalEmail")))
                    throw new Fail(409, "This PayPal email is used by another member.");
            }
        } else if (method.equals("2")) {
            if (str(b, "mailCheckFullName").trim().isEmpty())
                bad.add("model.MailCheckFullName");
            JsonElement a = b.get("mailCheckAddress");
            JsonObject address = a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
            for (String k : new String[]{"address1", "city", "state"}) {
                if (str(address, k).trim().isEmpty())
                    bad.add("model.MailCheckAddress." + k);
            }
            if (!ZIP.matcher(str(address, "postalCode")).matches())
                bad.add("model.MailCheckAddress.postalCode");
        } else if (!method.equals("0") && !method.equals("3")) {
            bad.add("model.MemberPaymentMethod");
        }
        if (!bad.isEmpty())
            throw new Fail(400, "The request is invalid.", bad);
        // Nothing is copied until every check has passed, so a 400 or 409 leaves the member
        // unchanged.
        for (String k : EDITABLE) {
            if (b.has(k))
                u.add(k, b.get(k));
        }
        if (birth != null)
            u.addProperty("birthDate", format(birth.getTime()));
        if (newEmail)
            u.addProperty("email", email);
        if (!password.isEmpty())
            m.addProperty("password", password);
        // Passing the caller's token keeps the same session, so the answer carries the token the
        // caller already holds, with its remaining lifetime.
        return auth(m, r.token);
    }

    /** Changes the member's own referral code: 400 bad old or new code, 409 taken, 423 no changes left. */
    private Reply promoCode(Req r) {
        JsonObject m = member(r);
        String old = r.form("promoCode").trim();
        String code = r.form("newPromoCode").trim().toUpperCase(Locale.US);
        // The old code is optional but must match the member's current one if sent. The new code
        // is upper-cased first, so abcd1 becomes ABCD1 before the length and character test.
        if ((!old.isEmpty() && !old.equalsIgnoreCase(str(userData(m), "promoCode"))) || !PROMO_CODE.matcher(code).matches())
            throw new Fail(400, "The promo code is invalid.", "model.PromoCode");
        // Taken means any table code or any member's code, the caller's own current code included.
        if (promoPayout(code) != null)
            throw new Fail(409, "This promo code is taken.", "model.PromoCode");
        // Members loaded from the data may lack the counter; they count as zero changes.
        int changes = m.has("promoCodeChanges") ? m.get("promoCodeChanges").getAsInt() : 0;
        // With a limit of 2, changes at counts 0 and 1 succeed and the third request answers 423.
        if (changes >= data.get("promoCodeChangeLimit").getAsInt())
            throw new Fail(423, "The promo code can't be changed any more.");
        userData(m).addProperty("promoCode", code);
        m.addProperty("promoCodeChanges", changes + 1);
        return ok();
    }

    /** Step 1 (email only) writes a new code to the log; step 2 (email, code, new password) sets the password. */
    private Reply resetPassword(Req r) {
        String email = r.form("emailAddress").trim();
        String code = r.form("code").trim();
        JsonObject m = findMember(email);
        if (m == null)
            throw new Fail(404, "No member has this email.");
        if (!m.has("password"))
            throw new Fail(409, "This account signs in with Facebook.");
        // Codes are keyed by the lower-cased email, so the two steps may spell it in different
        // case.
        String key = email.toLowerCase(Locale.US);
        if (code.isEmpty()) {
            // Zero-padded to six digits, so 42 gives 000042. The put replaces any earlier code for
            // the same email.
            String newCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
            resetCodes.put(key, newCode);
            System.out.println("StubServer: password reset code for " + email + " is " + newCode);
            return ok();
        }
        // A wrong code leaves the stored code in place, so it can be tried again. Only a
        // successful reset removes it.
        if (!code.equals(resetCodes.get(key)))
            throw new Fail(409, "The code is invalid.", "model.Code");
        // The code is checked before the password, and a password that is too short leaves the
        // code valid.
        if (r.form("newPassword").length() < MIN_PASSWORD)
            throw new Fail(400, "The password is invalid.", "model.NewPassword");
        m.addProperty("password", r.form("newPassword"));
        resetCodes.remove(key);
        return ok();
    }

    /** AuthResponse with a new session, or with the given one (PUT Member). */
    private JsonObject auth(JsonObject m, String token) {
        // An unknown or null token gets a fresh one: 24 random bytes as unpadded URL-safe Base64,
        // which is 32 characters.
        if (token == null || !sessions.containsKey(token)) {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            token = openSession(m, Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
        }
        Session s = sessions.get(token);
        JsonObject u = userData(m);
        JsonObject res = userDataResponse(m);
        // expires_in is the whole seconds left, rounded down, so a fresh session with a lifetime
        // of 3600 may report 3599. .expires and .issued use DATE_FORMAT in UTC.
        res.add("tokenData", obj("access_token", token, "token_type", "Bearer",
                "expires_in", (s.expires - System.currentTimeMillis()) / 1000, "userName", str(u, "email"),
                ".expires", format(s.expires), ".issued", format(s.issued),
                "RegistrationStatus", str(u, "registrationStatus"),
                "SocialLoginProviderId", str(u, "socialLoginProviderId")));
        return res;
    }

    private String openSession(JsonObject m, String token) {
        long now = System.currentTimeMillis();
        // The lifetime comes from tokenLifetimeSeconds in the data. Sessions restored by start get
        // a full lifetime counted from start.
        sessions.put(token, new Session(m, now, now + data.get("tokenLifetimeSeconds").getAsLong() * 1000));
        return token;
    }

    private JsonObject userDataResponse(JsonObject m) {
        // Works on a copy, so the filled-in referralMessage is never stored back into the member.
        JsonObject u = copy(userData(m));
        // The data's referralMessage is a String.format pattern whose first %s takes the member's
        // code: "Use %s" with code ANNA12 gives "Use ANNA12".
        u.addProperty("referralMessage", String.format(Locale.US, str(data, "referralMessage"), str(u, "promoCode")));
        return obj("userData", u);
    }

    /** The member of the request's token; member-only calls without a valid token get 401. */
    private JsonObject member(Req r) {
        if (r.member == null)
            throw new Fail(401, "Authorization has been denied for this request.");
        return r.member;
    }

    private JsonArray members() {
        return data.getAsJsonArray("members");
    }

    private JsonObject findMember(String email) {
        for (JsonElement e : members()) {
            // An empty email matches no member. Otherwise the first member whose email is equal,
            // ignoring case, is returned.
            if (!email.isEmpty() && email.equalsIgnoreCase(str(userData(e.getAsJsonObject()), "email")))
                return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userData(JsonObject member) {
        return member.getAsJsonObject("userData");
    }

    /** The payout of a code of the table, the referral payout for a member's code, or null if unknown. */
    private BigDecimal promoPayout(String code) {
        // Both loops ignore case. Table codes are searched first, so a table code that equals a
        // member's code yields the table payout.
        for (JsonElement e : data.getAsJsonArray("promoCodes")) {
            if (code.equalsIgnoreCase(str(e.getAsJsonObject(), "code")))
                return e.getAsJsonObject().get("payout").getAsBigDecimal();
        }
        for (JsonElement e : members()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(str(userData(e.getAsJsonObject()), "promoCode")))
                return data.get("referralPayout").getAsBigDecimal();
        }
        return null;
    }

    private String uniquePromoCode(String email) {
        // Takes the letters of the email before @, appends MEMBER and keeps the first six
        // upper-cased. A local part jo.e2 gives JOEMEM, and alexandra gives ALEXAN. The email must
        // contain @; callers pass only validated emails.
        String stem = (email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z]", "") + "MEMBER")
                .substring(0, 6).toUpperCase(Locale.US);
        String code = stem;
        // Counts up until no table or member code matches: if BOBMEM is taken, BOBMEM1 is tried,
        // then BOBMEM2.
        for (int n = 1; promoPayout(code) != null; n++) {
            code = stem + n;
        }
        return code;
    }

    /** Null when the text is no date or the person is younger than MIN_AGE. */
    private static Date validBirthDate(String text) {
        Date date = parseDate(text);
        // The cutoff is the current moment minus MIN_AGE years, in UTC. A parsed date is midnight
        // UTC, so someone turning 21 today passes and someone turning 21 tomorrow does not.
        Calendar latest = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        latest.add(Calendar.YEAR, -MIN_AGE);
        return date != null && !date.after(latest.getTime()) ? date : null;
    }

    /* Zips */

    private JsonObject validatePostalCode(Req r) {
        // A code takes precedence over coordinates. Either way the answer holds isValid,
        // isAllowedState and a postal code.
        String code = r.q("postalCode");
        JsonObject zip;
        if (!code.isEmpty())
            zip = zip(code);
        else if (!r.q("latitude").isEmpty() && !r.q("longitude").isEmpty())
            zip = nearestZip(Double.parseDouble(r.q("latitude")), Double.parseDouble(r.q("longitude")));
        else
            throw new Fail(400, "A postal code or coordinates are required.", "model.PostalCode");
        return obj("isValid", zip != null, "isAllowedState", zip != null && allowed(zip),
                "postalCode", zip != null ? str(zip, "postalCode") : code);
    }

    private JsonObject zip(String code) {
        for (JsonElement e : data.getAsJsonArray("zips")) {
            // An exact, case-sensitive match after trimming the code; the first matching row wins.
            if (str(e.getAsJsonObject(), "postalCode").equals(code.trim()))
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The first zip of the city that a Facebook hometown such as "Austin, Texas" names. */
    private JsonObject zipByCity(String hometown) {
        // The text before the first comma is taken as the city and the rest is ignored. A city
        // name found in several states resolves to its first row in zips.
        String city = hometown.split(",")[0].trim();
        for (JsonElement e : data.getAsJsonArray("zips")) {
            if (!city.isEmpty() && city.equalsIgnoreCase(str(e.getAsJsonObject(), "city")))
                return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject nearestZip(double lat, double lng) {
        JsonObject best = null;
        // Starting at the limit means only zips within MAX_ZIP_DISTANCE_MILES can win. Because the
        // test is <=, a later zip at exactly the same distance replaces an earlier one.
        double bestMiles = MAX_ZIP_DISTANCE_MILES;
        for (JsonElement e : data.getAsJsonArray("zips")) {
            double d = miles(lat, lng, e.getAsJsonObject());
            if (d <= bestMiles) {
                best = e.getAsJsonObject();
                bestMiles = d;
            }
        }
        return best;
    }

    private boolean allowed(JsonObject zip) {
        // JsonArray.contains compares JSON elements, so stateCode must equal an entry exactly,
        // case included.
        return data.getAsJsonArray("allowedStates").contains(zip.get("stateCode"));
    }

    private static void setZip(JsonObject u, JsonObject zip) {
        // A key missing from the zip row is stored as JSON null, as JsonObject.add does with a
        // null value.
        for (String k : new String[]{"postalCode", "stateCode", "latitude", "longitude"}) {
            u.add(k, zip.get(k));
        }
    }

    /** The zip of the query, else the member's own. */
    private JsonObject requestZip(Req r) {
        String code = r.q("postalCode");
        // An explicit postalCode overrides the member's stored zip. An anonymous request without
        // one finds no zip, and available() then returns no offers.
        return zip(code.isEmpty() && r.member != null ? str(userData(r.member), "postalCode") : code);
    }

    /** Haversine distance in miles. */
    private static double miles(double lat, double lng, JsonObject place) {
        double lat2 = place.get("latitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(place.get("longitude").getAsDouble() - lng);
        // a is the haversine term, and 2·R·asin(√a) turns it into the great-circle distance. Two
        // points one degree of latitude apart on the same meridian come out at about 69.1 miles.
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    /* Offers */

    private JsonObject home(Req r) {
        JsonObject zip = requestZip(r);
        JsonArray ads = new JsonArray();
        JsonArray offers = new JsonArray();
        // Banners come from every category, but only when the zip is known and in an allowed
        // state. ads keep the order of categories and banners in the data.
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement b : arr(c.getAsJsonObject(), "banners")) {
                if (zip != null && allowed(zip))
                    ads.add(banner(r, c.getAsJsonObject(), b.getAsJsonObject()));
            }
        }
        for (JsonObject o : available(zip)) {
            offers.add(offerJson(r, o));
        }
        // ttl is passed through from the data unchanged. Categories are listed whatever the zip.
        return obj("ttl", data.get("ttl"), "ads", ads, "offers", offers, "categories", categories(r));
    }

    /** Offers of `category;subcategory` at the zip, by priority: `count` of them from `skip`. */
    private JsonObject offers(Req r) {
        // category reads as name;subcategory, split at the first semicolon. Beer;IPA filters on
        // both, Beer on the name only, and ;IPA on the subcategory only. Both comparisons ignore
        // case.
        String[] cat = r.q("category").split(";", 2);
        // A negative skip or count is raised to 0, and count defaults to 20.
        int skip = r.q("skip").isEmpty() ? 0 : Math.max(0, intOf(r.q("skip")));
        int count = r.q("count").isEmpty() ? 20 : Math.max(0, intOf(r.q("count")));
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject o : available(requestZip(r))) {
            JsonObject c = o.getAsJsonObject("categories");
            if ((cat[0].isEmpty() || cat[0].equalsIgnoreCase(str(c, "name")))
                    && (cat.length < 2 || cat[1].isEmpty() || containsIgnoreCase(arr(c, "subcategories"), cat[1])))
                match.add(o);
        }
        JsonArray page = new JsonArray();
        // Both ends are clamped to the number of matches, so a skip past the end gives an empty
        // page. With 25 matches, skip 20 and count 20, the page holds matches 20 to 24.
        for (JsonObject o : match.subList(Math.min(skip, match.size()), Math.min(skip + count, match.size()))) {
            page.add(offerJson(r, o));
        }
        // totalCount counts all matches, not only this page.
        return obj("ttl", data.get("ttl"), "totalCount", match.size(), "offers", page, "categories", categories(r));
    }

    /** 404 when unknown or not offered at the zip; 410 when already redeemed (off-premise offers only). */
    private JsonObject offer(Req r, int id) {
        JsonObject o = offerById(id);
        // available() rebuilds and sorts the whole list on each call. contains compares JSON
        // equality.
        if (o == null || !available(requestZip(r)).contains(o))
            throw new Fail(404, "No such offer here.");
        // An anonymous request skips the redemption check. On-premise offers may be opened any
        // number of times, and their limit is enforced in addReceipt instead.
        if (r.member != null && !bool(o, "onPremise") && timesRedeemed(r.member, id) > 0)
            throw new Fail(410, "This offer was already redeemed.");
        return obj("ttl", data.get("ttl"), "offer", offerJson(r, o));
    }

    private JsonObject shareCode(Req r, int id) {
        JsonObject m = member(r);
        JsonObject o = offerById(id);
        if (o == null)
            throw new Fail(404, "No such offer.");
        if (!bool(o, "sharingEnabled"))
            throw new Fail(400, "This offer can't be shared.");
        // The code is the member's promo code and the offer id joined by a dash, for example
        // BOBMEM-7. The URL uses the request's host but not the /api/ prefix.
        String code = str(userData(m), "promoCode") + "-" + id;
        return obj("shareCode", code, "shareUrl", "http://" + r.host + "/offers/" + id + "/" + code);
    }

    /** Stores selling the offer within `radius` miles of the coordinates or zip, nearest first. */
    private JsonObject locations(Req r, int id) {
        if (offerById(id) == null)
            throw new Fail(404, "No such offer.");
        // Query coordinates win over any zip. The zip from requestZip is looked up first anyway,
        // but it is needed only when no coordinates are sent.
        JsonObject center = requestZip(r);
        if (!r.q("latitude").isEmpty() && !r.q("longitude").isEmpty())
            center = obj("latitude", Double.parseDouble(r.q("latitude")), "longitude", Double.parseDouble(r.q("longitude")));
        else if (center == null)
            throw new Fail(400, "Unknown postal code.", "model.PostalCode");
        double lat = center.get("latitude").getAsDouble();
        double lng = center.get("longitude").getAsDouble();
        // radius is parsed as a double, so 7.5 works. A value that is not a number gives 400
        // through NumberFormatException in handle.
        double radius = r.q("radius").isEmpty() ? DEFAULT_RADIUS_MILES : Double.parseDouble(r.q("radius"));
        int max = r.q("maxResults").isEmpty() ? 20 : Math.max(0, intOf(r.q("maxResults")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            double d = miles(lat, lng, e.getAsJsonObject());
            // The id is wrapped in a JsonPrimitive so that contains can compare it with the
            // numbers in offerIds. An id stored as the string "7" would not match.
            if (d <= radius && arr(e.getAsJsonObject(), "offerIds").contains(new JsonPrimitive(id))) {
                // Each result is a copy, so removing offerIds and adding distance leave the stored
                // store untouched.
                JsonObject store = copy(e.getAsJsonObject());
                store.remove("offerIds");
                // Rounded to two decimals: 3.14159 miles becomes 3.14.
                store.addProperty("distance", Math.round(d * 100) / 100.0);
                found.add(store);
            }
        }
        // Sorting uses the rounded distance, and Collections.sort is stable, so stores whose
        // rounded distances tie keep their data order.
        Collections.sort(found, (a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray locations = new JsonArray();
        for (JsonObject store : found.subList(0, Math.min(max, found.size()))) {
            locations.add(store);
        }
        return obj("ttl", data.get("ttl"), "locations", locations);
    }

    /** Offers not ended and sold in the zip's state, by display priority; none for an unknown or closed zip. */
    private List<JsonObject> available(JsonObject zip) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            // An offer without a parsable endDate is never listed. An offer without a states list
            // is sold in every allowed state.
            Date end = parseDate(str(o, "endDate"));
            if (zip != null && allowed(zip) && end != null && end.getTime() > now
                    && (!o.has("states") || arr(o, "states").contains(zip.get("stateCode"))))
                list.add(o);
        }
        // Lower displayPriority comes first, and ties keep their data order because the sort is
        // stable. Each listed offer needs a numeric displayPriority.
        Collections.sort(list, (a, b) -> Integer.compare(a.get("displayPriority").getAsInt(), b.get("displayPriority").getAsInt()));
        return list;
    }

    private JsonObject offerById(int id) {
        for (JsonElement e : data.getAsJsonArray("offers")) {
            // Each offer must carry a numeric id, and the first match wins.
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        }
        return null;
    }

    /** The offer as the app reads it: image URLs, and the fields it unboxes or iterates always present. */
    private JsonObject offerJson(Req r, JsonObject offer) {
        // Works on a copy, dropping states and customDetailsHtml, which only available() and
        // couponDetails read. image() turns the stored names into full URLs.
        JsonObject o = copy(offer);
        o.remove("states");
        o.remove("customDetailsHtml");
        o.addProperty("image", image(r, str(o, "image")));
        o.addProperty("thumbnailImage", image(r, str(o, "thumbnailImage")));
        for (String k : new String[]{"isBannerAd", "featured", "onPremise", "sharingEnabled", "hasCustomDetails"}) {
            if (!o.has(k))
                o.addProperty(k, false);
        }
        for (String k : new String[]{"upCs", "redemptionOptions"}) {
            if (!o.has(k))
                o.add(k, new JsonArray());
        }
        return o;
    }

    /** A category banner in the shape of an offer with isBannerAd set. */
    private JsonObject banner(Req r, JsonObject category, JsonObject b) {
        String image = image(r, str(b, "image"));
        // End dates are worked out on each call as the current moment plus 365 days, in
        // DATE_FORMAT.
        String end = format(System.currentTimeMillis() + 365L * 24 * 3600 * 1000);
        // The raw image name goes in here, and offerJson turns image and thumbnailImage into URLs.
        // bannerAdImage is already a URL, built in the lines above.
        return offerJson(r, obj("id", b.get("id"), "isBannerAd", true, "featured", b.get("featured"),
                "displayPriority", b.get("displayPriority"), "gradientColor", b.get("gradientColor"),
                "categories", obj("name", category.get("name"), "subcategories", arr(b, "subcategories")),
                "bannerAdResponse", obj("id", b.get("id"), "bannerAdImage", image, "bannerAdData", b.get("data"),
                        "bannerAdType", b.get("type")),
                "image", str(b, "image"), "thumbnailImage", str(b, "image"), "endDate", end, "redemptionEndDate", end));
    }

    /** The categories without their banners; each subcategory's circle picture as a URL. */
    private JsonArray categories(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            // Copied, so the stored categories keep their banners and bare image names.
            JsonObject c = copy(e.getAsJsonObject());
            c.remove("banners");
            for (JsonElement sub : arr(c, "subcategories"))
                sub.getAsJsonObject().addProperty("image", image(r, str(sub.getAsJsonObject(), "image")));
            list.add(c);
        }
        return list;
    }

    private Reply couponDetails(Req r) {
        // couponId comes from the query; a missing or non-numeric id gives 400 through intOf.
        JsonObject o = offerById(intOf(r.q("couponId")));
        // An offer without customDetailsHtml has no page. The stored HTML is sent as it is.
        if (o == null || !o.has("customDetailsHtml"))
            throw new Fail(404, "No details page for this offer.");
        return html(str(o, "customDetailsHtml"));
    }

    private Reply supportPage(String name) {
        JsonObject pages = data.getAsJsonObject("supportPages");
        // Names are lower-cased, so Support/FAQ and Support/faq give the same page. Keys in
        // supportPages must therefore be lower case to be found.
        String key = name.toLowerCase(Locale.US);
        if (!pages.has(key))
            throw new Fail(404, "No such page.");
        return html(str(pages, key));
    }

    /* Cart */

    private JsonObject cart(Req r) {
        JsonArray offers = new JsonArray();
        // The cart stores only offer ids. Ids whose offer is no longer in the data are skipped,
        // and no zip or end-date check applies here.
        for (JsonElement id : arr(member(r), "cart")) {
            JsonObject o = offerById(id.getAsInt());
            if (o != null)
                offers.add(offerJson(r, o));
        }
        return obj("ttl", data.get("ttl"), "totalCount", offers.size(), "offers", offers);
    }

    private Reply addToCart(Req r) {
        JsonArray cart = member(r).getAsJsonArray("cart");
        // offerId comes from the form body. Adding an id that is already in the cart still
        // succeeds and changes nothing.
        int id = intOf(r.form("offerId"));
        if (offerById(id) == null)
            throw new Fail(404, "No such offer.");
        if (!cart.contains(new JsonPrimitive(id)))
            cart.add(id);
        return ok();
    }

    private Reply removeFromCart(Req r, int id) {
        // JsonArray.remove(element) removes the first equal element and reports whether there was
        // one. An id not in the cart answers 404.
        if (!member(r).getAsJsonArray("cart").remove(new JsonPrimitive(id)))
            throw new Fail(404, "This offer is not in the cart.");
        return ok();
    }

    /* Receipts */

    /** Keeps each uploaded file in memory and answers [{key: server path, value: file name}]. */
    private JsonArray uploadImages(Req r) {
        JsonObject m = member(r);
        // The boundary comes from the Content-Type parameter, quoted or not: boundary=abc and
        // boundary="abc" both give abc.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.contentType);
        if (!bm.find())
            throw new Fail(400, "A multipart body is required.");
        String delimiter = "--" + bm.group(1);
        // ISO-8859-1 maps each byte to one char, so the file bytes survive the string search.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        JsonArray res = new JsonArray();
        int pos = body.indexOf(delimiter);
        // Each pass stores one part. The loop stops at the closing delimiter, which is followed by
        // --, or at a part with no header end or no next delimiter.
        while (pos >= 0 && !body.startsWith("--", pos + delimiter.length())) {
            int headEnd = body.indexOf("\r\n\r\n", pos);
            // The content ends just before the CRLF that comes ahead of the next delimiter, so
            // that CRLF is not stored in the file.
            int next = headEnd < 0 ? -1 : body.indexOf("\r\n" + delimiter, headEnd);
            if (next < 0)
                break;
            String head = body.substring(pos + delimiter.length(), headEnd);
            // The extension is the last dot plus one to five letters or digits at the end of the
            // filename, lower-cased: receipt.JPG gives .jpg. A name with no such ending gets .jpg.
            Matcher fm = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]{1,5})?\"").matcher(head);
            Matcher tm = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            String ext = fm.find() && fm.group(1) != null ? fm.group(1).toLowerCase(Locale.US) : ".jpg";
            // A random UUID name replaces the client's file name. The map key and the returned
            // path both use it.
            String name = UUID.randomUUID() + ext;
            // The part's own Content-Type is kept so the file can be served back with it;
            // image/jpeg is the default.
            uploads.put(name, new Upload(m, tm.find() ? tm.group(1) : "image/jpeg",
                    body.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1)));
            // key is the path under /api/ that receiptImage serves. addReceipt accepts either that
            // path or the bare name.
            res.add(obj("key", "Receipts/Images/" + name, "value", name));
            // Skips the CRLF, so pos lands on the next delimiter.
            pos = next + 2;
        }
        if (res.size() == 0)
            throw new Fail(400, "No images were sent.");
        return res;
    }

    private Reply receiptImage(String name) {
        // Served without a token to anyone who has the name.
        Upload u = uploads.get(name);
        if (u == null)
            throw new Fail(404, "No such image.");
        return new Reply(200, u.type, u.bytes);
    }

    /** Stores a submission of uploaded images; 409 when an on-premise offer would pass its limit. */
    private Reply addReceipt(Req r) {
        JsonObject m = member(r);
        JsonObject b = r.json();
        JsonArray images = new JsonArray();
        for (JsonElement e : arr(b, "receiptImages")) {
            // Only the text after the last slash counts, so Receipts/Images/x.jpg and x.jpg name
            // the same upload.
            String name = e.getAsString().substring(e.getAsString().lastIndexOf('/') + 1);
            // The owner test compares identity, which works because sessions and uploads hold the
            // same member object from data.
            if (!uploads.containsKey(name) || uploads.get(name).member != m)
                throw new Fail(400, "Unknown receipt image " + e.getAsString() + ".", "model.ReceiptImages");
            // Stored as a path with a slash, which is how receipts() tells uploads from
            // placeholder names in the data.
            images.add("Receipts/Images/" + name);
        }
        if (images.size() == 0)
            throw new Fail(400, "No receipt images were named.", "model.ReceiptImages");
        JsonArray claimed = new JsonArray();
        for (JsonElement e : arr(b, "offerIds")) {
            // Ids may be JSON numbers or strings, since each is read with getAsString and then
            // parsed. One unknown id stops the whole submission with 400.
            JsonObject o = offerById(intOf(e.getAsString()));
            if (o == null)
                throw new Fail(400, "Unknown offer " + e.getAsString() + ".", "model.OfferIds");
            int id = o.get("id").getAsInt();
            // Earlier receipts are counted through timesRedeemed. With onPremiseLimit 2, a member
            // who already has two counted claims of the offer gets 409.
            if (bool(o, "onPremise") && timesRedeemed(m, id) >= data.get("onPremiseLimit").getAsInt())
                throw new Fail(409, "The on-premise redemption limit of offer " + id + " is reached.");
            claimed.add(obj("offerId", id, "transactionStatus", "Submitted"));
        }
        if (claimed.size() == 0)
            throw new Fail(400, "No offers were named.", "model.OfferIds");
        // Nothing is stored until every image and offer has passed, so a 400 or 409 leaves
        // receipts unchanged. New receipts start with status 10, and timesRedeemed counts them
        // from then on.
        m.getAsJsonArray("receipts").add(obj("submissionDate", format(System.currentTimeMillis()), "status", "10",
                "statusDescription", "Waiting for review", "receiptImages", images, "offers", claimed));
        return ok();
    }

    /** The member's receipts, newest first, with image URLs and the offers they claim. */
    private JsonArray receipts(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(member(r), "receipts")) {
            list.add(e.getAsJsonObject());
        }
        // Dates in DATE_FORMAT sort as text in the same order as the times they stand for, so
        // comparing b with a puts the newest first.
        Collections.sort(list, (a, b) -> str(b, "submissionDate").compareTo(str(a, "submissionDate")));
        JsonArray res = new JsonArray();
        for (JsonObject rc : list) {
            JsonArray urls = new JsonArray();
            for (JsonElement img : arr(rc, "receiptImages")) {
                // Uploads carry their path; a bare name from the data is a placeholder picture.
                urls.add(img.getAsString().contains("/") ? r.base() + img.getAsString() : image(r, img.getAsString()));
            }
            JsonArray offers = new JsonArray();
            for (JsonElement e : arr(rc, "offers")) {
                // offerById gives null for an offer that is no longer in the data. str() then
                // yields empty strings, and onPremise is false.
                JsonObject o = offerById(e.getAsJsonObject().get("offerId").getAsInt());
                // rebateText is filled from the offer's rebateAmount.
                offers.add(obj("rewardMessage", str(o, "rewardMessage"), "rebateText", str(o, "rebateAmount"),
                        "brand", str(o, "brand"), "product", str(o, "product"), "onPremise", o != null && bool(o, "onPremise"),
                        "transactionStatus", e.getAsJsonObject().get("transactionStatus")));
            }
            res.add(obj("submissionDate", rc.get("submissionDate"), "status", rc.get("status"),
                    "statusDescription", rc.get("statusDescription"), "receiptImageUrls", urls, "offers", offers));
        }
        return res;
    }

    /** How often the member claimed the offer in receipts that were not disallowed. */
    private static int timesRedeemed(JsonObject m, int id) {
        int n = 0;
        for (JsonElement rc : arr(m, "receipts")) {
            for (JsonElement o : arr(rc.getAsJsonObject(), "offers")) {
                // Each claim line counts, so a receipt naming the offer twice adds two. Receipts
                // with status 30 add nothing.
                if (!"30".equals(str(rc.getAsJsonObject(), "status")) && o.getAsJsonObject().get("offerId").getAsInt() == id)
                    n++;
            }
        }
        return n;
    }

    /* Images */

    private static String image(Req r, String name) {
        // An empty name stays empty rather than becoming a URL that ends in images/.
        return name.isEmpty() ? "" : r.base() + "images/" + name;
    }

    /** A small solid-colour PNG whose colour follows from the name. */
    private static byte[] png(String name) {
        int w = 160;
        int h = 120;
        // String.hashCode is defined by the language, so the same name gives the same colour in
        // every run.
        int hash = name.hashCode();
        // Each channel takes seven bits of the hash plus 64, which keeps it between 64 and 191.
        byte[] rgb = {(byte) (64 + (hash & 0x7f)), (byte) (64 + (hash >> 8 & 0x7f)), (byte) (64 + (hash >> 16 & 0x7f))};
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            // All rows are deflated into one IDAT chunk. try-with-resources closes the deflater,
            // which flushes it before pixels is read.
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0); // filter type of the row
                    // Each row is one filter byte plus 160 × 3 colour bytes, 481 bytes before
                    // compression.
                    for (int x = 0; x < w; x++) {
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            // IHDR data is width, height and the five bytes below, 13 bytes in all.
            ihdr.writeInt(w);
            ihdr.writeInt(h);
            ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The fixed eight-byte signature that opens every PNG.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            // PNG requires IHDR first and IEND last, with the image data in between.
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        // The CRC covers the chunk type and data but not the length, as PNG defines. writeBytes
        // writes the low byte of each char, which for these ASCII type names are their bytes.
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeInt(body.length);
        out.writeBytes(type);
        out.write(body);
        // The CRC is unsigned, so it is cast to int to let writeInt emit its four bytes in
        // big-endian order.
        out.writeInt((int) crc.getValue());
    }

    /* Small helpers */

    private static Reply json(int code, JsonElement body) {
        // JsonElement.toString gives compact JSON, encoded here as UTF-8.
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok() {
        // An empty 200; handle sends it with no body.
        return new Reply(200, "text/plain", new byte[0]);
    }

    /** The ServerError body: requestId, reason, failure, invalidFields. */
    private static JsonObject error(Fail f) {
        JsonArray fields = new JsonArray();
        for (String field : f.fields) {
            fields.add(field);
        }
        // Any code not listed, such as 500, gets the reason Error.
        String reason = f.code == 400 ? "BadRequest" : f.code == 401 ? "Unauthorized" : f.code == 403 ? "Forbidden"
                : f.code == 404 ? "NotFound" : f.code == 409 ? "Conflict" : f.code == 410 ? "Gone"
                : f.code == 423 ? "Locked" : "Error";
        // Each error body gets a new random requestId, which handle does not print.
        return obj("requestId", UUID.randomUUID().toString(), "reason", reason, "failure", f.getMessage(),
                "invalidFields", fields);
    }

    /** A JSON object of key/value pairs; values are JSON elements, strings, numbers or booleans. */
    private static JsonObject obj(Object... pairs) {
        // Arguments alternate key and value: obj("a", 1, "b", true) gives {"a":1,"b":true}.
        // BigDecimal counts as a Number, and a null value becomes the string "null" through
        // String.valueOf.
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A null object, a missing key or JSON null all read as an empty string. Numbers and
        // booleans give their text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null reads as false, and the string "true" reads as true. Unlike
        // str, o must not be null.
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or a value that is not an array gives a new empty array, so adding to it
        // does not change o.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean containsIgnoreCase(JsonArray list, String value) {
        for (JsonElement e : list) {
            // Each element is read as a string, so a number matches its text.
            if (e.getAsString().equalsIgnoreCase(value))
                return true;
        }
        return false;
    }

    private static JsonObject copy(JsonObject o) {
        // A deep copy made by printing and parsing again, so edits to the result do not reach the
        // data.
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static int intOf(String s) {
        try {
            // Spaces around the number are allowed, so " 12 " gives 12. Anything else, including a
            // value too large for an int, becomes a 400 Fail that quotes the text.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Not a number: " + s);
        }
    }

    private static String format(long millis) {
        // SimpleDateFormat keeps mutable state, so one is made per call; output is in UTC.
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static Date parseDate(String text) {
        for (String pattern : INPUT_DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-lenient, so an impossible day such as the 30th of February is rejected instead
            // of rolling over into March.
            f.setLenient(false);
            try {
                // DateFormat.parse stops where the pattern ends and ignores trailing text, so the
                // order of INPUT_DATE_FORMATS decides which reading wins.
                return f.parse(text.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        try {
            // Splits on & and then on the first =, decoding each side. A key without = maps to an
            // empty string, a repeated key keeps its last value, and URLDecoder turns + into a
            // space.
            for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1. It would also stop on 0, but a read into a non-empty buffer
        // blocks rather than return 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

/*
 * Routes each /api/v2 path to a handler working over one shared Store. call looks the path up,
 * lets the store catch up to the request time through tick(now), wraps the form fields, headers
 * and time in a Req, and builds the code/msg/data envelope. Handlers read and change the store's
 * JSON users, stations, piles and orders in place, keeping server-only fields under names that
 * start with an underscore. A Refusal becomes its error code, a NumberFormatException becomes
 * BAD_PARAM and any other runtime exception becomes 500. Successful data is deep-copied and its
 * millisecond times turned into seconds before it is sent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static backend.Store.CHARGING;
import static backend.Store.FAULT;
import static backend.Store.FINISHED;
import static backend.Store.FREE;
import static backend.Store.OCCUPIED;
import static backend.Store.OFFLINE;
import static backend.Store.PAID;
import static backend.Store.RUNNING;
import static backend.Store.TIMED;
import static backend.Store.UNLOCKING;
import static backend.Store.WAIT_PAY;
import static backend.Store.array;
import static backend.Store.list;
import static backend.Store.lng;
import static backend.Store.num;
import static backend.Store.out;
import static backend.Store.str;

/**
 * Part of the backend stand-in (see BackendServer): one method per /api/v2 path group the app calls.
 * A handler returns the envelope's data (null for none) or throws a Refusal with an error code and a
 * message the app shows.
 */
class Api {

    /**
     * Error codes for the envelope's code field; call uses 0 for success and 500 for an internal
     * error.
     */
    static final int BAD_PARAM = 1001, WRONG_LOGIN = 1002, WRONG_CODE = 1003, EXISTS = 1004, NOT_FOUND = 1005,
            REFUSED = 1006, NO_BALANCE = 1007, NOT_LOGGED_IN = 5003;
    /** The placeholder key the app's utils/HttpsUtils encrypts passwords with. */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Shared by every handler, which changes its objects in place. Answers leave through call's
     * deep copy, so converting times never alters what the store holds.
     */
    final Store store;
    /**
     * Filled once by the constructor; a path missing here makes call return null instead of an
     * envelope.
     */
    private final Map<String, Handler> routes = new HashMap<>();
    /**
     * Source of the six-digit SMS codes drawn in generateCode.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * One route. It returns the envelope's data, or null for none, or throws Refusal to answer
     * with an error code.
     */
    interface Handler {
        JsonElement handle(Req r);
    }

    /**
     * Unchecked, so it can be thrown from any helper and still reach call, which turns its code
     * and message into the envelope.
     */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its form fields, headers and the server's time. */
    class Req {
        /**
         * Raw form fields. A missing one reads as the empty string through param.
         */
        final Map<String, String> params;
        final Headers headers;
        /**
         * Milliseconds, the same value call passed to store.tick, so every check within one
         * request sees a single time.
         */
        final long now;
        /**
         * Cache for data(): the field is parsed on first use, and later calls in the same request
         * reuse the object.
         */
        private JsonObject data;

        Req(Map<String, String> params, Headers headers, long now) {
            this.params = params;
            this.headers = headers;
            this.now = now;
        }

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /**
         * Trims, then parses. A missing field reads as "" and is refused like any non-number, with
         * the key in the message: " 5 " gives 5, while "abc" gives code 1001.
         */
        int number(String key) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                throw new Refusal(BAD_PARAM, "参数错误：" + key);
            }
        }

        /** The one field "data" some calls send, holding JSON text. */
        JsonObject data() {
            // A blank or non-object "data" fails either in parsing or in getAsJsonObject, and both
            // failures become the same BAD_PARAM refusal.
            if (data == null) {
                try {
                    data = JsonParser.parseString(param("data")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Refusal(BAD_PARAM, "参数错误：data");
                }
            }
            return data;
        }

        /** The logged-in user, by the SESSIONID header; refused with the app's "not logged in" code otherwise. */
        JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) throw new Refusal(NOT_LOGGED_IN, "请先登录");
            return user;
        }

        JsonObject userOrNull() {
            // The SESSIONID header is looked up in store.sessions. With no matching entry there is
            // no user, and user() then refuses with 5003.
            Integer id = store.sessions.get(headers.getFirst("SESSIONID"));
            return id == null ? null : store.user(id);
        }

        int uid() {
            // Refuses exactly as user() does when the caller is not logged in.
            return num(user(), "id");
        }

        /**
         * Offset defaults to 0 and limit to 10 when the field is absent. A field that is present
         * but not a number is refused by number().
         */
        JsonArray page(List<? extends JsonElement> items) {
            return Api.page(items, params.containsKey("offset") ? number("offset") : 0,
                    params.containsKey("limit") ? number("limit") : 10);
        }
    }

    /**
     * Registers every route up front. The lambdas read store.seed only when called, so each
     * request sees the seed as it is then.
     */
    Api(Store store) {
        this.store = store;
        // accounts
        on("/api/v2/util/verifycode/generate", this::generateCode);
        on("/api/v2/user/user/login", this::login);
        on("/api/v2/user/user/vcodelogin", this::codeLogin);
        on("/api/v2/user/user/add", this::register);
        on("/api/v2/user/pwd/reset", this::resetPassword);
        on("/api/v2/user/pwd/update", this::updatePassword);
        on("/api/v2/user/user/logout", this::logout);
        on("/api/v2/user/account/cancel", this::cancelAccount);
        on("/api/v2/user/user/get", r -> userOut(r.user()));
        on("/api/v2/user/user/update", this::updateUser);
        on("/api/v2/user/user/postapprove", this::postApprove);
        on("/api/v2/user/user/getapprove", this::getApprove);
        // Seed sections are returned as stored; call's deep copy keeps the conversion of their
        // times off the seed itself.
        on("/api/v2/user/policy/list", r -> store.seed.get("policies"));
        on("/api/v2/user/policy/change", this::acceptPolicy);
        on("/api/v2/user/user/shareback", this::shareBack);
        on("/api/v2/user/address/search", this::addresses);
        on("/api/v2/user/address/add", this::addAddress);
        on("/api/v2/user/address/update", this::updateAddress);
        on("/api/v2/user/address/delete", this::deleteAddress);
        // stations and map
        on("/api/v2/station/station/search", this::searchStations);
        on("/api/v2/station/station/query", this::queryStations);
        on("/api/v2/station/station/getRegion", r -> store.seed.get("regions"));
        on("/api/v2/station/station/get", this::getStation);
        on("/api/v2/station/station/favor", this::favor);
        on("/api/v2/station/station/disfavor", this::disfavor);
        on("/api/v2/station/favorite/search", this::favorites);
        on("/api/v2/station/device/search", this::stationDevices);
        // charging
        on("/api/v2/station/device/analysis", this::analyse);
        on("/api/v2/station/device/strpos", this::suggestPiles);
        on("/api/v2/station/device/getactive", this::getActive);
        on("/api/v2/station/device/occupy", this::occupy);
        on("/api/v2/station/device/stopcharging", this::stopCharging);
        on("/api/v2/account/chargeorder/search", this::chargeOrders);
        // ownOrder makes an order of another user read as not found, the same as an unknown
        // number.
        on("/api/v2/account/chargeorder/get", r -> orderOut(ownOrder(r, r.param("order_number"))));
        on("/api/v2/account/chargeorder/update", this::deleteOrders);
        on("/api/v2/account/chargeorder/pay", this::payOrder);
        on("/api/v2/account/chargeParkorder/update", this::parkOrder);
        on("/api/v2/account/chargeParkorder/pay", this::payPark);
        on("/api/v2/account/chargeParkorder/dealpaypark", this::dealPayPark);
        // private piles
        on("/api/v2/account/device/search", this::myPiles);
        on("/api/v2/account/device/bind", this::bindPile);
        on("/api/v2/account/device/unbind", this::unbindPile);
        on("/api/v2/station/device/appoint", this::appoint);
        // Unlike the other private-pile reads, the pile number here comes from the JSON "data"
        // field rather than a form field.
        on("/api/v2/station/device/getappoint", r -> appointOut(ownPile(r, str(r.data(), "device_number"))));
        on("/api/v2/station/devicebook/add", this::addBook);
        on("/api/v2/station/devicebook/search", this::books);
        // wallet
        on("/api/v2/account/depositorder/add", this::deposit);
        on("/api/v2/user/wallet/getorderinfo", this::bills);
        on("/api/v2/account/cardApproval/search", this::cards);
        on("/api/v2/account/cardApproval/apply", this::applyCard);
        on("/api/v2/account/cardApproval/bind", this::bindCard);
        on("/api/v2/account/cardApproval/unbind", this::unbindCard);
        on("/api/v2/user/invoice/orders/search", this::invoiceableOrders);
        on("/api/v2/user/invoice/orders/apply", this::applyInvoice);
        on("/api/v2/user/invoice/orders/list", this::invoices);
        on("/api/v2/user/invoice/orders/update", this::deleteInvoice);
        // enterprise_name is the field that must not be blank. Each listed key is copied from data
        // trimmed, and is_default is then reset to 0 or 1 by addTo.
        on("/api/v2/user/invoice/add", r -> addTo(r, "_titles", "enterprise_name", "enterprise_name", "enterprise_phone",
                "address", "register", "bank_number", "bank_name", "is_default"));
        on("/api/v2/user/invoice/delete", r -> removeFrom(r, "_titles"));
        on("/api/v2/user/address/mail/search", this::titlesAndMails);
        on("/api/v2/user/address/mail/add", r -> addTo(r, "_mails", "address", "contacts", "phone", "location",
                "address", "is_default"));
        on("/api/v2/user/address/mail/delete", r -> removeFrom(r, "_mails"));
        // messages and more
        on("/api/v2/account/feedback/search", this::notices);
        on("/api/v2/account/feedback/latest", this::latest);
        on("/api/v2/account/feedback/add", this::feedback);
        on("/api/v2/account/application/add", this::application);
        // Articles published by the request time, newest first, paged by offset and limit.
        on("/api/v2/misc/article/search", r -> r.page(byTime(list(store.seed.getAsJsonArray("articles")), "published_at", r.now)));
        on("/api/v2/misc/article/top", this::banners);
        on("/api/v2/misc/article/timelimit", r -> r.page(activities(r.now)));
        on("/api/v2/misc/aggregate/init", r -> store.seed.get("version"));
        on("/api/v2/misc/version/get", r -> store.seed.get("version"));
    }

    /**
     * Registering the same path again replaces the earlier handler.
     */
    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The envelope for a call, or null for a path the server doesn't know. */
    JsonObject call(String path, Map<String, String> params, Headers headers, long now) {
        Handler handler = routes.get(path);
        if (handler == null) return null;
        // Time-driven changes are applied before the handler runs, so it sees current pile and
        // review states. Unknown paths return above without ticking.
        store.tick(now);
        JsonObject answer = new JsonObject();
        try {
            JsonElement data = handler.handle(new Req(params, headers, now));
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            // The deep copy lets seconds() rewrite only the answer and not objects the store still
            // holds. Gson stores a null data as JSON null.
            answer.add("data", seconds(data == null ? null : data.deepCopy()));
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("msg", refusal.getMessage());
        } catch (NumberFormatException e) {
            answer.addProperty("code", BAD_PARAM);
            answer.addProperty("msg", "参数错误");
        } catch (RuntimeException e) {
            // Any other failure is printed and answered as 500 without detail. Changes the handler
            // made before failing are not undone.
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("msg", "服务器内部错误");
        }
        return answer;
    }

    /** Times travel in seconds (the app's entities multiply them by 1000); the store keeps milliseconds. */
    private static final Set<String> TIMES = new HashSet<>(Arrays.asList(
            "started_at", "finished_at", "created_at", "published_at", "date_mon", "built_date", "sim_expired_at"));

    /**
     * Recurses through arrays and objects. It divides by 1000 only numbers under a TIMES key that
     * exceed 100000000000, so 1700000000000 becomes 1700000000 while 1700000000 or 0 stay as they
     * are. Strings and values under other keys are left alone.
     */
    private static JsonElement seconds(JsonElement element) {
        if (element instanceof JsonArray) {
            for (JsonElement item : (JsonArray) element) seconds(item);
        } else if (element instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> field : ((JsonObject) element).entrySet()) {
                JsonElement value = field.getValue();
                if (TIMES.contains(field.getKey()) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                        && value.getAsLong() > 100000000000L) field.setValue(new JsonPrimitive(value.getAsLong() / 1000));
                else seconds(value);
            }
        }
        // The same element is returned, changed in place.
        return element;
    }

    /** A web page the app opens (protocols, privacy documents, articles), or null. */
    String page(String path) {
        // Pages are keyed by the exact path the app asks for; a path missing from the seed's pages
        // gives null.
        JsonObject pages = store.seed.getAsJsonObject("pages");
        return pages.has(path) ? str(pages, path) : null;
    }

    // ---- accounts

    JsonElement generateCode(Req r) {
        // The phone is validated first, so a malformed number leaves nothing stored.
        String phone = phone(r.param("phone"));
        // %06d keeps leading zeros, so a draw of 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject kept = new JsonObject();
        kept.addProperty("code", code);
        // code_seconds is in seconds and is turned into a millisecond deadline. A new code for the
        // same phone replaces the old one.
        kept.addProperty("expires", r.now + store.rule("code_seconds") * 1000L);
        store.codes.put(phone, kept);
        JsonObject data = new JsonObject();
        // The code goes back in the answer as well as being kept for checkCode.
        data.addProperty("code", code);
        return data;
    }

    static String phone(String phone) {
        // Exactly eleven digits with a leading 1. "13800000000" passes; ten digits, twelve digits
        // or a leading 2 are refused.
        if (!phone.matches("1\\d{10}")) throw new Refusal(BAD_PARAM, "手机号格式不正确");
        return phone;
    }

    /** The SMS code sent for this phone, unexpired; used up once it matches. */
    void checkCode(Req r, String phone) {
        JsonObject kept = store.codes.get(phone);
        // Refused when no code was issued, when it differs, or when now is past expires; a request
        // at exactly expires still passes.
        if (kept == null || !str(kept, "code").equals(r.param("vcode")) || r.now > lng(kept, "expires"))
            throw new Refusal(WRONG_CODE, "验证码错误或已过期");
        // Removed only on a match, so a wrong guess leaves the code usable until it expires.
        store.codes.remove(phone);
    }

    /**
     * The clear password from "passwd": six random characters, then Base64 of
     * phone + ":" + MD5("cdot" + r + key) + password, r being the request's "r" header.
     */
    private String password(Req r, String phone) {
        // The first six characters are skipped and the rest is Base64-decoded. The text must then
        // be the phone, a colon, 32 hex characters of the MD5 and the password. For a decoded "P:"
        // followed by the 32 hex characters and "abc123", with phone P, the result is "abc123".
        String passwd = r.param("passwd");
        try {
            String text = new String(Base64.getDecoder().decode(passwd.substring(6)), StandardCharsets.UTF_8);
            int colon = text.indexOf(':');
            // colon > 0 rejects text that starts with ':'. A text too short for the 32 hex
            // characters makes substring throw, and the catch turns that into the refusal below.
            if (colon > 0 && text.substring(0, colon).equals(phone)
                    && text.substring(colon + 1, colon + 33).equalsIgnoreCase(md5("cdot" + r.headers.getFirst("r") + SECRET_KEY)))
                return text.substring(colon + 33);
        } catch (RuntimeException e) {
            // not text made by the app: refused below
        }
        // Every mismatch, whether in decoding, phone or hash, ends in this one refusal.
        throw new Refusal(BAD_PARAM, "密码校验失败");
    }

    private String newPassword(Req r, String phone) {
        return newPassword(password(r, phone));
    }

    /**
     * Length is counted in Java chars and must be 6 to 16 inclusive: "12345" is refused and
     * "123456" passes.
     */
    static String newPassword(String password) {
        if (password.length() < 6 || password.length() > 16) throw new Refusal(BAD_PARAM, "密码长度应为6-16位");
        return password;
    }

    /**
     * Lowercase hex, two digits per byte, 32 characters in all. Every Java platform must provide
     * MD5, so the catch only wraps the checked exception.
     */
    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An unknown phone gets WRONG_LOGIN, the same code login uses for a wrong password.
     */
    JsonObject registered(String phone) {
        JsonObject user = store.userByPhone(phone);
        if (user == null) throw new Refusal(WRONG_LOGIN, "该手机号未注册");
        return user;
    }

    private JsonElement login(Req r) {
        JsonObject user = registered(r.param("phone"));
        // The decoded clear password is compared directly with the stored _password.
        if (!password(r, r.param("phone")).equals(str(user, "_password"))) throw new Refusal(WRONG_LOGIN, "密码错误");
        return session(user);
    }

    private JsonElement codeLogin(Req r) {
        JsonObject user = registered(r.param("phone"));
        // Registration is checked before the code, so a call for an unregistered phone leaves its
        // code unused.
        checkCode(r, r.param("phone"));
        return session(user);
    }

    /**
     * Each login creates a new 32-hex-character id. Earlier sessions of the same user stay valid.
     */
    JsonObject session(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(id, num(user, "id"));
        JsonObject login = new JsonObject();
        login.addProperty("userId", num(user, "id"));
        login.addProperty("sessionId", id);
        login.addProperty("accept", num(user, "_accept"));
        return login;
    }

    private JsonElement register(Req r) {
        // Checks run in order: format, not yet registered, password shape, then the SMS code. The
        // code is used up only when everything before it passed.
        String phone = phone(r.param("phone"));
        if (store.userByPhone(phone) != null) throw new Refusal(EXISTS, "该手机号已注册");
        String password = newPassword(r, phone);
        checkCode(r, phone);
        return session(addUser(phone, password));
    }

    /** A new account with the seeded defaults: no money, home and company addresses still empty. */
    JsonObject addUser(String phone, String password) {
        JsonObject user = new JsonObject();
        // nextId is shared by users, addresses, uploaded files and invoices, so ids are unique
        // across all of them.
        user.addProperty("id", store.nextId());
        user.addProperty("phone", phone);
        // The default name is 用户 followed by the last four digits of the 11-digit phone.
        user.addProperty("name", "用户" + phone.substring(7));
        user.addProperty("realname", "");
        user.addProperty("face", "");
        user.addProperty("gender", "");
        user.addProperty("balance", 0);
        user.addProperty("score", 0);
        user.addProperty("approve_status", "未认证");
        user.addProperty("confirm", 0);
        user.addProperty("autocall", 0);
        user.addProperty("_password", password);
        JsonArray addresses = array(user, "_addresses");
        // Two type-1 entries with empty text; deleteAddress only clears these and never removes
        // them.
        for (String label : new String[]{"我家", "公司"}) addresses.add(address(label, "", 1));
        store.users.add(user);
        return user;
    }

    private JsonObject address(String label, String text, int type) {
        JsonObject address = new JsonObject();
        address.addProperty("id", store.nextId());
        address.addProperty("label", label);
        address.addProperty("address", text);
        address.addProperty("type", type);
        return address;
    }

    /**
     * Needs no session: a registered phone, a valid new password and an unexpired code are enough.
     */
    private JsonElement resetPassword(Req r) {
        JsonObject user = registered(r.param("phone"));
        String password = newPassword(r, r.param("phone"));
        checkCode(r, r.param("phone"));
        user.addProperty("_password", password);
        return null;
    }

    private JsonElement updatePassword(Req r) {
        JsonObject user = r.user();
        if (!str(user, "phone").equals(r.param("phone"))) throw new Refusal(REFUSED, "手机号与当前账号不符");
        String password = newPassword(r, r.param("phone"));
        checkCode(r, r.param("phone"));
        user.addProperty("_password", password);
        // Removes every session of this user, including the caller's own, so every device must log
        // in again.
        store.sessions.values().removeIf(id -> id == num(user, "id"));
        return null;
    }

    JsonElement logout(Req r) {
        // Called for its refusal only: a caller without a valid session is refused before anything
        // is removed.
        r.user();
        store.sessions.remove(r.headers.getFirst("SESSIONID"));
        return null;
    }

    private JsonElement cancelAccount(Req r) {
        int uid = r.uid();
        // Refused while the user holds a pile or has an order awaiting payment.
        if (store.heldPile(uid) != null || store.pendingOrder(uid) != null)
            throw new Refusal(REFUSED, "您有未完成的充电订单，暂不能注销");
        // Only the user record and its sessions go; orders that carry the user's id stay in
        // store.orders.
        store.users.remove(r.user());
        store.sessions.values().removeIf(id -> id == uid);
        return null;
    }

    private JsonObject userOut(JsonObject user) {
        JsonObject u = out(user);
        int unread = 0;
        // Counts seeded notices whose id is not yet in the user's _read list.
        for (JsonObject notice : list(store.seed.getAsJsonArray("notices")))
            if (!array(user, "_read").contains(notice.get("id"))) unread++;
        u.addProperty("unread_cnt", unread);
        JsonArray system = new JsonArray();
        // Only the type-1 home and company entries are sent as system_address.
        for (JsonObject a : list(array(user, "_addresses"))) if (num(a, "type") == 1) system.add(a);
        u.add("system_address", system);
        return u;
    }

    /**
     * Only fields present in data are changed. A refusal on a later field leaves earlier ones
     * already saved: a valid name with gender "x" keeps the new name.
     */
    JsonElement updateUser(Req r) {
        JsonObject user = r.user(), data = r.data();
        if (data.has("name")) {
            String name = str(data, "name").trim();
            if (name.isEmpty() || name.length() > 20) throw new Refusal(BAD_PARAM, "昵称长度应为1-20个字");
            user.addProperty("name", name);
        }
        if (data.has("gender")) {
            if (!str(data, "gender").matches("男|女")) throw new Refusal(BAD_PARAM, "性别不正确");
            user.addProperty("gender", str(data, "gender"));
        }
        if (data.has("face")) user.addProperty("face", upload(str(data, "face"), "face-" + num(user, "id")));
        for (String flag : new String[]{"confirm", "autocall"}) {
            if (!data.has(flag)) continue;
            // Each flag must be 0 or 1; num reads the value from data.
            if (num(data, flag) != 0 && num(data, flag) != 1) throw new Refusal(BAD_PARAM, "参数错误：" + flag);
            user.addProperty(flag, num(data, flag));
        }
        return userOut(user);
    }

    /** Keeps a Base64 JPEG sent by the app and answers its URL on this server. */
    private String upload(String base64, String prefix) {
        // The MIME decoder tolerates line breaks in the Base64. Text it cannot decode becomes an
        // empty array, which the JPEG check below refuses.
        byte[] jpeg;
        try {
            jpeg = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            jpeg = new byte[0];
        }
        // A JPEG starts with the bytes FF D8; anything shorter than two bytes or without them is
        // refused.
        if (jpeg.length < 2 || jpeg[0] != (byte) 0xFF || jpeg[1] != (byte) 0xD8) throw new Refusal(BAD_PARAM, "图片格式不正确");
        // nextId makes each stored name unique, so a new upload never overwrites an old one.
        String name = prefix + "-" + store.nextId() + ".jpg";
        store.files.put(name, jpeg);
        return "{base}/files/" + name;
    }

    /** data is "{driving,vehicle}", "{driving,}" or "{vehicle}": Base64 JPEGs; one left out stays as it was. */
    private JsonElement postApprove(Req r) {
        JsonObject user = r.user();
        String text = r.param("data").trim();
        // "{a,b}" becomes the two parts. split with -1 keeps an empty trailing part, so "{X,}"
        // gives ["X", ""]. Text without a comma is taken as the vehicle photo alone: "{Y}" gives
        // ["", "Y"].
        if (text.length() < 2 || !text.startsWith("{") || !text.endsWith("}")) throw new Refusal(BAD_PARAM, "参数错误：data");
        text = text.substring(1, text.length() - 1);
        String[] parts = text.contains(",") ? text.split(",", -1) : new String[]{"", text};
        JsonArray pictures = array(user, "_licence");
        while (pictures.size() < 2) pictures.add("");
        String[] urls = {pictures.get(0).getAsString(), pictures.get(1).getAsString()};
        for (int i = 0; i < 2; i++)
            if (!parts[i].trim().isEmpty()) urls[i] = upload(parts[i], "licence-" + num(user, "id"));
        // Both photos must exist after the merge, whether new or kept from before.
        if (urls[0].isEmpty() || urls[1].isEmpty()) throw new Refusal(BAD_PARAM, "请上传驾驶证和行驶证照片");
        pictures.set(0, new JsonPrimitive(urls[0]));
        pictures.set(1, new JsonPrimitive(urls[1]));
        user.addProperty("approve_status", "认证中");
        // The time and verdict are kept for Store.tick's review.
        user.addProperty("_approve_at", r.now);
        user.addProperty("_remarks", "");
        // the review (Store.tick) refuses one photo sent for both licences
        user.addProperty("_verdict", Arrays.equals(store.files.get(urls[0].substring(urls[0].lastIndexOf('/') + 1)),
                store.files.get(urls[1].substring(urls[1].lastIndexOf('/') + 1))) ? "驾驶证与行驶证照片相同，请重新上传" : "");
        return null;
    }

    private JsonElement getApprove(Req r) {
        // Reads the same fields postApprove wrote; the photo URLs are copied out.
        JsonObject user = r.user(), info = new JsonObject();
        info.addProperty("approve_status", str(user, "approve_status"));
        info.addProperty("remarks", str(user, "_remarks"));
        info.add("licence_pic", array(user, "_licence").deepCopy());
        return info;
    }

    private JsonElement acceptPolicy(Req r) {
        // accept must be a number; session() returns it at the next login.
        r.user().addProperty("_accept", r.number("accept"));
        return null;
    }

    /** A share of a paid order (type 1) or an article (type 2) earns points once. */
    private JsonElement shareBack(Req r) {
        JsonObject user = r.user();
        int type = r.number("type");
        String key;
        if (type == 1) {
            // ownOrder refuses orders of other users; only paid orders earn points.
            if (!PAID.equals(str(ownOrder(r, r.param("order_number")), "status"))) throw new Refusal(REFUSED, "订单未支付");
            key = "order:" + r.param("order_number");
        } else if (type == 2) {
            // Called only for its refusal, so an article id not in the seed gets NOT_FOUND.
            find(store.seed.getAsJsonArray("articles"), "id", r.number("id"), "文章不存在");
            key = "article:" + r.number("id");
        } else {
            throw new Refusal(BAD_PARAM, "参数错误：type");
        }
        JsonArray shared = array(user, "_shared");
        if (!shared.contains(new JsonPrimitive(key))) {
            shared.add(key);
            user.addProperty("score", num(user, "score") + store.rule("share_score"));
        }
        return null;
    }

    private JsonElement addresses(Req r) {
        return array(r.user(), "_addresses").deepCopy();
    }

    private JsonElement addAddress(Req r) {
        JsonObject user = r.user();
        // User-added addresses get type 0, which deleteAddress removes outright.
        if (r.param("label").trim().isEmpty() || r.param("address").trim().isEmpty())
            throw new Refusal(BAD_PARAM, "请填写标签和地址");
        array(user, "_addresses").add(address(r.param("label").trim(), r.param("address").trim(), 0));
        return null;
    }

    private JsonElement updateAddress(Req r) {
        JsonObject data = r.data();
        // Looks the id up only among the caller's own addresses.
        JsonObject address = find(array(r.user(), "_addresses"), "id", num(data, "id"), "地址不存在");
        if (str(data, "address").trim().isEmpty()) throw new Refusal(BAD_PARAM, "请填写地址");
        // Home and company (type 1) keep their label; a blank label leaves any label unchanged.
        if (num(address, "type") != 1 && !str(data, "label").trim().isEmpty())
            address.addProperty("label", str(data, "label").trim());
        address.addProperty("address", str(data, "address").trim());
        return null;
    }

    /** Home and company (type 1) are only cleared; other addresses go. */
    private JsonElement deleteAddress(Req r) {
        JsonArray addresses = array(r.user(), "_addresses");
        JsonObject address = find(addresses, "id", r.number("id"), "地址不存在");
        if (num(address, "type") == 1) address.addProperty("address", "");
        else addresses.remove(address);
        return null;
    }

    // ---- stations and map

    JsonObject stationOut(JsonObject station, JsonObject user) {
        // Piles whose charge_type is 交流 count as AC and all others as DC, so slow_cnt and fast_cnt
        // repeat the AC and DC counts. A station with 3 AC piles, 1 of them FREE, and 2 DC piles
        // gives ac_cnt 3, dc_cnt 2 and usable_ac_num 1.
        JsonObject s = out(station);
        int ac = 0, dc = 0, freeAc = 0, freeDc = 0;
        for (JsonObject pile : list(station.getAsJsonArray("_devices"))) {
            boolean isAc = "交流".equals(str(pile, "charge_type")), free = FREE.equals(str(pile, "status"));
            if (isAc) ac++;
            else dc++;
            if (isAc && free) freeAc++;
            if (!isAc && free) freeDc++;
        }
        s.addProperty("ac_cnt", ac);
        s.addProperty("dc_cnt", dc);
        s.addProperty("slow_cnt", ac);
        s.addProperty("fast_cnt", dc);
        s.addProperty("usable_ac_num", freeAc);
        s.addProperty("usable_dc_num", freeDc);
        // favored needs a logged-in user, while favor_cnt counts every user whose _favorites holds
        // the id.
        s.addProperty("favored", user != null && array(user, "_favorites").contains(station.get("id")));
        int favoredBy = 0;
        for (JsonObject u : list(store.users)) if (array(u, "_favorites").contains(station.get("id"))) favoredBy++;
        s.addProperty("favor_cnt", favoredBy);
        return s;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine on a sphere of radius 6371000 m; atan2 of the two roots gives the central
        // angle.
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Reads the coordinate as text; a missing or non-numeric value is refused with the key's name.
     */
    private static double coordinate(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_PARAM, "参数错误：" + key);
        }
    }

    double distanceTo(JsonObject station, JsonObject position) {
        return distance(coordinate(position, "latitude"), coordinate(position, "longitude"),
                coordinate(station, "latitude"), coordinate(station, "longitude"));
    }

    /** Stations within the search radius of the position, nearest first, by charge type and free piles. */
    private JsonElement searchStations(Req r) {
        // Works with or without a session; without one, favored is false.
        JsonObject data = r.data(), user = r.userOrNull();
        String type = str(data, "charge_type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : list(store.stations)) {
            double metres = distanceTo(station, data);
            // search_radius_m is in metres, the unit distance returns.
            if (metres > store.rule("search_radius_m")) continue;
            JsonObject s = stationOut(station, user);
            int ac = num(s, "ac_cnt"), dc = num(s, "dc_cnt"), freeAc = num(s, "usable_ac_num"), freeDc = num(s, "usable_dc_num");
            // && binds before ||. With charge_type "ac" a station without AC piles is skipped,
            // with "dc" one without DC piles; any other value keeps all stations.
            if (type.equals("ac") && ac == 0 || type.equals("dc") && dc == 0) continue;
            // Free piles are counted for the type asked, or all types otherwise. status "usable"
            // then drops stations where that count is 0.
            int free = type.equals("ac") ? freeAc : type.equals("dc") ? freeDc : freeAc + freeDc;
            if (str(data, "status").equals("usable") && free == 0) continue;
            s.addProperty("distance", metres);
            found.add(s);
        }
        // Nearest first, by the distance just added.
        found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        return stationList(found);
    }

    /**
     * Wraps the list as {"stations": [...]}, the shape search and query share.
     */
    static JsonObject stationList(List<JsonObject> stations) {
        JsonArray array = new JsonArray();
        for (JsonObject s : stations) array.add(s);
        JsonObject list = new JsonObject();
        list.add("stations", array);
        return list;
    }

    /** Stations of the city whose name or address holds the keyword; an address as keyword finds its district's. */
    private JsonElement queryStations(Req r) {
        // An empty city or query drops that filter, so two empty fields list every station.
        String city = r.param("city").trim(), query = r.param("query").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : list(store.stations)) {
            if (!city.isEmpty() && !str(station, "city").equals(city)) continue;
            // The query matches a station whose name or address holds it, or a query that itself
            // holds the station's district, so a full address names every station of its district.
            if (!query.isEmpty() && !str(station, "name").contains(query) && !str(station, "address").contains(query)
                    && !query.contains(str(station, "district"))) continue;
            found.add(stationOut(station, r.userOrNull()));
        }
        return stationList(found);
    }

    JsonObject station(Req r, int id) {
        // An unknown id is answered with NOT_FOUND.
        JsonObject station = store.station(id);
        if (station == null) throw new Refusal(NOT_FOUND, "充电站不存在");
        return station;
    }

    private JsonElement getStation(Req r) {
        return stationOut(station(r, r.number("id")), r.userOrNull());
    }

    JsonElement favor(Req r) {
        JsonObject station = station(r, r.number("id"));
        JsonArray favorites = array(r.user(), "_favorites");
        // Adds the id only once, so favouring twice changes nothing.
        if (!favorites.contains(station.get("id"))) favorites.add(station.get("id"));
        return null;
    }

    JsonElement disfavor(Req r) {
        JsonObject station = station(r, r.number("id"));
        // Removing an id that is not there changes nothing and is not refused.
        array(r.user(), "_favorites").remove(station.get("id"));
        return null;
    }

    private JsonElement favorites(Req r) {
        JsonObject user = r.user();
        List<JsonObject> stations = new ArrayList<>();
        // Stations keep the order in which they were favoured.
        for (JsonElement id : array(user, "_favorites")) stations.add(stationOut(store.station(id.getAsInt()), user));
        return r.page(stations);
    }

    private JsonElement stationDevices(Req r) {
        JsonObject station = station(r, r.number("station_id"));
        List<JsonObject> devices = new ArrayList<>();
        // uid 0 matches no holder, so this list never shows "self".
        for (JsonObject pile : list(station.getAsJsonArray("_devices"))) devices.add(deviceOut(pile, 0));
        return r.page(devices);
    }

    private JsonObject deviceOut(JsonObject pile, int uid) {
        JsonObject d = out(pile);
        // store.price gives the costs for each pile of the list.
        d.addProperty("elec_cost", store.price(pile, "elec_price"));
        d.addProperty("serve_cost", store.price(pile, "serve_price"));
        d.addProperty("tryOccupyBy", occupant(pile, uid));
        d.addProperty("try_occupy_user_id", num(pile, "_holder"));
        return d;
    }

    /** "self" when the user holds the pile, "other" when anyone else uses it, else "none". */
    static String occupant(JsonObject pile, int uid) {
        // A user holding the pile gets "self". Any holder, or a pile unlocking, occupied, charging
        // or finished, gives "other"; a free pile without a holder gives "none".
        int holder = num(pile, "_holder");
        if (holder != 0 && holder == uid) return "self";
        String status = str(pile, "status");
        boolean inUse = status.equals(UNLOCKING) || status.equals(OCCUPIED) || status.equals(CHARGING) || status.equals(FINISHED);
        return holder != 0 || inUse ? "other" : "none";
    }

    // ---- charging

    /** What a scanned code is: 3 a pile of ours (its number in the code), 2 a WeChat code, 0 unknown. */
    private JsonElement analyse(Req r) {
        String content = r.param("scan_content");
        JsonObject result = new JsonObject();
        // 2 for a WeChat link, 0 otherwise; the loop below changes this to 3 when a pile number is
        // found.
        result.addProperty("type", content.contains("weixin.qq.com") ? 2 : 0);
        result.addProperty("device_number", "");
        result.addProperty("is_auth", 0);
        // Each pile number contained in the content sets type 3; when several match, the last one
        // met in the iteration stays.
        for (String number : store.piles.keySet()) {
            if (content.contains(number)) {
                result.addProperty("type", 3);
                result.addProperty("device_number", number);
            }
        }
        return result;
    }

    /** Public piles whose six-digit code starts with the digits typed, nearest first. */
    private JsonElement suggestPiles(Req r) {
        JsonObject data = r.data();
        List<JsonObject> found = new ArrayList<>();
        // Private piles are left out. An empty query is a prefix of every alias_number, so it
        // lists all public piles.
        for (JsonObject pile : store.piles.values())
            if (!store.isPrivate(pile) && str(pile, "alias_number").startsWith(str(data, "query"))) found.add(pile);
        // Sorted by the distance from data's position to each pile's station.
        found.sort(Comparator.comparingDouble(p -> distanceTo(store.station(num(p, "_station")), data)));
        JsonArray result = new JsonArray();
        // At most limit items, 50 when data has none; fewer piles give fewer items.
        for (JsonObject pile : found.subList(0, Math.min(found.size(), data.has("limit") ? num(data, "limit") : 50))) {
            JsonObject item = new JsonObject();
            item.addProperty("device_number", str(pile, "device_number"));
            result.add(item);
        }
        return result;
    }

    JsonObject pile(String number) {
        // Unknown numbers are refused with NOT_FOUND before any other check.
        JsonObject pile = store.pile(number);
        if (pile == null) throw new Refusal(NOT_FOUND, "充电桩不存在");
        return pile;
    }

    /**
     * The user's charging session: an order awaiting payment comes first, else the order running on the
     * pile asked for (or on the pile the user holds); an unpaid parking fee; the pile and who holds it.
     */
    private JsonElement getActive(Req r) {
        int uid = r.uid();
        String number = r.param("device_number");
        // With no device_number the user's held pile is used, which may be none.
        JsonObject pile = number.isEmpty() ? store.heldPile(uid) : pile(number);
        JsonObject order = store.pendingOrder(uid);
        // The pile's running order is taken only when the caller holds the pile, so another user's
        // order is never shown.
        if (order == null && pile != null && num(pile, "_holder") == uid) order = store.order(str(pile, "_order"));
        JsonObject active = new JsonObject();
        active.add("order", order == null ? null : orderOut(order));
        active.addProperty("is_paypark", 0);
        // Any order of the user with parking unpaid sets is_paypark; when there are several, the
        // last in store order gives order_number.
        for (JsonObject o : list(store.orders)) {
            if (num(o, "user_id") == uid && num(o, "_paypark") == 1) {
                active.addProperty("is_paypark", 1);
                active.addProperty("order_number", str(o, "order_number"));
            }
        }
        // device is left out when no pile was asked for and none is held.
        if (pile != null) {
            JsonObject device = new JsonObject();
            device.addProperty("device_number", str(pile, "device_number"));
            device.addProperty("status", str(pile, "status"));
            device.addProperty("try_occupy_by", occupant(pile, uid));
            device.addProperty("charge_type", str(pile, "charge_type"));
            device.addProperty("is_private", num(pile, "_private"));
            active.add("device", device);
        }
        return active;
    }

    /** Unlocks a free pile for the user; it then waits for the car's plug and starts charging. */
    JsonElement occupy(Req r) {
        int uid = r.uid();
        JsonObject pile = pile(r.param("device_number"));
        // Checks run in order: unpaid order, other pile held, another user's private pile, then
        // pile state.
        if (store.pendingOrder(uid) != null) throw new Refusal(REFUSED, "您有待支付的订单，请先支付");
        JsonObject held = store.heldPile(uid);
        if (held != null && held != pile) throw new Refusal(0, "您正在使用其他充电桩");
        if (store.isPrivate(pile) && num(pile, "_owner") != uid) throw new Refusal(REFUSED, "这是他人的私人充电桩");
        // Occupying the pile one already holds succeeds again without changing anything.
        if (held == pile) return null;
        String status = str(pile, "status");
        if (status.equals(FAULT)) throw new Refusal(REFUSED, "充电桩故障中");
        if (status.equals(OFFLINE)) throw new Refusal(REFUSED, "充电桩已失去连接");
        if (!status.equals(FREE)) throw new Refusal(REFUSED, "此桩已被他人占用");
        // The pile moves to UNLOCKING and records its holder; later steps toward charging are
        // outside this method.
        store.move(pile, UNLOCKING, r.now);
        pile.addProperty("_holder", uid);
        return null;
    }

    /**
     * Ends the user's charge: the order awaits payment, and at a station with paid parking (type 2) so does
     * its parking fee. A pile not yet charging is just let go.
     */
    JsonElement stopCharging(Req r) {
        int uid = r.uid();
        JsonObject pile = pile(r.param("device_number"));
        // Only the holder may stop; everyone else is refused.
        if (num(pile, "_holder") != uid) throw new Refusal(REFUSED, "您没有在使用此充电桩");
        String status = str(pile, "status");
        if (status.equals(CHARGING)) {
            JsonObject order = store.order(str(pile, "_order"));
            // The order is metered at now before it is closed, so the amount due covers the charge
            // up to the stop.
            store.meter(order, r.now);
            order.addProperty("status", WAIT_PAY);
            order.addProperty("finished_at", r.now);
            order.addProperty("charge_finish_reason", "用户停止");
            // Station type 2 has paid parking. _paypark marks a fee that parkOrder and payPark or
            // dealPayPark settle.
            if (num(order, "station_type") == 2) order.addProperty("_paypark", 1);
            // The pile stays FINISHED and held until payOrder releases it.
            store.move(pile, FINISHED, r.now);
        } else if (status.equals(UNLOCKING) || status.equals(OCCUPIED) || status.equals(TIMED)) {
            // Before charging starts there is no order to close, so the pile is simply released.
            store.release(pile, r.now);
        } else {
            // A FINISHED, FREE or other status means there is nothing to stop.
            throw new Refusal(REFUSED, "充电已结束");
        }
        return null;
    }

    private JsonObject orderOut(JsonObject order) {
        JsonObject o = out(order);
        JsonObject user = store.user(num(order, "user_id"));
        // Adds the owner's current balance and confirm flag to every order sent out.
        o.addProperty("balance", num(user, "balance"));
        o.addProperty("confirm", num(user, "confirm"));
        return o;
    }

    JsonObject ownOrder(Req r, String number) {
        JsonObject order = store.order(number);
        // Unknown numbers and other users' orders give the same NOT_FOUND.
        if (order == null || num(order, "user_id") != r.uid()) throw new Refusal(NOT_FOUND, "订单不存在");
        return order;
    }

    List<JsonObject> ordersOf(int uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : list(store.orders)) if (num(o, "user_id") == uid) mine.add(o);
        // Newest first by started_at; negating gives the descending order.
        mine.sort(Comparator.comparingLong(o -> -lng(o, "started_at")));
        return mine;
    }

    private JsonElement chargeOrders(Req r) {
        List<JsonObject> shown = new ArrayList<>();
        // Orders marked _deleted stay in the store but are left out of the list.
        for (JsonObject o : ordersOf(r.uid())) if (num(o, "_deleted") == 0) shown.add(orderOut(o));
        return r.page(shown);
    }

    /** Hides finished orders from the list; orders still running or unpaid stay. */
    private JsonElement deleteOrders(Req r) {
        int uid = r.uid();
        List<JsonObject> chosen = new ArrayList<>();
        // Empty ids are skipped, so "3,,5" chooses 3 and 5. Ids are matched by their text among
        // the caller's own orders.
        for (String id : r.param("orderIds").split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject order = null;
            for (JsonObject o : ordersOf(uid)) if (str(o, "id").equals(id.trim())) order = o;
            if (order == null) throw new Refusal(NOT_FOUND, "订单不存在");
            // One running or unpaid order refuses the whole call before any order is marked.
            if (RUNNING.equals(str(order, "status")) || WAIT_PAY.equals(str(order, "status")))
                throw new Refusal(REFUSED, "进行中或待支付的订单不能删除");
            chosen.add(order);
        }
        // Marking happens only after every id passed, so the call changes either all the chosen
        // orders or none.
        for (JsonObject o : chosen) o.addProperty("_deleted", 1);
        return null;
    }

    private void pay(JsonObject user, int amount) {
        // A balance equal to the amount is enough: 500 pays 500 and leaves 0.
        if (num(user, "balance") < amount) throw new Refusal(NO_BALANCE, "余额不足，请先充值");
        user.addProperty("balance", num(user, "balance") - amount);
    }

    /** Pays an order from the balance; the pile is let go. */
    JsonElement payOrder(Req r) {
        JsonObject user = r.user(), order = ownOrder(r, r.param("order_number"));
        // Only an order awaiting payment can be paid; paying twice is refused.
        if (!WAIT_PAY.equals(str(order, "status"))) throw new Refusal(REFUSED, "订单无需支付");
        pay(user, num(order, "payment"));
        order.addProperty("status", PAID);
        order.addProperty("pay_type", "余额");
        order.addProperty("_paid_at", r.now);
        JsonObject pile = store.pile(str(order, "device_number"));
        // The pile is released only while it is still tied to this order, so paying an old order
        // leaves a pile taken since then alone.
        if (pile != null && str(pile, "_order").equals(str(order, "order_number"))) store.release(pile, r.now);
        return null;
    }

    /** The parking order of a finished charge, priced when the user scans the station's parking code (its id). */
    private JsonElement parkOrder(Req r) {
        JsonObject order = ownOrder(r, r.param("order_number"));
        if (num(order, "_paypark") != 1) throw new Refusal(REFUSED, "该订单没有待缴的停车费");
        JsonObject station = store.station(num(order, "_station"));
        if (!r.param("station_id").trim().equals(str(station, "id"))) throw new Refusal(REFUSED, "停车码与充电站不符");
        // Parking time runs from the charge's started_at to now.
        long seconds = (r.now - lng(order, "started_at")) / 1000;
        // Rounded up to whole hours, at least 1: 0 s gives 1 hour, 3600 s gives 1 and 3601 s gives
        // 2.
        int hours = (int) Math.max(1, (seconds + 3599) / 3600);
        // The reduction is capped at the cost. With park_cost 500 and reduce_cost 800, 2 hours
        // cost 1000 with 800 off, while 1 hour costs 500 with 500 off.
        int cost = hours * num(station, "park_cost"), reduce = Math.min(cost, num(station, "reduce_cost"));
        order.addProperty("park_payment", cost);
        order.addProperty("reduce_park_payment", reduce);
        // payPark refuses until this flag is set, so the fee must be priced here first.
        order.addProperty("_park_priced", 1);
        JsonObject park = new JsonObject();
        park.addProperty("order_number", str(order, "order_number"));
        park.addProperty("park_number", "P" + str(order, "id"));
        park.addProperty("user_id", num(order, "user_id"));
        park.addProperty("station_id", num(station, "id"));
        park.addProperty("station_type", num(station, "station_type"));
        park.addProperty("device_id", num(order, "device_id"));
        park.addProperty("elec_quantity", num(order, "elec_quantity"));
        park.addProperty("duration", num(order, "duration"));
        park.addProperty("park_duration", seconds);
        park.addProperty("park_cost", num(station, "park_cost"));
        park.addProperty("reduce_cost", num(station, "reduce_cost"));
        park.addProperty("payment", num(order, "payment"));
        park.addProperty("park_payment", cost);
        park.addProperty("reduce_park_payment", reduce);
        park.addProperty("status", WAIT_PAY);
        park.addProperty("is_paypark", 1);
        return park;
    }

    private JsonElement payPark(Req r) {
        JsonObject user = r.user(), order = ownOrder(r, r.param("order_number"));
        if (num(order, "_paypark") != 1) throw new Refusal(REFUSED, "该订单没有待缴的停车费");
        if (num(order, "_park_priced") != 1) throw new Refusal(REFUSED, "请先扫描停车码");
        // Pays the cost less the reduction, 1000 - 800 = 200 in the example above, then clears the
        // unpaid flag.
        pay(user, num(order, "park_payment") - num(order, "reduce_park_payment"));
        order.addProperty("_paypark", 0);
        order.addProperty("_park_paid_at", r.now);
        return null;
    }

    /** The user paid the parking at the exit: nothing is owed here any more (code 1 when nothing was). */
    private JsonElement dealPayPark(Req r) {
        JsonObject order = ownOrder(r, r.param("order_number"));
        // Answers code 1, not 0, when no parking fee is outstanding.
        if (num(order, "_paypark") != 1) throw new Refusal(1, "停车费已处理");
        order.addProperty("_paypark", 0);
        return null;
    }

    // ---- private piles

    private JsonObject ownPile(Req r, String number) {
        JsonObject pile = pile(number);
        // Only the bound owner may manage a private pile.
        if (num(pile, "_owner") != r.uid()) throw new Refusal(REFUSED, "您未绑定此充电桩");
        return pile;
    }

    private JsonElement myPiles(Req r) {
        int uid = r.uid();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject pile : store.piles.values()) {
            if (num(pile, "_owner") != uid) continue;
            JsonObject d = new JsonObject();
            // Only these fields are copied for the owner's list; pile fields not named here are
            // left out.
            for (String key : new String[]{"device_number", "status", "address", "charge_type", "install_type", "plug_type",
                    "standard_type", "built_date", "sim_expired_at"}) d.add(key, pile.get(key));
            mine.add(d);
        }
        return r.page(mine);
    }

    JsonElement bindPile(Req r) {
        int uid = r.uid();
        JsonObject pile = pile(r.param("device_number").trim());
        // Only private piles can be bound, and by one user at a time.
        if (!store.isPrivate(pile)) throw new Refusal(REFUSED, "公共充电桩不能绑定");
        if (num(pile, "_owner") == uid) throw new Refusal(EXISTS, "您已绑定此充电桩");
        if (num(pile, "_owner") != 0) throw new Refusal(REFUSED, "此充电桩已被其他用户绑定");
        pile.addProperty("_owner", uid);
        return null;
    }

    JsonElement unbindPile(Req r) {
        JsonObject pile = ownPile(r, r.param("device_number"));
        pile.addProperty("_owner", 0);
        // Unbinding also drops the pile's appointment and timed charge.
        pile.remove("_appoint");
        pile.remove("_book");
        return null;
    }

    /** An appointment window (mode 1, "HH:mm") or none (mode 0), sent to the pile, which answers a few seconds later. */
    private JsonElement appoint(Req r) {
        JsonObject data = r.data(), pile = ownPile(r, str(data, "device_number"));
        int mode = num(data, "mode");
        // Mode 0 clears both times. Mode 1 needs HH:mm from 00:00 to 23:59, so "9:30" and "24:00"
        // are refused; any other mode is refused too. The start may come after the end.
        String start = mode == 1 ? str(data, "started_at") : "", end = mode == 1 ? str(data, "finished_at") : "";
        String time = "([01]\\d|2[0-3]):[0-5]\\d";
        if (mode != 0 && (mode != 1 || !start.matches(time) || !end.matches(time))) throw new Refusal(BAD_PARAM, "预约时间不正确");
        JsonObject appoint = new JsonObject();
        appoint.addProperty("mode", mode);
        appoint.addProperty("started_at", start);
        appoint.addProperty("finished_at", end);
        appoint.addProperty("appoint_status", 1);
        // The setting time is kept with the appointment, which starts with appoint_status 1.
        appoint.addProperty("_set_at", r.now);
        pile.add("_appoint", appoint);
        return appointOut(pile);
    }

    private JsonElement appointOut(JsonObject pile) {
        JsonObject appoint = pile.getAsJsonObject("_appoint");
        // With no appointment stored, mode 0 and appoint_status 0 are sent.
        if (appoint != null) return out(appoint);
        JsonObject none = new JsonObject();
        none.addProperty("mode", 0);
        none.addProperty("started_at", "");
        none.addProperty("finished_at", "");
        none.addProperty("appoint_status", 0);
        return none;
    }

    /** A pile's timed charge: start (and end unless it stops by itself) in seconds of the day; a new one replaces the old. */
    private JsonElement addBook(Req r) {
        JsonObject data = r.data(), pile = ownPile(r, str(data, "device_number"));
        boolean autoFinish = num(data, "is_autofinish") == 1;
        long start = lng(data, "started_at"), end = autoFinish ? 0 : lng(data, "finished_at");
        // Both times must be seconds of a day, 0 to 86399. Without auto-finish, finished_at must
        // be given and differ from the start; 79200 to 25200 passes, running across midnight.
        if (start < 0 || start >= 86400 || end < 0 || end >= 86400 || !autoFinish && (!data.has("finished_at") || end == start))
            throw new Refusal(BAD_PARAM, "预约时间不正确");
        JsonObject book = new JsonObject();
        book.addProperty("started_at", start);
        book.addProperty("finished_at", end);
        // Stored as booleans, while the request carried 1 and 0.
        book.addProperty("is_autofinish", autoFinish);
        book.addProperty("type", num(data, "type") == 1);
        // A pile holds at most one timed charge, so books returns zero or one entry.
        pile.add("_book", book);
        return null;
    }

    private JsonElement books(Req r) {
        JsonObject pile = ownPile(r, r.param("device_number"));
        JsonArray books = new JsonArray();
        if (pile.has("_book")) books.add(pile.get("_book").deepCopy());
        return books;
    }

    // ---- wallet

    /** A deposit order for a payment channel; the balance grows only once the channel reports it paid. */
    JsonElement deposit(Req r) {
        JsonObject user = r.user();
        String channel = r.param("pay_type");
        // Only the three channel names are accepted.
        if (!channel.matches("支付宝|微信|银联")) throw new Refusal(BAD_PARAM, "不支持的支付方式");
        int fen;
        try {
            // The amount is in fen and rounded to the nearest one, so "100.4" gives 100. Text that
            // is not a number becomes 0 and is refused below.
            fen = (int) Math.round(Double.parseDouble(r.param("payment")));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        // The amount must be from 1 to max_deposit fen inclusive.
        if (fen < 1 || fen > store.rule("max_deposit")) throw new Refusal(BAD_PARAM, "充值金额应在0.01-500元之间");
        // DP plus the time and a fresh id keeps numbers unique even within one millisecond.
        String number = "DP" + r.now + store.nextId();
        JsonObject kept = new JsonObject();
        kept.addProperty("order_number", number);
        kept.addProperty("payment", fen);
        kept.addProperty("pay_type", channel);
        kept.addProperty("status", WAIT_PAY);
        kept.addProperty("created_at", r.now);
        // Kept as awaiting payment; the balance is not raised here.
        array(user, "_deposits").add(kept);
        JsonObject order = new JsonObject();
        order.addProperty("order_number", number);
        order.addProperty("payment", fen);
        if (channel.equals("支付宝")) {
            // total_amount is in yuan with two decimals: 12345 fen gives 123.45.
            order.addProperty("pay_info", "app_id=cdot&method=alipay.trade.app.pay&out_trade_no=" + number
                    + "&total_amount=" + String.format("%.2f", fen / 100.0) + "&subject=账户充值");
        } else if (channel.equals("微信")) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "cdot");
            wx.addProperty("partnerid", "cdot");
            wx.addProperty("prepayid", number);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(r.now / 1000));
            // The sign is the MD5 of the order number followed by the amount in fen.
            wx.addProperty("sign", md5(number + fen));
            order.add("pay_wx_info", wx);
        } else {
            // The UnionPay field is the order number without its DP prefix.
            order.addProperty("union_payInfo", number.substring(2));
        }
        return order;
    }

    /** Money in and out of the wallet, newest first, paged; month totals of what was spent. */
    private JsonElement bills(Req r) {
        JsonObject user = r.user();
        List<JsonObject> bills = new ArrayList<>();
        for (JsonObject o : ordersOf(num(user, "id"))) {
            // A paid order is billed at its payment time for its full payment.
            if (PAID.equals(str(o, "status"))) bills.add(bill(lng(o, "_paid_at"), num(o, "payment"), "余额", "charge"));
            // Parking is billed net of the reduction, and only when it was paid and above 0.
            int park = num(o, "park_payment") - num(o, "reduce_park_payment");
            if (o.has("_park_paid_at") && park > 0) bills.add(bill(lng(o, "_park_paid_at"), park, "余额", "charge_park"));
        }
        // Deposits count only once their status is PAID.
        for (JsonObject d : list(array(user, "_deposits")))
            if (PAID.equals(str(d, "status"))) bills.add(bill(lng(d, "created_at"), num(d, "payment"), str(d, "pay_type"), "deposit"));
        bills.sort(Comparator.comparingLong(b -> -lng(b, "created_at")));
        // Newest month first.
        Map<Long, Integer> months = new TreeMap<>(Collections.reverseOrder());
        // months start in the zone of the machine the server and the app share, which the app's dates show
        Calendar calendar = Calendar.getInstance();
        for (JsonObject b : bills) {
            calendar.setTimeInMillis(lng(b, "created_at"));
            // Moves the time to the first day of its month at 00:00:00.000, the key for that
            // month's total.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Deposits add 0 to spending, but their month still appears with its total.
            int spent = str(b, "order_type").equals("deposit") ? 0 : num(b, "payment");
            months.merge(calendar.getTimeInMillis(), spent, Integer::sum);
        }
        JsonArray monarr = new JsonArray();
        for (Map.Entry<Long, Integer> month : months.entrySet()) {
            JsonObject m = new JsonObject();
            m.addProperty("date_mon", month.getKey());
            m.addProperty("balance_mon", month.getValue());
            monarr.add(m);
        }
        JsonObject detail = new JsonObject();
        // The bill list is paged, while month totals cover every bill.
        detail.add("list", r.page(bills));
        detail.add("monarr", monarr);
        return detail;
    }

    private static JsonObject bill(long at, int payment, String payType, String orderType) {
        JsonObject b = new JsonObject();
        b.addProperty("created_at", at);
        b.addProperty("payment", payment);
        b.addProperty("pay_type", payType);
        b.addProperty("order_type", orderType);
        return b;
    }

    private JsonElement cards(Req r) {
        JsonObject user = r.user(), card = new JsonObject();
        card.addProperty("status", str(user, "_card_status"));
        JsonArray cards = new JsonArray();
        for (JsonElement number : array(user, "_cards")) {
            JsonObject c = new JsonObject();
            c.add("cardNum", number);
            cards.add(c);
        }
        card.add("list", cards);
        return card;
    }

    /** A card application needs an approved vehicle; it is reviewed like an approval. */
    private JsonElement applyCard(Req r) {
        JsonObject user = r.user(), data = r.data();
        // Needs an approved vehicle, and refused while an earlier application is still under
        // review.
        if (!"已认证".equals(str(user, "approve_status"))) throw new Refusal(REFUSED, "请先完成车辆认证");
        if ("审核中".equals(str(user, "_card_status"))) throw new Refusal(REFUSED, "您的申请正在审核中");
        for (String key : new String[]{"contacts", "phone", "address"})
            if (str(data, key).trim().isEmpty()) throw new Refusal(BAD_PARAM, "请填写完整的申请信息");
        // Called only for its refusal on a malformed phone.
        phone(str(data, "phone"));
        user.addProperty("_card_status", "审核中");
        user.addProperty("_card_at", r.now);
        // The whole data object is kept as the application for the review.
        user.add("_card_apply", data);
        return null;
    }

    private JsonElement bindCard(Req r) {
        JsonObject user = r.user();
        String number = r.param("cardNumber").trim();
        if (number.isEmpty()) throw new Refusal(BAD_PARAM, "请输入卡号");
        // A card number can be bound to only one user among all accounts.
        for (JsonObject u : list(store.users))
            if (array(u, "_cards").contains(new JsonPrimitive(number))) throw new Refusal(EXISTS, "该卡已被绑定");
        array(user, "_cards").add(number);
        return null;
    }

    private JsonElement unbindCard(Req r) {
        // remove reports false when the number is not bound, which gives NOT_FOUND.
        if (!array(r.user(), "_cards").remove(new JsonPrimitive(r.param("cardNumber").trim())))
            throw new Refusal(NOT_FOUND, "未绑定此卡");
        return null;
    }

    private List<JsonObject> invoiceable(int uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : ordersOf(uid))
            if (PAID.equals(str(o, "status")) && num(o, "payment") > 0 && num(o, "_invoice") == 0) found.add(o);
        return found;
    }

    private JsonElement invoiceableOrders(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : invoiceable(r.uid())) {
            JsonObject item = new JsonObject();
            item.addProperty("id", num(o, "id"));
            item.addProperty("payment", num(o, "payment"));
            // The date shown for each order is its finished_at.
            item.addProperty("created_at", lng(o, "finished_at"));
            item.addProperty("address", str(o, "address"));
            found.add(item);
        }
        return r.page(found);
    }

    /** Invoice titles and mailing addresses, each list kept per user. */
    private JsonElement titlesAndMails(Req r) {
        JsonObject user = r.user(), both = new JsonObject();
        both.add("invoice", array(user, "_titles").deepCopy());
        both.add("address", array(user, "_mails").deepCopy());
        return both;
    }

    /** Adds an invoice title or a mailing address from data; a new default takes the flag from the others. */
    private JsonElement addTo(Req r, String listKey, String required, String... keys) {
        JsonObject data = r.data();
        // The required key must be non-blank after trimming.
        if (str(data, required).trim().isEmpty()) throw new Refusal(BAD_PARAM, "请填写完整的信息");
        JsonArray items = array(r.user(), listKey);
        JsonObject item = new JsonObject();
        item.addProperty("id", store.nextId());
        for (String key : keys) item.addProperty(key, str(data, key).trim());
        // is_default becomes exactly 1 or 0, whatever the copied text held.
        item.addProperty("is_default", num(data, "is_default") == 1 ? 1 : 0);
        // A new default clears the flag on every earlier item, so at most one item is the default.
        if (num(item, "is_default") == 1) for (JsonObject other : list(items)) other.addProperty("is_default", 0);
        items.add(item);
        return null;
    }

    private JsonElement removeFrom(Req r, String listKey) {
        JsonArray items = array(r.user(), listKey);
        items.remove(find(items, "id", r.number("id"), "记录不存在"));
        return null;
    }

    static JsonObject find(JsonArray items, String key, int value, String missing) {
        // The first item whose key equals value; none gives NOT_FOUND with the given message.
        for (JsonObject item : list(items)) if (num(item, key) == value) return item;
        throw new Refusal(NOT_FOUND, missing);
    }

    /** Applies for an invoice of the chosen paid orders: their sum must match; postage below the free amount. */
    private JsonElement applyInvoice(Req r) {
        JsonObject user = r.user(), data = r.data();
        // The title and mailing address must be the caller's own.
        JsonObject title = find(array(user, "_titles"), "id", num(data, "invoice_id"), "请选择发票抬头");
        JsonObject mail = find(array(user, "_mails"), "id", num(data, "address_id"), "请选择邮寄地址");
        List<JsonObject> chosen = new ArrayList<>();
        int sum = 0;
        JsonArray detail = data.has("detail") && data.get("detail").isJsonArray() ? data.getAsJsonArray("detail") : new JsonArray();
        for (JsonElement id : detail) {
            JsonObject order = null;
            // Each id must be one of the caller's invoiceable orders, else the whole call is
            // refused.
            for (JsonObject o : invoiceable(num(user, "id"))) if (num(o, "id") == id.getAsInt()) order = o;
            if (order == null) throw new Refusal(REFUSED, "订单不可开票");
            chosen.add(order);
            sum += num(order, "payment");
        }
        if (chosen.isEmpty()) throw new Refusal(BAD_PARAM, "请选择开票订单");
        // The sum sent must equal the orders' own sum, then reach min_invoice.
        if (sum != num(data, "invoice_payment")) throw new Refusal(REFUSED, "开票金额与订单不符");
        if (sum < store.rule("min_invoice")) throw new Refusal(REFUSED, "开票金额不足50元");
        // Postage is 0 from free_postage_from up and invoice_postage below it.
        int postage = sum >= store.rule("free_postage_from") ? 0 : store.rule("invoice_postage");
        int payType = num(data, "pay_type");
        // A pay type of 1 or 2 is needed only when there is postage.
        if (postage > 0 && payType != 1 && payType != 2) throw new Refusal(BAD_PARAM, "请选择邮费支付方式");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", store.nextId());
        invoice.addProperty("created_at", r.now);
        invoice.addProperty("enterprise_name", str(title, "enterprise_name"));
        invoice.addProperty("invoice_payment", sum);
        invoice.addProperty("post_address", str(mail, "location") + str(mail, "address"));
        invoice.addProperty("type", 0);
        invoice.addProperty("_postage", postage);
        // postage by Alipay: the application waits, unlisted and with its orders free, until the postage is paid
        boolean unpaid = postage > 0 && payType == 1;
        // Otherwise the orders are tied to the invoice at once, which takes them out of
        // invoiceable.
        if (unpaid) invoice.addProperty("_unpaid", 1);
        else for (JsonObject o : chosen) o.addProperty("_invoice", num(invoice, "id"));
        array(user, "_invoices").add(invoice);
        JsonObject pay = new JsonObject();
        String number = "IV" + num(invoice, "id");
        pay.addProperty("order_number", number);
        // pay_info is empty unless the postage is paid by Alipay; it then carries the postage in
        // yuan, as deposit does.
        pay.addProperty("pay_info", unpaid ? "app_id=cdot&method=alipay.trade.app.pay&out_trade_no="
                + number + "&total_amount=" + String.format("%.2f", postage / 100.0) + "&subject=发票邮费" : "");
        return pay;
    }

    private JsonElement invoices(Req r) {
        JsonObject data = r.data();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject invoice : list(array(r.user(), "_invoices")))
            if (num(invoice, "type") == num(data, "type") && num(invoice, "_unpaid") == 0) found.add(out(invoice));
        found.sort(Comparator.comparingLong(i -> -lng(i, "created_at")));
        // Unlike Req.page, offset and limit come from data; a missing limit means 10.
        return page(found, num(data, "offset"), data.has("limit") ? num(data, "limit") : 10);
    }

    /** Withdraws an invoice still being checked; its orders can be invoiced again. */
    private JsonElement deleteInvoice(Req r) {
        JsonObject user = r.user();
        JsonObject invoice = find(array(user, "_invoices"), "id", r.number("id"), "发票不存在");
        // Only invoices still of type 0 can be withdrawn.
        if (num(invoice, "type") != 0) throw new Refusal(REFUSED, "已开具的发票不能删除");
        // Orders of every user are freed here, matched by this invoice's id.
        for (JsonObject o : list(store.orders)) if (num(o, "_invoice") == num(invoice, "id")) o.remove("_invoice");
        array(user, "_invoices").remove(invoice);
        return null;
    }

    // ---- messages and more

    private JsonObject notice(JsonObject notice, JsonObject user) {
        JsonObject n = out(notice);
        // is_read reflects the state before this call, since notices() marks notices read only
        // after building them.
        n.addProperty("is_read", array(user, "_read").contains(notice.get("id")) ? 1 : 0);
        return n;
    }

    /** System notices, newest first; those listed count as read. */
    private JsonElement notices(Req r) {
        JsonObject user = r.user();
        // Only notices on the page shown become read; later pages stay unread until listed.
        JsonArray page = r.page(byTime(list(store.seed.getAsJsonArray("notices")), "created_at", r.now));
        JsonArray shown = new JsonArray();
        for (JsonObject notice : list(page)) {
            shown.add(notice(notice, user));
            if (!array(user, "_read").contains(notice.get("id"))) array(user, "_read").add(notice.get("id"));
        }
        return shown;
    }

    private JsonElement latest(Req r) {
        JsonObject user = r.user(), latest = new JsonObject();
        List<JsonObject> notices = byTime(list(store.seed.getAsJsonArray("notices")), "created_at", r.now);
        List<JsonObject> activities = activities(r.now);
        // The newest published notice and activity, or null. Nothing is marked read here.
        latest.add("message", notices.isEmpty() ? null : notice(notices.get(0), user));
        latest.add("activity", activities.isEmpty() ? null : activities.get(0));
        return latest;
    }

    /** Items published by now, newest first. */
    static List<JsonObject> byTime(List<JsonObject> items, String key, long now) {
        List<JsonObject> found = new ArrayList<>();
        // Items dated after now are hidden. out builds the items returned, which are then sorted
        // newest first.
        for (JsonObject item : items) if (lng(item, key) <= now) found.add(out(item));
        found.sort(Comparator.comparingLong(i -> -lng(i, key)));
        return found;
    }

    /** Activities running now: published and not yet over. */
    private List<JsonObject> activities(long now) {
        List<JsonObject> running = byTime(list(store.seed.getAsJsonArray("activities")), "published_at", now);
        for (Iterator<JsonObject> it = running.iterator(); it.hasNext(); ) {
            long ends = lng(it.next(), "ended_at");
            // An ended_at of 0 means the activity has no end; an end at or before now removes it.
            if (ends != 0 && ends <= now) it.remove();
        }
        return running;
    }

    private JsonElement banners(Req r) {
        JsonArray banners = new JsonArray();
        for (JsonObject article : byTime(list(store.seed.getAsJsonArray("articles")), "published_at", r.now)) {
            // Only articles with top 1 become banners, newest first.
            if (num(article, "top") != 1) continue;
            JsonObject banner = new JsonObject();
            banner.add("link", article.get("link"));
            banner.add("thumbnail", article.get("thumbnail"));
            banners.add(banner);
        }
        return banners;
    }

    private JsonElement feedback(Req r) {
        JsonObject user = r.user(), data = r.data();
        // Called only for its refusal on a malformed phone.
        phone(str(data, "phone"));
        int type = num(data, "issue_type");
        // issue_type must be 1 to 6.
        if (type < 1 || type > 6) throw new Refusal(BAD_PARAM, "请选择问题类型");
        JsonObject kept = data.deepCopy();
        // The uploaded picture's URL replaces the Base64 text in the kept copy only.
        if (!str(data, "pic").isEmpty()) kept.addProperty("pic", upload(str(data, "pic"), "feedback-" + num(user, "id")));
        kept.addProperty("created_at", r.now);
        array(user, "_feedback").add(kept);
        return null;
    }

    private JsonElement application(Req r) {
        JsonObject user = r.user(), data = r.data();
        // contacts, phone and address must be non-blank, as in applyCard, and the phone well
        // formed.
        for (String key : new String[]{"contacts", "phone", "address"})
            if (str(data, key).trim().isEmpty()) throw new Refusal(BAD_PARAM, "请填写完整的申请信息");
        phone(str(data, "phone"));
        JsonObject kept = data.deepCopy();
        kept.addProperty("created_at", r.now);
        array(user, "_applications").add(kept);
        return null;
    }

    static JsonArray page(List<? extends JsonElement> items, int offset, int limit) {
        JsonArray page = new JsonArray();
        // Items from offset up to offset + limit - 1, cut at the end of the list. Over 25 items,
        // offset 20 with limit 10 gives items 20 to 24, and offset 30 gives none.
        for (int i = Math.max(0, offset); i < items.size() && i < offset + limit; i++) page.add(items.get(i));
        return page;
    }
}

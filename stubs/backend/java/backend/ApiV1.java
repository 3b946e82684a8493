package backend;

import backend.Api.Refusal;
import backend.Api.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static backend.Api.BAD_PARAM;
import static backend.Api.EXISTS;
import static backend.Api.REFUSED;
import static backend.Api.WRONG_LOGIN;
import static backend.Store.OCCUPIED;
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
 * Part of the backend stand-in (see BackendServer): the /api/v1 calls of the older program
 * (com.soldevel.lianzhuang), on the same Store and through the same rules as the /api/v2 ones, answered
 * in the older program's names and shapes. Money is in fen; times go out as text in this machine's time
 * zone, the zone the app reads its timed charge in; passwords come in clear ("pwd"). Its handlers join
 * Api's routes, so they share its envelope, sessions and clock.
 */
class ApiV1 {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss", MINUTE = "yyyy-MM-dd HH:mm", DAY = "yyyy-MM-dd";
    /** The profile fields only the older program edits, kept on the shared user. */
    private static final String[] PROFILE = {"email", "realname", "birthday", "country", "province", "city",
            "district", "address", "motto"};

    private final Api v2;
    private final Store store;

    ApiV1(Api v2) {
        this.v2 = v2;
        store = v2.store;
        // accounts
        on("misc/dict/getareas", r -> store.seed.get("areas"));
        on("misc/aggregate/init", this::init);
        on("util/verifycode/generate", v2::generateCode);
        on("account/user/login", this::login);
        on("account/user/add", this::register);
        on("account/pwd/reset", this::resetPassword);
        on("account/pwd/update", this::updatePassword);
        on("account/user/logout", v2::logout);
        on("account/user/get", r -> userOut(r.user()));
        on("account/user/update", this::updateUser);
        // stations and map
        on("station/station/search", this::searchStations);
        on("station/station/get", r -> stationOut(v2.station(r, r.number("id")), r.userOrNull()));
        on("station/station/favor", v2::favor);
        on("station/station/disfavor", v2::disfavor);
        on("account/favorite/search", this::favorites);
        on("station/device/search", this::stationDevices);
        // charging
        on("station/device/getactive", this::getActive);
        on("station/device/occupy", this::occupy);
        on("station/device/charge", this::charge);
        on("station/device/time", this::time);
        on("station/device/canceltiming", this::cancelTiming);
        on("station/device/finishtiming", this::finishTiming);
        on("station/device/stopcharging", v2::stopCharging);
        on("account/chargeorder/search", this::chargeOrders);
        on("account/chargeorder/get", r -> orderOut(v2.ownOrder(r, r.param("order_number"))));
        on("account/chargeorder/pay", this::payOrder);
        // own piles
        on("account/device/search", this::myPiles);
        on("account/device/bind", v2::bindPile);
        on("account/device/unbind", v2::unbindPile);
        // wallet
        on("account/wallet/get", this::wallet);
        on("account/wallet/draw", this::signIn);
        on("account/depositorder/add", v2::deposit);
        on("account/depositorder/search", this::deposits);
        // community, help and settings
        on("misc/article/top", this::banners);
        on("misc/article/search", this::articles);
        on("misc/assistancechannel/search", r -> byPage(r, list(store.seed.getAsJsonArray("assistance_channels"))));
        on("misc/saleschannel/search", r -> byPage(r, list(store.seed.getAsJsonArray("sales_channels"))));
        on("misc/maintenancechannel/search", r -> byPage(r, list(store.seed.getAsJsonArray("maintenance_channels"))));
        on("misc/help/search", r -> r.page(list(store.seed.getAsJsonArray("helps"))));
        on("misc/help/get", r -> Api.find(store.seed.getAsJsonArray("helps"), "id", r.number("id"), "帮助不存在"));
        on("misc/about/get", r -> store.seed.get("about"));
        on("misc/version/get", r -> version());
        on("account/feedback/add", r -> keep(r, "_feedback"));
        on("account/application/add", r -> keep(r, "_applications"));
    }

    private void on(String path, Api.Handler handler) {
        v2.on("/api/v1/" + path, handler);
    }

    /** A time as text, "" for none. */
    private static String text(long ms, String pattern) {
        return ms == 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    private static long parse(String text, String pattern, String wrong) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new Refusal(BAD_PARAM, wrong);
        }
    }

    /** A page of a list the older program pages by index: it sends the page number as "offset". */
    private static JsonArray byPage(Req r, List<? extends JsonElement> items) {
        int limit = r.params.containsKey("limit") ? r.number("limit") : 10;
        return Api.page(items, (r.params.containsKey("offset") ? r.number("offset") : 0) * limit, limit);
    }

    // ---- accounts

    /** The app's version record and an id for this installation. */
    private JsonElement init(Req r) {
        JsonObject init = version();
        init.addProperty("uuid", UUID.randomUUID().toString());
        return init;
    }

    /** The version record with the file name as the older program reads it: it adds ".apk" itself. */
    private JsonObject version() {
        JsonObject version = store.seed.getAsJsonObject("version").deepCopy();
        version.addProperty("name", str(version, "name").replaceFirst("\\.apk$", ""));
        return version;
    }

    private JsonElement login(Req r) {
        JsonObject user = v2.registered(r.param("phone"));
        if (!r.param("pwd").equals(str(user, "_password"))) throw new Refusal(WRONG_LOGIN, "密码错误");
        return v2.session(user);
    }

    private JsonElement register(Req r) {
        String phone = Api.phone(r.param("phone"));
        if (store.userByPhone(phone) != null) throw new Refusal(EXISTS, "该手机号已注册");
        String password = Api.newPassword(r.param("pwd"));
        v2.checkCode(r, phone);
        return v2.session(v2.addUser(phone, password));
    }

    /** A new password by SMS code; the older program is logged in with it at once. */
    private JsonElement resetPassword(Req r) {
        JsonObject user = v2.registered(r.param("phone"));
        String password = Api.newPassword(r.param("pwd"));
        v2.checkCode(r, r.param("phone"));
        user.addProperty("_password", password);
        return v2.session(user);
    }

    /** A new password for the old one; every session of the user ends. */
    private JsonElement updatePassword(Req r) {
        JsonObject user = r.user();
        if (!r.param("oldPwd").equals(str(user, "_password"))) throw new Refusal(WRONG_LOGIN, "原密码错误");
        if (!r.param("newPwd").equals(r.param("confirm"))) throw new Refusal(BAD_PARAM, "两次输入的密码不一致");
        user.addProperty("_password", Api.newPassword(r.param("newPwd")));
        store.sessions.values().removeIf(id -> id == num(user, "id"));
        return null;
    }

    private JsonObject userOut(JsonObject user) {
        JsonObject u = out(user);
        for (String key : PROFILE) u.addProperty(key, str(user, key));
        return u;
    }

    /** Name, gender and face by the /api/v2 rules; the other profile fields as text of at most 64 characters. */
    private JsonElement updateUser(Req r) {
        JsonObject user = r.user(), data = r.data();
        for (String key : PROFILE)
            if (str(data, key).trim().length() > 64) throw new Refusal(BAD_PARAM, "内容不能超过64个字");
        String email = str(data, "email").trim(), birthday = str(data, "birthday").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Refusal(BAD_PARAM, "邮箱格式不正确");
        if (!birthday.isEmpty() && parse(birthday, DAY, "生日格式不正确") > r.now) throw new Refusal(BAD_PARAM, "生日格式不正确");
        v2.updateUser(r);
        for (String key : PROFILE) if (data.has(key)) user.addProperty(key, str(data, key).trim());
        return userOut(user);
    }

    // ---- stations and map

    private JsonObject stationOut(JsonObject station, JsonObject user) {
        JsonObject s = v2.stationOut(station, user);
        int elec = num(station, "elec_price"), serve = num(station, "serve_price"), ac = num(s, "ac_cnt"), dc = num(s, "dc_cnt");
        String[] hours = str(station, "open_at").split("-");
        s.addProperty("elec_cost", elec);
        s.addProperty("serve_cost", serve);
        s.addProperty("fee_type", elec + serve > 0 ? "收费" : "免费");
        s.addProperty("open_at", hours[0]);
        s.addProperty("close_at", hours.length > 1 ? hours[1] : "");
        s.addProperty("charge_type", ac > 0 && dc > 0 ? "交直流" : dc > 0 ? "直流" : "交流");
        s.addProperty("free", num(s, "usable_ac_num") + num(s, "usable_dc_num") > 0);
        return s;
    }

    /**
     * Every station; with data {latitude, longitude, offset, limit} those within the search radius of
     * the position, nearest first, limit 0 meaning all of them.
     */
    private JsonElement searchStations(Req r) {
        JsonObject user = r.userOrNull(), data = r.param("data").isEmpty() ? null : r.data();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : list(store.stations)) {
            JsonObject s = stationOut(station, user);
            if (data != null) {
                double metres = v2.distanceTo(station, data);
                if (metres > store.rule("search_radius_m")) continue;
                s.addProperty("distance", metres);
            }
            found.add(s);
        }
        if (data != null) {
            found.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
            if (num(data, "limit") > 0) found = list(Api.page(found, num(data, "offset"), num(data, "limit")));
        }
        return Api.stationList(found);
    }

    private JsonElement favorites(Req r) {
        JsonObject user = r.user();
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement id : array(user, "_favorites")) stations.add(stationOut(store.station(id.getAsInt()), user));
        return r.page(stations);
    }

    private JsonElement stationDevices(Req r) {
        JsonObject station = v2.station(r, r.number("station_id"));
        int uid = num(r.userOrNull(), "id");
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject pile : list(station.getAsJsonArray("_devices"))) devices.add(deviceOut(pile, uid));
        return r.page(devices);
    }

    /** A pile in the older program's shape, with the charge it runs or has just finished, and its timed start. */
    private JsonObject deviceOut(JsonObject pile, int uid) {
        JsonObject d = new JsonObject(), station = store.station(num(pile, "_station"));
        boolean own = store.isPrivate(pile);
        d.addProperty("device_number", str(pile, "device_number"));
        d.addProperty("try_occupy_by", Api.occupant(pile, uid));
        d.addProperty("name", str(pile, "name"));
        d.addProperty("type", own ? "专用" : str(pile, "type"));
        if (station != null)
            for (String key : new String[]{"country", "province", "city", "district", "longitude", "latitude", "score", "serve_cnt"})
                d.add(key, station.get(key));
        d.addProperty("address", store.address(pile));
        d.addProperty("elec_power", num(pile, "elecPower"));
        d.addProperty("built_date", text(lng(pile, "built_date"), DAY));
        d.addProperty("sim_expired_at", text(lng(pile, "sim_expired_at"), DAY));
        for (String[] key : new String[][]{{"install_type", "installType"}, {"standard_type", "standardType"},
                {"plug_type", "plugType"}, {"open_type", "openType"}, {"open_at", "openAt"}, {"close_at", "closeAt"}})
            d.addProperty(key[0], str(pile, pile.has(key[0]) ? key[0] : key[1]));
        d.addProperty("charge_type", str(pile, "charge_type"));
        d.addProperty("status", str(pile, "status"));
        d.add("ctrlable", pile.get("ctrlable"));
        d.add("bookable", pile.get("bookable"));
        if (TIMED.equals(str(pile, "status"))) d.addProperty("time_started_at", text(lng(pile, "_time_at"), MINUTE));
        JsonObject order = store.order(str(pile, "_order"));
        if (order != null) {
            d.addProperty("charge_duration", num(order, "duration"));
            d.addProperty("charge_normal_elec_quantity", num(order, "elec_quantity"));
            d.addProperty("charge_started_at", text(lng(order, "started_at"), TIME));
            d.addProperty("charge_finished_at", text(lng(order, "finished_at"), TIME));
        }
        return d;
    }

    // ---- charging

    /** The user's order awaiting payment, else the one on the pile asked for (or held); and that pile. */
    private JsonElement getActive(Req r) {
        int uid = r.uid();
        String number = r.param("device_number");
        JsonObject pile = number.isEmpty() ? store.heldPile(uid) : v2.pile(number);
        JsonObject order = store.pendingOrder(uid);
        if (order == null && pile != null && num(pile, "_holder") == uid) order = store.order(str(pile, "_order"));
        JsonObject active = new JsonObject();
        active.add("order", order == null ? null : orderOut(order));
        active.add("device", pile == null ? null : deviceOut(pile, uid));
        return active;
    }

    /** Unlocks the pile by the /api/v2 rules; it then waits for "charge" or a timed start. */
    private JsonElement occupy(Req r) {
        int uid = r.uid();
        JsonObject pile = v2.pile(r.param("device_number")), held = store.heldPile(uid);
        if (held != null && held != pile) throw new Refusal(REFUSED, "您正在使用其他充电桩");
        v2.occupy(r);
        pile.addProperty("_manual", 1);
        return null;
    }

    /** The pile asked for, which the user must hold. */
    private JsonObject held(Req r) {
        JsonObject pile = v2.pile(r.param("device_number"));
        if (num(pile, "_holder") != r.uid()) throw new Refusal(REFUSED, "您没有在使用此充电桩");
        return pile;
    }

    private JsonElement charge(Req r) {
        JsonObject pile = held(r);
        if (UNLOCKING.equals(str(pile, "status"))) throw new Refusal(REFUSED, "充电桩正在解锁，请稍候");
        if (!OCCUPIED.equals(str(pile, "status"))) throw new Refusal(REFUSED, "充电桩当前不能启动充电");
        store.startCharging(pile, r.now);
        return null;
    }

    /** A timed start ("yyyy-MM-dd HH:mm", later than now) on an unlocked private pile. */
    private JsonElement time(Req r) {
        JsonObject pile = held(r);
        if (!store.isPrivate(pile)) throw new Refusal(REFUSED, "只有专属桩才可以设置定时充电");
        if (!OCCUPIED.equals(str(pile, "status"))) throw new Refusal(REFUSED, "充电桩当前不能设置定时充电");
        long at = parse(r.param("started_at"), MINUTE, "定时时间格式不正确");
        if (at <= r.now) throw new Refusal(BAD_PARAM, "定时时间应晚于当前时间");
        store.move(pile, TIMED, r.now);
        pile.addProperty("_time_at", at);
        return null;
    }

    private JsonObject timed(Req r) {
        JsonObject pile = held(r);
        if (!TIMED.equals(str(pile, "status"))) throw new Refusal(REFUSED, "当前没有定时充电");
        pile.remove("_time_at");
        return pile;
    }

    private JsonElement cancelTiming(Req r) {
        store.move(timed(r), OCCUPIED, r.now);
        return null;
    }

    /** Ends the wait: charging starts now. */
    private JsonElement finishTiming(Req r) {
        store.startCharging(timed(r), r.now);
        return null;
    }

    /** An order in the older program's shape: its cost before discount, times as text. */
    private JsonObject orderOut(JsonObject order) {
        JsonObject o = out(order);
        o.addProperty("charge_type", str(store.pile(str(order, "device_number")), "charge_type"));
        o.addProperty("cost", num(order, "payment"));
        o.addProperty("started_at", text(lng(order, "started_at"), TIME));
        o.addProperty("finished_at", text(lng(order, "finished_at"), TIME));
        return o;
    }

    private JsonElement chargeOrders(Req r) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject o : v2.ordersOf(r.uid())) if (num(o, "_deleted") == 0) shown.add(orderOut(o));
        return r.page(shown);
    }

    /** From the balance by the /api/v2 rules, or an Alipay order string for the payment channel. */
    private JsonElement payOrder(Req r) {
        JsonObject order = v2.ownOrder(r, r.param("order_number")), pay = new JsonObject();
        String type = r.param("pay_type"), number = str(order, "order_number");
        pay.addProperty("order_number", number);
        pay.addProperty("pay_info", "");
        if (type.equals("余额")) {
            v2.payOrder(r);
        } else if (type.equals("支付宝")) {
            if (!WAIT_PAY.equals(str(order, "status"))) throw new Refusal(REFUSED, "订单无需支付");
            pay.addProperty("pay_info", "app_id=cdot&method=alipay.trade.app.pay&out_trade_no=" + number
                    + "&total_amount=" + String.format("%.2f", num(order, "payment") / 100.0) + "&subject=充电费用");
        } else {
            throw new Refusal(BAD_PARAM, "不支持的支付方式");
        }
        return pay;
    }

    private JsonElement myPiles(Req r) {
        int uid = r.uid();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject pile : store.piles.values()) if (num(pile, "_owner") == uid) mine.add(deviceOut(pile, uid));
        return byPage(r, mine);
    }

    // ---- wallet

    private static boolean signedIn(JsonObject user, long now) {
        return text(lng(user, "_draw_score_at"), DAY).equals(text(now, DAY));
    }

    private JsonElement wallet(Req r) {
        JsonObject user = r.user(), wallet = new JsonObject();
        wallet.addProperty("balance", num(user, "balance"));
        wallet.addProperty("score", num(user, "score"));
        wallet.addProperty("draw_score_at", text(lng(user, "_draw_score_at"), TIME));
        wallet.addProperty("score_drawed", signedIn(user, r.now));
        return wallet;
    }

    /** The daily sign-in: once a calendar day, it adds its points to the score. */
    private JsonElement signIn(Req r) {
        JsonObject user = r.user();
        if (signedIn(user, r.now)) throw new Refusal(REFUSED, "今天已经签到过了");
        user.addProperty("score", num(user, "score") + store.rule("sign_in_score"));
        user.addProperty("_draw_score_at", r.now);
        return null;
    }

    /** Top-up orders, newest first, paid or still waiting for their channel. */
    private JsonElement deposits(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject deposit : list(array(r.user(), "_deposits"))) {
            JsonObject d = out(deposit);
            d.addProperty("created_at", text(lng(deposit, "created_at"), TIME));
            found.add(0, d);
        }
        return byPage(r, found);
    }

    // ---- community, help and settings

    private JsonElement banners(Req r) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject article : Api.byTime(list(store.seed.getAsJsonArray("articles")), "published_at", r.now))
            if (num(article, "top") == 1) top.add(dated(article));
        return r.page(top);
    }

    /** Community articles published by now, newest first, of the type asked for (offers, news, tips, industry). */
    private JsonElement articles(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : Api.byTime(list(store.seed.getAsJsonArray("community_articles")), "published_at", r.now))
            if (!r.params.containsKey("type") || num(article, "type") == r.number("type")) found.add(dated(article));
        return byPage(r, found);
    }

    private static JsonObject dated(JsonObject article) {
        article.addProperty("published_at", text(lng(article, "published_at"), DAY));
        return article;
    }

    /** Feedback or an install request: a contact name and a phone are needed; kept with the user. */
    private JsonElement keep(Req r, String listKey) {
        JsonObject user = r.user(), data = r.data();
        if (str(data, "contacts").trim().isEmpty()) throw new Refusal(BAD_PARAM, "请填写联系人");
        Api.phone(str(data, "phone"));
        JsonObject kept = data.deepCopy();
        kept.addProperty("created_at", r.now);
        array(user, listKey).add(kept);
        return null;
    }
}

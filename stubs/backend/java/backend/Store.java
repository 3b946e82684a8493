package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Part of the backend stand-in (see BackendServer): the server's state, seeded from backend/data.json
 * and changed in memory, with the pile and order model that the clock drives. Records are the JSON
 * objects of the data file; keys that start with "_" are the server's own and never leave it.
 */
class Store {

    static final String FREE = "空闲中", UNLOCKING = "正在启动解锁", OCCUPIED = "占用中", CHARGING = "充电中",
            FINISHED = "充电结束", FAULT = "故障中", OFFLINE = "失去连接", TIMED = "定时中";
    static final String RUNNING = "进行中", WAIT_PAY = "待支付", PAID = "已支付";

    final JsonObject seed;
    final JsonObject rules;
    final JsonArray users, stations, orders;
    /** Every pile, public and private, by device number. */
    final Map<String, JsonObject> piles = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    /** Verification codes by phone: {code, expires (ms)}. */
    final Map<String, JsonObject> codes = new HashMap<>();
    /** Files uploaded by the app (avatars, licences, feedback pictures), served under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private int lastId = 10000;

    Store(JsonObject seed) {
        this.seed = seed;
        rules = seed.getAsJsonObject("rules");
        users = seed.getAsJsonArray("users");
        stations = seed.getAsJsonArray("stations");
        orders = seed.getAsJsonArray("orders");
        for (JsonObject station : list(stations)) {
            for (JsonObject pile : list(station.getAsJsonArray("_devices"))) {
                pile.addProperty("_station", station.get("id").getAsInt());
                piles.put(str(pile, "device_number"), pile);
            }
        }
        for (JsonObject pile : list(seed.getAsJsonArray("private_devices"))) {
            pile.addProperty("_private", 1);
            piles.put(str(pile, "device_number"), pile);
        }
    }

    int nextId() {
        return ++lastId;
    }

    int rule(String name) {
        return rules.get(name).getAsInt();
    }

    // ---- lookups

    JsonObject user(int id) {
        for (JsonObject u : list(users)) if (num(u, "id") == id) return u;
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : list(users)) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    JsonObject station(int id) {
        for (JsonObject s : list(stations)) if (num(s, "id") == id) return s;
        return null;
    }

    /** A pile by its full number, or by the six-digit code printed on it (the last six digits). */
    JsonObject pile(String number) {
        if (number == null || number.isEmpty()) return null;
        JsonObject pile = piles.get(number);
        if (pile != null) return pile;
        for (JsonObject p : piles.values()) if (str(p, "alias_number").equals(number)) return p;
        return null;
    }

    JsonObject order(String number) {
        for (JsonObject o : list(orders)) if (str(o, "order_number").equals(number)) return o;
        return null;
    }

    JsonObject pendingOrder(int userId) {
        for (JsonObject o : list(orders))
            if (num(o, "user_id") == userId && WAIT_PAY.equals(str(o, "status"))) return o;
        return null;
    }

    /** The pile this user holds now (unlocking, occupied, charging or just finished), or null. */
    JsonObject heldPile(int userId) {
        for (JsonObject p : piles.values()) if (num(p, "_holder") == userId) return p;
        return null;
    }

    boolean isPrivate(JsonObject pile) {
        return num(pile, "_private") == 1;
    }

    /** A price per kWh in fen: a private pile's own, else its station's. */
    int price(JsonObject pile, String key) {
        if (pile.has(key)) return num(pile, key);
        JsonObject station = station(num(pile, "_station"));
        return station == null ? 0 : num(station, key);
    }

    String address(JsonObject pile) {
        return isPrivate(pile) ? str(pile, "address") : str(station(num(pile, "_station")), "address");
    }

    // ---- the pile and order model

    /**
     * Moves every timed state on to the clock's time: piles, running orders, appointments and reviews.
     * A pile unlocked by the older program ("_manual") waits for its charge command, or for its timed
     * start, instead of starting when the car is plugged in.
     */
    void tick(long now) {
        long unlock = rule("unlock_seconds") * 1000L, plug = rule("plug_in_seconds") * 1000L,
                plugTimeout = rule("plug_timeout_seconds") * 1000L, leave = rule("leave_seconds") * 1000L,
                review = rule("review_seconds") * 1000L;
        for (JsonObject pile : piles.values()) {
            while (true) {
                String status = str(pile, "status");
                long since = lng(pile, "_since");
                if (UNLOCKING.equals(status) && now >= since + unlock) {
                    move(pile, OCCUPIED, since + unlock);
                } else if (OCCUPIED.equals(status) && num(pile, "_unplugged") == 1 && now >= since + plugTimeout) {
                    release(pile, since + plugTimeout);
                } else if (OCCUPIED.equals(status) && num(pile, "_holder") != 0 && num(pile, "_unplugged") == 0
                        && num(pile, "_manual") == 0 && now >= since + plug) {
                    startCharging(pile, since + plug);
                } else if (TIMED.equals(status) && now >= lng(pile, "_time_at")) {
                    startCharging(pile, lng(pile, "_time_at"));
                } else if (FINISHED.equals(status) && now >= since + leave) {
                    release(pile, since + leave);
                } else {
                    break;
                }
            }
            JsonObject appoint = pile.getAsJsonObject("_appoint");
            if (appoint != null && num(appoint, "appoint_status") == 1
                    && now >= lng(appoint, "_set_at") + rule("appoint_ack_seconds") * 1000L) {
                String status = str(pile, "status");
                appoint.addProperty("appoint_status", FAULT.equals(status) || OFFLINE.equals(status) ? 3 : 2);
            }
        }
        for (JsonObject o : list(orders)) if (RUNNING.equals(str(o, "status"))) meter(o, now);
        for (JsonObject u : list(users)) {
            if ("认证中".equals(str(u, "approve_status")) && now >= lng(u, "_approve_at") + review) {
                u.addProperty("approve_status", str(u, "_verdict").isEmpty() ? "已认证" : "认证失败");
                u.addProperty("_remarks", str(u, "_verdict"));
            }
            if ("审核中".equals(str(u, "_card_status")) && now >= lng(u, "_card_at") + review)
                u.addProperty("_card_status", "已处理");
            for (JsonObject invoice : list(u.getAsJsonArray("_invoices")))
                if (num(invoice, "type") == 0 && now >= lng(invoice, "created_at") + review)
                    invoice.addProperty("type", 1);
        }
    }

    void move(JsonObject pile, String status, long since) {
        pile.addProperty("status", status);
        pile.addProperty("_since", since);
    }

    /** The car has left: the pile is free again. */
    void release(JsonObject pile, long now) {
        move(pile, FREE, now);
        pile.addProperty("_holder", 0);
        pile.remove("_order");
        pile.remove("_manual");
        pile.remove("_time_at");
        pile.remove("_unplugged");
    }

    /** The held pile starts charging at the time given, with a new running order. */
    void startCharging(JsonObject pile, long at) {
        move(pile, CHARGING, at);
        pile.addProperty("_order", startOrder(pile, at));
    }

    private String startOrder(JsonObject pile, long startedAt) {
        int id = nextId();
        JsonObject user = user(num(pile, "_holder"));
        JsonObject station = station(num(pile, "_station"));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("order_number", format.format(new Date(startedAt)) + id);
        o.addProperty("device_id", num(pile, "id"));
        o.addProperty("device_number", str(pile, "device_number"));
        o.addProperty("start_type", "APP");
        o.addProperty("start_detail", user == null ? "" : str(user, "phone"));
        o.addProperty("started_at", startedAt);
        o.addProperty("finished_at", 0);
        o.addProperty("status", RUNNING);
        o.addProperty("pay_type", "");
        o.addProperty("station_type", station == null ? 0 : num(station, "station_type"));
        o.addProperty("_station", num(pile, "_station"));
        o.addProperty("user_id", num(pile, "_holder"));
        o.addProperty("address", address(pile));
        o.addProperty("park_payment", 0);
        o.addProperty("reduce_park_payment", 0);
        o.addProperty("_power", num(pile, "elecPower"));
        o.addProperty("_elec_price", price(pile, "elec_price"));
        o.addProperty("_serve_price", price(pile, "serve_price"));
        meter(o, startedAt);
        orders.add(o);
        return str(o, "order_number");
    }

    /**
     * Energy and fees of a running order at the time given: the pile's power for the time charged, at its tariff;
     * the carbon saved in kg.
     */
    void meter(JsonObject o, long now) {
        long seconds = Math.max(0, (now - lng(o, "started_at")) / 1000);
        int wh = (int) (num(o, "_power") * 1000L * seconds / 3600);
        int elecCost = (int) Math.round(wh * num(o, "_elec_price") / 1000.0);
        int serveCost = (int) Math.round(wh * num(o, "_serve_price") / 1000.0);
        o.addProperty("duration", seconds);
        o.addProperty("elec_quantity", wh);
        o.addProperty("normal_elec_quantity", wh);
        o.addProperty("elec_cost", elecCost);
        o.addProperty("serve_cost", serveCost);
        o.addProperty("payment", elecCost + serveCost);
        // in kilograms: the app's ChargeOrder shows carbon_reduced x 1000 as grams
        o.addProperty("carbon_reduced", wh * rule("carbon_g_per_kwh") / 1000000.0);
        o.addProperty("expense_reduced", wh * rule("saving_fen_per_kwh") / 1000);
    }

    // ---- JSON helpers

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long lng(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** A copy without the server's own "_" keys. */
    static JsonObject out(JsonObject o) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        return copy;
    }

    /** The user's array under the key, made when missing. */
    static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }
}

/*
 * Answers the app's requests from an in-memory Db: dispatch picks a handler, and the handler reads
 * or changes Db tables and returns a Gson JsonObject, a raw HTML string or null. Paths registered
 * through on() without braces go into an exact map, while paths with {name} parts become regexes,
 * each part matching one segment without '/', and the segments are copied into r.vars. The exact
 * map is checked before the regexes, and the regexes are tried in the order they were registered.
 * For hosts starting with api.service.example, the first path segment is dropped before lookup,
 * and a path of /service/proxy is looked up as "svc:" plus its serviceName parameter. Handlers
 * share Db rows directly, so a change such as a follow, a praise or an order tag shows up at once
 * in later replies, like userView's counts or an order's order_des.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Db.bump;
import static stubserver.Db.is;
import static stubserver.Db.num;
import static stubserver.Db.pick;
import static stubserver.Db.str;

/** The stub server's handler table: one entry per request the app sends (path, or ApiClient serviceName). */
class Routes {
    interface H {
        Object on(StubServer.Req r);
    }

    private final Db db;
    private final Map<String, H> exact = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private final Random random = new Random();

    Object dispatch(StubServer.Req r) {
        // ApiClient hosts put their service name first: http://api.service.example:9909/video/service/proxy
        String path = r.host.startsWith("api.service.example") && r.path.indexOf('/', 1) > 0 ? r.path.substring(r.path.indexOf('/', 1)) : r.path;
        String key = "/service/proxy".equals(path) ? "svc:" + r.s("serviceName") : path;
        H h = exact.get(key);
        for (int i = 0; h == null && i < patterns.size(); i++) {
            Matcher m = ((Pattern) patterns.get(i)[0]).matcher(path);
            if (!m.matches()) continue;
            String[] names = (String[]) patterns.get(i)[1];
            for (int g = 0; g < names.length; g++) r.vars.put(names[g], m.group(g + 1));
            h = (H) patterns.get(i)[2];
        }
        return h == null ? null : h.on(r);
    }

    private void on(String path, H h) {
        if (!path.contains("{")) {
            exact.put(path, h);
            return;
        }
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        while (m.find()) names.add(m.group(1));
        patterns.add(new Object[]{Pattern.compile(Pattern.quote(path).replaceAll("\\{\\w+\\}", "\\\\E([^/]+)\\\\Q")),
                names.toArray(new String[0]), h});
    }

    // ---- replies -------------------------------------------------------------------------------------------

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", "操作成功");
        if (data != null) o.add("data", StubServer.GSON.toJsonTree(data));
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** One page (0-based "page", "pagesize") of rows; without a page size, all of them. */
    static JsonObject page(StubServer.Req r, List<JsonObject> rows) {
        int size = r.i("pagesize", rows.size()), from = Math.max(0, r.i("page", 0)) * size;
        List<JsonObject> slice = from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
        JsonObject o = ok(Db.array(slice));
        o.addProperty("num", rows.size());
        o.addProperty("total", String.valueOf(rows.size()));
        return o;
    }

    /** The ApiClient (data.Abs) reply: returnCode "000000" and the result. */
    static JsonObject svc(StubServer.Req r, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", "000000");
        o.addProperty("errorMsg", "");
        o.addProperty("serviceName", r.s("serviceName"));
        o.add("result", StubServer.GSON.toJsonTree(result));
        return o;
    }

    static List<JsonObject> map(List<JsonObject> rows, Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) out.add(f.apply(row));
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static int seconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // ---- state views ---------------------------------------------------------------------------------------

    private JsonObject user(String uid) {
        return db.find("users", "uid", uid);
    }

    private boolean follows(String uid, String fid, String kind) {
        for (JsonObject f : db.where("follows", "uid", uid)) if (is(f, "fid", fid) && is(f, "kind", kind)) return true;
        return false;
    }

    private int count(String table, String field, String value) {
        return db.where(table, field, value).size();
    }

    /** A user as the app reads it: no password, counts and the viewer's follow flag worked out. */
    private JsonObject userView(JsonObject u, String viewer) {
        JsonObject o = pick(u);
        o.remove("pwd");
        String uid = str(u, "uid");
        o.addProperty("fans", String.valueOf(count("follows", "fid", uid)));
        o.addProperty("mine_concern", String.valueOf(count("follows", "uid", uid)));
        o.addProperty("mine_published", String.valueOf(count("articles", "user_id", uid) + count("blogs", "user_id", uid)));
        o.addProperty("isfriend", follows(viewer, uid, "other") ? "1" : "0");
        return o;
    }

    private JsonObject hostess(JsonObject h, String viewer) {
        JsonObject o = pick(h);
        String hid = str(h, "hid");
        int fans = 0;
        for (JsonObject f : db.where("follows", "fid", hid)) if (is(f, "kind", "host")) fans++;
        o.addProperty("fans", String.valueOf(fans));
        o.addProperty("follow", follows(viewer, hid, "host") ? "1" : "0");
        return o;
    }

    private JsonObject relation(String id, String kind) {
        if ("host".equals(kind)) {
            JsonObject h = db.find("presenters", "hid", id);
            return obj("user_id", id, "username", str(h, "name"), "head_picture", str(h, "thumb"), "signature", str(h, "title"));
        }
        JsonObject u = user(id);
        return obj("user_id", id, "username", str(u, "name"), "head_picture", str(u, "head"), "signature", str(u, "signature"));
    }

    private void follow(String uid, String fid, String kind, String oper) {
        db.t("follows").removeIf(f -> is(f, "uid", uid) && is(f, "fid", fid) && is(f, "kind", kind));
        if ("1".equals(oper)) db.add("follows", null, obj("uid", uid, "fid", fid, "kind", kind));
    }

    private JsonObject message(StubServer.Req r, String table, String uidField, String msgField) {
        JsonObject u = user(r.s(uidField));
        JsonObject m = obj("cmtType", r.s("cmtType"), "pid", r.s("pid"), "uid", r.s(uidField), "name", str(u, "name"),
                "type", r.s("type"), "content", r.s(msgField));
        m.addProperty("time", seconds());
        return db.add(table, "id", m);
    }

    private static double km(JsonObject row, StubServer.Req r) {
        double lat = Double.parseDouble(r.s("lat").isEmpty() ? "0" : r.s("lat")), lng = Double.parseDouble(r.s("lng").isEmpty() ? "0" : r.s("lng"));
        if (lat == 0 && lng == 0) return 0;
        double dLat = row.get("lat").getAsDouble() - lat, dLng = (row.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dLat * dLat + dLng * dLng) * 111.2;
    }

    private List<JsonObject> near(StubServer.Req r, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : newestFirst(db.t(table))) if (km(row, r) <= db.settings.get("nearKm").getAsDouble()) out.add(row);
        return out;
    }

    private JsonObject praise(StubServer.Req r) {
        JsonObject a = db.find("articles", "id", r.s("id"));
        if (a == null) return fail("内容不存在");
        if (!a.has("praisedBy")) a.add("praisedBy", new JsonArray());
        JsonArray by = a.getAsJsonArray("praisedBy");
        String uid = r.s("uid");
        boolean had = by.contains(new com.google.gson.JsonPrimitive(uid));
        if ("1".equals(r.s("operation")) && (uid.isEmpty() || !had)) {
            bump(a, "praiseCount", 1);
            if (!uid.isEmpty()) by.add(uid);
        } else if (!"1".equals(r.s("operation")) && had) {
            bump(a, "praiseCount", -1);
            by.remove(new com.google.gson.JsonPrimitive(uid));
        }
        return praiseCount(a);
    }

    private static JsonObject praiseCount(JsonObject a) {
        if (a == null) return fail("内容不存在");
        JsonObject d = new JsonObject();
        d.addProperty("praiseCount", num(a, "praiseCount"));
        return ok(d);
    }

    private JsonObject article(StubServer.Req r, String kind) {
        JsonObject a = db.find("articles", "id", r.s("id"));
        return a == null || (kind != null && !is(a, "kind", kind)) ? fail("内容不存在") : ok(a);
    }

    private List<JsonObject> articles(String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : newestFirst(db.where("articles", "kind", kind))) if (value == null || is(a, field, value)) out.add(a);
        return out;
    }

    private JsonObject addArticle(StubServer.Req r, String kind) {
        if (user(r.s("user_id")) == null) return fail("请先登录");
        String imgs = r.s("imgs");
        JsonObject a = obj("kind", kind, "catid", r.s("cid"), "type", "article", "title", r.s("title"),
                "description", r.s("description"), "content", r.s("description"), "user_id", r.s("user_id"),
                "modelid", r.s("modelid"), "thumb", imgs.isEmpty() ? "" : imgs.split(",")[0],
                "published", now("yyyy-MM-dd HH:mm"), "time", now("yyyy-MM-dd"), "commentCount", "0", "praiseCount", "0");
        a.addProperty("status", 1);
        JsonArray pics = new JsonArray();
        for (String img : imgs.split(",")) if (!img.isEmpty()) pics.add(obj("thumb", img));
        a.add("pictures", pics);
        db.add("articles", "id", a);
        a.addProperty("contentid", str(a, "id"));
        return ok(null);
    }

    private JsonObject product(JsonObject p) {
        return obj("productId", str(p, "contentid"), "productName", str(p, "goods_name"), "productImgUrl", str(p, "goods_thumb"),
                "productPrice", str(p, "market_price"), "productPrePrice", str(p, "shop_price"), "productSaleNum", str(p, "goods_sale_number"));
    }

    private List<JsonObject> products(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        String a = r.s("classA"), b = r.s("classB"), key = r.s("condition");
        boolean activity = "activity".equals(r.s("type"));
        for (JsonObject p : db.where("products", "kind", r.s("type"))) {
            if (!a.isEmpty() && !"0".equals(a) && !is(p, "classA", a)) continue;
            if (!activity && !b.isEmpty() && !"0".equals(b) && !is(p, "classB", b)) continue;
            if ("search".equals(r.s("action")) && !str(p, "goods_name").contains(key)) continue;
            out.add(p);
        }
        String by = r.s("sortType");
        if (!by.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(p -> Double.parseDouble(str(p, by).isEmpty() ? "0" : str(p, by)));
            out.sort("desc".equals(r.s("sortMethod")) ? c.reversed() : c);
        }
        return map(out, this::product);
    }

    private JsonObject storeDetail(String id) {
        JsonObject s = db.find("stores", "id", id);
        if (s == null) return fail("商家不存在");
        JsonObject o = pick(s);
        JsonArray goods = new JsonArray();
        for (JsonObject p : db.where("products", "provider_id", id))
            goods.add(obj("goods_name", str(p, "goods_name"), "contentid", str(p, "contentid"), "goods_thumb", str(p, "goods_thumb"), "shop_price", str(p, "shop_price")));
        JsonObject info = obj("total", String.valueOf(goods.size()), "status", "1");
        info.add("data", goods);
        o.add("business_goods", info);
        return ok(o);
    }

    static final Map<String, String> ORDER_DES = new HashMap<>();

    static {
        String[] des = {"0001", "待付款", "0002", "已取消", "0003", "待发货", "0004", "已发货", "0005", "已退款", "0006", "交易关闭",
                "0007", "退款被拒绝", "0008", "卖家已退款，待确认", "0009", "交易完成", "0010", "卖家同意退货", "0011", "退货被拒绝",
                "0012", "已退货，待退款", "0013", "退款中", "0014", "退货中"};
        for (int i = 0; i < des.length; i += 2) ORDER_DES.put(des[i], des[i + 1]);
    }

    private JsonObject orderItem(JsonObject o) {
        JsonObject p = db.find("products", "contentid", str(o, "goods_id"));
        return obj("orderId", str(o, "order_sn"), "order_tag", str(o, "order_tag"), "order_des", ORDER_DES.get(str(o, "order_tag")),
                "refundStatus", str(o, "pay_back_status"), "merchantName", str(p, "provider_name"), "prodName", str(p, "goods_name"),
                "prodImg", str(p, "goods_thumb"), "prodTotalPrice", str(o, "money_paid"), "orderDate", str(o, "add_time"));
    }

    private JsonObject orderDetail(JsonObject o) {
        JsonObject p = db.find("products", "contentid", str(o, "goods_id"));
        JsonObject s = db.find("stores", "id", str(p, "provider_id"));
        JsonObject d = pick(o);
        String des = ORDER_DES.get(str(o, "order_tag"));
        String[] kv = {"business_name", str(s, "name"), "business_tel", str(s, "tel"), "goods_name", str(p, "goods_name"),
                "goods_thumb", str(p, "goods_thumb"), "order_des", des, "des_name", des, "des_content", str(o, "refund_reason"),
                "order_status", str(o, "order_tag"), "refund_address", str(s, "address")};
        for (int i = 0; i < kv.length; i += 2) d.addProperty(kv[i], kv[i + 1]);
        return d;
    }

    /** method → {allowed from tags..., new tag} */
    static final Map<String, String[]> ORDER_OPS = new HashMap<>();

    static {
        ORDER_OPS.put("cancel", new String[]{"0001", "0002"});
        ORDER_OPS.put("remind", new String[]{"0003", "0003"});
        ORDER_OPS.put("confirm", new String[]{"0004", "0009"});
        ORDER_OPS.put("delay", new String[]{"0004", "0004"});
        ORDER_OPS.put("refund", new String[]{"0003", "0013", "0004", "0014"});
        ORDER_OPS.put("return", new String[]{"0010", "0012"});
        ORDER_OPS.put("refundok", new String[]{"0008", "0005"});
        ORDER_OPS.put("del", new String[]{"0002", "", "0005", "", "0009", ""});
    }

    private JsonObject orderOperation(StubServer.Req r) {
        JsonObject o = db.find("orders", "order_sn", r.s("order_sn"));
        String[] op = ORDER_OPS.get(r.s("method"));
        if (o == null || !is(o, "user_id", r.s("user_id"))) return fail("订单不存在");
        for (int i = 0; op != null && i < op.length; i += 2) {
            if (!is(o, "order_tag", op[i])) continue;
            switch (r.s("method")) {
                case "del": db.t("orders").remove(o); return ok(null);
                case "remind": bump(o, "remind", 1); break;
                case "delay": o.addProperty("delay_result", "1"); o.addProperty("delay_time", "3"); break;
                case "refund": o.addProperty("refund_reason", r.s("reason_content")); o.addProperty("pay_back_status", "1"); break;
                case "refundok": o.addProperty("pay_back_status", "2"); break;
            }
            o.addProperty("order_tag", op[i + 1]);
            return ok(null);
        }
        return fail("当前订单状态不能进行该操作");
    }

    private JsonObject address(JsonObject a, StubServer.Req r) {
        String[] kv = {"user_id", "user_id", "user_name", "deliName", "tel", "deliTel", "area", "deliAreaAddr", "address_content", "deliAddr"};
        for (int i = 0; i < kv.length; i += 2) if (r.p.containsKey(kv[i])) a.addProperty(kv[i + 1], r.s(kv[i]));
        return a;
    }

    private JsonObject activity(JsonObject a, String uid) {
        JsonObject o = pick(a);
        boolean signed = false;
        for (JsonObject reg : db.where("registrations", "activityid", str(a, "actId"))) signed |= !uid.isEmpty() && is(reg, "uid", uid);
        o.addProperty("signupflag", signed ? "1" : "0");
        return o;
    }

    private JsonObject treasure(JsonObject t, String uid) {
        JsonObject o = pick(t);
        boolean answered = false;
        for (JsonObject a : db.where("answers", "tid", str(t, "id"))) answered |= is(a, "user_id", uid) && is(a, "date", now("yyyy-MM-dd"));
        o.addProperty("isanswer", answered ? "1" : "0");
        return o;
    }

    /** The programme of a channel on air now (by "HH:mm" start and end), else its first one. */
    private JsonObject onAir(String channel) {
        String t = now("HH:mm");
        List<JsonObject> list = db.where("programmes", "channel", channel);
        for (JsonObject p : list) if (str(p, "startTime").compareTo(t) <= 0 && t.compareTo(str(p, "endTime")) < 0) return p;
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject blog(JsonObject b, String viewer) {
        JsonObject o = pick(b);
        JsonArray names = new JsonArray(), replies = new JsonArray();
        boolean liked = false;
        for (JsonObject l : db.where("blogLikes", "blog_id", str(b, "id"))) {
            names.add(obj("name", str(user(str(l, "user_id")), "name")));
            liked |= is(l, "user_id", viewer);
        }
        for (JsonObject c : db.where("blogReplies", "blog_id", str(b, "id"))) replies.add(c);
        o.add("prizenames", names);
        o.add("reply", replies);
        o.addProperty("oper", liked ? "1" : "0");
        return o;
    }

    private JsonObject merchant(JsonObject m, String uid) {
        JsonObject o = pick(m);
        JsonObject dish = o.getAsJsonObject("special_dishes");
        boolean today = false;
        for (JsonObject v : db.where("votes", "sid", str(dish, "sid"))) today |= is(v, "user_id", uid) && is(v, "date", now("yyyy-MM-dd"));
        dish.addProperty("today", today ? 1 : 0);
        return o;
    }

    private String code(String phone) {
        String c = String.valueOf(100000 + random.nextInt(900000));
        db.smsCodes.put(phone, c);
        System.out.println("stub server: SMS code for " + phone + " is " + c);
        return c;
    }

    private JsonObject sendCode(String phone, String type) {
        boolean known = db.find("users", "tel", phone) != null;
        if ("1".equals(type) && known) return fail("该手机号已注册");
        if ("2".equals(type) && !known) return fail("该手机号未注册");
        code(phone);
        JsonObject o = ok(null);
        o.addProperty("tel", phone);
        return o;
    }

    private JsonObject signIn(JsonObject u) {
        JsonObject o = ok(null);
        o.addProperty("userid", str(u, "uid"));
        o.addProperty("tokenId", Long.toHexString(random.nextLong()));
        return o;
    }

    // ---- the table -----------------------------------------------------------------------------------------

    Routes(Db db) {
        this.db = db;
        JsonObject s = db.settings;

        // A. start and the main shell
        on("/home/getadvert", r -> {
            List<JsonObject> ads = new ArrayList<>();
            for (JsonObject a : db.where("adverts", "positionid", r.s("positionid")))
                if (r.s("channel").isEmpty() || is(a, "channel", r.s("channel"))) ads.add(a);
            return ok(ads);
        });
        on("/home/updateAdvertPv", r -> {
            JsonObject a = db.find("adverts", "id", r.s("id"));
            if (a == null) return fail("广告不存在");
            bump(a, "clicks", 1);
            return ok(null);
        });
        on("/g/section/2", r -> ok(db.t("homeMenu")));
        on("/program/live", r -> ok(db.t("channels")));
        on("/program/pgmchannel", r -> ok(db.t("channels")));
        on("/public/set/safespeed", r -> {
            JsonObject o = ok(null);
            o.addProperty("speed", s.get("speed").getAsString());
            return o;
        });
        on("/ftp/getftp", r -> ok(obj("link", StubServer.HOST, "username", StubServer.FTP_USER, "password", StubServer.FTP_PASSWORD)));
        on("/home/downPv", r -> {
            db.add("downloads", "id", obj("type", r.s("type"), "machineId", r.s("machineId"), "phoneModel", r.s("phoneModel"), "platformType", r.s("platformType")));
            return ok(String.valueOf(db.t("downloads").size()));
        });
        on("/service.user.login", r -> {
            JsonObject u = db.find("users", "tel", r.s("userTel"));
            return u == null || !is(u, "pwd", r.s("userPwd")) ? fail("用户名或密码错误") : signIn(u);
        });
        on("/service.user.info/{id}", r -> {
            JsonObject u = user(r.s("id"));
            return u == null ? fail("用户不存在") : ok(userView(u, r.s("id")));
        });
        on("/up/androidVersion", r -> ok(s.get("version")));

        // B. account
        on("/phone/getpassport", r -> sendCode(r.s("phone"), r.s("type")));
        on("/sms.check/{type}", r -> sendCode(r.s("tel"), r.s("type")));
        on("/phone/identify", r -> {
            String c = db.smsCodes.get(r.s("phone"));
            return c != null && c.equals(r.s("idencode")) ? ok(null) : fail("验证码错误");
        });
        on("/service.user.register", r -> {
            if (db.find("users", "tel", r.s("userTel")) != null) return fail("该手机号已注册");
            if (r.s("userPwd").isEmpty()) return fail("密码不能为空");
            JsonObject u = obj("account", r.s("userTel"), "tel", r.s("userTel"), "pwd", r.s("userPwd"), "name", r.s("userTel"),
                    "head", "", "role_id", "1", "mine_signtime", now("yyyy-MM-dd"));
            db.add("users", "uid", u);
            return ok(null);
        });
        on("/service.user.pwd", r -> {
            JsonObject u = db.find("users", "tel", r.s("username"));
            if (u == null) return fail("该手机号未注册");
            u.addProperty("pwd", r.s("password"));
            return ok(null);
        });
        on("/service.user.edit", r -> {
            JsonObject u = user(r.s("uid"));
            if (u == null) return fail("用户不存在");
            String[] kv = {"head_picture", "head", "name", "name", "birthday", "birthday", "address", "address", "signature", "signature"};
            for (int i = 0; i < kv.length; i += 2) if (r.p.containsKey(kv[i])) u.addProperty(kv[i + 1], r.s(kv[i]));
            if (r.p.containsKey("sex")) u.addProperty("gender", r.i("sex", 0));
            return ok(null);
        });
        on("/service.user.logout", r -> ok(null));
        on("/farservice/user/farlogin", r -> {
            JsonObject u = db.find("users", "account", r.s("farchar"));
            if (u == null) u = db.add("users", "uid", obj("account", r.s("farchar"), "tel", "", "pwd", r.s("token"),
                    "name", r.s("name"), "head", r.s("head_picture"), "role_id", "1", "mine_signtime", now("yyyy-MM-dd")));
            return signIn(u);
        });
        on("/treasure/telephone", r -> {
            JsonObject u = user(r.s("user_id"));
            if (u == null) return fail("用户不存在");
            u.addProperty("tel", r.s("telephone"));
            return ok(null);
        });
        on("/service.opinion.add", r -> {
            db.add("feedback", "id", obj("content", r.s("content"), "time", now("yyyy-MM-dd HH:mm")));
            return ok(null);
        });
        on("/public/set/about", r -> db.t("about"));
        on("/user.business.enter", r -> {
            db.add("merchantApplications", "id", obj("user_id", r.s("user_id"), "name", r.s("name"), "address", r.s("address"),
                    "area", r.s("area"), "tel", r.s("tel"), "content", r.s("content"), "type", r.s("type"), "linkname", r.s("linkname")));
            return ok(null);
        });
        on("/program/message", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newestFirst(db.where("messages", "cmtType", r.s("cmtType"))))
                if (is(m, "pid", r.s("pid")) && (!"3".equals(r.s("cmtType")) || is(m, "uid", r.s("uid")))) out.add(m);
            return page(r, out);
        });
        on("/program/sendmsg", r -> {
            if (user(r.s("userId")) == null) return fail("请先登录");
            message(r, "messages", "userId", "msg");
            JsonObject a = "7".equals(r.s("cmtType")) || "8".equals(r.s("cmtType")) ? db.find("articles", "id", r.s("pid")) : null;
            if (a != null) bump(a, "commentCount", 1);
            return ok(null);
        });

        // C. home, news and articles
        on("/home/firstMeun", r -> ok(db.t("menuButtons")));
        on("/home/firstCategory", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sec : db.t("homeSections")) {
                JsonObject o = pick(sec);
                List<JsonObject> data;
                String model = str(sec, "model");
                if ("hosts".equals(model)) data = map(db.t("presenters"), h -> obj("id", str(h, "hid"), "title", str(h, "name"), "thumb", str(h, "thumb"), "type", "host"));
                else if ("treasure".equals(model)) data = map(db.t("treasures"), t -> obj("id", str(t, "id"), "title", str(t, "title"), "thumb", str(t, "thumb"), "type", "treasure"));
                else data = articles(model, null, null);
                o.add("data", Db.array(data.subList(0, Math.min(data.size(), 4))));
                out.add(o);
            }
            return ok(out);
        });
        on("/news/list", r -> page(r, db.t("news")));
        on("/home/audioindex", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>广播回听</h3>");
            for (JsonObject l : db.t("listens")) html.append("<p><a href=\"").append(str(l, "path")).append("\">").append(str(l, "title")).append("</a></p>");
            return html.append("</body></html>").toString();
        });
        on("/news/detail", r -> {
            JsonObject n = db.find("news", "id", r.s("news_id"));
            return n == null ? null : "<html><body><h3>" + str(n, "name") + "</h3><p>" + str(n, "content") + "</p></body></html>";
        });
        on("/special/getMenu", r -> ok(db.where("topicMenus", "catid", r.s("catid"))));
        on("/special/getRecommend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : articles("special", "catid", r.s("sectionid"))) if (is(a, "recommend", "1")) out.add(a);
            return ok(out);
        });
        on("/special/getList", r -> page(r, articles("special", "catid", r.s("sectionid"))));
        on("/special/artice", r -> article(r, null));
        on("/special/video", r -> article(r, null));
        on("/special/link", r -> article(r, null));
        on("/special/getPraise", r -> praiseCount(db.find("articles", "id", r.s("id"))));
        on("/special/praise", this::praise);
        on("/shows/getPraise", r -> praiseCount(db.find("articles", "id", r.s("id"))));
        on("/shows/praise", this::praise);
        on("/shows/getlist", r -> page(r, articles("shows", null, null)));
        on("/shows/articedetail", r -> article(r, null)); // a user's posts open focus posts through it too
        on("/shows/addcontent", r -> addArticle(r, "shows"));
        on("/shows/getmylist", r -> page(r, articles("shows", "user_id", r.s("duid"))));
        on("/points/getcategory", r -> ok(db.t("focusCategories")));
        on("/points/getrecommend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : articles("points", "catid", r.s("id"))) if (is(a, "recommend", "1")) out.add(a);
            return ok(out);
        });
        on("/points/getlist", r -> page(r, articles("points", "catid", r.s("id"))));
        on("/points/articedetail", r -> article(r, "points"));
        on("/points/addcontent", r -> addArticle(r, "points"));
        on("/points/getmylist", r -> page(r, articles("points", "user_id", r.s("duid"))));

        // D. mall and orders
        on("/shopping.mall/{type}", r -> {
            String type = r.s("type");
            if ("list".equals(r.s("method"))) {
                if ("business".equals(type)) return ok(db.t("storeTypes"));
                if ("activity".equals(type)) return ok(db.t("activityCatalogs"));
                if (r.s("classA").isEmpty()) return ok(db.t("catalogs"));
                JsonObject c = db.find("catalogs", "id", r.s("classA"));
                return c == null ? fail("分类不存在") : ok(c.get("secondCatalogList"));
            }
            if ("detail".equals(r.s("action"))) {
                if ("business".equals(type)) return storeDetail(r.s("search_id"));
                JsonObject p = db.find("products", "contentid", r.s("search_id"));
                return p == null ? fail("商品不存在") : ok(p);
            }
            if ("business".equals(type)) return ok(map(db.where("stores", "typeId", "0".equals(r.s("classA")) ? "" : r.s("classA")),
                    st -> obj("merchantId", str(st, "id"), "merchantName", str(st, "name"), "merchantImgUrl", str(st, "thumb_img"), "merchantDesc", str(st, "content"))));
            return page(r, products(r));
        });
        on("/shopping.order.submit", r -> {
            JsonObject p = db.find("products", "contentid", r.s("goods_id"));
            JsonObject a = db.find("addresses", "deliId", r.s("address_id"));
            if (user(r.s("user_id")) == null) return fail("请先登录");
            if (p == null) return fail("商品不存在");
            if (a == null) return fail("请选择收货地址");
            JsonObject o = db.add("orders", null, obj("order_sn", now("yyyyMMddHHmmss") + db.nextId(), "user_id", r.s("user_id"),
                    "goods_id", r.s("goods_id"), "goods_amount", r.s("goods_amount"), "money_paid", r.s("money_paid"),
                    "consignee_id", r.s("address_id"), "buyer_name", str(a, "deliName"), "buyer_tel", str(a, "deliTel"),
                    "buyer_address", str(a, "deliAreaAddr") + str(a, "deliAddr"), "order_tag", "0001", "add_time", now("yyyy-MM-dd HH:mm:ss")));
            JsonObject reply = ok(null);
            reply.addProperty("order_sn", str(o, "order_sn"));
            reply.addProperty("succMsg", "下单成功");
            return reply;
        });
        on("/shopping.order.alipay.submit", r -> db.find("orders", "order_sn", r.s("order_sn")) == null ? fail("订单不存在")
                : ok(obj("url", "http://app.example:8090/pay/alipay?", "param", "order_sn=" + r.s("order_sn"))));
        on("/pay/alipay", r -> {
            JsonObject o = db.find("orders", "order_sn", r.s("order_sn"));
            return "<html><body><p>订单 " + r.s("order_sn") + "：" + (o == null ? "不存在" : ORDER_DES.get(str(o, "order_tag")))
                    + "</p><p>支付服务暂不可用，订单未支付。</p></body></html>";
        });
        on("/user.selfpay.new/{userId}/all", r -> page(r, map(newestFirst(db.where("orders", "user_id", r.s("userId"))), this::orderItem)));
        on("/user.selfpay.new/{userId}/detail", r -> {
            JsonObject o = db.find("orders", "order_sn", r.s("order_sn"));
            return o == null || !is(o, "user_id", r.s("userId")) ? fail("订单不存在") : ok(orderDetail(o));
        });
        on("/shopping.order.after", this::orderOperation);
        on("/user.selfaddress.list", r -> page(r, db.where("addresses", "user_id", r.s("uid"))));
        on("/user.selfaddress.add", r -> {
            if (user(r.s("user_id")) == null) return fail("请先登录");
            db.add("addresses", "deliId", address(new JsonObject(), r));
            return ok(null);
        });
        on("/user.selfaddress.edit", r -> {
            JsonObject a = db.find("addresses", "deliId", r.s("id"));
            if (a == null) return fail("地址不存在");
            address(a, r);
            return ok(null);
        });
        on("/user.selfaddress.del", r -> db.t("addresses").removeIf(a -> is(a, "deliId", r.s("id"))) ? ok(null) : fail("地址不存在"));
        on("/user.selfaddress.new/{userId}/del", r -> db.t("addresses").removeIf(a -> is(a, "deliId", r.s("address_id")) && is(a, "user_id", r.s("userId"))) ? ok(null) : fail("地址不存在"));

        // E. activities, prizes and treasure
        on("/activity/list", r -> page(r, map(db.where("activities", "channel_type", "0".equals(r.s("channel_type")) ? "" : r.s("channel_type")), a -> activity(a, ""))));
        on("/activity/details", r -> {
            JsonObject a = db.find("activities", "actId", r.s("id"));
            return a == null ? fail("活动不存在") : ok(activity(a, r.s("userId")));
        });
        on("/activity/registration", r -> {
            JsonObject a = db.find("activities", "actId", r.s("activityid"));
            if (a == null) return fail("活动不存在");
            if (user(r.s("uid")) == null) return fail("请先登录");
            if ("1".equals(str(activity(a, r.s("uid")), "signupflag"))) return fail("您已报名");
            db.add("registrations", "id", obj("activityid", r.s("activityid"), "uid", r.s("uid"), "num", r.s("num"),
                    "phone", r.s("phone"), "sex", r.s("sex"), "name", r.s("name"), "created", String.valueOf(seconds())));
            return ok(null);
        });
        on("/user/activity", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject reg : newestFirst(db.where("registrations", "uid", r.s("uid")))) {
                JsonObject a = db.find("activities", "actId", str(reg, "activityid"));
                if (a == null) continue;
                JsonObject o = activity(a, r.s("uid"));
                o.addProperty("created", str(reg, "created"));
                out.add(o);
            }
            return page(r, out);
        });
        on("/treasure/getlist", r -> page(r, newestFirst(db.t("treasures"))));
        on("/treasure/getdetail", r -> {
            JsonObject t = db.find("treasures", "id", r.s("id"));
            return t == null ? fail("宝贝不存在") : ok(treasure(t, r.s("user_id")));
        });
        on("/treasure/answeradd", r -> {
            if (user(r.s("user_id")) == null) return fail("请先登录");
            if (db.find("treasures", "id", r.s("tid")) == null) return fail("宝贝不存在");
            db.add("answers", "id", obj("user_id", r.s("user_id"), "tid", r.s("tid"), "time", r.s("time"), "answercount", r.s("answercount"), "date", now("yyyy-MM-dd")));
            return ok(null);
        });
        on("/treasure/answerlist", r -> {
            List<JsonObject> list = new ArrayList<>(db.where("answers", "tid", r.s("tid")));
            list.sort(Comparator.<JsonObject>comparingInt(a -> -num(a, "answercount")).thenComparingInt(a -> num(a, "time")));
            return page(r, map(list, a -> {
                JsonObject u = user(str(a, "user_id"));
                return obj("username", str(u, "name"), "head_picture", str(u, "head"), "phone", str(u, "tel"), "answercount", str(a, "answercount"));
            }));
        });
        on("/treasure/getmytreasure", r -> page(r, newestFirst(db.where("treasures", "user_id", r.s("user_id")))));
        on("/treasure/mylist", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newestFirst(db.where("answers", "user_id", r.s("user_id")))) {
                JsonObject t = db.find("treasures", "id", str(a, "tid"));
                if (t != null && num(a, "answercount") >= 3) out.add(t);
            }
            return page(r, out);
        });
        on("/treasure/add", r -> {
            if (user(r.s("user_id")) == null) return fail("请先登录");
            JsonObject t = new JsonObject();
            for (String k : new String[]{"user_id", "type", "title", "thumb", "description", "start_time", "end_time", "getend_time", "number",
                    "address", "phone", "question_one", "answer_one", "question_two", "answer_two", "question_three", "answer_three", "secondes"})
                t.addProperty(k, r.s(k));
            db.add("treasures", "id", t);
            return ok(null);
        });
        on("/user.selfprize.new", r -> page(r, db.where("prizes", "uid", r.s("uid"))));
        on("/user.selfprize.del", r -> db.t("prizes").removeIf(p -> is(p, "code", r.s("code"))) ? ok(null) : fail("奖品不存在"));

        // F. live, programmes and radio
        on("/program/getprogrambytimeall", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.t("channels")) {
                JsonObject p = onAir(str(c, "id"));
                if (p != null) out.add(p);
            }
            return ok(out);
        });
        on("/program/getprogrambytime", r -> {
            JsonObject p = onAir(r.s("type"));
            return p == null ? fail("暂无节目") : ok(p);
        });
        on("/program/introduce", r -> page(r, db.where("programmes", "channel", r.s("type"))));
        on("/program/detail", r -> {
            JsonObject p = db.find("programmes", "id", r.s("id"));
            return p == null ? fail("节目不存在") : ok(p.get("sponsors"));
        });
        on("/program/getHostByPid", r -> {
            JsonObject p = db.find("programmes", "id", r.s("programid"));
            List<JsonObject> out = new ArrayList<>();
            for (String hid : str(p, "hid").split(",")) {
                JsonObject h = db.find("presenters", "hid", hid);
                if (h != null) out.add(hostess(h, ""));
            }
            return ok(out);
        });
        on("/program/convenient", r -> page(r, newestFirst(db.where("radioNotes", "type", r.s("type")))));
        on("/ListenAd/getinfolist", r -> page(r, db.where("listens", "channel", r.s("id"))));
        on("/ListenAd/getinfobySid", r -> ok(db.where("listens", "id", r.s("sid"))));
        on("svc:video_isStartVideo_req", r -> svc(r, obj("ret", s.get("videoOpen").getAsString())));

        // G. presenters and the app square
        on("/compere/list", r -> page(r, map(db.where("presenters", "channel", r.s("type")), h -> hostess(h, ""))));
        on("/mycompere/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("follows", "uid", r.s("userId"))) {
                JsonObject h = is(f, "kind", "host") ? db.find("presenters", "hid", str(f, "fid")) : null;
                if (h != null) out.add(hostess(h, r.s("userId")));
            }
            return page(r, out);
        });
        on("/compere/details", r -> {
            JsonObject h = db.find("presenters", "hid", r.s("id"));
            return h == null ? fail("主持人不存在") : ok(hostess(h, r.s("uid")));
        });
        on("/mycompere/addOrDelMyCompere", r -> {
            if (user(r.s("userId")) == null) return fail("请先登录");
            if (db.find("presenters", "hid", r.s("anchorId")) == null) return fail("主持人不存在");
            follow(r.s("userId"), r.s("anchorId"), "host", r.s("oper"));
            return ok(null);
        });
        on("/myfriend/gethostMsg", r -> {
            JsonObject u = user(r.s("hostid"));
            return u == null ? fail("用户不存在") : ok(userView(u, ""));
        });
        on("/home/getapplication", r -> ok(db.t("applications")));
        on("/Lbs/lbs_message", r -> ok(near(r, "traffic")));
        on("/Lbs/lbs_last_msg", r -> {
            List<JsonObject> all = near(r, "traffic");
            return ok(all.subList(0, Math.min(all.size(), 10)));
        });
        on("/Lbs/lbs_voice", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : near(r, "traffic")) if (is(m, "type", "mp3")) out.add(obj("msg", str(m, "content")));
            return ok(out);
        });
        on("/Lbs/lbs_sendMsg", r -> {
            if (user(r.s("user_id")) == null) return fail("请先登录");
            JsonObject m = message(r, "traffic", "user_id", "msg");
            m.addProperty("lat", Double.parseDouble(r.s("lat")));
            m.addProperty("lng", Double.parseDouble(r.s("lng")));
            return ok(null);
        });
        on("/lbs/web/shop", r -> ok(map(near(r, "shops"), m -> merchant(m, r.s("user_id")))));
        on("/lbs/web/shop/goods", r -> {
            JsonObject m = db.find("shops", "id", r.s("shop_id"));
            return m == null ? fail("商家不存在") : ok(merchant(m, r.s("user_id")));
        });
        on("/lbs/web/shop/like", r -> {
            if (user(r.s("user_id")) == null) return fail("请先登录");
            for (JsonObject m : db.t("shops")) {
                JsonObject dish = m.getAsJsonObject("special_dishes");
                if (!is(dish, "sid", r.s("goods_id"))) continue;
                if (num(merchant(m, r.s("user_id")).getAsJsonObject("special_dishes"), "today") == 1) return fail("今天已经投过票了");
                db.add("votes", "id", obj("sid", r.s("goods_id"), "user_id", r.s("user_id"), "date", now("yyyy-MM-dd")));
                JsonObject o = ok(String.valueOf(bump(dish, "praise_num", 1)));
                o.addProperty("num", num(dish, "praise_num"));
                return o;
            }
            return fail("菜品不存在");
        });

        // H. the circle and people
        on("/myfriend/friendInfo", r -> {
            JsonObject u = user(r.s("friendId"));
            return u == null ? fail("用户不存在") : ok(userView(u, r.s("userId")));
        });
        on("/myfriend/addOrDelMyFriend", r -> {
            if (user(r.s("userId")) == null) return fail("请先登录");
            if (user(r.s("friendId")) == null) return fail("用户不存在");
            follow(r.s("userId"), r.s("friendId"), "other", r.s("oper"));
            return ok(null);
        });
        on("/myfriend/getmyconcern", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("follows", "uid", r.s("uid"))) if (is(f, "kind", r.s("type"))) out.add(relation(str(f, "fid"), r.s("type")));
            return page(r, out);
        });
        on("/myfriend/getmyfans", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : db.where("follows", "fid", r.s("uid"))) if (is(f, "kind", r.s("type"))) out.add(relation(str(f, "uid"), "other"));
            return page(r, out);
        });
        on("/myfriend/getMsgList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : newestFirst(db.t("blogs")))
                if (!"1".equals(r.s("circle_type")) || is(b, "user_id", r.s("uid")) || follows(r.s("uid"), str(b, "user_id"), "other"))
                    out.add(blog(b, r.s("uid")));
            return page(r, out);
        });
        on("/myfriend/getMyMsgList", r -> page(r, map(newestFirst(db.where("blogs", "user_id", r.s("uid"))), b -> blog(b, r.s("duid")))));
        on("/myfriend/sendMsgFriend", r -> {
            JsonObject u = user(r.s("user_id"));
            if (u == null) return fail("请先登录");
            if (!"0".equals(r.s("reply_cmtId"))) {
                if (db.find("blogs", "id", r.s("reply_cmtId")) == null) return fail("动态不存在");
                db.add("blogReplies", "id", obj("blog_id", r.s("reply_cmtId"), "user_id", r.s("user_id"), "username", str(u, "name"),
                        "reply_uid", r.s("reply_uid"), "reply_username", str(user(r.s("reply_uid")), "name"), "msg", r.s("msg"),
                        "type", r.s("type"), "path", r.s("path"), "reply_type", r.s("reply_type"), "create_time", String.valueOf(seconds())));
                return ok(null);
            }
            JsonArray paths = new JsonArray();
            for (String p : r.s("path").split(",")) if (!p.isEmpty()) paths.add(obj("src", p, "desc", ""));
            JsonObject b = obj("user_id", r.s("user_id"), "username", str(u, "name"), "head_picture", str(u, "head"), "msg", r.s("msg"),
                    "type", r.s("type"), "circle_type", r.s("circle_type"), "create_time", String.valueOf(seconds()));
            b.add("path", paths);
            b.add("thumb", paths.deepCopy());
            db.add("blogs", "id", b);
            return ok(null);
        });
        on("/myfriend/friendprize", r -> {
            if (db.find("blogs", "id", r.s("circle_friend_id")) == null) return fail("动态不存在");
            db.t("blogLikes").removeIf(l -> is(l, "blog_id", r.s("circle_friend_id")) && is(l, "user_id", r.s("user_id")));
            if ("1".equals(r.s("oper"))) db.add("blogLikes", null, obj("blog_id", r.s("circle_friend_id"), "user_id", r.s("user_id")));
            return ok(null);
        });
        on("/myfriend/delMyMsg", r -> {
            db.t("blogReplies").removeIf(c -> is(c, "blog_id", r.s("id")));
            return db.t("blogs").removeIf(b -> is(b, "id", r.s("id"))) ? ok(null) : fail("动态不存在");
        });
        on("/myfriend/delMyComment", r -> db.t("blogReplies").removeIf(c -> is(c, "id", r.s("id"))) ? ok(null) : fail("评论不存在"));
    }
}

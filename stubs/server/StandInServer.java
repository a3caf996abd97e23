/*
 * Stand-in for the app's backend, which cannot be had. A small HTTP server on loopback (JDK
 * com.sun.net.httpserver) with in-memory state seeded from stubs/server/seed.json (System property
 * "ninth.seed" names another file). It answers every path the app calls with the envelope
 * {"code":0,"msg":"","data":...} that unnamed.ApiRequest reads (POST form params, "token" names the
 * session), plus the Upyun form upload it signs (/upyun), the files its URLs name (/files/...:
 * uploaded files, else a generated picture, audio or video) and web pages (/web/<name>.html).
 * SMS is not rebuilt: /v1/login/sendCode prints the code to stdout.
 * Start: StandInServer.start(port) (0 = a free port), or main(), which listens on the port of the
 * System property "ninth.baseUrl" (default http://127.0.0.1:8090) and blocks.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final int PAGE_SIZE = 10;
    private static final String UPYUN_OPERATOR = "ninth";
    private static final String UPYUN_SECRET = "ninth-stand-in-secret";
    /** Seed fields that are the server's own and are not sent to the app. */
    private static final String[] INTERNAL = {"distance", "regDays", "voiceChat", "guardMin"};

    /** A signed-in account (made by login or one-key register). */
    private static class Account {
        int id;
        String yunxinAccid;
        String phone;
        String name;
        String avatar;
        int sex;
        int age;
        int diamondNum;
        int isVip;
        String vipLimitTime;
        final Set<Integer> follows = new HashSet<>();
        final Set<Integer> greeted = new HashSet<>();
        final Set<Integer> contacts = new HashSet<>();
        final Set<Integer> likedPosts = new HashSet<>();
        final Map<Integer, Integer> intimacy = new HashMap<>();
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JSONObject seed;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<Integer, JSONObject> usersById = new HashMap<>();
    private final Map<String, JSONObject> usersByAccid = new HashMap<>();
    private final List<JSONObject> posts = new ArrayList<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextAccountId = 20001;

    private StandInServer(int port) throws IOException {
        seed = JSON.parseObject(new String(readAll(new FileInputStream(
                new File(System.getProperty("ninth.seed", "stubs/server/seed.json")))), UTF8));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.add(u);
            usersById.put(u.getIntValue("id"), u);
            usersByAccid.put(u.getString("yunxinAccid"), u);
        }
        for (Object o : seed.getJSONArray("posts")) {
            posts.add((JSONObject) o);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "application/json; charset=utf-8",
                            envelope(500, "server error: " + e, null));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to a phone (null when none is pending): for tests. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        URI uri = URI.create(System.getProperty("ninth.baseUrl", "http://127.0.0.1:8090"));
        StandInServer server = start(uri.getPort() < 0 ? 80 : uri.getPort());
        System.out.println("StandInServer listening at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files".length()));
        } else if (path.startsWith("/web/")) {
            serveWebPage(ex, path.substring("/web/".length()));
        } else if (path.equals("/upyun")) {
            upyunUpload(ex);
        } else if (path.startsWith("/v1/")) {
            Map<String, String> p = params(ex);
            Object[] answer;
            synchronized (this) {
                answer = api(path, p);
            }
            Object data = answer[2] == null ? null : absolute(answer[2]);
            send(ex, 200, "application/json; charset=utf-8",
                    envelope((Integer) answer[0], (String) answer[1], data));
        } else {
            send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such path: " + path, null));
        }
    }

    private static byte[] envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue).getBytes(UTF8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Query and form-urlencoded body params. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), UTF8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** A copy of the value where every path string "/files/..." or "/web/..." is made absolute. */
    private Object absolute(Object v) {
        if (v instanceof String) {
            String s = (String) v;
            return s.startsWith("/files/") || s.startsWith("/web/") ? baseUrl + s : s;
        }
        if (v instanceof Map) {
            JSONObject o = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), absolute(e.getValue()));
            }
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            for (Object o : (List<?>) v) {
                a.add(absolute(o));
            }
            return a;
        }
        return v;
    }

    // ---------------------------------------------------------------- API

    private static Object[] ok(Object data) {
        return new Object[]{0, "", data};
    }

    private static Object[] fail(int code, String msg) {
        return new Object[]{code, msg, null};
    }

    private Object[] api(String path, Map<String, String> p) {
        if (path.equals("/v1/login/sendCode")) {
            return sendCode(p.get("phone"));
        } else if (path.equals("/v1/login/login")) {
            return login(p);
        } else if (path.equals("/v1/login/oneKeyRegister")) {
            return oneKeyRegister(p);
        } else if (path.equals("/v1/banner/getBannerList")) {
            JSONArray list = seed.getJSONObject("banners").getJSONArray(String.valueOf(p.get("scene")));
            return ok(list == null ? new JSONArray() : list);
        }
        Account me = accountsByToken.get(String.valueOf(p.get("token")));
        if (me == null) {
            return fail(401, "请先登录");
        }
        if (path.equals("/v1/ta/getRecList")) {
            return recList(me, p);
        } else if (path.equals("/v1/ta/detail")) {
            return detail(me, usersByAccid.get(p.get("yunxinAccid")));
        } else if (path.equals("/v1/ta/getIntimateData")) {
            return intimateData(me, usersByAccid.get(p.get("taYunxinAccid")));
        } else if (path.equals("/v1/ta/like")) {
            return like(me, user(p.get("id")), p.get("status"));
        } else if (path.equals("/v1/ta/greet")) {
            return greet(me, user(p.get("id")));
        } else if (path.equals("/v1/ta/viewContactInfo")) {
            return viewContactInfo(me, user(p.get("id")));
        } else if (path.equals("/v1/ta/getRelatedList")) {
            return relatedList(me, p);
        } else if (path.equals("/v1/action/getList")) {
            return actionList(me, p);
        } else if (path.equals("/v1/action/zanSubmit")) {
            return zanSubmit(me, p.get("actionId"), p.get("status"));
        } else if (path.equals("/v1/user/baseInfo")) {
            return ok(baseInfo(me));
        } else if (path.equals("/v1/user/changeAvatar")) {
            return changeAvatar(me, p.get("avatarUrl"));
        } else if (path.equals("/v1/upyun/getSignData")) {
            return signData(p);
        } else if (path.equals("/v1/goods/getVipList")) {
            return ok(seed.getJSONArray("vipGoods"));
        } else if (path.equals("/v1/goods/getDiamondList")) {
            return ok(seed.getJSONArray("diamondGoods"));
        }
        return fail(404, "no such path: " + path);
    }

    private JSONObject user(String id) {
        try {
            return usersById.get(Integer.parseInt(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** A shuffle that is the same for the same randomNum (one listing keeps its order over pages). */
    private static <T> void shuffle(List<T> list, String randomNum, int salt) {
        long s;
        try {
            s = Long.parseLong(String.valueOf(randomNum).trim());
        } catch (NumberFormatException e) {
            s = 0;
        }
        Collections.shuffle(list, new Random(s * 31 + salt));
    }

    // ----- login

    private Object[] sendCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return fail(1, "请输入正确的手机号");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[StandInServer] SMS code for " + phone + ": " + code);
        return ok("");
    }

    private Object[] login(Map<String, String> p) {
        String phone = p.get("phone");
        String code = p.get("code");
        String expected = phone == null ? null : codes.get(phone);
        if (expected == null) {
            return fail(1, "请先获取验证码");
        }
        if (!expected.equals(code)) {
            return fail(1, "验证码错误");
        }
        codes.remove(phone);
        Account a = accountsByPhone.get(phone);
        if (a == null) {
            // The phone path does not name a gender or age: taken when sent, else defaults.
            a = newAccount(intParam(p, "sex", 2), intParam(p, "age", 25));
            a.phone = phone;
            accountsByPhone.put(phone, a);
        }
        return ok(session(a));
    }

    private Object[] oneKeyRegister(Map<String, String> p) {
        int sex = intParam(p, "sex", 0);
        int age = intParam(p, "age", 0);
        if (sex != 1 && sex != 2) {
            return fail(1, "请选择性别");
        }
        if (age < 1 || age > 120) {
            return fail(1, "请选择年龄");
        }
        return ok(session(newAccount(sex, age)));
    }

    private Account newAccount(int sex, int age) {
        JSONObject me = seed.getJSONObject("me");
        Account a = new Account();
        a.id = nextAccountId++;
        a.yunxinAccid = "u" + a.id;
        a.name = "用户" + a.id;
        a.avatar = "/files/avatar/" + a.id + ".png";
        a.sex = sex;
        a.age = age;
        a.diamondNum = me.getIntValue("diamondNum");
        a.isVip = me.getIntValue("isVip");
        a.vipLimitTime = me.getString("vipLimitTime");
        return a;
    }

    private JSONObject session(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accountsByToken.put(token, a);
        JSONObject s = new JSONObject(true);
        s.put("token", token);
        s.put("yunxinAccid", a.yunxinAccid);
        s.put("sex", a.sex);
        s.put("age", a.age);
        s.putAll(seed.getJSONObject("session"));
        return s;
    }

    // ----- users

    private static String geoDesc(int meters) {
        return meters < 1000 ? meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private Object[] recList(Account me, Map<String, String> p) {
        String type = p.get("type") == null ? "1" : p.get("type");
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject u : users) {
            if ("3".equals(type) && u.getIntValue("voiceChat") != 1) {
                continue;
            }
            if ("6".equals(type) && u.getIntValue("regDays") > 30) {
                continue;
            }
            pool.add(u);
        }
        if ("2".equals(type)) {          // nearby: nearest first
            Collections.sort(pool, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return a.getIntValue("distance") - b.getIntValue("distance");
                }
            });
        } else if ("6".equals(type)) {   // newby: newest first
            Collections.sort(pool, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return a.getIntValue("regDays") - b.getIntValue("regDays");
                }
            });
        } else {
            shuffle(pool, p.get("randomNum"), type.hashCode());
            if ("3".equals(type)) {      // voice chat: free, then busy, then offline
                Collections.sort(pool, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return statusRank(a) - statusRank(b);
                    }
                });
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : pool) {
            rows.add(listRow(me, u));
        }
        JSONArray adverts = seed.getJSONArray("adverts");
        // One advert row per listing (not in the voice list, whose voice buttons need a voice).
        if (!"3".equals(type) && adverts != null && !adverts.isEmpty() && !rows.isEmpty()) {
            int which = Math.abs(type.hashCode()) % adverts.size();
            rows.add(Math.min(4, rows.size()), adverts.getJSONObject(which));
        }
        return ok(page(rows, intParam(p, "page", 1)));
    }

    private static int statusRank(JSONObject u) {
        int s = u.getIntValue("appStatus");
        return s == 1 ? 0 : s == 2 ? 1 : 2;
    }

    private static String coverPic(JSONObject u) {
        JSONArray photos = u.getJSONArray("photos");
        return photos != null && !photos.isEmpty() ? photos.getString(0) : u.getString("avatar");
    }

    private JSONObject listRow(Account me, JSONObject u) {
        JSONObject r = new JSONObject(true);
        r.put("dataType", 0);
        for (String k : new String[]{"id", "yunxinAccid", "name", "age", "sex", "level", "isVip", "shortDesc",
                "realTaAuth", "appStatus", "avatar", "voiceDescInfo"}) {
            r.put(k, u.get(k));
        }
        r.put("coverPic", coverPic(u));
        r.put("geoDesc", geoDesc(u.getIntValue("distance")));
        r.put("isGreeted", me.greeted.contains(u.getIntValue("id")));
        return r;
    }

    private Object[] detail(Account me, JSONObject u) {
        if (u == null) {
            return fail(1, "用户不存在");
        }
        JSONObject d = new JSONObject(true);
        d.putAll(u);
        for (String k : INTERNAL) {
            d.remove(k);
        }
        int id = u.getIntValue("id");
        d.put("coverPic", coverPic(u));
        d.put("geoDesc", geoDesc(u.getIntValue("distance")));
        d.put("isLike", me.follows.contains(id));
        boolean hidden = me.isVip != 1 && !me.contacts.contains(id);
        d.put("hiddenContactInfo", hidden);
        if (hidden) {
            d.put("qq", "");
            d.put("weixin", "");
        }
        return ok(d);
    }

    private Object[] intimateData(Account me, JSONObject u) {
        if (u == null) {
            return fail(1, "用户不存在");
        }
        int intimate = intimacy(me, u);
        int guardMin = u.getIntValue("guardMin");
        JSONObject d = new JSONObject(true);
        d.put("intimate", intimate);
        d.put("guardMin", guardMin);
        d.put("isGuard", intimate >= guardMin);
        d.put("avatar", me.avatar);
        return ok(d);
    }

    private static int intimacy(Account me, JSONObject u) {
        Integer v = me.intimacy.get(u.getIntValue("id"));
        return v == null ? 0 : v;
    }

    private static void addIntimacy(Account me, JSONObject u, int n) {
        me.intimacy.put(u.getIntValue("id"), intimacy(me, u) + n);
    }

    private Object[] like(Account me, JSONObject u, String status) {
        if (u == null) {
            return fail(1, "用户不存在");
        }
        int id = u.getIntValue("id");
        if ("1".equals(status)) {
            if (me.follows.add(id)) {
                addIntimacy(me, u, 5);
            }
        } else if ("2".equals(status)) {
            me.follows.remove(id);
        } else {
            return fail(1, "status 应为 1(关注) 或 2(取消关注)");
        }
        return ok("");
    }

    private Object[] greet(Account me, JSONObject u) {
        if (u == null) {
            return fail(1, "用户不存在");
        }
        if (!me.greeted.add(u.getIntValue("id"))) {
            return fail(1, "已经打过招呼了");
        }
        addIntimacy(me, u, 10);
        return ok("");
    }

    private Object[] viewContactInfo(Account me, JSONObject u) {
        if (u == null) {
            return fail(1, "用户不存在");
        }
        int id = u.getIntValue("id");
        if (me.isVip != 1 && !me.contacts.contains(id)) {
            int price = seed.getIntValue("contactPrice");
            if (me.diamondNum < price) {
                return fail(2, "钻石不足，查看联系方式需要" + price + "钻石");
            }
            me.diamondNum -= price;
            me.contacts.add(id);
        }
        JSONObject d = new JSONObject(true);
        d.put("qq", u.getString("qq"));
        d.put("weixin", u.getString("weixin"));
        return ok(d);
    }

    /** Users related to me: type 1 I follow, 2 like me, 4 visited me. */
    private Object[] relatedList(Account me, Map<String, String> p) {
        String type = String.valueOf(p.get("type"));
        List<Integer> ids = new ArrayList<>();
        if ("1".equals(type)) {
            ids.addAll(me.follows);
            Collections.sort(ids);
        } else if ("2".equals(type) || "4".equals(type)) {
            JSONArray a = seed.getJSONObject("me").getJSONArray("2".equals(type) ? "likeMe" : "viewMe");
            for (int i = 0; i < a.size(); i++) {
                ids.add(a.getInteger(i));
            }
        } else {
            return fail(1, "type 应为 1、2 或 4");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Integer id : ids) {
            JSONObject u = usersById.get(id);
            if (u != null) {
                JSONObject r = new JSONObject(true);
                for (String k : new String[]{"id", "yunxinAccid", "name", "age", "sex", "shortDesc", "appStatus"}) {
                    r.put(k, u.get(k));
                }
                r.put("coverPic", coverPic(u));
                rows.add(r);
            }
        }
        return ok(page(rows, intParam(p, "page", 1)));
    }

    // ----- posts

    private Object[] actionList(Account me, Map<String, String> p) {
        String type = p.get("type") == null || p.get("type").isEmpty() ? "all" : p.get("type");
        if (!type.equals("all") && !type.equals("video") && !type.equals("image")) {
            return fail(1, "type 应为 all、video 或 image");
        }
        int taId = intParam(p, "taId", 0);
        List<JSONObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {          // newest first
            JSONObject post = posts.get(i);
            if (!type.equals("all") && !type.equals(post.getString("type"))) {
                continue;
            }
            if (taId != 0 && post.getIntValue("uid") != taId) {
                continue;
            }
            list.add(post);
        }
        if (taId == 0 && p.get("randomNum") != null) {
            shuffle(list, p.get("randomNum"), type.hashCode());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : page(list, intParam(p, "page", 1))) {
            rows.add(postRow(me, post));
        }
        return ok(rows);
    }

    private JSONObject postRow(Account me, JSONObject post) {
        JSONObject u = usersById.get(post.getIntValue("uid"));
        JSONObject r = new JSONObject(true);
        r.putAll(post);
        for (String k : new String[]{"yunxinAccid", "name", "avatar", "age", "sex", "level", "isVip", "realTaAuth"}) {
            r.put(k, u.get(k));
        }
        r.put("geoDesc", geoDesc(u.getIntValue("distance")));
        if (r.get("pics") == null) {
            r.put("pics", new JSONArray());
        }
        if (r.get("video") == null) {
            JSONObject none = new JSONObject(true);
            none.put("url", "");
            none.put("coverPic", "");
            r.put("video", none);
        }
        r.put("zan", me.likedPosts.contains(post.getIntValue("id")));
        return r;
    }

    private Object[] zanSubmit(Account me, String actionId, String status) {
        JSONObject post = null;
        for (JSONObject candidate : posts) {
            if (String.valueOf(candidate.getIntValue("id")).equals(actionId)) {
                post = candidate;
            }
        }
        if (post == null) {
            return fail(1, "动态不存在");
        }
        int id = post.getIntValue("id");
        boolean liked = me.likedPosts.contains(id);
        boolean want = "1".equals(status) || (!"2".equals(status) && !liked);
        if (want && !liked) {
            me.likedPosts.add(id);
            post.put("zanNum", post.getIntValue("zanNum") + 1);
        } else if (!want && liked) {
            me.likedPosts.remove(id);
            post.put("zanNum", post.getIntValue("zanNum") - 1);
        }
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("zan", want);
        d.put("zanNum", post.getIntValue("zanNum"));
        return ok(d);
    }

    // ----- me

    private JSONObject baseInfo(Account a) {
        JSONObject me = seed.getJSONObject("me");
        JSONObject d = new JSONObject(true);
        d.put("id", a.id);
        d.put("yunxinAccid", a.yunxinAccid);
        d.put("name", a.name);
        d.put("age", a.age);
        d.put("sex", a.sex);
        d.put("avatar", a.avatar);
        d.put("level", me.getIntValue("level"));
        d.put("isVip", a.isVip);
        d.put("vipLimitTime", a.vipLimitTime);
        d.put("diamondNum", a.diamondNum);
        d.put("point", me.get("point"));
        d.put("money", me.get("money"));
        d.put("mhGuideText", me.get("mhGuideText"));
        d.put("taskCenterGuideText", me.get("taskCenterGuideText"));
        d.put("showTaskCenter", me.getBooleanValue("showTaskCenter"));
        d.put("realTaAuth", me.getIntValue("realTaAuth"));
        d.put("selfPhotoAuth", me.getIntValue("selfPhotoAuth"));
        d.put("phoneAuth", a.phone == null ? 0 : 1);
        d.put("isGuideToBindPhone", a.phone == null ? 1 : 0);
        d.put("likeMeNum", me.getJSONArray("likeMe").size());
        d.put("myLikeNum", a.follows.size());
        d.put("viewMeNum", me.getJSONArray("viewMe").size());
        return d;
    }

    private Object[] changeAvatar(Account me, String avatarUrl) {
        String key = avatarUrl == null ? "" : avatarUrl;
        if (key.startsWith(baseUrl)) {
            key = key.substring(baseUrl.length());
        }
        if (key.startsWith("/files/")) {
            key = key.substring("/files".length());
        }
        if (!files.containsKey(key)) {
            return fail(1, "头像文件不存在，请先上传");
        }
        me.avatar = "/files" + key;
        JSONObject d = new JSONObject(true);
        d.put("avatar", me.avatar);
        return ok(d);
    }

    // ----- Upyun

    private Object[] signData(Map<String, String> p) {
        String method = p.get("method") == null ? "POST" : p.get("method");
        String uri = p.get("uri") == null ? "" : p.get("uri");
        String saveKey = p.get("saveKey");
        if (saveKey == null || !saveKey.matches("/[A-Za-z0-9_-]+/[^/]+") || !uri.matches("/[A-Za-z0-9_-]+")) {
            return fail(1, "saveKey 或 uri 不正确");
        }
        JSONObject policy = new JSONObject(true);
        policy.put("bucket", uri.substring(1));
        policy.put("save-key", saveKey);
        policy.put("expiration", System.currentTimeMillis() / 1000 + 1800);
        String md5 = p.get("contentMd5");
        if (md5 != null && !md5.isEmpty()) {
            policy.put("content-md5", md5);
        }
        String policyText = java.util.Base64.getEncoder().encodeToString(policy.toJSONString().getBytes(UTF8));
        JSONObject d = new JSONObject(true);
        d.put("policy", policyText);
        d.put("operator", UPYUN_OPERATOR);
        d.put("sign", sign(method, uri, policyText));
        d.put("dir", saveKey.substring(1, saveKey.indexOf('/', 1)));
        return ok(d);
    }

    private static String sign(String method, String uri, String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(md5Hex(UPYUN_SECRET.getBytes(UTF8)).getBytes(UTF8), "HmacSHA1"));
            return java.util.Base64.getEncoder().encodeToString(
                    mac.doFinal((method + "&" + uri + "&" + policy).getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format(Locale.US, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed form upload: fields file, policy, authorization = "UPYUN operator:sign". */
    private void upyunUpload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            upyunAnswer(ex, 400, "multipart/form-data expected", null);
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        Map<String, byte[]> fields = multipart(new String(readAll(ex.getRequestBody()), LATIN1), boundary);
        byte[] file = fields.get("file");
        String policyText = fields.containsKey("policy") ? new String(fields.get("policy"), UTF8).trim() : "";
        String auth = fields.containsKey("authorization") ? new String(fields.get("authorization"), UTF8).trim() : "";
        JSONObject policy;
        try {
            policy = JSON.parseObject(new String(java.util.Base64.getDecoder().decode(policyText), UTF8));
        } catch (RuntimeException e) {
            policy = null;
        }
        synchronized (this) {
            if (file == null || policy == null) {
                upyunAnswer(ex, 400, "file and policy are required", null);
            } else if (!auth.equals("UPYUN " + UPYUN_OPERATOR + ":" + sign("POST", "/" + policy.getString("bucket"), policyText))) {
                upyunAnswer(ex, 401, "Sign error", null);
            } else if (policy.getLongValue("expiration") < System.currentTimeMillis() / 1000) {
                upyunAnswer(ex, 403, "Policy expired", null);
            } else if (policy.getString("content-md5") != null
                    && !policy.getString("content-md5").equalsIgnoreCase(md5Hex(file))) {
                upyunAnswer(ex, 400, "Content-MD5 mismatch", null);
            } else {
                files.put(policy.getString("save-key"), file);
                upyunAnswer(ex, 200, "ok", policy.getString("save-key"));
            }
        }
    }

    private static void upyunAnswer(HttpExchange ex, int status, String message, String url) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("code", status);
        o.put("message", message);
        if (url != null) {
            o.put("url", url);
        }
        send(ex, status, "application/json; charset=utf-8", o.toJSONString().getBytes(UTF8));
    }

    /** Parts of a multipart body (as Latin-1 text, one char per byte) by field name. */
    private static Map<String, byte[]> multipart(String body, String boundary) {
        Map<String, byte[]> fields = new HashMap<>();
        String delimiter = "--" + boundary;
        int pos = body.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int headersEnd = body.indexOf("\r\n\r\n", start);
            int next = body.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = body.substring(start, headersEnd);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                fields.put(name, body.substring(headersEnd + 4, next).getBytes(LATIN1));
            }
            pos = next + 2;
        }
        return fields;
    }

    // ---------------------------------------------------------------- files and pages

    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] stored;
        synchronized (this) {
            stored = files.get(key);
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type;
        if (ext.equals("mp3")) {
            type = "audio/mpeg";
        } else if (ext.equals("aac") || ext.equals("m4a")) {
            type = "audio/aac";
        } else if (ext.equals("mp4")) {
            type = "video/mp4";
        } else if (ext.equals("jpg") || ext.equals("jpeg")) {
            type = stored == null ? "image/png" : "image/jpeg";
        } else if (ext.equals("png") || ext.equals("gif") || ext.equals("webp")) {
            type = stored == null ? "image/png" : "image/" + ext;
        } else {
            type = "application/octet-stream";
        }
        if (stored != null) {
            send(ex, 200, type, stored);
        } else if (type.startsWith("image/")) {
            send(ex, 200, type, png(key));
        } else if (type.equals("audio/mpeg")) {
            send(ex, 200, type, silentMp3());
        } else if (type.startsWith("audio/") || type.startsWith("video/")) {
            send(ex, 200, type, "stand-in media".getBytes(UTF8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + key).getBytes(UTF8));
        }
    }

    /** A 96x96 PNG of one colour taken from the path. */
    private static byte[] png(String key) throws IOException {
        int h = key.hashCode();
        int r = 0x50 + (h & 0x7f), g = 0x50 + ((h >> 8) & 0x7f), bl = 0x50 + ((h >> 16) & 0x7f);
        int size = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < size; y++) {
            z.write(0);
            for (int x = 0; x < size; x++) {
                z.write(r);
                z.write(g);
                z.write(bl);
            }
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] t = type.getBytes(LATIN1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** About a second of silence: MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono. */
    private static byte[] silentMp3() {
        int frame = 417;
        byte[] b = new byte[frame * 38];
        for (int i = 0; i < 38; i++) {
            b[i * frame] = (byte) 0xff;
            b[i * frame + 1] = (byte) 0xfb;
            b[i * frame + 2] = (byte) 0x90;
            b[i * frame + 3] = (byte) 0xc4;
        }
        return b;
    }

    private static void serveWebPage(HttpExchange ex, String name) throws IOException {
        String title = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
        title = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>本页由替身服务器提供。</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }
}

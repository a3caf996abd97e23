/*
 * Stand-in for the app's backend, which cannot be had: a small HTTP server on loopback (JDK
 * com.sun.net.httpserver) with in-memory state seeded from stubs/server/seed.json. It answers every
 * path the app calls with the envelope {"code":0,"msg":"","data":...} that unnamed.ApiRequest reads
 * (POST form params, "token" names the session), the Upyun form upload it signs (/upyun), the files its
 * URLs name (/files/...: uploaded files, else a generated picture or media) and web pages (/web/...).
 * SMS is not rebuilt: /v1/login/sendCode prints the code. Start: start(port) (0 = a free port), or
 * main(), which listens on the port of the System property "ninth.baseUrl" (default 127.0.0.1:8090).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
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

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StandInServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final int PAGE_SIZE = 10;
    private static final String UPYUN_OPERATOR = "ninth";
    private static final String UPYUN_SECRET = "ninth-stand-in-secret";
    /** Seed fields that are the server's own and are not sent to the app. */
    private static final String[] INTERNAL = {"distance", "regDays", "voiceChat", "guardMin"};

    /** A signed-in account (made by login or one-key register); other accounts see it as a user. */
    private static class Account {
        int id, sex, age, diamondNum, isVip;
        String yunxinAccid, phone, name, avatar, vipLimitTime;
        final Set<Integer> follows = new HashSet<>(), greeted = new HashSet<>(), contacts = new HashSet<>(),
                likedPosts = new HashSet<>();
        final Map<Integer, Integer> intimacy = new HashMap<>();
        /** Accounts that opened this one's page, newest first. */
        final List<Integer> visitors = new ArrayList<>();
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JSONObject seed;
    private final List<JSONObject> users = new ArrayList<>(), posts = new ArrayList<>();
    private final Map<Integer, JSONObject> usersById = new HashMap<>();
    private final Map<String, JSONObject> usersByAccid = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>(), accountsByPhone = new HashMap<>();
    private final Map<Integer, Account> accountsById = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextAccountId = 20001;

    /** Loads the seed; the file keeps the paths that follow from an id short (counts of photos and pics). */
    private StandInServer(int port) throws IOException {
        seed = JSON.parseObject(new String(readAll(new FileInputStream("stubs/server/seed.json")), UTF8));
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            int id = u.getIntValue("id");
            u.put("yunxinAccid", "ta" + id);
            u.put("avatar", "/files/avatar/" + id + ".png");
            u.put("photos", paths("/files/photo/" + id + "_", u.getIntValue("photos"), ".jpg"));
            if (u.containsKey("voice")) {
                u.put("voiceDescInfo", object("url", "/files/voice/" + id + ".mp3", "dur", u.remove("voice") + ""));
            }
            if (!u.containsKey("weixin")) {
                u.put("weixin", "wx_ta" + id);
            }
            users.add(u);
            usersById.put(id, u);
            usersByAccid.put(u.getString("yunxinAccid"), u);
        }
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject post = (JSONObject) o;
            int id = posts.size() + 1;
            post.put("id", id);
            if (post.getString("type").equals("video")) {
                post.put("video", object("url", "/files/video/" + id + ".mp4", "coverPic", "/files/vcover/" + id + ".jpg"));
            } else {
                post.put("pics", paths("/files/post/" + id + "_", post.getIntValue("pics"), ".jpg"));
            }
            posts.add(post);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(executor);
        http.createContext("/", ex -> {
            try {
                dispatch(ex);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "application/json; charset=utf-8", envelope(500, "server error: " + e, null));
            } finally {
                ex.close();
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
        System.out.println("StandInServer listening at " + start(uri.getPort() < 0 ? 80 : uri.getPort()).baseUrl());
        new CountDownLatch(1).await();
    }

    private static JSONObject object(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JSONArray paths(String prefix, int count, String suffix) {
        JSONArray a = new JSONArray();
        for (int i = 1; i <= count; i++) {
            a.add(prefix + i + suffix);
        }
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files".length()));
        } else if (path.startsWith("/web/")) {
            String title = path.substring("/web/".length()).replace(".html", "")
                    .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + title + "</title></head><body><h1>" + title + "</h1><p>本页由替身服务器提供。</p></body></html>").getBytes(UTF8));
        } else if (path.equals("/upyun")) {
            // Every upload lands on /upyun whatever bucket the policy names, whereas Upyun's form
            // API takes the bucket as the request path.
            upyunUpload(ex);
        } else if (path.startsWith("/v1/")) {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(readAll(ex.getRequestBody()), UTF8), p);
            Object[] answer;
            synchronized (this) {
                answer = api(path, p);
            }
            send(ex, 200, "application/json; charset=utf-8", envelope((Integer) answer[0], (String) answer[1],
                    answer[2] == null ? null : absolute(answer[2])));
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
            ex.getResponseBody().write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream closing = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = closing.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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
            ((Map<?, ?>) v).forEach((k, value) -> o.put(String.valueOf(k), absolute(value)));
            return o;
        }
        if (v instanceof List) {
            JSONArray a = new JSONArray();
            ((List<?>) v).forEach(o -> a.add(absolute(o)));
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
        switch (path) {
            case "/v1/login/sendCode":
                return sendCode(p.get("phone"));
            case "/v1/login/login":
                return login(p);
            case "/v1/login/oneKeyRegister":
                return oneKeyRegister(p);
            case "/v1/banner/getBannerList":
                return ok(banners(String.valueOf(p.get("scene"))));
        }
        Account me = accountsByToken.get(String.valueOf(p.get("token")));
        if (me == null) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case "/v1/ta/getRecList":
                return recList(me, p);
            case "/v1/ta/detail":
                return detail(me, user(0, p.get("yunxinAccid")));
            case "/v1/ta/getIntimateData":
                return intimateData(me, user(0, p.get("taYunxinAccid")));
            case "/v1/ta/like":
                return like(me, user(intParam(p, "id", 0), null), p.get("status"));
            case "/v1/ta/greet":
                return greet(me, user(intParam(p, "id", 0), null));
            case "/v1/ta/viewContactInfo":
                return viewContactInfo(me, user(intParam(p, "id", 0), null));
            case "/v1/ta/getRelatedList":
                return relatedList(me, p);
            case "/v1/action/getList":
                return actionList(me, p);
            case "/v1/action/zanSubmit":
                return zanSubmit(me, p.get("actionId"), p.get("status"));
            case "/v1/user/baseInfo":
                return ok(baseInfo(me));
            case "/v1/user/changeAvatar":
                return changeAvatar(me, p.get("avatarUrl"));
            case "/v1/upyun/getSignData":
                return signData(p);
            case "/v1/goods/getVipList":
                return ok(seed.getJSONArray("vipGoods"));
            case "/v1/goods/getDiamondList":
                return ok(seed.getJSONArray("diamondGoods"));
            default:
                return fail(404, "no such path: " + path);
        }
    }

    /** The banners of a scene; the seed gives each one's openType. */
    private JSONArray banners(String scene) {
        JSONArray list = new JSONArray();
        JSONArray openTypes = seed.getJSONObject("banners").getJSONArray(scene);
        for (int i = 0; openTypes != null && i < openTypes.size(); i++) {
            String name = scene + "_" + (i + 1);
            list.add(object("title", "活动" + (i + 1), "coverPic", "/files/banner/" + name + ".png",
                    "url", "/web/" + name + ".html", "openType", openTypes.get(i)));
        }
        return list;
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
        return from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** A shuffle that is the same for the same randomNum (one listing keeps its order over pages). */
    private static <T> void shuffle(List<T> list, Map<String, String> p, int salt) {
        Collections.shuffle(list, new Random(intParam(p, "randomNum", 0) * 31L + salt));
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
        String expected = phone == null ? null : codes.get(phone);
        if (expected == null) {
            return fail(1, "请先获取验证码");
        }
        if (!expected.equals(p.get("code"))) {
            return fail(1, "验证码错误");
        }
        codes.remove(phone);
        Account a = accountsByPhone.get(phone);
        if (a == null) {
            // A new account takes the gender and age sent with the login; 0 (not chosen) gives defaults.
            int sex = intParam(p, "sex", 0), age = intParam(p, "age", 0);
            a = newAccount(sex == 1 ? 1 : 2, age < 1 || age > 120 ? 25 : age);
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
        accountsById.put(a.id, a);
        return a;
    }

    private JSONObject session(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accountsByToken.put(token, a);
        JSONObject s = object("token", token, "yunxinAccid", a.yunxinAccid, "sex", a.sex, "age", a.age);
        s.putAll(seed.getJSONObject("session"));
        return s;
    }

    // ----- users

    /**
     * The user of an id (accid null) or a yunxinAccid: a seed user, else an account answered from its own
     * fields (no photos, tags or interests; level and guard minimum as the seed's "me" gives them).
     */
    private JSONObject user(int id, String accid) {
        JSONObject u = accid == null ? usersById.get(id) : usersByAccid.get(accid);
        if (u != null) {
            return u;
        }
        for (Account a : accountsById.values()) {
            if (accid == null ? a.id == id : a.yunxinAccid.equals(accid)) {
                JSONObject defaults = seed.getJSONObject("me");
                return object("id", a.id, "yunxinAccid", a.yunxinAccid, "name", a.name, "avatar", a.avatar, "age", a.age,
                        "sex", a.sex, "isVip", a.isVip, "level", defaults.get("level"), "guardMin", defaults.get("guardMin"),
                        "shortDesc", "", "birthday", "", "qq", "", "weixin", "", "photos", new JSONArray(),
                        "tags", new JSONArray(), "interest", new JSONArray());
            }
        }
        return null;
    }

    /** The accounts that follow this one. */
    private List<Integer> likedBy(Account a) {
        List<Integer> ids = new ArrayList<>();
        for (Account other : accountsById.values()) {
            if (other.follows.contains(a.id)) {
                ids.add(other.id);
            }
        }
        return ids;
    }

    private static String geoDesc(JSONObject u) {
        int meters = u.getIntValue("distance");
        return meters < 1000 ? meters + "m" : String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private Object[] recList(Account me, Map<String, String> p) {
        String type = p.get("type") == null ? "1" : p.get("type");
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject u : users) {
            if (!("3".equals(type) && u.getIntValue("voiceChat") != 1) && !("6".equals(type) && u.getIntValue("regDays") > 30)) {
                pool.add(u);
            }
        }
        if ("2".equals(type)) {          // nearby: nearest first
            pool.sort(Comparator.comparingInt(u -> u.getIntValue("distance")));
        } else if ("6".equals(type)) {   // newby: newest first
            pool.sort(Comparator.comparingInt(u -> u.getIntValue("regDays")));
        } else {
            shuffle(pool, p, type.hashCode());
            if ("3".equals(type)) {      // voice chat: free (1), then busy (2), then offline
                pool.sort(Comparator.comparingInt(u -> u.getIntValue("appStatus") == 1 ? 0 : u.getIntValue("appStatus") == 2 ? 1 : 2));
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : pool) {
            JSONObject r = copy(u, "id", "yunxinAccid", "name", "age", "sex", "level", "isVip", "shortDesc",
                    "realTaAuth", "appStatus", "avatar", "voiceDescInfo");
            r.put("dataType", 0);
            r.put("coverPic", coverPic(u));
            r.put("geoDesc", geoDesc(u));
            r.put("isGreeted", me.greeted.contains(u.getIntValue("id")));
            rows.add(r);
        }
        JSONArray adverts = seed.getJSONArray("adverts");
        // One advert row per listing (not in the voice list, whose voice buttons need a voice).
        if (!"3".equals(type) && !rows.isEmpty()) {
            rows.add(Math.min(4, rows.size()), adverts.getJSONObject(Math.abs(type.hashCode()) % adverts.size()));
        }
        return ok(page(rows, intParam(p, "page", 1)));
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) {
            r.put(k, from.get(k));
        }
        return r;
    }

    private static String coverPic(JSONObject u) {
        JSONArray photos = u.getJSONArray("photos");
        return !photos.isEmpty() ? photos.getString(0) : u.getString("avatar");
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
        Account visited = accountsById.get(id);
        if (visited != null && visited != me) {
            visited.visitors.remove((Integer) me.id);
            visited.visitors.add(0, me.id);
        }
        d.put("coverPic", coverPic(u));
        d.put("geoDesc", geoDesc(u));
        d.put("isLike", me.follows.contains(id));
        boolean hidden = me.isVip != 1 && !me.contacts.contains(id) && id != me.id;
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
        int intimate = me.intimacy.getOrDefault(u.getIntValue("id"), 0);
        int guardMin = u.getIntValue("guardMin");
        return ok(object("intimate", intimate, "guardMin", guardMin, "isGuard", intimate >= guardMin, "avatar", me.avatar));
    }

    private static void addIntimacy(Account me, JSONObject u, int n) {
        me.intimacy.merge(u.getIntValue("id"), n, Integer::sum);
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
        return ok(object("qq", u.getString("qq"), "weixin", u.getString("weixin")));
    }

    /** Users related to me: type 1 I follow, 2 the accounts that follow me, 4 the accounts that visited me. */
    private Object[] relatedList(Account me, Map<String, String> p) {
        String type = String.valueOf(p.get("type"));
        List<Integer> ids = new ArrayList<>();
        if ("1".equals(type)) {
            ids.addAll(me.follows);
            Collections.sort(ids);
        } else if ("2".equals(type)) {
            ids.addAll(likedBy(me));
        } else if ("4".equals(type)) {
            ids.addAll(me.visitors);
        } else {
            return fail(1, "type 应为 1、2 或 4");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Integer id : ids) {
            JSONObject u = user(id, null);
            JSONObject r = copy(u, "id", "yunxinAccid", "name", "age", "sex", "shortDesc", "appStatus");
            r.put("coverPic", coverPic(u));
            rows.add(r);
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
            if ((type.equals("all") || type.equals(post.getString("type"))) && (taId == 0 || post.getIntValue("uid") == taId)) {
                list.add(post);
            }
        }
        if (taId == 0 && p.get("randomNum") != null) {
            shuffle(list, p, type.hashCode());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject post : page(list, intParam(p, "page", 1))) {
            JSONObject u = usersById.get(post.getIntValue("uid"));
            JSONObject r = copy(u, "yunxinAccid", "name", "avatar", "age", "sex", "level", "isVip", "realTaAuth");
            r.putAll(post);
            r.put("geoDesc", geoDesc(u));
            r.putIfAbsent("pics", new JSONArray());
            r.putIfAbsent("video", object("url", "", "coverPic", ""));
            r.put("zan", me.likedPosts.contains(post.getIntValue("id")));
            rows.add(r);
        }
        return ok(rows);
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
        if (want != liked) {
            if (want) {
                me.likedPosts.add(id);
            } else {
                me.likedPosts.remove(id);
            }
            post.put("zanNum", post.getIntValue("zanNum") + (want ? 1 : -1));
        }
        return ok(object("id", id, "zan", want, "zanNum", post.getIntValue("zanNum")));
    }

    // ----- me

    private JSONObject baseInfo(Account a) {
        JSONObject me = seed.getJSONObject("me");
        JSONObject d = copy(me, "level", "point", "money", "mhGuideText", "taskCenterGuideText", "showTaskCenter",
                "realTaAuth", "selfPhotoAuth");
        d.putAll(object("id", a.id, "yunxinAccid", a.yunxinAccid, "name", a.name, "age", a.age, "sex", a.sex,
                "avatar", a.avatar, "isVip", a.isVip, "vipLimitTime", a.vipLimitTime, "diamondNum", a.diamondNum,
                "phoneAuth", a.phone == null ? 0 : 1, "isGuideToBindPhone", a.phone == null ? 1 : 0,
                "likeMeNum", likedBy(a).size(), "myLikeNum", a.follows.size(), "viewMeNum", a.visitors.size()));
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
        return ok(object("avatar", me.avatar));
    }

    // ----- Upyun

    private Object[] signData(Map<String, String> p) {
        String method = p.get("method") == null ? "POST" : p.get("method");
        String uri = p.get("uri") == null ? "" : p.get("uri");
        String saveKey = p.get("saveKey");
        if (saveKey == null || !saveKey.matches("/[A-Za-z0-9_-]+/[^/]+") || !uri.matches("/[A-Za-z0-9_-]+")) {
            return fail(1, "saveKey 或 uri 不正确");
        }
        JSONObject policy = object("bucket", uri.substring(1), "save-key", saveKey,
                "expiration", System.currentTimeMillis() / 1000 + 1800);
        String md5 = p.get("contentMd5");
        if (md5 != null && !md5.isEmpty()) {
            policy.put("content-md5", md5);
        }
        String policyText = Base64.getEncoder().encodeToString(policy.toJSONString().getBytes(UTF8));
        return ok(object("policy", policyText, "operator", UPYUN_OPERATOR, "sign", sign(method, uri, policyText),
                "dir", saveKey.substring(1, saveKey.indexOf('/', 1))));
    }

    private static String sign(String method, String uri, String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(md5Hex(UPYUN_SECRET.getBytes(UTF8)).getBytes(UTF8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal((method + "&" + uri + "&" + policy).getBytes(UTF8)));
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
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) {
            upyunAnswer(ex, 400, "multipart/form-data expected", null);
            return;
        }
        String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = multipart(new String(readAll(ex.getRequestBody()), LATIN1), boundary);
        String policyText = fields.getOrDefault("policy", "").trim();
        JSONObject policy;
        try {
            policy = JSON.parseObject(new String(Base64.getDecoder().decode(policyText), UTF8));
        } catch (RuntimeException e) {
            policy = null;
        }
        byte[] file = fields.containsKey("file") ? fields.get("file").getBytes(LATIN1) : null;
        synchronized (this) {
            if (file == null || policy == null) {
                upyunAnswer(ex, 400, "file and policy are required", null);
            } else if (!fields.getOrDefault("authorization", "").trim().equals("UPYUN " + UPYUN_OPERATOR + ":"
                    + sign("POST", "/" + policy.getString("bucket"), policyText))) {
                upyunAnswer(ex, 401, "Sign error", null);
            } else if (policy.getLongValue("expiration") < System.currentTimeMillis() / 1000) {
                upyunAnswer(ex, 403, "Policy expired", null);
            } else if (policy.getString("content-md5") != null && !policy.getString("content-md5").equalsIgnoreCase(md5Hex(file))) {
                upyunAnswer(ex, 400, "Content-MD5 mismatch", null);
            } else {
                // The save-key is stored as given, so placeholders such as {random32} or
                // {.suffix}, which Upyun fills in, stay literal, and the file is served under that
                // literal key.
                files.put(policy.getString("save-key"), file);
                upyunAnswer(ex, 200, "ok", policy.getString("save-key"));
            }
        }
    }

    private static void upyunAnswer(HttpExchange ex, int status, String message, String url) throws IOException {
        JSONObject o = object("code", status, "message", message);
        if (url != null) {
            o.put("url", url);
        }
        send(ex, status, "application/json; charset=utf-8", o.toJSONString().getBytes(UTF8));
    }

    /** Parts of a multipart body (Latin-1 text, one char per byte) by field name. */
    private static Map<String, String> multipart(String body, String boundary) {
        Map<String, String> fields = new HashMap<>();
        String delimiter = "--" + boundary;
        for (int pos = body.indexOf(delimiter); pos >= 0 && !body.startsWith("--", pos + delimiter.length()); ) {
            int start = pos + delimiter.length();
            int headersEnd = body.indexOf("\r\n\r\n", start);
            int next = body.indexOf("\r\n" + delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = body.substring(start, headersEnd);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                fields.put(headers.substring(n + 6, headers.indexOf('"', n + 6)), body.substring(headersEnd + 4, next));
            }
            pos = next + 2;
        }
        return fields;
    }

    // ---------------------------------------------------------------- files

    /** An uploaded file, else a picture of one colour taken from the path, or media of its type. */
    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] stored;
        synchronized (this) {
            stored = files.get(key);
        }
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = ext.equals("mp3") ? "audio/mpeg" : ext.matches("aac|m4a") ? "audio/aac" : ext.equals("mp4") ? "video/mp4"
                : ext.matches("jpe?g") ? "image/jpeg" : ext.matches("png|gif|webp") ? "image/" + ext : null;
        if (stored != null) {
            send(ex, 200, type == null ? "application/octet-stream" : type, stored);
        } else if (type == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + key).getBytes(UTF8));
        } else if (type.startsWith("image/")) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(0x505050 + (key.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (type.equals("audio/mpeg")) {
            // about a second of silence: MPEG-1 layer III frames of 417 bytes, 128 kbit/s, 44.1 kHz, mono
            byte[] b = new byte[417 * 38];
            for (int i = 0; i < b.length; i += 417) {
                b[i] = (byte) 0xff;
                b[i + 1] = (byte) 0xfb;
                b[i + 2] = (byte) 0x90;
                b[i + 3] = (byte) 0xc4;
            }
            send(ex, 200, type, b);
        } else {
            send(ex, 200, type, "stand-in media".getBytes(UTF8));
        }
    }
}

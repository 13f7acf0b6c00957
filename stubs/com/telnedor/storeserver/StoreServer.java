/*
 * Stand-in for the store server (http://store.tvappstore.example) that com.telnedor.tv.http.RequestManager
 * talks to. A small JDK HTTP server (com.sun.net.httpserver) on 127.0.0.1 that serves every /app/*.php
 * endpoint of RequestManager.EagleDataService from the catalog file beside it (catalog.json), computing each
 * answer from the request, plus the files the answers point at: the apps' APKs and self.apk (files/),
 * placeholder PNG images drawn per name (/files/img/...), the speed-test file (/data/speed-60.txt) and
 * /files/big.apk, which announces 3 GB and trickles 1 KB every 100 ms (a download that stays running).
 * Tests and the start command run it (StoreTestSupport); it is no part of the store program.
 */
package com.telnedor.storeserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StoreServer {

    /** One request as the server saw it: method, path and the query and form fields together. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    // catalog shapes (catalog.json)
    static class Catalog {
        int groupId;
        int pagesize;
        Splash splash;
        Self self;
        List<App> apps;
        Map<String, Subject> subjects;
        Map<String, Rank> ranks;
        Map<String, Map<String, List<JsonObject>>> tabs;
        long speedTestBytes = 4 * 1024 * 1024;
    }

    static class Splash {
        String image;
        long timestamp;
    }

    static class Self {
        String pkg;
        int vercode;
        String file;
        String comment;
    }

    static class App {
        String pkg, name, pinyin, category, subcate, version, size, count, publishdate, fullinfo, updateinfo;
        int vercode, rate;
        List<String> snapshot;
        List<Map<String, String>> comments;
    }

    static class Subject {
        String title, image;
        int model;
        List<String> pkgs;
    }

    static class Rank {
        String title, category;
    }

    private final Gson gson = new Gson();
    private final File dir;
    private final Catalog catalog;
    private final HttpServer server;
    /** every request, in order */
    public final List<Request> requests = new CopyOnWriteArrayList<Request>();
    /** paths answered with HTTP 500 (to test the error paths of the callers) */
    public final Set<String> failing = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** when set, start.php offers this md5 for self.apk instead of the file's real one */
    public volatile String selfMd5;
    private final Map<String, String> scoreTokens = new ConcurrentHashMap<String, String>();
    private final Map<String, List<Integer>> scores = new ConcurrentHashMap<String, List<Integer>>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<String, Integer>();

    /** Reads dir/catalog.json and listens on 127.0.0.1:port (0 = any free port). */
    public StoreServer(File dir, int port) throws IOException {
        this.dir = dir;
        Reader reader = new InputStreamReader(new FileInputStream(new File(dir, "catalog.json")), StandardCharsets.UTF_8);
        try {
            catalog = gson.fromJson(reader, Catalog.class);
        } finally {
            reader.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** the endpoint to give the store: http://127.0.0.1:port */
    public String endpoint() {
        return "http://127.0.0.1:" + port();
    }

    /** the last request to path, or null */
    public Request last(String path) {
        Request found = null;
        for (Request r : requests) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** the MD5 (hex) of a served file under files/ */
    public String md5Of(String file) throws IOException {
        return md5(new File(new File(dir, "files"), file));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(readAll(ex.getRequestBody()), params);
        }
        if (params.containsKey("data")) {
            // the host's v2 client (unnamed/RequestManager) posts its fields as one JSON form field "data"
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(params.get("data")).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        requests.add(new Request(ex.getRequestMethod(), path, params));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (failing.contains(path)) {
            send(ex, 500, "text/plain", "failing on purpose".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/files/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(160, 90, path.substring("/files/img/".length())));
            return;
        }
        if (path.equals("/files/big.apk")) {
            sendBig(ex);
            return;
        }
        if (path.startsWith("/files/")) {
            File file = new File(new File(dir, "files"), path.substring("/files/".length()));
            if (path.contains("..") || !file.isFile()) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                sendFile(ex, file);
            }
            return;
        }
        if (path.equals("/data/speed-60.txt")) {
            sendSpeedFile(ex);
            return;
        }
        Object answer = answer(path, params, base);
        if (params.containsKey("data") && path.equals("/app/check.php")) {
            // the host's v2 client reads the update list under "applist"
            answer = Collections.singletonMap("applist", answer);
        }
        if (answer == null && (path.equals("/app/detail.php") || path.equals("/app/v2/detail"))) {
            // an unknown package: the detail is JSON null, which the client reads as no detail
            send(ex, 200, "application/json", "null".getBytes(StandardCharsets.UTF_8));
        } else if (answer == null) {
            send(ex, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** the JSON answer of one endpoint, or null for 404 */
    private Object answer(String path, Map<String, String> p, String base) throws IOException {
        if (path.startsWith("/app/v2/")) {
            return answerV2(path, p, base);
        }
        if (path.equals("/app/start.php")) {
            if (!p.containsKey("channel") || !p.containsKey("model") || !p.containsKey("level") || !p.containsKey("mac")) {
                return null;
            }
            Map<String, Object> splash = new LinkedHashMap<String, Object>();
            splash.put("url", base + "/files/img/" + catalog.splash.image);
            splash.put("timestamp", catalog.splash.timestamp);
            Map<String, Object> update = new LinkedHashMap<String, Object>();
            update.put("vercode", catalog.self.vercode);
            update.put("md5", selfMd5 != null ? selfMd5 : md5Of(catalog.self.file));
            update.put("url", base + "/files/" + catalog.self.file);
            update.put("comment", catalog.self.comment);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("groupId", catalog.groupId);
            m.put("splashImage", splash);
            m.put("updateInfo", update);
            return m;
        }
        if (path.equals("/app/tab.php")) {
            Map<String, List<JsonObject>> tab = catalog.tabs.get(p.get("position"));
            if (tab == null) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, List<JsonObject>> e : tab.entrySet()) {
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject item : e.getValue()) {
                    JsonObject copy = new JsonObject();
                    for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                        copy.add(f.getKey(), f.getValue());
                    }
                    copy.addProperty("image", base + "/files/img/" + item.get("image").getAsString());
                    if (item.has("icon")) {
                        copy.addProperty("icon", base + "/files/img/" + item.get("icon").getAsString());
                    }
                    App app = item.has("pkg") ? app(item.get("pkg").getAsString()) : null;
                    if (app != null) {
                        copy.addProperty("name", app.name);
                        copy.addProperty("icon", icon(base, app));
                        copy.addProperty("vercode", app.vercode);
                    }
                    items.add(copy);
                }
                m.put(e.getKey(), items);
            }
            return m;
        }
        if (path.equals("/app/topic.php")) {
            String code = p.get("code");
            Rank rank = code == null ? null : catalog.ranks.get(code);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (rank != null) {
                List<App> apps = filter(rank.category, null);
                sort(apps, "hot");
                for (App a : apps) {
                    list.add(item(base, a));
                }
                m.put("title", rank.title);
                m.put("image", base + "/files/img/" + code + ".png");
                m.put("model", 2);
            } else {
                Subject subject = code == null ? null : catalog.subjects.get(code);
                if (subject == null) {
                    return null;
                }
                for (String pkg : subject.pkgs) {
                    list.add(item(base, app(pkg)));
                }
                m.put("title", subject.title);
                m.put("image", base + "/files/img/" + subject.image);
                m.put("model", subject.model);
            }
            m.put("applist", list);
            return m;
        }
        if (path.equals("/app/apps.php")) {
            List<App> apps = filter(p.get("category"), p.get("subcate"));
            sort(apps, p.get("order"));
            List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
            for (App a : apps) {
                items.add(item(base, a));
            }
            return page(items, intParam(p, "page"), "applist");
        }
        if (path.equals("/app/check.php")) {
            String posted = p.get("applist");
            Map<String, Double> versions = posted == null ? null
                    : gson.<Map<String, Double>>fromJson(posted, new TypeToken<Map<String, Double>>() {}.getType());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            if (versions != null) {
                for (App a : catalog.apps) {
                    Double installed = versions.get(a.pkg);
                    if (installed != null && a.vercode > installed.intValue()) {
                        list.add(item(base, a));
                    }
                }
            }
            return list;
        }
        if (path.equals("/app/pinyin.php")) {
            String kw = p.get("kw") == null ? "" : p.get("kw");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (App a : catalog.apps) {
                if (a.pinyin.toLowerCase().startsWith(kw.toLowerCase()) || a.name.toLowerCase().contains(kw.toLowerCase())) {
                    list.add(item(base, a));
                }
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("keyword", kw);
            m.put("applist", list);
            return m;
        }
        if (path.equals("/app/detail.php")) {
            App a = app(p.get("pkg"));
            if (a == null) {
                return null;
            }
            Map<String, Object> m = item(base, a);
            List<String> snapshots = new ArrayList<String>();
            for (String s : a.snapshot) {
                snapshots.add(base + "/files/img/" + s);
            }
            m.put("snapshot", snapshots);
            m.put("fullinfo", a.fullinfo);
            m.put("updateinfo", a.updateinfo);
            return m;
        }
        if (path.equals("/app/comment.php")) {
            App a = app(p.get("pkg"));
            if (a == null) {
                return null;
            }
            return page(new ArrayList<Object>(a.comments), intParam(p, "page"), "comment");
        }
        if (path.equals("/app/qrcode.php")) {
            App a = app(p.get("pkg"));
            if (a == null) {
                return null;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            scoreTokens.put(token, a.pkg);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("token", token);
            m.put("qrcode", base + "/app/comment_web.php?token=" + token);
            return m;
        }
        if (path.equals("/app/score.php")) {
            String pkg = p.get("token") == null ? null : scoreTokens.remove(p.get("token"));
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            if (pkg == null) {
                m.put("score", 0);
                m.put("status", 403);
                return m;
            }
            List<Integer> list = scoreList(pkg);
            list.add(intParam(p, "score"));
            m.put("score", rate(app(pkg)));
            m.put("status", 200);
            return m;
        }
        if (path.equals("/app/count.php")) {
            App a = app(p.get("pkg"));
            if (a == null || p.get("key") == null || p.get("timestamp") == null) {
                return null;
            }
            Integer n = downloads.get(a.pkg);
            downloads.put(a.pkg, n == null ? 1 : n + 1);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", 200);
            m.put("count", count(a));
            return m;
        }
        return null;
    }

    /**
     * The host's store API v2 (unnamed/RequestManager): the v1 answers from the same catalog, wrapped
     * as its parsers read them, {"status":200,"data":...}.
     */
    private Object answerV2(String path, Map<String, String> p, String base) throws IOException {
        Object data = null;
        if (path.equals("/app/v2/search/")) {
            // the search answer keeps its lists at the top level, one per category
            Map<String, Object> found = (Map<String, Object>) answer("/app/pinyin.php", p, base);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("status", 200);
            m.put("keyword", found.get("keyword"));
            for (String category : new String[] {"video", "game", "other"}) {
                List<Object> list = new ArrayList<Object>();
                for (Object item : (List<?>) found.get("applist")) {
                    if (category.equals(((Map<?, ?>) item).get("category"))) {
                        list.add(item);
                    }
                }
                m.put(category, list);
            }
            return m;
        }
        if (path.equals("/app/v2/secondSubcate")) {
            List<Map<String, Object>> sites = new ArrayList<Map<String, Object>>();
            Set<String> seen = new HashSet<String>();
            for (App a : filter(p.get("category"), null)) {
                if (seen.add(a.subcate)) {
                    Map<String, Object> site = new LinkedHashMap<String, Object>();
                    site.put("subcate", a.subcate);
                    site.put("subcateStr", a.subcate);
                    sites.add(site);
                }
            }
            data = sites;
        } else if (path.equals("/app/v2/channel/tab")) {
            // the tab's items by kind: topics are the subjects, apps the applications, the top row the recommends
            Map<String, List<JsonObject>> tab = (Map<String, List<JsonObject>>) answer("/app/tab.php", p, base);
            if (tab != null) {
                List<JsonObject> subjects = new ArrayList<JsonObject>();
                List<JsonObject> applications = new ArrayList<JsonObject>();
                for (List<JsonObject> section : tab.values()) {
                    for (JsonObject item : section) {
                        ("topic".equals(item.get("item").getAsString()) ? subjects : applications).add(item);
                    }
                }
                Map<String, Object> home = new LinkedHashMap<String, Object>();
                home.put("subject", subjects);
                home.put("recommend", tab.containsKey("top") ? tab.get("top") : new ArrayList<JsonObject>());
                home.put("application", applications);
                data = home;
            }
        } else if (path.equals("/app/v2/detail")) {
            data = answer("/app/detail.php", p, base);
        } else if (path.equals("/app/v2/apps")) {
            Map<String, Object> m = (Map<String, Object>) answer("/app/apps.php", p, base);
            m.put("app", m.remove("applist"));
            data = m;
        } else if (path.equals("/app/v2/comment")) {
            data = answer("/app/comment.php", p, base);
        } else if (path.equals("/app/v2/qrcode")) {
            Map<String, Object> m = (Map<String, Object>) answer("/app/qrcode.php", p, base);
            if (m != null) {
                m.put("pkg", p.get("pkg"));
            }
            data = m;
        } else if (path.equals("/app/v2/subject/topic")) {
            Map<String, Object> m = (Map<String, Object>) answer("/app/topic.php", p, base);
            if (m != null) {
                m.put("app", m.remove("applist"));
            }
            data = m;
        } else if (path.equals("/app/v2/metadata/recommend") || path.equals("/app/v2/hotSearch/")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (App a : filter(p.get("category"), p.get("subcate"))) {
                if (!a.pkg.equals(p.get("pkg"))) {
                    list.add(item(base, a));
                }
            }
            data = list;
        }
        if (data == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("status", 200);
        m.put("data", data);
        return m;
    }

    private App app(String pkg) {
        for (App a : catalog.apps) {
            if (a.pkg.equals(pkg)) {
                return a;
            }
        }
        return null;
    }

    private List<App> filter(String category, String subcate) {
        List<App> list = new ArrayList<App>();
        for (App a : catalog.apps) {
            if ((category == null || category.isEmpty() || a.category.equals(category))
                    && (subcate == null || subcate.isEmpty() || a.subcate.equals(subcate))) {
                list.add(a);
            }
        }
        return list;
    }

    private void sort(List<App> apps, String order) {
        if ("hot".equals(order)) {
            Collections.sort(apps, new Comparator<App>() {
                public int compare(App x, App y) {
                    return Long.compare(Long.parseLong(count(y)), Long.parseLong(count(x)));
                }
            });
        } else {
            Collections.sort(apps, new Comparator<App>() {
                public int compare(App x, App y) {
                    return y.publishdate.compareTo(x.publishdate);
                }
            });
        }
    }

    private List<Integer> scoreList(String pkg) {
        List<Integer> list = scores.get(pkg);
        if (list == null) {
            list = new CopyOnWriteArrayList<Integer>();
            scores.put(pkg, list);
        }
        return list;
    }

    /** the catalog's rate averaged with the scores posted since the start */
    private int rate(App a) {
        int sum = a.rate;
        List<Integer> list = scoreList(a.pkg);
        for (int s : list) {
            sum += s;
        }
        return Math.round((float) sum / (list.size() + 1));
    }

    private String count(App a) {
        Integer n = downloads.get(a.pkg);
        return String.valueOf(Long.parseLong(a.count) + (n == null ? 0 : n));
    }

    private String icon(String base, App a) {
        return base + "/files/img/icon-" + a.pkg + ".png";
    }

    /** an applist item (the JSON of AppStoreItemInfo) */
    private Map<String, Object> item(String base, App a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("pkg", a.pkg);
        m.put("name", a.name);
        m.put("icon", icon(base, a));
        m.put("version", a.version);
        m.put("vercode", a.vercode);
        m.put("download", base + "/files/apk/" + a.pkg + ".apk");
        m.put("count", count(a));
        m.put("size", a.size);
        m.put("rate", rate(a));
        m.put("publishdate", a.publishdate);
        m.put("category", a.category);
        m.put("subcate", a.subcate);
        return m;
    }

    /** one page (first page 0) of a list, with the paging keys of CommentListBean/AppListBean */
    private Map<String, Object> page(List<?> all, int pageNo, String listKey) {
        int size = catalog.pagesize;
        int pages = (all.size() + size - 1) / size;
        int from = Math.min(Math.max(pageNo, 0) * size, all.size());
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("total", all.size());
        m.put("pagesize", size);
        m.put("pageno", pageNo);
        m.put("pages", pages);
        m.put(listKey, all.subList(from, Math.min(from + size, all.size())));
        return m;
    }

    private static int intParam(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static void sendFile(HttpExchange ex, File file) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, file.length());
        OutputStream out = ex.getResponseBody();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void sendBig(HttpExchange ex) throws IOException {
        ex.sendResponseHeaders(200, 3L << 30);
        OutputStream out = ex.getResponseBody();
        try {
            while (true) { // until the client goes away (write fails)
                out.write(new byte[1024]);
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void sendSpeedFile(HttpExchange ex) throws IOException {
        long total = catalog.speedTestBytes;
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(200, total);
        OutputStream out = ex.getResponseBody();
        byte[] line = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\n".getBytes(StandardCharsets.US_ASCII);
        try {
            for (long sent = 0; sent < total; ) {
                int n = (int) Math.min(line.length, total - sent);
                out.write(line, 0, n);
                sent += n;
            }
        } finally {
            out.close();
        }
    }

    static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** a w x h PNG in one colour taken from the name, so each placeholder image tells itself apart */
    public static byte[] png(int w, int h, String name) throws IOException {
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x303030;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

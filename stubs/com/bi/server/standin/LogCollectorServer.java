package com.bi.server.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BI log collector and the BI config server named in unnamed/LogSignConfig
 * (log-collector.example, log.example, test-log.example, test-config.example).
 * Runs on 127.0.0.1; keeps every POST (path, headers, body) and answers {"status":"200"};
 * GET /env serves the config {"env": ...}. setDown(true) makes the collector answer 500.
 */
public class LogCollectorServer {

    public static class Post {
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Post(String path, Map<String, String> headers, String body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private HttpServer server;
    private final List<Post> posts = new ArrayList<Post>();
    private volatile String env = "release";
    private volatile boolean down = false;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if ("GET".equals(exchange.getRequestMethod()) && path.equals("/env")) {
                    answer(exchange, 200, "{\"env\":\"" + env + "\"}");
                    return;
                }
                String body = read(exchange.getRequestBody());
                if (down) {
                    answer(exchange, 500, "down");
                    return;
                }
                Map<String, String> headers = new HashMap<String, String>();
                for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
                synchronized (posts) {
                    posts.add(new Post(path, headers, body));
                }
                answer(exchange, 200, "{\"status\":\"200\"}");
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public List<Post> posts(String path) {
        List<Post> result = new ArrayList<Post>();
        synchronized (posts) {
            for (Post p : posts) {
                if (p.path.equals(path)) {
                    result.add(p);
                }
            }
        }
        return result;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}

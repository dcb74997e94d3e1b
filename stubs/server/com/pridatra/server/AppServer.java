// Stands in for the app's server (HTTP API and live-room WebSocket) on loopback; see Store for its state.
package com.pridatra.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the app's server: every HTTP route of the Retrofit Api interfaces, the avatar and
 * image files they point at, and the live-room WebSocket (/ws/liveRoom/{roomId}), on one loopback
 * port of OkHttp's MockWebServer. State lives in {@link Store}.
 */
public class AppServer {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "server-clock");
        t.setDaemon(true);
        return t;
    });
    private volatile Store store;

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static AppServer start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        System.setProperty("java.awt.headless", "true");
        AppServer s = new AppServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        s.store = new Store(s.url());
        s.timer.scheduleAtFixedRate(() -> {
            try {
                s.store.tick();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    /** The root to give the app (system property app.server), e.g. http://127.0.0.1:8080. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The last SMS code issued for a phone (also printed in the log), or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** The operator's channel switch (GET /api/msg/getChannelShow): anything but "1" puts the app in audit mode. */
    public void channelShow(String value) {
        store.channelShow(value);
    }

    /** The anchor's side (its own client, not this app): a new title and stream URLs for a room. */
    public void anchorRetitles(long roomId, String title, String url1, String url2, String url3) {
        store.retitle(roomId, title, url1, url2, url3);
    }

    /** The anchor's side: the broadcast ends and the room is closed. */
    public void anchorCloses(long roomId) {
        store.closeRoom(roomId);
    }

    /** The server's clock: the room's current prediction round ends now (sealed and settled). */
    public void roundEnds(long roomId) {
        store.endRound(roomId);
    }

    /** The release side: a new app version is published (force = the old one may not be used). */
    public void releases(String versionName, boolean force) {
        store.release(versionName, force);
    }

    /** The operator's side: a maintenance window, times as "yyyy-MM-dd HH:mm:ss", advance = its advanceHour field. */
    public void maintains(String start, String end, int advance, String message) {
        store.maintain(start, end, advance, message);
    }

    public void shutdown() throws IOException {
        timer.shutdownNow();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + s.url());
        Thread.currentThread().join();
    }

    MockResponse dispatch(RecordedRequest req) {
        String raw = req.getPath() == null ? "/" : req.getPath();
        int qi = raw.indexOf('?');
        String path = (qi < 0 ? raw : raw.substring(0, qi)).replaceAll("/{2,}", "/");
        Store.Req r = new Store.Req();
        if (qi >= 0) form(raw.substring(qi + 1), r.q);
        r.token = req.getHeader("token");
        if (path.startsWith("/ws/liveRoom/")) {
            long roomId;
            try {
                roomId = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
            } catch (NumberFormatException e) {
                roomId = 0;
            }
            return new MockResponse().withWebSocketUpgrade(socket(roomId, r.q.get("userId")));
        }
        if (path.startsWith("/static/avatar/")) {
            byte[] b = store.files.get(path.substring(15));
            return b == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", store.fileTypes.get(path.substring(15))).setBody(new Buffer().write(b));
        }
        if (path.startsWith("/static/img/")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image(path)));
        }
        String type = req.getHeader("Content-Type") == null ? "" : req.getHeader("Content-Type");
        Buffer body = req.getBody();
        if (type.contains("x-www-form-urlencoded")) form(body.readUtf8(), r.f);
        else if (type.contains("multipart/")) multipart(body.readByteArray(), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        else if (type.contains("json") && body.size() > 0) {
            JsonElement e = JsonParser.parseString(body.readUtf8());
            r.json = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        if (path.equals("/pay/page")) {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(store.payPage(r.p("orderNo")));
        }
        JsonObject env = new JsonObject();
        try {
            Object result = store.handle(path, r);
            env.addProperty("code", "0000");
            env.addProperty("message", "success");
            env.addProperty("success", true);
            env.add("result", result instanceof JsonElement ? (JsonElement) result : Store.G.toJsonTree(result));
        } catch (Store.ApiError e) {
            env.addProperty("code", e.code);
            env.addProperty("message", e.getMessage());
            env.addProperty("success", false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("code", "9999");
            env.addProperty("message", "服务器繁忙，请稍后重试");
            env.addProperty("success", false);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(Store.G.toJson(env));
    }

    private WebSocketListener socket(long roomId, String userId) {
        return new WebSocketListener() {
            Store.Sock sock;

            @Override
            public void onOpen(WebSocket ws, Response response) {
                sock = store.open(ws, roomId, userId);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                store.onSocket(sock, text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                store.close(sock);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                store.close(sock);
            }
        };
    }

    /** A plain square PNG whose colour follows the file name, for the seed's picture URLs. */
    private byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p.hashCode() & 0xffff) / 65535f, 0.5f, 0.9f);
            for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    static void form(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Text parts go to the form fields; the (one) file part to r.file. */
    static void multipart(byte[] b, String boundary, Store.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2, headEnd = indexOf(b, gap, headStart), next = indexOf(b, delim, headStart);
            if (headEnd < 0 || next < 0) break;
            String head = new String(b, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file == null) r.f.put(name, new String(data, StandardCharsets.UTF_8));
            else {
                r.file = data;
                r.fileName = file;
                int ct = head.toLowerCase().indexOf("content-type:");
                r.fileType = ct < 0 ? null : head.substring(ct + 13).split("\r\n")[0].trim();
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}

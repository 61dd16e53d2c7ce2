// Stand-in for the app's server: HTTP on the loopback address, replies AES-encrypted as net/AESUtils reads them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final Routes routes = new Routes();
    private HttpServer http;
    private volatile long holdAt = -1;
    private volatile CountDownLatch held = new CountDownLatch(0);

    public StubServer(String key, String iv) {
        this.key = new SecretKeySpec(key.getBytes(UTF_8), "AES");
        this.iv = new IvParameterSpec(iv.getBytes(UTF_8));
    }

    /** Port 0 takes any free port; returns the port. */
    public int start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::handle);
        // Several requests at once: a held sound file must not stop the others.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets the reader's per-user state: chapters bought, coins spent, tickets, tips and posted comments. */
    public void resetReader() {
        routes.resetReader();
    }

    public void setCheckStatus(int checkStatus) {
        routes.checkStatus = checkStatus;
    }

    /** With a key, the launch page is an ad of the ad SDK (skip_type 5) with that code id; null: the image page. */
    public void setStartPageAd(String adKey) {
        routes.startAdKey = adKey;
    }

    /** 1 turns the app's ads on (the reward videos of data.json "reward_adverts"), 0 off; null: as data.json has it. */
    public void setAdStatus(Integer adStatus) {
        routes.adStatus = adStatus;
    }

    /** The ad positions of /advert/video-check answered with no ad (none: each as data.json has it). */
    public void setNoAd(Integer... positions) {
        routes.noAdPositions = Set.of(positions);
    }

    /** Works on each shelf page (10 unless set). */
    public void setShelfPageSize(int size) {
        routes.shelfPageSize = size;
    }

    /** false: the shelf pages carry no announcements; true: those of data.json. */
    public void setShelfAnnouncements(boolean shown) {
        routes.shelfAnnouncements = shown;
    }

    /** The SMS code the stand-in last issued for mobile (it sends no SMS; it prints the code). */
    public String smsCode(String mobile) {
        return routes.smsCode(mobile);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/pages/")) {
            page(x, path.substring(7));
            return;
        }
        if (path.matches("/audios/\\d+_\\d+\\.wav")) {
            String[] ids = path.substring(8, path.length() - 4).split("_");
            sendAudio(x, routes.audioFile(Long.parseLong(ids[0]), Long.parseLong(ids[1])));
            return;
        } else if (path.startsWith("/images/")) {
            try (InputStream in = StubServer.class.getResourceAsStream("images/" + path.substring(8))) {
                if (in == null) {
                    x.sendResponseHeaders(404, -1);
                    x.close();
                    return;
                }
                out = in.readAllBytes();
            }
            x.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            JsonObject reply = new JsonObject();
            try {
                JsonElement data = routes.data(path, body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
                reply.addProperty("code", 0);
                reply.addProperty("msg", "ok");
                reply.add("data", urls(data));
            } catch (RuntimeException e) {
                reply.addProperty("code", e instanceof Routes.Fail ? ((Routes.Fail) e).code : 500);
                reply.addProperty("msg", String.valueOf(e.getMessage()));
            }
            out = encrypt(reply.toString()).getBytes(UTF_8);
        }
        x.sendResponseHeaders(200, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    /**
     * A sound file, or its part from the offset of a "Range: bytes=N-" header (206). A ranged reply
     * stops at the offset that holdAudioAt set, until releaseAudio.
     */
    private void sendAudio(HttpExchange x, byte[] file) throws IOException {
        if (file == null) {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        String range = x.getRequestHeaders().getFirst("Range");
        int start = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (start >= file.length) {
            x.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            x.sendResponseHeaders(416, -1);
            x.close();
            return;
        }
        x.getResponseHeaders().set("Content-Type", "audio/wav");
        if (range != null) {
            x.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (file.length - 1) + "/" + file.length);
        }
        x.sendResponseHeaders(range != null ? 206 : 200, file.length - start);
        try (OutputStream o = x.getResponseBody()) {
            long hold = holdAt;
            if (range != null && hold > start && hold < file.length) {
                holdAt = -1;
                o.write(file, start, (int) hold - start);
                o.flush();
                held.await(30, TimeUnit.SECONDS);
                start = (int) hold;
            }
            o.write(file, start, file.length - start);
        } catch (IOException | InterruptedException e) {
            // The client stopped reading (a length probe, a pause or a cancel).
        }
    }

    /** The next ranged reply of a sound file stops once it has sent up to this offset, until releaseAudio. */
    public void holdAudioAt(long offset) {
        held = new CountDownLatch(1);
        holdAt = offset;
    }

    public void releaseAudio() {
        held.countDown();
    }

    /** A web page of the data folder's pages/, as plain HTML; any other file there is a download. */
    private void page(HttpExchange x, String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("pages/" + name)) {
            if (in == null) {
                x.sendResponseHeaders(404, -1);
                x.close();
                return;
            }
            byte[] out = in.readAllBytes();
            if (name.endsWith(".html")) {
                x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                x.getResponseHeaders().set("Content-Type", "application/octet-stream");
                x.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
            }
            x.sendResponseHeaders(200, out.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(out);
            }
        }
    }

    /** A copy of the reply with each image file name of the data turned into its absolute URL. */
    private JsonElement urls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(v -> o.add(v.getKey(), urls(v.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(v -> a.add(urls(v)));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsString().matches("\\d+_\\d+\\.wav")) {
            return new JsonPrimitive(baseUrl() + "/audios/" + e.getAsString());
        }
        if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.html")) {
            return new JsonPrimitive(baseUrl() + "/pages/" + e.getAsString());
        }
        return e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.png") ? new JsonPrimitive(baseUrl() + "/images/" + e.getAsString()) : e;
    }

    private String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** Args: port key iv. */
    public static void main(String[] args) {
        StubServer server = new StubServer(args[1], args[2]);
        server.start(Integer.parseInt(args[0]));
        System.out.println(server.baseUrl());
    }
}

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

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final Routes routes = new Routes();
    private HttpServer http;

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
        http.start();
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void setCheckStatus(int checkStatus) {
        routes.checkStatus = checkStatus;
    }

    /** 1 turns the app's ads on (the reward videos of data.json "reward_adverts"), 0 off; null: as data.json has it. */
    public void setAdStatus(Integer adStatus) {
        routes.adStatus = adStatus;
    }

    /** With a key, the launch page is an ad of the ad SDK (skip_type 5) with that code id; null: the image page. */
    public void setStartPageAd(String adKey) {
        routes.startAdKey = adKey;
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/images/")) {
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

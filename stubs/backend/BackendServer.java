// Stand-in for the game's backend server: /updateEventMethod and /checkAdLoadMethod on a free local port.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Keeps each posted event under its androidId and answers device checks from what it kept.
 * Replies are {code, msg, data}; a request without an androidId gets code 1.
 */
public class BackendServer {
    private final HttpServer server;
    private final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/updateEventMethod", exchange -> answer(exchange, this::updateEvent));
        server.createContext("/checkAdLoadMethod", exchange -> answer(exchange, this::checkAdLoad));
        server.start();
    }

    /** The base address that HttpManager's backend.url setting takes. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** The events kept for androidId, oldest first. */
    public List<JsonObject> events(String androidId) {
        return events.getOrDefault(androidId, List.of());
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject updateEvent(JsonObject event) {
        String androidId = androidId(event);
        if (androidId == null) {
            return reply(1, "androidId missing", null);
        }
        events.computeIfAbsent(androidId, id -> new CopyOnWriteArrayList<>()).add(event);
        return reply(0, "ok", null);
    }

    private JsonObject checkAdLoad(JsonObject request) {
        String androidId = androidId(request);
        if (androidId == null) {
            return reply(1, "androidId missing", null);
        }
        List<JsonObject> kept = events.get(androidId);
        if (kept == null) {
            return reply(0, "no events for this device", null);
        }
        int showCount = 0;
        int failShow = 0;
        float totalAmout = 0;
        for (JsonObject event : kept) {
            int state = event.get("adLoadState").getAsInt();
            showCount += state == 1 ? 1 : 0;
            failShow += state == 2 ? 1 : 0;
            totalAmout += event.get("eCpm").getAsFloat();
        }
        JsonObject data = new JsonObject();
        data.addProperty("androidId", androidId);
        data.addProperty("dayTime", LocalDate.now().toString());
        data.addProperty("showCount", showCount);
        data.addProperty("failShow", failShow);
        data.addProperty("totalAmout", totalAmout);
        data.addProperty("todayPerPrice", showCount == 0 ? 0 : totalAmout / showCount);
        data.addProperty("needLoad", true);
        return reply(0, "ok", data);
    }

    private static String androidId(JsonObject body) {
        JsonElement id = body.get("androidId");
        return id == null || id.isJsonNull() || id.getAsString().isEmpty() ? null : id.getAsString();
    }

    private static JsonObject reply(int code, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static void answer(HttpExchange exchange, Function<JsonObject, JsonObject> handler) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply = handler.apply(JsonParser.parseString(body).getAsJsonObject()).toString()
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}

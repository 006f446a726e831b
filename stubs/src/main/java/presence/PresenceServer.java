/*
 * Stand-in for the presence service the mod's presence client talks to: a small HTTP server on
 * 127.0.0.1 that keeps each game server's announced mod users with their cape and latest emote.
 * Start: java -cp stubs/target/itzclient-stubs.jar presence.PresenceServer <port>
 */
package presence;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PresenceServer {
    private static final Gson GSON = new Gson();

    private final Map<String, Map<String, User>> servers = new ConcurrentHashMap<>();
    private final HttpServer http;

    private static final class User {
        int cape;
        Integer emote;
        long emoteAtMs;
    }

    public PresenceServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/announce", exchange -> handle(exchange, body -> user(body).cape = body.get("cape").getAsInt()));
        http.createContext("/emote", exchange -> handle(exchange, body -> {
            User user = user(body);
            user.emote = body.get("emote").getAsInt();
            user.emoteAtMs = System.currentTimeMillis();
        }));
        http.createContext("/leave", exchange -> handle(exchange, body -> {
            Map<String, User> users = servers.get(body.get("server").getAsString());
            if (users != null) {
                users.remove(body.get("uuid").getAsString());
            }
        }));
        http.createContext("/users", this::users);
    }

    public int start() {
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private User user(JsonObject body) {
        return servers.computeIfAbsent(body.get("server").getAsString(), key -> new ConcurrentHashMap<>())
                .computeIfAbsent(body.get("uuid").getAsString(), key -> new User());
    }

    private void handle(HttpExchange exchange, java.util.function.Consumer<JsonObject> action) throws IOException {
        try (exchange; InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            action.accept(GSON.fromJson(reader, JsonObject.class));
            exchange.sendResponseHeaders(204, -1);
        }
    }

    private void users(HttpExchange exchange) throws IOException {
        try (exchange) {
            String query = exchange.getRequestURI().getRawQuery();
            String server = query != null && query.startsWith("server=")
                    ? URLDecoder.decode(query.substring(7), StandardCharsets.UTF_8) : "";
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            servers.getOrDefault(server, Map.of()).forEach((uuid, user) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("uuid", uuid);
                entry.addProperty("cape", user.cape);
                if (user.emote != null) {
                    entry.addProperty("emote", user.emote);
                    entry.addProperty("emoteAgeMs", now - user.emoteAtMs);
                }
                list.add(entry);
            });
            JsonObject answer = new JsonObject();
            answer.add("users", list);
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new PresenceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787).start();
        System.out.println("Presence stand-in listening on http://127.0.0.1:" + port);
    }
}

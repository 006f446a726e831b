package de.lanlaria.itzclient.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.lanlaria.itzclient.cape.ClientCape;
import de.lanlaria.itzclient.emote.EmoteType;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_310;

/**
 * Shares the own cape and emotes with the other mod users on the same server through the presence
 * service, and feeds theirs into {@link CatClientDetector}. The service's address comes from the
 * system property {@value #URL_PROPERTY}; without it nothing is sent.
 */
public final class CatClientPresence {
    public static final String URL_PROPERTY = "itzclient.presence.url";
    private static final long POLL_INTERVAL_MS = 1000L;
    private static final Gson GSON = new Gson();
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private static String server;
    private static UUID self;
    private static int capeIndex;
    private static long lastPollMs;
    private static volatile boolean polling;
    /**
     * Starts completed, so the first post goes out at once.
     */
    private static CompletableFuture<?> lastPost = CompletableFuture.completedFuture(null);
    /**
     * Users seen in the last poll, so the ones who left can be dropped.
     */
    private static final Set<UUID> KNOWN = new HashSet<>();

    private CatClientPresence() {
    }

    public static void onJoin(String serverAddress, UUID uuid, String capeId) {
        server = serverAddress;
        self = uuid;
        capeIndex = capeIndex(capeId);
        KNOWN.clear();
        // Reset to zero so the first tick after joining polls straight away.
        lastPollMs = 0L;
        announce();
    }

    public static void onLeave() {
        if (server != null) {
            // body() needs self, which onJoin sets together with server.
            post("/leave", body());
            // The game may quit right after this, so the leave must be out first; a service that
            // is down holds the quit for two seconds at most.
            try {
                lastPost.get(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                // The service is down or slow: the quit goes on without it.
            }
        }
        server = null;
        self = null;
        KNOWN.clear();
    }

    public static void setCape(String capeId) {
        capeIndex = capeIndex(capeId);
        if (server != null) {
            announce();
        }
    }

    public static void sendEmote(EmoteType emoteType) {
        // A null emote sends nothing.
        if (server != null && emoteType != null) {
            JsonObject body = body();
            body.addProperty("emote", emoteType.getSyncIndex());
            post("/emote", body);
        }
    }

    /**
     * About once a second, off the client thread, asks for the server's users; what comes back is
     * applied on the client thread.
     */
    public static void tick(class_310 client) {
        String baseUrl = baseUrl();
        long now = System.currentTimeMillis();
        // Only one poll is in flight at a time, and polls are at least POLL_INTERVAL_MS apart.
        if (server == null || baseUrl == null || polling || now - lastPollMs < POLL_INTERVAL_MS) {
            return;
        }
        lastPollMs = now;
        // Captured so a late answer can be matched against the server that was polled.
        String polledServer = server;
        HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + "/users?server="
                + URLEncoder.encode(polledServer, StandardCharsets.UTF_8))).GET().build();
        polling = true;
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
            // Cleared on every outcome, including errors, so the next tick can poll again.
            polling = false;
            if (error == null && response.statusCode() == 200) {
                JsonObject answer = GSON.fromJson(response.body(), JsonObject.class);
                // Any answer other than 200 is ignored, and the detector keeps what it had.
                client.execute(() -> apply(polledServer, answer));
            }
        });
    }

    private static void apply(String polledServer, JsonObject answer) {
        // An answer for a server that was left in the meantime is dropped.
        if (!polledServer.equals(server)) {
            return;
        }
        Set<UUID> seen = new HashSet<>();
        for (JsonElement element : answer.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            UUID uuid = UUID.fromString(user.get("uuid").getAsString());
            // The user's own entry is skipped, so they are never listed as another mod user.
            if (uuid.equals(self)) {
                continue;
            }
            seen.add(uuid);
            CatClientDetector.markPresent(uuid);
            ClientCape cape = ClientCape.fromSyncIndex(user.get("cape").getAsInt());
            CatClientDetector.setCape(uuid, cape == ClientCape.NONE ? null : cape.getId());
            if (user.has("emote")) {
                EmoteType emote = EmoteType.fromSyncIndex(user.get("emote").getAsInt());
                long ageMs = user.get("emoteAgeMs").getAsLong();
                if (emote != null && ageMs < CatClientDetector.EMOTE_DURATION_MS) {
                    // The start time is rebuilt on this machine's clock. For example, an age of
                    // 1200 ms leaves 3800 ms of the emote to show.
                    CatClientDetector.setEmote(uuid, emote, System.currentTimeMillis() - ageMs);
                }
            }
        }
        // Users who were in the last poll but not in this one have left, and their cape and emote
        // are dropped too.
        for (UUID gone : KNOWN) {
            if (!seen.contains(gone)) {
                CatClientDetector.remove(gone);
            }
        }
        KNOWN.clear();
        // The next poll compares against this set.
        KNOWN.addAll(seen);
    }

    private static void announce() {
        JsonObject body = body();
        body.addProperty("cape", capeIndex);
        post("/announce", body);
    }

    private static JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("server", server);
        body.addProperty("uuid", self.toString());
        return body;
    }

    private static void post(String path, JsonObject body) {
        String baseUrl = baseUrl();
        if (baseUrl == null) {
            return;
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(baseUrl + path))
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)))
                .header("Content-Type", "application/json")
                .build();
        // Each post waits for the one before, so the service sees announces, emotes and leaves in
        // the order they were made.
        lastPost = lastPost.handle((response, error) -> null)
                .thenCompose(ignored -> HTTP.sendAsync(request, HttpResponse.BodyHandlers.discarding()));
    }

    private static String baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url == null || url.isBlank() ? null : url.replaceAll("/+$", "");
    }

    /**
     * Capes travel as their sync index; a blank or unknown id is 0, no cape.
     */
    private static int capeIndex(String capeId) {
        for (ClientCape cape : ClientCape.values()) {
            // equals is called on the cape id, so a null capeId falls through to 0.
            if (cape.getId().equals(capeId)) {
                return cape.getSyncIndex();
            }
        }
        return 0;
    }
}

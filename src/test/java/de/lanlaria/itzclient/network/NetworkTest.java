/*
 * Starts a local PresenceServer on a free port before each test and points the client at it
 * through a system property. It then checks client detection, gold name prefixes, capes and emotes
 * received from the service, the client's own announcements, emote expiry, and removal of players
 * who leave. The post helper sends JSON as Alex's game would, and users reads the service's list
 * for the localhost server. The await helper ticks the game until a condition holds, within a time
 * limit. CatClientDetector keeps static state, so it is cleared before each test.
 */
package de.lanlaria.itzclient.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.cape.ClientCape;
import de.lanlaria.itzclient.emote.EmoteType;

import java.awt.image.BufferedImage;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import presence.PresenceServer;

/** Client detection through the hello (job 20) and shared capes and emotes through the presence service (job 21). */
class NetworkTest {
    /**
     * Players in the test world; Alex is detected as a client user and Notch is not.
     */
    private static final UUID ALEX = UUID.fromString("ec561538-f3fd-461d-aff5-086b22154bce");
    private static final UUID NOTCH = UUID.fromString("069a79f4-44e9-4726-a5be-fca90e38aaf5");
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private PresenceServer presence;
    private String url;

    @BeforeEach
    void startPresence() throws Exception {
        // Detection state is static and would otherwise carry over from an earlier test in the
        // same JVM.
        CatClientDetector.clearAll();
        // Port 0 lets the server pick a free port; start returns it and it goes into the URL.
        presence = new PresenceServer(0);
        url = "http://127.0.0.1:" + presence.start();
        // Set before the game starts, so the client reaches this server instead of a configured
        // one.
        System.setProperty(CatClientPresence.URL_PROPERTY, url);
    }

    @AfterEach
    void stopPresence() {
        presence.stop();
        // Cleared so later tests do not point at a stopped server.
        System.clearProperty(CatClientPresence.URL_PROPERTY);
    }

    @Test
    void modUsersGetTheGoldPrefixUntilLeaving(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.start(dir, null, "--width", "1280", "--height", "800");
        // Only output written after joining is searched, so messages from startup cannot satisfy
        // the check.
        int before = TestGame.output().length();
        client.joinServer("localhost");
        client.tick();
        client.tick();
        // Steve's hello went to the server, which relayed it to Alex and told Steve about Alex.
        assertTrue(TestGame.output().substring(before).contains("[NET] Alex received itzclient:hello"));
        assertTrue(CatClientDetector.hasClient(ALEX));
        assertFalse(CatClientDetector.hasClient(NOTCH));

        // Alex stands left of the view's centre, Notch right of it; the own tag is hidden.
        BufferedImage frame = client.render();
        // Columns 0 to 559 lie left of the 640 centre of the 1280-wide frame; the right part also
        // covers the centre, where the hidden own tag would be.
        assertTrue(goldPixels(frame, 0, 560) > 20);
        assertEquals(0, goldPixels(frame, 560, 1280));

        client.disconnect();
        // Disconnecting forgets every detected client.
        assertFalse(CatClientDetector.hasClient(ALEX));
    }

    @Test
    void othersCapeAndEmoteAreShownAndOwnAreAnnounced(@TempDir Path dir) throws Exception {
        // Both posts happen before the game starts, so Alex's cape 2 and emote 3 are already
        // stored when the client first polls.
        post("/announce", ",\"cape\":2");
        post("/emote", ",\"emote\":3");
        class_310 client = TestGame.start(dir, null);
        ItzClient.getInstance().getCapeManager().setSelectedCape(ClientCape.CAT_CLIENT_CAPE);
        client.joinServer("localhost");
        await(client, () -> CatClientDetector.getCape(ALEX) != null);

        class_742 alex = client.field_1687.method_18456().stream()
                .filter(p -> p.method_5667().equals(ALEX)).findFirst().orElseThrow();
        // Cape number 2 is expected to resolve to this texture.
        assertEquals("itzclient:textures/cape/clayten.png", alex.method_52814().cape().comp_3627().toString());
        // Shrug raises both arms to -0.88 rad.
        assertEquals(-0.88F, TestGame.pose(alex).field_3401.field_3654);

        ItzClient.getInstance().getEmoteManager().play(client, EmoteType.CAT);
        UUID self = client.field_1724.method_5667();
        // Expected fields in the service's answer: cape 3 for the selected client cape and emote
        // 4, which also maps to EmoteType.CAT in the last test.
        String own = self + "\",\"cape\":3,\"emote\":4";
        String answer = "";
        // Polls for at most 40 * 25 ms = 1 s.
        for (int i = 0; i < 40 && !answer.contains(own); i++) {
            Thread.sleep(25);
            answer = users();
        }
        assertTrue(answer.contains(own), answer);

        // Quitting the game takes the own entry out of the service before the game is gone.
        client.stop();
        // The own UUID must be gone right after stop returns, with no waiting.
        assertFalse(users().contains(self.toString()));
    }

    private String users() throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url + "/users?server=localhost")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void unknownCapesAreIgnoredEmotesExpireAndLeaversAreDropped(@TempDir Path dir) throws Exception {
        // Cape 99 matches no known cape, so getCape stays null while the emote still arrives.
        post("/announce", ",\"cape\":99");
        post("/emote", ",\"emote\":4");
        // Here Alex is known only through the presence service.
        class_310 client = TestGame.start(dir, TestGame.WORLD.replace("\"runsMod\": true", "\"runsMod\": false"));
        client.joinServer("localhost");
        await(client, () -> CatClientDetector.hasClient(ALEX));
        assertNull(CatClientDetector.getCape(ALEX));
        assertEquals(EmoteType.CAT, CatClientDetector.getEmote(ALEX));

        long now = System.currentTimeMillis();
        // An emote started 4900 ms ago is still active but one exactly EMOTE_DURATION_MS old is
        // not, so expiry is inclusive and the duration exceeds 4900 ms.
        CatClientDetector.setEmote(ALEX, EmoteType.CAT, now - 4900);
        assertEquals(EmoteType.CAT, CatClientDetector.getEmote(ALEX));
        CatClientDetector.setEmote(ALEX, EmoteType.CAT, now - CatClientDetector.EMOTE_DURATION_MS);
        assertNull(CatClientDetector.getEmote(ALEX));

        post("/leave", "");
        await(client, () -> !CatClientDetector.hasClient(ALEX));
    }

    /** Pixels of the prefix gold (the world view darkens it a little) between two image columns. */
    private static int goldPixels(BufferedImage frame, int fromX, int toX) {
        int n = 0;
        for (int x = fromX; x < toX; x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                int rgb = frame.getRGB(x, y);
                int r = rgb >> 16 & 0xFF;
                int g = rgb >> 8 & 0xFF;
                // Gold means red above 180, green 111 to 179 and blue below 60; 0xFFAA00 passes
                // with 255, 170 and 0.
                n += r > 180 && g > 110 && g < 180 && (rgb & 0xFF) < 60 ? 1 : 0;
            }
        }
        return n;
    }

    /** What Alex's game sends to the presence service. */
    private void post(String path, String fields) throws Exception {
        // fields must start with a comma or be empty; ",\"cape\":2" gives
        // {"server":"localhost","uuid":"<ALEX>","cape":2}.
        String json = "{\"server\":\"localhost\",\"uuid\":\"" + ALEX + "\"" + fields + "}";
        HTTP.send(HttpRequest.newBuilder(URI.create(url + path)).POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    /** Ticks the game (which polls the presence service about once a second) until the condition holds. */
    private static void await(class_310 client, BooleanSupplier condition) throws Exception {
        // Up to 60 * 50 ms = 3 s of ticking, which spans several of the roughly one-second polls.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            client.tick();
        }
        assertTrue(condition.getAsBoolean());
    }
}

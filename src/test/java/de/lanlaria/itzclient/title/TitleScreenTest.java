package de.lanlaria.itzclient.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.ui.TitleBackgroundScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TitleScreenTest {
    private static void writeImage(Path file, int rgb, String format) throws Exception {
        Files.createDirectories(file.getParent());
        BufferedImage img = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
        // Every pixel gets the one colour; the 32 by 16 size is checked as the texture size below.
        img.setRGB(0, 0, 32, 16, IntStream.range(0, 32 * 16).map(i -> rgb).toArray(), 0, 32);
        ImageIO.write(img, format, file.toFile());
    }

    private static int rgb(BufferedImage img, int guiX, int guiY) {
        // GUI coordinates are doubled for the window at GUI scale 2.
        return img.getRGB(guiX * 2, guiY * 2) & 0xFFFFFF;
    }

    /** The image's colour under the title's 8 % black veil (alpha 0x14). */
    private static void assertBackground(int rgb, BufferedImage frame) {
        int actual = rgb(frame, 10, 150);
        // Shifts 0, 8 and 16 check blue, green and red.
        for (int shift = 0; shift <= 16; shift += 8) {
            // For example 0x80 under the veil is 128 * 235 / 255 = 117. The 2-step tolerance
            // allows for rounding when blending.
            int expected = (rgb >> shift & 0xFF) * (255 - 0x14) / 255;
            assertTrue(Math.abs((actual >> shift & 0xFF) - expected) <= 2, Integer.toHexString(actual));
        }
    }

    private static long count(BufferedImage img, int rgb) {
        return IntStream.of(img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()))
                .filter(c -> (c & 0xFFFFFF) == rgb).count();
    }

    /** Enters the world and opens Click GUI -> "Start Menu" (grid slot 8). */
    private static void openStartMenu(class_310 client) {
        client.joinServer(null);
        client.tick();
        TestGame.openClickGui(client);
        // Grid slot 8 is the "Start Menu" card.
        client.clickAt(297, 320, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertInstanceOf(TitleBackgroundScreen.class, client.field_1755);
    }

    /** Leaves the world: the title screen comes back. */
    private static BufferedImage leave(class_310 client) {
        client.disconnect();
        assertInstanceOf(class_442.class, client.field_1755);
        return client.render();
    }

    @Test
    void titleShowsChosenBackgroundAndPixelLogo(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.start(dir, null, "--width", "1280", "--height", "800");
        TitleBackgroundManager backgrounds = ItzClient.getInstance().getTitleBackgroundManager();
        BufferedImage start = client.render();
        assertBackground(0x808080, start); // built-in "Cats Beach" (placeholder texture)

        // The logo: the 9x9 cat in 6 px cells from (293, 18), "Cat Client" below it; no vanilla logo.
        assertEquals(0x000000, rgb(start, 293 + 2 * 6 + 3, 18 + 5 * 6 + 3));
        assertEquals(0x424242, rgb(start, 293 + 3 * 6 + 3, 18 + 4 * 6 + 3));
        assertTrue(count(start, 0xA855F7) > 50, "\"Client\" in purple");
        // The vanilla "MINECRAFT" / "JAVA EDITION" would fill thousands of pixels in these colours.
        assertTrue(count(start, 0xC8C8C8) + count(start, 0xE0C070) < 20, "vanilla logo drawn");

        // A file dropped into the folder is listed after "Reload"; its row (index 2) selects it.
        // The image is larger than the preview box, with its bottom-right quarter in another colour.
        openStartMenu(client);
        BufferedImage sunset = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        // Pixel i lies in column i % 320 and row i / 320. Only the bottom-right quarter (column
        // 160 and up, row 120 and up) is orange.
        sunset.setRGB(0, 0, 320, 240, IntStream.range(0, 320 * 240)
                .map(i -> i % 320 < 160 || i / 320 < 120 ? 0x3060C0 : 0xC06030).toArray(), 0, 320);
        // The file is written while the game runs, so it shows up only after Reload at (231, 330).
        ImageIO.write(sunset, "png", dir.resolve("config/arch-client/title-backgrounds/Sunset Sky.png").toFile());
        client.clickAt(231, 330, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertEquals("Sunset Sky", backgrounds.getAvailableBackgrounds().get(2).getDisplayName());
        // Rows are 42 px apart from y 108; +17 hits inside row 2, at y 209.
        client.clickAt(400, 108 + 2 * 42 + 17, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        // The 158x118 preview at (128, 132) shows the whole image, so its bottom-right corner too.
        int corner = rgb(client.render(), 280, 245);
        // Red above blue means the orange quarter reaches the preview's corner, so the image is
        // shown whole rather than cut to the box.
        assertTrue((corner >> 16 & 0xFF) > (corner & 0xFF), Integer.toHexString(corner));
        BufferedImage local = leave(client);
        // The id is the lower-cased file name with spaces turned to underscores.
        assertEquals("local:sunset_sky", backgrounds.getSelectedBackgroundId());
        assertBackground(0x3060C0, local);
        // The logo is still drawn over a local background.
        assertEquals(0x000000, rgb(local, 293 + 2 * 6 + 3, 18 + 5 * 6 + 3));

        // Row 0 is vanilla: the game's own panorama (a blue sky) comes back.
        openStartMenu(client);
        client.clickAt(400, 108 + 17, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        BufferedImage vanilla = leave(client);
        assertEquals("builtin:vanilla", backgrounds.getSelectedBackgroundId());
        int sky = rgb(vanilla, 10, 10);
        // Blue beats red by more than 50 in a sky colour.
        assertTrue((sky & 0xFF) > (sky >> 16 & 0xFF) + 50, Integer.toHexString(sky));
    }

    @Test
    void backgroundIdsFallBack(@TempDir Path dir) throws Exception {
        // Old configs stored the enum name.
        Files.createDirectories(dir.resolve("config"));
        // The legacy enum name must still map to the vanilla background.
        Files.writeString(dir.resolve("config/arch-client.json"), "{\"titleBackground\": \"VANILLA\"}");
        class_310 client = TestGame.start(dir, null);
        TitleBackgroundManager backgrounds = ItzClient.getInstance().getTitleBackgroundManager();
        assertEquals(BuiltInTitleBackground.VANILLA, backgrounds.getSelectedBackground());

        // An unknown id falls back to Cats Beach.
        backgrounds.setSelectedBackgroundId("local:unknown");
        assertEquals(BuiltInTitleBackground.CATS_BEACH, backgrounds.getSelectedBackground());

        // A chosen local image whose file is removed falls back at the next reload.
        Path file = dir.resolve("config/arch-client/title-backgrounds/gone.png");
        writeImage(file, 0x102030, "png");
        backgrounds.reload(client);
        backgrounds.setSelectedBackgroundId("local:gone");
        assertEquals("local:gone", backgrounds.getSelectedBackground().getId());
        Files.delete(file);
        backgrounds.reload(client);
        assertEquals(BuiltInTitleBackground.CATS_BEACH, backgrounds.getSelectedBackground());
    }

    @Test
    void localBackgroundFilesBecomeNamedBackgrounds(@TempDir Path dir) throws Exception {
        Path folder = dir.resolve("config/arch-client/title-backgrounds");
        writeImage(folder.resolve("My Beach!.png"), 0x111111, "png");
        writeImage(folder.resolve("sunny_day-2.JPG"), 0x222222, "jpg");
        writeImage(folder.resolve("a.b.jpeg"), 0x333333, "jpg");
        writeImage(folder.resolve("-.png"), 0x444444, "png");
        writeImage(folder.resolve("skip.gif"), 0x555555, "gif");
        // A .png that cannot be read as an image must be skipped without failing the start-up.
        Files.writeString(folder.resolve("broken.png"), "not an image");
        TestGame.start(dir, null);
        TitleBackgroundManager backgrounds = ItzClient.getInstance().getTitleBackgroundManager();

        // Built-ins first, then the images sorted by file name (gif and broken files skipped).
        assertEquals(List.of("builtin:vanilla=Vanilla", "builtin:cats_beach=Cats Beach", "local:_=Background", "local:a_b=A.b",
                "local:my_beach_=My Beach!", "local:sunny_day_2=Sunny Day 2"), backgrounds.getAvailableBackgrounds().stream()
                .map(b -> b.getId() + "=" + b.getDisplayName()).toList());
        TitleBackgroundOption beach = backgrounds.getBackgroundById("local:my_beach_");
        // The texture size is the file's own size (32 by 16).
        assertEquals(32, beach.getTextureWidth());
        assertEquals(16, beach.getTextureHeight());
    }
}

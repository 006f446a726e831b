/*
 * Tests capes inside TestGame. They cover choosing a cape through the Click GUI and seeing it
 * drawn, resolving stored cape ids with a fallback to none, and turning image files under
 * config/arch-client/capes into named static and animated capes. Screenshots are checked with
 * redPixels and textures with texel.
 */
package de.lanlaria.itzclient.cape;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.ui.CapeScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1664;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class CapeTest {
    /**
     * Its red is 0xE0, green 0x1A and blue 0x2B, so it passes the redPixels filter; the blue
     * 0x2040FF frame does not.
     */
    private static final int CAPE_RGB = 0xE01A2B;

    private static void writeImage(Path file, int rgb, String format) throws Exception {
        // ImageIO.write does not create folders, so the cape subfolders are made first.
        Files.createDirectories(file.getParent());
        ImageIO.write(image(rgb), format, file.toFile());
    }

    private static BufferedImage image(int rgb) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        // Fills all 64x32 pixels with one colour; the scan size 64 matches the row width.
        img.setRGB(0, 0, 64, 32, IntStream.range(0, 64 * 32).map(i -> rgb).toArray(), 0, 64);
        return img;
    }

    /** Pixels of the cape colour (the world view darkens it a little). */
    private static long redPixels(BufferedImage img) {
        // Keeps pixels with strong red and little green or blue, a margin that still matches the
        // slightly darkened cape.
        return IntStream.of(img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()))
                .filter(c -> (c >> 16 & 0xFF) > 150 && (c >> 8 & 0xFF) < 60 && (c & 0xFF) < 60).count();
    }

    private static int texel(class_310 client, class_2960 texture) {
        // Samples texel (3, 3) and masks off alpha, so only RGB is compared.
        return client.method_1531().method_4619(texture).method_4525().method_61940(3, 3) & 0xFFFFFF;
    }

    /** Id=name of the capes after the six built-ins. */
    private static List<String> localCapes(CapeManager capes) {
        List<CapeOption> all = capes.getAvailableCapes();
        return all.subList(6, all.size()).stream().map(c -> c.getId() + "=" + c.getDisplayName()).toList();
    }

    @Test
    void capeScreenListsReloadsSelectsAndPutsCapeOnPlayer(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        CapeManager capes = ItzClient.getInstance().getCapeManager();
        // Turns class_1664.field_7559 off so that the later assertTrue shows that choosing a cape
        // turned it on.
        client.field_1690.method_1635(class_1664.field_7559, false);
        assertEquals(0L, redPixels(client.render()));

        // Click GUI -> Capes card (grid slot 2 of the 640x400 GUI).
        TestGame.openClickGui(client);
        client.clickAt(297, 191, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertInstanceOf(CapeScreen.class, client.field_1755);

        // Files dropped into the folders appear after "Reload" (panel at (100, 50)).
        Path capeDir = dir.resolve("config/arch-client/capes");
        writeImage(capeDir.resolve("normal/Red Cape.png"), CAPE_RGB, "png");
        writeImage(capeDir.resolve("animated/flag-wave/0.png"), 0x2040FF, "png");
        client.clickAt(373, 330, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        // Names come from file or folder names: "Red Cape.png" gives local:red_cape shown as Red
        // Cape, and folder flag-wave gives animated:flag_wave shown as Flag Wave.
        assertEquals(List.of("local:red_cape=Red Cape", "animated:flag_wave=Flag Wave"), localCapes(capes));

        // Scroll the 8 rows (42 px apart) to the end (108 px) and click row 6.
        client.onCursorPos(300 * 2, 200 * 2);
        // Ten notches is more than the list can move, so scrolling stops at its end.
        client.onScroll(0, -10);
        // Six built-ins plus two new capes make 8 rows, and row 6 is Red Cape. The y value is 86 +
        // 252 - 108 + 17 = 247, which is 17 px into that row after scrolling.
        client.clickAt(300, 86 + 6 * 42 - 108 + 17, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertEquals("local:red_cape", capes.getSelectedCapeId());
        assertTrue(client.field_1690.method_32594(class_1664.field_7559));

        // Two Escape presses are needed before no screen is left open.
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
        assertTrue(redPixels(client.render()) > 1000, "cape drawn on the local player's back");
    }

    @Test
    void capeIdsFallBack(@TempDir Path dir) throws Exception {
        // Old configs stored the enum name.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/arch-client.json"), "{\"cape\": \"CLAYTEN\"}");
        class_310 client = TestGame.startInWorld(dir);
        CapeManager capes = ItzClient.getInstance().getCapeManager();
        assertSame(ClientCape.CLAYTEN, capes.getSelectedCape());
        // The local player's cape texture must be the built-in clayten texture.
        assertEquals("itzclient:textures/cape/clayten.png", client.field_1724.method_52814().cape().comp_3627().toString());

        // An unknown local id selects NONE and leaves the player with no cape.
        capes.setSelectedCapeId("local:unknown");
        assertSame(ClientCape.NONE, capes.getSelectedCape());
        assertNull(client.field_1724.method_52814().cape());

        // A local cape whose file is removed falls back to none at the next reload.
        Path file = dir.resolve("config/arch-client/capes/normal/later.png");
        writeImage(file, CAPE_RGB, "png");
        // Local files are read only on reload, so local:later exists only after this call.
        capes.reload(client);
        capes.setSelectedCapeId("local:later");
        assertEquals("local:later", capes.getSelectedCape().getId());
        // The sampled colour matches the file, so the texture was built from it.
        assertEquals(CAPE_RGB, texel(client, client.field_1724.method_52814().cape().comp_3627()));
        Files.delete(file);
        // After the file is deleted, reloading drops local:later and the selection falls back to
        // NONE.
        capes.reload(client);
        assertSame(ClientCape.NONE, capes.getSelectedCape());
        assertNull(client.field_1724.method_52814().cape());
    }

    @Test
    void localCapeFilesBecomeNamedCapesWithFrames(@TempDir Path dir) throws Exception {
        // Inputs are: a name with a space and "!", an upper-case .PNG, a .png that is not an
        // image, a text file, a folder whose frames were written b before a, an empty folder, and
        // a two-frame GIF.
        Path capeDir = dir.resolve("config/arch-client/capes");
        writeImage(capeDir.resolve("normal/My Cape!.png"), 0x111111, "png");
        writeImage(capeDir.resolve("normal/cool_cape-2.PNG"), 0x222222, "png");
        Files.writeString(capeDir.resolve("normal/broken.png"), "not an image");
        Files.writeString(capeDir.resolve("normal/notes.txt"), "x");
        writeImage(capeDir.resolve("animated/fire-frames/b.png"), 0x0000FF, "png");
        writeImage(capeDir.resolve("animated/fire-frames/a.png"), 0xFF0000, "png");
        Files.createDirectories(capeDir.resolve("animated/empty"));
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(capeDir.resolve("animated/Spin.gif").toFile())) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            writer.writeToSequence(new IIOImage(image(0x00FF00), null, null), null);
            // The second frame holds only the changed 8x8 part, at (10, 10).
            BufferedImage patch = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            patch.setRGB(0, 0, 8, 8, IntStream.range(0, 64).map(i -> 0xFF00FF).toArray(), 0, 8);
            IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(patch), null);
            // The frame position is set through the ImageDescriptor node of the GIF native image
            // metadata format.
            IIOMetadataNode tree = (IIOMetadataNode) meta.getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode descriptor = (IIOMetadataNode) tree.getElementsByTagName("ImageDescriptor").item(0);
            descriptor.setAttribute("imageLeftPosition", "10");
            descriptor.setAttribute("imageTopPosition", "10");
            meta.setFromTree("javax_imageio_gif_image_1.0", tree);
            writer.writeToSequence(new IIOImage(patch, null, meta), null);
            writer.endWriteSequence();
        }
        // The world is not entered, so capes are already scanned when the game starts.
        class_310 client = TestGame.start(dir, null);
        CapeManager capes = ItzClient.getInstance().getCapeManager();

        // The broken image, the text file and the empty folder give no cape. "My Cape!" keeps its
        // display name but gets the id local:my_cape_.
        assertEquals(List.of("local:cool_cape_2=Cool Cape 2", "local:my_cape_=My Cape!", "animated:fire_frames=Fire Frames",
                "animated:spin=Spin"), localCapes(capes));

        // Frames in file name order (folder) and in stream order (GIF), 80 ms each.
        CapeOption folder = capes.getCapeById("animated:fire_frames");
        // Each frame lasts 80 ms: at 0 ms a.png (red) shows, because frames follow file name
        // order.
        assertEquals(0xFF0000, texel(client, folder.getTexturePath(0)));
        assertEquals(0x0000FF, texel(client, folder.getTexturePath(80)));
        CapeOption gif = capes.getCapeById("animated:spin");
        assertEquals(0x00FF00, texel(client, gif.getTexturePath(79)));
        // The part is drawn over the first frame, at its place, in a texture of the full size.
        class_1011 second = client.method_1531().method_4619(gif.getTexturePath(80)).method_4525();
        // The second frame is 64 wide. Point (3, 3) lies outside the patch covering 10..17 and
        // stays green, while (12, 12) lies inside it and is magenta.
        assertEquals(List.of(64, 0x00FF00, 0xFF00FF), List.of(second.method_4307(), second.method_61940(3, 3) & 0xFFFFFF,
                second.method_61940(12, 12) & 0xFFFFFF));
        // At 160 ms two frames have passed, which wraps back to the first, green frame.
        assertEquals(0x00FF00, texel(client, gif.getTexturePath(160)));
    }
}

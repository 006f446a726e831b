/*
 * Keeps the list of selectable capes, built-in ClientCape values first and then custom capes
 * loaded from PNG files, folders of PNG frames and GIF files under the game directory, plus the id
 * of the selected one. The selection is held as an id rather than an object so it survives reload
 * rebuilding the list, and lookups of unknown ids fall back to the NONE cape. syncSelectedCape
 * publishes the selected cape's shareable id to CatClientPresence, while isCatClientUser and
 * getSharedCapeForPlayer read other players' state from CatClientDetector. Custom images are
 * registered as dynamic textures under ids derived from normalized file names.
 */
package de.lanlaria.itzclient.cape;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.network.CatClientDetector;
import de.lanlaria.itzclient.network.CatClientPresence;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1664;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;

public class CapeManager {
    private final List<CapeOption> availableCapes = new ArrayList<>();
    /**
     * Default selection until the config or a setter changes it.
     */
    private String selectedCapeId = ClientCape.I_LOVE_CATS.getId();

    public CapeManager() {
        this.loadBuiltInCapes();
    }

    /**
     * Returns the live list, which reload clears and refills in place.
     */
    public List<CapeOption> getAvailableCapes() {
        return this.availableCapes;
    }

    /**
     * getCapeById already falls back to NONE, so the result is null only when no NONE entry is in
     * the list.
     */
    public CapeOption getSelectedCape() {
        CapeOption selected = this.getCapeById(this.selectedCapeId);
        return selected != null ? selected : this.getCapeById(ClientCape.NONE.getId());
    }

    /**
     * A null option clears the selection to NONE.
     */
    public void setSelectedCape(CapeOption selectedCape) {
        this.selectedCapeId = selectedCape == null ? ClientCape.NONE.getId() : selectedCape.getId();
    }

    public String getSelectedCapeId() {
        return this.selectedCapeId;
    }

    /**
     * A non-blank id with no exact match is kept as given, so a custom id like "local:my_cape" set
     * before reload survives until reload checks it again; null or blank becomes NONE.
     */
    public void setSelectedCapeId(String selectedCapeId) {
        CapeOption option = this.getCapeById(selectedCapeId);
        // getCapeById answers an unknown id with NONE, so only an exact match is taken from it.
        if (option != null && option.getId().equals(selectedCapeId)) {
            this.selectedCapeId = option.getId();
            return;
        }
        this.selectedCapeId = selectedCapeId == null || selectedCapeId.isBlank() ? ClientCape.NONE.getId() : selectedCapeId;
    }

    /**
     * Linear scan where the first exact match wins, so of two entries with the same id only the
     * earlier is ever returned.
     */
    public CapeOption getCapeById(String id) {
        for (CapeOption cape : this.availableCapes) {
            if (cape.getId().equals(id)) {
                return cape;
            }
        }

        for (CapeOption cape : this.availableCapes) {
            if (cape.getId().equals(ClientCape.NONE.getId())) {
                return cape;
            }
        }

        return null;
    }

    public Path getCapeFolder(class_310 client) {
        // Resolves config/arch-client/capes under client.field_1697; the normal and animated
        // folders sit below it.
        return client.field_1697.toPath().resolve("config").resolve("arch-client").resolve("capes");
    }

    public Path getNormalCapeFolder(class_310 client) {
        return this.getCapeFolder(client).resolve("normal");
    }

    public Path getAnimatedCapeFolder(class_310 client) {
        return this.getCapeFolder(client).resolve("animated");
    }

    public void syncSelectedCape(class_310 client) {
        if (client == null) {
            return;
        }

        CapeOption selected = this.getSelectedCape();
        // The class_1664.field_7559 option is turned on only for a textured cape and is never
        // turned off here.
        if (selected != null && selected.hasTexture()) {
            client.field_1690.method_1635(class_1664.field_7559, true);
        }
        // Published even without a texture, in which case the shared id is the empty string.
        CatClientPresence.setCape(this.getShareableCapeId());
    }

    /**
     * Cape id to share with the client network: only shareable built-ins ({@link ClientCape}) with a
     * texture are shared. Custom local capes (normal / animated) return an empty string so only the
     * "has client" signal is shared.
     */
    public String getShareableCapeId() {
        CapeOption selected = this.getSelectedCape();
        // A custom cape, or a built-in that is not shareable or has no texture, yields the empty
        // string.
        if (selected instanceof ClientCape builtIn && (builtIn.isShareableBuiltin() && builtIn.hasTexture())) {
            return builtIn.getId();
        }
        return "";
    }

    /**
     * True when the player runs The Cat Client (detected via the network channel).
     * The local player always counts as a client.
     */
    public boolean isCatClientUser(class_742 player) {
        if (player == null) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        // The local player is matched by reference against field_1724 and never needs a detector
        // entry.
        if (mc != null && player == mc.field_1724) {
            return true;
        }
        return CatClientDetector.hasClient(player.method_5667());
    }

    /**
     * Returns the cape a client user is displaying (broadcast id), or null when that cape
     * can't be rendered, e.g. unknown, none or without texture.
     */
    public CapeOption getSharedCapeForPlayer(class_742 player) {
        if (player == null) {
            return null;
        }
        // A blank id means that user shares presence but no cape.
        String capeId = CatClientDetector.getCape(player.method_5667());
        if (capeId == null || capeId.isBlank()) {
            return null;
        }
        // An unknown id resolves to NONE here, which is returned only if it has a texture.
        CapeOption cape = this.getCapeById(capeId);
        return cape != null && cape.hasTexture() ? cape : null;
    }

    /**
     * Rebuilds the list from scratch; with a null client only the built-in capes remain.
     */
    public void reload(class_310 client) {
        this.availableCapes.clear();
        this.loadBuiltInCapes();

        if (client == null) {
            return;
        }

        Path normalCapeFolder = this.getNormalCapeFolder(client);
        Path animatedCapeFolder = this.getAnimatedCapeFolder(client);

        // An IOException while creating or listing either folder ends the scan quietly, keeping
        // the capes added so far; errors in single files are caught inside the loaders.
        try {
            Files.createDirectories(normalCapeFolder);
            Files.createDirectories(animatedCapeFolder);

            try (Stream<Path> files = Files.list(normalCapeFolder)) {
                // Sorted by lowercase file name so list order does not depend on the order in
                // which the file system lists entries.
                files.filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".png"))
                    .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                    .forEach(path -> this.loadLocalCape(client, path));
            }

            try (Stream<Path> folders = Files.list(animatedCapeFolder)) {
                // Directories become frame-folder capes and .gif files become gif capes; every
                // other file in the animated folder is ignored.
                folders.filter(path -> Files.isDirectory(path)
                        || path.getFileName().toString().toLowerCase().endsWith(".gif"))
                    .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                    .forEach(path -> {
                        if (Files.isDirectory(path)) {
                            this.loadAnimatedCapeFolder(client, path);
                        } else {
                            this.loadAnimatedCapeGif(client, path);
                        }
                    });
            }
        } catch (IOException ignored) {
        }

        // Re-checks the stored id against the rebuilt list, keeping it even if its cape vanished,
        // where getSelectedCape then yields NONE.
        this.setSelectedCapeId(this.selectedCapeId);
    }

    private void loadBuiltInCapes() {
        for (ClientCape cape : ClientCape.values()) {
            this.availableCapes.add(cape);
        }
    }

    private void loadLocalCape(class_310 client, Path path) {
        String fileName = path.getFileName().toString();
        // Drops the four characters of ".png"; "My Cape!.png" gives base "My Cape!", normalized
        // "my_cape_", id "local:my_cape_" and texture path "dynamic_cape/my_cape_".
        String baseName = fileName.substring(0, fileName.length() - 4);
        String normalized = baseName.toLowerCase().replaceAll("[^a-z0-9]+", "_");
        class_2960 textureId = class_2960.method_60655(ItzClient.MOD_ID, "dynamic_cape/" + normalized);

        // The cape is listed only after its texture has been read and registered, so an unreadable
        // file adds nothing.
        try (InputStream inputStream = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(inputStream);
            client.method_1531().method_4616(textureId, new class_1043(() -> "night-client-cape-" + normalized, image));
            this.availableCapes.add(new LocalCape("local:" + normalized, this.toDisplayName(baseName), textureId));
        } catch (IOException ignored) {
        }
    }

    /**
     * Each PNG in the folder is one frame in lowercase text order, so "frame10" sorts before
     * "frame2" unless names are zero-padded.
     */
    private void loadAnimatedCapeFolder(class_310 client, Path folder) {
        String folderName = folder.getFileName().toString();
        String normalized = folderName.toLowerCase().replaceAll("[^a-z0-9]+", "_");
        List<class_2960> frames = new ArrayList<>();

        try (Stream<Path> files = Files.list(folder)) {
            files.filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".png"))
                .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                .forEach(path -> {
                    String fileName = path.getFileName().toString();
                    String frameName = fileName.substring(0, fileName.length() - 4).toLowerCase().replaceAll("[^a-z0-9]+", "_");
                    // Frame textures are namespaced by the folder's normalized name, then the
                    // frame's own normalized name.
                    class_2960 textureId = class_2960.method_60655(ItzClient.MOD_ID, "dynamic_cape/" + normalized + "/" + frameName);

                    // An unreadable frame is skipped and the remaining frames still form the cape.
                    try (InputStream inputStream = Files.newInputStream(path)) {
                        class_1011 image = class_1011.method_4309(inputStream);
                        client.method_1531().method_4616(textureId, new class_1043(() -> "night-client-cape-" + normalized + "-" + frameName, image));
                        frames.add(textureId);
                    } catch (IOException ignored) {
                    }
                });
        } catch (IOException ignored) {
        }

        // Frames run at a fixed 80 ms each; a folder with no readable PNG adds no cape.
        if (!frames.isEmpty()) {
            this.availableCapes.add(new AnimatedLocalCape("animated:" + normalized, this.toDisplayName(folderName), frames, 80));
        }
    }

    private void loadAnimatedCapeGif(class_310 client, Path gifPath) {
        String fileName = gifPath.getFileName().toString();
        String baseName = fileName.substring(0, fileName.length() - 4);
        String normalized = baseName.toLowerCase().replaceAll("[^a-z0-9]+", "_");
        List<class_2960> frames = new ArrayList<>();

        try (ImageInputStream stream = ImageIO.createImageInputStream(gifPath.toFile())) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
            if (!readers.hasNext()) {
                return;
            }

            ImageReader reader = readers.next();
            try {
                reader.setInput(stream, false, false);
                // Passing true makes the reader scan the whole stream so the exact frame count is
                // known.
                int frameCount = reader.getNumImages(true);
                // An optimised gif stores a later frame as the changed part at an offset, so every
                // frame is drawn over the ones before it on a canvas of the first frame's size.
                BufferedImage canvas = null;
                for (int i = 0; i < frameCount; i++) {
                    int frameIndex = i;
                    BufferedImage bufferedImage = reader.read(i);
                    // The canvas takes the first frame's size; later frames are drawn onto it at
                    // their own offsets.
                    if (canvas == null) {
                        canvas = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    }
                    // The offset comes from the ImageDescriptor node of the standard gif image
                    // metadata format.
                    IIOMetadataNode descriptor = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(i)
                            .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("ImageDescriptor").item(0);
                    Graphics2D graphics = canvas.createGraphics();
                    graphics.drawImage(bufferedImage, Integer.parseInt(descriptor.getAttribute("imageLeftPosition")),
                            Integer.parseInt(descriptor.getAttribute("imageTopPosition")), null);
                    graphics.dispose();
                    // The canvas is copied after each draw, so each frame texture holds everything
                    // drawn up to that frame.
                    class_1011 image = this.toNativeImage(canvas);
                    // Frame textures are numbered from zero, e.g. "dynamic_cape/my_gif/gif_0".
                    class_2960 textureId = class_2960.method_60655(ItzClient.MOD_ID, "dynamic_cape/" + normalized + "/gif_" + frameIndex);
                    client.method_1531().method_4616(textureId, new class_1043(() -> "night-client-cape-" + normalized + "-gif-" + frameIndex, image));
                    frames.add(textureId);
                }
            } finally {
                // Disposed in finally so the reader is released even when a frame fails to read.
                reader.dispose();
            }
        } catch (IOException ignored) {
        }

        // Frames registered before a read error are kept, so a partly broken gif still becomes a
        // cape with its leading frames.
        if (!frames.isEmpty()) {
            this.availableCapes.add(new AnimatedLocalCape("animated:" + normalized, this.toDisplayName(baseName), frames, 80));
        }
    }

    /**
     * Copies pixel by pixel, handing the ARGB int from getRGB to method_61941 at the same
     * coordinates.
     */
    private class_1011 toNativeImage(BufferedImage bufferedImage) {
        class_1011 image = new class_1011(bufferedImage.getWidth(), bufferedImage.getHeight(), true);
        for (int y = 0; y < bufferedImage.getHeight(); y++) {
            for (int x = 0; x < bufferedImage.getWidth(); x++) {
                image.method_61941(x, y, bufferedImage.getRGB(x, y));
            }
        }
        return image;
    }

    /**
     * Underscores and hyphens become spaces and each word's first letter is uppercased, the rest
     * kept; "cool-cat_cape" gives "Cool Cat Cape", and a name that is empty after trimming gives
     * "Custom Cape".
     */
    private String toDisplayName(String rawName) {
        String normalized = rawName.replace('_', ' ').replace('-', ' ').trim();
        if (normalized.isEmpty()) {
            return "Custom Cape";
        }

        String[] parts = normalized.split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
                builder.append(part.substring(1));
            }
        }
        return builder.toString();
    }
}

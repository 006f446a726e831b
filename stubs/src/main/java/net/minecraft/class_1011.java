// Stand-in for the host (the game): NativeImage, an ARGB image (decoded from PNG or JPEG).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class class_1011 implements AutoCloseable {
    final BufferedImage image;

    public class_1011(int width, int height, boolean useStb) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage read = ImageIO.read(stream);
        if (read == null) {
            throw new IOException("Could not load image: unsupported format");
        }
        class_1011 out = new class_1011(read.getWidth(), read.getHeight(), false);
        out.image.getGraphics().drawImage(read, 0, 0, null);
        return out;
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    public int method_61940(int x, int y) {
        return image.getRGB(x, y);
    }

    public void method_61941(int x, int y, int argb) {
        image.setRGB(x, y, argb);
    }

    /**
     * close does nothing in this stub, so the image stays readable afterwards; the game's
     * NativeImage frees its native pixel memory when closed.
     */
    @Override
    public void close() {
    }
}

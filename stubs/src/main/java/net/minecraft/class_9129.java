// Stand-in for the host (the game): RegistryByteBuf, the growable byte buffer payload codecs
// write to and read from (big-endian, like netty's).
package net.minecraft;

import java.util.Arrays;

/**
 * Carries no registry lookup, unlike the game's buffer, and offers only byte, int and long reads
 * and writes.
 */
public class class_9129 {
    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    public class_9129() {
        this.data = new byte[64];
    }

    public class_9129(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    public class_9129 writeByte(int b) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + 1 exceeds writerIndex(" + writerIndex + ")");
        }
        return data[readerIndex++];
    }

    public class_9129 writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(v >>> shift);
        }
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = v << 8 | readByte() & 0xFF;
        }
        return v;
    }

    public class_9129 writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, writerIndex);
    }
}

// Stand-in for the host (the game): Uuids; field_48453 writes a UUID as two longs.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<class_9129, UUID> field_48453 = new class_9139<>() {
        @Override
        public UUID decode(class_9129 buf) {
            return new UUID(buf.readLong(), buf.readLong());
        }

        @Override
        public void encode(class_9129 buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };

    private class_4844() {
    }
}

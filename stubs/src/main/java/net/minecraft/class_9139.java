// Stand-in for the host (the game): PacketCodec, writes values of V into a buffer B and reads
// them back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec for a value made of one field, read with getter and rebuilt with constructor. */
    static <B, V, T1> class_9139<B, V> method_56434(class_9139<? super B, T1> codec1, Function<V, T1> getter1, Function<T1, V> constructor) {
        return new class_9139<>() {
            @Override
            public V decode(B buf) {
                return constructor.apply(codec1.decode(buf));
            }

            @Override
            public void encode(B buf, V value) {
                codec1.encode(buf, getter1.apply(value));
            }
        };
    }
}

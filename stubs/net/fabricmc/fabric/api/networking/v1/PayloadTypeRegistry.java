// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a
// direction. transfer() is the stand-in's wire: a payload crosses as bytes, through its codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the two play-phase registries exist in this stub; Fabric API's class also has
 * configuration-phase ones.
 */
public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) throw new IllegalArgumentException(id + " is already registered");
        return new class_8710.class_9155<>(id, codec);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends class_8710> T transfer(T payload) {
        class_9139 codec = codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException(payload.method_56479() + " is not registered");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        T received = (T) codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException(buf.readableBytes() + " bytes left after " + payload);
        return received;
    }
}

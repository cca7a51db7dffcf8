// Stand-in for Fabric API 0.106's ClientPlayNetworking (Minecraft 1.21.1). The connection is `server`, what the game
// server stand-in does with a client payload (null when not in game), and receive(), which the server calls to answer;
// each payload crosses through its registered codec, and a server payload is handled on the client's thread.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public static Consumer<class_8710> server;
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static void send(class_8710 payload) {
        if (server == null) throw new IllegalStateException("Cannot send packets when not in game!");
        server.accept(PayloadTypeRegistry.playC2S().transfer(payload));
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type)) throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for S2C");
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479());
        class_310 client = class_310.method_1551();
        if (handler != null) client.execute(() -> handler.receive(received, () -> client));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}

// Stand-in for Fabric API's ClientPlayNetworking. The connection: the game server stand-in takes payloads at `server`
// (null when not in game) and answers through receive(); each payload crosses through its registered codec.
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
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(received.method_56479());
        class_310 client = class_310.method_1551();
        if (handler != null) client.execute(() -> handler.receive(received, () -> client));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Context here offers only client(); Fabric API's Context also gives the player and a response
     * sender.
     */
    public interface Context {
        class_310 client();
    }
}

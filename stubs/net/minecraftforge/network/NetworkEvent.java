// Stand-in for Forge 1.20.1's NetworkEvent: only the Context a message handler receives.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        private final Connection networkManager;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(Connection networkManager, ServerPlayer sender) {
            this.networkManager = networkManager;
            this.sender = sender;
        }

        /** The player who sent a server-bound message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public Connection getNetworkManager() {
            return networkManager;
        }

        /** The host handles messages on its one main thread, so the work runs now. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            // Forge queues calls made off the main thread; this always runs inline.
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}

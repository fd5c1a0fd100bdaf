// Stand-in for Forge 1.20.1's ServerStartedEvent: posted once the server has started.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerStartedEvent extends Event {
    public ServerStartedEvent(MinecraftServer server) {
    }
}

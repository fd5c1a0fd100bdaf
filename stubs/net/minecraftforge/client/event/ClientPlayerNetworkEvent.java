// Stand-in for Forge 1.20.1's ClientPlayerNetworkEvent: only the members Thaumic Concilium calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}

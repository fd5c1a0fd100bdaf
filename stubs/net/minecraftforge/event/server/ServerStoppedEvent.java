// Stand-in for Forge 1.20.1's ServerStoppedEvent: posted once the server has stopped.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}

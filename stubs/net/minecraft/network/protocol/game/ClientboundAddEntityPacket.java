// Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: the spawn packet Forge's NetworkHooks hands out.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity) {
    }
}

// Stand-in for Minecraft 1.20.1's ClientGamePacketListener: only the packets Thaumic Concilium sends.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}

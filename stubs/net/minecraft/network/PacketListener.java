// Stand-in for Minecraft 1.20.1's PacketListener: what the packets Thaumic Concilium uses are handled by.
package net.minecraft.network;

public interface PacketListener {
}

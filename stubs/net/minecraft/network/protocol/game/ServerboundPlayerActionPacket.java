// Stand-in for Minecraft 1.20.1's ServerboundPlayerActionPacket: only the members Thaumic Concilium calls.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    public enum Action {
        START_DESTROY_BLOCK
    }
}

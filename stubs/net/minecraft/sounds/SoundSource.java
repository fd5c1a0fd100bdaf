// Stand-in for Minecraft 1.20.1's SoundSource: only the members Thaumic Concilium calls.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    NEUTRAL,
    BLOCKS,
    PLAYERS
}

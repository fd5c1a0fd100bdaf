// Stand-in for Minecraft 1.20.1's MobSpawnType: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, STRUCTURE, EVENT, CONVERSION, SPAWN_EGG
}

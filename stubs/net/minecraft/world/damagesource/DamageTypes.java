// Stand-in for Minecraft 1.20.1's DamageTypes: only the members Thaumic Concilium calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> f_268631_ = key("in_fire"); // IN_FIRE
    ResourceKey<DamageType> f_268546_ = key("lava"); // LAVA
    ResourceKey<DamageType> f_268671_ = key("fall"); // FALL
    ResourceKey<DamageType> f_268722_ = key("drown"); // DROWN
    ResourceKey<DamageType> f_268612_ = key("out_of_world"); // FELL_OUT_OF_WORLD
    ResourceKey<DamageType> f_268515_ = key("generic"); // GENERIC
    ResourceKey<DamageType> f_268724_ = key("generic_kill"); // GENERIC_KILL
    ResourceKey<DamageType> f_268731_ = key("magic"); // MAGIC
    ResourceKey<DamageType> f_268425_ = key("indirect_magic"); // INDIRECT_MAGIC
    ResourceKey<DamageType> f_268464_ = key("mob_attack"); // MOB_ATTACK
    /**
     * The game's id for this key is player, not player_attack.
     */
    ResourceKey<DamageType> f_268530_ = key("player_attack"); // PLAYER_ATTACK
    ResourceKey<DamageType> f_268739_ = key("thrown"); // THROWN
    ResourceKey<DamageType> f_268565_ = key("explosion"); // EXPLOSION
    ResourceKey<DamageType> f_268448_ = key("player_explosion"); // PLAYER_EXPLOSION

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }
}

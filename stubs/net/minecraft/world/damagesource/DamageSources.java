// Stand-in for Minecraft 1.20.1's DamageSources: only the members Thaumic Concilium calls.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    private static final TagKey<DamageType> IS_MAGIC = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("forge", "is_magic"));
    private final Map<ResourceKey<DamageType>, Holder.Reference<DamageType>> types = new HashMap<>();

    /** The host's damage type registry: the vanilla types the game and the mod use, with their vanilla tags. */
    public DamageSources(RegistryAccess registryAccess) {
        // registryAccess is ignored: only these fourteen keys exist, each built here with a fixed
        // message id, exhaustion and tags, unlike Minecraft, which takes every damage type from
        // the registry.
        define(DamageTypes.f_268631_, "inFire", 0.1F, DamageTypeTags.f_268745_);
        define(DamageTypes.f_268546_, "lava", 0.1F, DamageTypeTags.f_268745_);
        define(DamageTypes.f_268671_, "fall", 0.0F, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268722_, "drown", 0.0F, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268612_, "outOfWorld", 0.0F, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268515_, "generic", 0.0F, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268724_, "genericKill", 0.0F, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268731_, "magic", 0.0F, IS_MAGIC, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268425_, "indirectMagic", 0.0F, IS_MAGIC, DamageTypeTags.f_268490_);
        define(DamageTypes.f_268464_, "mob", 0.1F);
        define(DamageTypes.f_268530_, "player", 0.1F);
        define(DamageTypes.f_268739_, "thrown", 0.1F);
        define(DamageTypes.f_268565_, "explosion", 0.1F);
        define(DamageTypes.f_268448_, "explosion.player", 0.1F);
    }

    @SafeVarargs
    private void define(ResourceKey<DamageType> key, String msgId, float exhaustion, TagKey<DamageType>... tags) {
        Holder.Reference<DamageType> holder = new Holder.Reference<>(key, new DamageType(msgId, exhaustion));
        holder.m_205769_(List.of(tags));
        types.put(key, holder);
    }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { // source
        // A key not defined above gives a source with a null type here, where Minecraft throws for
        // a missing holder.
        return new DamageSource(types.get(key));
    }

    public DamageSource m_268998_(ResourceKey<DamageType> key, Entity direct, Entity causing) { // source
        return new DamageSource(types.get(key), direct, causing);
    }

    public DamageSource m_269387_() { // inFire
        return m_269079_(DamageTypes.f_268631_);
    }

    public DamageSource m_269233_() { // lava
        return m_269079_(DamageTypes.f_268546_);
    }

    public DamageSource m_268989_() { // fall
        return m_269079_(DamageTypes.f_268671_);
    }

    public DamageSource m_269063_() { // drown
        return m_269079_(DamageTypes.f_268722_);
    }

    public DamageSource m_269341_() { // genericKill
        return m_269079_(DamageTypes.f_268724_);
    }

    public DamageSource m_269425_() { // magic
        return m_269079_(DamageTypes.f_268731_);
    }

    public DamageSource m_269104_(Entity direct, Entity causing) { // indirectMagic
        return m_268998_(DamageTypes.f_268425_, direct, causing);
    }

    public DamageSource m_269333_(LivingEntity mob) { // mobAttack
        return m_268998_(DamageTypes.f_268464_, mob, mob);
    }

    public DamageSource m_269075_(Player player) { // playerAttack
        return m_268998_(DamageTypes.f_268530_, player, player);
    }

    public DamageSource m_269390_(Entity projectile, Entity owner) { // thrown
        return m_268998_(DamageTypes.f_268739_, projectile, owner);
    }

    public DamageSource m_269093_(Explosion explosion) { // explosion
        Entity causing = explosion == null ? null : explosion.m_252906_();
        return m_268998_(causing instanceof Player ? DamageTypes.f_268448_ : DamageTypes.f_268565_,
                explosion == null ? null : explosion.getExploder(), causing);
    }
}

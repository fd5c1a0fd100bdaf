// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitcheryEntities: the entity types Thaumic Concilium meets.
package com.emoniph.witchery.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.entity.BrewEntity;
import com.emoniph.witchery.entity.ImpEntity;
import com.emoniph.witchery.entity.WitchHunterEntity;

public final class WitcheryEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Witchery.MODID);
    public static final RegistryObject<EntityType<WitchHunterEntity>> WITCH_HUNTER = ENTITIES.register("witch_hunter",
            () -> EntityType.Builder.<WitchHunterEntity>m_20704_(WitchHunterEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F).m_20712_("witchery:witch_hunter"));
    public static final RegistryObject<EntityType<ImpEntity>> IMP = ENTITIES.register("imp",
            () -> EntityType.Builder.<ImpEntity>m_20704_(ImpEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 0.9F).m_20712_("witchery:imp"));
    public static final RegistryObject<EntityType<BrewEntity>> BREW = ENTITIES.register("brew",
            () -> EntityType.Builder.<BrewEntity>m_20704_(BrewEntity::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("witchery:brew"));

    private WitcheryEntities() {
    }
}

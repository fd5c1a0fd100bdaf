// Stand-in for tc4revival's TCEntities: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Thaumcraft's entity types, registered under "thaumcraft". */
public final class TCEntities {
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumcraft");
    public static final RegistryObject<EntityType<EmberEntity>> EMBER = TYPES.register("ember",
            () -> EntityType.Builder.<EmberEntity>m_20704_(EmberEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("thaumcraft:ember"));
    public static final RegistryObject<EntityType<FrostShardEntity>> FROST_SHARD = TYPES.register("frost_shard",
            () -> EntityType.Builder.<FrostShardEntity>m_20704_(FrostShardEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("thaumcraft:frost_shard"));
    public static final RegistryObject<EntityType<GolemOrbEntity>> GOLEM_ORB = TYPES.register("golem_orb",
            () -> EntityType.Builder.<GolemOrbEntity>m_20704_(GolemOrbEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("thaumcraft:golem_orb"));
    public static final RegistryObject<EntityType<ExplosiveOrbEntity>> EXPLOSIVE_ORB = TYPES.register("explosive_orb",
            () -> EntityType.Builder.<ExplosiveOrbEntity>m_20704_(ExplosiveOrbEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("thaumcraft:explosive_orb"));
    public static final RegistryObject<EntityType<PechBlastEntity>> PECH_BLAST = TYPES.register("pech_blast",
            () -> EntityType.Builder.<PechBlastEntity>m_20704_(PechBlastEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("thaumcraft:pech_blast"));
    public static final RegistryObject<EntityType<PrimalOrbEntity>> PRIMAL_ORB = TYPES.register("primal_orb",
            () -> EntityType.Builder.<PrimalOrbEntity>m_20704_(PrimalOrbEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("thaumcraft:primal_orb"));
    public static final RegistryObject<EntityType<AspectOrbEntity>> ASPECT_ORB = TYPES.register("aspect_orb",
            () -> EntityType.Builder.<AspectOrbEntity>m_20704_(AspectOrbEntity::new, MobCategory.MISC).m_20699_(0.125F, 0.125F).m_20712_("thaumcraft:aspect_orb"));
    public static final RegistryObject<EntityType<PrimalArrowEntity>> PRIMAL_ARROW = TYPES.register("primal_arrow",
            () -> EntityType.Builder.<PrimalArrowEntity>m_20704_(PrimalArrowEntity::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("thaumcraft:primal_arrow"));
    public static final RegistryObject<EntityType<CultistKnightEntity>> CULTIST_KNIGHT = TYPES.register("cultist_knight",
            () -> EntityType.Builder.<CultistKnightEntity>m_20704_(CultistKnightEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("thaumcraft:cultist_knight"));
    public static final RegistryObject<EntityType<CultistClericEntity>> CULTIST_CLERIC = TYPES.register("cultist_cleric",
            () -> EntityType.Builder.<CultistClericEntity>m_20704_(CultistClericEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("thaumcraft:cultist_cleric"));
    public static final RegistryObject<EntityType<BrainyZombieEntity>> BRAINY_ZOMBIE = TYPES.register("brainy_zombie",
            () -> EntityType.Builder.<BrainyZombieEntity>m_20704_(BrainyZombieEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("thaumcraft:brainy_zombie"));
    public static final RegistryObject<EntityType<GolemEntity>> GOLEM = TYPES.register("golem",
            () -> EntityType.Builder.<GolemEntity>m_20704_(GolemEntity::new, MobCategory.MISC).m_20699_(0.4F, 0.95F).m_20712_("thaumcraft:golem"));
    public static final RegistryObject<EntityType<MindSpiderEntity>> MIND_SPIDER = TYPES.register("mind_spider",
            () -> EntityType.Builder.<MindSpiderEntity>m_20704_(MindSpiderEntity::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F).m_20712_("thaumcraft:mind_spider"));
    public static final RegistryObject<EntityType<TaintSpiderEntity>> TAINT_SPIDER = TYPES.register("taint_spider",
            () -> EntityType.Builder.<TaintSpiderEntity>m_20704_(TaintSpiderEntity::new, MobCategory.MONSTER).m_20699_(0.7F, 0.5F).m_20712_("thaumcraft:taint_spider"));
    public static final RegistryObject<EntityType<TaintacleEntity>> TAINTACLE = TYPES.register("taintacle",
            () -> EntityType.Builder.<TaintacleEntity>m_20704_(TaintacleEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 3.0F).m_20712_("thaumcraft:taintacle"));
    public static final RegistryObject<EntityType<TaintSwarmEntity>> TAINT_SWARM = TYPES.register("taint_swarm",
            () -> EntityType.Builder.<TaintSwarmEntity>m_20704_(TaintSwarmEntity::new, MobCategory.MONSTER).m_20699_(2.0F, 2.0F).m_20712_("thaumcraft:taint_swarm"));
    public static final RegistryObject<EntityType<TaintedAnimalEntity>> TAINTED_ANIMAL = TYPES.register("tainted_animal",
            () -> EntityType.Builder.<TaintedAnimalEntity>m_20704_(TaintedAnimalEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.3F).m_20712_("thaumcraft:tainted_animal"));
    public static final RegistryObject<EntityType<TaintedCreeperEntity>> TAINTED_CREEPER = TYPES.register("tainted_creeper",
            () -> EntityType.Builder.<TaintedCreeperEntity>m_20704_(TaintedCreeperEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F).m_20712_("thaumcraft:tainted_creeper"));
    public static final RegistryObject<EntityType<WispEntity>> WISP = TYPES.register("wisp",
            () -> EntityType.Builder.<WispEntity>m_20704_(WispEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 0.9F).m_20712_("thaumcraft:wisp"));

    private TCEntities() {
    }

    /** Gives Thaumcraft's creatures their attributes when the host asks for them. */
    public static void listen(IEventBus modBus) {
        modBus.addListener(TCEntities::attributes);
    }

    private static void attributes(EntityAttributeCreationEvent event) {
        event.put(CULTIST_KNIGHT.get(), CultistEntity.cultistAttributes().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22281_, 5).m_22265_());
        event.put(CULTIST_CLERIC.get(), CultistEntity.cultistAttributes().m_22268_(Attributes.f_22276_, 24).m_22268_(Attributes.f_22281_, 3).m_22265_());
        event.put(BRAINY_ZOMBIE.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 25).m_22268_(Attributes.f_22281_, 5).m_22265_());
        event.put(GOLEM.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2).m_22265_());
        event.put(MIND_SPIDER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 1).m_22268_(Attributes.f_22279_, 0.3).m_22265_());
        event.put(TAINT_SPIDER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 5).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 2).m_22265_());
        event.put(TAINTACLE.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 50).m_22268_(Attributes.f_22281_, 7).m_22265_());
        event.put(TAINT_SWARM.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 30).m_22268_(Attributes.f_22281_, 2).m_22265_());
        event.put(TAINTED_ANIMAL.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22281_, 3).m_22265_());
        event.put(TAINTED_CREEPER.get(), Monster.m_33035_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        event.put(WISP.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 22).m_22268_(Attributes.f_22281_, 3).m_22265_());
    }
}

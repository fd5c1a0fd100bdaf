/*
 * Declares every entity type of the thaumicconcilium namespace in one deferred register. Each type
 * is built lazily from a constructor reference, a mob category, a hitbox size, a tracking range
 * and an update interval. The types exist only after TYPES is registered, and the RegistryObject
 * fields resolve to them from then on.
 */
package dorvefen;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ConciliumEntities {
    /**
     * Entries are registered under these names, and saved entities refer to their type by the
     * namespaced name, so changing a name breaks entities saved under the old one.
     */
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumicconcilium");
    /**
     * Every entry follows the same pattern: factory and category, then width and height, tracking
     * range and update interval. The string passed last repeats the namespaced registry name.
     */
    public static final RegistryObject<EntityType<RedPoweredMind>> RED_MIND = TYPES.register("red_powered_mind", () -> EntityType.Builder.m_20704_(RedPoweredMind::new, MobCategory.MISC).m_20699_(1, 1).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:red_powered_mind"));
    /**
     * Thrown bottles use the shortest tracking range here, 4, and the slowest update interval, 10
     * ticks.
     */
    public static final RegistryObject<EntityType<ClearWaterProjectile>> CLEAR_WATER = TYPES.register("clear_water_bottle", () -> EntityType.Builder.<ClearWaterProjectile>m_20704_(ClearWaterProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("thaumicconcilium:clear_water_bottle"));
    public static final RegistryObject<EntityType<ProtobodyDrop>> PROTOBODY_DROP = TYPES.register("protobody_item", () -> EntityType.Builder.<ProtobodyDrop>m_20704_(ProtobodyDrop::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(10).m_20712_("thaumicconcilium:protobody_item"));
    /**
     * PROTOLIMB, PEELER, BRIGHTEST, NETHER_EXPLORER and RIFT add the same extra builder call after
     * their size, which the other types lack.
     */
    public static final RegistryObject<EntityType<Protolimb>> PROTOLIMB = TYPES.register("protolimb", () -> EntityType.Builder.<Protolimb>m_20704_(Protolimb::new, MobCategory.MONSTER).m_20699_(0.6F, 0.5F).m_20719_().m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:protolimb"));
    public static final RegistryObject<EntityType<QuicksilverElemental>> QUICKSILVER_ELEMENTAL = TYPES.register("quicksilver_elemental", () -> EntityType.Builder.<QuicksilverElemental>m_20704_(QuicksilverElemental::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:quicksilver_elemental"));
    /**
     * The small powder and orb projectiles use a 0.125 box and update every tick.
     */
    public static final RegistryObject<EntityType<ShardPowder>> SHARD_POWDER = TYPES.register("shard_powder", () -> EntityType.Builder.<ShardPowder>m_20704_(ShardPowder::new, MobCategory.MISC).m_20699_(0.125F, 0.125F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:shard_powder"));
    /**
     * DISTORTION_FIELD adds a different extra builder call after its 3 by 3 size.
     */
    public static final RegistryObject<EntityType<DistortionField>> DISTORTION_FIELD = TYPES.register("distortion_field", () -> EntityType.Builder.<DistortionField>m_20704_(DistortionField::new, MobCategory.MISC).m_20699_(3, 3).m_20716_().m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:distortion_field"));
    /**
     * Lookups by name must use the registered string, not the field name; WARP_CHARGE is
     * registered as concentrated_warp_charge.
     */
    public static final RegistryObject<EntityType<WarpCharge>> WARP_CHARGE = TYPES.register("concentrated_warp_charge", () -> EntityType.Builder.<WarpCharge>m_20704_(WarpCharge::new, MobCategory.MISC).m_20699_(1, 1).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:concentrated_warp_charge"));
    public static final RegistryObject<EntityType<WrathGlyph>> WRATH_GLYPH = TYPES.register("wrath_glyph", () -> EntityType.Builder.<WrathGlyph>m_20704_(WrathGlyph::new, MobCategory.MISC).m_20699_(0.1F, 0.1F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:wrath_glyph"));
    public static final RegistryObject<EntityType<SmartTaintSpider>> SMART_TAINT_SPIDER = TYPES.register("smart_taint_spider", () -> EntityType.Builder.<SmartTaintSpider>m_20704_(SmartTaintSpider::new, MobCategory.MONSTER).m_20699_(0.6F, 0.5F).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:smart_taint_spider"));
    public static final RegistryObject<EntityType<MaterialPeeler>> PEELER = TYPES.register("material_peeler", () -> EntityType.Builder.<MaterialPeeler>m_20704_(MaterialPeeler::new, MobCategory.MISC).m_20699_(1, 1).m_20719_().m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:material_peeler"));
    public static final RegistryObject<EntityType<BrightestOne>> BRIGHTEST = TYPES.register("brightest_one", () -> EntityType.Builder.<BrightestOne>m_20704_(BrightestOne::new, MobCategory.MONSTER).m_20699_(3, 3).m_20719_().m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:brightest_one"));
    public static final RegistryObject<EntityType<FireShardPowder>> FIRE_POWDER = TYPES.register("fire_shard_powder", () -> EntityType.Builder.<FireShardPowder>m_20704_(FireShardPowder::new, MobCategory.MISC).m_20699_(0.125F, 0.125F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:fire_shard_powder"));
    public static final RegistryObject<EntityType<NetherExplorer>> NETHER_EXPLORER = TYPES.register("nether_explorer", () -> EntityType.Builder.<NetherExplorer>m_20704_(NetherExplorer::new, MobCategory.MISC).m_20699_(2, 0.3F).m_20719_().m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:nether_explorer"));
    /**
     * RIFT has the largest tracking range, 10. RIFT, RED_MIND and THAUMATURGE let the builder
     * infer the type argument instead of naming it.
     */
    public static final RegistryObject<EntityType<RiftEntity>> RIFT = TYPES.register("rift", () -> EntityType.Builder.m_20704_(RiftEntity::new, MobCategory.MISC).m_20699_(2, 2).m_20719_().m_20702_(10).m_20717_(3).m_20712_("thaumicconcilium:rift"));
    /**
     * THAUMATURGE is the only CREATURE type; five types use MONSTER and the rest use MISC.
     */
    public static final RegistryObject<EntityType<Thaumaturge>> THAUMATURGE = TYPES.register("thaumaturge", () -> EntityType.Builder.m_20704_(Thaumaturge::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20702_(8).m_20717_(3).m_20712_("thaumicconcilium:thaumaturge"));
    public static final RegistryObject<EntityType<PositiveBurstOrb>> POSITIVE_ORB = TYPES.register("positive_burst_orb", () -> EntityType.Builder.<PositiveBurstOrb>m_20704_(PositiveBurstOrb::new, MobCategory.MISC).m_20699_(0.125F, 0.125F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:positive_burst_orb"));
    public static final RegistryObject<EntityType<CompressedBlast>> COMPRESSED_BLAST = TYPES.register("compressed_blast", () -> EntityType.Builder.<CompressedBlast>m_20704_(CompressedBlast::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:compressed_blast"));
    /**
     * This is the mob the flesh crucible consumes through its smelt overload.
     */
    public static final RegistryObject<EntityType<MadThaumaturge>> MAD_THAUMATURGE = TYPES.register("mad_thaumaturge", () -> EntityType.Builder.<MadThaumaturge>m_20704_(MadThaumaturge::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:mad_thaumaturge"));
    public static final RegistryObject<EntityType<ChargedWisp>> CHARGED_WISP = TYPES.register("charged_wisp", () -> EntityType.Builder.<ChargedWisp>m_20704_(ChargedWisp::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("thaumicconcilium:charged_wisp"));
    public static final RegistryObject<EntityType<ThickTaintProjectile>> THICK_TAINT = TYPES.register("thick_taint_bottle", () -> EntityType.Builder.<ThickTaintProjectile>m_20704_(ThickTaintProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(4).m_20717_(10).m_20712_("thaumicconcilium:thick_taint_bottle"));

    /**
     * Private constructor: the class only holds static registry entries.
     */
    private ConciliumEntities() {
    }
}
